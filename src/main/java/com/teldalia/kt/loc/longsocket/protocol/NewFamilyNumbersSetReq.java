/*
 * Builds the outgoing S_FN_EX packet that sends a device's family number list. The two-argument
 * constructor stores the IMEI and the list, and encodeArgs turns them into a JSON object with an
 * "imei" field and an "fns" array, sent after the "&9067&" prefix.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.NewFamilyNumData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFamilyNumbersSetReq extends Packet {
    public static final String CMD = "S_FN_EX";
    private String imei;

    public NewFamilyNumbersSetReq() {
        super(9067, CMD);
    }

    private List<NewFamilyNumData> mFamliyNumbers;
    public NewFamilyNumbersSetReq(String imei,List<NewFamilyNumData> famliyNumbers) {
        super(9067, CMD);
        this.imei = imei;
        mFamliyNumbers = famliyNumbers;
    }

    @Override
    protected String encodeArgs() {
        JSONObject jsonreq = new JSONObject();
        try {
            jsonreq.put("imei", imei);
            JSONArray jsonArray = new JSONArray();
            // A null or empty list still yields an empty "fns" array, so the field is present in
            // every request.
            if (mFamliyNumbers!=null && mFamliyNumbers.size()>0){

                for (int i = 0; i < mFamliyNumbers.size(); ++i) {
                    JSONObject famliyNumberJsonObject = new JSONObject();
                    // Entries are numbered from one in list order, so the third element goes out
                    // with "no" set to 3.
                    famliyNumberJsonObject.put("no", i + 1);
                    famliyNumberJsonObject.put("mobile", mFamliyNumbers.get(i).mobile);
                    famliyNumberJsonObject.put("picId", mFamliyNumbers.get(i).picId);
                    famliyNumberJsonObject.put("name", mFamliyNumbers.get(i).name);
                    jsonArray.put(famliyNumberJsonObject);
                }
            }
            jsonreq.put("fns", jsonArray);
        } catch (JSONException e) {
        }
        // Fields added before any JSONException are still sent, because the object is formatted
        // after the catch.
        return String.format("&%s&%s", Integer.valueOf(9067), jsonreq.toString());
    }
    @Override
    protected Packet dup() {
        return this;
    }
}
