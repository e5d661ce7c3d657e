/*
 * Shows the insurance screen for the current wearer: on create it shows a loading dialog and
 * queues a policy check for the wearer's imei, while an InsurancePolicyCheckReceiver given this
 * activity listens for the policy-check broadcast. loadAdvertisement sets the button text from
 * isJoined and starts a background thread running InsuranceAdLoadRunnable. downloadBitmap fetches
 * the ad image, and updateAdView shows it and dismisses the loading dialog. The check button opens
 * InsuranceCheckActivity only when LoveSdk holds a policy with a nonzero id and an imei.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.InsuranceCompany;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InsuranceActivity extends CustomTitleBarActivity implements View.OnClickListener {
    
    private TextView checkButton;

    CustomProgressDialog progressDialog;

    Bitmap adBitmap; // 广告图片
    ImageView adImage;
    RelativeLayout.LayoutParams adLayoutParams;// 修正广告的位置

    private String errorMessage;
    
    private String imei;

    InsuranceCompany company;
    /**
     * Picks the button text in loadAdvertisement and the branch taken in onCheckClicked.
     */
    boolean isJoined;
    private Wearer wearer;
    
    BroadcastReceiver insuranceReceiver = new InsurancePolicyCheckReceiver(this);

    /**
     * InsuranceHandler gets this activity; the annotation silences the lint check about handlers
     * that can outlive their activity.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new InsuranceHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);

        initViews();
        // Must run before fetchInsurancePolicy, which sends imei; with no current wearer imei
        // stays null.
        loadWearerImei();
        fetchInsurancePolicy(); // 查询保险是否投保
        registerInsuranceReceiver();
        
        AppUtils.activityS.add(this);
    }

    private void loadWearerImei() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        if (wearer != null) {
            imei = wearer.imei;
        }
    }

    private void registerInsuranceReceiver() {
    	IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.insurancepolicycheck");
        registerReceiver(insuranceReceiver, filter);
	}

	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("I");  //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("I");
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
        unregisterReceiver(insuranceReceiver);
        
        AppUtils.activityS.remove(this);
    }

    
    /**
     * The dialog created here stays open until updateAdView or onDestroy dismisses it.
     */
    private void fetchInsurancePolicy() {
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setIcon(R.drawable.refresh_normal);
		progressDialog.setMessage(getString(R.string.common_loading));
		progressDialog.show();

		SocketManager.addInsurancePolicyCheckPkg(imei);
    }


    private void initViews() {
        setTitle(getString(R.string.insurance_title));

        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        checkButton = (TextView) findViewById(R.id.btn_join_or_check);
        checkButton.setOnClickListener(this);
        // Stays hidden until loadAdvertisement shows it in the not-joined case; in the joined case
        // only the text changes.
        checkButton.setVisibility(View.GONE);

        adImage = (ImageView) findViewById(R.id.iv_advertisement);
    }

    /**
     * The ad is fetched off the main thread because Android forbids network access on the UI
     * thread.
     */
    final void loadAdvertisement() {
        if (isJoined) {
        	checkButton.setText(getString(R.string.insurance_join));
        } else {
        	checkButton.setVisibility(View.VISIBLE);
        	checkButton.setText(getString(R.string.insurance_check));
        }
        // 广告放到后台线程来加载
        Thread adThread = new Thread(new InsuranceAdLoadRunnable(this));
        adThread.start();

    }

    @Override
    public void onClick(View arg0) {
        
        if (arg0.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        } else if (arg0.getId() == R.id.btn_join_or_check) {
            onCheckClicked();
        } 
    }

    private void onCheckClicked() {
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isJoined) {
            joinInsurance();
        } else {
            // Opens the policy page only when LoveSdk holds a policy with a nonzero id and an
            // imei; otherwise it shows errorMessage if set, or a generic load failure.
            if (LoveSdk.getLoveSdk().insurancePolicy != null
            		&& LoveSdk.getLoveSdk().insurancePolicy.getId() != 0 
            		&& LoveSdk.getLoveSdk().insurancePolicy.getImei() != null) {// 查询保单
                Intent intent = new Intent(this, InsuranceCheckActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an InsuranceCheckActivity already in the task is
                // brought forward and the activities above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (errorMessage != "" && errorMessage != null) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.insurance_load_faild), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void joinInsurance() {
        if (!isJoined)
            return;
    }

    private void closeActivity() {
        finish();
    }

    /** 根据URL获取bitmap对象 */
    Bitmap downloadBitmap(final String urlString) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);// 将输入流解码生成bitmap对象
            input.close();

        } catch (IOException e) {
        }

        return bitmap;
    }

    final void updateAdView() {
        // 已被销毁时，不用再关闭对话框，否则抛异常
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Layout params, when set, are applied before the bitmap; a null adBitmap clears the
        // image.
        if (adLayoutParams != null) {
            adImage.setLayoutParams(adLayoutParams);
            adImage.setImageBitmap(adBitmap);
        } else {
            adImage.setImageBitmap(adBitmap);
        }
        if (isJoined) {
        	
        } else {
        	
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through closeActivity and returns false, so the key is reported
        // as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
