package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.Wearer;

/**
 * Updates a wearer's profile: "U_WEARER&seq&{wearer}", the wearer in the shape R_Q_WEARER
 * returns; answered by R_U_WEARER.
 */
public class WearerUpdateReq extends JsonReq {

    public static final String CMD = "U_WEARER";

    private Wearer wearer;

    /**
     * Without a wearer, para() hands Gson null, which it writes as the text "null".
     */
    public WearerUpdateReq() {
        super(CMD);
    }

    public WearerUpdateReq(Wearer wearer) {
        super(CMD);
        this.wearer = wearer;
    }

    @Override
    protected Object para() {
        // Gson writes '&' inside strings as \u0026, so the fields cannot break the separators.
        return new Gson().toJson(wearer);
    }
}
