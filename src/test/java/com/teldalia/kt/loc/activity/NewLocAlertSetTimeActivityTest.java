package com.teldalia.kt.loc.activity;

import static com.teldalia.kt.loc.activity.NewLocAlertSetSchoolActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class NewLocAlertSetTimeActivityTest extends ZoneTest {

    /** The school times and days, set from the location alert, kept and shown again. */
    @Test
    public void setsTheTimesAndDays() throws Exception {
        logInToWatch();
        NewLocAlertActivity overview = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        overview.findViewById(R.id.new_localert_alarm_set_time).performClick();
        NewLocAlertSetTimeActivity times = Robolectric.buildActivity(NewLocAlertSetTimeActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        assertEquals("07:00", text(times, R.id.new_localert_set_time_inschool_am_time));
        assertEquals("Mon、Tue、Wed、Thu、Fri", text(times, R.id.new_localert_set_time_tonschool_week_time));

        pickTime(times, R.id.new_localert_set_time_inschool_am_rl, 7, 30);
        assertEquals("07:30", text(times, R.id.new_localert_set_time_inschool_am_time));
        times.findViewById(R.id.new_localert_set_time_tonschool_week_rl).performClick();
        ListView days = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        days.performItemClick(days.getAdapter().getView(6, null, days), 6, 0);
        inDialog(0, null, R.id.dialoglist_ok);
        assertEquals("Mon、Tue、Wed、Thu、Fri、Sat", text(times, R.id.new_localert_set_time_tonschool_week_time));
        times.findViewById(R.id.new_localert_set_time_btn).performClick();
        waitFor("the times saved", () -> times.isFinishing() && window(1) != null);
        JsonObject am = window(1);
        assertEquals("0730", am.get("startTime").getAsString());
        assertEquals("1200", am.get("endTime").getAsString());
        assertEquals("0111111", am.get("weekType").getAsString());
        assertEquals("1900", window(3).get("endTime").getAsString());

        waitFor("the app's copy of the times", () -> LoveSdk.getLoveSdk().localertTimeMap.get(IMEI).stream()
                .anyMatch(t -> t.type == 1 && "0730".equals(t.startTime)));
        NewLocAlertSetTimeActivity again = Robolectric.buildActivity(NewLocAlertSetTimeActivity.class).setup().get();
        assertEquals("07:30", text(again, R.id.new_localert_set_time_inschool_am_time));
        assertEquals("Mon、Tue、Wed、Thu、Fri、Sat", text(again, R.id.new_localert_set_time_tonschool_week_time));
    }

    /** Each time must keep the day's order: a warning names the one picked out of order. */
    @Test
    public void warnsOfTimesOutOfOrder() throws Exception {
        logInToWatch();
        NewLocAlertSetTimeActivity times = Robolectric.buildActivity(NewLocAlertSetTimeActivity.class).setup().get();
        Object[][] cases = {{R.id.new_localert_set_time_inschool_am_rl, 20, "new_localert_tv_hint13"},
                {R.id.new_localert_set_time_noonbreak_am_rl, 15, "new_localert_tv_hint14"},
                {R.id.new_localert_set_time_inschool_pm_rl, 11, "new_localert_tv_hint15"},
                {R.id.new_localert_set_time_outschool_pm_rl, 13, "new_localert_tv_hint16"},
                {R.id.new_localert_set_time_inhome_pm_rl, 16, "new_localert_tv_hint17"}};
        for (Object[] c : cases) {
            pickTime(times, (Integer) c[0], (Integer) c[1], 0);
            assertEquals(times.getString(times.getResources().getIdentifier((String) c[2], "string",
                    times.getPackageName())), ShadowToast.getTextOfLatestToast());
            pickTime(times, (Integer) c[0], new int[] {7, 12, 14, 17, 19}[java.util.Arrays.asList(cases).indexOf(c)], 0);
        }
    }

    private static void pickTime(NewLocAlertSetTimeActivity times, int row, int hour, int minute) {
        times.findViewById(row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private JsonObject window(int type) {
        JsonElement kept = server.kept(IMEI, "LOCATION_TIMES");
        for (JsonElement e : kept == null ? new JsonArray() : kept.getAsJsonArray()) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
