/*
 * Pulls single string fields out of a JSON message: the top-level cmd, or the status inside the
 * para object. Each method parses the text afresh. It returns null if parsing fails or the field
 * is missing, because getString and getJSONObject throw JSONException, which is caught.
 */
package com.teldalia.kt.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToJson {
    private static String TAG = "ToJson";

    /**
     * CMD类型
     */
    public static String getCMDFromString(String jsonString) {
        String cmd = null;
        try {
            JSONObject jsonobject = new JSONObject(jsonString);
            cmd = jsonobject.getString("cmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmd;
    }

    /**
     * para中的status
     */
    public static String getStatusFromString(String jsonString) {
        String status = null;
        try {
            JSONObject jsonobject = new JSONObject(jsonString);
            JSONObject json1 = jsonobject.getJSONObject("para");
            status = json1.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

}
