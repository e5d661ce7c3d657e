package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.EditPhoneVerificationCodeMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Asks for the code that confirms a change of the user's phone number.
 */
public class EditPhoneVerificationCodeAction extends KtAction {

    public EditPhoneVerificationCodeAction(Activity fromActivity, NetTask.IHttpHandler handler, String memberId, String phone, String newPhone) {
        super(fromActivity, handler);
        // Both the current and the new number go with the request; the outcome reaches the caller
        // only through the handler.
        setMessage(new EditPhoneVerificationCodeMessage(fromActivity, memberId, phone, newPhone));
    }
}
