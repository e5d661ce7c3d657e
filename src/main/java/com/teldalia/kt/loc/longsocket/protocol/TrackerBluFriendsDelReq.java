/*
 * Builds the request that deletes a watch's Bluetooth friends, sending the owner imei and the
 * friend identifiers as one JSON object.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 蓝牙好友删除
 */
public class TrackerBluFriendsDelReq extends Packet {
    public static final String CMD = "D_FRI";

    private String imei;
    private List<String> friends;

    public TrackerBluFriendsDelReq() {
        super(9064, CMD);
    }

    public TrackerBluFriendsDelReq(String imei, List<String> friends) {
        super(9064, CMD);
        this.imei = imei;
        this.friends = friends;
    }

    @Override
    protected String encodeArgs() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("imei", imei);
            JSONArray array = new JSONArray();
            // Each entry is copied into a JSON array in list order. A null friends list throws a
            // NullPointerException, which the JSONException catch does not handle.
            for (String friends : friends) {
                array.put(friends);
            }
            jsonObj.put("friend", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With imei A and friends B, C the result is &9064&{"imei":"A","friend":["B","C"]}; key
        // order is up to JSONObject.
        return String.format("&%s&%s", 9064, jsonObj);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
