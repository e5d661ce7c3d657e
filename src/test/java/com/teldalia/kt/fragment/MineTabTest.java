package com.teldalia.kt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.SettingMapTypeActivity;
import com.teldalia.kt.loc.activity.SettingReminderModeActivity;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The phone's own preferences from the Mine tab (reminder style, clearing the cache) and the map
 * provider (SettingMapTypeActivity, which nothing in the app opens: its Mine row is never added).
 */
public class MineTabTest extends StandInTest {

    /** The main screen turned to its Mine tab (Robolectric's TabHost keeps no tab views to tap). */
    public static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(com.ixdalin.pomokids.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the Mine row showing the text; false when there is none. */
    public static boolean tapRow(MainActivity main, int text) {
        ListView list = (ListView) main.findViewById(com.ixdalin.pomokids.R.id.my_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (main.getString(text).equals(((TextView) row.findViewById(R.id.getmore2_item_name)).getText().toString())) {
                list.performItemClick(row, i, 0);
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        return false;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theReminderStyleIsKeptOnThePhone() throws Exception {
        assertFalse(tapRow(openMine(), com.teldalia.kt.res.R.string.setting_reminder_title)); // offline: no row
        logIn();
        MainActivity main = openMine();
        assertTrue(tapRow(main, com.teldalia.kt.res.R.string.setting_reminder_title));
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingReminderModeActivity reminder = Robolectric.buildActivity(SettingReminderModeActivity.class, open).setup().get();
        assertTrue(shown(reminder, R.id.set_sound_viberate_img));
        click(reminder, R.id.set_viberate_rl);
        assertTrue(shown(reminder, R.id.set_viberate_img));
        assertFalse(shown(reminder, R.id.set_sound_viberate_img));
        assertEquals(2, Utils.getIntSharedPreferences(app, "key_reminder", 0, SocketManager.loginMethod));
        SettingReminderModeActivity again = Robolectric.buildActivity(SettingReminderModeActivity.class, open).setup().get();
        assertTrue(shown(again, R.id.set_viberate_img));
        assertFalse(shown(again, R.id.set_sound_img));
    }

    @Test
    public void clearingTheCacheRemovesTheVoicesAndCachedFiles() throws Exception {
        logIn();
        LoveAroundDataBase db = LoveAroundDataBase.getInstance(app);
        db.saveVoice(app, new ChatBean(0, IMEI, ACCOUNT, 0, 3, 1700000000000L, 1, 0), LoveAroundDataBase.nullDBChange);
        File cached = new File(app.getCacheDir(), "picture.jpg");
        File voice = new File(Utils.AMR_PATH + ACCOUNT, "1700000000000.amr");
        voice.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        new FileOutputStream(voice).close();
        assertEquals(1, db.loadVoices(ACCOUNT).size());

        MainActivity main = openMine();
        assertTrue(tapRow(main, R.string.setting_clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(com.teldalia.kt.res.R.string.clear_cache_hint),
                ((TextView) confirm.findViewById(R.id.dcon_message)).getText().toString());
        confirm.findViewById(R.id.dcon_ok).performClick();
        assertEquals(0, db.loadVoices(ACCOUNT).size());
        assertFalse(cached.exists());
        assertFalse(voice.exists());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.operation_succ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingGoogleMapsReconnectsWithItInTheLogin() throws Exception {
        logIn();
        assertEquals("0", server.account(ACCOUNT).mapType);
        SettingMapTypeActivity maps = Robolectric.buildActivity(SettingMapTypeActivity.class).setup().get();
        assertTrue(shown(maps, R.id.set_map_gaode_img));
        click(maps, R.id.set_amap_rl); // the map in use: nothing happens
        assertTrue(SocketManager.isConnected.get());
        click(maps, R.id.set_google_rl);
        assertTrue(shown(maps, R.id.set_map_google_img));
        assertFalse(shown(maps, R.id.set_map_gaode_img));
        assertFalse(SocketManager.isConnected.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the open connection ends with the next frame that arrives; the app's service logs in again on its repeating
        // 60 s alarm (one that comes before the old connection has ended finds it still running, as on a phone)
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Park");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        waitFor("the new login", () -> {
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                if (alarm.operation != null && LoveAroundService.class.getName().equals(
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                    shadowOf(alarms).fireAlarm(alarm);
                }
            }
            return maps.isFinishing();
        });
        assertEquals("1", server.account(ACCOUNT).mapType);
        assertTrue(SocketManager.isConnected.get());
        assertTrue(shown(Robolectric.buildActivity(SettingMapTypeActivity.class).setup().get(), R.id.set_map_google_img));
    }
}
