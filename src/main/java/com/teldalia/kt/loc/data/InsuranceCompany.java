package com.teldalia.kt.loc.data;

/**
 * The insurer that cooperates on child insurance, with its advert, terms and cautions pages.
 */
public class InsuranceCompany {
    /**
     * The code identifies the insurer and the name is for display.
     */
    public String insuranceCompanyCode;
    public String insuranceCompanyName;
    public String adUrl;
    public String termsUrl;
    public String cautionsUrl;

    /**
     * All fields are stored as given; none is checked or required.
     */
    public InsuranceCompany(String insuranceCompanyCode, String insuranceCompanyName, String adUrl, String termsUrl,
            String cautionsUrl) {
        this.insuranceCompanyCode = insuranceCompanyCode;
        this.insuranceCompanyName = insuranceCompanyName;
        this.adUrl = adUrl;
        this.termsUrl = termsUrl;
        this.cautionsUrl = cautionsUrl;
    }
}
