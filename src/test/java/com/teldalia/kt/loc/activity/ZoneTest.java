package com.teldalia.kt.loc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Base of the zone tests: the watch has a known position, and is the one picked on the home screen. */
@Config(shadows = ZoneTest.PhoneGeocoder.class)
abstract class ZoneTest extends StandInTest {

    /** The phone's geocoder: the address it gives for any point (Robolectric's gives a new Geocoder none). */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static because Robolectric creates the shadow itself: the test sets the address here,
         * and the shadow reads it on every call.
         */
        static String address;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, address);
            // With no address set the list is empty, so by default the geocoder finds nothing.
            return address == null ? Collections.<Address>emptyList() : Collections.singletonList(a);
        }
    }

    @Before
    public void noAddress() {
        // The static field outlives a test, so each test starts with no address.
        PhoneGeocoder.address = null;
    }

    static final double LAT = 22.54, LON = 114.05;

    /** Logs in, takes the first watch as MainActivity.initWearer does, and lets the watch report where it is. */
    void logInToWatch() throws Exception {
        logIn();
        // Sets the wearer directly, with no need for the home screen.
        LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(0);
        // the watch reports every second until the app has a report (one sent while a busy machine makes the app
        // log in again is lost)
        final long[] next = {0};
        // next is a one-element array because the lambda cannot assign a local; starting at 0
        // makes the first poll push at once.
        waitFor("the watch's position", () -> {
            if (System.currentTimeMillis() > next[0]) {
                server.pushPosition(IMEI, LAT, LON, 80, 10, "Somewhere");
                next[0] = System.currentTimeMillis() + 1000;
            }
            // Done only once the app has stored a report for this IMEI.
            return LoveSdk.getLoveSdk().trackerLeastDataMap.get(IMEI) != null;
        });
    }

    /**
     * Taps the row that opens the map picker, takes the map's centre (the phone's geocoder names it address) and
     * comes back with it, as the user does.
     */
    LatLng pickOnMap(Activity from, int row, String address) throws Exception {
        // Set before the click, since the map looks up its centre as soon as it opens.
        PhoneGeocoder.address = address;
        from.findViewById(row).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        ActivityController<CommonGMapActivity> c = Robolectric.buildActivity(CommonGMapActivity.class, pick.intent).setup();
        CommonGMapActivity map = c.get();
        // The centre's address arrives later than the map, so wait until the label shows it.
        waitFor("the address of the map's centre", () -> address.equals(
                ((TextView) map.findViewById(R.id.loc_posi_address)).getText().toString()));
        // The centre is read before OK is tapped, and it is the point the picker returns.
        LatLng centre = map.googleMap.getCameraPosition().target;
        map.findViewById(R.id.ivTitleBtnRightText).performClick();
        // The map is closed before its result reaches from, the order a real return takes.
        c.pause().stop().destroy();
        shadowOf(from).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Runs the work that from's result handling posts to the main looper.
        ShadowLooper.idleMainLooper();
        return centre;
    }

    /** Types into the latest dialog's field and taps one of its views. */
    static void inDialog(int field, String text, int tap) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Pass 0 as field for a dialog that has only a button to tap.
        if (field != 0) {
            ((TextView) d.findViewById(field)).setText(text);
        }
        d.findViewById(tap).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger stroke through the points (x0, y0, x1, y1 …) on a view. */
    static void stroke(View v, int... xy) {
        // xy needs an even length of at least 2. Events come 20 ms apart: down at 0, each move 20
        // ms later, up 20 ms after the last move, at the last point.
        long t = 0;
        v.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, t += 20, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, t + 20, MotionEvent.ACTION_UP, xy[xy.length - 2],
                xy[xy.length - 1], 0));
        ShadowLooper.idleMainLooper();
    }

    /** Presses the middle of a view (where the map centres the zone) for as long as a long press takes. */
    static void longPressMiddle(View map) {
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the clock past the long-press timeout fires the long press while the finger is
        // still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }


    /** A place the stand-in keeps for the watch, as the app sends one. */
    void seedPlace(String imei, long id, String name, double lat, double lon) {
        // The list is created by the first place seeded for that IMEI.
        if (server.kept(imei, "LOC_MARK") == null) {
            server.watch(imei).kept.put("LOC_MARK", new com.google.gson.JsonArray());
        }
        server.kept(imei, "LOC_MARK").getAsJsonArray().add(com.google.gson.JsonParser.parseString("{\"imei\":\""
                + imei + "\",\"id\":" + id + ",\"wearerId\":101,\"locationType\":0,\"name\":\"" + name + "\",\"lat\":"
                + lat + ",\"lon\":" + lon + ",\"address\":\"\",\"coordinateType\":4,\"enabled\":false,\"notice\":"
                + "{\"enabled\":false,\"inTime\":\"120000\",\"outTime\":\"120000\",\"noticeTrigger\":\"1111111\","
                + "\"deviation\":0}}"));
    }

    /** A home (type 1) or school (type 2) of the location alert, kept by the stand-in as the app sends one. */
    void seedLocation(int type, String id, String name, String address) {
        if (server.kept(IMEI, "LOCATION_INFO") == null) {
            server.watch(IMEI).kept.put("LOCATION_INFO", new com.google.gson.JsonArray());
        }
        server.kept(IMEI, "LOCATION_INFO").getAsJsonArray().add(com.google.gson.JsonParser.parseString("{\"id\":\""
                + id + "\",\"order\":" + type + ",\"type\":" + type + ",\"name\":\"" + name + "\",\"imei\":\"" + IMEI
                + "\",\"wearerId\":\"101\",\"latitude\":" + LAT + ",\"longitude\":" + LON + ",\"coordinateType\":4,"
                + "\"address\":\"" + address + "\",\"mac\":\"\",\"ssid\":\"\"}"));
    }

    /** All the text the latest dialog shows. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog shown the result is empty, not null.
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // A TextView is read and not descended into (buttons and fields are TextViews too); each
        // text ends in a newline, in depth-first order.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }
}
