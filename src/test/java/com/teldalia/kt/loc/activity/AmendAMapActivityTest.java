package com.teldalia.kt.loc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Fixing a wrong Wi-Fi-based position on the AMap screen, from the AMap location map's composer. */
public class AmendAMapActivityTest extends StandInTest {

    @Test
    public void movesTheWatchToWhereItReallyIs() throws Exception {
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Shenzhen Park");
        JsonObject lct = server.watch(IMEI).kept.get("TLD").getAsJsonObject().getAsJsonObject("lct");
        // "2" marks a Wi-Fi fix; the single access point listed is what the correction sends with
        // the new position.
        lct.addProperty("t", "2");
        lct.add("wifi", JsonParser.parseString("[{\"m\":\"a4:56:02:11:22:33\",\"i\":\"Home\",\"s\":\"-48\"}]"));
        logIn();
        // The partner screen starts the AMap location map itself; that started intent is followed.
        LoveAroundActivity partner = Robolectric.buildActivity(LoveAroundActivity.class).setup().get();
        final LocationAMapActivity location = Robolectric.buildActivity(LocationAMapActivity.class,
                shadowOf(partner).getNextStartedActivity()).setup().get();
        // This waits for latitude 22.54 exactly, so a position shown before the server's reply
        // does not count.
        waitFor("the watch's position", () -> location.childLatLng != null && location.childLatLng.latitude == 22.54);
        tap(location.findViewById(R.id.location_mapview), location.map.getProjection().toScreenLocation(location.childLatLng));
        location.composer.findViewById(103).performClick();

        ActivityController<AmendAMapActivity> c = Robolectric.buildActivity(AmendAMapActivity.class,
                shadowOf(location).getNextStartedActivity()).setup();
        final AmendAMapActivity amend = c.get();
        // A second of idle time lets the map settle and the centre pin be placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Correct the location", ((android.widget.TextView) amend.findViewById(R.id.ivTitleName)).getText().toString());
        LatLng before = amend.centerMarker.getPosition();
        assertEquals(22.54, before.latitude, 0.01);
        // the user drags the map until the right place is under the pin
        View mapView = amend.findViewById(R.id.amend_mapview);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        // Ten moves of 12 px left and 8 px down end at (40, 280). Pulling the map left and down
        // brings ground north-east under the pin, so both latitude and longitude rise.
        for (int i = 1; i <= 10; i++) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 160 - 12 * i, 200 + 8 * i, 0));
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 40, 280, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final LatLng fixed = amend.centerMarker.getPosition();
        assertTrue(fixed.latitude > before.latitude && fixed.longitude > before.longitude);
        click(amend, R.id.ivTitleBtnRightText);
        waitFor("the correction saved", amend::isFinishing);
        assertTrue(ShadowToast.showedToast("Location corrected"));
        JsonObject sent = server.kept(IMEI, "WIFI_LOCATION").getAsJsonArray().get(0).getAsJsonObject();
        // The tight tolerance means the saved value is the pin's own position, not a rounded copy.
        assertEquals(fixed.latitude, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(fixed.longitude, sent.get("longitude").getAsDouble(), 1e-9);
        assertEquals("a4:56:02:11:22:33", sent.getAsJsonArray("wifis").get(0).getAsJsonObject().get("mac").getAsString());

        // back on the map, the watch stands where the user put it
        shadowOf(location).receiveResult(amend.getIntent(), shadowOf(amend).getResultCode(), shadowOf(amend).getResultIntent());
        assertEquals(fixed, location.childLatLng);
        boolean shown = false;
        for (com.amap.api.maps2d.model.Marker m : location.map.getMapScreenMarkers()) {
            // Any marker standing at the corrected spot counts as the watch shown there.
            shown |= m.getPosition().equals(fixed);
        }
        assertTrue(shown);
    }

    private static void tap(View v, Point p) {
        long t = SystemClock.uptimeMillis();
        // The tap lands 15 px above the projected point, on the marker's image, which is drawn
        // above its anchor.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 15, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 15, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void needsTheWatchsWifiList() throws Exception {
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Shenzhen Park");
        logIn();
        // There is no Wi-Fi list in the kept position or the intent, so saving is refused.
        Intent intent = new Intent(app, AmendAMapActivity.class).putExtra("mLat", 22.54).putExtra("mLng", 114.05)
                .putExtra("zoom", 15f);
        AmendAMapActivity amend = Robolectric.buildActivity(AmendAMapActivity.class, intent).setup().get();
        click(amend, R.id.ivTitleBtnRightText);
        assertEquals("The watch reported no Wi-Fi to mark", ShadowToast.getTextOfLatestToast());
        assertFalse(amend.isFinishing());
        assertNull(server.kept(IMEI, "WIFI_LOCATION"));
    }
}
