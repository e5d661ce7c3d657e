package com.teldalia.kt.loc.data.response;

/**
 * What the login reply says about one watch: model, firmware and server versions, family numbers
 * and quiet times.
 */
public class LoginResponseData {
    public String imei;
    public String productId;
    /**
     * sVer is the server protocol version, fVer the firmware, productId the model.
     */
    public String sVer;
    public String fVer;
    public FamilyNumberQueryResponseData fnStatus;
    public QuietTimeQueryResponseData mrStatus;
}
