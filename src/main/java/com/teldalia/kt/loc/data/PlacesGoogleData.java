package com.teldalia.kt.loc.data;

import java.util.List;

/**
 * A Google Places autocomplete reply (predictions) and one place taken from it (title, address and
 * place id).
 */
public class PlacesGoogleData {
    public List<Prediction> predictions;
    public String title;
    public String address;
    public String Idlocation;

    /**
     * Builds one chosen place; predictions stays null, as only a parsed reply fills that list.
     */
    public PlacesGoogleData(String title, String address, String Idlocation) {
        this.title = title;
        this.address = address;
        this.Idlocation = Idlocation;
    }

    public static class Prediction {
        public String description;
        public String place_id;
        /**
         * Parts of the description, one value each.
         */
        public List<Term> terms;
    }

    public static class Term {
        public String value;
    }
}
