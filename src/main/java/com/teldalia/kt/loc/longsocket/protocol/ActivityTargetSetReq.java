/*
 * Builds the S_ACT_CFG request under code 9026, which sends a wearer ID and a steps target as
 * inline JSON.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class ActivityTargetSetReq extends Packet {
    public static final String CMD = "S_ACT_CFG";

    private String wearID;
    private String targetSteps;

    public ActivityTargetSetReq() {
        super(9026, CMD);
    }

    public ActivityTargetSetReq(String wearID, String targetSteps) {
        super(9026, CMD);
        this.wearID = wearID;
        this.targetSteps = targetSteps;
    }

    @Override
    protected String encodeArgs() {
        // For wearID "5" and targetSteps "8000" the result is
        // &9026&{"wearerId":5,"stepsTarget":8000}; both values go in unquoted, so they must be
        // numeric text.
        return String.format("&%s&{\"wearerId\":%s,\"stepsTarget\":%s}",9026,wearID,targetSteps);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
