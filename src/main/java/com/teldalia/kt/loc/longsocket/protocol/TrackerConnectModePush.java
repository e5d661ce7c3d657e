/*
 * Handles a pushed list of watch connection modes. Each entry's connect_mode is written into the
 * SDK's wearer settings under the key connectMode, either updating an existing setting or
 * appending a new WearerPara. respond then broadcasts status 0 with an empty message. The
 * four-argument constructor ignores all of its arguments.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.RingModeData;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

/**
 * 手表连接模式推送.
 */
public class TrackerConnectModePush extends Packet {
    public static final String CMD = "P_CM";

    public List<RingModeData> data; //接收数据

    public TrackerConnectModePush() {
        super(CMD);
    }

    public TrackerConnectModePush(String cmd, String imei, String sn,
                                  List<FamilyNumber> familyNumbers) {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        try {
            int i = offset;
            // mResponse is a Packet field. The raw array is wrapped as {"data":[...]} so Gson can
            // fill the data field of a fresh instance.
            mResponse = args[i++];
            mResponse = "{\"data\":" + mResponse + "}";
            // status is forced to 0 as soon as the first field is read, even if parsing below
            // fails.
            status = "0";

            Gson gson = new Gson();
            TrackerConnectModePush res = gson.fromJson(mResponse, TrackerConnectModePush.class);
            if (res != null) {
                if (res.data != null && res.data.size() > 0) {
                    for (RingModeData resData : res.data) {
                        if (LoveSdk.getLoveSdk().trackerData.isWearerSetExist(resData.imei, "connectMode")) {
                            // The mode is stored as text and passed with -1, so connect_mode 2 on
                            // an existing entry becomes the string 2.
                            LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(
                                    resData.imei, "connectMode",
                                    String.valueOf(resData.connect_mode),
                                    -1);
                        } else {
                            LoveSdk.getLoveSdk().trackerData.mWearerSets.add(
                                    new WearerPara(
                                            resData.imei, "connectMode",
                                            String.valueOf(resData.connect_mode),
                                            -1));
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any parse or update failure is logged with only the command name, and entries
            // processed earlier stay applied.
            Log.e(CMD, "exception");
        }

    }

    @Override
    public Packet respond(SocketManager socketManager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.connectmodepush", SocketManager.context, status, "");
        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
