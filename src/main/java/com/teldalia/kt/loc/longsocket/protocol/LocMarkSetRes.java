/*
 * Decodes the reply to a mark-set request from the split argument array: status, then the id of
 * the request answered, then a message unless the status is "0". respond chooses the broadcast
 * action from that id, so one reply class serves both 9029 mark requests and 9055 alert requests.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

public class LocMarkSetRes extends Packet{

	public final static String CMD = "R_C_LOC_MARK";

	private String jsonID;
	private JSONResponseData para;
	private String msg;

	public LocMarkSetRes(){
		super(9029, CMD);
	}

	@Override
	protected void decodeArgs(String[] args, int curIndex, int length) {

		super.decodeArgs(args, curIndex, length);
		int index = curIndex;

		try{
			status = args[index++];
			jsonID = args[index++];

			// A status of "0" has no message field after it, so msg becomes empty instead of
			// reading past the array.
			if(status.equals("0")){
				msg = "";
			}else{
				msg = args[index++];
			}
		}catch(Exception e){
			// A short array is logged here, which can leave jsonID null.
			Log.e("SocketManager",e.toString());
		}
	}
	
	@Override
	public Packet respond(SocketManager sm){
		
		// A null or non-numeric jsonID makes parseInt throw; any other id sends no broadcast but
		// still reaches super.respond.
		if(Integer.parseInt(jsonID) == 9029){
			SendBroadcasts.sendBoastcasts(
					"com.teldalia.kt.locmarkset",
					SocketManager.context, 
					status, 
					msg);
		}else if(Integer.parseInt(jsonID) == 9055){
			SendBroadcasts.sendBoastcasts(
					"com.teldalia.kt.localertset",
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
