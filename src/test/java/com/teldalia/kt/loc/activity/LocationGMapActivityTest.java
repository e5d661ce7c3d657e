package com.teldalia.kt.loc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LocationGMapActivityTest extends StandInTest {

    private ActivityController<LocationGMapActivity> controller;
    private LocationGMapActivity map;

    /** Logs in with the watch last seen in the park and opens the map as Home's "Locate" does. */
    private void openMap() throws Exception {
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Shenzhen Park");
        logIn();
        controller = Robolectric.buildActivity(LocationGMapActivity.class, new Intent(app, LocationGMapActivity.class)).setup();
        map = controller.get();
        waitFor("the watch's address", () -> text(R.id.loc_loctype_address).equals("Shenzhen Park"));
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /** A tap on the map view where the map shows this position. */
    private void tapAt(double lat, double lon) {
        View view = ((ViewGroup) map.findViewById(R.id.gatl_MapRoot)).getChildAt(0);
        Point p = map.googleMap.getProjection().toScreenLocation(new LatLng(lat, lon));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void showsTheWatchWhereItIsAndFollowsItsReports() throws Exception {
        openMap();
        assertEquals("Kid", text(R.id.position_title_text));
        assertTrue(text(R.id.loc_loctype_name).startsWith("Kid   20"));
        assertTrue(server.received().contains("CMD&KT*cxwz_" + IMEI + "&" + IMEI + "&kt*cxwz*" + IMEI + "*"));
        waitFor("the timed refresh", () -> server.received().contains(
                "SET_LOCATE_ACTION&9052&{\"locate\":1,\"imei\":\"" + IMEI + "\"}"));

        server.pushPosition(IMEI, 22.60, 114.10, 70, 200, "Futian Station");
        waitFor("the new address", () -> text(R.id.loc_loctype_address).equals("Futian Station"));
        tapAt(22.54, 114.05);
        assertFalse("nothing left at the old place", map.buttonLayout.isShow());
        tapAt(22.60, 114.10);
        assertTrue("the watch's marker opens the composer", map.buttonLayout.isShow());

        controller.pause().stop().destroy();
        waitFor("the real-time reports switched off", () -> server.received().contains(
                "SET_LOCATE_ACTION&9052&{\"locate\":0,\"imei\":\"" + IMEI + "\"}"));
    }

    private long sent(String text) {
        return server.received().stream().filter(text::equals).count();
    }

    private void clickComposer(int button) {
        tapAt(map.childLatLng.latitude, map.childLatLng.longitude);
        assertTrue(map.buttonLayout.isShow());
        map.buttonLayout.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void locateNowWaitsForTheWatchsReport() throws Exception {
        openMap();
        final String cxwz = "CMD&KT*cxwz_" + IMEI + "&" + IMEI + "&kt*cxwz*" + IMEI + "*";
        final long before = sent(cxwz);
        click(map, R.id.google_location_update_rl);
        assertEquals(View.VISIBLE, map.findViewById(R.id.location_loctype_progress).getVisibility());
        waitFor("the locate command", () -> sent(cxwz) == before + 1);
        server.pushPosition(IMEI, 22.61, 114.11, 60, 300, "Civic Center");
        waitFor("the report shown", () -> text(R.id.loc_loctype_address).equals("Civic Center")
                && map.findViewById(R.id.location_loctype).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, map.findViewById(R.id.location_loctype_progress).getVisibility());
        tapAt(22.61, 114.11);
        assertTrue(map.buttonLayout.isShow());
    }

    @Test
    public void composerListensCallsChatsAndAmendsAndTheHelpPageOpens() throws Exception {
        openMap();
        clickComposer(100);
        assertEquals(MonitorActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        clickComposer(101);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
        clickComposer(102);
        assertEquals(VoiceChatActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        clickComposer(103);
        Intent amend = shadowOf(map).getNextStartedActivity();
        assertEquals(CommonGMapActivity.class.getName(), amend.getComponent().getClassName());
        assertTrue(amend.getBooleanExtra("isAmendWiFi", false));

        click(map, R.id.loc_loctype_img);
        Intent help = shadowOf(map).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://news.example/position_en.html", help.getStringExtra("url"));
    }

    @Test
    public void phoneAndAllWatchesTabs() throws Exception {
        server.addWatch(ACCOUNT, "860000000000002", "Ann", "13900000002");
        server.pushPosition("860000000000002", 22.70, 114.20, 90, 10, "Ann's School");
        openMap();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(22.50);
        phone.setLongitude(114.00);
        phone.setAccuracy(10);
        phone.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(phone);

        click(map, R.id.google_person_ll);
        waitFor("the phone's position", () -> map.googleMap.getCameraPosition().target.equals(new LatLng(22.50, 114.00)));
        assertTrue(text(R.id.loc_loctype_name).startsWith("Me  20"));

        click(map, R.id.google_child_and_person_rl);
        waitFor("all watches asked", () -> server.received().stream().anyMatch(t -> t.startsWith("Q_TLL")));
        waitFor("Ann's marker", () -> {
            tapAt(22.70, 114.20);
            return map.buttonLayout.isShow();
        });
        assertTrue(text(R.id.loc_loctype_name).startsWith("Ann   20"));
        assertEquals("Ann's School", text(R.id.loc_loctype_address));
        map.buttonLayout.findViewById(100).performClick();
        assertEquals("860000000000002", shadowOf(map).getNextStartedActivity().getStringExtra("imei"));
    }
}
