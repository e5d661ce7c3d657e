/*
 * Login request keyed by an external id and login type. The constructor parses ltype as an
 * integer, which throws NumberFormatException if it is not numeric, and sends the string form in
 * an OauthLoginMessage. Server time and uid are read back by casting that message.
 */
package com.teldalia.kt.action;

import android.app.Activity;

import com.teldalia.kt.message.OauthLoginMessage;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.NetTask;

public class OauthLoginAction extends KtAction {

    private int loginType;

    public OauthLoginAction(Activity fromActivity, NetTask.IHttpHandler handler, String id, String ltype) {
        super(fromActivity, handler);
        loginType = Integer.parseInt(ltype);
        setMessage(new OauthLoginMessage(fromActivity, id, ltype));

    }

    @Override
    public boolean isIgnoreActivityFinish() {
        return false;
    }

    public String getServerTime2() {
        return ((OauthLoginMessage) getKtMessage()).getServerTime();
    }

    public String getUid2() {
        return ((OauthLoginMessage) getKtMessage()).getUid();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int i) {
        loginType = i;
    }
}
