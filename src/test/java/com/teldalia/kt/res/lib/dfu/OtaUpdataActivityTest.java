package com.teldalia.kt.res.lib.dfu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.BleTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.GetMoreActivity2;
import com.teldalia.kt.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The watch's firmware update over Bluetooth LE. More's "Watch firmware update" asks the TMS server for a
 * newer firmware, downloads its .hex and opens the update screen, which finds the watch, orders it over the Nordic
 * UART service to restart in its bootloader, finds it again and hands the file to Nordic's DFU service.
 */
public class OtaUpdataActivityTest extends BleTest {

    private static final UUID UART = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID UART_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID UART_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DFU = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    private static final byte[] HEX = ":0400000001020304F2\n:00000001FF\n".getBytes(StandardCharsets.US_ASCII);

    /** What the watch's GATT server offers: its UART service, or in its bootloader Nordic's (legacy) DFU service. */
    private BluetoothGattService uart;
    private BluetoothGattCharacteristic tx;
    private boolean bootloader;
    private ActivityController<OtaUpdataActivity> shown;
    private OtaUpdataActivity screen;

    @Before
    public void gattServer() {
        uart = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(UART_RX, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        tx = new BluetoothGattCharacteristic(UART_TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        BluetoothGattService dfu = new BluetoothGattService(DFU, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic point = new BluetoothGattCharacteristic(UUID.fromString(
                "00001531-1212-efde-1523-785feabcd123"), BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        point.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        dfu.addCharacteristic(point);
        dfu.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00001532-1212-efde-1523-785feabcd123"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        shadowOf(watch).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(bootloader ? dfu : uart));
    }

    /** The user leaves the screen (its receiver stays in LocalBroadcastManager, which outlives the test, otherwise). */
    @After
    public void leave() {
        if (shown != null) {
            shown.pause().stop().destroy();
            shown = null;
        }
    }

    /** Opens the update screen with the Intent GetMoreActivity2 built, UartService bound to it as Android binds it. */
    private void openScreen(Intent intent) {
        leave();
        Intent bind = new Intent(app, UartService.class);
        UartService service = Robolectric.buildService(UartService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, UartService.class),
                service.onBind(bind));
        onTop(intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(OtaUpdataActivity.class, intent).setup();
        screen = shown.get();
    }

    /** The lines of the screen's log, a line repeated at once counted once. */
    private List<String> log() {
        List<String> lines = new ArrayList<String>();
        for (String line : ((TextView) screen.findViewById(R.id.ou_message)).getText().toString().split("\n")) {
            if (!line.isEmpty() && (lines.isEmpty() || !lines.get(lines.size() - 1).equals(line))) {
                lines.add(line);
            }
        }
        return lines;
    }

    private String item(int id) {
        return ((TextView) screen.findViewById(id).findViewById(R.id.ota_item_text_content)).getText().toString();
    }

    private View start() {
        return screen.findViewById(R.id.ou_update);
    }

    /** The GATT link the app opened last to the watch. */
    private BluetoothGatt lastGatt() {
        List<BluetoothGatt> gatts = shadowOf(watch).getBluetoothGatts();
        return gatts.get(gatts.size() - 1);
    }

    /** Start, the watch near: the screen finds it and opens the UART link, which the watch accepts. */
    private BluetoothGatt startAndConnect() throws Exception {
        int before = shadowOf(watch).getBluetoothGatts().size();
        start().performClick();
        near = true;
        waitNear("the link to the watch", () -> shadowOf(watch).getBluetoothGatts().size() > before);
        near = false;
        BluetoothGatt gatt = lastGatt();
        shadowOf(gatt).notifyConnection(ADDRESS);
        ShadowLooper.idleMainLooper();
        return gatt;
    }

    /** The watch notifies a reply on its UART TX. */
    private void reply(BluetoothGatt gatt, String text) {
        tx.setValue(text.getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
        ShadowLooper.idleMainLooper();
    }

    private Intent tapRow(GetMoreActivity2 more, int titleId) {
        ListView list = (ListView) more.findViewById(R.id.getmore_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.getmore2_item_name)).getText().toString().equals(more.getString(titleId))) {
                list.performItemClick(row, i, 0);
                ShadowLooper.idleMainLooper();
                return shadowOf(more).getNextStartedActivity();
            }
        }
        throw new AssertionError("More shows no " + more.getString(titleId));
    }

    private Intent dfuService() {
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(DfuService.class.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void firmwareFromMoreGoesToTheWatchsBootloader() throws Exception {
        server.watch(IMEI).productId = "KT04SE"; // a model updated over Bluetooth
        server.watch(IMEI).sVer = "KT04SE_sv65";
        server.http().setFirmware("KT04SE", "1.0.1", HEX);
        openHome();
        GetMoreActivity2 more = open(GetMoreActivity2.class, tapHome(R.string.function_more));
        assertNull(tapRow(more, R.string.setting_watchbluetooth));
        assertEquals("Checking for a watch firmware update…", ShadowToast.getTextOfLatestToast());
        Intent[] next = new Intent[1];
        waitFor("the firmware downloaded", () -> (next[0] = shadowOf(more).getNextStartedActivity()) != null);
        File file = new File(Utils.UPDATA_PATH + "KT04SE/uart.hex");
        assertArrayEquals(HEX, Files.readAllBytes(file.toPath()));

        openScreen(next[0]);
        assertEquals(asList("Kid", IMEI, "KT04SE_sv65", "0 KB"), asList(item(R.id.ota_name_layout),
                item(R.id.ota_imei_layout), item(R.id.ota_version_layout), item(R.id.ota_size_layout)));
        BluetoothGatt gatt = startAndConnect();
        // 3 s after connecting, the order: "kt*btota*" and the last four hex digits of the IMEI's MD5, upper case.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String md5 = md5(IMEI);
        assertEquals("kt*btota*" + md5.substring(28).toUpperCase() + "*",
                new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8));
        // The watch accepts and restarts in its bootloader; 15 s later the screen looks for it by its address.
        reply(gatt, "kt*btota*1");
        bootloader = true;
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        near = true;
        waitNear("the DFU service started", () -> dfuService() != null);
        near = false;
        Intent dfu = dfuService();
        assertEquals(ADDRESS, dfu.getStringExtra(DfuService.EXTRA_DEVICE_ADDRESS));
        assertEquals(md5.substring(0, 6).toUpperCase(), dfu.getStringExtra(DfuService.EXTRA_DEVICE_NAME));
        assertEquals(file.getPath(), dfu.getStringExtra(DfuService.EXTRA_FILE_PATH));

        // Nordic's DFU service runs (on its own thread) and connects to the bootloader; its progress reaches the
        // screen through LocalBroadcastManager. Robolectric's shadows stop it right after: the GATT shadow answers
        // the library's subscription to the DFU control point inside the write call, before the library waits for
        // that answer, so it waits on (and no shadow would answer the DFU opcodes that follow). The watch then
        // drops the link, and the library's error reaches the screen.
        waitFor("the DFU link", () -> lastGatt() != gatt);
        BluetoothGatt dfuGatt = lastGatt();
        shadowOf(dfuGatt).notifyConnection(ADDRESS);
        waitFor("the control point subscribed", () -> shadowOf(dfuGatt).getLatestWrittenBytes() != null);
        shadowOf(dfuGatt).notifyDisconnection(ADDRESS);
        waitFor("the error", () -> start().isEnabled());
        assertEquals(asList("Looking for the watch…", "Watch found", "Connected to the watch",
                "Sending the update command…", "Update command accepted", "Waiting for the watch…",
                "Looking for the watch…", "Updating the watch…", "Update failed (error 4096)"), log());
    }

    @Test
    public void noUpdateWhenTheServerHasNoNewerFirmware() throws Exception {
        server.watch(IMEI).productId = "KT04SE";
        server.watch(IMEI).sVer = "KT04SE_sv65";
        server.http().setFirmware("KT04SE", server.watch(IMEI).fVer, HEX);
        openHome();
        GetMoreActivity2 more = open(GetMoreActivity2.class, tapHome(R.string.function_more));
        tapRow(more, R.string.setting_watchbluetooth);
        waitFor("the answer", () -> "No watch firmware update available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void aFailedFirmwareDownloadOpensNoUpdate() throws Exception {
        server.watch(IMEI).productId = "KT04SE";
        server.watch(IMEI).sVer = "KT04SE_sv65";
        server.http().setFirmware("KT04SE", "1.0.1", HEX);
        File hex = new File(Utils.UPDATA_PATH + "KT04SE/uart.hex");
        hex.delete();
        assertTrue(hex.mkdirs()); // a folder where the file goes: the download cannot be written (and removes it)
        openHome();
        GetMoreActivity2 more = open(GetMoreActivity2.class, tapHome(R.string.function_more));
        tapRow(more, R.string.setting_watchbluetooth);
        waitFor("the failed download", () -> "Update failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void aFirmwareVersionWithoutSvHasNoUpdate() throws Exception {
        server.watch(IMEI).productId = "KT04SE";
        server.watch(IMEI).sVer = "KT04SE_1.0.0"; // no "sv" to read the software version after
        openHome();
        GetMoreActivity2 more = open(GetMoreActivity2.class, tapHome(R.string.function_more));
        assertNull(tapRow(more, R.string.setting_watchbluetooth));
        assertEquals("No watch firmware update available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateStopsWithAMessageWhenTheWatchFails() throws Exception {
        // The screen as GetMoreActivity2 opens it, first before the file was downloaded.
        String md5 = md5(IMEI);
        Intent intent = new Intent(app, OtaUpdataActivity.class).putExtra("updata", new UpdataBleFile("Kid", IMEI,
                "uart", "KT04SE", "uart", md5.substring(0, 6).toUpperCase(), "kt*btota*" + md5.substring(28) + "*"));
        File file = new File(Utils.UPDATA_PATH + "KT04SE/uart.hex");
        file.delete();
        openScreen(intent);
        assertEquals(asList("The firmware file is missing"), log());
        assertFalse(start().isEnabled());

        file.getParentFile().mkdirs();
        Files.write(file.toPath(), HEX);
        openScreen(intent);
        // Bluetooth off.
        shadowOf(adapter).setEnabled(false);
        start().performClick();
        shadowOf(adapter).setEnabled(true);
        // The watch not near: 10 s of scanning.
        start().performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(start().isEnabled());
        // The link drops before the order goes.
        shadowOf(startAndConnect()).notifyDisconnection(ADDRESS);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The watch answers the order otherwise: after 10 s the screen gives up and drops the link.
        BluetoothGatt gatt = startAndConnect();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        reply(gatt, "ERROR");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // A watch left in its bootloader, without the UART service.
        bootloader = true;
        startAndConnect();
        assertEquals(asList("The Bluetooth guard must be on to update",
                "Looking for the watch…", "Watch not found",
                "Looking for the watch…", "Watch found", "Connected to the watch", "Disconnected from the watch",
                "Could not send the update command",
                "Looking for the watch…", "Watch found", "Connected to the watch", "Sending the update command…",
                "The update command failed", "Disconnected from the watch",
                "Looking for the watch…", "Watch found", "Connected to the watch", "Disconnected from the watch"), log());
        assertTrue(start().isEnabled());
    }
}
