package com.teldalia.kt.loc.activity;

import static com.teldalia.kt.loc.activity.NewLocAlertSetSchoolActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LocationAlertActivityTest extends ZoneTest {

    /** The older go-home/school alert (nothing opens it; its own Intent does) shows what is set and saves new times. */
    @Test
    public void changesTheTimesOfTheOlderAlert() throws Exception {
        seedLegacy(601, 1, "2 Home Street", "180000", "180000");
        seedLegacy(602, 2, "1 School Road", "070000", "170000");
        logInToWatch();
        LocationAlertActivity a = Robolectric.buildActivity(LocationAlertActivity.class).setup().get();
        waitFor("the alert", () -> !a.progressDialog.isShowing());
        assertEquals("2 Home Street", text(a, R.id.localert_homeaddress));
        assertEquals("1 School Road", text(a, R.id.localert_schooladdress));
        assertEquals("07:00", text(a, R.id.localert_inschooltime));
        assertEquals("Mon、Tue、Wed、Thu、Fri", text(a, R.id.localert_toschooltime));

        a.findViewById(R.id.rl_localert_hometime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("18:30", text(a, R.id.localert_hometime));
        a.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the alert saved", a::isFinishing);
        assertEquals(a.getString(R.string.localert_updateingok), ShadowToast.getTextOfLatestToast());
        JsonObject home = legacy(1);
        assertEquals("183000", home.getAsJsonObject("notice").get("inTime").getAsString());
        assertEquals("601", home.get("id").getAsString());

        LocationAlertActivity again = Robolectric.buildActivity(LocationAlertActivity.class).setup().get();
        waitFor("the alert again", () -> "18:30".equals(text(again, R.id.localert_hometime)));
    }

    /** The older alert's overview: empty until the edit screen loaded the alert, then its switch turns it off. */
    @Test
    public void switchesTheOlderAlertOff() throws Exception {
        seedLegacy(601, 1, "2 Home Street", "180000", "180000");
        seedLegacy(602, 2, "1 School Road", "070000", "170000");
        logInToWatch();
        ActivityController<LocationAlertInfoActivity> overview = Robolectric.buildActivity(LocationAlertInfoActivity.class)
                .setup();
        LocationAlertInfoActivity info = overview.get();
        assertEquals(View.VISIBLE, info.findViewById(R.id.locationalert_hint).getVisibility());
        info.findViewById(R.id.locationalert_onoff).performClick();
        assertEquals(info.getString(R.string.localert_sethint), ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.ivTitleBtnRightText).performClick();
        ActivityController<LocationAlertActivity> edit = Robolectric.buildActivity(LocationAlertActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        waitFor("the alert", () -> "2 Home Street".equals(text(edit.get(), R.id.localert_homeaddress)));
        edit.pause().stop().destroy();
        overview.restart().resume();
        assertEquals(View.GONE, info.findViewById(R.id.locationalert_hint).getVisibility());
        assertEquals("18:00", text(info, R.id.locationalert_in_home_time));
        info.findViewById(R.id.locationalert_onoff).performClick();
        waitFor("the alert off", () -> !legacy(1).getAsJsonObject("notice").get("enabled").getAsBoolean()
                && !legacy(2).getAsJsonObject("notice").get("enabled").getAsBoolean());
        waitFor("the toast", () -> info.getString(R.string.localert_updateingok).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The AMap pickers return the map's centre; its address would come from AMap's web geocoder, which cannot be
     * reached here, so the older alert then asks for a home address.
     */
    @Test
    public void theAmapPickersReturnTheMapCentre() throws Exception {
        logInToWatch();
        LocationAlertActivity a = Robolectric.buildActivity(LocationAlertActivity.class).setup().get();
        a.findViewById(R.id.rl_localert_home).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        LocationAlertAmapActivity map = Robolectric.buildActivity(LocationAlertAmapActivity.class, pick.intent).setup().get();
        map.findViewById(R.id.ivTitleBtnRightText).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(LAT, result.getDoubleExtra("lat", 0), 0.01);
        assertEquals(LON, result.getDoubleExtra("lon", 0), 0.01);
        assertEquals("", result.getStringExtra("address"));
        shadowOf(a).receiveResult(pick.intent, shadowOf(map).getResultCode(), result);
        a.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertEquals(a.getString(R.string.localert_inhome_hint), ShadowToast.getTextOfLatestToast());

        Intent open = new Intent(app, NewLocationAlertAmapActivity.class).putExtra("lat", LAT).putExtra("lon", LON)
                .putExtra("title", "School");
        NewLocationAlertAmapActivity other = Robolectric.buildActivity(NewLocationAlertAmapActivity.class, open).setup()
                .get();
        assertEquals("School", text(other, R.id.ivTitleName));
        other.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertTrue(other.isFinishing());
        assertEquals(LAT, shadowOf(other).getResultIntent().getDoubleExtra("lat", 0), 0.01);
    }

    private void seedLegacy(int id, int type, String address, String in, String out) {
        if (server.kept(IMEI, "LOC_MARK") == null) {
            server.watch(IMEI).kept.put("LOC_MARK", new com.google.gson.JsonArray());
        }
        server.kept(IMEI, "LOC_MARK").getAsJsonArray().add(JsonParser.parseString("{\"id\":\"" + id
                + "\",\"wearerId\":\"101\",\"name\":\"" + address + "\",\"lat\":" + LAT + ",\"lon\":" + LON
                + ",\"locationType\":" + type + ",\"address\":\"" + address + "\",\"coordinateType\":4,\"notice\":"
                + "{\"enabled\":true,\"inTime\":\"" + in + "\",\"outTime\":\"" + out + "\",\"noticeTrigger\":\"0111110\"}}"));
    }

    private JsonObject legacy(int type) {
        for (JsonElement e : server.kept(IMEI, "LOC_MARK").getAsJsonArray()) {
            if (e.getAsJsonObject().get("locationType").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
