package com.teldalia.kt.loc.data;

import java.util.List;

/**
 * A Google Places nearby-search reply (results) and one place taken from it (title, address and
 * place id).
 */
public class NearByGoogleData {
    /**
     * Filled only when a reply is parsed; the constructor leaves it null.
     */
    public List<Result> results;
    public String title;
    public String address;
    public String Idlocation;

    /**
     * For one place taken from a reply; results stays null.
     */
    public NearByGoogleData(String title, String address, String Idlocation) {
        this.title = title;
        this.address = address;
        this.Idlocation = Idlocation;
    }

    public static class Result {
        public String name;
        public String vicinity;
        public String place_id;
    }
}
