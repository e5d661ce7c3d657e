/*
 * Decodes the server's family-number query reply and caches the result. For status "0", a quoted
 * JSON object is unwrapped, parsed with Gson into FamilyNumberQueryResponseData, and its number
 * list is stored in LoveSdk's familyNumbers map under the reply's IMEI. respond then broadcasts
 * the status, so decodeArgs has to run first.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.FamilyNumberQueryResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class FamilyNumbersQueryRes extends Packet {
	public FamilyNumberQueryResponseData para ;
	
	public final static String CMD = "R_Q_FN" ;
	
	public FamilyNumbersQueryRes() {
		super(9005, CMD);
	}
	
	@Override
    protected void decodeArgs(final String[] args, int start, int end) {	
		super.decodeArgs(args, start, end);
		
		try {
			status = args[start++];
			// The argument right after the status is skipped, so the payload or error text is read
			// from two places past the status.
			start +=1;
			
			if (status.equals("0")) {
				String tempstr = args[start++];
				
				tempstr = mResponse = tempstr.substring(1, tempstr.length()-1);//去掉首尾字符"
				Gson gson = new Gson(); 
				para = gson.fromJson(tempstr, FamilyNumberQueryResponseData.class);
				para.status = status;
				
				if(para != null && para.fns != null){
					LoveSdk.getLoveSdk().familyNumbers.put(para.imei, para.fns);//save fns
				}	
			} else {
				// For any non-zero status, that argument is kept as the error text in mResponse.
				mResponse = args[start++];
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public Packet respond(SocketManager socketManager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.familynumberquery", SocketManager.context,
				status, "");
		return super.respond(socketManager);
	}
	@Override
	protected Packet dup() {
		return this;
	}
}
