package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the numbers tests (family numbers, Bluetooth friends, SIM balance): the settings tests' start and More list,
 * plus screens started for a result, screens that closed going away as on Android, and the numbers the stand-in keeps.
 */
public abstract class NumbersTestBase extends SettingsTestBase {

    /**
     * Every screen open() built, kept so that those which finished can be destroyed on a later
     * open().
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * The last request taken by openForResult(); handBack() answers it, so only one request for a
     * result can be pending at a time.
     */
    private ShadowActivity.IntentForResult request;

    /** Opens the More list from Home and taps the row with this title; returns the screen's Intent. */
    protected Intent fromMore(int titleId) throws Exception {
        return tapRow(more(), titleId);
    }

    /** Starts the screen of the Intent on top, as open(type, intent) does; the screens that closed are gone first. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        // A screen that called finish() stays alive until the next screen opens, as on Android.
        // Checking isDestroyed() keeps each one from being destroyed twice.
        for (ActivityController<? extends Activity> closed : screens) {
            if (closed.get().isFinishing() && !closed.get().isDestroyed()) {
                closed.pause().stop().destroy();
            }
        }
        onTop(intent.getComponent().getClassName());
        // Unchecked: if the caller's T is not the Intent's class, the cast fails at the caller.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Opens the screen the caller started for a result. */
    protected <T extends Activity> T openForResult(Activity caller) throws Exception {
        // Taking the request removes it from Robolectric's queue, so a second call for the same
        // start gets null and fails the assert.
        request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing was started for a result", request);
        return open(request.intent);
    }

    /** Waits until that screen closes and hands its result back to the caller, as Android does. */
    protected void handBack(Activity caller, Activity screen) throws Exception {
        finished(screen);
        onTop(caller.getComponentName().getClassName());
        // request.intent is the one from the last openForResult(); without that call, request is
        // null and this throws.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list or grid as it shows it (its adapter's view). */
    protected static View row(AbsListView list, int position) {
        // With a null convertView the adapter builds a fresh view each call, not the one on
        // screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The numbers the stand-in keeps for the watch under this command family ("FN", "FN_EX", "CTTS"), in order. */
    protected String keptNumbers(String family) {
        StringBuilder b = new StringBuilder();
        for (JsonElement fn : server.kept(IMEI, family).getAsJsonObject().getAsJsonArray("fns")) {
            // Joined with "," and no spaces, e.g. "13900000001,13900000002"; an empty "fns" array
            // gives "".
            b.append(b.length() > 0 ? "," : "").append(fn.getAsJsonObject().get("mobile").getAsString());
        }
        return b.toString();
    }

    /** The text of the view with this id in the view (0: the view itself). */
    protected static String text(View view, int id) {
        // The cast fails if the view found is not a TextView.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    protected static void click(View view) {
        // Runs the work the click posted to the main looper before the caller asserts.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
