/*
 * Decodes the reply to the mute-range query and broadcasts it. On status "0" it parses the payload
 * as a JSON list of per-device ranges and stores each device's ranges under its imei in the shared
 * quietTimes map. For any other status it only keeps the raw message. respond then broadcasts the
 * status with that message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.QuietTimeQueryResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @ClassName: QuietTimeQueryRes
 * @Description: 免打扰查询响应
 */
public class QuietTimeQueryRes extends Packet {
    public static final String CMD = "R_Q_MUTE_RANGE";
    private String msg;
    private QuietTimeQueryResponseData para ;
    public QuietTimeQueryRes() {
        super(9007,CMD);
    }


    @Override
    protected void decodeArgs(String[] s, int offset, int end) {
        super.decodeArgs(s, offset, end);
        // The status sits at offset, and one field after it is skipped, so the payload is read two
        // positions past the status.
        status = s[offset];
        offset++;
        offset++;
        try {
            if(status.equals("0"))
            {
                msg = s[offset];
                List<QuietTimeQueryResponseData> list = new Gson().fromJson(msg, new TypeToken<List<QuietTimeQueryResponseData>>(){}.getType());
                // Gson returns null for an empty message, so nothing is stored in that case.
                if(list!=null){
                    for(QuietTimeQueryResponseData q: list){
                        // Entries without an imei are skipped, because the map is keyed by imei.
                        if(q.imei != null)
                            LoveSdk.getLoveSdk().quietTimes.put(q.imei, q.mrs);
                    }
                }
            }
            else {
                msg = s[offset];
            }
        } catch(Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager main) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.quiettimequery",SocketManager.context,status,msg);
        return super.respond(main);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
