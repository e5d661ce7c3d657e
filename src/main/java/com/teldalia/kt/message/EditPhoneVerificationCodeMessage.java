/*
 * Requests a verification code for a phone-number change. The constructor puts the current number,
 * the new number and the member id into requestParameters. Their string form is posted as UTF-8 to
 * "phone_mod_captcha?". The response is not parsed, and the request info and opt are empty.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneVerificationCodeMessage extends KtMessage {

    public EditPhoneVerificationCodeMessage(Context context, String memberId, String phone, String newPhone) {
        requestParameters.put("phone", phone);
        requestParameters.put("newPhone", newPhone);
        requestParameters.put("memberId", memberId);

        this.setRequestMethod("POST");
        try {
            // If getBytes throws, the stack trace is printed and the request keeps POST but gets
            // no body here.
            this.setPostData(requestParameters.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getRequestInfo() {
        return "";
    }


    @Override
    public String getInterfaceName() {
        return "phone_mod_captcha?";
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
    }

    @Override
    public String getOpt() {
        return "";
    }

}
