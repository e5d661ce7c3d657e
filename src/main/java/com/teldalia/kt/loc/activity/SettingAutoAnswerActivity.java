/*
 * Lets the user pick one of three auto-answer modes for the current wearer and send that choice to
 * the device. onCreate builds the rows, restores the mode from the wearer's stored "autoAnswer"
 * parameter, then registers a receiver for the autoanswerset and autoanswerpush actions. Tapping a
 * row calls setMode, which shows that row's check image and stores the value in the mode field.
 * The save button reads that field, derives an extra code from it and sends both through
 * SocketManager with a progress dialog. The receiver and the entry in AppUtils.activityS are added
 * in onCreate and removed in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SettingAutoAnswerActivity extends CustomTitleBarActivity implements View.OnClickListener {
    private RelativeLayout tcpModeLayout;
    private RelativeLayout smsModeLayout;
    private RelativeLayout smsHttpModeLayout;
    private ImageView tcpImage;
    private ImageView smsImage;
    private ImageView smsHttpImage;
    CustomProgressDialog progressDialog;
    /**
     * Selected mode: 0, 1 or 2 for the rows set_tcp_mode_rl, set_sms_mode_rl and
     * set_smshttp_mode_rl. It stays 0 when nothing is stored or the stored value cannot be read.
     */
    int mode = 0;
    /**
     * Created once per activity instance, so the same object passed to registerReceiver in
     * onCreate is the one passed to unregisterReceiver in onDestroy.
     */
    BroadcastReceiver receiver = new AutoAnswerSettingReceiver(SettingAutoAnswerActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_connect_mode);
        // initViews must run first, because loadSavedMode reaches setMode, which changes the
        // visibility of image views looked up in initViews.
        initViews();
        loadSavedMode();
        registerActions();
        AppUtils.activityS.add(this);
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.autoanswerset");
        filter.addAction("com.teldalia.kt.autoanswerpush");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SCM");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SCM");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
    }

    final void loadSavedMode() {
        try {
            // Every parameter of the current wearer is scanned and each non-null "autoAnswer"
            // value is applied in turn, so with duplicate keys the last one wins. Any exception,
            // such as NumberFormatException from a non-numeric value, is absorbed by the catch and
            // the mode keeps its previous value.
            List<WearerPara> paras = LoveSdk.getLoveSdk().trackerData
                    .getWearerSets(LoveSdk.getLoveSdk().getCurrentWearer().imei);
            if (paras != null && paras.size() > 0) {
                for (int i = 0; i < paras.size(); i++) {
                    WearerPara para = paras.get(i);
                    if (para.key.equals("autoAnswer")) {
                        if (para.value != null && para.value != "") {
                            setMode(Integer.valueOf(para.value));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void initViews() {
        setTitle(getString(R.string.setting_connectmode));

        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);
        t.setVisibility(View.VISIBLE);
        t.setText(getString(R.string.setting_save));
        t.setOnClickListener(this);

        tcpModeLayout = (RelativeLayout) findViewById(R.id.set_tcp_mode_rl);
        tcpModeLayout.setOnClickListener(this);
        tcpImage = (ImageView) findViewById(R.id.set_tcp_img);
        smsModeLayout = (RelativeLayout) findViewById(R.id.set_sms_mode_rl);
        smsModeLayout.setOnClickListener(this);
        smsImage = (ImageView) findViewById(R.id.set_sms_img);
        smsHttpModeLayout = (RelativeLayout) findViewById(R.id.set_smshttp_mode_rl);
        smsHttpModeLayout.setOnClickListener(this);
        smsHttpImage = (ImageView) findViewById(R.id.set_smshttp_img);
        tcpModeLayout.setEnabled(true);
        smsModeLayout.setEnabled(true);
        smsHttpModeLayout.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnRightText) {
            submitSettings();
        } else if (view.getId() == R.id.ivTitleBtnLeftButton) {
            goBack();
        } else if (view.getId() == R.id.set_tcp_mode_rl) {
            // Tapping a row only changes the selection on screen; nothing is sent until the save
            // button is pressed.
            mode = 0;
            setMode(mode);
        } else if (view.getId() == R.id.set_sms_mode_rl) {
            mode = 1;
            setMode(mode);
        } else if (view.getId() == R.id.set_smshttp_mode_rl) {
            mode = 2;
            setMode(mode);
        }
    }

    /**
     * Values 0, 1 and 2 each show exactly one of the three check images. Any other value leaves
     * the images as they are, but it is still stored in mode and would be sent on save.
     */
    private void setMode(int mode) {
        if (mode == 0) {
            tcpImage.setVisibility(View.VISIBLE);
            smsImage.setVisibility(View.GONE);
            smsHttpImage.setVisibility(View.GONE);
        } else if (mode == 1) {
            tcpImage.setVisibility(View.GONE);
            smsImage.setVisibility(View.VISIBLE);
            smsHttpImage.setVisibility(View.GONE);
        } else if (mode == 2) {
            tcpImage.setVisibility(View.GONE);
            smsImage.setVisibility(View.GONE);
            smsHttpImage.setVisibility(View.VISIBLE);
        }
        this.mode = mode;
    }

    private void submitSettings() {
        try {
            // Without a network the user sees a toast and nothing is sent, so the on-screen choice
            // stays unsent.
            if (!SocketUtils.hasNetwork(SettingAutoAnswerActivity.this)) {
                Toast.makeText(SettingAutoAnswerActivity.this,
                        getString(R.string.err_network), Toast.LENGTH_SHORT).show();
                return;
            }
            // modes 1 and 2 carry an extra code in the request
            int sosType = 0;
            // Traced mapping: mode 0 sends code 0, mode 1 sends 10 and mode 2 sends 3; any other
            // mode value also sends 0.
            if (mode == 1) {
                sosType = 10;
            } else if (mode == 2) {
                sosType = 3;
            }

            SocketManager.addTrackerAutoAnswerSetPkg(
                    LoveSdk.getLoveSdk().getCurrentWearer().imei, mode, sosType);

            // progress bar
            progressDialog = new CustomProgressDialog(SettingAutoAnswerActivity.this)
                    .withIcon(R.drawable.refresh_normal)
                    .withMessage(getString(R.string.setting));
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    private void goBack() {
        SettingAutoAnswerActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, and the key event is not passed on to the
        // superclass's onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
