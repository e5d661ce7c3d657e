/*
 * Receives a tracker shutdown alert as three positional arguments: the imei, a cause index and the
 * message text. respond acts only when the message is non-empty. If
 * LoveAroundService.isActivityPager is set, it broadcasts to the app; otherwise it posts a system
 * notification.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.data.LocAlertLogData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.List;

public class TrackerShutdownPush extends Packet {
    private String msg;// 告警消息内容
    private String imei;
    private String causeIndex;
    public final static String CMD = "P_TSTP";
    public List<LocAlertLogData> data;

    public TrackerShutdownPush() {
        super(9077, CMD);
    }

    public TrackerShutdownPush(String tkID , String index , int id , String msgID) {
        super(9077, CMD);
    }

    @Override
    protected Packet dup() {
        return this;
    }
    @Override
    protected void decodeArgs(String[] args, int startIndex, int endIndex) {
        super.decodeArgs(args, startIndex, endIndex);
        try {
            // The fields are read positionally. A short argument list throws partway through, and
            // the fields read before that point keep their values.
            imei = args[startIndex++];
            causeIndex = args[startIndex++];
            msg = args[startIndex ++];
        } catch (Exception e) {
            Log.i(CMD, CMD);
        }
    }

    @Override
    public Packet respond(SocketManager socketClient) {
        if (!TextUtils.isEmpty(msg)) {
            if (LoveAroundService.isActivityPager) {
                // This broadcast carries the message followed by the imei, with no status
                // argument.
                SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackershutdownpush", socketClient.context, msg, imei);
            } else {
                NotifiMessage.notifyTrackerShutdown(SocketManager.context, imei, msg);
            }

        }
        return super.respond(socketClient);
    }
}
