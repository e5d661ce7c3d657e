package com.teldalia.kt.loc.longsocket.protocol;

import android.content.Intent;

import com.teldalia.kt.loc.longsocket.SocketManager;

import org.json.JSONObject;

/**
 * Reply to G_BINDING_VALIDATION_CODE: "R_G_BINDING_VALIDATION_CODE&0&seq&{"code","createdTime",
 * "versionServer"}" on success, else the error text. The QR screen reads the three values from
 * the getbindvc broadcast.
 */
public class BindCodeGetRes extends Packet {

    public static final String CMD = "R_G_BINDING_VALIDATION_CODE";

    private String msg;
    private String code;
    private String createdTime;
    private String versionServer;

    public BindCodeGetRes() {
        super(9016, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        status = args[offset];
        // The echoed sequence id at offset + 1 is skipped. A reply without a message gets "".
        msg = length > offset + 2 ? args[offset + 2] : "";
        // Cleared on every decode, so a failure reply broadcasts nulls rather than earlier values.
        code = createdTime = versionServer = null;
        if ("0".equals(status)) {
            try {
                JSONObject data = new JSONObject(msg);
                // getString throws when "code" is missing, so all three values stay null.
                // optString gives "" for an absent field.
                code = data.getString("code");
                createdTime = data.optString("createdTime");
                versionServer = data.optString("versionServer");
            } catch (Exception e) {
            }
            // Cleared on status "0" even when parsing failed, so the screen then sees success with
            // a null code.
            msg = "";
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        SocketManager.context.sendBroadcast(new Intent("com.teldalia.kt.getbindvc").putExtra("status", status)
                .putExtra("msg", msg).putExtra("code", code).putExtra("createdTime", createdTime)
                .putExtra("versionServer", versionServer));
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
