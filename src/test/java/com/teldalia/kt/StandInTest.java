package com.teldalia.kt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.teldalia.kt.activity.LoginActivity;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/**
 * Base of the tests that run the app under Robolectric against the stand-in back end: each test gets a fresh server
 * holding one account with one watch, the app pointed at it through its server setting, and the services the app
 * starts run as Android would run them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static final String ACCOUNT = "13800000000";
    protected static final String PASSWORD = "secret1";
    protected static final String IMEI = "860000000000001";

    protected StandInServer server;
    protected Application app;
    /**
     * Keyed by service class name, so a class has at most one running controller, as on a device.
     * Insertion order makes endProcess destroy services in the order they first started.
     */
    private final Map<String, ServiceController<? extends Service>> services =
            new LinkedHashMap<String, ServiceController<? extends Service>>();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer().start();
        server.addAccount(ACCOUNT, PASSWORD);
        server.addWatch(ACCOUNT, IMEI, "Kid", "13900000000");
        StandInServer.pointAppAt(app, server);
        Utils.init(app);
        // Every test begins with the main screen on top; a test that needs another screen there
        // calls onTop again.
        onTop(MainActivity.class.getName());
    }

    @After
    public void stopServer() throws Exception {
        // The server is stopped even when ending the process throws (for example, a renamed field
        // in PROCESS_SINGLETONS), so one failing teardown cannot leave it running into the next
        // test.
        try {
            endProcess();
        } finally {
            server.stop();
        }
    }

    /**
     * The screen Android reports at the top of the app's task (screens and receivers ask before they react); a device
     * always reports one, Robolectric none unless told: the main screen, unless a test says otherwise.
     */
    protected void onTop(String className) {
        onTop(app, className);
    }

    /**
     * Replaces the whole task list with a single task whose top activity is the given class.
     */
    protected static void onTop(Context app, String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, className);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Ends the app's process as Android would: its services are destroyed and what it held in memory is gone, so the
     * next test (or a relaunch through app.onCreate()) starts as a new process does.
     */
    protected void endProcess() throws Exception {
        // Services are destroyed before the socket is stopped and the singletons are nulled, so
        // their onDestroy still finds the process state in place.
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
        // The process's threads die with it: the socket loop, told to stop, ends before the next process starts.
        SocketManager.enableConn = false;
        // Waits at most 15 s of wall time. If the loop is still running after that, teardown goes
        // on without failing the test.
        long end = System.currentTimeMillis() + 15000;
        while (socketLoopAlive() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Each entry names a class and a static field that is set to null, so the next use builds
        // a new instance. A renamed field makes getDeclaredField throw, and teardown fails.
        for (String[] field : PROCESS_SINGLETONS) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Reset only after the loop has stopped, so no thread of the ended process can set it
        // again.
        SocketManager.isConnected.set(false);
        Field alarmSet = SocketUtils.class.getDeclaredField("isRegisterAlarm"); // once a process, and so again in the next
        alarmSet.setAccessible(true);
        ((AtomicBoolean) alarmSet.get(null)).set(false);
        // Connections are allowed again only once all process state is reset, so the next test's
        // socket starts from nothing.
        SocketManager.enableConn = true;
        AppUtils.activityS.clear();
        AppUtils.activityTops.clear();
        LoveAroundApp.mAdvList.clear();
    }

    /**
     * Finds a live socket loop by looking for a SocketManager.loop frame in any thread's stack. If
     * that method is renamed, this always returns false and endProcess no longer waits.
     */
    private static boolean socketLoopAlive() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(SocketManager.class.getName()) && frame.getMethodName().equals("loop")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pairs of class name and static field name. LoveAroundDataBase holds two fields, and both
     * must be cleared.
     */
    private static final String[][] PROCESS_SINGLETONS = {
            {"com.teldalia.kt.loc.LoveSdk", "mLoveSdk"},
            {"com.teldalia.kt.LoveAroundSDK", "mSdk"},
            {"com.teldalia.kt.loc.db.LoveAroundDataBase", "loveAroundDBase"},
            {"com.teldalia.kt.loc.db.LoveAroundDataBase", "databaseHelper"},
            {"com.teldalia.kt.network.MsgSendQueue", "instance"},
            {"com.teldalia.kt.utils.MyMediaPlayer", "instance"},
            {"com.teldalia.kt.loc.longsocket.SocketManager", "rspHandler"},
    };

    /** Runs the services the app asked Android to start or stop since the last call. */
    @SuppressWarnings("unchecked")
    protected void runServices() throws Exception {
        Intent intent;
        // Starts are handled before stops, so a service both started and stopped since the last
        // call is created and then destroyed. The first start builds the controller with that
        // intent; later starts reach the running instance, as on a device.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, 1);
        }
        // A stop for a service that was never started here is ignored.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
        // Removes through the iterator, because removing from the map while iterating its values
        // would throw ConcurrentModificationException.
        for (java.util.Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> c = it.next();
            if (shadowOf(c.get()).isStoppedBySelf()) { // stopSelf()
                it.remove();
                c.destroy();
            }
        }
    }

    /** Lets the app work (main looper and its clock, started services, the socket's threads) until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Budget of 20 s of wall time. Each round runs services, advances the main looper 20 ms,
        // checks the condition, then sleeps 20 ms so the socket threads get real time. A condition
        // that is already true still costs one round.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            runServices();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the app's clock keeps pace with the sockets'
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what + "; the stand-in received " + server.received());
    }

    /** Logs in through LoginActivity as a user does, and waits until that screen closes on the watch list. */
    protected void logIn() throws Exception {
        final ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), com.teldalia.kt.loc.R.id.login_editname, ACCOUNT);
        type(login.get(), com.teldalia.kt.loc.R.id.login_editpw, PASSWORD);
        click(login.get(), com.teldalia.kt.loc.R.id.login_btn_login);
        waitFor("the watch list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishing is not enough on its own: the wait also needs at least one
                // wearer in the SDK.
                return login.get().isFinishing() && LoveSdk.getLoveSdk().getWearers() != null
                        && !LoveSdk.getLoveSdk().getWearers().isEmpty();
            }
        });
        // The watch list makes the app ask for the watch's places, alerts and modes: a test goes on once those answers
        // are in, as a user's first tap comes after them.
        settle("the queries after the watch list");
    }

    /** Waits until the app's queries are answered: nothing new has reached the stand-in for a while. */
    protected void settle(String queries) throws Exception {
        // quiet[0] is the last count seen (-1, so the first check always records one) and quiet[1]
        // is when it changed. For example, count 5 seen at t=1000 and still 5 at t=1301 counts as
        // settled. The 20 s limit of waitFor still applies.
        final long[] quiet = {-1, 0};
        waitFor(queries, () -> {
            if (server.received().size() != quiet[0]) {
                quiet[0] = server.received().size();
                quiet[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quiet[1] > 300;
        });
    }

    /** Starts listening for a broadcast of the app; the condition holds once one has arrived. */
    protected Callable<Boolean> heard(String action) {
        return heard(action, 1);
    }

    /** Starts listening for a broadcast of the app; the condition holds once it has arrived this many times. */
    protected Callable<Boolean> heard(String action, int times) {
        // A holder the lambda can read after the method returns. The receiver is never
        // unregistered and counts only broadcasts sent after this call.
        final AtomicInteger count = new AtomicInteger();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(action));
        return () -> count.get() >= times;
    }

    /** The next screen the activity started of the given class (skipping others, e.g. permission requests), or null. */
    protected static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        // Skipped intents are consumed too, so a later call or getNextStartedActivity will not see
        // them.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        // Runs the work the click posted to the main looper before the test checks the result.
        ShadowLooper.idleMainLooper();
    }
}
