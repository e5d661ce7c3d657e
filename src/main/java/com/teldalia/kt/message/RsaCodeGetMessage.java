/*
 * Fetches an RSA public key from Utils.getTmsUrlStr() followed by "getRsaPublicKey?". The request
 * info is an empty JSON object. When the response's "data" holds an exponent and a modulus of
 * sufficient length, they are written into the static Utils.PUBLIC_EXPONENT and Utils.MODULUS.
 * Those static fields keep their earlier values whenever a response fails these checks.
 */
package com.teldalia.kt.message;

import android.content.Context;
import android.text.TextUtils;

import com.teldalia.kt.network.KtMessage;
import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RsaCodeGetMessage extends KtMessage {

    public RsaCodeGetMessage() {

    }

    public RsaCodeGetMessage(Context context) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject jasonObject = new JSONObject();
        return jasonObject.toString();
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
        if (dataJson != null) {
            JSONObject data = dataJson.optJSONObject("data");
            // The "data" object may be missing or not an object.
            if (data != null && !TextUtils.isEmpty(data.toString()) && data.has("publicExpnent")) {
                String publicExpnent = data.getString("publicExpnent");
                // The has check covers only the exponent, so a missing "publicModulue" makes
                // getString throw JSONException before either static field is written.
                String publicModulue = data.getString("publicModulue");

                // Both values must pass before either static is written: the exponent needs more
                // than 4 characters and the modulus more than 100. For example, "12345" passes the
                // exponent check and "123" does not.
                if (!TextUtils.isEmpty(publicExpnent) && publicExpnent.length() > 4) {
                    if (!TextUtils.isEmpty(publicModulue) && publicModulue.length() > 100) {
                        Utils.PUBLIC_EXPONENT = publicExpnent;
                        Utils.MODULUS = publicModulue;
                    }
                }
            }
        }
    }

    @Override
    public String getURL() {
        return Utils.getTmsUrlStr() + getInterfaceName();
    }

    @Override
    public String getInterfaceName() {
        return "getRsaPublicKey?";
    }

    @Override
    public String getOpt() {
        return "10";
    }
}
