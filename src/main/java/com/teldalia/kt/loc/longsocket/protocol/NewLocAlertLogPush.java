/*
 * Decodes the server's P_HS push about a location alert and decides whether the user sees it.
 * decodeArgs parses the JSON array argument, takes its first entry, builds a display message and
 * checks it against the per-IMEI alert list held by LoveSdk. respond then broadcasts, and for a
 * new alert either sends a second broadcast or shows a notification. LoveSdk.alertLogMap is shared
 * state that other packets also fill.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.LocAlertLogData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewLocAlertLogPush extends Packet {
    public static final String CMD = "P_HS";
    public List<LocAlertLogData> data;
    private String jsonData;
    private String msg;
    private String imei;

    public NewLocAlertLogPush() {
        super(9078, CMD);
    }

    public NewLocAlertLogPush(String in, String tldTime, int logType, String content) {
        super(9078, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int pos, int size) {
        super.decodeArgs(args, pos, size);
        try {
            Gson gson = new Gson();
            jsonData = args[pos++];
            // Wrapping the raw array as {"data": ...} lets Gson map it onto this class's own data
            // field.
            jsonData = "{\"data\":" + jsonData + "}";
            NewLocAlertLogPush mLocAlertLogPush = gson.fromJson(jsonData, NewLocAlertLogPush.class);
            data = mLocAlertLogPush.data;
            if (mLocAlertLogPush != null) {
                if (data != null && data.size() > 0) {
                    imei = data.get(0).imei;
                    // Only the first array entry is used. A tldTime that contains a colon is shown
                    // as is. Otherwise characters 8–9 and 10–11 are joined with a colon, so a
                    // value holding "0930" at those offsets is shown as 09:30.
                    msg = data.get(0).content + "  " + (data.get(0).tldTime.contains(":") ? data.get(0).tldTime
                            : (data.get(0).tldTime.substring(8, 10) + ":" + data.get(0).tldTime.substring(10, 12)));
                    List<LocAlertLogData> listLogs = new ArrayList<>();
                    listLogs.clear();
                    listLogs = LoveSdk.getLoveSdk().getAlertLogs(imei);
                    if (listLogs != null && listLogs.size() > 0) {
                        // skip alerts that are already stored
                        for (LocAlertLogData logData : listLogs) {
                            // An entry whose code and subcode pair is already cached returns
                            // early with no message, so respond() shows nothing.
                            if (logData.alertMsgCode==data.get(0).alertMsgCode && logData.alertMsgSubcode==data.get(0).alertMsgSubcode){
                                msg = null;
                                return;
                            }
                        }
                    } else {
                        listLogs = new ArrayList<>();
                        listLogs.clear();
                    }

                    // A new code pair is appended to the cached list, or to a fresh list when none
                    // exists, and stored back under the IMEI, so a repeat of the same push is
                    // later suppressed.
                    listLogs.add(new LocAlertLogData(imei, data.get(0).tldTime,
                            data.get(0).content,data.get(0).alertMsgCode,data.get(0).alertMsgSubcode));
                    LoveSdk.getLoveSdk().alertLogMap.put(imei, listLogs);
                }
            }
        } catch (Exception ex) {
            // Any parse failure, including a tldTime too short for the substrings, is only logged,
            // and respond() then runs with whatever msg was set before the failure.
            Log.i("P_HS", CMD);
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        // This broadcast is sent on every push, even when msg is null.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.localertupdateloc", SocketManager.context, msg, "",imei);
        // With a non-empty message, an in-app broadcast is sent while
        // LoveAroundService.isActivityPager is set; otherwise a system notification is shown.
        if (!TextUtils.isEmpty(msg)) {
            if (LoveAroundService.isActivityPager){
                SendBroadcasts.sendBoastcasts("com.teldalia.kt.newlocalertlogpush", SocketManager.context, msg, "",imei);
            }else {
                NotifiMessage.notifyNewLocAlert(SocketManager.context, "", msg);
            }
        }
        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
