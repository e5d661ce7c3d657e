package com.teldalia.kt.loc.data.response;

/**
 * Daily step target of a wearer (R_G_ACT_CFG).
 */
public class ActivityTargetResponseData {
    public String wearerId;
    /**
     * Steps per day; zero when the reply leaves it out.
     */
    public int stepsTarget;
}
