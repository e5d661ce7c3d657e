package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.TrackerNoticeData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

/**
 * A notice from a watch to the account, "P_TRACKER_NOTICE_TO_MEMBER&{"imei","functionName",
 * "title","content","operationTime","latitude","longitude","type"}": stored, unread, under the
 * logged-in account, where the notice list reads it.
 */
public class TrackerNoticePush extends Packet {

    public static final String CMD = "P_TRACKER_NOTICE_TO_MEMBER";

    private TrackerNoticeData notice;

    public TrackerNoticePush() {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // Unlike the replies, nothing catches a parse error here. An empty argument yields null,
        // and the next line then throws.
        notice = new Gson().fromJson(args[offset], TrackerNoticeData.class);
        // The notice is tied to the account stored under "key_nameex" when it arrives, with
        // loginMethod as the fallback.
        notice.memberId = Utils.getStringSharedPreferences(SocketManager.context, "key_nameex",
                SocketManager.loginMethod);
    }

    @Override
    public Packet respond(SocketManager manager) {
        // It is saved in respond, not during decoding, so a notice that failed to parse never
        // reaches the database.
        LoveAroundDataBase.getInstance(SocketManager.context).saveNotice(SocketManager.context, notice,
                LoveAroundDataBase.nullDBChange);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
