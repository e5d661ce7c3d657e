/*
 * Handles the server-pushed P_ALERT packet for alert areas. decodeArgs skips the first argument
 * and parses the second as a list of AlertArea, using the same wrapping trick as the get reply. It
 * then finds the wearer by the first area's imei. For that wearer it stores the areas in tracker
 * data and records the first area's enabled flag under "key_area_on". respond broadcasts on the
 * same action as AlertAreaGetRes.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.Areas;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * P_ALERT
 */
public class AlertAreaPush extends Packet {

    public static final String CMD = "P_ALERT";

    private List<AlertArea> data;
    private String msg;

    public AlertAreaPush(){
        super(9025,CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        super.decodeArgs(args,start,count);
        int index = start;
        // No status field is read from the push; status becomes "0" only after a known wearer has
        // been updated.
        index++;
        try{
                Gson gson=new Gson();
                // Wrapping the payload as {"data":[...]} lets Gson fill the data list of a
                // throwaway AlertAreaPush.
                String circleData = "[" + args[index].trim() + "]";
                circleData = "{\"data\":" + circleData + "}";
                AlertAreaPush res = gson.fromJson(circleData.trim(), AlertAreaPush.class);
                this.data = res.data;
                if (res != null && this.data != null && this.data.size() > 0){
                    // Only the first area's imei selects the wearer; pushes for an unknown imei
                    // change nothing.
                    Wearer w = LoveSdk.getLoveSdk().getWearerByImei(this.data.get(0).imei);
                    if (w != null) {
                        // A wearer with no areas gets a single Areas entry built from the first
                        // area's id.
                        if (w.areas == null || w.areas.size() < 1) {
                            List<Areas> areasList = new ArrayList<Areas>();
                            Areas area = new Areas(this.data.get(0).id);
                            areasList.add(area);
                            w.areas = areasList;
                        }
                        LoveSdk.getLoveSdk().trackerData.setAlertAreas(w.imei,w.id,this.data);
                        status = "0";
                        List<Map<String,String>> list=new ArrayList<Map<String,String>>();
                        Map<String, String> map =new HashMap<String, String>();
                        // The stored list is loaded first, but it is replaced below.
                        list = Utils.getPositionInfo(SocketManager.context, w.id, "key_area_on");
                        map.clear();
                        // For imei "123" with enabled true the stored value is "1231"; with
                        // enabled false it is "1230".
                        map.put(w.imei, w.imei+(this.data.get(0).enabled?1:0));
                        // The map always holds one entry at this point, so the stored list is
                        // replaced by a single-entry list.
                        if(map.size() > 0){
                            list.clear();
                            list.add(map);
                        }
                        // The list is saved per wearer id under the "key_area_on" key.
                        Utils.savePositionInfo(SocketManager.context,w.id,list, "key_area_on");
                    }
        }
        }catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        // msg is never assigned in this class, so the broadcast carries a null message.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.alertareaget", SocketManager.context, status, msg);
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
