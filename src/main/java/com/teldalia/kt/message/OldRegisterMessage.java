/*
 * Registers an account at Utils.getUrl2Str() followed by "registration". Two constructors build
 * different POST bodies from requestParameters, each encoded as UTF-8. The first derives the login
 * name from source and mac through OauthPassword.getOauthName and uses the mac as uid and in a
 * generated email. The second takes a login name and an optional email, and adds a client id and
 * the current language.
 */
package com.teldalia.kt.message;

import android.content.Context;
import android.text.TextUtils;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.OauthPassword;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class OldRegisterMessage extends KtMessage {
    /**
     * Java picks the constructor by argument count: three strings after the context select this
     * one, and four select the next.
     */
    public OldRegisterMessage(Context context, String mac, String psd, String source) {
        String loginName = OauthPassword.getOauthName(source, mac);

        requestParameters.put("source", source);
        requestParameters.put("loginName", loginName);
        requestParameters.put("password", psd);
        // The same password is sent as both "password" and "confirmPassword", so the two always
        // match.
        requestParameters.put("confirmPassword", psd);
        // The email is the mac followed by a fixed domain suffix, so it changes whenever the mac
        // changes.
        requestParameters.put("email", mac + "@mail.example");
        requestParameters.put("uid", mac);

        this.setRequestMethod("POST");
        try {
            this.setPostData(requestParameters.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OldRegisterMessage(Context context, String loginName, String psd, String email, String source) {
        requestParameters.put("source", source);
        requestParameters.put("loginName", loginName);
        requestParameters.put("password", psd);
        requestParameters.put("confirmPassword", psd);
        // A null or empty email falls back to loginName followed by the same fixed domain suffix.
        if (TextUtils.isEmpty(email)) {
            requestParameters.put("email", loginName + "@mail.example");
        } else {
            requestParameters.put("email", email);
        }
        // The client id comes from Utils.getRegisterId(), and the locale from the language at
        // construction time.
        requestParameters.put("clientId", Utils.getRegisterId());
        requestParameters.put("locale", Utils.getLanguage());

        this.setRequestMethod("POST");
        try {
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
    public String getURL() {
        // Unlike the other messages, which end their interface names with "?", this one builds its
        // URL from Utils.getUrl2Str() and a name without "?".
        return Utils.getUrl2Str() + getInterfaceName();
    }


    @Override
    public String getInterfaceName() {
        return "registration";
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
    }


    @Override
    public String getOpt() {
        return "1";
    }

}
