package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The watch's steps against the daily target (S_ACT_CFG, G_ACT_CFG), the days it was reached (G_DAILY_ACTIVITY)
 * and the live count the watch pushes, opened from the Home grid's "Steps" cell.
 */
public class SportActivityTest extends SettingsTestBase {

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    private static JsonObject daily(String date, int steps, int target) {
        JsonObject d = new JsonObject();
        d.addProperty("activityDate", date);
        d.addProperty("s", String.valueOf(steps));
        d.addProperty("stepsTarget", target);
        return d;
    }

    private SportActivity openFromHome() throws Exception {
        start("KT04");
        SportActivity sport = open(SportActivity.class, tapHome(R.string.getmore_step));
        waitFor("the days the target was reached", () -> text(sport, R.id.sport_score).length() > 0);
        return sport;
    }

    private static void setTarget(SportActivity sport, String target) {
        sport.findViewById(R.id.ll_sport_target).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.target_input_view)).setText(target);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Taps day 15 of the previous month in the calendar popup (its grid: a header, then 6 rows of 7 days from Sunday). */
    private static void pickFifteenthOfLastMonth(SportActivity sport) {
        sport.titleText.performClick();
        sport.calendarView.getRootView().findViewById(R.id.id_last_month).performClick();
        DisplayMetrics dm = sport.getResources().getDisplayMetrics();
        int width = dm.widthPixels, height = dm.heightPixels * 2 / 5;
        sport.calendarView.measure(0, 0);
        sport.calendarView.layout(0, 0, width, height);
        sport.calendarView.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : first.get(Calendar.DAY_OF_WEEK) - 1;
        int index = offset + 14;
        float header = height / 7f * 1.3f * 0.7f;
        float x = (index % 7 + 0.5f) * width / 7f, y = header + (index / 7 + 0.5f) * (height - header) / 6;
        long t = SystemClock.uptimeMillis();
        sport.calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        sport.calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theStepsAgainstTheTargetTheDaysReachedAndANewTarget() throws Exception {
        server.watch(IMEI).wearer.addProperty("height", 120);
        server.watch(IMEI).wearer.addProperty("weight", 25);
        String wearerId = server.watch(IMEI).id();
        JsonObject target = new JsonObject();
        target.addProperty("wearerId", wearerId);
        target.addProperty("stepsTarget", 8000);
        server.watch(IMEI).kept.put("ACT_CFG", target);
        Calendar fifteenth = Calendar.getInstance();
        fifteenth.add(Calendar.MONTH, -1);
        fifteenth.set(Calendar.DAY_OF_MONTH, 15);
        JsonArray days = new JsonArray();
        days.add(daily(day(1), 9000, 8000));
        days.add(daily(day(2), 3000, 8000));
        days.add(daily(new SimpleDateFormat("yyyyMMdd", Locale.US).format(fifteenth.getTime()), 4321, 5000));
        server.watch(IMEI).kept.put("DAILY_ACTIVITY", days);

        SportActivity sport = openFromHome();
        assertTrue(server.received().contains("G_ACT_CFG&9028&" + wearerId));
        assertTrue(server.received().stream().anyMatch(c -> c.startsWith("G_DAILY_ACTIVITY") && c.contains("\"dateTo\":\"" + day(0))));
        assertEquals("Kid", text(sport, R.id.name_view));
        assertEquals("8000", text(sport, R.id.sport_target));
        assertEquals(sport.getString(R.string.text_sport_target_hit, 1), text(sport, R.id.sport_score));

        // the watch reports today's steps: past the target, so today gets its star
        server.pushPosition(IMEI, 22.54, 114.05, 80, 9000, "Park");
        waitFor("today's steps", () -> "9000".equals(text(sport, R.id.sport_steps)));
        assertEquals("4860", text(sport, R.id.distance_view)); // 9000 steps of 0.45 x 120 cm
        assertEquals("125", text(sport, R.id.energy_view));    // 25 kg x 4.86 km x 1.036
        assertEquals(sport.getString(R.string.text_sport_target_hit, 2), text(sport, R.id.sport_score));

        setTarget(sport, "12000");
        assertEquals("12000", text(sport, R.id.sport_target));
        waitFor("the target at the watch", () -> server.kept(IMEI, "ACT_CFG").getAsJsonObject()
                .get("stepsTarget").getAsInt() == 12000);
        assertTrue(server.received().contains("S_ACT_CFG&9026&{\"wearerId\":" + wearerId + ",\"stepsTarget\":12000}"));
        assertFalse(sport.completedDays.contains(day(0)));

        // a day picked in the calendar shows its own count and target
        pickFifteenthOfLastMonth(sport);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fifteenth.getTime()), sport.titleText.getText().toString());
        assertEquals("4321", text(sport, R.id.sport_steps));
        assertEquals("5000", text(sport, R.id.sport_target));

        SportActivity again = Robolectric.buildActivity(SportActivity.class).setup().get();
        waitFor("the target kept", () -> "12000".equals(text(again, R.id.sport_target)));
    }

    @Test
    public void aTargetMustBeAboveOneWithAtMostFiveDigitsAndNoTargetYetKeepsTheAppsOwn() throws Exception {
        PreferenceUtil.setSportTarget(app, server.watch(IMEI).id(), 7000); // set on this phone before
        SportActivity sport = openFromHome();
        assertEquals(sport.getString(R.string.sport_no_height_weight), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(sport, R.id.distance_view));
        String shown = text(sport, R.id.sport_target);
        assertEquals("7000", shown); // the watch has none yet (0)
        setTarget(sport, "1");
        assertEquals(sport.getString(R.string.target_no_zero), ShadowToast.getTextOfLatestToast());
        setTarget(sport, "123456");
        assertEquals(sport.getString(R.string.text_nozuonodie), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, text(sport, R.id.sport_target));
        assertFalse(server.received().stream().anyMatch(c -> c.startsWith("S_ACT_CFG")));
    }

    @Test
    public void aTargetTooLongForANumberIsRefusedAsTooLong() throws Exception {
        SportActivity sport = openFromHome();
        String shown = text(sport, R.id.sport_target);
        setTarget(sport, "12345678901");
        assertEquals(sport.getString(R.string.text_nozuonodie), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, text(sport, R.id.sport_target));
    }
}
