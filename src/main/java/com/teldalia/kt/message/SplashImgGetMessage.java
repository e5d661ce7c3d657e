package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for the launcher (splash) picture; a reply whose "data" holds imgUrl is stored with its
 * enabledFrom/enableTo dates in the launcher picture preference.
 */
public class SplashImgGetMessage extends KtMessage {
    private Context context;

    public SplashImgGetMessage(Context context) {
        this.context = context;
    }

    @Override
    public String getRequestInfo() {
        // Nothing is posted: the method stays GET and the info is just "{}".
        return new JSONObject().toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        JSONObject data = dataJson.optJSONObject("data");
        // A reply without data or imgUrl leaves the stored picture alone; missing dates are stored
        // as "", as optString gives.
        if (data != null && data.has("imgUrl")) {
            PreferenceUtil.setLauncherPicPref(context, data.getString("imgUrl"), data.optString("enabledFrom"),
                    data.optString("enableTo"));
        }
    }

    @Override
    public String getURL() {
        // Served from the advert base, not the API base that KtMessage.getURL uses.
        return AD_HTTP + getInterfaceName();
    }

    @Override
    public String getInterfaceName() {
        return "api/splashImg";
    }

    @Override
    public String getOpt() {
        return "10";
    }
}
