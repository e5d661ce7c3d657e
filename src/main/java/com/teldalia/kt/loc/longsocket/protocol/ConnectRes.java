/*
 * Decodes the login reply and acts on it. On status "0", decodeArgs reads the server version, uid,
 * token, timestamp and a JSON array of device records in that order. It stores the uid and token
 * on the SDK object and fills its per-IMEI maps from each record. respond then marks the
 * connection as up and queues a wearer query, or on failure tears the connection down and may
 * clear the saved password. Either way it broadcasts the status and posts message 1001 to the
 * response handler if one is set.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.os.Message;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.LoginResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 登录响应
 * 登陆成功返回:|a|ARE|status|pver|uuid|token|timestamp|data|&&#&
 */
public class ConnectRes extends Packet {
    public static final String CMD = "ARE";
    private String version;//服务器版本号
    private String time;//时间戳
    private String error; //错误编号
    private List<LoginResponseData> para;
    private String errMessage; //错误消息说明
    private String messageJson;

    public ConnectRes() {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        Gson gson = new Gson();
        int idx = start;
        try {
            // The status stays in the inherited field because respond reads it again after
            // decoding.
            status = args[idx++];
            if ("0".equals(status)) { // 登录成功
                version = args[idx++];
                String uid = args[idx++];
                LoveSdk.getLoveSdk().setUuid(uid);
                // Stored statically, where ConnectReq's four-argument constructor reads it for the
                // next login request.
                LoveSdk.token = args[idx++];
                time = args[idx++];
                messageJson = args[idx++];
                // Wraps the raw array so Gson can parse it into this class's para field, for
                // example "[{...}]" becomes {"para":[{...}]}.
                messageJson = "{" + "\"para\":" + messageJson + "}";
                ConnectRes resInfoRes = gson.fromJson(messageJson, ConnectRes.class);
                if (null != resInfoRes && resInfoRes.para.size() > 0) {
                    para = resInfoRes.para;
                    for (LoginResponseData loginResponseData : para) {
                        // The feature entry is found by the lower-cased productId, so a productId
                        // of "ABC" matches the key "abc" in Utils.mFunMap.
                        LoveSdk.getLoveSdk().extraInfoMap.put(loginResponseData.imei,
                                Utils.mFunMap.get(loginResponseData.productId.toLowerCase()));
                        LoveSdk.getLoveSdk().deviceModelMap.put(loginResponseData.imei,
                                loginResponseData.productId);
                        LoveSdk.getLoveSdk().firmwareMap.put(loginResponseData.imei,
                                loginResponseData.sVer);
                        LoveSdk.getLoveSdk().serverInfoMap.put(loginResponseData.imei,
                                loginResponseData.fVer);
                        LoveSdk.getLoveSdk().familyNumbers.put(loginResponseData.imei,
                                loginResponseData.fnStatus.fns);
                        LoveSdk.getLoveSdk().quietTimes.put(loginResponseData.imei,
                                loginResponseData.mrStatus.mrs);
                    }
                }
            } else { // 登录失败
                // Skips the field that follows a failure status and takes the next one as the
                // error text.
                idx++;
                errMessage = args[idx++];
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        if ("0".equals(status)) {
            manager.onConnected("");
            SocketManager.addWearerQueryPkg();
        } else {
            // Disconnects and disables reconnection only if the socket is not already marked
            // connected.
            if (!SocketManager.isConnected.get()) {
                manager.onDisconnected();
                SocketManager.enableConn = false;
            }
            // For E105 or E108 the account name is written back unchanged while both password and
            // socket_pass are blanked.
            if ("E105".equals(status) || "E108".equals(status)) {//清除保存的密码
                String accountName = Utils.getStringSharedPreferences(SocketManager.context, "key_nameex", SocketManager.loginMethod);
                Utils.setSharedPreferencesAll(SocketManager.context, new String[]{accountName, "", ""}, new String[]{"key_nameex", "password", "socket_pass"}, SocketManager.loginMethod);
            }
        }
        // Sent for every status, together with errMessage, which is set only on failure.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.connect", SocketManager.context, status, errMessage);//status为0表示登录成功
        if (null != SocketManager.rspHandler) {
            Message dataMessage = SocketManager.rspHandler.obtainMessage();
            dataMessage.what = 1001;
            dataMessage.obj = status + "_" + dataMessage;
            SocketManager.rspHandler.sendMessage(dataMessage);
        }
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        // Returns this instance itself rather than a fresh one.
        return this;
    }

}
