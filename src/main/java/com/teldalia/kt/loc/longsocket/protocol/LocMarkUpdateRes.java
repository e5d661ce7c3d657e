/*
 * Decodes the reply to a mark-update request from the split argument array in the order status,
 * request id, then a message unless the status is "0". respond broadcasts on an action chosen by
 * that id.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

public class LocMarkUpdateRes extends Packet{

	public final static String CMD = "R_U_LOC_MARK";

	private String jsonID;
	private JSONResponseData para;
	private String msg;

	public LocMarkUpdateRes(){
		super(9030, CMD);
	}

	@Override
	protected void decodeArgs(String[] args, int curIndex, int length) {

		super.decodeArgs(args, curIndex, length);
		int index = curIndex;

		try{
			status = args[index++];
			jsonID = args[index++];

			// Status "0" carries no message field, so msg is set to empty.
			if(status.equals("0")){
				msg = "";
			}else{
				msg = args[index++];
			}
		}catch(Exception e){
			// A short array is logged, and the fields read so far are kept.
			Log.e("SocketManager",e.toString());
		}
	}
	
	@Override
	public Packet respond(SocketManager sm){
		
		// A null or non-numeric jsonID makes parseInt throw; ids other than 9030 and 9057 skip the
		// broadcast.
		if(Integer.parseInt(jsonID) == 9030){
			SendBroadcasts.sendBoastcasts(
					"com.teldalia.kt.locmarkupdate",
					SocketManager.context, 
					status, 
					msg);
		}else if(Integer.parseInt(jsonID) == 9057){
			SendBroadcasts.sendBoastcasts(
					"com.teldalia.kt.localertupdate",
					SocketManager.context, 
					status, 
					msg);
		}

		return super.respond(sm);
	}
	@Override
    protected Packet dup() {
        return this;
    }
}
