/*
 * Handles the server's game-status push. decodeArgs parses the first argument as GameData JSON and
 * stores it in LoveSdk's gameDataMap under its IMEI, replacing any earlier entry for that device.
 * respond then broadcasts a game push intent to the app.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.GameData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class GameStatusPush extends Packet {
	public static final String CMD = "SEND_GAME_STATUS" ;
	private String msg ;
	
	public GameStatusPush() {
		super(9051, CMD);
	}
	
	@Override
    protected void decodeArgs(final String[] args, int start, int end) {	
		super.decodeArgs(args, start, end);
		try {
			String tempstr = args[start++];
			Gson gson = new Gson();
			GameData para = gson.fromJson(tempstr, GameData.class);
			/*更新GAME DATA*/
			if(para.enable){ // true
				// An enabled game is stamped with the current time in milliseconds before it is
				// stored; a disabled one is stored as received.
				para.time = System.currentTimeMillis();
				LoveSdk.getLoveSdk().gameDataMap.put(para.imei,para);
			}else{
				LoveSdk.getLoveSdk().gameDataMap.put(para.imei,para);
			}
		} catch (Exception e) {
			// Malformed or empty JSON fails before the put, so the map keeps its previous entry
			// and only a log line is written.
			Log.e(CMD, "decodeArgs");
		}
	}
	
	@Override
	public Packet respond(SocketManager socketManager) {
		// This broadcast always reports status "0".
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.gamepush",SocketManager.context, "0", msg);
		return super.respond(socketManager);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
