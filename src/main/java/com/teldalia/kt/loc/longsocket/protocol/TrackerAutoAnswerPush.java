/*
 * Handles the server's auto-answer push. The payload, a bare JSON array, is wrapped as a data
 * field and parsed by Gson into a fresh instance of this class. Each entry is then merged into the
 * shared tracker data as an autoAnswer wearer setting. The status is forced to "0", and respond
 * broadcasts it with an empty message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AutoAnswerData;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

/**
 * @ClassName: TrackerAutoAnswerPush
 * @Description: 自动接听推送功能
 */
public class TrackerAutoAnswerPush extends Packet {
    public static final String CMD = "P_AA";
    /**
     * Filled only on the temporary instance that Gson builds in decodeArgs; the instance doing the
     * decoding keeps this field unset.
     */
    public List<AutoAnswerData> data;


    public TrackerAutoAnswerPush() {
        super(CMD);
    }

    public TrackerAutoAnswerPush(String recipient, String msgId, String content, List<FamilyNumber> familyLists) {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] s, int offset, int end) {
        super.decodeArgs(s, offset, end);
        try {
            mResponse = s[offset];
            // Set before parsing, so the status stays "0" even when parsing fails.
            status = "0";
            Gson gson = new Gson();
            // Wrapping lets Gson map the array onto the data list, so [{...}] becomes
            // {"data":[{...}]}.
            mResponse = "{\"data\":" + mResponse + "}";

            TrackerAutoAnswerPush push = gson.fromJson(mResponse, TrackerAutoAnswerPush.class);

            if (push != null && push.data != null && push.data.size() > 0) {
                for (AutoAnswerData autoAnswer : push.data) {
                    // An existing autoAnswer setting for the imei is updated in place; otherwise a
                    // new WearerPara is appended. auto_type is stored as a string.
                    if (LoveSdk.getLoveSdk().trackerData.isWearerSetExist(autoAnswer.imei, "autoAnswer"))
                        LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(autoAnswer.imei, "autoAnswer", String.valueOf(autoAnswer.auto_type), autoAnswer.auto_time);
                    else
                        LoveSdk.getLoveSdk().trackerData.mWearerSets.add(new WearerPara(autoAnswer.imei, "autoAnswer", String.valueOf(autoAnswer.auto_type), autoAnswer.auto_time));
                }
            }
        } catch (Exception e) {
            // On malformed JSON, entries merged before the failure stay in the tracker data.
            Log.e(CMD, "exception");
        }
    }

    @Override
    public Packet respond(SocketManager main) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.autoanswerpush", SocketManager.context, status, "");
        return super.respond(main);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
