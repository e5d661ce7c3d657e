/*
 * Handles a time-mode push that may cover several devices. The argument is a JSON array, and each
 * element maps onto this class's imei and hourTime24 fields. For each device the value is stored
 * as its "timeMode" wearer parameter, either updating the entry or adding a new one. respond then
 * broadcasts the resulting status.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TrackerTimeModePush extends Packet {
    public static final String CMD = "P_TM";

    public String imei;
    /**
     * Filled by Gson from the pushed JSON. It is saved as its string form, so a value of 1 is
     * stored as "1".
     */
    public int hourTime24;

    public TrackerTimeModePush() {
        super(CMD);
    }

    /**
     * Only sets the command. The given values are not stored in any field.
     */
    public TrackerTimeModePush(String imei, String ip, String port, List<FamilyNumber> fnList) {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int i, int length) {
        super.decodeArgs(args, i, length);

        try {
            mResponse = args[i];

            Gson gson = new Gson();

            // Gson fills the public fields of each element by name, so each JSON object needs
            // "imei" and "hourTime24" keys.
            List<TrackerTimeModePush> listPush = gson.fromJson(mResponse, new TypeToken<List<TrackerTimeModePush>>() {
            }.getType());
            for (TrackerTimeModePush trackerTimeModePush : listPush) {
                // Null elements and elements with an empty IMEI are skipped and leave stored data
                // as it was.
                if (null != trackerTimeModePush && !TextUtils.isEmpty(trackerTimeModePush.imei)) {
                    //**保存数据
                    if (LoveSdk.getLoveSdk().trackerData.isWearerSetExist(trackerTimeModePush.imei, "timeMode")) {
                        LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(trackerTimeModePush.imei, "timeMode", String.valueOf(trackerTimeModePush.hourTime24), -1);
                    } else {
                        LoveSdk.getLoveSdk().trackerData.mWearerSets.add(new WearerPara(trackerTimeModePush.imei, "timeMode",
                                String.valueOf(trackerTimeModePush.hourTime24), -1));
                    }
                }
            }
            // Reached only if the whole array was processed. On an exception, status keeps
            // whatever value it had before.
            status = "0"; // 默认是成功的
        } catch (Exception e) {
            Log.e(CMD, "exception");
        }

    }

    @Override
    public Packet respond(SocketManager mSocketManager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.timemodepush", SocketManager.context, status, "");
        return super.respond(mSocketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
