package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


public class PositionToActivityTest extends ZoneTest {

    /** Add a place picked on the map, see it listed, switch its arrival notice on. */
    @Test
    public void addsAPlaceAndSwitchesItsNoticeOn() throws Exception {
        logInToWatch();
        ActivityController<PositionToActivity> list = Robolectric.buildActivity(PositionToActivity.class).setup();
        PositionToActivity a = list.get();
        waitFor("the empty list", () -> a.findViewById(R.id.position_hint).getVisibility() == View.VISIBLE);
        assertEquals("Add", text(a, R.id.ivTitleBtnRightText));

        a.findViewById(R.id.ivTitleBtnRightText).performClick();
        PositionToEditActivity edit = Robolectric.buildActivity(PositionToEditActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        type(edit, R.id.position_edit_name, "School");
        edit.findViewById(R.id.position_edit_position).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        ActivityController<CommonGMapActivity> picker = Robolectric.buildActivity(CommonGMapActivity.class, pick.intent);
        CommonGMapActivity map = picker.setup().get();
        // the user drags the map by 100 pixels: the place is the new centre
        stroke(map.findViewById(R.id.common_gmapframe), 200, 200, 200, 250, 200, 300);
        LatLng picked = map.googleMap.getCameraPosition().target;
        assertTrue(picked.latitude > LAT);
        map.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertTrue(map.isFinishing());
        picker.pause().stop().destroy();
        shadowOf(edit).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(text(edit, R.id.position_edit_position).startsWith("Position\n"));
        edit.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the place saved", edit::isFinishing);
        assertEquals(edit.getString(R.string.position_setting_success), ShadowToast.getTextOfLatestToast());
        JsonObject mark = server.kept(IMEI, "LOC_MARK").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("School", mark.get("name").getAsString());
        assertEquals(picked.latitude, mark.get("lat").getAsDouble(), 1e-9);
        assertEquals(picked.longitude, mark.get("lon").getAsDouble(), 1e-9);

        list.pause().stop().restart().resume();
        ListView places = (ListView) a.findViewById(R.id.position_list);
        waitFor("the place listed", () -> places.getVisibility() == View.VISIBLE && places.getAdapter().getCount() > 1);
        View row = places.getAdapter().getView(0, null, places);
        assertEquals("School", ((TextView) row.findViewById(R.id.position_item_name)).getText().toString());
        row.findViewById(R.id.position_item_select).performClick();
        waitFor("the notice on", () -> server.kept(IMEI, "LOC_MARK").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("notice").get("enabled").getAsBoolean());
        waitFor("the list showing it on", () -> shadowOf(((ImageView) places.getAdapter().getView(0, null, places)
                .findViewById(R.id.position_item_select)).getDrawable()).getCreatedFromResId() == R.drawable.kaiguan_kai);
        // the watch reports a position at the place: the screen tells the user it arrived
        onTop(a.getClass().getName());
        server.pushPosition(IMEI, picked.latitude, picked.longitude, 80, 10, "School");
        waitFor("the arrival notice", () -> dialogText().contains("Kid has arrived at School"));
    }

    /** Rename a place from the list, then pick two places in delete mode and remove them with one save. */
    @Test
    public void renamesAPlaceAndDeletesTwoAtOnce() throws Exception {
        seedPlace(IMEI, 501, "Home", LAT, LON);
        seedPlace(IMEI, 502, "Gym", LAT + 0.01, LON);
        logInToWatch();
        ActivityController<PositionToActivity> list = Robolectric.buildActivity(PositionToActivity.class).setup();
        PositionToActivity a = list.get();
        ListView places = (ListView) a.findViewById(R.id.position_list);
        waitFor("the places listed", () -> places.getAdapter() != null && places.getAdapter().getCount() == 3);

        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 0);
        PositionToEditActivity edit = Robolectric.buildActivity(PositionToEditActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Gym", text(edit, R.id.position_edit_name));
        type(edit, R.id.position_edit_name, "Pool");
        edit.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the place renamed", edit::isFinishing);
        assertEquals(edit.getString(R.string.position_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Pool", place(1).get("name").getAsString());
        assertEquals(LAT + 0.01, place(1).get("lat").getAsDouble(), 1e-9);

        list.pause().stop().restart().resume();
        waitFor("the new name listed", () -> "Pool".equals(rowName(places, 1)));
        a.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertEquals("Save", text(a, R.id.ivTitleBtnRightText));
        places.getAdapter().getView(1, null, places).findViewById(R.id.position_item_delete).performClick();
        places.getAdapter().getView(0, null, places).findViewById(R.id.position_item_delete).performClick();
        assertEquals(1, places.getAdapter().getCount());
        a.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the places deleted", () -> server.kept(IMEI, "LOC_MARK").getAsJsonArray().size() == 0);
        waitFor("the empty list", () -> a.findViewById(R.id.position_hint).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(a.getString(R.string.operation_succ)));
    }

    private JsonObject place(int i) {
        for (com.google.gson.JsonElement e : server.kept(IMEI, "LOC_MARK").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsLong() == 500 + i + 1) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String rowName(ListView places, int i) {
        return places.getAdapter().getCount() <= i + 1 ? null
                : ((TextView) places.getAdapter().getView(i, null, places).findViewById(R.id.position_item_name)).getText()
                .toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
