/*
 * Uploads a wearer's binding details. The two-argument constructor builds a JSON body from the
 * Wearer and switches the request to POST, with that body encoded as UTF-8. On a non-null
 * response, parseJSON stores 0 in shared preferences under "key_uploadinfo" followed by the
 * wearer's IMEI. The URL is fixed, and the interface name, opt and request info are all empty.
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器上传绑定信息
 */
public class BindInfoMessage extends KtMessage {

    /**
     * parseJSON builds its preference key from this wearer's imei; only the two-argument
     * constructor assigns it.
     */
    private Wearer wear;

    public BindInfoMessage() {

    }

    public BindInfoMessage(Context context, Wearer wear) {
        this.wear = wear;
        JSONObject jsonObject = new JSONObject();
        // With a null wearer nothing is put, and the request method and post data keep their
        // defaults.
        if (wear != null) {
            try {
                jsonObject.put("nickname", wear.name);
                jsonObject.put("height", (int) wear.height);
                // height and weight are cast to int, which drops the fraction: 172.6 is sent as
                // 172.
                jsonObject.put("weight", (int) wear.weight);
                // A gender of 0 is sent as 2; every other value is sent unchanged.
                jsonObject.put("gender", wear.gender == 0 ? 2 : wear.gender);
                jsonObject.put("birth", wear.dob);
                jsonObject.put("imei", wear.imei);
                jsonObject.put("watch_phone", wear.mobile);
                jsonObject.put("phone", wear.userMobile);
                jsonObject.put("relation", wear.relationshipName);

                // The method and body are set only after every field has been put, so a failure in
                // put or getBytes skips both.
                this.setRequestMethod("POST");
                this.setPostData(jsonObject.toString().getBytes("utf-8"));
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            Utils.setSharedPreferencesAll(Utils.mContext, 1, "key_uploadinfo" + wear.imei, 0);
        }
    }

    @Override
    public String getURL() {
        return "https://www.watch-service.example/skyloveS/watch/bind.do";
    }

    @Override
    public String getInterfaceName() {
        return "";
    }

    @Override
    public String getOpt() {
        return "";
    }

    @Override
    public String getRequestInfo() {
        return "";
    }
}
