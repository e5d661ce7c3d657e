/*
 * Decodes the reply to an HV work-mode query covering one or more trackers and writes each
 * tracker's location settings into the SDK's tracker data. decodeArgs turns each JSON entry into
 * four WearerPara values saved per imei: interval, mode, sleep period and interval switch. It also
 * stores each imei's interval range. respond then broadcasts code and msg under the
 * wearer-parameter query action. Exceptions during decoding are swallowed, so entries handled
 * before a failure stay saved and later ones are skipped.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerWorkMode;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TrackerWorkModeHVQueryRes extends Packet {

    public static final String CMD = "R_Q_WORK_MODE_HV";

    List<TrackerWorkMode> modes;

    private String message;
    private String code;
    private String msg;

    public TrackerWorkModeHVQueryRes() {

        super(CMD);
    }

    protected void decodeArgs(String[] args, int pos, int end) {

        super.decodeArgs(args, pos, end);

        int i = pos;

        try {

            code = args[i++];
            if ("0".equals(code)) {
                // The pre-increment skips args[pos + 1], so the JSON is args[pos + 2]. The error
                // branch below reads msg from args[pos + 1].
                message = args[++i];

                // The TypeToken keeps the List element type at runtime, so Gson builds
                // TrackerWorkMode objects.
                List<TrackerWorkMode> list = new Gson().fromJson(message, new TypeToken<List<TrackerWorkMode>>() {
                }.getType());
                if (list != null) {
                    for (TrackerWorkMode bean : list) {

                        List<WearerPara> wearerParas1 = new ArrayList<>();

                        // The interval is divided by 60 with a floor of 3: "600" gives 10, while
                        // "120" gives 2 and is stored as 3. A null or non-numeric interval throws
                        // and ends the loop.
                        wearerParas1.add(new WearerPara(bean.imei, "locInterval", String.valueOf(Integer.parseInt(bean.interval) / 60 >= 3 ? Integer.parseInt(bean.getInterval()) / 60 : 3), -1));
                        wearerParas1.add(new WearerPara(bean.imei, "locMode", bean.mode != null ? bean.mode : "1", -1));
                        // The sleep start and end strings are joined into one value, and the last
                        // argument carries the sleep switch as 1 or 0. The other entries use -1.
                        wearerParas1.add(new WearerPara(bean.imei, "sleepPeriod", bean.sleepStartTime + bean.sleepEndTime, bean.sleepEnabled ? 1 : 0));
                        wearerParas1.add(new WearerPara(bean.imei, "locSwh", bean.intervalEnabled ? "1" : "0", -1));
                        LoveSdk.getLoveSdk().trackerData.setWearerSets(bean.imei, wearerParas1);
                        LoveSdk.getLoveSdk().trackerData.mLocPeriodMaps.put(bean.imei, bean.intervalRange);
                        
                    }
                }

            } else {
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

        // On success decodeArgs leaves msg unset, so it is broadcast as null.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparaquery", manager.context, code, msg);
        return super.respond(manager);
    }
}
