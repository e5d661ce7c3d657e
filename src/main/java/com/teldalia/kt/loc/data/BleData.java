package com.teldalia.kt.loc.data;

/**
 * A Bluetooth watch the phone scans for: its advertised name and how many scans in a row missed
 * or found it.
 */
public class BleData {
    public String mBleName;
    public int missCount;
    public int connCount;

    /**
     * Both counters start from the caller's values; nothing here resets or limits them.
     */
    public BleData(String mBleName, int missCount, int connCount) {
        this.mBleName = mBleName;
        this.missCount = missCount;
        this.connCount = connCount;
    }
}
