/*
 * Submits a phone-number change. The constructor puts the current and new numbers, the captcha and
 * the member id into requestParameters. Their string form is sent as the UTF-8 POST body to
 * "phone_modify?". The response is not parsed, and the request info and opt are empty strings.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneNumMessage extends KtMessage {

    public EditPhoneNumMessage(Context context, String memberId, String phone, String newPhone, String captcha) {
        requestParameters.put("phone", phone);
        requestParameters.put("newPhone", newPhone);
        requestParameters.put("captcha", captcha);
        requestParameters.put("memberId", memberId);

        this.setRequestMethod("POST");
        try {
            // The body is a snapshot of requestParameters at this point, so anything put later is
            // not sent.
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
        return "phone_modify?";
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
    }

    @Override
    public String getOpt() {
        return "";
    }

}
