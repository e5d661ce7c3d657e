package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.utils.Utils;

import org.json.JSONException;

/**
 * Base of the requests written as "CMD&seq&<json>": the sequence id is seq when the caller gave
 * one, else a fresh Utils.getDalayTimeId(); the server echoes it in its reply.
 */
public abstract class JsonReq extends Packet {

    protected String seq;

    protected JsonReq(String cmd) {
        super(cmd);
    }

    /** The JSON argument, a JSONObject or a JSONArray. */
    protected abstract Object para() throws JSONException;

    @Override
    protected String encodeArgs() {
        Object para;
        try {
            // para() may return a JSONObject or a JSONArray. Either goes in through its toString.
            para = para();
        } catch (JSONException e) {
            // A value JSON cannot hold (NaN) leaves the argument empty, as the other requests do.
            para = "{}";
        }
        // A generated id is not stored in seq, so every encode asks Utils.getDalayTimeId() again.
        return String.format("&%s&%s", seq != null ? seq : Utils.getDalayTimeId(), para);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
