package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.RsaCodeGetMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Fetches the socket login's RSA public key (RsaCodeGetMessage sets it in Utils).
 */
public class RsaCodeGetAction extends KtAction {

    public RsaCodeGetAction(Activity fromActivity, NetTask.IHttpHandler handler) {
        super(fromActivity, handler);
        // The socket login needs the key this message sets in Utils, so this has to finish before
        // it.
        setMessage(new RsaCodeGetMessage(fromActivity));
    }
}
