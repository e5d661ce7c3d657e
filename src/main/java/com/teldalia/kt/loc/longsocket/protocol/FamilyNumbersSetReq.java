package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.FamilyNumber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sets the family numbers of an older watch: "S_FN&seq&{"imei","fns":[{"no","mobile"},…]}", the
 * same shape R_Q_FN returns; answered by R_S_FN.
 */
public class FamilyNumbersSetReq extends JsonReq {

    public static final String CMD = "S_FN";

    private String imei;
    private List<FamilyNumber> numbers;

    public FamilyNumbersSetReq() {
        super(CMD);
    }

    public FamilyNumbersSetReq(String imei, List<FamilyNumber> numbers) {
        super(CMD);
        this.imei = imei;
        this.numbers = numbers;
    }

    @Override
    protected Object para() throws JSONException {
        // Gson leaves null fields out. A null list serializes to "null", which JSONArray rejects,
        // and JsonReq then sends "{}".
        return new JSONObject().put("imei", imei).put("fns", new JSONArray(new Gson().toJson(numbers)));
    }
}
