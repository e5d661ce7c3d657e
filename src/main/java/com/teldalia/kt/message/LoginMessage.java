/*
 * Logs in with a login id and password. The constructor stores both and then calls postData with
 * "-1" and "1". getRequestInfo serialises the password, the loginId and a client id as JSON.
 * parseJSON keeps the top-level "serverTime" and "uid" of the response for the getters.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMessage extends KtMessage {

    private String loginId;
    private String password;

    private String uid;
    private String serverTime;

    public LoginMessage(Context context, String loginId, String password) {
        this.loginId = loginId;
        this.password = password;
        // The credentials are assigned before this call, so getRequestInfo can read them during
        // postData.
        postData(context, "-1", "1");
    }

    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("password", password);
            object.put("loginId", loginId);
            object.put("clientId","YOUR_CLIENT_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            // optString gives "" for a missing key. After a response is parsed the getters return
            // "" rather than null; before any response they return null.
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
