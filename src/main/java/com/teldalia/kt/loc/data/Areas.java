package com.teldalia.kt.loc.data;

/**
 * Reference from a wearer to one of its alert areas (safe zones); the area itself is an AlertArea.
 */
public class Areas {
    /**
     * Id of the referenced AlertArea.
     */
    public String id;

    public Areas(String id) {
        this.id = id;
    }
}
