package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the numbers tests (family numbers, Bluetooth friends, SIM balance): the watch as a chosen product, the app
 * logged in with its main screen up, the More list opened as Home opens it, and the screens opened from there.
 */
public abstract class NumbersTestBase extends StandInTest {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Logs in with the watch reporting itself as this product, and opens the main screen (it picks the watch). */
    protected void start(String productId) throws Exception {
        server.watch(IMEI).productId = productId;
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started by itself (the permission request)
        }
    }

    /** Opens the More list as Home's "More" cell does, and taps the row with this title; returns the screen's Intent. */
    protected Intent fromMore(int titleId) throws Exception {
        GetMoreActivity2 more = open(new Intent(app, GetMoreActivity2.class));
        ListView list = (ListView) more.findViewById(R.id.getmore_list);
        String title = more.getString(titleId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.getmore2_item_name)).getText().toString())) {
                list.performItemClick(row, i, 0);
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(more).getNextStartedActivity();
                assertNotNull("the row opened nothing", next);
                return next;
            }
        }
        fail("More shows no " + title);
        return null;
    }

    /** Starts the screen of the Intent as the top activity of the task (the receivers ask which one is on top). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        for (ActivityController<? extends Activity> closed : screens) {
            if (closed.get().isFinishing() && !closed.get().isDestroyed()) {
                closed.pause().stop().destroy(); // what closed is gone, as on Android
            }
        }
        onTop(intent.getComponent());
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Makes this activity the one ActivityManager reports on top. */
    protected void onTop(ComponentName activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private ShadowActivity.IntentForResult request;

    /** Opens the screen the caller started for a result. */
    protected <T extends Activity> T openForResult(Activity caller) throws Exception {
        request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing was started for a result", request);
        return open(request.intent);
    }

    /** Waits until that screen closes and hands its result back to the caller, as Android does. */
    protected void handBack(Activity caller, Activity screen) throws Exception {
        waitFor(screen.getLocalClassName() + " to close", screen::isFinishing);
        onTop(caller.getComponentName());
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list or grid as it shows it (its adapter's view). */
    protected static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Starts listening for a broadcast of the app; the condition holds once one more has arrived. */
    protected Callable<Boolean> heard(String action) {
        final AtomicInteger count = new AtomicInteger();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter("com.teldalia.kt." + action));
        return () -> count.get() > 0;
    }

    /** Waits until the app has sent a command starting with this text, and returns the last such. */
    protected String sent(String prefix) throws Exception {
        waitFor(prefix, () -> last(prefix) != null);
        return last(prefix);
    }

    protected String last(String prefix) {
        String found = null;
        for (String s : server.received()) {
            if (s.startsWith(prefix)) {
                found = s;
            }
        }
        return found;
    }

    /** The numbers the stand-in keeps for the watch under this command family ("FN", "FN_EX", "CTTS"), in order. */
    protected String keptNumbers(String family) {
        StringBuilder b = new StringBuilder();
        for (JsonElement fn : server.kept(IMEI, family).getAsJsonObject().getAsJsonArray("fns")) {
            b.append(b.length() > 0 ? "," : "").append(fn.getAsJsonObject().get("mobile").getAsString());
        }
        return b.toString();
    }

    protected void toast(String text) throws Exception {
        waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id in the view (0: the view itself). */
    protected static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
