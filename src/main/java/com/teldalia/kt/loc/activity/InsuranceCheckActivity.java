/*
 * Shows the policy lookup form, an ID input with a check button. The check button's
 * InsuranceCheckConfirmListener and the title button's InsuranceCheckClickListener each receive
 * this activity. closeActivity and the back key both end the screen with finish.
 */
package com.teldalia.kt.loc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.InsurancePolicy;
import com.teldalia.kt.res.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 保单查询页面
 * 
 */
public class InsuranceCheckActivity extends CustomTitleBarActivity {

    InsurancePolicy policy;
    EditText babyIdInput;
    private TextView checkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_check);

        initViews();
        AppUtils.activityS.add(this);
    }

    private void initViews() {
        setTitle(getString(R.string.insure_check_title));

        // The title button is shown here but gets its listener in the next steps rather than this
        // activity.
        titleLeftButton.setVisibility(View.VISIBLE);

        babyIdInput = (EditText) findViewById(R.id.insure_check_babyid);
        checkButton = (TextView) findViewById(R.id.btn_check_insure);
        
        checkButton.setOnClickListener(new InsuranceCheckConfirmListener(this));
        titleLeftButton.setOnClickListener(new InsuranceCheckClickListener(this));
    }

    final void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns false, so the key is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IC"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IC");
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Removes the entry that onCreate added to AppUtils.activityS.
    	AppUtils.activityS.remove(this);
    }

}
