/*
 * Decodes the R_G_DAILY_ACTIVITY reply into the shared LoveSdk activities list. decodeArgs reads
 * the status and skips one field. On "0" it replaces the list with a new one, then parses the next
 * argument as a JSON array of ActivityData and keeps only entries that have an activityDate. On
 * another status the argument is kept as msg. respond broadcasts only on success, where msg is
 * left unset, and then defers to Packet.respond.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.ActivityData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActivityTargetGetRes extends Packet {

    public static final String CMD = "R_G_DAILY_ACTIVITY";
    private String msg;

    public ActivityTargetGetRes() {
        super(9028, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        super.decodeArgs(args, start, count);
        int index = start;
        status = args[index++];
        index++;
        if (status.equals("0")) {
            String result = args[index];
            Gson gson = null;
            try {
                // The list is replaced before parsing, so a malformed payload leaves it empty
                // rather than holding the previous results.
                LoveSdk.getLoveSdk().activities=new ArrayList<>();
                gson = new Gson();
                // The anonymous TypeToken subclass carries the generic List<ActivityData> type
                // that Gson needs to build typed elements.
                List<ActivityData> list = gson.fromJson(result,new TypeToken<List<ActivityData>>() {}.getType());
                if(list!=null){
                for (ActivityData data : list) {
                    // Entries without an activityDate are dropped, so callers can rely on that
                    // field being set.
                    if(data.activityDate != null)
                        LoveSdk.getLoveSdk().activities.add(data);
                }
                }
            } catch (Exception ex) {
                // Parse errors are only printed; decoding continues and respond still runs with
                // status "0".
                ex.printStackTrace();
            }
        } else {
            msg = args[index];
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        if ("0".equals(status)) {
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.dailyactivityget", SocketManager.context, status, msg);
        }
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
