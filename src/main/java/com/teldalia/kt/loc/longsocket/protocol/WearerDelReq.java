package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.utils.Utils;

/**
 * <p />
 * 解绑手表<br />
 * <ul>
 * <p><b>数据包请求格式</b></p>
 * <li> 格式: &id&wearID </li>
 * <li> id: 标识码 </li> 
 * <li> wearID: 要解绑的手表ID </li>
 * </ul>
 */
public class WearerDelReq extends Packet {
	public static final String CMD = "D_WEARER";
	
	private String wearID; // 要解绑的手表ID
	
	public WearerDelReq() {
		super(9020, CMD);
	}
	
	public WearerDelReq(String wearID) {
		super(9020, CMD);
		this.wearID = wearID;
	}
	
	@Override
	protected String encodeArgs() {
		// The first field is a fresh ID from Utils.getDalayTimeId() on each encode, so two encodes
		// of one packet differ in that field.
		return String.format("&%s&%s", Utils.getDalayTimeId(), wearID);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
