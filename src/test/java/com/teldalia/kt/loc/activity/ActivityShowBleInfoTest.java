package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.teldalia.kt.BleTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The Bluetooth guard. Home's "Bluetooth guard" turns it on and opens the proximity screen, whose scan finds
 * the watch by the name it advertises and tells when it is lost; Exit turns the guard off.
 */
public class ActivityShowBleInfoTest extends BleTest {

    /** The icon Home's grid shows for the guard. */
    private int guardIcon() {
        GridView grid = grid();
        View cell = grid.getAdapter().getView(cell(R.string.setting_bluetooth), null, grid);
        return shadowOf(((ImageView) cell.findViewById(com.ixdalin.pomokids.R.id.item_icon)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void guardFromHomeFindsTheWatchAndTellsWhenItIsLost() throws Exception {
        openHome();
        assertEquals(R.drawable.btn_fun_ble_selector, guardIcon());
        Intent next = tapHome(R.string.setting_bluetooth);
        assertEquals("Bluetooth guard on", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_function_ble_ing, guardIcon());
        ActivityShowBleInfo screen = open(ActivityShowBleInfo.class, next);
        View child = screen.findViewById(R.id.id_iv_child);
        assertEquals(View.GONE, child.getVisibility());

        // The watch comes near: the scan hears it, the child shows on the radar, and Home's guard turns "connected".
        near = true;
        waitNear("the watch found", () -> child.getVisibility() == View.VISIBLE);
        assertEquals("Connected to Kid's watch by Bluetooth", ShadowToast.getTextOfLatestToast());
        assertEquals(com.teldalia.kt.res.R.drawable.btn_function_ble_p, guardIcon());

        // It goes out of range: three scans without it, and the screen warns.
        near = false;
        waitFor("the watch lost", () -> child.getVisibility() == View.INVISIBLE);
        settle();
        assertTrue(dialogs().contains("Kid's watch is out of Bluetooth range"));

        // Exit turns the guard off: the scan stops, and Home shows the guard off.
        screen.findViewById(R.id.id_tv_exit).performClick();
        assertEquals("Bluetooth guard off", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        runServices();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertEquals(R.drawable.btn_fun_ble_selector, guardIcon());
    }

    @Test
    public void guardNeedsBluetoothOnAndRunsInTheBackground() throws Exception {
        openHome();
        // A phone without Bluetooth LE: the guard stays off and its screen does not open.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertNull(tapHome(R.string.setting_bluetooth));
        assertEquals("This phone does not support Bluetooth LE", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        // Bluetooth off: the guard asks Android to turn it on, and goes on once the user agrees (not when refused).
        shadowOf(adapter).setEnabled(false);
        Intent next = tapHome(R.string.setting_bluetooth);
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        assertEquals(R.drawable.btn_fun_ble_selector, guardIcon());
        shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth is not on", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setEnabled(true);
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("Bluetooth guard on", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_function_ble_ing, guardIcon());

        // "Background" leaves the screen with the guard on and its scan running.
        ActivityShowBleInfo screen = open(ActivityShowBleInfo.class, next);
        screen.findViewById(R.id.id_tv_run_bg).performClick();
        assertTrue(screen.isFinishing());
        runServices();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertEquals(R.drawable.btn_function_ble_ing, guardIcon());

        // Bluetooth switched off: Home stops the scan.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        settle();
        runServices();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }
}
