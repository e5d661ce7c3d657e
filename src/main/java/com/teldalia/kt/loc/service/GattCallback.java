/*
 * Receives GATT events for the links that BluetoothLeService holds. It finds the device by walking
 * connectedGatts for the entry whose value equals the reporting gatt, so names are the service's
 * map keys. Connection changes update connectStates and mConnectFlag, and a disconnect schedules a
 * reconnect for that name. RSSI reads serve as a liveness check: a long run of identical values
 * marks the link lost and schedules a reconnect. Both paths also write the service's shared
 * current-device and timing fields.
 */
package com.teldalia.kt.loc.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class GattCallback extends BluetoothGattCallback {
    final BluetoothLeService service;
    /**
     * Per device name, these maps hold the last RSSI and how many reads in a row repeated it.
     */
    private final Map<String, Integer> lastRssiByName = new ConcurrentHashMap<>();
    private final Map<String, Integer> sameRssiCountByName = new ConcurrentHashMap<>();

    GattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        Iterator<Map.Entry<String, BluetoothGatt>> it = this.service.connectedGatts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BluetoothGatt> entry = it.next();
            String name = entry.getKey();
            if (entry.getValue().equals(gatt) && status == BluetoothGatt.GATT_SUCCESS) {
                // A positive RSSI returns from the whole method at once, so later map entries are
                // not checked for this read.
                if (rssi > 0) {
                    return;
                }
                // Each device keeps its own last RSSI; the same value 35 reads in a row counts as
                // a lost link.
                Integer lastRssi = this.lastRssiByName.get(name);
                int count;
                // For example, reads of -60, -60 and -61 give counts 0, 1 and 0. A value counts as
                // a repeat only against the last value stored for this name.
                if (lastRssi == null || lastRssi.intValue() != rssi) {
                    this.lastRssiByName.put(name, rssi);
                    count = 0;
                } else {
                    Integer prev = this.sameRssiCountByName.get(name);
                    count = (prev == null ? 0 : prev.intValue()) + 1;
                }
                this.sameRssiCountByName.put(name, count);
                this.service.lastRssi = rssi;
                this.service.sameRssiRepeatCount = count;
                // Any count from 0 to 34 marks the device connected again and rebroadcasts it.
                // Because the first read gives 0, the 36th identical read in a row is the one that
                // brings the count to 35.
                if (count < 35 && count >= 0) {
                    BluetoothLeService.mConnectFlag.put(name, true);
                    SendBroadcasts.sendBleConnected(this.service, name);
                } else if (count == 35) {
                    // Parking the count at -1000000 keeps further identical reads negative, so
                    // neither branch fires again until the RSSI changes and the count resets to 0.
                    this.sameRssiCountByName.put(name, -1000000);
                    this.service.sameRssiRepeatCount = -1000000;
                    this.service.deviceName = name;
                    this.service.scheduleReconnect(name);
                    // lastRssiReadTime is moved back by 10000 ms, the same as on a GATT disconnect
                    // below.
                    this.service.lastRssiReadTime = this.service.lastRssiReadTime - 10000;
                    Log.i("BLES", "onReadRemoteRssi.disconnect device" + name);
                }
            }
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Iterator<Map.Entry<String, BluetoothGatt>> it = this.service.connectedGatts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BluetoothGatt> entry = it.next();
            String name = entry.getKey();
            if (entry.getValue().equals(gatt)) {
                // The raw value is stored for getConnectState.
                this.service.connectStates.put(name, Integer.valueOf(newState));
                // The address is looked up before branching. If no address is stored, a disconnect
                // only updates the flag and the read time and schedules nothing.
                String address = this.service.addressByName.get(name);
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i("BLES", " onConnectionStateChange STATE_DISCONNECTED");
                    BluetoothLeService.mConnectFlag.put(name, false);
                    this.service.lastRssiReadTime = this.service.lastRssiReadTime - 10000;
                    if (address != null) {
                        this.service.deviceAddress = address;
                        this.service.deviceName = name;
                        this.service.scheduleReconnect(name);
                    }
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i("BLES", "onConnectionStateChange STATE_CONNECTED");
                    BluetoothLeService.mConnectFlag.put(name, true);
                    // Each connect resets rssiErrorCount to 2 and sets the read time to now.
                    this.service.rssiErrorCount = 2;
                    this.service.lastRssiReadTime = System.currentTimeMillis();
                }
            }
        }
    }
}
