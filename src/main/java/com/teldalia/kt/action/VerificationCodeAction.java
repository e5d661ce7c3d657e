package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.VerificationCodeMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Asks for the registration SMS code.
 */
public class VerificationCodeAction extends KtAction {

    public VerificationCodeAction(Activity fromActivity, NetTask.IHttpHandler handler, String name, int captchaType) {
        super(fromActivity, handler);
        // captchaType is passed through as given, as in the two captcha actions.
        setMessage(new VerificationCodeMessage(fromActivity, name, captchaType));
    }
}
