/*
 * Handles the R_Q_LOCATION_DATA reply, which carries location alert settings per device.
 * decodeArgs reads a status, an id and a JSON array. It copies each entry's location infos, alert
 * times and alert logs into LoveSdk maps keyed by IMEI and asks LoveSdk to sync log types. respond
 * clears a pending delayed entry and broadcasts the status.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.NewLocalertTimeData;
import com.teldalia.kt.loc.data.response.NewLocAlertResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class NewLocAlertQueryRes extends Packet{
    public static final String CMD = "R_Q_LOCATION_DATA";
    private String jsonData;
    private String jsonID;
    public List<NewLocAlertResponseData> data;
    public List<NewLocalertData> locationInfos;
    public List<NewLocalertTimeData> locationTimes;
    public String imei;
    private String msg;

    public NewLocAlertQueryRes(){
        super(9071, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int pos, int size) {
        super.decodeArgs(args, pos, size);
        // These three reads sit outside the try, so too few arguments throw out of decodeArgs
        // instead of being logged.
        int i = pos;
        status = args[i++];
        jsonID = args[i++];
        jsonData = args[i++];

        // Wrapping the array as {"data": ...} lets Gson fill this class's data list.
        jsonData = "{\"data\":"+jsonData+"}";
        Gson gson = new Gson();
        try {
            NewLocAlertQueryRes mlocAlertResponseData = gson.fromJson(jsonData,NewLocAlertQueryRes.class);
            data = mlocAlertResponseData.data;

            if (data!=null && data.size()>0) {
                for (int j = 0; j < data.size(); j++) {
                    LoveSdk.getLoveSdk().localertDataMap.put(data.get(j).imei,data.get(j).locationInfos);
                    LoveSdk.getLoveSdk().localertTimeMap.put(data.get(j).imei,data.get(j).locationTimes);
                    LoveSdk.getLoveSdk().alertLogMap.put(data.get(j).imei,data.get(j).alertLogs);
                    // loginStatus is overwritten for each entry, so with several devices the last
                    // entry's value remains.
                    LoveSdk.getLoveSdk().loginStatus = data.get(j).pushNewHomeSchool;
                    LoveSdk.getLoveSdk().syncLogTypes(data.get(j).imei);
                }
            }
        } catch (Exception ex) {
            Log.e("SocketManager", ex.toString());
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        // The delayed entry keyed "10001" is removed before the broadcast.
        socketManager.removeDelayQ("10001");
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.newlocalertquery", SocketManager.context, status, msg);
        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
