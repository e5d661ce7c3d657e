package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.GetNewsUpdateTimeMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

/**
 * Asks when the newest article was published.
 */
public class GetNewsUpdateTimeAction extends KtAction {

    public GetNewsUpdateTimeAction(Activity fromActivity, NetTask.IHttpHandler handler) {
        super(fromActivity, handler);
        setMessage(new GetNewsUpdateTimeMessage(fromActivity));
    }

    /**
     * This is valid only once the reply has been parsed into the message; until then it is the
     * message's initial value.
     */
    public long getUpdateTime() {
        return ((GetNewsUpdateTimeMessage) getKtMessage()).getLastDate();
    }
}
