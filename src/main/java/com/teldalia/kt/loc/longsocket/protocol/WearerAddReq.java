package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.Wearer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a watch to the account. From a scanned QR code:
 * "C_WEARER&seq&{"bindingValidationCode","versionServer"}"; from the manual form: the wearer's
 * fields (as in R_Q_WEARER) plus "currentWearerId" and "itemName". Answered by R_C_WEARER.
 */
public class WearerAddReq extends JsonReq {

    public static final String CMD = "C_WEARER";

    private String bindingCode;
    private String versionServer;
    private Wearer wearer;
    private String currentWearerId;
    private String itemName;

    /**
     * No binding code and no wearer, so para takes the code form with both of its keys absent.
     */
    public WearerAddReq() {
        super(CMD);
    }

    /** The flag is true at every call (binding by code) and has no field of its own. */
    public WearerAddReq(String bindingCode, boolean byCode, String versionServer) {
        super(CMD);
        this.bindingCode = bindingCode;
        this.versionServer = versionServer;
    }

    public WearerAddReq(Wearer wearer, String currentWearerId, String itemName) {
        super(CMD);
        this.wearer = wearer;
        this.currentWearerId = currentWearerId;
        this.itemName = itemName;
    }

    @Override
    protected Object para() throws JSONException {
        // A null wearer selects the code form.
        if (wearer == null) {
            return new JSONObject().put("bindingValidationCode", bindingCode).put("versionServer", versionServer);
        }
        // The wearer's Gson fields become top-level keys. A Wearer field named currentWearerId or
        // itemName would be overwritten by these puts.
        return new JSONObject(new Gson().toJson(wearer)).put("currentWearerId", currentWearerId)
                .put("itemName", itemName);
    }
}
