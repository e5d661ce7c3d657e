/*
 * Fetches an image captcha. The constructor posts the loginName as UTF-8 to "registration_img?".
 * The response is read as a raw stream and decoded into a Bitmap by parseInputStream; it is not
 * parsed as JSON, so parseJSON is left empty.
 */
package com.teldalia.kt.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teldalia.kt.network.KtMessage;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取图片验证码
 */
public class ImageVerificationCodeMessage extends KtMessage {
    private String mobile;
    /**
     * Null until parseInputStream runs, and it stays null when BitmapFactory cannot decode the
     * stream.
     */
    public Bitmap mBitmap = null;
    private int captchaType;

    public ImageVerificationCodeMessage(Context context, String mobile, int captchaType) {
        // captchaType is used only by getRequestInfo; the POST body carries loginName alone.
        this.captchaType = captchaType;
        requestParameters.put("loginName", mobile);
        this.setRequestMethod("POST");
        try {
            this.setPostData(requestParameters.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("loginName", mobile);
            object.put("captchaType", captchaType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void parseInputStream(InputStream is) {
        // This method does not close the stream.
        mBitmap = BitmapFactory.decodeStream(is);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void parseJSON(JSONObject dataJson) throws JSONException {
    }


    @Override
    public String getInterfaceName() {
        return "registration_img?";
    }

    @Override
    public String getOpt() {
        return "7";
    }
}
