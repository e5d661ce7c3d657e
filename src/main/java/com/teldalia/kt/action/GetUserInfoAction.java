package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.GetUserInfoMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Fetches the user's profile.
 */
public class GetUserInfoAction extends KtAction {

    public GetUserInfoAction(Activity fromActivity, NetTask.IHttpHandler handler, String uid) {
        super(fromActivity, handler);
        setMessage(new GetUserInfoMessage(fromActivity, uid));
    }

    /**
     * All getters read what the reply filled into the message, so call them only after the request
     * succeeded.
     */
    public String getName() {
        return ((GetUserInfoMessage) getKtMessage()).getMemName();
    }

    public String getEmail() {
        return ((GetUserInfoMessage) getKtMessage()).getEmail();
    }

    public String getMobile() {
        return ((GetUserInfoMessage) getKtMessage()).getPhone();
    }

    /**
     * This returns the same value as getMobile: both read the profile's phone.
     */
    public String getUserMobile() {
        return ((GetUserInfoMessage) getKtMessage()).getPhone();
    }

    public int getSource() {
        return ((GetUserInfoMessage) getKtMessage()).getSource();
    }
}
