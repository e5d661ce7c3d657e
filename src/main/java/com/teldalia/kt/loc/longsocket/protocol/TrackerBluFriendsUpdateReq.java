/*
 * Builds the request that updates one Bluetooth friend's details, packing them into a JSON object
 * after the code 9065.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 蓝牙好友更新
 */
public class TrackerBluFriendsUpdateReq extends Packet {
    public static final String CMD = "U_FRI";

    private String Id;
    private String imei;
    private String name;
    private int picId;
    private String friendImei;
    private String friendMobile;

    public TrackerBluFriendsUpdateReq() {
        super(9065, CMD);
    }

    /**
     * Callers must pass arguments in this order: id, owner imei, friend imei, picture id, name,
     * friend mobile. Every parameter except picId is a String, so the compiler cannot catch a swap
     * among them.
     */
    public TrackerBluFriendsUpdateReq(String id, String imei, String frientImei, int picId, String name, String friendMobile) {
        super(9065, CMD);
        this.Id = id;
        this.name = name;
        this.friendImei = frientImei;
        this.imei = imei;
        this.picId = picId;
        this.friendMobile = friendMobile;
    }

    @Override
    protected String encodeArgs() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", Id);
            jsonObj.put("imei", imei);
            jsonObj.put("friendImei", friendImei);
            jsonObj.put("name", name);
            jsonObj.put("friendMobile", friendMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Output looks like &9065&{"id":...}& with a trailing separator; org.json drops keys whose
        // value is null.
        return String.format("&%s&%s&", 9065, jsonObj);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
