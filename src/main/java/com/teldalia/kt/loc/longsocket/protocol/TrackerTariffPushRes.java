/*
 * Handles a tariff push from the server. decodeArgs wraps the raw argument so Gson can fill the
 * data field, stores a copy of the tariff under the wearer found by IMEI, and resets a per-wearer
 * preference. respond then runs on the same instance and reads that data. If the tariff query
 * screen is not on top, it posts a notification. Otherwise it sends a broadcast.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.response.TrackerTariffDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

public class TrackerTariffPushRes extends Packet{

    public static final String CMD = "P_TARIFFS";

    /**
     * Stays null if decoding fails, and respond checks for that before it notifies.
     */
    private TrackerTariffDataResponseData data;
    private String jsonData;

    public TrackerTariffPushRes() {
        super(9060, "P_TARIFFS");
    }

    @Override
    protected void decodeArgs(String[] args, int i, int length) {
        super.decodeArgs(args, i, length);
        // Only the single argument at index i is read; any further arguments are ignored.
        jsonData = args[i];
        // Adds a "data" key around the payload so the object parses into this class's data field;
        // for example, {...} becomes {"data":{...}}.
        jsonData = "{\"data\":" + jsonData + "}";
        Gson gson = new Gson();
        try {
            data = gson.fromJson(jsonData, TrackerTariffPushRes.class).data;
            // The wearer is looked up by IMEI, so an unknown IMEI throws here, and the catch below
            // swallows it after logging.
            LoveSdk.getLoveSdk().saveTariff(LoveSdk.getLoveSdk().getWearerByImei(data.imei).getWearerId(), new TrackerTariffDataResponseData(data.imei,data.selType,data.result,data.currentTime,data.cwtSerialCode));
            // The stored value is "0&0" under "KEY_TARIFF_S" followed by the wearer id. Any
            // earlier step that throws skips this reset.
            Utils.setSharedPreferencesAll(SocketManager.context, "0&0", "KEY_TARIFF_S"+LoveSdk.getLoveSdk().getWearerIdByImei(data.imei),0);
        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }
    }

    @Override
    public Packet respond(SocketManager mSocketManager) {
        // A notification goes out only when the query screen is not in front; when it is, the
        // screen gets a broadcast instead.
        if (!ActivityTaskUtil.isTopActivity(SocketManager.context, ActivityTaskUtil.ACTIVITY_TASK_TARIFFS_QUERY)) {
            //通知
            String message = SocketManager.context.getString(R.string.setting_queryf_charge_notify);
            if (null != data) {
                // A selType of 0 picks the charge text; any other value picks the flow text.
                if (Integer.valueOf(data.selType) == 0) {
                    message = SocketManager.context.getString(R.string.setting_queryf_charge_notify);
                } else {
                    message = SocketManager.context.getString(R.string.setting_queryf_flow_notify);
                }
            }
            if (null != data) {
                NotifiMessage.notifyTariffResult(SocketManager.context, data.imei, message);
            }
        }else{
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackertariffpush", SocketManager.context, status, "");
        }
        return super.respond(mSocketManager);
    }

    @Override
    protected Packet dup() {
        // Returns this same instance instead of a copy.
        return this;
    }

}
