/*
 * Decodes the answer to a command sent to a watch and recovers the watch imei from the echoed
 * command identifier. It broadcasts the status and message only when that imei belongs to the
 * current wearer. CMD resolves to ACMD.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import org.apache.commons.lang3.StringUtils;

/**
 * 向手表发送指令-应答
 */
public class TrackerCMDSendRes extends Packet {
    public static final String CMD = "A" + TrackerCMDSendReq.CMD;
    private String status;
    private String msg;

    private String jsonID;
    private String imei;

    public TrackerCMDSendRes() {
        super(9010, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);

        int i = offset;
        status = args[i++];
        jsonID = args[i++];

        // substringAfter returns the text after the first separator, or an empty string when the
        // separator is absent.
        imei = StringUtils.substringAfter(jsonID, LongSocketCmd.CMD_SEPARATOR);

        if ("0".equals(status)) {
            // On status 0, with jsonID X and a field Y at offset+3, msg becomes X-Y, or just X
            // when that field is absent; any other status takes msg from offset+2.
            if (args.length > i + 1) {
                msg = jsonID + "-" + args[i + 1];
            } else {
                msg = jsonID;
            }
        } else {
            msg = args[i];
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        if (LoveSdk.getLoveSdk().getCurrentWearer() != null
                && imei.equals(LoveSdk.getLoveSdk().getCurrentWearer().imei)) {
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparaset", SocketManager.context, status, msg, imei);
        }

        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
