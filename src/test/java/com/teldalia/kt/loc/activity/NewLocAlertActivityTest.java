package com.teldalia.kt.loc.activity;

import static com.teldalia.kt.loc.activity.NewLocAlertSetSchoolActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewLocAlertActivityTest extends ZoneTest {

    /** With home, school and times set, the guard's switch turns it on and off; the screen shows it again. */
    @Test
    public void switchesTheGuardOnAndOff() throws Exception {
        seedLocation(1, "301", "Home", "2 Home Street");
        seedLocation(2, "302", "School", "1 School Road");
        seedTimes(0);
        logInToWatch();
        NewLocAlertActivity a = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        waitFor("the guard's data", () -> !a.progressDialog.isShowing());
        assertEquals(a.getString(R.string.new_localert_set_btn_hint1), text(a, R.id.new_localert_alarm_set_state));
        assertEquals("07:00", text(a, R.id.new_localert_alarm_inschool_time_am));
        assertEquals("School days：Mon、Tue、Wed、Thu、Fri", text(a, R.id.new_localert_alarm_toschool_time_week));
        assertEquals("2 Home Street", text(a, R.id.new_localert_item_home_address));
        assertEquals("Turn on", text(a, R.id.new_localert_on_btn));

        a.findViewById(R.id.new_localert_on_btn).performClick();
        waitFor("the guard on", () -> a.getString(R.string.new_localert_set_btn_hint2).equals(
                text(a, R.id.new_localert_alarm_set_state)));
        assertEquals("Turn off", text(a, R.id.new_localert_on_btn));
        assertEquals(4, enabledWindows(1));
        assertTrue(server.received().contains("CMD&KT*wzgzkq_" + IMEI + "&" + IMEI + "&kt*wzgz*kq*" + IMEI + "*"));

        NewLocAlertActivity again = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        assertEquals("Turn off", text(again, R.id.new_localert_on_btn));
        again.findViewById(R.id.new_localert_on_btn).performClick();
        waitFor("the guard off", () -> enabledWindows(0) == 4);
        waitFor("the switch shown off", () -> "Turn on".equals(text(again, R.id.new_localert_on_btn)));
    }

    /** With the guard set up, off and on, every text of the overview stands out from what lies behind it. */
    @Test
    public void theOverviewReadsWithTheGuardOffAndOn() throws Exception {
        seedLocation(1, "301", "Home", "2 Home Street");
        seedLocation(2, "302", "School", "1 School Road");
        seedTimes(0);
        logInToWatch();
        NewLocAlertActivity a = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        waitFor("the guard's data", () -> !a.progressDialog.isShowing());
        assertReadable(a.findViewById(android.R.id.content), a.getWindow().getDecorView().getBackground());
        a.findViewById(R.id.new_localert_on_btn).performClick();
        waitFor("the guard on", () -> a.getString(R.string.new_localert_set_btn_hint2).equals(
                text(a, R.id.new_localert_alarm_set_state)));
        assertReadable(a.findViewById(android.R.id.content), a.getWindow().getDecorView().getBackground());
    }

    /** Each shown text's colour against the nearest solid colour behind it: at least 4.5:1, as WCAG asks of text. */
    private static void assertReadable(View v, Drawable behind) {
        if (!v.isShown()) {
            return;
        }
        if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
            behind = v.getBackground();
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            double a = luminance(((TextView) v).getCurrentTextColor()), b = luminance(((ColorDrawable) behind).getColor());
            double contrast = (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
            assertTrue("'" + ((TextView) v).getText() + "' " + String.format("%.1f", contrast) + ":1", contrast >= 4.5);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            assertReadable(((ViewGroup) v).getChildAt(i), behind);
        }
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** The switch needs home, school and times; a refused switch leaves the guard as it was and says why. */
    @Test
    public void refusesAnIncompleteGuardAndShowsARefusal() throws Exception {
        seedLocation(2, "302", "School", "1 School Road");
        seedTimes(0);
        logInToWatch();
        NewLocAlertActivity a = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        waitFor("the guard's data", () -> !a.progressDialog.isShowing());
        assertEquals(a.getString(R.string.new_localert_set_btn_state), text(a, R.id.new_localert_alarm_set_state));
        a.findViewById(R.id.new_localert_on_btn).performClick();
        assertEquals(a.getString(R.string.new_localert_tv_hint4), ShadowToast.getTextOfLatestToast());

        seedLocation(1, "301", "Home", "2 Home Street");
        server.refusals.put("U_LOCATION_TIMES", "Watch offline");
        NewLocAlertActivity again = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        waitFor("the guard's data", () -> !again.progressDialog.isShowing());
        again.findViewById(R.id.new_localert_on_btn).performClick();
        waitFor("the refusal", () -> "Watch offline".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Turn on", text(again, R.id.new_localert_on_btn));
        assertEquals(4, enabledWindows(0));
    }

    /** A guard left on whose home has gone shows unset, and is turned off on the watch too. */
    @Test
    public void anEnabledGuardWithoutItsHomeIsTurnedOffOnTheWatch() throws Exception {
        seedLocation(2, "302", "School", "1 School Road");
        seedTimes(1);
        logInToWatch();
        NewLocAlertActivity a = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        waitFor("the guard off on the watch", () -> enabledWindows(0) == 4);
        assertEquals(a.getString(R.string.new_localert_set_btn_state), text(a, R.id.new_localert_alarm_set_state));
        assertEquals("Turn on", text(a, R.id.new_localert_on_btn));
    }

    /** The four time windows of the guard, as the stand-in keeps them, each on or off. */
    private void seedTimes(int enabled) {
        String[][] windows = {{"inschoolam", "0700", "1200"}, {"inschoolpm", "1400", "1700"},
                {"inhome", "1700", "1900"}, {"noonbreak", "1200", "1400"}};
        com.google.gson.JsonArray times = new com.google.gson.JsonArray();
        for (int i = 0; i < 4; i++) {
            times.add(com.google.gson.JsonParser.parseString("{\"id\":\"" + (401 + i) + "\",\"name\":\"" + windows[i][0]
                    + "\",\"imei\":\"" + IMEI + "\",\"wearerId\":\"101\",\"type\":" + (i + 1) + ",\"enabled\":" + enabled
                    + ",\"eachEnabled\":1,\"weekType\":\"0111110\",\"startTime\":\"" + windows[i][1] + "\",\"endTime\":\""
                    + windows[i][2] + "\"}"));
        }
        server.watch(IMEI).kept.put("LOCATION_TIMES", times);
    }

    private int enabledWindows(int enabled) {
        int n = 0;
        for (JsonElement e : server.kept(IMEI, "LOCATION_TIMES").getAsJsonArray()) {
            n += e.getAsJsonObject().get("enabled").getAsInt() == enabled ? 1 : 0;
        }
        return n;
    }
}
