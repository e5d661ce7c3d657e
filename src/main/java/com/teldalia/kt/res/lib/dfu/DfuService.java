package com.teldalia.kt.res.lib.dfu;

import android.app.Activity;
import android.content.Intent;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic's DFU service, which writes the firmware file to the watch once it runs its bootloader;
 * its notification leads back to the OTA screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Tapping the DFU notification opens the OTA screen.
        return OtaUpdataActivity.class;
    }

    /**
     * The OTA screen hands the .hex over both as a path and as a file:// Uri. The library prefers the Uri and asks the
     * ContentResolver for its name, which a file:// Uri has none of (the query returns null), so it takes the path.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // This must run before super, which reads the extras, so the library falls back to the
        // path.
        intent.removeExtra(EXTRA_FILE_URI);
        super.onHandleIntent(intent);
    }
}
