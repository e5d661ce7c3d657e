/*
 * Sends a password change for one user. The constructor stores the uid and both passwords, then
 * calls postData with the uid and "1". getRequestInfo puts the passwords, the uid and the current
 * language into a JSON object. The response body is not read, and the interface name is null.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPassWordMessage extends KtMessage {
    private String newPassword;
    private String oldPassword;
    private String uid;

    public EditPassWordMessage(Context context, String uid, String oldPassword, String newPassword) {
        this.uid = uid;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        // The fields are assigned before this call, so they are already set if postData reads
        // getRequestInfo.
        postData(context, uid, "1");
    }

    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();
        try {
            // The old password goes under "password" and the new one under "newPassword".
            object.put("password", oldPassword);
            object.put("newPassword", newPassword);
            object.put("uid", uid);
            object.put("locale", Utils.getLanguage());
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
        return null;
    }


    @Override
    public String getOpt() {
        return "6";
    }
}
