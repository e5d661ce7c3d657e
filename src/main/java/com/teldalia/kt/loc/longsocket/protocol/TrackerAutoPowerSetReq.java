package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.response.AutoPowerResponseData;

/**
 * Sets the automatic power on/off of a watch: "S_AUTO_POWER&seq&{"imei","enable","bootTime",
 * "shutdownTime","week"}", the shape R_MQ_AUTO_POWER returns; answered by R_S_AUTO_POWER.
 */
public class TrackerAutoPowerSetReq extends JsonReq {

    public static final String CMD = "S_AUTO_POWER";

    private AutoPowerResponseData data;

    /**
     * Leaves data null, which Gson writes as the body "null".
     */
    public TrackerAutoPowerSetReq() {
        super(CMD);
    }

    public TrackerAutoPowerSetReq(AutoPowerResponseData data) {
        super(CMD);
        this.data = data;
    }

    @Override
    protected Object para() {
        // Returns a JSON string, not a JSONObject. The keys are AutoPowerResponseData's field
        // names, as R_MQ_AUTO_POWER returns them.
        return new Gson().toJson(data);
    }
}
