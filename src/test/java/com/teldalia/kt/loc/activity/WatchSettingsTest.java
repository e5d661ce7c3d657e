package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Quiet times (34), alarms (35), power schedule (36), clock (37), ring mode (38) and factory reset (39). */
public class WatchSettingsTest extends SettingsTestBase {

    /** A silent period on weekdays 12:00-14:00 is sent (S_FORBID_RANGE), kept and listed again. */
    @Test
    public void quietTimesAreSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingQuietTimeActivity quiet = openQuiet(R.string.setting_silencetime);
        ListView list = (ListView) quiet.findViewById(R.id.set_quiettime_list);
        footer(list).performClick();
        item(list, 0, R.id.quiettime_item_start).performClick();
        pickTime(12, 0);
        item(list, 0, R.id.quiettime_item_end).performClick();
        pickTime(14, 0);
        item(list, 0, R.id.quiettime_week_rl).performClick();
        tapDialogItem(0);
        tapDialogItem(6);
        tapDialog(R.id.dialoglist_ok);
        // turned off and on, and another period added and deleted: the days stay
        item(list, 0, R.id.quiettime_item_select).performClick();
        item(list, 0, R.id.quiettime_item_select).performClick();
        footer(list).performClick();
        item(list, 1, R.id.quiettime_item_delet).performClick();
        click(quiet, R.id.ivTitleBtnRightText);
        assertTrue(sent("S_FORBID_RANGE").contains("\"range\":\"12001400\",\"week\":\"0111110\""));
        toast(quiet.getString(R.string.setting_success));
        finished(quiet);
        JsonObject kept = server.kept(IMEI, "FORBID_RANGE").getAsJsonObject().getAsJsonArray("mrs").get(0)
                .getAsJsonObject();
        assertEquals("12001400", kept.get("range").getAsString());
        quiet = openQuiet(R.string.setting_silencetime);
        list = (ListView) quiet.findViewById(R.id.set_quiettime_list);
        assertEquals("12:00", ((android.widget.TextView) item(list, 0, R.id.quiettime_item_start)).getText().toString());
        assertEquals("14:00", ((android.widget.TextView) item(list, 0, R.id.quiettime_item_end)).getText().toString());
    }

    /** On a watch without week days (S_MUTE_RANGE): no empty, overlapping or fifth period; one must stay. */
    @Test
    public void quietTimeRules() throws Exception {
        start("KT01W");
        SettingQuietTimeActivity quiet = openQuiet(R.string.setting_quiettime);
        ListView list = (ListView) quiet.findViewById(R.id.set_quiettime_list);
        footer(list).performClick();
        item(list, 0, R.id.quiettime_item_delet).performClick();
        assertEquals(quiet.getString(R.string.set_quiettime_del_hint), ShadowToast.getTextOfLatestToast());
        footer(list).performClick();
        click(quiet, R.id.ivTitleBtnRightText);
        assertEquals(quiet.getString(R.string.set_quiettime_hint4), ShadowToast.getTextOfLatestToast());
        item(list, 1, R.id.quiettime_item_start).performClick();
        pickTime(6, 0);
        assertEquals(quiet.getString(R.string.set_quiettime_hint), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(quiet, R.id.ivTitleBtnRightText);
        assertEquals(quiet.getString(R.string.set_quiettime_hint), ShadowToast.getTextOfLatestToast());
        item(list, 1, R.id.quiettime_item_start).performClick();
        pickTime(21, 0);
        footer(list).performClick();
        footer(list).performClick();
        footer(list).performClick();
        assertEquals(quiet.getString(R.string.set_quiettime_hint2), ShadowToast.getTextOfLatestToast());
        item(list, 3, R.id.quiettime_item_delet).performClick();
        item(list, 2, R.id.quiettime_item_delet).performClick();
        assertNull(last("S_MUTE_RANGE"));
        click(quiet, R.id.ivTitleBtnRightText);
        assertTrue(sent("S_MUTE_RANGE").contains("\"range\":\"00010600\""));
        toast(quiet.getString(R.string.setting_success));
        JsonArray kept = server.kept(IMEI, "MUTE_RANGE").getAsJsonObject().getAsJsonArray("mrs");
        assertEquals(2, kept.size());
        assertEquals("21000600", kept.get(1).getAsJsonObject().get("range").getAsString());
    }

    /** The alarm set to 07:15, on, Sunday to Friday, is sent, kept and shown again. */
    @Test
    public void alarmIsSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingAlarmRingActivity alarm = openAlarms();
        ListView list = (ListView) alarm.findViewById(R.id.set_quiettime_list);
        assertEquals("06:30", text(item(list, 0, R.id.quiettime_item_start)));
        item(list, 0, R.id.quiettime_item_start).performClick();
        pickTime(7, 15);
        item(list, 0, R.id.quiettime_item_select).performClick();
        item(list, 0, R.id.quiettime_week_rl).performClick();
        tapDialogItem(5);
        tapDialog(R.id.dialoglist_ok);
        click(alarm, R.id.ivTitleBtnRightText);
        assertTrue(sent("S_ALARM_RING").contains("{\"time\":\"0715\",\"enabled\":true,\"week\":\"1111110\""));
        toast(alarm.getString(R.string.setting_success));
        finished(alarm);
        assertEquals("0715", server.kept(IMEI, "ALARM_RING").getAsJsonObject().getAsJsonArray("rings").get(0)
                .getAsJsonObject().get("time").getAsString());
        alarm = openAlarms();
        list = (ListView) alarm.findViewById(R.id.set_quiettime_list);
        assertEquals("07:15", text(item(list, 0, R.id.quiettime_item_start)));
        assertEquals(R.drawable.kaiguan_kai, image(item(list, 0, R.id.quiettime_item_select)));
        assertTrue(text(item(list, 0, R.id.quiettime_week_sel_tv)).endsWith("Friday"));
    }

    /** Two alarms added with the Add row, each at its own time and days, are sent, kept and listed again. */
    @Test
    public void addedAlarmsAreSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingAlarmRingActivity alarm = openAlarms();
        ListView list = (ListView) alarm.findViewById(R.id.set_quiettime_list);
        footer(list).performClick();
        footer(list).performClick();
        item(list, 1, R.id.quiettime_item_start).performClick();
        pickTime(7, 0);
        item(list, 1, R.id.quiettime_week_rl).performClick();
        tapDialogItem(0);
        tapDialog(R.id.dialoglist_ok);
        item(list, 2, R.id.quiettime_item_start).performClick();
        pickTime(9, 30);
        item(list, 2, R.id.quiettime_week_rl).performClick();
        tapDialogItem(6);
        tapDialog(R.id.dialoglist_ok);
        click(alarm, R.id.ivTitleBtnRightText);
        String set = sent("S_ALARM_RING");
        assertTrue(set, set.contains("{\"time\":\"0700\",\"enabled\":false,\"week\":\"0111100\""));
        assertTrue(set, set.contains("{\"time\":\"0930\",\"enabled\":false,\"week\":\"1111101\""));
        finished(alarm);
        assertEquals(3, server.kept(IMEI, "ALARM_RING").getAsJsonObject().getAsJsonArray("rings").size());
        alarm = openAlarms();
        list = (ListView) alarm.findViewById(R.id.set_quiettime_list);
        assertEquals("07:00", text(item(list, 1, R.id.quiettime_item_start)));
        assertEquals("09:30", text(item(list, 2, R.id.quiettime_item_start)));
        assertEquals("Monday、Tuesday、Wednesday、Thursday", text(item(list, 1, R.id.quiettime_week_sel_tv)));
        assertTrue(text(item(list, 2, R.id.quiettime_week_sel_tv)).endsWith("Thursday、Saturday"));
    }

    /** Two alarms at the same time are refused. */
    @Test
    public void alarmsMustDiffer() throws Exception {
        server.watch(IMEI).kept.put("ALARM_RING", JsonParser.parseString("{\"rings\":["
                + "{\"time\":\"0700\",\"enabled\":true,\"week\":\"1111100\",\"ringType\":3},"
                + "{\"time\":\"0800\",\"enabled\":true,\"week\":\"1111100\",\"ringType\":3}]}"));
        start("KT04");
        SettingAlarmRingActivity alarm = openAlarms();
        ListView list = (ListView) alarm.findViewById(R.id.set_quiettime_list);
        assertEquals("08:00", text(item(list, 1, R.id.quiettime_item_start)));
        item(list, 1, R.id.quiettime_item_start).performClick();
        pickTime(7, 0);
        click(alarm, R.id.ivTitleBtnRightText);
        assertEquals(alarm.getString(R.string.set_alarm_hint2), ShadowToast.getTextOfLatestToast());
        assertNull(last("S_ALARM_RING"));
    }

    /** Power on at 07:00 and off at 21:30, Monday to Saturday; sent, kept and shown again. */
    @Test
    public void powerScheduleIsSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingWatchAutoPowerActivity power = openPower();
        assertEquals(R.drawable.kaiguan_guan, image(power.findViewById(R.id.setting_timing_start_on)));
        Callable<Boolean> on = heard("com.teldalia.kt.autopowerquery");
        click(power, R.id.setting_timing_start_on);
        waitFor("the schedule switched on", on);
        assertEquals(R.drawable.kaiguan_kai, image(power.findViewById(R.id.setting_timing_start_on)));
        click(power, R.id.setting_timing_start_starttime_tv);
        pickTime(7, 0);
        click(power, R.id.setting_timing_start_stoptime_tv);
        pickTime(21, 30);
        click(power, R.id.setting_timing_start_repeat_tv);
        tapDialogItem(6);
        tapDialog(R.id.dialoglist_ok);
        Callable<Boolean> saved = heard("com.teldalia.kt.autopowerquery");
        click(power, R.id.ivTitleBtnRightText);
        waitFor("the schedule saved", saved);
        assertTrue(last("S_AUTO_POWER").endsWith(
                "{\"imei\":\"" + IMEI + "\",\"enable\":1,\"bootTime\":\"0700\",\"shutdownTime\":\"2130\",\"week\":\"0111111\"}"));
        assertEquals("2130", kept("AUTO_POWER", "shutdownTime"));
        power.finish();
        GetMoreActivity2 more = more();
        power = openPower();
        assertEquals(more.getString(R.string.love_area_on), subText(more, R.string.getmore_timingstart));
        assertEquals("07:00", text(power, R.id.setting_timing_start_starttime_tv));
        assertEquals("21:30", text(power, R.id.setting_timing_start_stoptime_tv));
        assertEquals("Mon、Tue、Wed、Thu、Fri、Sat", text(power, R.id.setting_timing_start_repeat_tv));
    }

    /** A watch that is offline keeps its schedule, and the user is told. */
    @Test
    public void powerScheduleWhenOffline() throws Exception {
        start("KT04");
        SettingWatchAutoPowerActivity power = openPower();
        server.watch(IMEI).online = false;
        click(power, R.id.setting_timing_start_on);
        toast(String.format(power.getString(R.string.not_online), "Kid"));
        assertNull(server.kept(IMEI, "AUTO_POWER"));
    }

    /** The date and time picked go to the watch; 12-hour display is kept and shown after its report. */
    @Test
    public void clockAndHourModeAreSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingWatchTimeActivity clock = open(SettingWatchTimeActivity.class, tapRow(more(), R.string.setting_watchtime));
        assertEquals(View.VISIBLE, clock.findViewById(R.id.locationtime_time_ll).getVisibility());
        assertEquals(R.drawable.kaiguan_kai, image(clock.findViewById(R.id.settingtime_item_select)));
        click(clock, R.id.set_watchtime_date);
        pickDate(2024, 5, 6);
        assertEquals("2024-05-06", text(clock, R.id.set_watchtime_date));
        click(clock, R.id.set_watchtime_time);
        pickTime(9, 30);
        click(clock, R.id.settingtime_item_select);
        assertTrue(sent("SET_TIME_MODE").endsWith("{\"imei\":\"" + IMEI + "\",\"hourTime24\":0}"));
        click(clock, R.id.ivTitleBtnRightText);
        assertTrue(sent("S_DATETIME").startsWith("S_DATETIME&9015&" + IMEI + "&20240506093000&"));
        toast(clock.getString(R.string.setting_success));
        finished(clock);
        assertEquals("20240506093000", kept("DATETIME", "time"));
        assertEquals("0", kept("TIME_MODE", "hourTime24"));
        report();
        clock = open(SettingWatchTimeActivity.class, tapRow(more(), R.string.setting_watchtime));
        assertEquals(R.drawable.kaiguan_guan, image(clock.findViewById(R.id.settingtime_item_select)));
    }

    /** Silent ring mode is sent, kept and ticked again; offline, the user is told and nothing is kept. */
    @Test
    public void ringModeIsSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingCallReminderActivity ring = open(SettingCallReminderActivity.class, tapRow(more(), R.string.setting_callreminder));
        assertEquals(View.VISIBLE, ring.findViewById(R.id.set_sound_viberate_img).getVisibility());
        server.watch(IMEI).online = false;
        click(ring, R.id.set_silence_rl);
        click(ring, R.id.ivTitleBtnRightText);
        toast(String.format(ring.getString(R.string.not_online), "Kid"));
        assertNull(server.kept(IMEI, "RING_MODE"));
        server.watch(IMEI).online = true;
        click(ring, R.id.ivTitleBtnRightText);
        toast(ring.getString(R.string.setting_success));
        finished(ring);
        assertEquals("3", kept("RING_MODE", "ringing"));
        ring = open(SettingCallReminderActivity.class, tapRow(more(), R.string.setting_callreminder));
        assertEquals(View.VISIBLE, ring.findViewById(R.id.set_silence_img).getVisibility());
        assertEquals(View.GONE, ring.findViewById(R.id.set_sound_viberate_img).getVisibility());
    }

    /** The reset is asked for first; cancelled it sends nothing, confirmed the watch forgets its settings. */
    @Test
    public void factoryResetAfterConfirming() throws Exception {
        start("KT04");
        SettingRestFactoryActivity reset = open(SettingRestFactoryActivity.class, tapRow(more(), R.string.setting_watchset));
        click(reset, R.id.btn_restfactory);
        tapDialog(R.id.hint_markerdrag_cancel);
        assertNull(last("RESET_TRACKER"));
        click(reset, R.id.btn_restfactory);
        tapDialog(R.id.hint_markerdrag_ok);
        assertEquals("RESET_TRACKER&9058&" + IMEI, sent("RESET_TRACKER"));
        toast(reset.getString(R.string.setting_success));
        finished(reset);
        assertNull(server.kept(IMEI, "WORK_MODE"));
        GetMoreActivity2 more = more();
        assertEquals(more.getString(R.string.set_locationtype_accurate), subText(more, R.string.setting_loctype));
        assertEquals(more.getString(R.string.love_area_off), subText(more, R.string.setting_sleeptime));
    }

    private SettingQuietTimeActivity openQuiet(int row) throws Exception {
        Callable<Boolean> listed = heard("com.teldalia.kt.quiettimequery");
        SettingQuietTimeActivity quiet = open(SettingQuietTimeActivity.class, tapRow(more(), row));
        waitFor("the quiet times", listed);
        return quiet;
    }

    private SettingAlarmRingActivity openAlarms() throws Exception {
        Callable<Boolean> listed = heard("com.teldalia.kt.alarmringquery");
        SettingAlarmRingActivity alarm = open(SettingAlarmRingActivity.class, tapRow(more(), R.string.set_alarm_title));
        waitFor("the alarms", listed);
        return alarm;
    }

    private SettingWatchAutoPowerActivity openPower() throws Exception {
        Callable<Boolean> read = heard("com.teldalia.kt.autopowerquery");
        SettingWatchAutoPowerActivity power = open(SettingWatchAutoPowerActivity.class,
                tapRow(more(), R.string.getmore_timingstart));
        waitFor("the power schedule", read);
        return power;
    }

    /** A view of one row of a list, as the list shows it now. */
    private static View item(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** The list's footer (the Add row). */
    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
