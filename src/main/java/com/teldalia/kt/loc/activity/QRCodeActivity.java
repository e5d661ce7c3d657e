/*
 * Asks the server for a binding code for one device IMEI and shows it as a QR image with its
 * creation time. onCreate wires the views and reads "imei" from the intent extras, which also
 * sends the request. It then registers bindReceiver for the bind-code action. BindCodeReceiver and
 * QrCodeHandler are each built with this activity. MyThread turns qrContent into a bitmap and
 * signals qrHandler, and showQrCode puts the bitmap and the formatted time on screen. The refresh
 * text sends the request again, and the "QR" page is tracked with MobclickAgent in onResume and
 * onPause.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.utils.QRCodeUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

public class QRCodeActivity extends CustomTitleBarActivity implements View.OnClickListener {
    private ImageView qrImageView;
    private TextView timeView;
    private TextView updateView;
    private RelativeLayout qrLayout;
    Bitmap qrBitmap;
    String imei;
    String qrContent;
    String createdTime;
    String unusedText;
    /**
     * While true, Back closes the screen; while false, Back only restores the view state.
     */
    private boolean showingQr = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcodeview);
        initViews();
        readIntentExtras();
        setListeners();
        registerBindReceiver();
        AppUtils.activityS.add(this);
    }

    /**
     * MyThread builds the QR payload as this prefix followed directly by qrContent.
     */
    public static String qr_code_format = "http://qr.vendor.example/lr?c=";


    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QR");
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QR");
        MobclickAgent.onPause(this);
    }

    private void registerBindReceiver(){
        IntentFilter mFilter=new IntentFilter();
        mFilter.addAction("com.teldalia.kt.getbindvc");
        registerReceiver(bindReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bindReceiver);
        AppUtils.activityS.remove(this);
    }

    private void initViews() {
        setTitle(getString(R.string.qrcode_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightButton.setVisibility(View.GONE);
        titleRightButton.setOnClickListener(this);
        titleRightButton.setImageResource(R.drawable.ic_share);
        // The share button is hidden and disabled when the screen opens.
        titleRightButton.setEnabled(false);
        qrImageView = (ImageView) findViewById(R.id.iv_show_qrcode);
        timeView = (TextView) findViewById(R.id.qrcode_time);
        updateView = (TextView) findViewById(R.id.qrcode_update);

    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // imei stays null when the extra is absent, and that null is what gets sent.
            if (bundle.containsKey("imei"))
                imei = bundle.getString("imei");
        }
        requestQrCode();
    }

    private void requestQrCode() {
        // Without a network connection only a toast is shown; nothing is queued and nothing
        // retries.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }
        SocketManager.addBindCodeGetPkg(imei);
    }

    private void setListeners() {
        qrImageView.setOnClickListener(this);
        updateView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnRightButton) {
            shareQrCode();
        } else if (view.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        } else if (view.getId() == R.id.qrcode_update) {
            requestQrCode();
        }
    }

    private void shareQrCode(){

    }

    private void closeActivity() {
        finish();
    }

    final void showQrCode() {
        qrImageView.setImageBitmap(qrBitmap);

        String jointTime = this.createdTime;
        // Expects a compact timestamp of at least 12 characters, split 4-2-2 then 2-2-rest: for
        // example "12345678901234" becomes "1234-56-78  90:12:34". A shorter non-blank value
        // throws StringIndexOutOfBoundsException.
        if (StringUtils.isNotBlank(jointTime)) {
            jointTime = String.format("%s-%s-%s  %s:%s:%s", jointTime.substring(0, 4), jointTime.substring(4, 6), jointTime.substring(6, 8),
                    jointTime.substring(8, 10), jointTime.substring(10, 12), jointTime.substring(12, jointTime.length()));
        }
        timeView.setText(getString(R.string.qrcode_createdtime) + jointTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!showingQr) {
                    showingQr = true;
                    qrLayout.setVisibility(View.GONE);
                    titleRightText.setVisibility(View.VISIBLE);
                    titleRightText.setText(getString(R.string.btn_edit));
                } else {
                    closeActivity();
                }
                // finish() may already have run, so the super handler is skipped.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    BroadcastReceiver bindReceiver = new BindCodeReceiver(this);

    @SuppressLint("HandlerLeak")
    Handler qrHandler = new QrCodeHandler(this);

    /**
     * qrBitmap is written before the message is sent, so the handler side reads the finished
     * bitmap from the field.
     */
    public class MyThread implements Runnable {

        @Override
        public void run() {
            try {
                String content = String.format(qr_code_format + "%s", qrContent);
                qrBitmap = QRCodeUtil.CreateQRCode(content);
                // When no bitmap comes back, no message is sent and the screen keeps its previous
                // image.
                if (qrBitmap != null) {
                    qrHandler.sendEmptyMessage(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
