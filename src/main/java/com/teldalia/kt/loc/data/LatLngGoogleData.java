package com.teldalia.kt.loc.data;

/**
 * A Google Places details reply: the place's location.
 */
public class LatLngGoogleData {
    /**
     * Field names follow the reply's JSON keys, so renaming one breaks parsing.
     */
    public Result result;

    public static class Result {
        public Geometry geometry;
    }

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
