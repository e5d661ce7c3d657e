package com.teldalia.kt.loc.data.response;

/**
 * The answer to a tariff (balance or data) query the watch ran with its operator.
 */
public class TrackerTariffDataResponseData {
    public String imei;
    public String selType;
    /**
     * The operator's answer as text; selType says whether balance or data was asked for.
     */
    public String result;
    public String currentTime;
    public String cwtSerialCode;

    public TrackerTariffDataResponseData(String imei, String selType, String result, String currentTime,
            String cwtSerialCode) {
        this.imei = imei;
        this.selType = selType;
        this.result = result;
        this.currentTime = currentTime;
        this.cwtSerialCode = cwtSerialCode;
    }
}
