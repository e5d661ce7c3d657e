/*
 * Requests the advertisement list and rebuilds the shared LoveAroundApp.mAdvList from the
 * response. Each entry of the "result" array becomes one AdvMessage carrying its id, link and
 * imgUrl. After a non-empty array has been added, the "com.teldalia.kt.advget" action is
 * broadcast. The request body is an empty JSON object, and the URL is AD_HTTP followed by
 * "api/adList".
 */
package com.teldalia.kt.message;

import android.content.Context;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.SendBroadcasts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvMessage extends KtMessage {

    public String id;
    public String link;
    public String imgUrl;
    public String title;


    public AdvMessage() {

    }

    public AdvMessage(Context context) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject jasonObject = new JSONObject();
        return jasonObject.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            // The shared list is cleared before "result" is checked, so a response with a missing
            // or empty array leaves the list empty and sends no broadcast.
            LoveAroundApp.mAdvList.clear();
            JSONArray result = dataJson.optJSONArray("result");
            if (result != null && result.length() > 0) {
                for (int i = 0; i < result.length(); i++) {
                    AdvMessage msg = new AdvMessage();
                    // getString throws JSONException when an entry lacks id, link or imgUrl;
                    // entries added before it stay in the list and the broadcast is skipped. title
                    // is not filled here.
                    msg.id = result.getJSONObject(i).getString("id");
                    msg.link = result.getJSONObject(i).getString("link");
                    msg.imgUrl = result.getJSONObject(i).getString("imgUrl");

                    LoveAroundApp.mAdvList.add(msg);
                }
                SendBroadcasts.sendBoastcasts("com.teldalia.kt.advget", LoveAroundApp.getInstance());
            }
        }
    }

    @Override
    public String getURL() {
        return AD_HTTP + getInterfaceName();
    }

    @Override
    public String getInterfaceName() {
        return "api/adList";
    }

    @Override
    public String getOpt() {
        return "10";
    }

}
