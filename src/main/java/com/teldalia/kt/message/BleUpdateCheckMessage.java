/*
 * Asks whether a Bluetooth update exists for a tracker. The constructor stores the product id,
 * software version and Bluetooth version, and getInterfaceName turns them into query parameters.
 * getURL appends that string to Utils.getTmsUrlStr(). parseJSON copies "btFileUrl" from the
 * response's "data" object into bleFileUrl, which getBleUpdateUrl returns.
 */
package com.teldalia.kt.message;

import android.content.Context;
import android.text.TextUtils;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BleUpdateCheckMessage extends KtMessage {
    public String productId;
    public String sVersion;
    public String bVer;
    /**
     * Stays null until a parsed response contains "btFileUrl", so callers can treat null as no
     * update found.
     */
    public String bleFileUrl;

    public BleUpdateCheckMessage() {
    }

    public BleUpdateCheckMessage(Context context, String productId, String sVersion, String bVer) {
        this.productId = productId;
        this.sVersion = sVersion;
        this.bVer = bVer;
    }

    @Override
    public String getRequestInfo() {
        // The request info is an empty JSON object, because every parameter is already in the URL.
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            JSONObject jsonObject = dataJson.optJSONObject("data");
            // optJSONObject returns null when "data" is absent or not an object.
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                if (jsonObject.has("btFileUrl")) {
                    // throws if the version field is missing
                    jsonObject.getString("btVersion");
                    String btFileUrl = jsonObject.getString("btFileUrl");

                    bleFileUrl = btFileUrl;
                }
            }
        }
    }

    public String getBleUpdateUrl(){
        return bleFileUrl;
    }


    @Override
    public String getInterfaceName() {
        // The values are concatenated without URL encoding. Product "K1", version "2.0" and
        // Bluetooth "1.3" give
        // "bluetoothUpdate?trackerType=K1&trackerSoftVersion=2.0&btVersion=1.3". A null field
        // appears as "null".
        return "bluetoothUpdate?trackerType="+productId+ "&trackerSoftVersion=" + sVersion + "&btVersion=" + bVer;
    }
    @Override
    public String getURL() {
        return Utils.getTmsUrlStr()+ getInterfaceName();
    }

    @Override
    public String getOpt() {
        return "10";
    }
}
