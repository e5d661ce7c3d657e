/*
 * Logs in with an OAuth value. The constructor stores the value and login type and passes both to
 * postData. getRequestInfo sends the oauthValue with a client id as JSON. parseJSON keeps the
 * top-level "serverTime" and "uid" of the response, and the getters return them.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthLoginMessage extends KtMessage {
    private String oauthValue;
    private String loginType;

    private String uid;
    private String serverTime;

    public OauthLoginMessage(Context context, String oauthValue, String loginType) {
        this.oauthValue = oauthValue;
        this.loginType = loginType;
        // The OAuth value and login type are passed as postData's second and third arguments, in
        // place of fixed strings.
        postData(context, oauthValue, loginType);
    }

    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("oauthValue", oauthValue);
            object.put("clientId","YOUR_CLIENT_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            // Missing keys become "" through optString; the getters return null only before a
            // response is parsed.
            this.serverTime = dataJson.optString("serverTime");
            this.uid = dataJson.optString("uid");
        }
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String getInterfaceName() {
        return null;
    }


    @Override
    public String getOpt() {
        return "2";
    }

}
