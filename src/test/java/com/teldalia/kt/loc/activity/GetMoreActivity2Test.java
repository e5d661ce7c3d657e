package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldalia.kt.loc.R;

import org.junit.Test;

import java.util.List;

/** The More list: built from what the watch supports; its whitelist switch. */
public class GetMoreActivity2Test extends SettingsTestBase {

    /** Job: from Home's More, a KT04 lists its settings with their state, and each row opens its screen. */
    @Test
    public void rowsFollowTheWatchAndOpenTheirScreens() throws Exception {
        start("KT04");
        GetMoreActivity2 more = more();
        assertEquals(more.getString(R.string.set_locationtype_normal), subText(more, R.string.setting_loctype));
        assertEquals(more.getString(R.string.love_area_off), subText(more, R.string.setting_loctime));
        assertEquals(more.getString(R.string.love_area_off), subText(more, R.string.setting_sleeptime));
        int[] titles = {R.string.setting_loctype, R.string.setting_loctime, R.string.setting_sleeptime,
                R.string.setting_silencetime, R.string.getmore_timingstart, R.string.setting_callreminder,
                R.string.setting_watchtime, R.string.set_alarm_title, R.string.setting_watchset};
        Class<?>[] screens = {SettingLoctionModeActivity.class, SettingLocationTimeActivity.class,
                SettingSleepTimeActivity.class, SettingQuietTimeActivity.class, SettingWatchAutoPowerActivity.class,
                SettingCallReminderActivity.class, SettingWatchTimeActivity.class, SettingAlarmRingActivity.class,
                SettingRestFactoryActivity.class};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(screens[i].getName(), tapRow(more, titles[i]).getComponent().getClassName());
        }
    }

    /** A KT01W has no whitelist, power schedule or week days: quiet times, and the plain work-mode query. */
    @Test
    public void plainWatchGetsOnlyItsRows() throws Exception {
        start("KT01W");
        List<String> rows = rows(more());
        assertFalse(rows.contains(app.getString(R.string.setting_whitelist)));
        assertFalse(rows.contains(app.getString(R.string.getmore_timingstart)));
        assertFalse(rows.contains(app.getString(R.string.setting_silencetime)));
        assertTrue(rows.contains(app.getString(R.string.setting_quiettime)));
        assertTrue(rows.contains(app.getString(R.string.set_alarm_title)));
        assertTrue(last("Q_WORK_MODE&") != null);
        assertNull(last("Q_WORK_MODE_HV"));
    }

    /** The whitelist switch asks first, is sent (E_WL), kept, and shown on when More opens anew. */
    @Test
    public void whitelistIsSentKeptAndShownAgain() throws Exception {
        start("KT04");
        GetMoreActivity2 more = more();
        assertEquals(R.drawable.kaiguan_guan, image(row(more, R.string.setting_whitelist).findViewById(R.id.getmore2_item_arrow)));
        row(more, R.string.setting_whitelist).findViewById(R.id.getmore2_item_arrow).performClick();
        tapDialog(R.id.dcon_ok);
        assertTrue(sent("E_WL").endsWith("{\"imei\":\"" + IMEI + "\",\"on\":1}"));
        toast(more.getString(R.string.setting_success));
        assertEquals("1", kept("WL", "on"));
        more.finish();
        more = more();
        assertEquals(R.drawable.kaiguan_kai, image(row(more, R.string.setting_whitelist).findViewById(R.id.getmore2_item_arrow)));
    }

    /** Cancelling sends nothing; a watch that is offline keeps its setting and the user is told. */
    @Test
    public void whitelistCancelledOrOffline() throws Exception {
        start("KT04");
        GetMoreActivity2 more = more();
        row(more, R.string.setting_whitelist).findViewById(R.id.getmore2_item_arrow).performClick();
        tapDialog(R.id.dcon_can);
        server.watch(IMEI).online = false;
        row(more, R.string.setting_whitelist).findViewById(R.id.getmore2_item_arrow).performClick();
        tapDialog(R.id.dcon_ok);
        toast(String.format(more.getString(R.string.not_online), "Kid"));
        assertEquals(1, server.received().stream().filter(s -> s.startsWith("E_WL")).count());
        assertNull(server.kept(IMEI, "WL"));
        assertEquals(R.drawable.kaiguan_guan, image(row(more, R.string.setting_whitelist).findViewById(R.id.getmore2_item_arrow)));
    }
}
