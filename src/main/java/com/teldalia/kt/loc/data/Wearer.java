package com.teldalia.kt.loc.data;

import java.util.List;

/**
 * A watch bound to the account and the child who wears it, as the server's wearer list (Gson,
 * same key names) gives it.
 */
public class Wearer {
    /** Wearer id, a numeric string. */
    public String id;
    public String imei;
    public String name;
    /** 0 girl, 1 boy. */
    public int gender;
    public int height;
    public int weight;
    /** Birthday, yyyyMMdd. */
    public String dob;
    /** The watch's own phone number. */
    public String mobile;
    /** The guardian's phone number as the watch knows it. */
    public String userMobile;
    public String markPicID;
    public int relationship;
    public int relationshipPic;
    public String relationshipName;
    public String avatarFn;
    public String avatarLut;
    public String imageServer;
    /** 1 when this account administers the watch. */
    public int isAdmin;
    public List<Areas> areas;
    public VersionData versionData;
    /** Set in binding lists: the wearer id and the member the binding belongs to. */
    public String wearerId;
    public Member member;
    /** Codes of the features the server enables for this watch (101 chat … 105 steps). */
    public List<Integer> funs;

    /**
     * Gson does not run this constructor when it parses the wearer list, so fields missing from
     * the reply keep their defaults there.
     */
    public Wearer(String id, String name, int gender, int height, int weight, String dob, String mobile,
            String userMobile, String imei, String markPicID, int relationship, int relationshipPic,
            String relationshipName) {
        setWearer(id, name, gender, height, weight, dob, mobile, userMobile, imei, markPicID, relationship,
                relationshipPic, relationshipName);
    }

    /**
     * Overwrites only these basic fields; areas, funs, versionData, member, wearerId, isAdmin and
     * the avatar fields keep their values.
     */
    public void setWearer(String id, String name, int gender, int height, int weight, String dob, String mobile,
            String userMobile, String imei, String markPicID, int relationship, int relationshipPic,
            String relationshipName) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.dob = dob;
        this.mobile = mobile;
        this.userMobile = userMobile;
        this.imei = imei;
        this.markPicID = markPicID;
        this.relationship = relationship;
        this.relationshipPic = relationshipPic;
        this.relationshipName = relationshipName;
    }

    /**
     * Returns id, not wearerId, which is set only in binding lists.
     */
    public String getWearerId() {
        return id;
    }

    public String getWearerName() {
        return name;
    }

    /**
     * A server that sends no feature list gates nothing, so every feature counts as supported.
     */
    public boolean isFunSupport(int fun) {
        // contains boxes fun and matches by value, so isFunSupport(101) is true when funs holds
        // 101. An empty list supports nothing, unlike null.
        return funs == null || funs.contains(fun);
    }

    /** Server protocol version the watch speaks. */
    public static class VersionData {
        public String versionServer;
    }

    /** The account a binding belongs to. */
    public static class Member {
        public String id;
    }
}
