package com.teldalia.kt.res.lib.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;

import java.io.File;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

/**
 * Updates the watch's firmware over Bluetooth LE: finds the watch by its advertised name, sends it
 * the update order over the UART service, waits for it to come back in its bootloader and lets
 * DfuService write the downloaded .hex file. Each step is logged on the screen.
 */
public class OtaUpdataActivity extends CustomTitleBarActivity {
    /** A scan gives up after this many ms (ScanTimeoutTask). */
    private static final long SCAN_PERIOD = 10000;

    BluetoothAdapter bluetoothAdapter;
    UartService uartService;
    UpdataBleFile orderBuilder;
    String filePath;
    Uri fileUri;
    String deviceAddress;
    boolean deviceFound;
    /** 20 while the UART link is up, 21 after it dropped (set by OtaReceiver). */
    int connectionState;
    boolean otaStarted;
    boolean orderTimeoutPending;
    int progressSum;
    Button startButton;
    /**
     * Created while the activity is built on the main thread, so its tasks run there. onDestroy
     * drops every pending one.
     */
    final Handler handler = new Handler();
    /**
     * Each scan has its own callback, because stopLeScan stops only the scan started with that
     * callback.
     */
    final BluetoothAdapter.LeScanCallback uartScanCallback = new NameScanCallback(this);
    final BluetoothAdapter.LeScanCallback dfuScanCallback = new AddressScanCallback(this);
    private TextView messageView;
    private ScrollView messageScroll;
    private final BroadcastReceiver receiver = new OtaReceiver(this);
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // uartService stays null until the asynchronous bind completes, and again after the
            // service goes away.
            uartService = ((UartService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uartService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_updata);
        setTitle(R.string.updata_title);
        titleLeftButton.setOnClickListener(this);
        startButton = (Button) findViewById(R.id.ou_update);
        startButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.ou_message);
        messageScroll = (ScrollView) findViewById(R.id.ou_scro);

        // The "updata" extra is required; without it this line throws.
        orderBuilder = (UpdataBleFile) getIntent().getSerializableExtra("updata");
        File file = new File(orderBuilder.getFilePath());
        filePath = file.getPath();
        // Both the path and the Uri are kept; DfuService strips the Uri before the library reads
        // it.
        fileUri = Uri.fromFile(file);
        showItem(R.id.ota_name_layout, R.string.updata_message_name, orderBuilder.nickName);
        showItem(R.id.ota_imei_layout, R.string.updata_message_imei, orderBuilder.imei);
        showItem(R.id.ota_version_layout, R.string.updata_message_version, LoveSdk.getLoveSdk().firmwareMap.get(orderBuilder.imei));
        // The size is whole KB, truncated: 1500 bytes shows "1 KB", and a missing file shows "0
        // KB".
        showItem(R.id.ota_size_layout, R.string.updata_message_size, file.length() / 1024 + " KB");
        if (!file.exists()) {
            showMessage(getString(R.string.updata_message_not_found_file));
            // With no file, the start button stays off, so no scan can begin.
            startButton.setEnabled(false);
        }

        bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // UartService closes its GATT link in onUnbind, so the unbind in onDestroy also ends the
        // connection.
        bindService(new Intent(this, UartService.class), connection, Context.BIND_AUTO_CREATE);
        // The UART events come from UartService, progress and errors from DfuService.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
        filter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
        filter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
        filter.addAction(DfuService.BROADCAST_PROGRESS);
        filter.addAction(DfuService.BROADCAST_ERROR);
        // A local broadcast reaches only senders in this process. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void showItem(int layoutId, int titleId, String content) {
        View item = findViewById(layoutId);
        ((TextView) item.findViewById(R.id.ota_item_text_title)).setText(titleId);
        ((TextView) item.findViewById(R.id.ota_item_text_content)).setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // A null adapter means the device has no Bluetooth.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                showMessage(getString(R.string.updata_message_not_run_blu));
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // DfuService runs in the foreground, on the library's notification channel.
                DfuServiceInitiator.createDfuNotificationChannel(this);
            }
            // The button stays off for the whole run, so a second press cannot start a second
            // scan.
            startButton.setEnabled(false);
            otaStarted = false;
            progressSum = 0;
            setScanning(true);
        } else if (v == titleLeftButton) {
            finish();
        }
    }

    /** The watch advertises the first six characters of the MD5 of its IMEI, upper case. */
    String getDeviceNamePrefix() {
        return orderBuilder.bleName;
    }

    /** Scans for the watch by name (NameScanCallback), before the order is sent. */
    void setScanning(boolean enable) {
        if (enable) {
            deviceFound = false;
            showMessage(getString(R.string.updata_message_start_scan));
            bluetoothAdapter.startLeScan(uartScanCallback);
            // Every scan posts its own timeout: true here for the name scan, false in
            // scanDfuDevice for the address scan.
            handler.postDelayed(new ScanTimeoutTask(this, true), SCAN_PERIOD);
        } else {
            bluetoothAdapter.stopLeScan(uartScanCallback);
        }
    }

    /** Scans for the restarted watch by address (AddressScanCallback), which then starts DfuService. */
    void scanDfuDevice(boolean enable) {
        if (enable) {
            // deviceFound is cleared here as in setScanning, so a hit from the earlier scan does
            // not count.
            deviceFound = false;
            showMessage(getString(R.string.updata_message_start_scan));
            bluetoothAdapter.startLeScan(dfuScanCallback);
            handler.postDelayed(new ScanTimeoutTask(this, false), SCAN_PERIOD);
        } else {
            bluetoothAdapter.stopLeScan(dfuScanCallback);
        }
    }

    /** Adds a line to the log; scan callbacks call it from a Bluetooth thread. */
    void showMessage(final String message) {
        // From the main thread this runs at once; from a Bluetooth thread it is queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.append(message + "\n");
                messageScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending scan timeouts are dropped, so they never touch a finished screen.
        handler.removeCallbacksAndMessages(null);
        if (bluetoothAdapter != null) {
            // Both scans are stopped, because either may still be running when the screen closes.
            bluetoothAdapter.stopLeScan(uartScanCallback);
            bluetoothAdapter.stopLeScan(dfuScanCallback);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        unbindService(connection);
    }
}
