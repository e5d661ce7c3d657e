package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerData;
import com.teldalia.kt.loc.data.Wearer;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to C_WEARER: "R_C_WEARER&0&seq&{Wearer}" on success, else the error text. The new wearer
 * is appended to the wearer list, where the screens take it as the last element on weareradd.
 */
public class WearerAddRes extends StatusRes {

    public static final String CMD = "R_C_WEARER";

    public WearerAddRes() {
        super(CMD, "com.teldalia.kt.weareradd");
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        if ("0".equals(status)) {
            try {
                // Wrapped in a one-element list, the shape TrackerData takes.
                List<Wearer> added = new ArrayList<Wearer>();
                added.add(new Gson().fromJson(msg, Wearer.class));
                LoveSdk sdk = LoveSdk.getLoveSdk();
                // When there is no tracker data yet, the new wearer starts it.
                if (sdk.trackerData == null) {
                    sdk.trackerData = new TrackerData(added);
                } else {
                    sdk.trackerData.setData(added, null, null, null, null);
                }
            } catch (Exception e) {
            }
            // Cleared even if parsing failed, so the broadcast carries status "0" and no JSON. The
            // screens read the wearer list.
            msg = "";
        }
    }
}
