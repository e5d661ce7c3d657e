package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.gson.JsonParser;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Collision (40) and removal (41) alarms, calling the watch (27) and listening in (28), from Home and the map. */
public class AlarmsAndCallsTest extends SettingsTestBase {

    /** Collision alarm on at level 2; kept, and shown so after the watch's next report. */
    @Test
    public void collisionAlarmIsSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingCrashActivity crash = open(SettingCrashActivity.class, tapHome(R.string.function_collision));
        assertEquals(View.GONE, crash.findViewById(R.id.set_crash_ll).getVisibility());
        click(crash, R.id.set_crash_onoff);
        assertEquals(View.VISIBLE, crash.findViewById(R.id.set_crash_ll).getVisibility());
        drag((SeekBar) crash.findViewById(R.id.set_crash_seekbar), 40);
        assertEquals(crash.getString(R.string.set_crash_hint2), text(crash, R.id.set_crash_tv));
        click(crash, R.id.ivTitleBtnRightText);
        assertTrue(sent("CMD&KT*pzjcdj").endsWith("&kt*pzjc*dj*two*" + IMEI + "*"));
        assertTrue(last("CMD&KT*pzjckq").endsWith("&kt*pzjc*kq*" + IMEI + "*"));
        toast(crash.getString(R.string.setting_success));
        finished(crash);
        report();
        crash = open(SettingCrashActivity.class, tapHome(R.string.function_collision));
        assertEquals(R.drawable.kaiguan_kai, image(crash.findViewById(R.id.set_crash_onoff)));
        assertEquals(crash.getString(R.string.set_crash_hint2), text(crash, R.id.set_crash_tv));
    }

    /** The removal alarm switched on is sent, kept, and shown on after the watch's next report. */
    @Test
    public void removalAlarmIsSentKeptAndShownAgain() throws Exception {
        start("KT04");
        SettingFallOffSwitchActivity removal = open(SettingFallOffSwitchActivity.class, tapHome(R.string.setting_lose));
        assertEquals(R.drawable.kaiguan_guan, image(removal.findViewById(R.id.set_falloff_onoff)));
        click(removal, R.id.set_falloff_onoff);
        assertTrue(sent("CMD&KT*bdjckq").endsWith("&kt*bdjc*kq*" + IMEI + "*"));
        finished(removal);
        report();
        removal = open(SettingFallOffSwitchActivity.class, tapHome(R.string.setting_lose));
        assertEquals(R.drawable.kaiguan_kai, image(removal.findViewById(R.id.set_falloff_onoff)));
    }

    /** A watch that is offline takes neither alarm: the user is told and the removal switch goes back. */
    @Test
    public void alarmsWhenOffline() throws Exception {
        start("KT04");
        server.watch(IMEI).online = false;
        SettingCrashActivity crash = open(SettingCrashActivity.class, tapHome(R.string.function_collision));
        click(crash, R.id.ivTitleBtnRightText);
        String offline = String.format(crash.getString(R.string.not_online), "Kid");
        toast(offline);
        assertFalse(crash.isFinishing());
        crash.finish();
        SettingFallOffSwitchActivity removal = open(SettingFallOffSwitchActivity.class, tapHome(R.string.setting_lose));
        click(removal, R.id.set_falloff_onoff);
        waitFor("the switch to go back", () -> image(removal.findViewById(R.id.set_falloff_onoff)) == R.drawable.kaiguan_guan);
        assertNull(server.kept(IMEI, "BDJC"));
    }

    /** Call on Home opens the dialer with the watch's number. */
    @Test
    public void callFromHomeDialsTheWatch() throws Exception {
        start("KT04");
        Intent dial = tapHome(R.string.function_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    /** With no number known, Home asks for it; on the map the number typed is saved (U_WEARER), then dialled. */
    @Test
    public void callFromTheMapSavesTheNumberFirst() throws Exception {
        server.watch(IMEI).wearer.remove("mobile");
        start("KT04");
        assertNull(tapHome(R.string.function_call));
        assertEquals(String.format(home.getString(R.string.add_tracker_mobile_hint), "Kid"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        LocationGMapActivity map = open(LocationGMapActivity.class, tapHome(R.string.function_loc));
        waitFor("the watch on the map", () -> map.childLatLng != null);
        tapMap(map, map.googleMap.getProjection().toScreenLocation(map.childLatLng));
        map.findViewById(101).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_dialog_content)).setText("13911112222");
        tapDialog(R.id.hint_markerdrag_ok);
        assertTrue(sent("U_WEARER").contains("\"mobile\":\"13911112222\""));
        waitFor("the number kept", () -> server.watch(IMEI).wearer.has("mobile"));
        assertEquals("13911112222", server.watch(IMEI).wearer.get("mobile").getAsString());
        map.findViewById(101).performClick();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals("tel:13911112222", dial.getDataString());
    }

    /** Listen in has the watch call the parent's own number, one of its family numbers (read with Q_FN_EX). */
    @Test
    public void listenInCallsAFamilyNumber() throws Exception {
        server.watch(IMEI).wearer.addProperty("userMobile", ACCOUNT);
        server.watch(IMEI).kept.put("FN_EX", JsonParser.parseString("{\"fns\":[{\"no\":0,\"mobile\":\"" + ACCOUNT
                + "\",\"name\":\"Dad\"}]}"));
        start("KT04");
        MonitorActivity monitor = openMonitor(tapHome(R.string.function_monitor));
        assertEquals(ACCOUNT, text(monitor, R.id.monitor_phone_num));
        assertFalse(monitor.findViewById(R.id.monitor_phone_num).isEnabled());
        assertEquals("Kid", text(monitor, R.id.monitor_object));
        click(monitor, R.id.monitor_btn_monitor);
        assertEquals("CMD&KT*dhjt_" + IMEI + "&" + IMEI + "&kt*dhjt*" + ACCOUNT + "*1*" + IMEI + "*", sent("CMD"));
        toast(monitor.getString(R.string.monitor_end));
        finished(monitor);
    }

    /**
     * Without the parent's number Home asks for it; the map's Listen in takes a typed number, refuses an empty one,
     * sends a stranger's to the family numbers, and saves a family number as the parent's (U_WEARER).
     */
    @Test
    public void listenInRules() throws Exception {
        server.watch(IMEI).kept.put("FN_EX", JsonParser.parseString("{\"fns\":[{\"no\":0,\"mobile\":\"13700000000\","
                + "\"name\":\"Mum\"}]}"));
        start("KT04");
        assertNull(tapHome(R.string.function_monitor));
        assertEquals(String.format(home.getString(R.string.add_user_mobile_hint), "Kid"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_content)).getText().toString());
        MonitorActivity monitor = openMonitor(new Intent(home, MonitorActivity.class));
        click(monitor, R.id.monitor_btn_monitor);
        toast(monitor.getString(R.string.monitor_edit_hint));
        type(monitor, R.id.monitor_phone_num, "13611112222");
        click(monitor, R.id.monitor_btn_monitor);
        tapDialog(R.id.hint_markerdrag_ok);
        assertEquals(NewFamilyNumSettingActivity.class.getName(),
                shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());
        assertNull(last("CMD"));
        type(monitor, R.id.monitor_phone_num, "13700000000");
        click(monitor, R.id.monitor_btn_monitor);
        assertTrue(sent("CMD").endsWith("&kt*dhjt*13700000000*1*" + IMEI + "*"));
        assertTrue(sent("U_WEARER").contains("\"userMobile\":\"13700000000\""));
        toast(monitor.getString(R.string.monitor_end));
        assertEquals("13700000000", server.watch(IMEI).wearer.get("userMobile").getAsString());
    }

    /** A finger's tap on the map view at this pixel. */
    private static void tapMap(LocationGMapActivity map, Point at) {
        MapView view = find(MapView.class, map.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** An older watch keeps its family numbers in the plain list (Q_FN); listening in checks that one. */
    @Test
    public void listenInOnAnOlderWatchReadsThePlainList() throws Exception {
        server.watch(IMEI).wearer.addProperty("userMobile", ACCOUNT);
        server.watch(IMEI).kept.put("FN", JsonParser.parseString("{\"fns\":[{\"no\":0,\"mobile\":\"" + ACCOUNT
                + "\",\"name\":\"Dad\"}]}"));
        start("KT01W");
        MonitorActivity monitor = openMonitor(tapHome(R.string.function_monitor), "com.teldalia.kt.familynumberquery");
        click(monitor, R.id.monitor_btn_monitor);
        assertTrue(sent("CMD").endsWith("&kt*dhjt*" + ACCOUNT + "*1*" + IMEI + "*"));
        assertNull(last("Q_FN_EX"));
    }

    private MonitorActivity openMonitor(Intent intent) throws Exception {
        return openMonitor(intent, "com.teldalia.kt.newfamilynumberquery");
    }

    private MonitorActivity openMonitor(Intent intent, String numbersRead) throws Exception {
        Callable<Boolean> numbers = heard(numbersRead);
        MonitorActivity monitor = open(MonitorActivity.class, intent);
        waitFor("the family numbers", numbers);
        return monitor;
    }
}
