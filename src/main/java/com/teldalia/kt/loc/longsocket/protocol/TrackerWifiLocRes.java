/*
 * Decodes the reply to the Wi-Fi location upload into a status and a message, then broadcasts both
 * so a waiting screen can react.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.TrackerWifiResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

public class TrackerWifiLocRes extends Packet {

    public static final String CMD = "R_U_WIFI_LOCATION";

    /**
     * Never filled here; the broadcast uses only status and msg.
     */
    public TrackerWifiResponseData para;
    public String msg;

    public TrackerWifiLocRes() {
        super(9048, "R_U_WIFI_LOCATION");
    }

    @Override
    protected void decodeArgs(String[] args, int i, int length) {
        super.decodeArgs(args, i, length);
        try {
            // Both branches read the same index. For example, with i = 3, status comes from
            // args[3] and msg from args[5], because one argument is skipped.
            status = args[i++];
            if (status.equals("0")) {
                msg = args[++i];
            } else {
                msg = args[++i];
            }
        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }
    }

    @Override
    public Packet respond(SocketManager mSocketManager) {
        //发送广播，接口返回message
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wifilocationset", SocketManager.context, status, msg);
        return super.respond(mSocketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
