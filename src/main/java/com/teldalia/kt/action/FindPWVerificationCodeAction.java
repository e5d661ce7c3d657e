package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.FindPWVerificationCodeMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * First step of a password reset: asks for the reset code for an account.
 */
public class FindPWVerificationCodeAction extends KtAction {

    public FindPWVerificationCodeAction(Activity fromActivity, NetTask.IHttpHandler handler, String name) {
        super(fromActivity, handler);
        setMessage(new FindPWVerificationCodeMessage(fromActivity, name));
    }

    /** The step the server answered ("data"): 1 opens the reset form, 2 closes the screen with its text. */
    public int getStep() {
        // This is valid only after the reply has been parsed. The cast holds because the
        // constructor set this message type.
        return ((FindPWVerificationCodeMessage) getKtMessage()).getType();
    }
}
