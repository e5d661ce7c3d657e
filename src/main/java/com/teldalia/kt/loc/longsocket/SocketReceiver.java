package com.teldalia.kt.loc.longsocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the socket wake-up alarm and connectivity changes and hands them to SocketUtils.
 */
public class SocketReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so SocketUtils must return quickly.
        SocketUtils.onReceive(context, intent);
    }
}
