package com.teldalia.kt.network;

import android.content.Context;

import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Base of the HTTP messages NetTask sends: the URL, method and body of a request, and the parsed reply.
 * A JSON reply is one object holding "code" (int, 0 = success; absent counts as 0) and "desc" (text shown
 * to the user), beside the keys each message's parseJSON reads ("data", "result", ...).
 */
public abstract class KtMessage {
    /** Base of the advert and news calls; read when each message is built, so it follows the server setting. */
    protected final String AD_HTTP = Utils.getUrl2Str();
    protected RequestParameters requestParameters = new RequestParameters();
    private String requestMethod = "GET";
    private byte[] postData;
    private int httpResponseCode;
    private String httpResponseMsg;
    private int resCode;
    private String resDesc;

    public KtMessage() {
    }

    public void setRequestMethod(String method) {
        requestMethod = method;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setPostData(byte[] data) {
        postData = data;
    }

    public byte[] getPostData() {
        return postData;
    }

    /**
     * Only a body makes a request write output; GET messages never set one.
     */
    public boolean hasOutput() {
        return postData != null;
    }

    public void send(OutputStream os) throws IOException {
        // Call only when hasOutput() is true; writing a null body throws.
        os.write(postData);
        os.flush();
    }

    /**
     * Posts the message's request info as one form field, with its opt code, the user id and the type,
     * to the shared request path (the API base itself, as getInterfaceName is null for these messages).
     */
    protected void postData(Context context, String uid, String type) {
        // Must run before the task sends, since the body is encoded once here and later parameter
        // changes do not reach it.
        requestParameters.put("opt", getOpt());
        requestParameters.put("uid", uid);
        requestParameters.put("type", type);
        requestParameters.put("info", getRequestInfo());
        setRequestMethod("POST");
        try {
            setPostData(requestParameters.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getURL() {
        String name = getInterfaceName();
        // A null interface name yields the bare base URL.
        return Utils.getUrl2Str() + (name == null ? "" : name);
    }

    public abstract String getInterfaceName();

    public abstract String getOpt();

    public abstract String getRequestInfo();

    public void setHttpResponseCode(int code) {
        httpResponseCode = code;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseMsg(String msg) {
        httpResponseMsg = msg;
    }

    public String getHttpResponseMsg() {
        return httpResponseMsg;
    }

    /**
     * Reads the whole body as UTF-8 JSON, takes the result code and text, then hands the top-level
     * object to parseJSON.
     */
    public void receive(InputStream in, Context context, boolean gzip) throws Exception {
        if (gzip) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads to the end of the stream, so the whole reply is held in memory before parsing.
        for (int n; (n = in.read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        // A body that is not one JSON object throws out of receive before code and desc are set,
        // leaving code 0 and desc null.
        JSONObject root = new JSONObject(body.toString("utf-8"));
        // A missing code reads as 0, success, and a missing desc as "".
        resCode = root.optInt("code");
        resDesc = root.optString("desc");
        // parseJSON gets the whole object, so it can read "data", "result" or any other key.
        parseJSON(root);
    }

    /** For replies that are not JSON (an image); the result code stays 0. */
    public void receiveStream(InputStream in) {
        parseInputStream(in);
    }

    public void parseInputStream(InputStream in) {
    }

    protected abstract void parseJSON(JSONObject root) throws JSONException;

    public int getResCode() {
        return resCode;
    }

    public String getResDesc() {
        return resDesc;
    }
}
