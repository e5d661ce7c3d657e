/*
 * Handles the reply to a work-mode set request, moving the store update from decoding to
 * responding. decodeArgs only splits out code, timeId, the JSON message and an optional msg. On
 * code "0", respond parses the JSON with TrackerWorkMode.getInstance and saves the settings
 * present in it per imei, then broadcasts code and msg. A message that is not valid JSON makes
 * respond return early without the broadcast.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerWorkMode;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrackerWorkModeSetRes extends Packet {

    public static final String CMD = "R_S_WORK_MODE";

    private String code;
    private String timeId;
    private String message;
    private String msg;

    public TrackerWorkModeSetRes() {

        super(CMD);
    }
    
    protected void decodeArgs(String[] args, int pos, int end) {

        super.decodeArgs(args, pos, end);

        int i = pos;
        // There is no try block here, so too few arguments make decodeArgs throw.
        code = args[i++];
        timeId = args[i++];
        if ("0".equals(code)) {
            message = args[i++];
            // The check uses the whole array length, and a missing trailing message becomes "".
            if (args.length > i) {
                msg = args[i++];
            } else {
                msg = "";
            }
        } else {
            // On error msg is args[pos + 2], the slot after timeId.
            msg = args[i++];
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        if ("0".equals(code)) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(message);
            } catch (Exception e) {
                e.printStackTrace();
                // Returns through super.respond, skipping both the store update and the broadcast.
                return super.respond(manager);
            }

            TrackerWorkMode data = TrackerWorkMode.getInstance(jsonObject);

            List<WearerPara> wearerParaList = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getMode()))
            {
                wearerParaList.add(new WearerPara(data.getImei(), "locMode", data.getMode(), -1));
            }
            if (!TextUtils.isEmpty(data.getInterval()))
            {
                // There is no floor: "90" gives 1. A non-numeric interval throws out of respond,
                // since nothing here catches it.
                wearerParaList.add(new WearerPara(data.getImei(), "locInterval", String.valueOf(Integer.parseInt(data.getInterval()) / 60), -1));
            }
            if (!TextUtils.isEmpty(data.getStartTime()))
            {
                wearerParaList.add(new WearerPara(data.getImei(), "sleepPeriod", data.getStartTime() + data.getEndTime(), data.getSleepEnable() ? 1 : 0));
            }

            // Unlike the HV set reply, no interval switch or interval range is written.
            LoveSdk.getLoveSdk().trackerData.setWearerSets(data.getImei(), wearerParaList);
        }

        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerworkmodeset", manager.context, code, msg);
        return super.respond(manager);
    }

    protected Packet dup() {

        // Returns this same instance.
        return this;

    }
    
    
}
