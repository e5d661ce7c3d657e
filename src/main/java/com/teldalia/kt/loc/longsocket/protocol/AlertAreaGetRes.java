/*
 * Decodes the R_G_ALERT_AREA reply into LoveSdk's tracker data. On status "0" it wraps the payload
 * so Gson can read it as a list of AlertArea. A non-empty list is stored for the current wearer.
 * On another status the next field becomes msg. respond always broadcasts the status and msg, then
 * defers to Packet.respond.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.response.AlertAreaResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class AlertAreaGetRes extends Packet {

    public static final String CMD = "R_G_ALERT_AREA";
    private AlertAreaResponseData para;
    private String msg;
    private List<AlertArea> data;

    public AlertAreaGetRes() {
        super(9025, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        super.decodeArgs(args,start,count);
        int index = start;
        status = args[index++];
        if (status.equals("0")) {
            msg = "";
            Gson gson = null;
            gson = new Gson();
            // On success one field after the status is skipped, so the payload comes from start+2.
            index++;
            // A payload {"id":3} becomes {"data":[{"id":3}]}. Gson can then fill the data list
            // field of a throwaway AlertAreaGetRes, and comma-separated objects become several
            // list entries.
            String data = "[" + args[index].trim() + "]";
            data = "{\"data\":" + data + "}";
            AlertAreaGetRes res = gson.fromJson(data.trim(), AlertAreaGetRes.class);
            this.data = res.data;
            // An empty or missing list is not stored. A non-empty one is stored under
            // currentWearer's imei and id.
            if(res != null&&this.data!=null&&this.data.size()>0)
                LoveSdk.getLoveSdk().trackerData.setAlertAreas(LoveSdk.getLoveSdk().currentWearer.imei,LoveSdk.getLoveSdk().currentWearer.id,this.data);
        }else{
            // Here index is start+1, so the failure text is read from the field right after the
            // status.
            msg = args[index];
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.alertareaget", SocketManager.context, status, msg);
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
