/*
 * Timer tick that plays a ringtone again while the device at the given address stays disconnected.
 * Once the device is back, or isActivityPager is set, it stops the ringtone and cancels both this
 * task and the service's ringtone timer.
 */
package com.teldalia.kt.loc.service;

import android.media.Ringtone;

import java.util.TimerTask;

class RingtoneTask extends TimerTask {
    final String address;
    final Ringtone ringtone;
    final BluetoothLeService service;

    RingtoneTask(BluetoothLeService service, String address, Ringtone ringtone) {
        this.service = service;
        this.address = address;
        this.ringtone = ringtone;
    }

    @Override
    public void run() {
        // After a reconnect the tick returns here without calling play below; cancel only
        // stops future runs.
        if (BluetoothLeService.isDeviceConnected(this.address)) {
            this.ringtone.stop();
            cancel();
            this.service.ringtoneTimer.cancel();
            return;
        }
        // Each tick calls play again, so the sound repeats once per timer period until a stop
        // condition holds.
        if (!LoveAroundService.isActivityPager) {
            this.ringtone.play();
        } else {
            this.ringtone.stop();
            cancel();
            this.service.ringtoneTimer.cancel();
        }
    }
}
