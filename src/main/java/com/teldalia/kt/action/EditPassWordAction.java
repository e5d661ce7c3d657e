package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.EditPassWordMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Changes the user's password over HTTP (the app changes it over the socket instead).
 */
public class EditPassWordAction extends KtAction {

    public EditPassWordAction(Activity fromActivity, NetTask.IHttpHandler handler, String uid, String oldPassword, String newPassword) {
        super(fromActivity, handler);
        // There is no result getter, so success or failure reaches the caller only through the
        // handler.
        setMessage(new EditPassWordMessage(fromActivity, uid, oldPassword, newPassword));
    }
}
