package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.InsuranceCompany;
import com.teldalia.kt.loc.data.InsurancePolicy;

/**
 * Insurance check of a watch: whether it can be insured, the cooperating insurer and the policy it
 * holds.
 */
public class InsurancePolicyResponseData {
    /**
     * canInsure says whether a policy may be taken; insurancePolicy describes one already held.
     */
    public boolean canInsure;
    public InsuranceCompany insuranceCooperation;
    public InsurancePolicy insurancePolicy;
}
