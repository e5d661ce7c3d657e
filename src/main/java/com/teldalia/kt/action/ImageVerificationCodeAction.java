package com.teldalia.kt.action;

import android.app.Activity;
import android.graphics.Bitmap;

import com.teldalia.kt.message.ImageVerificationCodeMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Fetches the captcha image for the registration code.
 */
public class ImageVerificationCodeAction extends KtAction {

    public ImageVerificationCodeAction(Activity fromActivity, NetTask.IHttpHandler handler, String name, int captchaType) {
        super(fromActivity, handler);
        setMessage(new ImageVerificationCodeMessage(fromActivity, name, captchaType));
    }

    /**
     * This is the captcha picture taken from the reply; read it only after the request succeeded.
     */
    public Bitmap getBitmap() {
        return ((ImageVerificationCodeMessage) getKtMessage()).getBitmap();
    }
}
