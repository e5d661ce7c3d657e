/*
 * Decodes the reply to a Bluetooth friend query and replaces the currently selected wearer's
 * friend list in the SDK with the returned list, then broadcasts the status. The reply holds a
 * status, an identifier and a JSON array, read in that order from offset.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.TrackerBluFriendsDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

/*
 * 蓝牙好友查询返回
 */
public class TrackerBluFriendsQueryRes extends Packet {
    public static final String CMD = "R_" + TrackerBluFriendsQueryReq.CMD;

    private String jsonData;
    private String jsonID;
    private List<TrackerBluFriendsDataResponseData> data;

    private String errorMsg;

    public TrackerBluFriendsQueryRes() {
        super(9063, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);

        int i = offset;
        status = args[i++];
        jsonID = args[i++];
        jsonData = args[i++];
        // Wrapping lets Gson fill this class's data field, so [..] becomes {"data":[..]}.
        jsonData = "{\"data\":" + jsonData + "}";
        Gson gson = new Gson();
        try {
            TrackerBluFriendsQueryRes res = gson.fromJson(jsonData, TrackerBluFriendsQueryRes.class);
            data = res.data;
            // The list is filed under the current wearer's imei, not an imei taken from the reply.
            // With no current wearer the call throws and is only logged, and a null list is passed
            // on as it is.
            LoveSdk.getLoveSdk().updateBluFriends(LoveSdk.getLoveSdk().getCurrentWearer().imei, data);
        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerblufriendsquery", SocketManager.context, status, errorMsg);
        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
