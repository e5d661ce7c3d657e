/*
 * Decodes the reply to an HV work-mode set request for one tracker and writes only the settings
 * present in it into the SDK's tracker data. decodeArgs reads code and timeId, then on success
 * reads the JSON and an optional trailing message. It builds WearerPara entries from the
 * Gson-parsed TrackerWorkMode and stores the interval range. respond broadcasts code and msg under
 * the work-mode set action. Failures after the first two arguments are swallowed.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerWorkMode;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TrackerWorkModeHVSetRes extends Packet {

    public static final String CMD = "R_S_WORK_MODE_HV";

    private String code;
    private String timeId;
    private String message;
    private String msg;

    public TrackerWorkModeHVSetRes() {

        super(CMD);
    }
    
    protected void decodeArgs(String[] args, int pos, int end) {

        super.decodeArgs(args, pos, end);

        int i = pos;
        // code and timeId are read outside the try, so fewer than two arguments from pos make
        // decodeArgs throw.
        code = args[i++];
        timeId = args[i++];
        try {

            if ("0".equals(code)) {
                message = args[i++];
                // The check uses the whole array length, not end. A missing trailing message
                // becomes "" rather than null.
                if (args.length > i) {
                    msg = args[i++];
                } else {
                    msg = "";
                }
                
                // If message is the JSON literal null, Gson returns null, and the next field
                // access throws into the empty catch.
                TrackerWorkMode bean = new Gson().fromJson(message, TrackerWorkMode.class);

                List<WearerPara> wearerParaList = new ArrayList<>();

                if (!TextUtils.isEmpty(bean.mode))
                {
                    wearerParaList.add(new WearerPara(bean.getImei(), "locMode", bean.mode, -1));
                }
                if (!TextUtils.isEmpty(bean.interval))
                {
                    // There is no floor here, unlike the query replies: "90" gives 1 and "30"
                    // gives 0.
                    wearerParaList.add(new WearerPara(bean.getImei(), "locInterval", String.valueOf(Integer.parseInt(bean.interval) / 60), -1));
                }
                if (!TextUtils.isEmpty(bean.sleepStartTime))
                {
                    wearerParaList.add(new WearerPara(bean.getImei(), "sleepPeriod", bean.sleepStartTime + bean.sleepEndTime, bean.sleepEnabled ? 1 : 0));
                }
                // The interval switch is written even when the other fields are absent.
                wearerParaList.add(new WearerPara(bean.getImei(), "locSwh", bean.intervalEnabled ? "1" : "0", -1));
                LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.put(bean.imei, bean.intervalRange);
                LoveSdk.getLoveSdk().trackerData.setWearerSets(bean.getImei(), wearerParaList);
                
            } else {
                // On error, msg is args[pos + 2], the slot after timeId.
                msg = args[i++];
            }

        } catch (Exception e) {

        }

    }

    @Override
    public Packet respond(SocketManager manager) {
        if ("0".equals(code)) {
        }

        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerworkmodeset", manager.context, code, msg);
        return super.respond(manager);
    }

    protected Packet dup() {

        // Returns this same instance.
        return this;

    }
    
    
}
