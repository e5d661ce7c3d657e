package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewLocAlertSetSchoolActivityTest extends ZoneTest {

    /** From the location alert, set the school's address on the map; it is shown there afterwards. */
    @Test
    public void setsTheSchoolAddress() throws Exception {
        logInToWatch();
        ActivityController<NewLocAlertActivity> overview = Robolectric.buildActivity(NewLocAlertActivity.class).setup();
        NewLocAlertActivity a = overview.get();
        a.findViewById(R.id.new_localert_item_school).performClick();
        NewLocAlertSetSchoolActivity school = Robolectric.buildActivity(NewLocAlertSetSchoolActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        school.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertEquals(school.getString(R.string.new_localert_tv_hint3), ShadowToast.getTextOfLatestToast());

        LatLng picked = pickOnMap(school, R.id.new_localert_item_set_school_info_rl, "1 School Road");
        assertEquals("1 School Road", text(school, R.id.new_localert_item_set_school_info_etaddress));
        school.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the school saved", () -> school.isFinishing() && server.kept(IMEI, "LOCATION_INFO") != null
                && server.kept(IMEI, "LOCATION_INFO").getAsJsonArray().size() > 0);
        JsonObject saved = server.kept(IMEI, "LOCATION_INFO").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, saved.get("type").getAsInt());
        assertEquals("1 School Road", saved.get("address").getAsString());
        assertEquals(picked.latitude, saved.get("latitude").getAsDouble(), 1e-9);

        waitFor("the app's copy of the school", () -> LoveSdk.getLoveSdk().localertDataMap.get(IMEI) != null
                && LoveSdk.getLoveSdk().localertDataMap.get(IMEI).stream().anyMatch(d -> "1 School Road".equals(d.address)));
        overview.pause().stop().restart().resume();
        assertEquals("1 School Road", text(a, R.id.new_localert_item_school_address));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
