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
import com.google.gson.JsonArray;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** HistoryLocationActivity, the AMap twin of the track screen (nothing in the app starts it), when it is started. */
public class HistoryLocationActivityTest extends StandInTest {

    @Test
    public void showsTheDaysPlacesAndStepsThroughThem() throws Exception {
        logIn();
        String day = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        double[][] places = {{22.54, 114.05}, {22.56, 114.08}, {22.60, 114.12}};
        String[] times = {"080000", "093000", "110000"};
        for (double[] p : places) {
            server.pushPosition(IMEI, p[0], p[1], 80, 100, "Somewhere");
        }
        JsonArray track = server.kept(IMEI, "LOCATION").getAsJsonArray();
        for (int i = 0; i < track.size(); i++) {
            track.get(i).getAsJsonObject().addProperty("time", day + times[i]);
        }
        waitFor("the last report", () -> LoveSdk.getLoveSdk().trackerLeastDataMap.containsKey(IMEI));
        LoveSdk.getLoveSdk().getCurrentWearer(); // Home's watch, which MainActivity picks
        final HistoryLocationActivity history = Robolectric.buildActivity(HistoryLocationActivity.class,
                new Intent(app, HistoryLocationActivity.class)).setup().get();
        waitFor("the day's track", () -> history.locations.size() == 3);
        assertEquals(today, ((TextView) history.findViewById(R.id.ivTitleName)).getText().toString());
        TextView name = history.findViewById(R.id.loc_loctype_name);
        assertEquals("Kid   " + today + " 08:00:00", name.getText().toString());
        click(history, R.id.ghl_data_next_ll);
        assertEquals("Kid   " + today + " 09:30:00", name.getText().toString());
        click(history, R.id.ghl_data_last_ll);
        assertEquals("Kid   " + today + " 11:00:00", name.getText().toString());
        assertFalse(history.findViewById(R.id.ghl_data_next).isEnabled());

        // the user zooms out to see the whole day: each place has its marker; a tap on one shows its time
        history.aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(new LatLng(22.57, 114.085), 11));
        int shown = 0;
        for (Marker m : history.aMap.getMapScreenMarkers()) {
            for (double[] place : places) {
                shown += m.getPosition().equals(new LatLng(place[0], place[1])) ? 1 : 0;
            }
        }
        assertTrue(shown >= 3);
        Point p = history.toScreenPoint(new LatLng(22.56, 114.08));
        View map = history.findViewById(R.id.history_amap);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Kid   " + today + " 09:30:00", name.getText().toString());
    }
}
