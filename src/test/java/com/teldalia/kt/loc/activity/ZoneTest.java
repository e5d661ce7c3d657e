package com.teldalia.kt.loc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.LoveSdk;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Base of the zone tests: the watch has a known position, and is the one picked on the home screen. */
abstract class ZoneTest extends StandInTest {

    static final double LAT = 22.54, LON = 114.05;

    /** Logs in, takes the first watch as MainActivity.initWearer does, and lets the watch report where it is. */
    void logInToWatch() throws Exception {
        logIn();
        LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(0);
        server.pushPosition(IMEI, LAT, LON, 80, 10, "Somewhere");
        waitFor("the watch's position", () -> LoveSdk.getLoveSdk().trackerLeastDataMap.get(IMEI) != null);
    }

    /** Types into the latest dialog's field and taps one of its views. */
    static void inDialog(int field, String text, int tap) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (field != 0) {
            ((TextView) d.findViewById(field)).setText(text);
        }
        d.findViewById(tap).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger stroke through the points (x0, y0, x1, y1 …) on a view. */
    static void stroke(View v, int... xy) {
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
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Android's task list has the activity on top (Robolectric's is empty unless told). */
    void onTop(Activity a) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** A place the stand-in keeps for the watch, as the app sends one. */
    void seedPlace(String imei, long id, String name, double lat, double lon) {
        if (server.kept(imei, "LOC_MARK") == null) {
            server.watch(imei).kept.put("LOC_MARK", new com.google.gson.JsonArray());
        }
        server.kept(imei, "LOC_MARK").getAsJsonArray().add(com.google.gson.JsonParser.parseString("{\"imei\":\""
                + imei + "\",\"id\":" + id + ",\"wearerId\":101,\"locationType\":0,\"name\":\"" + name + "\",\"lat\":"
                + lat + ",\"lon\":" + lon + ",\"address\":\"\",\"coordinateType\":4,\"enabled\":false,\"notice\":"
                + "{\"enabled\":false,\"inTime\":\"120000\",\"outTime\":\"120000\",\"noticeTrigger\":\"1111111\","
                + "\"deviation\":0}}"));
    }

    /** All the text the latest dialog shows. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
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
