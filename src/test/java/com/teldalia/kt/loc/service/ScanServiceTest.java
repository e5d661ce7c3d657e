package com.teldalia.kt.loc.service;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.teldalia.kt.BleTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.ActivityShowBleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules of the guard's scan (ScanService and ScanTask): the scan runs 2 s on and 2 s off, and each 2-second tick
 * counts whether the watch's name was heard in the last scan. Here the test runs the ticks instead of the timer.
 */
public class ScanServiceTest extends BleTest {

    private ScanTask timer;

    /** One tick of the scan's timer, the device advertising before it (null: nothing near). */
    private void tick(BluetoothDevice nearby) {
        if (nearby != null) {
            advertise(nearby);
        }
        // Cleared before each tick, so a toast read afterwards was shown by this tick alone, and
        // null means this tick showed none.
        ShadowToast.reset();
        timer.run();
        // Runs whatever the tick posted to the main thread before the checks read it.
        ShadowLooper.idleMainLooper();
    }

    private void ticks(int n, BluetoothDevice nearby) {
        for (int i = 0; i < n; i++) {
            tick(nearby);
        }
    }

    @Test
    public void theWatchIsFoundLostOrNotFoundByItsNameInTheScans() throws Exception {
        openHome();
        Intent proximity = tapHome(R.string.setting_bluetooth);
        shadowOf(app).clearStartedServices();
        // The test calls this task's run itself, once per tick, in place of the 2-second timer.
        timer = new ScanTask(Robolectric.buildService(ScanService.class).create().get());

        // Only another watch near: after five scans without Kid's name, "not found".
        BluetoothDevice other = adapter.getRemoteDevice("C0:11:22:33:44:66");
        // Named by the same rule as Kid's watch (the first six hex digits of an IMEI's MD5, upper
        // case) but from another IMEI, so the name does not match.
        shadowOf(other).setName(md5("860000000000002").substring(0, 6).toUpperCase());
        ticks(4, other);
        assertNull(ShadowToast.getTextOfLatestToast());
        tick(other);
        assertEquals("Kid's watch was not found nearby", ShadowToast.getTextOfLatestToast());

        tick(watch);
        assertEquals("Connected to Kid's watch by Bluetooth", ShadowToast.getTextOfLatestToast());

        // Lost while the app is in the background: a notification, no dialog.
        toBackground();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ticks(4, null);
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Kid's watch is out of Bluetooth range", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(emptyList(), dialogs());

        // Back on Home, found again, then lost: the last scan's names are read at two ticks (on, then off), so the
        // third miss comes at the fourth tick. Lost is told once; five more misses say "not found".
        toFront();
        tick(null);
        tick(watch);
        assertEquals("Connected to Kid's watch by Bluetooth", ShadowToast.getTextOfLatestToast());
        ticks(3, null);
        assertEquals(emptyList(), dialogs());
        tick(null);
        assertEquals(singletonList("Kid's watch is out of Bluetooth range"), dialogs());
        // After lost, four more misses stay silent, and the fifth gives the not-found toast.
        ticks(4, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        tick(null);
        assertEquals("Kid's watch was not found nearby", ShadowToast.getTextOfLatestToast());
        assertEquals(emptyList(), dialogs());

        // The proximity screen says so too.
        open(ActivityShowBleInfo.class, proximity);
        ticks(5, null);
        assertEquals("Kid's watch was not found nearby", ShadowToast.getTextOfLatestToast());
    }
}
