package com.teldalia.kt.loc.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.teldalia.kt.BleTest;
import com.teldalia.kt.loc.LoveSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * BluetoothLeService, the GATT link to the watch (dormant in the app: LoveSdk.startBle starts it): it connects, polls
 * the RSSI every second and tells the watch is near on each valid reading, and when the link drops with the app in
 * the background it vibrates, rings its own sound and posts a notification.
 */
public class BluetoothLeServiceTest extends BleTest {

    @Test
    public void keepsTheLinkAndRingsWhenItIsLostInTheBackground() throws Exception {
        // Robolectric plays no sound: the ring is a media player that runs for 2 s, on a phone whose ringer is on.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Every source claims 2000 ms, so the player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Collects each player's shadow as it is created, so the ring can be found later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        openHome();
        ShadowToast.reset();
        // The guard is switched on before the link starts.
        LoveSdk.getLoveSdk().enableBle(IMEI); // the guard is on
        LoveSdk.getLoveSdk().startBle(app, IMEI, ADDRESS);
        // The start time also marks the beginning of the 5 s after connecting in which drops are
        // not checked.
        long start = System.currentTimeMillis();
        waitFor("the GATT client", () -> !shadowOf(watch).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(watch).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyConnection(ADDRESS);

        // A positive RSSI is no reading; a real one tells the watch is near.
        shadowOf(gatt).setRssi(5);
        // RSSI 5 stays set for about two of the one-second polls and gives no toast.
        waitFor("a few polls", () -> System.currentTimeMillis() - start > 2500);
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(gatt).setRssi(-60);
        waitFor("a valid reading", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connected to Kid's watch by Bluetooth", ShadowToast.getTextOfLatestToast());

        // A drop within 5 s of connecting is not checked; later, a drop with the app in the background alerts.
        toBackground();
        // The app goes to the background first, and the drop comes past 6 s so it falls outside
        // the 5 s grace.
        waitFor("5 s since connecting", () -> System.currentTimeMillis() - start > 6000);
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Kid's watch is out of Bluetooth range", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Alternating wait and buzz lengths in ms, starting with no delay.
        assertArrayEquals(new long[] {0, 250, 200, 250, 150, 150, 75, 150, 75, 150},
                shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        waitFor("the ring", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // Once the drop is seen, the service no longer counts the watch as connected.
        assertFalse(BluetoothLeService.isDeviceConnected(IMEI));
    }
}
