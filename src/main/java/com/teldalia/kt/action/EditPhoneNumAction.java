package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.EditPhoneNumMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Changes the user's phone number, confirmed by the code.
 */
public class EditPhoneNumAction extends KtAction {

    public EditPhoneNumAction(Activity fromActivity, NetTask.IHttpHandler handler, String memberId, String phone, String newPhone, String code) {
        super(fromActivity, handler);
        // code is the one EditPhoneVerificationCodeAction asked for to confirm this change from
        // phone to newPhone.
        setMessage(new EditPhoneNumMessage(fromActivity, memberId, phone, newPhone, code));
    }
}
