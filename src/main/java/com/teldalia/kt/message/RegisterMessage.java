/*
 * Registers an account by phone. The constructor stores the login id, password, captcha and email.
 * It puts loginName, password, captcha, source and a client id into requestParameters and posts
 * their UTF-8 string form to "phoneRegistration?". The response is not parsed.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterMessage extends KtMessage {

    private String loginId;
    private String password;
    private String email;

    private String captcha;

    public RegisterMessage(Context context, String loginId, String password, String captcha, String email) {
        this.loginId = loginId;
        this.password = password;
        this.captcha = captcha;
        this.email = email;

        requestParameters.put("loginName", loginId);
        requestParameters.put("password", password);
        requestParameters.put("captcha", captcha);
        // source is put as the integer 6 rather than a string, so the body carries a JSON number.
        requestParameters.put("source", 6);
        requestParameters.put("clientId","YOUR_CLIENT_ID");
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
            object.put("password", password);
            object.put("loginId", loginId);
            object.put("captcha", captcha);
            // email is stored only for this object; the POST body built in the constructor does
            // not include it.
            object.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
    }

    @Override
    public String getInterfaceName() {
        return "phoneRegistration?";
    }

    @Override
    public String getOpt() {
        return "1";
    }

}
