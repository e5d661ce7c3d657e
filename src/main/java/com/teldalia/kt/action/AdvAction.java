package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.AdvMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Fetches the advert list (AdvMessage fills LoveAroundApp.mAdvList).
 */
public class AdvAction extends KtAction {

    public AdvAction(Activity fromActivity, NetTask.IHttpHandler handler) {
        super(fromActivity, handler);
        // There is no getter: the adverts are read from LoveAroundApp.mAdvList, which the message
        // fills from the reply.
        setMessage(new AdvMessage(fromActivity));
    }
}
