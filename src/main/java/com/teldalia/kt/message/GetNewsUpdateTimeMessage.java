/*
 * Fetches the date of the latest article. The request info is an empty JSON object, and the URL is
 * AD_HTTP followed by "lastArticleDate". parseJSON copies "data.lastDate" into lastDate, and
 * getLastDate returns it.
 */
package com.teldalia.kt.message;

import android.content.Context;
import android.text.TextUtils;

import com.teldalia.kt.network.KtMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsUpdateTimeMessage extends KtMessage {

    /**
     * Stays 0 until a response containing "data.lastDate" is parsed.
     */
    public long lastDate;

    public GetNewsUpdateTimeMessage() {

    }

    public GetNewsUpdateTimeMessage(Context context) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject jasonObject = new JSONObject();
        return jasonObject.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            JSONObject data = dataJson.optJSONObject("data");
            // The "data" object may be missing or not an object; the has check guards the
            // inner key.
            if (data != null && !TextUtils.isEmpty(data.toString()) && data.has("lastDate")) {
                // getLong accepts a number or a numeric string, so both 1700 and "1700" give 1700.
                // Any other value throws JSONException and leaves lastDate unchanged.
                lastDate = data.getLong("lastDate");

            }
        }
    }

    public long getLastDate() {
        return lastDate;
    }

    @Override
    public String getURL() {
        return AD_HTTP + getInterfaceName();
    }

    @Override
    public String getInterfaceName() {
        return "lastArticleDate";
    }

    @Override
    public String getOpt() {
        return "10";
    }

}
