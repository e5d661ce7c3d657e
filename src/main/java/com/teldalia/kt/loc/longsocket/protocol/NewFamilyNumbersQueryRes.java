package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.List;

/**
 * Reply to Q_FN_EX: "R_Q_FN_EX&0&seq&[{"imei","fns":[NewFamilyNumData…]}]" on success, else the
 * error text. The lists are cached per imei in LoveSdk.newFamilyNumbers, where the screens read
 * them on newfamilynumberquery.
 */
public class NewFamilyNumbersQueryRes extends Packet {

    public static final String CMD = "R_Q_FN_EX";

    /** One watch's numbers in the reply. */
    static class Numbers {
        String imei;
        List<NewFamilyNumData> fns;
    }

    private String msg;

    public NewFamilyNumbersQueryRes() {
        super(9068, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        status = args[offset];
        // The echoed sequence id is skipped. A missing list becomes "".
        msg = length > offset + 2 ? args[offset + 2] : "";
        // On failure the cache is untouched. On success msg keeps the raw JSON, and it is
        // broadcast as the message.
        if ("0".equals(status)) {
            store(msg);
        }
    }

    /** Caches each watch's list; malformed JSON leaves the cache as it was. */
    static void store(String json) {
        try {
            // Gson returns null for an empty string, so the loop throws and nothing is stored.
            List<Numbers> list = new Gson().fromJson(json, new TypeToken<List<Numbers>>() {
            }.getType());
            for (Numbers numbers : list) {
                // Each put replaces that watch's whole list, and a repeated imei keeps the last
                // one. Watches missing from the reply keep their cached lists. A watch without
                // "fns" is stored with null.
                LoveSdk.getLoveSdk().newFamilyNumbers.put(numbers.imei, numbers.fns);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.newfamilynumberquery", SocketManager.context, status, msg);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
