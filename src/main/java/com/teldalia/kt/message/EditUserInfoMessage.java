/*
 * Updates a member's name and email. The constructor puts name, email, member id and the current
 * language into requestParameters and posts their string form as UTF-8 to "member_modify?". It
 * also stores the arguments so that getRequestInfo can build a second JSON object with uid,
 * memName, email and qq. The response is not parsed.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoMessage extends KtMessage {


    private String uid;
    private String email;
    private String memName;
    private String qq;

    public EditUserInfoMessage(Context context, String uid, String name, String email, String qq) {
        this.uid = uid;
        this.memName = name;
        this.email = email;
        this.qq = qq;

        // The name argument is sent under "name" in the POST body but under "memName" in
        // getRequestInfo. qq appears only in getRequestInfo.
        requestParameters.put("name", name);
        requestParameters.put("email", email);
        requestParameters.put("memberId", uid);
        // The locale is read once, when the message is constructed.
        requestParameters.put("locale",Utils.getLanguage());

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
            object.put("uid", uid);
            object.put("memName", memName);
            object.put("email", email);
            object.put("qq", qq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @Override
    public String getInterfaceName() {
        return "member_modify?";
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
    }

    @Override
    public String getOpt() {
        return "8";
    }

}
