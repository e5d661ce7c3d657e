package com.teldalia.kt.action;

import android.content.Context;

import com.teldalia.kt.message.OldRegisterMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Registers an account the old way: by name, password and email, or (third-party login) by uid.
 */
public class OldRegisterAction extends KtAction {

    public OldRegisterAction(Context fromActivity, NetTask.IHttpHandler handler, String name, String password,
                             String email, String source) {
        super(fromActivity, handler);
        setMessage(new OldRegisterMessage(fromActivity, name, password, email, source));
    }

    public OldRegisterAction(Context fromActivity, NetTask.IHttpHandler handler, String uid, String password,
                             String source) {
        super(fromActivity, handler);
        setMessage(new OldRegisterMessage(fromActivity, uid, password, source));
    }
}
