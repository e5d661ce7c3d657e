package com.teldalia.kt.loc.data;

/**
 * A notice the server pushed about a watch (an operation, an alert …), as kept in the
 * lovearound_notice table. unread 0 means not yet viewed; a position of 0/0 means none. A stored notice's
 * suid is its row id (the table keeps no other), which the notices inbox hands to the map.
 */
public class TrackerNoticeData {
    public int id;
    public String suid;
    public String imei;
    public String memberId;
    public String functionName;
    public String title;
    public String content;
    public String operationTime;
    public double latitude;
    public double longitude;
    public int type;
    public int unread;

    public TrackerNoticeData(int id, String imei, String memberId, String functionName, String title, String content,
            String operationTime, String latitude, String longitude, int type, int unread) {
        this.id = id;
        // The row id as text, e.g. id 42 gives suid "42".
        this.suid = String.valueOf(id);
        this.imei = imei;
        this.memberId = memberId;
        this.functionName = functionName;
        this.title = title;
        this.content = content;
        this.operationTime = operationTime;
        // A null or non-numeric coordinate throws here; "0" yields the 0/0 value that means no
        // position.
        this.latitude = Double.parseDouble(latitude);
        this.longitude = Double.parseDouble(longitude);
        this.type = type;
        this.unread = unread;
    }
}
