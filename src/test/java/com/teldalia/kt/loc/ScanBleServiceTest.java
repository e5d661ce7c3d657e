package com.teldalia.kt.loc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.activity.LocationGMapActivity;
import com.teldalia.kt.utils.BleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Locating the watch through the phone when it is near over Bluetooth LE (ScanBleService, LoveSdk.startLocate,
 * TrackerLocationListener). AMap's location client gives no fix under Robolectric, so the phone's fix it would give
 * is handed to the listener the app gave it.
 */
public class ScanBleServiceTest extends StandInTest {

    /**
     * The callback the service registered with the adapter; advertise() calls it directly, as the
     * system would for a scan result.
     */
    private BluetoothAdapter.LeScanCallback scan;

    /** A phone with Bluetooth LE on; the watch last reported by Wi-Fi (type) at the park; the map opened. */
    private void openMapNearTheWatch(String type) throws Exception {
        // Both the LE feature and an enabled adapter are set before the map opens, because the
        // scan starts from the map's first reply.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Shenzhen Park");
        // The kept position's "t" is the watch's fix type. The tests use "2" for the Wi-Fi fix the
        // phone may replace, and "0" for a GPS fix that it leaves alone.
        server.watch(IMEI).kept.get("TLD").getAsJsonObject().getAsJsonObject("lct").addProperty("t", type);
        logIn();
        // the first latest-data reply starts the background scan
        Robolectric.buildActivity(LocationGMapActivity.class, new Intent(app, LocationGMapActivity.class)).setup();
        waitFor("the scan", () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        // Robolectric expects exactly one registered callback here, so a second scan started in
        // parallel would fail the setup.
        scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
    }

    /** A device advertising under a name comes in range. */
    private void advertise(String name) {
        // The address only has to be valid; the watch is told apart by its advertised name, not by
        // its MAC.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(device).setName(name);
        scan.onLeScan(device, -60, new byte[0]);
    }

    private static AMapLocation fix(double lat, double lon) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    private boolean reported() {
        // This matches any latest-location upload, whatever its body; the exact text is checked
        // separately.
        return server.received().stream().anyMatch(t -> t.startsWith("U_TRACKER_LATEST_LOCATION"));
    }

    @Test
    public void sendsThePhonesPositionForTheWatchNearby() throws Exception {
        openMapNearTheWatch("2");
        // The watch advertises a UART name built from the MD5 of its IMEI; any other name is
        // ignored.
        advertise(BleUtils.getUartName(BleUtils.EncoderByMd5(IMEI)));
        assertEquals(IMEI, LoveSdk.getLoveSdk().locatingImei);
        assertNotNull("AMap's location was asked for", LoveSdk.getLoveSdk().locationClient);
        LoveSdk.getLoveSdk().locationListener.onLocationChanged(fix(22.56, 114.07));
        waitFor("the phone's position sent for the watch", this::reported);
        // Longitude goes first and latitude second, both with six decimals. The number after the
        // first & changes from request to request.
        assertTrue(server.received().stream().anyMatch(t -> t.matches("U_TRACKER_LATEST_LOCATION&\\d+&\\{\"imei\":"
                + IMEI + ",\"longitude\":114\\.070000,\"latitude\":22\\.560000,\"mapType\":4}")));
    }

    @Test
    public void onlyForItsOwnWatchAWifiFixAndAPositionFarEnough() throws Exception {
        openMapNearTheWatch("2");
        advertise("ABCDEF"); // another device
        assertNull(LoveSdk.getLoveSdk().locationClient);
        advertise(BleUtils.getUartName(BleUtils.EncoderByMd5(IMEI)));
        // 0.00005° of latitude is about 5.6 m, and of longitude at 22.5° about 5.1 m. That makes
        // about 7.6 m from the last report, which is too near to be sent.
        LoveSdk.getLoveSdk().locationListener.onLocationChanged(fix(22.54005, 114.05005)); // about 7 m away
        // the scan window ends after five seconds
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // The service's pending work runs before the callbacks are checked, so the stopped scan
        // has really unregistered.
        runServices();
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        assertFalse(reported());
    }

    @Test
    public void notWhenTheWatchHasAGpsFix() throws Exception {
        openMapNearTheWatch("0");
        advertise(BleUtils.getUartName(BleUtils.EncoderByMd5(IMEI)));
        // With a GPS fix ("0"), hearing the watch never asks AMap for the phone's position.
        assertNull(LoveSdk.getLoveSdk().locationClient);
    }
}
