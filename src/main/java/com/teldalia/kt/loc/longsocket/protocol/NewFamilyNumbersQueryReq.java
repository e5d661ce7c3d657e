/*
 * Builds the 9068 family-number query, adding the imei only when one is given.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

public class NewFamilyNumbersQueryReq  extends Packet{

	public final static String CMD = "Q_FN_EX";

    private String imei;

	public NewFamilyNumbersQueryReq() {
		super(9068, CMD);
	}

	public NewFamilyNumbersQueryReq(String imei) {
		super(9068, CMD);
		this.imei = imei;
	}

	@Override
	protected String encodeArgs() {
		// A null or empty imei gives "&9068"; the imei "X" gives "&9068&{"imei":"X"}".
		if(TextUtils.isEmpty(imei)){
            return String.format("&%s", 9068);
        }else{
            return String.format("&%s&{\"imei\":\"%s\"}", 9068, imei);
        }


	}

	@Override
	protected Packet dup() {
		return this;
	}
}
