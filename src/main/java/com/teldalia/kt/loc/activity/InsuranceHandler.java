/*
 * Main-thread handler that calls updateAdView on message 0, the message InsuranceAdLoadRunnable
 * sends after preparing the advert bitmap; other codes are ignored.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class InsuranceHandler extends Handler{
    final InsuranceActivity activity;

    InsuranceHandler(InsuranceActivity insuranceActivity) {
        this.activity = insuranceActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.updateAdView();
                break;
        }
    }
}
