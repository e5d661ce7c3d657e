/*
 * Handles a server push carrying Bluetooth friend data. decodeArgs parses the JSON, picks out the
 * friend entry whose imei matches the current wearer, and stores the friend list in the SDK.
 * respond then either broadcasts the reason, message and imei while
 * LoveAroundService.isActivityPager is set, or raises a notification. Only the command name is
 * passed to Packet, with no numeric code.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.TrackerBluFriendsPushDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

/*
 * 蓝牙朋友推送
 */
public class TrackerBluFriendsPush extends Packet {
    public static final String CMD = "P_FRI";

    private TrackerBluFriendsPushDataResponseData data;
    private String imei = "";
    private String jsonData;

    private String message;
    private int reason;

    public TrackerBluFriendsPush() {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);

        int i = offset;
        jsonData = args[i++];
        jsonData = "{\"data\":" + jsonData + "}";
        Gson gson = new Gson();
        try {
            TrackerBluFriendsPush res = gson.fromJson(jsonData, TrackerBluFriendsPush.class);
            data = res.data;
            if (data != null) {

                if (data.friends != null && data.friends.size() > 0) {
                    // Scans every friend, and the last one whose imei equals the current wearer's
                    // wins. imei stays empty when there is no wearer or no match. A friend with a
                    // null imei throws and is caught below, which skips the list update.
                    for (int j = 0; j < data.friends.size(); j++) {
                        if (LoveSdk.getLoveSdk().currentWearer != null && data.friends.get(j).imei.equals(LoveSdk.getLoveSdk().currentWearer.imei)) {
                            imei = data.friends.get(j).imei;
                        }
                    }
                }

                LoveSdk.getLoveSdk().updateBluFriends(imei, data.friends);//更新对应手表的好友列表

                reason = data.reason;
                // message is copied only when reason is 0; for any other reason it keeps its
                // previous value.
                if (reason == 0) {
                    message = data.message;
                }
            }
        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        if (LoveAroundService.isActivityPager) {// 页面打开时发送广播显示新的蓝牙朋友，否则发通知
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerblufriendspush", SocketManager.context, String.valueOf(reason), message, imei);
        } else {
            NotifiMessage.notifyNewBleFriend(SocketManager.context, imei, message);
        }

        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
