/*
 * Checks the suggestion and phone fields in a fixed order and shows one toast for the first
 * failing check. Only when all four checks pass are both trimmed strings queued on SocketManager.
 * The reply receiver is registered in onCreate and stays active until onDestroy unregisters it, so
 * a reply can still be received after a submission.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.StringsUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Feedback form that sends a phone number and suggestion over the socket. The server reply arrives
 * as a "com.teldalia.kt.feedback" broadcast.
 */
public class FeedbackActivity extends CustomTitleBarActivity implements View.OnClickListener {
    private EditText telephoneText,suggestionText;

    /**
     * Created with this activity so it can react to the feedback reply; registered only for the
     * single feedback action.
     */
    BroadcastReceiver feedbackReceiver = new FeedbackReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        bindClickListeners();
        // Registered last, after the views exist, so a reply arriving right away finds the fields
        // set up.
        registerFeedbackReceiver();
    }

    private void initViews() {
        setTitle(R.string.feedback);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(R.string.btn_submit);
        suggestionText = (EditText) findViewById(R.id.input_suggestion_Et);
        telephoneText = (EditText) findViewById(R.id.user_telephone_Et);
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(this);
        rightTextButton.setOnClickListener(this);
    }

    private void registerFeedbackReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldalia.kt.feedback");
        registerReceiver(feedbackReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivTitleBtnLeftButton) {
            finish();
        } else if (i == R.id.ivTitleBtnRightText) {
            submitFeedback();
        }
    }

    /**
     * Both fields are trimmed first, so input made only of spaces counts as empty.
     */
    private void submitFeedback() {
        String telephone = telephoneText.getText().toString().trim();
        String suggestion = suggestionText.getText().toString().trim();
        if (suggestion == null || suggestion.length() < 1) {
            Toast.makeText(this, getString(R.string.suggestion_empty), Toast.LENGTH_LONG).show();
            return;
        }

        // An empty suggestion has already returned, so this only catches texts of one to four
        // characters, such as "good" (4), which is rejected.
        if (suggestion != null && suggestion.length() < 5) {
            Toast.makeText(this, getString(R.string.suggestion_5_enough), Toast.LENGTH_LONG).show();
            return;
        }

        if (telephone == null || telephone.length() < 1) {
            Toast.makeText(this, getString(R.string.telephone_empty), Toast.LENGTH_LONG).show();
            return;
        }

        // The format check runs only after the empty check, so an empty phone gets the empty
        // message, not the format one.
        if (telephone != null && !StringsUtils.isMobileNO(telephone)) {
            Toast.makeText(this, getString(R.string.telephone_is_not_correct), Toast.LENGTH_LONG).show();
            return;
        }

        // Nothing is shown here after queuing; any result is handled when the broadcast reply
        // arrives.
        SocketManager.addFeedbackPkg(telephone, suggestion);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FB");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FB");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFeedbackReceiver in onCreate; a second unregister would throw.
        unregisterReceiver(feedbackReceiver);
    }
}
