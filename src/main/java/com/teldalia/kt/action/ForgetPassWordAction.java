package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.ForgetPassWordMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Second step of a password reset: sets the new password with the code.
 */
public class ForgetPassWordAction extends KtAction {

    public ForgetPassWordAction(Activity fromActivity, NetTask.IHttpHandler handler, String name, String email, String password, String code) {
        super(fromActivity, handler);
        // code is the one FindPWVerificationCodeAction asked for, and name is the account it was
        // asked for.
        setMessage(new ForgetPassWordMessage(fromActivity, name, email, password, code));
    }
}
