package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.RegisterMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Registers an account with the phone number and the SMS code.
 */
public class RegisterAction extends KtAction {

    public RegisterAction(Activity fromActivity, NetTask.IHttpHandler handler, String name, String password, String code, String email) {
        super(fromActivity, handler);
        // name is the phone number that the SMS code, sent after the captcha step, went to.
        setMessage(new RegisterMessage(fromActivity, name, password, code, email));
    }
}
