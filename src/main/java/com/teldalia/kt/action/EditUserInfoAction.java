package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.EditUserInfoMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Saves the user's name and email (the mobile is kept in the message but not posted).
 */
public class EditUserInfoAction extends KtAction {

    public EditUserInfoAction(Activity fromActivity, NetTask.IHttpHandler handler, String uid, String name, String email, String mobile) {
        super(fromActivity, handler);
        // mobile is handed to the message with the other fields, but only name and email are
        // posted.
        setMessage(new EditUserInfoMessage(fromActivity, uid, name, email, mobile));
    }
}
