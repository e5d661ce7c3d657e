package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerData;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pushed call white-list switches, "P_E_WL&[{"imei","on"},…]": each watch's "whiteList" setting
 * is replaced or added, then whitelistpush goes out with status "0".
 */
public class TrackerWhiteListPush extends Packet {

    public static final String CMD = "P_E_WL";

    public TrackerWhiteListPush() {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // Set before parsing, so whitelistpush reports "0" even if parsing stops partway. Entries
        // handled before the failure stay applied.
        status = "0";
        try {
            // With no tracker data, the first entry throws and the catch leaves everything
            // unchanged.
            TrackerData trackerData = LoveSdk.getLoveSdk().trackerData;
            JSONArray array = new JSONArray(args[offset]);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String imei = item.getString("imei");
                // getInt also accepts a numeric string. The value is stored as its decimal text,
                // e.g. 1 becomes "1".
                String on = String.valueOf(item.getInt("on"));
                // An existing whiteList entry is updated in place, so repeated pushes add no
                // duplicate for that imei.
                if (trackerData.isWearerSetExist(imei, "whiteList"))
                    trackerData.setWearerParaStatus(imei, "whiteList", on, -1);
                else
                    trackerData.mWearerSets.add(new WearerPara(imei, "whiteList", on, -1));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        // The message is empty; screens read the switches from trackerData.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.whitelistpush", SocketManager.context, status, "");
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
