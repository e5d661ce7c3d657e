/*
 * Decodes the reply to a work-mode query, saving per-tracker settings and reporting the result.
 * decodeArgs reads code and timeId. On success it parses a JSON array and turns each entry into
 * interval, mode and sleep-period WearerPara values stored per imei. Unlike the HV variant, it
 * stores no interval switch or interval range, and it reads the JSON directly after timeId.
 * respond broadcasts code and msg under the same query action as the HV reply, and all decoding
 * exceptions are swallowed.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerWorkMode;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerWorkModeQueryRes extends Packet {

    public static final String CMD = "R_Q_WORK_MODE";

    private String message;
    private String code;
    private String timeId;
    private String msg;

    public TrackerWorkModeQueryRes() {

        super(CMD);
    }

    protected void decodeArgs(String[] args, int pos, int end) {

        super.decodeArgs(args, pos, end);

        int i = pos;

        try {

            code = args[i++];
            timeId = args[i++];
            if ("0".equals(code)) {
                message = args[i++];
                // On success msg is set to "", so the broadcast carries an empty string rather
                // than null.
                msg = "";

                JSONArray jsonArray = new JSONArray(message);

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    TrackerWorkMode data = TrackerWorkMode.getInstance(jsonObject);

                    List<WearerPara> wearerParaList = new ArrayList<>();
                    // The interval is divided by 60 with a floor of 3: "900" gives 15 and "90"
                    // gives 3.
                    wearerParaList.add(new WearerPara(data.getImei(), "locInterval", String.valueOf(Integer.parseInt(data.getInterval()) / 60 >= 3 ? Integer.parseInt(data.getInterval()) / 60 : 3), -1));
                    wearerParaList.add(new WearerPara(data.getImei(), "locMode", data.getMode() != null ? data.getMode() : "1", -1));
                    wearerParaList.add(new WearerPara(data.getImei(), "sleepPeriod", data.getStartTime() + data.getEndTime(), data.getSleepEnable() ? 1 : 0));

                    LoveSdk.getLoveSdk().trackerData.setWearerSets(data.getImei(), wearerParaList);
                }

            } else {
                // On error msg is args[pos + 2], the slot after timeId.
                msg = args[i++];
            }
        } catch (Exception e) {

        }
    }

    protected Packet dup() {

        // Returns this same instance.
        return this;

    }
    
    
    @Override
    public Packet respond(SocketManager manager) {

        // The action is shared with the HV query reply.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparaquery", manager.context, code, msg);
        return super.respond(manager);
    }
}
