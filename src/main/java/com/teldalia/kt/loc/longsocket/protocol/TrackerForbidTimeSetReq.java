package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.QuietTime;

import java.util.List;

/**
 * Sets the forbidden (class-time) ranges of a watch: "S_FORBID_RANGE&seq&{"imei","mrs":[…]}", laid
 * out as S_MUTE_RANGE; answered by R_S_FORBID_RANGE.
 */
public class TrackerForbidTimeSetReq extends QuietTimeSetReq {

    public static final String CMD = "S_FORBID_RANGE";

    public TrackerForbidTimeSetReq(String imei, List<QuietTime> ranges) {
        super(imei, ranges);
        // Only the command is replaced. The ranges are laid out by QuietTimeSetReq as for
        // S_MUTE_RANGE.
        cmd = CMD;
    }
}
