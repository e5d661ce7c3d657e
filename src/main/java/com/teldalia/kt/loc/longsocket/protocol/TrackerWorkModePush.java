/*
 * Applies a server push of work-mode settings for one or more trackers and announces it.
 * decodeArgs parses a JSON array from args[pos] and turns each entry into a TrackerWorkMode via
 * getInstance. Each entry yields interval, mode and sleep-period WearerPara values, which are
 * saved per imei. status is set to "0" only after every entry is handled. respond then broadcasts
 * status under the wearer-parameter push action with an empty message.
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

public class TrackerWorkModePush extends Packet {

    public static final String CMD = "P_WORK_MODE";

    // 推送下发了工作精灵的数据
    private String jsonString;

    public TrackerWorkModePush() {

        super(CMD);
    }

    protected void decodeArgs(String[] args, int pos, int end) {

        super.decodeArgs(args, pos, end);

        int i = pos;
        // This read is outside the try, so a missing argument at pos throws out of decodeArgs.
        jsonString = args[i++];

        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                TrackerWorkMode data = TrackerWorkMode.getInstance(jsonObject);

                List<WearerPara> wearerParaList = new ArrayList<>();
                // The interval is divided by 60 with a floor of 3: "60" gives 1 and is stored as
                // 3.
                wearerParaList.add(new WearerPara(data.getImei(), "locInterval", String.valueOf(Integer.parseInt(data.getInterval()) / 60 >= 3 ? Integer.parseInt(data.getInterval()) / 60 : 3), -1));
                wearerParaList.add(new WearerPara(data.getImei(), "locMode", data.getMode() != null ? data.getMode() : "1", -1));
                wearerParaList.add(new WearerPara(data.getImei(), "sleepPeriod", data.getStartTime() + data.getEndTime(), data.getSleepEnable() ? 1 : 0));

                LoveSdk.getLoveSdk().trackerData.setWearerSets(data.getImei(), wearerParaList);
            }
            // Any earlier exception skips this line, leaving status as Packet had it.
            status = "0";

        } catch (Exception e) {
        }

    }

    protected Packet dup() {

        // Returns this same instance.
        return this;

    }

    @Override
    public Packet respond(SocketManager manager) {

        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparapush", manager.context, status, "");
        return super.respond(manager);
    }
}
