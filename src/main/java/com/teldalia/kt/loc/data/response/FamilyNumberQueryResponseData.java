package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.FamilyNumber;

import java.util.List;

/**
 * The family numbers of one watch (older protocol).
 */
public class FamilyNumberQueryResponseData extends JSONResponseData {
    public String imei;
    /**
     * The same shape is nested in the login reply as fnStatus.
     */
    public List<FamilyNumber> fns;
}
