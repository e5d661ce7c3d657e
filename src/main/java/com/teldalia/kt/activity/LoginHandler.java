/*
 * Drives a two-step reconnect through the login activity's handler: message 1001 stops the socket
 * service if the socket is not connected and schedules 1002 one second later, and 1002 starts a
 * fresh login through the SDK if the socket is still not connected.
 */
package com.teldalia.kt.activity;

import android.os.Handler;
import android.os.Message;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                if (!SocketManager.isConnected.get()) {
                    SocketUtils.stopSocketService(this.activity.getApplicationContext());
                    // If the socket connects within the 1000 ms delay, the 1002 check finds it
                    // connected and skips the login.
                    this.activity.handler.sendEmptyMessageDelayed(1002, 1000L);
                    return;
                }
                return;
            case 1002:
                if (!SocketManager.isConnected.get()) {
                    LoveSdk.getLoveSdk().login("", SocketManager.loginMethod);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
