/*
 * Loads a member's profile. The constructor posts the member id and the current language as UTF-8
 * to "member_info?". parseJSON uses Gson to map the response's "data" object onto a fresh
 * instance, created with the no-argument constructor. It then copies name, email, qq, phone and
 * source from that instance onto this one, where the getters return them.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoMessage extends KtMessage {


    private String uid;
    private String email;

    private String name;

    private String qq;
    private String phone;
    private int source;


    public GetUserInfoMessage(Context context, String uid) {
        this.uid = uid;
        requestParameters.put("memberId", uid);
        requestParameters.put("locale",Utils.getLanguage());
        this.setRequestMethod("POST");
        try {
            this.setPostData(requestParameters.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GetUserInfoMessage() {
    }


    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            // If "data" is missing, jsonObject is null and toString throws inside the try. The
            // exception is caught, and msg stays the empty instance, so all copied fields become
            // null and source becomes 0.
            JSONObject jsonObject = dataJson.optJSONObject("data");

            Gson gson = new Gson();
            GetUserInfoMessage msg = new GetUserInfoMessage();
            try {
                // Gson matches JSON keys to the field names, so {"name":"Ann","source":2} makes
                // getMemName() return "Ann" and getSource() return 2. A mismatched type, such as a
                // non-numeric "source", throws; that exception is caught the same way.
                msg = gson.fromJson(jsonObject.toString(), GetUserInfoMessage.class);
            } catch (Exception e) {
            }
            if(msg != null){
                this.name = msg.name;
                this.email = msg.email;
                this.qq = msg.qq;
                this.phone = msg.phone;
                this.source = msg.source;
            }
        }
    }

    public String getMemName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }
    public int getSource() {
        return source;
    }

    @Override
    public String getInterfaceName() {
        return "member_info?";
    }

    @Override
    public String getOpt() {
        return "3";
    }
}
