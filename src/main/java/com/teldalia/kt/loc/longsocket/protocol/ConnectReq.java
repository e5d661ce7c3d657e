/*
 * Builds the login request sent over the long socket under the "REQ" command. Client details
 * (protocol and app version, language, map type, OS) are read from Utils when the object is
 * created, and the constructors add the credentials. encodeArgs then picks a wire form from the
 * protocol version. For "1.0.2" every field goes into a plain &-separated string. For any other
 * version the fields go into a JSON object that is RSA-encrypted into the inherited payload, and
 * the argument string carries only the version.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.utils.Utils;

import org.json.JSONObject;

/**
 * 登录请求
 */
@SuppressLint("DefaultLocale")
public class ConnectReq extends Packet {
    public static final String CMD = "REQ";
    private String loginID;//用户名
    private String password;//密码
    private String pVer = Utils.PROTOCAL_VERSION;//协议版本号
    private String sVer = Utils.mAppVersion;//软件版本号
    private String lang = Utils.getLanguage();//语言信息
    private String clientID = "pomo";//客户端编码
    private String deviceToken;//终端设备令牌
    private String mapType = Utils.getMapType();//地图信息
    private String os = Utils.OS;//操作系统信息
    private String token = "";//令牌
    private String uid;//uid
    private String source;//来源
    private String newName;//修改的用户名

    /**
     * Creates an empty request with only the field defaults; dup returns one of these instead of a
     * copy of this request's credentials.
     */
    public ConnectReq() {
        super(9001, CMD);

    }

    public ConnectReq(String user, String pwd, String clientId,
                      String deviceToken) {
        super(9001, CMD);
        this.loginID = user;
        this.password = pwd;
        this.clientID = clientId;
        this.deviceToken = deviceToken;
        // Copies the shared token as it is at construction time, so a token stored by a later
        // login response is not seen by this object.
        token = LoveSdk.token;
    }

    public ConnectReq(String user, String pwd, String clientId,
                      String deviceToken, String uid, String source) {
        super(CMD);
        this.loginID = user;
        this.password = pwd;
        this.clientID = clientId;
        this.deviceToken = deviceToken;
        this.uid = uid;
        // Sources "2", "3" and "4" replace the login name with a prefix plus the uid, for example
        // source "3" and uid "123" give "QQ_123". Any other source keeps the user argument and
        // leaves newName unset.
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
            if (source.equals("2")) {
                this.loginID = "WX_" + uid;
                newName = this.loginID;
            } else if (source.equals("3")) {
                this.loginID = "QQ_" + uid;
                newName = this.loginID;
            } else if (source.equals("4")) {
                this.loginID = "WB_" + uid;
                newName = this.loginID;
            }
        }
    }

    @Override
    protected Packet dup() {
        return new ConnectReq();
    }

    @Override
    protected String encodeArgs() {
        // &1&协议版本&用户名&密码&平台信息&语言&客户端编码&终端设备令牌&地图模式

        String encodeArgs = "";
        try {
            // Any protocol version other than "1.0.2" falls through to the encrypted JSON form.
            if (this.pVer.equals("1.0.2")) {
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(uid)) {
                    // The third-party form sends newName rather than loginID, puts "Android "
                    // before the OS, and adds source and uid after mapType, for twelve values in
                    // all.
                    encodeArgs = String.format(
                            "&1&%s&%s&%s&Android %s|%s|%s&%s&%s&%s&%s&%s&%s",
                            pVer, newName, password, os, sVer, "tailand", lang,
                            clientID, deviceToken, mapType, source, uid);
                } else {
                    // Without both a source and a uid, ten values are sent and the OS has no
                    // "Android " prefix.
                    encodeArgs = String.format(
                            "&1&%s&%s&%s&%s|%s|%s&%s&%s&%s&%s",
                            pVer, loginID, password, os, sVer, "tailand", lang,
                            clientID, deviceToken, mapType);
                }
            } else {
                JSONObject para = new JSONObject();
                para.put("clientInfo", os + "|" + sVer + "|" + "tailand");
                para.put("locale", lang);
                para.put("clientCode", clientID);
                para.put("mapType", mapType);
                para.put("deviceId", deviceToken);
                para.put("username", loginID);
                para.put("password", password);

                // Writes the default back into the field, so a repeat encode or a later read of
                // source also sees "1".
                if (TextUtils.isEmpty(source)) {//source默认为1
                    source = "1";
                }
                para.put("thirdPartType", this.source);
                para.put("openId", this.uid);

                // The key from Utils.get3DesCode() travels inside the RSA-encrypted body rather
                // than in the plain arguments.
                para.put("tripleDesKey", Utils.get3DesCode());
                // Sets payload as a side effect of encoding; the packet body depends on encodeArgs
                // having run first.
                payload = com.teldalia.kt.utils.RSA.encrypt(para.toString(), com.teldalia.kt.utils.Utils.MODULUS, com.teldalia.kt.utils.Utils.PUBLIC_EXPONENT);

                // Only the version goes in clear, for example "&1&2.0&" when pVer is "2.0".
                encodeArgs = String.format("&1&%s&",pVer);
            }
        } catch (Exception e) {
            e.getClass();
        }
        // Returns "" if an exception occurred before any string was assigned.
        return encodeArgs;
    }
}
