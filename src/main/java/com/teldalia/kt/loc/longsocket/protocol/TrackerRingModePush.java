/*
 * Decodes a push of wearers' ring modes and records each one as the wearer parameter "ringMode".
 * The argument is a JSON array, wrapped as {"data":...}, parsed into a separate instance whose
 * list is then walked. status is forced to "0" before parsing, so respond broadcasts "0" even when
 * parsing fails afterwards.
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
 * 铃声模式推送
 */
public class TrackerRingModePush extends Packet {
    public final static String CMD = "P_RI";
    public List<RingModeData> data;

    public TrackerRingModePush() {
        super(CMD);
    }

    /**
     * The arguments are ignored; this builds the same packet as the no-arg constructor.
     */
    public TrackerRingModePush(String username, String password, String mMccNnc, List<FamilyNumber> familyNumbers) {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int startIndex, int endIndex) {
        super.decodeArgs(args, startIndex, endIndex);
        try {
            mResponse = args[startIndex];
            // status is set before any parsing, so a malformed payload still ends with status "0".
            status = "0";
            Gson Gson = new Gson();
            mResponse = "{\"data\":" + mResponse + "}";
            TrackerRingModePush trackerRingModePush = Gson.fromJson(mResponse, TrackerRingModePush.class);
            if (trackerRingModePush != null) {
                if (trackerRingModePush != null && trackerRingModePush.data != null && trackerRingModePush.data.size() > 0) {
                    // Each wearer's ringing value is stored in its string form, with -1 as the
                    // final value.
                    for (RingModeData data : trackerRingModePush.data) {

                        // If the wearer already has a ringMode entry, its status is updated;
                        // otherwise a new WearerPara is appended straight to mWearerSets.
                        if (LoveSdk.getLoveSdk().trackerData.isWearerSetExist(data.imei, "ringMode"))
                            LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(data.imei, "ringMode", String.valueOf(data.ringing), -1);
                        else
                            LoveSdk.getLoveSdk().trackerData.mWearerSets.add(new WearerPara(data.imei, "ringMode", String.valueOf(data.ringing), -1));
                    }
                }
            }

        } catch (Exception e) {
            // Only a fixed message is logged, and entries processed before the failure keep their
            // updates.
            Log.e(CMD, "exception");
        }
    }

    @Override
    protected Packet dup() {
        return this;
    }

    @Override
    public Packet respond(SocketManager socketClient) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.ringmodepush", socketClient.context, status, "");
        return super.respond(socketClient);
    }

}
