/*
 * Lets the user choose how the current wearer's device signals an incoming call and sends that
 * choice to it. Four rows (sound with vibration, sound, vibration and silence) map to modes 2, 1,
 * 0 and 3. onClick passes the row's value to setMode, which shows that row's check image and
 * stores the value in mode. onCreate builds the rows, restores the mode from the wearer's
 * "ringMode" parameter, then registers a receiver for the ringmodeset and ringmodepush actions.
 * The save button sends mode through SocketManager after a network check and shows a progress
 * dialog.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class SettingCallReminderActivity extends CustomTitleBarActivity {
    private RelativeLayout soundViberateLayout;
    private RelativeLayout soundLayout;
    private RelativeLayout viberateLayout;
    private RelativeLayout silenceLayout;

    private ImageView soundViberateImage;
    private ImageView soundImage;
    private ImageView viberateImage;
    private ImageView silenceImage;

    /**
     * Current choice, 0 to 3 as mapped in onClick. It stays 0 until a row is tapped or a stored
     * value is read.
     */
    int mode;
    CustomProgressDialog progressDialog;
    /**
     * Created once with this activity, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new CallReminderSettingReceiver(SettingCallReminderActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder);
        // initViews comes first, because setMode, reached from loadSavedMode, changes image views
        // that are looked up in initViews.
        initViews();
        loadSavedMode();
        registerActions();
        AppUtils.activityS.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SCR"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SCR"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // A dialog still showing is closed so its window is not left attached to the destroyed
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.activityS.remove(this);
    }

    private void initViews() {
        setTitle(getString(R.string.setting_callreminder));
        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);
        t.setVisibility(View.VISIBLE);
        t.setText(getString(R.string.setting_save));
        t.setOnClickListener(this);

        ((TextView) findViewById(R.id.set_reminder_title)).setText(R.string.setting_callreminder_title);
        soundViberateLayout = (RelativeLayout) findViewById(R.id.set_sound_viberate_rl);
        soundViberateLayout.setOnClickListener(this);
        soundViberateImage = (ImageView) findViewById(R.id.set_sound_viberate_img);

        soundLayout = (RelativeLayout) findViewById(R.id.set_sound_rl);
        soundLayout.setOnClickListener(this);
        soundImage = (ImageView) findViewById(R.id.set_sound_img);

        viberateLayout = (RelativeLayout) findViewById(R.id.set_viberate_rl);
        viberateLayout.setOnClickListener(this);
        viberateImage = (ImageView) findViewById(R.id.set_viberate_img);

        // The silence row is wired here and then made visible below, together with its divider
        // line_silence, so mode 3 can be chosen on this screen.
        silenceLayout = (RelativeLayout) findViewById(R.id.set_silence_rl);
        silenceLayout.setOnClickListener(this);
        silenceImage = (ImageView) findViewById(R.id.set_silence_img);

        // 安静模式
        findViewById(R.id.line_silence).setVisibility(View.VISIBLE);
        silenceLayout.setVisibility(View.VISIBLE);

        soundViberateLayout.setEnabled(true);
        soundLayout.setEnabled(true);
        viberateLayout.setEnabled(true);
        silenceLayout.setEnabled(true);
    }

    final void loadSavedMode() {
        try {
            // Each non-null "ringMode" entry is applied in order, so the last one wins. A value
            // outside 0 to 3 shows no new image but still lands in mode, and an exception such as
            // NumberFormatException is absorbed, keeping the previous mode.
            List<WearerPara> paras = LoveSdk.getLoveSdk().trackerData
                    .getWearerSets(LoveSdk.getLoveSdk().getCurrentWearer().imei);
            if (paras != null && paras.size() > 0) {
                for (int i = 0; i < paras.size(); i++) {
                    WearerPara para = paras.get(i);
                    if (para.key.equals("ringMode")) {
                        if (para.value != null && para.value != "") {
                            setMode(Integer.valueOf(para.value));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.ringmodeset");
        filter.addAction("com.teldalia.kt.ringmodepush");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button finishes the activity, but the checks below still run. None of them
        // match the left button's id, so nothing else happens.
        if (id == R.id.ivTitleBtnLeftButton)
            goBack();

        if (view.getId() == R.id.ivTitleBtnRightText) {
            submitSettings();
        } else if (id == R.id.set_sound_viberate_rl) {
            setMode(2);
        } else if (id == R.id.set_sound_rl) {
            setMode(1);
        } else if (id == R.id.set_viberate_rl) {
            setMode(0);
        } else if (id == R.id.set_silence_rl) {
            setMode(3);
        }
    }

    private void submitSettings() {
        // Without a network only a toast is shown, and the chosen mode stays unsent.
        if (!SocketUtils.hasNetwork(SettingCallReminderActivity.this)) {
            Toast.makeText(SettingCallReminderActivity.this, getString(R.string.err_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the current wearer's imei with mode unchanged; no extra code is derived on this
        // screen.
        SocketManager.addTrackerRingModeSetPkg(LoveSdk.getLoveSdk().getCurrentWearer().imei, mode);
        progressDialog = new CustomProgressDialog(SettingCallReminderActivity.this)
                .withIcon(R.drawable.refresh_normal).withMessage(getString(R.string.setting));
        progressDialog.show();
    }

    private void setMode(int mode) {
        // Each known value shows exactly one of the four check images. Any other value falls to
        // default, leaves the images unchanged, and is still stored.
        switch (mode) {
            case 0:
                // 震动
                soundViberateImage.setVisibility(View.GONE);
                soundImage.setVisibility(View.GONE);
                viberateImage.setVisibility(View.VISIBLE);
                silenceImage.setVisibility(View.GONE);
                break;
            case 1:
                // 铃声
                soundViberateImage.setVisibility(View.GONE);
                soundImage.setVisibility(View.VISIBLE);
                viberateImage.setVisibility(View.GONE);
                silenceImage.setVisibility(View.GONE);
                break;
            case 2:
                // 震动 + 铃声
                soundViberateImage.setVisibility(View.VISIBLE);
                soundImage.setVisibility(View.GONE);
                viberateImage.setVisibility(View.GONE);
                silenceImage.setVisibility(View.GONE);
                break;
            case 3:
                // 安静
                soundViberateImage.setVisibility(View.GONE);
                soundImage.setVisibility(View.GONE);
                viberateImage.setVisibility(View.GONE);
                silenceImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        this.mode = mode;
    }

    private void goBack() {
        SettingCallReminderActivity.this.finish();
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
