package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image captcha submission: sends the code read from the captcha image; when the server accepts it (code 0)
 * it sends the registration code to the phone given as loginName.
 */
public class SubImageVerificationCodeMessage extends KtMessage {
    private String mobile;
    private String captcha;
    private int captchaType;

    public SubImageVerificationCodeMessage(Context context, String mobile, String captcha, int captchaType) {
        this.mobile = mobile;
        this.captcha = captcha;
        this.captchaType = captchaType;
        // Only loginName and captcha are posted; captchaType appears just in getRequestInfo.
        requestParameters.put("loginName", mobile);
        requestParameters.put("captcha", captcha);
        this.setRequestMethod("POST");
        try {
            // If encoding fails the post data stays null and hasOutput() is false.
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
            object.put("captcha", captcha);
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
        // Must not contain "registration_img": NetTask reads such replies as an image.
        return "registration_captcha_img?";
    }

    @Override
    public String getOpt() {
        return "7";
    }
}
