package com.teldalia.kt.res.lib.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic's DFU service, which writes the firmware file to the watch once it runs its bootloader;
 * its notification leads back to the OTA screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return OtaUpdataActivity.class;
    }
}
