/*
 * Decodes the server's answer to a Bluetooth friend deletion into a status and a message, then
 * broadcasts both.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

/*
 * 好友删除回复
 */
public class TrackerBluFriendsDelRes extends Packet {
    public static final String CMD = "R_" + TrackerBluFriendsDelReq.CMD;
    private String errorMsg;

    public TrackerBluFriendsDelRes() {
        super(9064, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        try {
            int i = offset;
            // Reads the status at offset and skips the next field. On status 0 the message comes
            // from offset+3 when it exists, otherwise it is empty; any other status takes it from
            // offset+2. Example: offset 1, five args and status 0 gives args[4].
            status = args[i++];
            i++; // 跳过第二个字段
            if (status.equals("0")) {
                if (args.length > i + 1) {
                    errorMsg = args[i + 1];
                } else {
                    errorMsg = "";
                }
            } else {
                errorMsg = args[i];
            }

        } catch (Exception e) {
            // A short array or a null status ends up here and is logged, leaving errorMsg as it
            // was.
            Log.e("SocketManager", e.toString());
        }

    }

    @Override
    public Packet respond(SocketManager socketManager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerblufriendsdel", SocketManager.context, status, errorMsg);
        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
