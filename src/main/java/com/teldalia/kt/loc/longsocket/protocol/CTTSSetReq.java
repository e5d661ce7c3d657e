package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.NewFamilyNumData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sets the call-notification contacts of a watch:
 * "MS_CTTS&seq&{"imei","fns":[{"no","mobile","familyMobile","name","avatar","picId"},…]}", where
 * no is the list position + 1; answered by R_MS_CTTS.
 */
public class CTTSSetReq extends JsonReq {

    public static final String CMD = "MS_CTTS";

    private final String imei;
    private final List<NewFamilyNumData> contacts;

    public CTTSSetReq(String imei, List<NewFamilyNumData> contacts) {
        super(CMD);
        this.imei = imei;
        this.contacts = contacts;
    }

    @Override
    protected Object para() throws JSONException {
        JSONArray fns = new JSONArray();
        // Numbering follows list order from 1: three contacts go out as no 1, 2 and 3. Reordering
        // the list renumbers them.
        for (int i = 0; i < contacts.size(); i++) {
            NewFamilyNumData contact = contacts.get(i);
            // JSONObject.put with a null value leaves the key out, so empty contact fields are
            // absent rather than null.
            fns.put(new JSONObject().put("no", i + 1).put("mobile", contact.mobile)
                    .put("familyMobile", contact.familyMobile).put("name", contact.name)
                    .put("avatar", contact.avatar).put("picId", contact.picId));
        }
        return new JSONObject().put("imei", imei).put("fns", fns);
    }
}
