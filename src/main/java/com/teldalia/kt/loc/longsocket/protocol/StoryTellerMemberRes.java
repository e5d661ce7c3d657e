/*
 * Decodes the reply to the story-teller member request and broadcasts its status and message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

public class StoryTellerMemberRes extends Packet {
    public static final String CMD = "R_C_TELLER_MEMBER";
    private String msg;

    public StoryTellerMemberRes() {
        super(9024,CMD);
    }


    @Override
    protected void decodeArgs(String[] s, int offset, int end) {
        super.decodeArgs(s, offset, end);
        status = s[offset];
        offset++;
        // Success carries no text, so msg becomes empty rather than null, and receivers always get
        // a string.
        if(status.equals("0"))
            msg = "";
        else{
            // the message follows one extra field after the status
            offset++;
            // With status "1", the message is read from s[offset+2].
            msg = s[offset];
        }
    }

    @Override
    public Packet respond(SocketManager main) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.storystatus",SocketManager.context,status,msg);
        return super.respond(main);

    }

    @Override
    protected Packet dup() {
        return this;
    }
}
