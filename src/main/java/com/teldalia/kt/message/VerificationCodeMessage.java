package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration SMS code request: asks the server to send a code to the phone given as loginName.
 */
public class VerificationCodeMessage extends KtMessage {
    private String mobile;
    private int captchaType;

    public VerificationCodeMessage(Context context, String mobile, int captchaType) {
        this.mobile = mobile;
        this.captchaType = captchaType;
        // Only loginName is posted, as for the image code; captchaType appears just in getRequestInfo.
        requestParameters.put("loginName", mobile);
        this.setRequestMethod("POST");
        try {
            // A failed encoding is only printed; the request then has no body.
            this.setPostData(requestParameters.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("loginName", mobile);
            object.put("captchaType", captchaType);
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
        // The trailing "?" is kept in the URL getURL builds from the API base.
        return "registration_captcha?";
    }

    @Override
    public String getOpt() {
        return "4";
    }
}
