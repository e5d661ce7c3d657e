package com.teldalia.kt.loc.service;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.QueryChargeActivity;
import com.teldalia.kt.loc.activity.SettingReminderModeActivity;
import com.teldalia.kt.loc.activity.VoiceChatActivity;
import com.teldalia.kt.res.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Alerts: what the watch and the server push becomes a dialog on the screen in front, or a notification
 * while the app is in the background, in the reminder style the user chose.
 */
public class LoveAroundServiceTest extends StandInTest {

    private static final String PARK = "P_ALERT&9025&{\"id\":\"55\",\"name\":\"Park\",\"imei\":\"" + IMEI
            + "\",\"enabled\":%s,\"geometries\":[{\"coordinates\":[[22.4,113.9],[22.4,114.1],[22.6,114.1],[22.6,113.9]]}]}";
    private static final String SHUTDOWN = "P_TSTP&" + IMEI + "&1&low power";

    private ActivityController<MainActivity> main;
    private NotificationManager notifications;

    @Before
    public void notifications() {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Opens the main screen, as the splash screen does once logged in: in front, with the focus. */
    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.windowFocusChanged(true);
        onTop(MainActivity.class.getName());
        ShadowDialog.reset();
    }

    /** The user presses Home. */
    private void home() {
        main.pause().stop();
        onTop("com.android.launcher.Launcher");
    }


    /** A place of the watch (arrival alerts), kept on the server before the login. */
    private void mark(String name, double lat, boolean enabled) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(name.hashCode() & 0xffff));
        m.addProperty("wearerId", server.watch(IMEI).id());
        m.addProperty("locationType", 0);
        m.addProperty("name", name);
        m.addProperty("lat", lat);
        m.addProperty("lon", 114.0);
        m.addProperty("address", "Road 1");
        m.addProperty("enabled", enabled);
        server.watch(IMEI).kept.computeIfAbsent("LOC_MARK", k -> new JsonArray()).getAsJsonArray().add(m);
    }

    private int sent(String action) {
        int n = 0;
        for (Intent i : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            n += ("com.teldalia.kt." + action).equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    /** Lets the server push, then the app work until it has sent the broadcast named and its receivers ran. */
    private void handled(String action, Runnable push) throws Exception {
        int before = sent(action);
        push.run();
        waitFor(action, () -> sent(action) > before);
        for (int i = 0; i < 5; i++) { // the sender's thread posts the delivery just after recording the broadcast
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private void push(String text, String action) throws Exception {
        handled(action, () -> server.push(ACCOUNT, text));
    }

    /**
     * The watch reports a position at hhmm today; its status digits: battery, interval switch and minutes, then
     * collision switch, its level, one unused, the take-off switch and value. hit "n-level" is a collision count.
     */
    private void position(String hhmm, double lat, double lon, int power, String hit, String switches) throws Exception {
        position(new Date(), hhmm, lat, lon, power, hit, switches);
    }

    /** As above, at hhmm on the given day. */
    private void position(Date day, String hhmm, double lat, double lon, int power, String hit, String switches)
            throws Exception {
        String time = new SimpleDateFormat("yyMMdd", Locale.US).format(day) + hhmm + "00";
        push("TLD&{\"data\":[{\"imei\":\"" + IMEI + "\",\"st\":\"" + time + String.format(Locale.US, "%03d110", power)
                + switches + "00\",\"hit\":\"" + hit + "\",\"lct\":{\"u\":" + lat + ",\"o\":" + lon + ",\"t\":\"1\","
                + "\"radius\":\"50\",\"signal\":\"4\",\"address\":\"Road 1\",\"i\":\"" + time + "\"},"
                + "\"act\":{\"ss\":\"10\"}}]}", "trackerldpush");
    }

    private void power(int power) throws Exception {
        position("1000", 22.5, 114.0, power, "", "00000");
    }

    /** The alert dialogs shown since the last call, each closed as the user does. */
    private static List<String> dialogs() {
        List<String> texts = new ArrayList<String>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog) {
                texts.add(((TextView) d.findViewById(R.id.dcon_message)).getText().toString());
                d.findViewById(R.id.dcon_ok).performClick();
            }
        }
        ShadowDialog.reset();
        return texts;
    }

    /** The notification shown last, once the app posted one; then cleared. */
    private Notification notification() throws Exception {
        waitFor("a notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        notifications.cancelAll();
        return n;
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void theWatchsStateBecomesDialogsOnTheMainScreen() throws Exception {
        mark("School", 22.5005, true);
        logIn();
        openMain();
        position("1000", 22.5, 114.0, 50, "", "10000");
        assertEquals(asList("Kid has arrived at School"), dialogs());
        position("1001", 22.5, 114.0, 50, "", "10000");
        position("1002", 22.5, 114.0, 50, "1-3", "10000");
        assertEquals(asList("Kid: a collision was detected"), dialogs());
        position("1003", 22.5, 114.0, 50, "", "10011");
        assertEquals(asList("Kid's watch was taken off"), dialogs());
        position("1004", 22.5, 114.0, 15, "", "10000");
        assertEquals(asList("Low battery on Kid's watch: 15%"), dialogs());
        push(String.format(PARK, true), "alertareaget");
        position("1005", 30.0, 120.0, 50, "", "10000");
        assertEquals(asList("Kid has left the safe area Park."), dialogs());
    }

    @Test
    public void theServersMessagesBecomeDialogsOnTheMainScreen() throws Exception {
        logIn();
        openMain();
        push(String.format(PARK, true), "alertareaget");
        push("P_ALERT_MSG&9014&{\"imei\":\"" + IMEI + "\",\"type\":1,\"content\":\"Out of Park\"}", "outofarea");
        assertEquals(asList("Kid has left the safe area Park."), dialogs());
        handled("newlocalertlogpush", () -> server.pushAlert(IMEI, 3, 1, "Kid arrived at school"));
        List<String> shown = dialogs();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("Kid arrived at school  "));
        push(SHUTDOWN, "trackershutdownpush");
        assertEquals(asList("Kid switched off. Watch: low power"), dialogs());

        // a new SIM: the app asks for its watches again
        push("TRACKER_CHANGED_SIM&" + IMEI, "wearerquery");
        assertEquals(2, Collections.frequency(server.received(), "Q_WEARER&9021"));

        // the tariff answer is a notification unless its screen is in front
        server.pushTariff(IMEI, "1", "Used 10 MB");
        Notification tariff = notification();
        assertEquals("The data usage of the watch SIM card arrived | Tap to view", text(tariff));
        assertEquals(QueryChargeActivity.class.getName(), opens(tariff).getComponent().getClassName());
        assertEquals(IMEI, opens(tariff).getStringExtra("imei"));
    }

    @Test
    public void inTheBackgroundAlertsAreNotifications() throws Exception {
        logIn();
        openMain();
        home();
        power(5);
        power(5);
        Notification battery = notification();
        assertEquals("Warning | Low battery on Kid's watch: 5%", text(battery));
        assertEquals(MainActivity.class.getName(), opens(battery).getComponent().getClassName());
        server.push(ACCOUNT, SHUTDOWN);
        assertEquals("Warning | Kid switched off. Watch: low power", text(notification()));
        server.pushAlert(IMEI, 3, 1, "Kid arrived at school");
        assertTrue(text(notification()).contains("Kid arrived at school  "));

        handled("audiomsgpush", () -> server.pushVoice(IMEI, new byte[2500], 3));
        Notification voice = notification();
        assertEquals("New voice message | Tap to view", text(voice));
        assertEquals(VoiceChatActivity.class.getName(), opens(voice).getComponent().getClassName());
        assertEquals(IMEI, opens(voice).getStringExtra("imei"));
    }

    @Test
    public void onAnotherScreenTheAlertShowsThere() throws Exception {
        logIn();
        openMain();
        main.pause();
        ActivityController<SettingReminderModeActivity> settings =
                Robolectric.buildActivity(SettingReminderModeActivity.class).setup();
        settings.windowFocusChanged(true);
        onTop(SettingReminderModeActivity.class.getName());
        power(50);
        power(15);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Context shownOn = ShadowDialog.getShownDialogs().get(0).getContext();
        while (!(shownOn instanceof Activity)) {
            shownOn = ((ContextWrapper) shownOn).getBaseContext();
        }
        assertSame(settings.get(), shownOn);
        assertEquals(asList("Low battery on Kid's watch: 15%"), dialogs());
    }

    @Test
    public void batteryAlertsOnceBelow20AndOnceBelow10() throws Exception {
        logIn();
        openMain();
        // the service's first position raises no alert (but an arrival)
        power(5);
        assertEquals(emptyList(), dialogs());
        power(15);
        assertEquals(asList("Low battery on Kid's watch: 15%"), dialogs());
        power(12);
        assertEquals(emptyList(), dialogs());
        power(5);
        assertEquals(asList("Low battery on Kid's watch: 5%"), dialogs());
        power(8);
        power(0);
        power(60);
        assertEquals(emptyList(), dialogs());
        power(18);
        assertEquals(asList("Low battery on Kid's watch: 18%"), dialogs());
    }

    @Test
    public void arrivalAtAPlaceWithin200mOnceAnHour() throws Exception {
        mark("School", 22.5005, true);
        mark("Library", 22.5030, true);
        mark("Shop", 22.5005, false);
        logIn();
        openMain();
        position("1000", 22.5, 114.0, 50, "", "00000");
        assertEquals(asList("Kid has arrived at School"), dialogs());
        position("1010", 30.0, 120.0, 50, "", "00000");
        position("1030", 22.5, 114.0, 50, "", "00000");
        position("1040", 30.0, 120.0, 50, "", "00000");
        assertEquals(emptyList(), dialogs());
        position("1105", 22.5, 114.0, 50, "", "00000");
        assertEquals(asList("Kid has arrived at School"), dialogs());
    }

    @Test
    public void arrivalAlertsAgainOnTheNextDay() throws Exception {
        mark("School", 22.5005, true);
        logIn();
        openMain();
        position(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L), "1000", 22.5, 114.0, 50, "", "00000");
        assertEquals(asList("Kid has arrived at School"), dialogs());
        position("1010", 30.0, 120.0, 50, "", "00000");
        position("1020", 22.5, 114.0, 50, "", "00000");
        assertEquals(asList("Kid has arrived at School"), dialogs());
    }

    @Test
    public void leavingTheSafeZoneAlertsOnceEachTime() throws Exception {
        logIn();
        openMain();
        push(String.format(PARK, true), "alertareaget");
        position("1000", 22.5, 114.0, 50, "", "00000");
        position("1001", 22.5, 114.0, 50, "", "00000");
        assertEquals(emptyList(), dialogs());
        position("1002", 30.0, 120.0, 50, "", "00000");
        assertEquals(asList("Kid has left the safe area Park."), dialogs());
        position("1003", 30.0, 120.0, 50, "", "00000");
        position("1004", 22.5, 114.0, 50, "", "00000");
        assertEquals(emptyList(), dialogs());
        position("1005", 30.0, 120.0, 50, "", "00000");
        assertEquals(asList("Kid has left the safe area Park."), dialogs());

        // switched off: no alert
        push(String.format(PARK, false), "alertareaget");
        position("1006", 22.5, 114.0, 50, "", "00000");
        position("1007", 30.0, 120.0, 50, "", "00000");
        assertEquals(emptyList(), dialogs());
    }

    @Test
    public void aSecondWatchLeavingItsSafeZoneAlerts() throws Exception {
        String twin = "860000000000002";
        server.addWatch(ACCOUNT, twin, "Tom", "13900000001");
        logIn();
        openMain();
        push(String.format(PARK, true).replace(IMEI, twin), "alertareaget");
        handled("trackerldpush", () -> server.pushPosition(twin, 22.5, 114.0, 50, 10, "Road 1"));
        handled("trackerldpush", () -> server.pushPosition(twin, 30.0, 120.0, 50, 10, "Road 2"));
        assertEquals(asList("Tom has left the safe area Park."), dialogs());
    }

    @Test
    public void aRepeatedSchoolMessageShowsOnce() throws Exception {
        logIn();
        openMain();
        handled("newlocalertlogpush", () -> server.pushAlert(IMEI, 3, 1, "Kid arrived at school"));
        assertEquals(1, dialogs().size());
        handled("localertupdateloc", () -> server.pushAlert(IMEI, 3, 1, "Kid arrived at school"));
        handled("newlocalertlogpush", () -> server.pushAlert(IMEI, 3, 2, "Kid left school"));
        List<String> shown = dialogs();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("Kid left school  "));
    }

    @Test
    public void notificationsSoundAndVibrateAsTheUserChose() throws Exception {
        logIn();
        openMain();
        home();
        int[] choices = {R.id.set_sound_rl, R.id.set_viberate_rl, R.id.set_sound_viberate_rl};
        List<Notification> shown = new ArrayList<Notification>();
        for (int choice : choices) {
            ActivityController<SettingReminderModeActivity> settings =
                    Robolectric.buildActivity(SettingReminderModeActivity.class).setup();
            settings.get().findViewById(choice).performClick();
            settings.pause().stop().destroy();
            server.push(ACCOUNT, SHUTDOWN);
            shown.add(notification());
        }
        assertEquals(Notification.DEFAULT_SOUND, shown.get(0).defaults & Notification.DEFAULT_SOUND);
        assertNull(shown.get(0).vibrate);
        assertEquals(0, shown.get(1).defaults & Notification.DEFAULT_SOUND);
        assertTrue(shown.get(1).vibrate.length > 0);
        assertEquals(Notification.DEFAULT_SOUND, shown.get(2).defaults & Notification.DEFAULT_SOUND);
        assertTrue(shown.get(2).vibrate.length > 0);
    }
}
