/*
 * Checks once, when run, whether the device at the stored address is connected, and passes the
 * address to the service's handleDisconnect if it is not.
 */
package com.teldalia.kt.loc.service;

class ConnectCheckRunnable implements Runnable {
    final String address;
    final BluetoothLeService service;

    ConnectCheckRunnable(BluetoothLeService service, String address) {
        this.service = service;
        this.address = address;
    }

    @Override
    public void run() {
        if (!BluetoothLeService.isDeviceConnected(this.address)) {
            this.service.handleDisconnect(this.address);
        }
    }
}
