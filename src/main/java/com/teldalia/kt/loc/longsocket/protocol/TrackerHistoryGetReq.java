/*
 * Builds a location history request for one imei over a time range as "&9042&" followed by a JSON
 * object. Paging keys are added only when page or pageSize is non-zero.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class TrackerHistoryGetReq extends Packet {

	public static final String CMD = "Q_LOCATION";
	
	private String imei;
	private String dateFrom;
	private String dateTo;
	private int page;
	private int pageSize;
	
	public TrackerHistoryGetReq() {
		super(9042, CMD);
	}
	
	public TrackerHistoryGetReq(String imei, String start_time, String end_time)
    {
        super(9042, CMD);
        this.imei = imei;
        this.dateFrom = start_time;
        this.dateTo = end_time;
    }

	@Override
	protected String encodeArgs() {
		// Paging is left out only when both are 0. For example, page 2 with pageSize 0 still sends
		// "page":2,"pageSize":0.
		if (page == 0 && pageSize == 0) {
			// String.format writes a null imei or time as the text null inside the quotes.
			return String.format("&%s&{\"imei\":\"%s\",\"fromTime\":\"%s\",\"toTime\":\"%s\"}", 9042, imei, dateFrom, dateTo);
		}
		
		return String.format("&%s&{\"imei\":\"%s\",\"fromTime\":\"%s\",\"toTime\":\"%s\",\"page\":%d,\"pageSize\":%d}", 9042, imei, dateFrom, dateTo, page, pageSize);
	}

	@Override
	protected Packet dup() {
		return this;
	}

}
