/*
 * Routes messages posted to this handler back to the location utility. The location message
 * finishes the fix, and the address message saves the stored address under the utility's tag.
 */
package com.teldalia.kt.utils;

import android.os.Handler;
import android.os.Message;

class AMapLocationHandler extends Handler {
    final LocationMobileAMapUtil util;

    AMapLocationHandler(LocationMobileAMapUtil util) {
        this.util = util;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == util.locationMessage) {
            util.finishLocation();
        } else if (msg.what == util.addressMessage) {
            util.saveAddress(LocationMobileAMapUtil.addressName, util.tag);
        }
        super.handleMessage(msg);
    }
}
