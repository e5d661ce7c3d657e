/*
 * Starts a password reset for a phone number. The constructor posts the number, under the key
 * "param", together with the current language to "password_reset_requestEx?". parseJSON stores the
 * response's integer "data" in type, and getType returns it.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPWVerificationCodeMessage extends KtMessage {

    private String loginId;
    /**
     * Stays 0 until a response is parsed.
     */
    private int type = 0;

    public FindPWVerificationCodeMessage(Context context, String phone) {
        requestParameters.put("param", phone);
        requestParameters.put("locale", Utils.getLanguage());
        this.setRequestMethod("POST");
        try {
            this.setPostData(requestParameters.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("loginId", loginId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            // optInt returns 0 when "data" is missing or not numeric. It coerces numeric strings,
            // so both {"data":2} and {"data":"2"} make getType() return 2.
            type = dataJson.optInt("data");
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public String getInterfaceName() {
        return "password_reset_requestEx?";
    }

    @Override
    public String getOpt() {
        return "9";
    }

}
