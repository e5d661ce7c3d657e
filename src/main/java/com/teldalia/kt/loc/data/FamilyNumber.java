package com.teldalia.kt.loc.data;

/**
 * One family number slot of an older watch (no = slot from 1).
 */
public class FamilyNumber {
    public int no;
    public String mobile;

    public FamilyNumber(int no, String mobile) {
        setFamilyNumber(no, mobile);
    }

    /**
     * Sets slot and number together; the constructor uses this as well.
     */
    public void setFamilyNumber(int no, String mobile) {
        this.no = no;
        this.mobile = mobile;
    }
}
