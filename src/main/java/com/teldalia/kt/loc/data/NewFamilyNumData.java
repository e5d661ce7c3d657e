package com.teldalia.kt.loc.data;

/**
 * A contact of the watch (family number): number, optional short number, name and picture
 * (picId into the relation pictures, or an uploaded avatar). source 3 marks a Bluetooth friend,
 * which is shown but never sent back with the number list.
 */
public class NewFamilyNumData {
    public int no;
    public String id;
    public String mobile;
    public String familyMobile;
    public String name;
    public int picId;
    public String avatar;
    public int source;
    public String friendImei;

    /**
     * Contact with a relation picture; familyMobile and avatar stay null and source stays 0.
     */
    public NewFamilyNumData(int no, String mobile, int picId, String name) {
        this.no = no;
        this.mobile = mobile;
        this.picId = picId;
        this.name = name;
    }

    /**
     * Contact with an uploaded avatar and a source; picId stays 0.
     */
    public NewFamilyNumData(int no, String mobile, String familyMobile, String name, String avatar, int source) {
        this.no = no;
        this.mobile = mobile;
        this.familyMobile = familyMobile;
        this.name = name;
        this.avatar = avatar;
        this.source = source;
    }
}
