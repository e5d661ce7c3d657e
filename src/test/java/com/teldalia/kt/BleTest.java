package com.teldalia.kt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.fragment.HomeFragment;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.widget.CustomViewPager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the Bluetooth LE tests: Robolectric's adapter is the phone's radio (on, with LE), and the watch a device
 * that advertises the first six hex digits, upper case, of the MD5 of its IMEI; while it is near, every LE scan the
 * app runs hears it.
 */
public abstract class BleTest extends StandInTest {

    /**
     * getRemoteDevice accepts only an upper-case, colon-separated address like this one.
     */
    protected static final String ADDRESS = "C0:11:22:33:44:55";

    protected BluetoothAdapter adapter;
    protected BluetoothDevice watch;
    protected boolean near;
    protected MainActivity home;
    private ActivityController<MainActivity> main;

    @Before
    public void radio() throws Exception {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Radio on, LE present and scan and connect permissions granted, so the app's Bluetooth
        // checks pass.
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        watch = adapter.getRemoteDevice(ADDRESS);
        // The advertised name: a digest beginning 3a9f01... gives the name 3A9F01.
        shadowOf(watch).setName(md5(IMEI).substring(0, 6).toUpperCase());
    }

    protected static String md5(String text) throws Exception {
        // %032x keeps the leading zeros that BigInteger drops; a digest starting with byte 0x0a
        // gives "0a..." and not "a...".
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
    }

    /** The device sends one advertisement: the LE scans running now hear it. */
    protected void advertise(BluetoothDevice device) {
        // Iterates over a copy, since a callback may stop its scan and remove itself while being
        // called.
        for (BluetoothAdapter.LeScanCallback c : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // A fixed signal strength of -60 and an empty scan record.
            c.onLeScan(device, -60, new byte[0]);
        }
    }

    /** As waitFor, the watch advertising all along while it is near. */
    protected void waitNear(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, () -> {
            // Advertises on every poll, so a scan that starts while waiting also hears the watch.
            if (near) {
                advertise(watch);
            }
            return condition.call();
        });
    }

    /** Opens a screen with the Intent its caller built, on top of the task. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        onTop(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the screen posted while starting.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Logs in and opens Home, as the splash does once logged in. */
    protected void openHome() throws Exception {
        logIn();
        onTop(MainActivity.class.getName());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = main.get();
        // Drains Home's own Intents, so the next getNextStartedActivity returns only what a tap
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home started by itself (the permission request)
        }
    }

    /** Home's function grid of the watch. */
    protected GridView grid() {
        CustomViewPager pager = (CustomViewPager) home.findViewById(com.ixdalin.pomokids.R.id.device_pager);
        // Page 0 of the pager holds the grid as its first child.
        return (GridView) ((ViewGroup) ((HomeFragment.MyPagerAdapter) pager.getAdapter()).pages.get(0)).getChildAt(0);
    }

    /** The user presses the Home key: the app goes to the background. */
    protected void toBackground() {
        main.pause().stop();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        // From here on, the activity manager reports the launcher's task on top instead of the
        // app's.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The user comes back to the app's Home. */
    protected void toFront() {
        onTop(MainActivity.class.getName());
        // Restart then resume, the calls Android makes on coming back from stop.
        main.restart().resume();
    }

    /** The position of the cell of Home's function grid with this title. */
    protected int cell(int titleId) {
        GridView grid = grid();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The grid's items are string resource ids compared by their text, so of two ids with
            // the same text the first one matches.
            if (home.getString((Integer) grid.getAdapter().getItem(i)).equals(home.getString(titleId))) {
                return i;
            }
        }
        throw new AssertionError("Home shows no " + home.getString(titleId));
    }

    /** Taps the cell of Home's function grid with this title; returns the screen it started, or null. */
    protected Intent tapHome(int titleId) {
        GridView grid = grid();
        int i = cell(titleId);
        // The position doubles as the row id.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Lets a broadcast sent from another thread land (its sender records it just before posting the delivery). */
    protected static void settle() throws InterruptedException {
        // Five rounds of 20 ms, about 100 ms in all, for the other thread to post.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts of the warning dialogs shown since the last call, each closed with OK as the user does. */
    protected static List<String> dialogs() {
        List<String> texts = new ArrayList<String>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only ConfirmDialogs still showing count; ones already dismissed are skipped.
            if (d instanceof ConfirmDialog && d.isShowing()) {
                texts.add(((TextView) d.findViewById(R.id.dcon_message)).getText().toString());
                d.findViewById(R.id.dcon_ok).performClick();
            }
        }
        // Forgets the dialogs shown so far, so the next call sees only new ones.
        ShadowDialog.reset();
        return texts;
    }
}
