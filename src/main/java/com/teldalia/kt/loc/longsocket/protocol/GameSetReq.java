/*
 * Builds the game-setting request (code 9051), turning the swh string into the JSON enable flag.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class GameSetReq extends Packet {
	public final static String CMD = "SET_GAME" ;
	private int time;
	private String imei;
	private int game;
	private String swh;
	private String hand;
	boolean enable;
	
	public GameSetReq() {
		super(9051, CMD);
	}
	
	public GameSetReq(String imei,int game,String swh,String hand) {
		super(9051, CMD); 
		this.imei = imei;
		this.game = game;
		this.swh = swh;
		this.hand = hand;
		// Only exactly "1" enables; any other value, such as "0", gives false, and swh must not be
		// null.
		if (swh.equals("1")) {
			this.enable= true;
		} else 
		{
			this.enable = false;
		}
	}
	
	@Override
	protected String encodeArgs() {
		// hand and game are inserted unquoted, so imei "123", hand "1", game 2 and swh "1" give
		// &9051&{"imei":"123","hand":1,"game":2,"enable":true}.
		return String.format("&%s&{\"imei\":\"%s\",\"hand\":%s,\"game\":%s,\"enable\":%s}", 9051, imei, hand, game,enable);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
