package com.teldalia.kt.loc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Fixing a wrong Wi-Fi-based position on the Google map (CommonGMapActivity in its amend mode). */
public class CommonGMapActivityTest extends StandInTest {

    private LocationGMapActivity location;

    /** The watch's last report: a Wi-Fi fix (type 2) with the networks it saw, or none. */
    private void reportWifiFix(String wifis) {
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Shenzhen Park");
        JsonObject lct = server.watch(IMEI).kept.get("TLD").getAsJsonObject().getAsJsonObject("lct");
        lct.addProperty("t", "2");
        lct.add("wifi", JsonParser.parseString(wifis));
    }

    /** Opens the location map and, from the watch's composer, the correction screen. */
    private ActivityController<CommonGMapActivity> openAmend() throws Exception {
        logIn();
        location = Robolectric.buildActivity(LocationGMapActivity.class, new Intent(app, LocationGMapActivity.class))
                .setup().get();
        waitFor("the watch's position", () -> location.childLatLng != null && location.childLatLng.latitude == 22.54);
        View mapView = ((ViewGroup) location.findViewById(R.id.gatl_MapRoot)).getChildAt(0);
        drag(mapView, location.googleMap.getProjection().toScreenLocation(location.childLatLng), 0, 0);
        location.buttonLayout.findViewById(103).performClick();
        Intent amend = shadowOf(location).getNextStartedActivity();
        return Robolectric.buildActivity(CommonGMapActivity.class, amend).setup();
    }

    /** A finger put down at p and moved by (dx, dy): a tap when it does not move. */
    private static void drag(View v, Point p, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        if (dx != 0 || dy != 0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, p.x + dx / 2f, p.y + dy / 2f, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, p.x + dx, p.y + dy, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, p.x + dx, p.y + dy, 0));
    }

    @Test
    public void movesTheWatchToWhereItReallyIs() throws Exception {
        reportWifiFix("[{\"m\":\"a4:56:02:11:22:33\",\"i\":\"Home\",\"s\":\"-48\"}]");
        ActivityController<CommonGMapActivity> c = openAmend();
        final CommonGMapActivity amend = c.get();
        assertEquals("Correct the location", ((android.widget.TextView) amend.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals(new LatLng(22.54, 114.05), amend.googleMap.getCameraPosition().target);
        // the user drags the map until the right place is under its centre
        View mapView = ((ViewGroup) amend.findViewById(R.id.common_gmapframe)).getChildAt(0);
        drag(mapView, new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), -120, 80);
        final LatLng fixed = amend.googleMap.getCameraPosition().target;
        assertNotEquals(22.54, fixed.latitude, 1e-4);
        click(amend, R.id.ivTitleBtnRightText);
        waitFor("the correction saved", amend::isFinishing);
        assertTrue(ShadowToast.showedToast("Location corrected"));
        JsonObject sent = server.kept(IMEI, "WIFI_LOCATION").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(fixed.latitude, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(fixed.longitude, sent.get("longitude").getAsDouble(), 1e-9);
        assertEquals("a4:56:02:11:22:33", sent.getAsJsonArray("wifis").get(0).getAsJsonObject().get("mac").getAsString());

        // back on the map, the watch stands where the user put it
        shadowOf(location).receiveResult(amend.getIntent(), shadowOf(amend).getResultCode(),
                shadowOf(amend).getResultIntent());
        assertEquals(fixed, location.childLatLng);
        View mapView2 = ((ViewGroup) location.findViewById(R.id.gatl_MapRoot)).getChildAt(0);
        drag(mapView2, location.googleMap.getProjection().toScreenLocation(fixed), 0, 0);
        assertTrue(location.buttonLayout.isShow());
    }

    @Test
    public void needsTheWatchsWifiListAndANetwork() throws Exception {
        reportWifiFix("[]");
        ActivityController<CommonGMapActivity> c = openAmend();
        CommonGMapActivity amend = c.get();
        click(amend, R.id.ivTitleBtnRightText);
        assertEquals("The watch reported no Wi-Fi to mark", ShadowToast.getTextOfLatestToast());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(amend, R.id.ivTitleBtnRightText);
        assertEquals(amend.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        assertFalse(amend.isFinishing());
        assertNull(server.kept(IMEI, "WIFI_LOCATION"));
    }

    @Test
    public void opensForAWatchThatNeverReportedAPosition() throws Exception {
        logIn();
        NewLocAlertSetHomeInfoActivity home = Robolectric.buildActivity(NewLocAlertSetHomeInfoActivity.class).setup().get();
        home.findViewById(R.id.new_localert_item_set_home_info_address_rl).performClick();
        CommonGMapActivity pick = Robolectric.buildActivity(CommonGMapActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        View mapView = ((ViewGroup) pick.findViewById(R.id.common_gmapframe)).getChildAt(0);
        drag(mapView, new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), -120, 80);
        final LatLng picked = pick.googleMap.getCameraPosition().target;
        click(pick, R.id.ivTitleBtnRightText);
        waitFor("the picked point returned", pick::isFinishing);
        assertEquals(picked.latitude, shadowOf(pick).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(picked.longitude, shadowOf(pick).getResultIntent().getDoubleExtra("lon", 0), 1e-9);
    }
}
