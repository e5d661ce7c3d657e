package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.SplashImgGetMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Fetches the launcher picture (SplashImgGetMessage stores it in the preferences).
 */
public class SplashImgGetAction extends KtAction {

    public SplashImgGetAction(Activity fromActivity, NetTask.IHttpHandler handler) {
        super(fromActivity, handler);
        // There is no getter: the picture is read back from the preferences, where the message
        // stores it.
        setMessage(new SplashImgGetMessage(fromActivity));
    }
}
