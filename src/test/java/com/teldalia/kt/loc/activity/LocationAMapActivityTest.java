package com.teldalia.kt.loc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The AMap 2D twin of the location map, as the partner entry opens it. */
public class LocationAMapActivityTest extends StandInTest {

    private ActivityController<LocationAMapActivity> controller;
    private LocationAMapActivity map;

    /** Logs in, then comes in through the partner entry, which opens this screen. */
    private void openMap() throws Exception {
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Shenzhen Park");
        logIn();
        LoveAroundActivity partner = Robolectric.buildActivity(LoveAroundActivity.class).setup().get();
        controller = Robolectric.buildActivity(LocationAMapActivity.class, shadowOf(partner).getNextStartedActivity()).setup();
        map = controller.get();
        waitFor("the watch's address", () -> text(R.id.loc_loctype_address).equals("Shenzhen Park"));
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    private boolean markerAt(double lat, double lon) {
        for (Marker m : map.map.getMapScreenMarkers()) {
            if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lon) < 1e-6) {
                return true;
            }
        }
        return false;
    }

    /** A tap on the marker's icon (just above its point); AMap takes it as a tap once the double-tap time is over. */
    private void tapMarker(double lat, double lon) {
        View view = map.findViewById(R.id.location_mapview);
        Point p = map.map.getProjection().toScreenLocation(new LatLng(lat, lon));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 15, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 15, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheWatchWhereItIsAndFollowsItsReports() throws Exception {
        openMap();
        assertEquals("Kid", text(R.id.position_title_text));
        assertTrue(text(R.id.loc_loctype_name).startsWith("Kid   20"));
        assertTrue(markerAt(22.54, 114.05));
        assertTrue(server.received().contains("CMD&KT*cxwz_" + IMEI + "&" + IMEI + "&kt*cxwz*" + IMEI + "*"));
        waitFor("the timed refresh", () -> server.received().contains(
                "SET_LOCATE_ACTION&9052&{\"locate\":1,\"imei\":\"" + IMEI + "\"}"));

        server.pushPosition(IMEI, 22.60, 114.10, 70, 200, "Futian Station");
        waitFor("the new address", () -> text(R.id.loc_loctype_address).equals("Futian Station"));
        assertTrue(markerAt(22.60, 114.10));
        assertFalse(markerAt(22.54, 114.05));
        tapMarker(22.60, 114.10);
        assertTrue("the watch's marker opens the composer", map.composer.isShow());

        controller.pause().stop().destroy();
        waitFor("the real-time reports switched off", () -> server.received().contains(
                "SET_LOCATE_ACTION&9052&{\"locate\":0,\"imei\":\"" + IMEI + "\"}"));
    }

    @Test
    public void composerAndHelpPage() throws Exception {
        openMap();
        int[] buttons = {100, 101, 102, 103};
        String[] opens = {MonitorActivity.class.getName(), null, VoiceChatActivity.class.getName(),
                AmendAMapActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            tapMarker(22.54, 114.05);
            map.composer.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(map).getNextStartedActivity();
            if (opens[i] != null) {
                assertEquals(opens[i], started(next));
            } else {
                assertEquals("tel:13900000000", next.getDataString());
            }
            if (buttons[i] == 103) {
                assertEquals(22.54, next.getDoubleExtra("mLat", 0), 1e-9);
                assertEquals(114.05, next.getDoubleExtra("mLng", 0), 1e-9);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        click(map, R.id.loc_loctype_img);
        Intent help = shadowOf(map).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started(help));
        assertEquals("http://news.vendor.example/position_en.html", help.getStringExtra("url"));
    }

    @Test
    public void phoneAndAllWatchesTabs() throws Exception {
        server.addWatch(ACCOUNT, "860000000000002", "Ann", "13900000002");
        server.pushPosition("860000000000002", 22.70, 114.20, 90, 10, "Ann's School");
        openMap();
        // AMap's own location gives no fix under Robolectric, so the phone tab shows its placeholder
        click(map, R.id.person_ll);
        assertEquals("Me", text(R.id.loc_loctype_name));
        assertEquals(map.getString(R.string.location_addresshint), text(R.id.loc_loctype_address));

        click(map, R.id.child_and_person_rl);
        waitFor("all watches", () -> map.trackerList != null && map.trackerList.size() == 2);
        // the tab keeps the camera where it was (the phone has no fix): the user pans to the watches
        map.map.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(new LatLng(22.62, 114.12), 11));
        assertTrue(markerAt(22.70, 114.20) && markerAt(22.54, 114.05));
        tapMarker(22.70, 114.20);
        assertTrue(text(R.id.loc_loctype_name).startsWith("Ann   20"));
        assertEquals("Ann's School", text(R.id.loc_loctype_address));
        assertTrue(map.composer.isShow());
        map.composer.findViewById(100).performClick();
        assertEquals("860000000000002", shadowOf(map).getNextStartedActivity().getStringExtra("imei"));
    }

    @Test
    public void aWatchWithoutAPositionDoesNotShiftTheOthers() throws Exception {
        server.addWatch(ACCOUNT, "860000000000002", "Bob", "13900000002");
        server.pushPosition("860000000000002", 0, 0, 90, 10, "Nowhere");
        server.addWatch(ACCOUNT, "860000000000003", "Ann", "13900000003");
        server.pushPosition("860000000000003", 22.70, 114.20, 90, 10, "Ann's School");
        openMap();
        click(map, R.id.child_and_person_rl);
        waitFor("all watches", () -> map.trackerList != null && map.trackerList.size() == 3);
        map.map.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(new LatLng(22.62, 114.12), 11));
        waitFor("Ann's marker", () -> markerAt(22.70, 114.20));
        tapMarker(22.70, 114.20);
        assertTrue(text(R.id.loc_loctype_name), text(R.id.loc_loctype_name).startsWith("Ann   20"));
        map.composer.findViewById(100).performClick();
        assertEquals("860000000000003", shadowOf(map).getNextStartedActivity().getStringExtra("imei"));
    }
}
