/*
 * Plain holder for one insurance policy record, read and written only through its getters and
 * setters. Every String getter except getStatusMsg turns a null field into an empty string, so
 * callers can display or concatenate the values without null checks. getStatusMsg returns the
 * field as stored, null included. The no-argument constructor leaves numbers at 0, strings null
 * and readState false, while the full constructor sets all twenty-two fields in declaration order.
 */
package com.teldalia.kt.loc.data;

/**
 * 保单信息
 */
public class InsurancePolicy {
    private long id;
    private int insuranceCommpany;
    /**
     * Held as long but only ever set from int, by the full constructor and by setMemberId.
     */
    private long memberId;
    private String imei;
    private String imsi;
    private String no;
    private int status;
    private String phName;
    private String phIdCardNo;
    private int phRelateship;
    private String phPhone;
    private String phEmail;
    private String insuredName;
    private String insuredIdCardNo;
    private String address;
    private String createdTime;
    private String effectiveFrom;
    private String effectiveTo;
    private String signature;
    private String cancelingSignature;
    private String statusMsg;

    /**
     * Defaults to false and is set through the full constructor or setReadState.
     */
    private boolean readState;

    public InsurancePolicy() {

    }

    /**
     * Parameter order follows the field declarations; the many adjacent String parameters are not
     * checked, so swapped arguments compile and are stored as given.
     */
    public InsurancePolicy(long id, int insuranceCommpany, int memberId, String imei, String imsi, String no, int status
            , String phName, String phIdCardNo, int phRelateship, String phPhone, String phEmail
            , String insuredName, String insuredIdCardNo, String address, String createdTime
            , String effectiveFrom, String effectiveTo, String signature, String cancelingSignature, String statusMsg
            , boolean readState) {
        this.id = id;
        this.insuranceCommpany = insuranceCommpany;
        this.memberId = memberId;
        this.imei = imei;
        this.imsi = imsi;
        this.no = no;
        this.status = status;
        this.phName = phName;
        this.phIdCardNo = phIdCardNo;
        this.phRelateship = phRelateship;
        this.phPhone = phPhone;
        this.phEmail = phEmail;
        this.insuredName = insuredName;
        this.insuredIdCardNo = insuredIdCardNo;
        this.address = address;
        this.createdTime = createdTime;
        this.effectiveFrom = effectiveFrom;
        this.effectiveTo = effectiveTo;
        this.signature = signature;
        this.cancelingSignature = cancelingSignature;
        this.statusMsg = statusMsg;
        this.readState = readState;
    }

    public long getId() {
        return id;
    }

    /**
     * Any long is accepted; nothing here keeps ids positive or unique.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getInsuranceCommpany() {
        return insuranceCommpany;
    }

    public void setInsuranceCommpany(int insuranceCommpany) {
        this.insuranceCommpany = insuranceCommpany;
    }

    public long getMemberId() {
        return memberId;
    }

    /**
     * Takes int although getMemberId returns long, so a value such as 3000000000 read from
     * getMemberId cannot be passed back here without a narrowing cast that changes it.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getImei() {
        // A null imei reads as "", so an unset value cannot be told apart from an empty one
        // through this getter; the String getters below follow the same pattern.
        if (this.imei == null) {
            return "";
        }
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        if (this.imsi == null) {
            return "";
        }
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getNo() {
        if (this.no == null) {
            return "";
        }
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhName() {
        if (this.phName == null) {
            return "";
        }
        return phName;
    }

    public void setPhName(String phName) {
        this.phName = phName;
    }

    public String getPhIdCardNo() {
        if (this.phIdCardNo == null) {
            return "";
        }
        return phIdCardNo;
    }

    public void setPhIdCardNo(String phIdCardNo) {
        this.phIdCardNo = phIdCardNo;
    }

    /**
     * Returned as stored; the setter enforces no range on this code.
     */
    public int getPhRelateship() {
        return phRelateship;
    }

    public void setPhRelateship(int phRelateship) {
        this.phRelateship = phRelateship;
    }

    public String getPhPhone() {
        if (this.phPhone == null) {
            return "";
        }
        return phPhone;
    }

    public void setPhPhone(String phPhone) {
        this.phPhone = phPhone;
    }

    public String getPhEmail() {
        if (this.phEmail == null) {
            return "";
        }
        return phEmail;
    }

    public void setPhEmail(String phEmail) {
        this.phEmail = phEmail;
    }

    public String getInsuredName() {
        if (this.insuredName == null) {
            return "";
        }
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredIdCardNo() {
        if (this.insuredIdCardNo == null) {
            return "";
        }
        return insuredIdCardNo;
    }

    public void setInsuredIdCardNo(String insuredIdCardNo) {
        this.insuredIdCardNo = insuredIdCardNo;
    }

    public String getAddress() {
        if (this.address == null) {
            return "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Dates and times are kept as strings with no parsing here, so their format is whatever the
     * setter or constructor received; a null still reads as "".
     */
    public String getCreatedTime() {
        if (this.createdTime == null) {
            return "";
        }
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getEffectiveFrom() {
        if (this.effectiveFrom == null) {
            return "";
        }
        return effectiveFrom;
    }

    public void setEffectiveFrom(String effectiveFrom) {
        this.effectiveFrom = effectiveFrom;
    }

    public String getEffectiveTo() {
        if (this.effectiveTo == null) {
            return "";
        }
        return effectiveTo;
    }

    public void setEffectiveTo(String effectiveTo) {
        this.effectiveTo = effectiveTo;
    }

    /**
     * The signature strings are opaque text here; nothing checks or decodes them, and a null reads
     * as "".
     */
    public String getSignature() {
        if (this.signature == null) {
            return "";
        }
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCancelingSignature() {
        if (this.cancelingSignature == null) {
            return "";
        }
        return cancelingSignature;
    }

    public void setCancelingSignature(String cancelingSignature) {
        this.cancelingSignature = cancelingSignature;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Callers that concatenate this value get the text "null" when it was never set, since no
     * empty-string substitute is applied.
     */
    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * The boolean accessor uses the is prefix, so bean-style tools see a property named readState.
     */
    public boolean isReadState() {
        return readState;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }
}
