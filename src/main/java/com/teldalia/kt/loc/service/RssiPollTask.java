/*
 * Timer task that asks every connected GATT link for its RSSI, with the results arriving later in
 * the GATT callback. When the current deviceName has no GATT entry, it calls connect2 on the
 * service instead.
 */
package com.teldalia.kt.loc.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

class RssiPollTask extends TimerTask {
    final BluetoothLeService service;

    RssiPollTask(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Iterator<Map.Entry<String, BluetoothGatt>> it = this.service.connectedGatts.entrySet().iterator();
        // After the loop, deviceName holds the last key visited, so the next tick's containsKey
        // test passes as long as that entry exists.
        if (this.service.connectedGatts.size() > 0 && this.service.connectedGatts.containsKey(this.service.deviceName)) {
            while (it.hasNext()) {
                Map.Entry<String, BluetoothGatt> entry = it.next();
                String tName = entry.getKey();
                BluetoothGatt pGatt = entry.getValue();
                // Other links are skipped but still overwrite the current device.
                int pConnectState = this.service.getConnectState(tName);
                this.service.deviceAddress = this.service.addressByName.get(tName);
                this.service.deviceName = tName;
                if (pGatt != null && pConnectState == BluetoothProfile.STATE_CONNECTED) {
                    pGatt.readRemoteRssi();
                }
            }
            return;
        }
        // This line is reached when connectedGatts is empty or has no entry for deviceName.
        this.service.connect2(this.service.deviceName, false);
    }
}
