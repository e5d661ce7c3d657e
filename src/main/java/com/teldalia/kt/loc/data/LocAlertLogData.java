/*
 * Location alert log entry whose main and part status accessors are aliases for alertMsgCode and
 * alertMsgSubcode, and whose getTime and setTime work on tldTime rather than the separate time
 * field.
 */
package com.teldalia.kt.loc.data;

import com.teldalia.kt.loc.LoveSdk;

/**
 * 位置警报信息
 */
public class LocAlertLogData {
    public String imei;
    public String tldTime;
    public String time;
    public String content;
    public long wearerId;
    public int type;
    public int result;
    public long memberId;
    public String pushFrom;
    public long id;
    public long lastUpdatedTime;
    public String msg;
    public String locationTimeUpdate;
    public int alertMsgCode;
    public int alertMsgSubcode;

    public LocAlertLogData(String imei, String tldTime, String content, int mainStatus, int partStatus) {
        this.imei = imei;
        // The wearer id is looked up through LoveSdk by imei and converted with Long.valueOf, so
        // the SDK's wearer data is read each time this constructor runs.
        wearerId = Long.valueOf(LoveSdk.getLoveSdk().getWearerId(imei));
        this.tldTime = tldTime;
        this.content = content;
        this.alertMsgCode = mainStatus;
        this.alertMsgSubcode = partStatus;
    }

    public LocAlertLogData() {
    }

    public void setMainStatus(int mainStatus) {
        alertMsgCode = mainStatus;
    }

    public int getMainStatus() {
        return alertMsgCode;
    }

    public void setPartStatus(int partStatus) {
        alertMsgSubcode = partStatus;
    }

    public int getPartStatus() {
        return alertMsgSubcode;
    }

    public void setTime(String time) {
        this.tldTime = time;
    }

    public String getTime() {
        return tldTime;
    }
}
