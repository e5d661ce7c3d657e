package com.teldalia.kt.loc.longsocket.protocol;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.List;

/**
 * Reply to Q_WEARER: "R_Q_WEARER&0&seq&[Wearer…]" (fields as in loc.data.Wearer) on success, else
 * the error text. The list replaces the wearers of the tracker data; then each wearer's avatar,
 * location marks, location alerts, work mode and alert areas are fetched, wearerquery goes out
 * and the SDK handler gets message 1002 with "status_msg".
 */
public class WearerQueryRes extends Packet {

    public static final String CMD = "R_Q_WEARER";

    private String msg;

    public WearerQueryRes() {
        super(9021, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // After the command come status, sequence number, then the list or error text, so
        // "0&7&[...]" gives status "0" and msg "[...]"; a missing third field leaves msg empty.
        status = args[offset];
        msg = length > offset + 2 ? args[offset + 2] : "";
        if ("0".equals(status)) {
            try {
                // A list that fails to parse leaves the tracker data as it was; "[]" replaces the
                // wearers with an empty list.
                List<Wearer> wearers = new Gson().fromJson(msg, new TypeToken<List<Wearer>>() {
                }.getType());
                LoveSdk sdk = LoveSdk.getLoveSdk();
                // The tracker data also holds settings, marks and areas, so an existing one is kept.
                if (sdk.trackerData == null) {
                    sdk.trackerData = new TrackerData(wearers);
                } else {
                    sdk.trackerData.setWearers(wearers);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        // The follow-up fetches start only on success; the broadcast and the handler message below
        // go out on failure too.
        if ("0".equals(status)) {
            LoveSdk sdk = LoveSdk.getLoveSdk();
            sdk.startWearerSync();
            sdk.startWearerPoll();
            sdk.startWearerUpdate();
            sdk.startWearerRefresh();
            sdk.copyVoiceFolderIfNeeded();
        }
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerquery", SocketManager.context, status, msg);
        if (null != SocketManager.rspHandler) {
            Message dataMessage = SocketManager.rspHandler.obtainMessage();
            dataMessage.what = 1002;
            // Status and text joined by "_": status "0" with "[...]" gives "0_[...]".
            dataMessage.obj = status + "_" + msg;
            SocketManager.rspHandler.sendMessage(dataMessage);
        }
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
