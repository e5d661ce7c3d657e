package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.SubImageVerificationCodeMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Submits the captcha image's code, which has the registration SMS code sent.
 */
public class SubImageVerificationCodeAction extends KtAction {

    public SubImageVerificationCodeAction(Activity fromActivity, NetTask.IHttpHandler handler, String name, String code, int captchaType) {
        super(fromActivity, handler);
        // code is what the user read off the captcha image fetched for the same name.
        setMessage(new SubImageVerificationCodeMessage(fromActivity, name, code, captchaType));
    }
}
