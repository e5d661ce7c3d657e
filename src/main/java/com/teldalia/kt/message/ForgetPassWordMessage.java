/*
 * Resets a password with a captcha. The constructor posts the phone argument as "loginName",
 * together with the new password, the captcha and the current language, to "password_resetEx?".
 * The body is the UTF-8 string form of requestParameters. The response is not parsed.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWordMessage extends KtMessage {

    private String phone;
    private String email;
    private String password;
    private String captcha;

    public ForgetPassWordMessage(Context context, String phone, String email, String password, String captcha) {
        // The phone argument is the value sent as "loginName".
        requestParameters.put("loginName", phone);
        requestParameters.put("password", password);
        requestParameters.put("captcha", captcha);
        // The locale is read when the message is built, not when it is sent.
        requestParameters.put("locale",Utils.getLanguage());

        // POST is set before the body, so if getBytes throws, the stack trace is printed and no
        // body is set here.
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
            object.put("phone", phone);
            object.put("password", password);
            object.put("captcha", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @Override
    public String getInterfaceName() {
        return "password_resetEx?";
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
    }

    @Override
    public String getOpt() {
        return "5";
    }

}
