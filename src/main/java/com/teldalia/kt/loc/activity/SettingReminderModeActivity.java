/*
 * Lets the user pick one of three alert styles: sound plus vibration, sound only or vibration
 * only. The choice is stored as 0, 1 or 2 under "key_reminder" in shared preferences, with
 * SocketManager.loginMethod passed to both the read and the write. onCreate reads the saved value
 * and shows the check image for that choice. Each tap on a row shows its check and writes the
 * value at once, so there is no save step.
 */
package com.teldalia.kt.loc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置提醒方式页面
 */
public class SettingReminderModeActivity extends CustomTitleBarActivity {
    private RelativeLayout soundVibrateLayout;
    private RelativeLayout soundLayout;
    private RelativeLayout vibrateLayout;

    private ImageView soundVibrateImage;
    private ImageView soundImage;
    private ImageView vibrateImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder);

        initViews();
        loadReminderMode();
        AppUtils.activityS.add(this);
    }

    /**
     * Umeng page tracking under "SR", paired with onPageEnd in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SR"); // 统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SR");
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        AppUtils.activityS.remove(this);
    }

    private void initViews() {
        setTitle(getString(R.string.setting_reminder_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        soundVibrateLayout = (RelativeLayout) findViewById(R.id.set_sound_viberate_rl);
        soundVibrateLayout.setOnClickListener(this);
        soundVibrateImage = (ImageView) findViewById(R.id.set_sound_viberate_img);

        soundLayout = (RelativeLayout) findViewById(R.id.set_sound_rl);
        soundLayout.setOnClickListener(this);
        soundImage = (ImageView) findViewById(R.id.set_sound_img);

        vibrateLayout = (RelativeLayout) findViewById(R.id.set_viberate_rl);
        vibrateLayout.setOnClickListener(this);
        vibrateImage = (ImageView) findViewById(R.id.set_viberate_img);

        soundVibrateLayout.setEnabled(true);
        soundLayout.setEnabled(true);
        vibrateLayout.setEnabled(true);
    }

    private void loadReminderMode() {
        // Defaults to 0 when nothing is saved, so a first visit shows sound plus vibration
        // selected.
        int reminder = Utils.getIntSharedPreferences(this, "key_reminder", 0, SocketManager.loginMethod);

        // setReminderMode also writes the value, so opening the screen stores the loaded or
        // default value.
        setReminderMode(reminder);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivTitleBtnLeftButton) {
            closeScreen();
        } else if (id == R.id.set_sound_viberate_rl) {
            setReminderMode(0);

        } else if (id == R.id.set_sound_rl) {
            setReminderMode(1);

        } else if (id == R.id.set_viberate_rl) {
            setReminderMode(2);

        }
    }

    /**
     * 0 sound and vibrate; 1 sound; 2 vibrate;
     */
    private void setReminderMode(int type) {
        // A value outside 0-2 changes no image but is still saved below.
        switch (type) {
            case 0: // 同时响铃和振动
                soundVibrateImage.setVisibility(View.VISIBLE);
                soundImage.setVisibility(View.GONE);
                vibrateImage.setVisibility(View.GONE);
                break;
            case 1: // 只响铃
                soundVibrateImage.setVisibility(View.GONE);
                soundImage.setVisibility(View.VISIBLE);
                vibrateImage.setVisibility(View.GONE);
                break;
            case 2: // 只振动
                soundVibrateImage.setVisibility(View.GONE);
                soundImage.setVisibility(View.GONE);
                vibrateImage.setVisibility(View.VISIBLE);
                break;
        }

        Utils.setSharedPreferencesAll(this, Integer.valueOf(type), "key_reminder", SocketManager.loginMethod);

    }

    private void closeScreen() {
        finish();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns false instead of passing the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
