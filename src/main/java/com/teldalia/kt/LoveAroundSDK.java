/*
 * Public entry point of the SDK. One shared instance logs a user in over the socket, opens the
 * home screen and relays voice and wearer events as broadcasts. init stores an account built from
 * the id, an MD5 of it and the email. checkLogin then either reports success at once when the
 * socket is already connected, or validates the fields and calls loginWithStoredCredentials. That
 * method writes the credentials to shared preferences, registers ResponseHandler with
 * SocketManager and starts the login. ResponseHandler reads this class's package-private fields.
 * On E105 it sends an OldRegisterAction, and the success of that action returns to NoticeSuccess,
 * which logs in again. init must run before the methods that use context or listener.
 */
package com.teldalia.kt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.teldalia.kt.action.OldRegisterAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.activity.LocationAMapActivity;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.network.MD5Util;
import com.teldalia.kt.network.NetTask;
import com.teldalia.kt.utils.DES;
import com.teldalia.kt.utils.Encrypt;
import com.teldalia.kt.utils.FileUtils;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.teldalia.kt.utils.ViewUtils;

import java.io.File;

import org.json.JSONObject;

/***************************************************************************************
 * 
 * @Module name : love around
 * @File name : LoveAroundSDK.java
 * @Description : sdk公开接口类
 * 
 ****************************************************************************************/
public class LoveAroundSDK implements NetTask.IHttpHandler {
    private static LoveAroundSDK mSdk;
    LoveAroundInterface listener;
    String account;
    String email;
    String md5Account;
    Context context;

    public static final int RSP_CONNECT = 1001;
    public static final int RSP_QUERY_WEARER = 1002;


    /**
     * Created on the first call and reused afterwards, so the values set by init stay in place for
     * later getSdk callers.
     */
    public static LoveAroundSDK getSdk() {
        if (mSdk == null) {
            mSdk = new LoveAroundSDK();
        }
        return mSdk;
    }

    /**
     * Each SDK instance owns one ResponseHandler holding a back-reference to it, and this is the
     * handler registered with SocketManager at login.
     */
    private Handler handler = new ResponseHandler(this);


    public void init(Context context, String id, String pass, String email, LoveAroundInterface listener) {

        this.context = context;
        // The id gets a fixed prefix, so id 42 gives account tailand_42 (10 characters).
        // md5Account is the MD5 of that prefixed string, not of pass.
        account = "tailand_" + id;
        md5Account = MD5Util.toMD5(account);
        this.email = email;
        this.listener = listener;

        checkLogin();

    }


    private void checkLogin() {
        // When already connected, validation and the login request are skipped and the user goes
        // straight to the home screen.
        if (SocketManager.isConnected.get()) {
            listener.onLoginSuccess();

            if(!"tailand".equals("C003")) {
                Intent intent;
                if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
                    intent = new Intent(context, LocationAMapActivity.class);
                } else {
                    intent = new Intent(context, ScanCodeAddActivity.class);
                }
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }

        // The checks run in order and stop at the first failure, so each call reports at most one
        // invalid callback. An empty email passes.
        if (TextUtils.isEmpty(account) || account.length() < 6) {
            listener.onAccountInvalid();
            return;
        }


        if (!TextUtils.isEmpty(md5Account) && md5Account.length() < 6) {
            // 无效密码
            listener.onPasswordInvalid();
            return;
        }

        if (!TextUtils.isEmpty(email) && (!RegExp.EmailRegExp(email))) {
            // 邮箱地址有误
            listener.onEmailInvalid();
            return;
        }

         loginWithStoredCredentials();

    }

    private void loginWithStoredCredentials() {
        String key;
        // md5Account is preferred as the key, and the raw account is used only when the MD5 is
        // empty.
        if (TextUtils.isEmpty(md5Account)) {
            key = account;
        } else {
            key = md5Account;
        }

        String sock;

        try {
            // Only Error is caught here, so an Exception thrown by DES propagates out of the
            // login.
            sock = new DES().crypt(key, "DECODE", DES.getCodeKey());
        } catch (Error e) {
            // DES不可用时改用Encrypt
            sock = Encrypt.encryptPwd(key);
        }

        // The same derived value is stored as both password and socket_pass, together with the
        // account name, for the current login method.
        Utils.setSharedPreferencesAll(context, new String[]{this.account, sock, sock},
                new String[]{"key_nameex", "password", "socket_pass"}, SocketManager.loginMethod);

        // Registered before login starts, so the handler is already in place when replies arrive.
        SocketManager.addResponHandler(handler);

        LoveSdk.getLoveSdk().login("", SocketManager.loginMethod);
    }

    public void logout(Context context) {
        // Ends the socket before clearing the session, and uses the context passed in here rather
        // than the one given to init.
        LoveSdk.getLoveSdk().endSocket(context);
        LoveSdk.getLoveSdk().clearSession();
    }

    public void openHome() {
        Intent intent;
        // Opens the map screen when at least one wearer is known, otherwise the code-scanning
        // screen to add one. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
            intent = new Intent(context, LocationAMapActivity.class);
        } else {
            intent = new Intent(context, ScanCodeAddActivity.class);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void notifyWearerScan(String imei) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.sdk.wearerscan", Utils.mContext, "0", imei);
    }

    public void saveVoiceRecord(String imei, File file, long recordeTime) {
        // The copy target is built from the user name and the current time in milliseconds.
        File recorderFile = Utils.getRecorderFile(LoveSdk.getLoveSdk().getNameEx(), System.currentTimeMillis() + "");
        FileUtils.copyFolder(file, recorderFile);

        // The file name must be a number before its first dot, so 12345.amr gives 12345. With no
        // dot, indexOf returns -1 and substring throws. A non-numeric prefix makes parseLong
        // throw.
        String recorderFileName = file.getName().substring(0, file.getName().indexOf("."));
        ChatBean chat = new ChatBean(0, imei,
                LoveSdk.getLoveSdk().getNameEx(), 1, recordeTime,
                Long.parseLong(recorderFileName), 1, 0);

        // Once the database save reports a change, RecordSaveListener queues the copied file for
        // sending over the socket.
        LoveAroundDataBase.getInstance(context).saveVoice(context, chat, new RecordSaveListener(this, chat, recorderFile));
    }

    public void notifyVoiceSent(String imei) {
        JSONObject jsonObj = new JSONObject();
        try {
            // A failed put is ignored, and the broadcast is still sent with whatever the JSON
            // object holds.
            jsonObj.put("imei", imei);
        } catch (Exception e) {

        }
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.sdk.voicesendres", Utils.mContext, "0", jsonObj.toString());
    }

    public void notifyVoiceReceived(ChatBean chat) {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("imei", chat.getImei());
            jsonObj.put("file", chat.getRecordeFile(context));
            jsonObj.put("recordtime", chat.getRecordeTime());
        } catch (Exception e) {

        }
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.sdk.voicereceive", Utils.mContext, "0", jsonObj.toString());
    }

    public void callContact(String imei) {
        // Nothing happens when no wearer has this IMEI or when that wearer's mobile number is
        // empty.
        if (LoveSdk.getLoveSdk().getWearerByImei(imei) != null) {
            if (!TextUtils.isEmpty(LoveSdk.getLoveSdk().getWearerByImei(imei).mobile)) {
                ViewUtils.call(context, LoveSdk.getLoveSdk().getWearerByImei(imei).mobile);
            }
        }
    }

    @Override
    public void NoticeSuccess(KtAction ktAction) {
        if (ktAction instanceof OldRegisterAction) {
            // the refused login (E105) cleared the stored password: store it again for the new login
            loginWithStoredCredentials();
        }
    }

    @Override
    public void NoticeError(KtAction ktAction, int errCode) {
        // Only the server's description text reaches the listener; errCode is not passed on.
        String errMessageStr = ktAction.getKtMessage().getResDesc();
        listener.onError(errMessageStr);
    }

    @Override
    public void NoticeHttpError(KtAction ktAction, int errCode) {
        String errMessageStr = ktAction.getKtMessage().getResDesc();
        listener.onError(errMessageStr);
    }

    @Override
    public void NoticeUpDateSuccess(KtAction ktAction) {
        String errMessageStr = ktAction.getKtMessage().getResDesc();
        listener.onError(errMessageStr);
    }

}
