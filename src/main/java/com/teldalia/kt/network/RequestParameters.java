/*
 * Builds a query string by joining key=value pairs with "&", without URL-encoding keys or values.
 */
package com.teldalia.kt.network;

public class RequestParameters {
    private boolean isFirst = true;
    private StringBuffer par = new StringBuffer();

    public void put(String key, String value) {
        // Null or empty values are skipped entirely and do not use up the first slot, so the next
        // pair still has no leading "&".
        if (value == null || value.equals("")) {
            return;
        }

        if (isFirst) {
            isFirst = false;
            par.append(key + "=" + value);
        } else {
            par.append("&" + key + "=" + value);
        }
    }

    /**
     * Int values are always written, including 0.
     */
    public void put(String key, int value) {
        if (isFirst) {
            isFirst = false;
            par.append(key + "=" + value);
        } else {
            par.append("&" + key + "=" + value);
        }
    }

    public void putInterfaceName(String name, String code) {
        // Leaves isFirst alone: putInterfaceName("a","b") then put("k",1) gives "/a/b?k=1", but
        // called after pairs it appends the path behind them.
        par.append("/" + name + "/" + code + "?");
    }

    public String toString() {
        return par.toString();
    }

    /**
     * A plain substring search over the whole string, so "id" also matches "uid=3" or a value
     * containing "id".
     */
    public boolean isHaveKey(String key) {
        return toString().indexOf(key) != -1;
    }
}
