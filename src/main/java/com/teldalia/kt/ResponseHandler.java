/*
 * Turns socket replies for LoveAroundSDK into listener calls on the handler's thread. Each message
 * carries a string of the form code_description. A connect reply with code 0 does nothing further
 * and waits for the wearer-query reply. A wearer-query reply with code 0 reports login success and
 * opens the home screen. For E105 the handler turns off SocketManager.enableConn and registers the
 * account, after which LoveAroundSDK.NoticeSuccess logs in again.
 */
package com.teldalia.kt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.teldalia.kt.action.OldRegisterAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.activity.LocationAMapActivity;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;

class ResponseHandler extends Handler {
    final LoveAroundSDK sdk;

    ResponseHandler(LoveAroundSDK loveAroundSDK) {
        this.sdk = loveAroundSDK;
    }

    @Override
    public void handleMessage(Message msg) {
        String msgstr;
        String[] r;
        String code;
        String des;
        switch (msg.what) {
            case LoveAroundSDK.RSP_CONNECT:
                msgstr = msg.obj.toString();
                // split("_") keeps only the text up to the next underscore as des, so
                // E105_user_refused gives code E105 and des user. A string with no underscore
                // makes r[1] throw.
                r = msgstr.split("_");
                code = r[0];
                des = r[1];

                if ("0".equals(code)) {

                } else if ("E108".equals(code)) {
                    sdk.listener.onAccountNotExist();
                } else if ("E105".equals(code) && !TextUtils.isEmpty(sdk.account)) {
                    // 注册成功后在LoveAroundSDK.NoticeSuccess中重新登录
                    SocketManager.enableConn = false;
                    // E105 is handled here only when an account is set; otherwise it falls through
                    // to onError. The SDK is passed as the action's handler, which is how
                    // NoticeSuccess receives the result.
                    new OldRegisterAction(sdk.context, sdk, sdk.account,
                            sdk.md5Account, sdk.email, "1").sendMessage(false, "");
                } else {
                    sdk.listener.onError(des);
                }

                break;
            case LoveAroundSDK.RSP_QUERY_WEARER:
                msgstr = msg.obj.toString();
                r = msgstr.split("_");
                code = r[0];
                des = r[1];

                if ("0".equals(code)) {
                    sdk.listener.onLoginSuccess();
                    if(!"tailand".equals("C003")) {
                        Intent intent;
                        if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
                            intent = new Intent(sdk.context, LocationAMapActivity.class);
                        } else {
                            intent = new Intent(sdk.context, ScanCodeAddActivity.class);

                        }
                        if (!(sdk.context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sdk.context.startActivity(intent);
                    }

                } else {
                    sdk.listener.onError(des);
                }

                break;
        }
    }
}
