/*
 * Decodes the reply to the tracker info query and spreads its fields into SDK-wide maps keyed by
 * imei. When the status is "0", the next arguments are a time and a JSON object, which is wrapped
 * as {"para":...} for Gson. productId feeds the extra-info and device-model maps, sVer feeds the
 * firmware map, and the whole para becomes relationResponse. Any other status reads an error
 * message instead. respond broadcasts the status with that message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.TrackerRelationResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

public class TrackerRelationQueryRes extends Packet {
    private String time;
    private String messageJson;
    private TrackerRelationResponseData para;

    private String errorMsg;
    public final static String CMD="R_G_TRACKER_INFO";

    public TrackerRelationQueryRes() {
        super(9066, CMD);
    }

    @Override
    protected Packet dup() {
        return this;
    }
    @Override
    protected void decodeArgs(String[] args, int startIndex, int endIndex){
        super.decodeArgs(args, startIndex, endIndex);
        Gson mGson= new Gson();
        try{
            // startIndex is post-incremented, so each read takes the next argument in order:
            // status, time, then the JSON.
            status=args[startIndex++];
            if(status.equals("0")) {
                time=args[startIndex++];
                messageJson=args[startIndex++];
                messageJson ="{\"para\":"+ messageJson+"}";
                TrackerRelationQueryRes tracker= mGson.fromJson(messageJson,TrackerRelationQueryRes.class);
                if(tracker!=null) {
                    para = tracker.para;
                    if(para!=null){
                        // productId counts as absent when it is null, empty or the literal "null";
                        // sVer below follows the same rule.
                        if(para.productId!=null && !para.productId.equals("") && !para.productId.equals("null")) {
                            // The feature lookup lowercases productId, but the device-model map
                            // stores it as received.
                            LoveSdk.getLoveSdk().extraInfoMap.put(para.imei, Utils.mFunMap.get(para.productId.toLowerCase()));
                            LoveSdk.getLoveSdk().deviceModelMap.put(para.imei, para.productId);
                        }
                        if(para.sVer!=null && !para.sVer.equals("") && !para.sVer.equals("null")) {
                            LoveSdk.getLoveSdk().firmwareMap.put(para.imei,para.sVer);
                        }
                    }
                    // relationResponse is replaced even when para is null, which clears any
                    // earlier result.
                    LoveSdk.getLoveSdk().relationResponse = para;
                }
            }else{
                // the error message follows one skipped field
                errorMsg=args[++startIndex];
            }
        }catch(Exception e){
            // Errors are only logged, including a failed reply too short to hold the message;
            // errorMsg then stays null and is broadcast that way.
            Log.e("SocketManager",e.toString());
        }
    }
    @Override
    public Packet respond(SocketManager socketClient) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerrelationquery", socketClient.context,status,errorMsg);
        return super.respond(socketClient);
    }

}
