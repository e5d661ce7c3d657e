/*
 * Extends the status/message reply with one device operation event, identified by IMEI and wearer.
 */
package com.teldalia.kt.loc.data.response;

public class OperationResponseData extends JSONResponseData {

    public String type;
    public String operation;
    public String imei;
    public String content;
    public String occurrenceTime;
    public String wearerId;

    public OperationResponseData() {

    }

}
