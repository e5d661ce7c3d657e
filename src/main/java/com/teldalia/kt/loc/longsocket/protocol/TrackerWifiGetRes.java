/*
 * Decodes the reply to the Wi-Fi list request and forwards the status and message text in a
 * broadcast. A success reply's payload is wrapped under a "data" key before it is broadcast.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.data.response.TrackerWifiResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.List;

public class TrackerWifiGetRes extends Packet{
    public static final String CMD ="R_G_TRACKER_WIFI";
    public TrackerWifiResponseData para;
    /**
     * Never filled here; receivers get the payload only as the msg text.
     */
    public List<WiFiData> data;
    public String msg;

    public TrackerWifiGetRes() {
        super(9037,"R_G_TRACKER_WIFI");
    }

    @Override
    protected void decodeArgs(String[] args, int i, int length) {
        super.decodeArgs(args, i, length);
        try{
            // Reads the status and then skips one argument. For example, with i = 3, status comes
            // from args[3] and msg from args[5].
            status = args[i++];
            if(status.equals("0")){
                // Only status "0" gets the wrapper. For example, [...] becomes {"data":[...]},
                // while error text is passed on unchanged.
                msg = "{\"data\":"+args[++i]+"}";
            }else{
                msg = args[++i];
            }
        }catch (Exception e){
            Log.e("SocketManager", e.toString());
        }

    }

    @Override
    public Packet respond(SocketManager mSocketManager) {
        //发送广播，接口返回message
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerwifiget", SocketManager.context, status,msg);
        return super.respond(mSocketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
