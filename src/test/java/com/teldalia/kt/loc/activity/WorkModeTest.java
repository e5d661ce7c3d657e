package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** How the watch reports its position and its sleep period: S_WORK_MODE or S_WORK_MODE_HV. */
public class WorkModeTest extends SettingsTestBase {

    /** The location mode picked is sent, kept, and ticked again when the screen is opened anew. */
    @Test
    public void locationModeIsSentKeptAndShownAgain() throws Exception {
        start("KT04");
        GetMoreActivity2 more = more();
        SettingLoctionModeActivity mode = open(SettingLoctionModeActivity.class, tapRow(more, R.string.setting_loctype));
        assertEquals(R.drawable.icon_gouxuan, image(mode.findViewById(R.id.set_loctiontype_normal_img)));
        click(mode, R.id.set_loctiontype_save_rl);
        click(mode, R.id.ivTitleBtnRightText);
        assertTrue(sent("S_WORK_MODE_HV").contains("\"mode\":\"2\""));
        toast(mode.getString(R.string.setting_success));
        finished(mode);
        assertEquals("2", kept("WORK_MODE", "mode"));
        more = more();
        assertEquals(more.getString(R.string.set_locationtype_save), subText(more, R.string.setting_loctype));
        mode = open(SettingLoctionModeActivity.class, tapRow(more, R.string.setting_loctype));
        assertEquals(R.drawable.icon_gouxuan, image(mode.findViewById(R.id.set_loctiontype_save_img)));
    }

    /** Continuous location on, every 5 minutes, on weekdays 08:00-18:00; shown so again. */
    @Test
    public void locationIntervalAndPlanAreSentKeptAndShownAgain() throws Exception {
        start("KT04");
        GetMoreActivity2 more = more();
        SettingLocationTimeActivity time = open(SettingLocationTimeActivity.class, tapRow(more, R.string.setting_loctime));
        assertEquals(View.GONE, time.findViewById(R.id.set_locationtime_ll).getVisibility());
        click(time, R.id.set_locationtime_onoff);
        assertEquals(View.VISIBLE, time.findViewById(R.id.locationtime_time_ll).getVisibility());
        drag((SeekBar) time.findViewById(R.id.set_locationtime_seekbar), 30);
        assertEquals(time.getString(R.string.set_locationtime_hint2), text(time, R.id.set_locationtime_hint));
        click(time, R.id.locationtime_item_start);
        pickTime(8, 0);
        click(time, R.id.locationtime_item_end);
        pickTime(18, 0);
        click(time, R.id.locationtime_week_sel_tv);
        tapDialogItem(0);
        tapDialogItem(6);
        tapDialog(R.id.dialoglist_ok);
        click(time, R.id.ivTitleBtnRightText);
        assertTrue(sent("S_WORK_MODE_HV").contains("\"interval\":\"300\""));
        assertTrue(last("CMD").endsWith("&kt*wzgz*kq*" + IMEI + "*"));
        toast(time.getString(R.string.setting_success));
        finished(time);
        JsonObject kept = server.kept(IMEI, "WORK_MODE").getAsJsonObject();
        assertTrue(kept.get("intervalEnabled").getAsBoolean());
        JsonObject plan = kept.getAsJsonArray("intervalRange").get(0).getAsJsonObject();
        assertEquals("08001800", plan.get("range").getAsString());
        assertEquals("0111110", plan.get("week").getAsString());
        more = more();
        assertEquals("5" + more.getString(R.string.set_locationtime_minute), subText(more, R.string.setting_loctime));
        time = open(SettingLocationTimeActivity.class, tapRow(more, R.string.setting_loctime));
        assertEquals(View.VISIBLE, time.findViewById(R.id.set_locationtime_ll).getVisibility());
        assertEquals(time.getString(R.string.set_locationtime_hint2), text(time, R.id.set_locationtime_hint));
        assertEquals("08:00", text(time, R.id.locationtime_item_start));
        assertEquals("18:00", text(time, R.id.locationtime_item_end));
        assertTrue(text(time, R.id.locationtime_week_sel_tv).startsWith("Monday"));
    }

    /** A plan without week days or with equal times is refused; switching off asks first on this watch. */
    @Test
    public void locationPlanRules() throws Exception {
        start("KT04");
        SettingLocationTimeActivity time = open(SettingLocationTimeActivity.class, tapRow(more(), R.string.setting_loctime));
        click(time, R.id.set_locationtime_onoff);
        click(time, R.id.locationtime_week_sel_tv);
        for (int day = 0; day < 7; day++) {
            tapDialogItem(day);
        }
        tapDialog(R.id.dialoglist_ok);
        click(time, R.id.ivTitleBtnRightText);
        assertEquals(time.getString(R.string.set_quiettime_week_hint), ShadowToast.getTextOfLatestToast());
        click(time, R.id.locationtime_item_start);
        pickTime(19, 0);
        assertEquals(time.getString(R.string.set_locatiointime_period_hint), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(time, R.id.ivTitleBtnRightText);
        assertEquals(time.getString(R.string.set_locatiointime_period_hint), ShadowToast.getTextOfLatestToast());
        assertNull(last("S_WORK_MODE"));
        time.finish();
        time = open(SettingLocationTimeActivity.class, tapRow(more(), R.string.setting_loctime));
        click(time, R.id.ivTitleBtnRightText);
        tapDialog(R.id.hint_markerdrag_ok);
        assertTrue(sent("S_WORK_MODE_HV").contains("\"intervalEnabled\":false"));
        assertTrue(last("CMD").endsWith("&kt*wzgz*gb*" + IMEI + "*"));
    }

    /** On a watch with the plain work mode: sleep 21:30-06:30 is sent, kept and shown again. */
    @Test
    public void sleepPeriodIsSentKeptAndShownAgain() throws Exception {
        start("KT01W");
        GetMoreActivity2 more = more();
        SettingSleepTimeActivity sleep = open(SettingSleepTimeActivity.class, tapRow(more, R.string.setting_sleeptime));
        click(sleep, R.id.set_sleeptime_onoff);
        assertEquals("22:00", text(sleep, R.id.set_sleeptime_starttime));
        click(sleep, R.id.set_sleeptime_starttime);
        pickTime(21, 30);
        click(sleep, R.id.ivTitleBtnRightText);
        String set = sent("S_WORK_MODE&");
        assertTrue(set, set.contains("\"sleepStartTime\":\"2130\",\"sleepEndTime\":\"0630\",\"sleepEnabled\":true"));
        toast(sleep.getString(R.string.setting_success));
        finished(sleep);
        assertEquals("2130", kept("WORK_MODE", "sleepStartTime"));
        more = more();
        assertEquals("21:30~06:30", subText(more, R.string.setting_sleeptime));
        sleep = open(SettingSleepTimeActivity.class, tapRow(more, R.string.setting_sleeptime));
        assertEquals(R.drawable.kaiguan_kai, image(sleep.findViewById(R.id.set_sleeptime_onoff)));
        assertEquals("21:30", text(sleep, R.id.set_sleeptime_starttime));
    }

    /** A sleep period that starts when it ends is refused when picked and when saved. */
    @Test
    public void sleepPeriodMustNotBeEmpty() throws Exception {
        start("KT04");
        SettingSleepTimeActivity sleep = open(SettingSleepTimeActivity.class, tapRow(more(), R.string.setting_sleeptime));
        click(sleep, R.id.set_sleeptime_onoff);
        click(sleep, R.id.set_sleeptime_endtime);
        pickTime(22, 0);
        assertEquals(sleep.getString(R.string.set_sleeptime_hint4), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(sleep, R.id.ivTitleBtnRightText);
        assertEquals(sleep.getString(R.string.set_sleeptime_hint4), ShadowToast.getTextOfLatestToast());
        assertNull(last("S_WORK_MODE"));
    }
}
