package com.teldalia.kt.loc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A day's track on the Google map: its points, stepping through them, their info, the info window, the walk. */
@Config(shadows = HistoryLocationGMapActivityTest.PointGeocoder.class)
public class HistoryLocationGMapActivityTest extends StandInTest {

    private HistoryLocationGMapActivity history;
    private MapView mapView;

    /** The phone's geocoder: it names each point by its coordinates. */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, lat + "," + lon);
            return Collections.singletonList(a);
        }
    }

    /** The watch reports from places today (at 08:00, 09:30, 11:00, 12:30; kept in its history or not), then the history opens. */
    private void openHistory(double[][] places, boolean kept) throws Exception {
        logIn();
        String day = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        String[] times = {"080000", "093000", "110000", "123000"};
        for (double[] p : places) {
            server.pushPosition(IMEI, p[0], p[1], 80, 100, "Somewhere");
        }
        JsonArray track = server.kept(IMEI, "LOCATION").getAsJsonArray();
        for (int i = 0; i < track.size(); i++) {
            track.get(i).getAsJsonObject().addProperty("time", day + times[i]);
        }
        if (!kept) {
            server.watch(IMEI).kept.remove("LOCATION");
        }
        waitFor("the last report", () -> com.teldalia.kt.loc.LoveSdk.getLoveSdk().trackerLeastDataMap.containsKey(IMEI));
        com.teldalia.kt.loc.LoveSdk.getLoveSdk().getCurrentWearer(); // Home's watch, which MainActivity picks
        history = Robolectric.buildActivity(HistoryLocationGMapActivity.class,
                new Intent(app, HistoryLocationGMapActivity.class)).setup().get();
        mapView = (MapView) ((ViewGroup) history.findViewById(R.id.history_gmap_fl)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) history.findViewById(id)).getText().toString();
    }

    private void tapAt(LatLng at) {
        Point p = history.toScreenPoint(at);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void showsTheDaysPlacesAndStepsThroughThem() throws Exception {
        openHistory(new double[][] {{22.54, 114.05}, {22.56, 114.08}, {22.60, 114.12}}, true);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        waitFor("the day's track", () -> history.locDataList.size() == 3);
        assertEquals(today, text(R.id.ivTitleName));
        assertTrue(server.received().stream().anyMatch(t -> t.startsWith("Q_LOCATION&9042&{\"imei\":\"" + IMEI
                + "\",\"fromTime\":\"" + today.replace("-", "") + "000000\",\"toTime\":\"" + today.replace("-", "") + "235959\"}")));
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_ghl_ll).getVisibility());
        assertEquals("Kid   " + today + " 08:00:00", text(R.id.loc_loctype_name));
        assertFalse(history.findViewById(R.id.ghl_data_pre).isEnabled());

        click(history, R.id.ghl_data_next_ll);
        assertEquals("Kid   " + today + " 09:30:00", text(R.id.loc_loctype_name));
        assertEquals(new LatLng(22.56, 114.08), mapView.getMap().getCameraPosition().target);
        click(history, R.id.ghl_data_last_ll);
        assertEquals("Kid   " + today + " 11:00:00", text(R.id.loc_loctype_name));
        assertFalse(history.findViewById(R.id.ghl_data_next).isEnabled());
        click(history, R.id.ghl_data_first_ll);
        assertEquals("Kid   " + today + " 08:00:00", text(R.id.loc_loctype_name));

        // a tap on a place shows its time and its info window
        tapAt(new LatLng(22.56, 114.08));
        assertEquals("Kid   " + today + " 09:30:00", text(R.id.loc_loctype_name));
        assertEquals(1, mapView.getChildCount());
        mapView.getChildAt(0).performClick();
        assertTrue("its info window starts the walk", history.playing);
        mapView.getChildAt(0).performClick();
        assertFalse(history.playing);
    }

    @Test
    public void playWalksFromTheFirstPlaceToTheLastAndStartsOverWhenPlayedAgain() throws Exception {
        double[][] places = {{22.54, 114.05}, {22.56, 114.08}, {22.60, 114.12}, {22.63, 114.15}};
        String[] spans = {"08:00 - 09:30", "09:30 - 11:00", "11:00 - 12:30", "12:30 - 12:30"};
        openHistory(places, true);
        waitFor("the day's track", () -> history.locDataList.size() == 4);
        ImageView play = (ImageView) history.findViewById(R.id.ivTitleBtnRightButton);
        for (int round = 0; round < 2; round++) {
            click(history, R.id.ivTitleBtnRightButton);
            assertEquals(R.drawable.history_walking_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
            for (int i = 0; i < places.length; i++) {
                final String span = spans[i], address = places[i][0] + "," + places[i][1];
                waitFor("the walk at " + span, () -> mapView.getChildCount() == 1
                        && span.equals(((TextView) mapView.findViewById(R.id.tv_history_info_window_time)).getText().toString())
                        && address.equals(text(R.id.loc_loctype_address)));
            }
            waitFor("the walk's end", () -> !history.playing);
            assertEquals(R.drawable.history_walking_begin, shadowOf(play.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aDayWithoutPlacesSaysSo() throws Exception {
        openHistory(new double[][] {{22.54, 114.05}}, false);
        waitFor("the answer", () -> org.robolectric.shadows.ShadowToast.showedToast(history.getString(R.string.history_no_data)));
        assertEquals(View.GONE, history.findViewById(R.id.history_ghl_ll).getVisibility());
    }
}
