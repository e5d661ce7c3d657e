/*
 * Prepares the insurance advert bitmap and then signals the activity's handler with message 0,
 * which is sent on every path. The company's adUrl is downloaded only when it contains "http". A
 * usable bitmap gets layout params sized to the ad view's width. With no bitmap, the progress
 * dialog is closed and a bundled default drawable is used instead.
 */
package com.teldalia.kt.loc.activity;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.teldalia.kt.loc.R;

class InsuranceAdLoadRunnable implements Runnable{
    final InsuranceActivity activity;

    InsuranceAdLoadRunnable(InsuranceActivity insuranceActivity) {
        this.activity = insuranceActivity;
    }

    @Override
    public void run() {
        /*下载广告图片*/
        if (activity.company != null && activity.company.adUrl != null
                && activity.company.adUrl.contains("http")) {
            activity.adBitmap = activity.downloadBitmap(activity.company.adUrl);
        } else {
            activity.adBitmap = null;
        }
        if (activity.adBitmap != null) {
            int oriWidth = activity.adBitmap.getWidth();
            int oriHeight = activity.adBitmap.getHeight();
            int desWidth = activity.adImage.getWidth();
            // Height scales with width to keep the bitmap's proportions: a 600x300 bitmap in a
            // 1080-wide view gives 1080*300/600 = 540.
            int desHeight = desWidth * oriHeight / oriWidth;
            activity.adLayoutParams = new RelativeLayout.LayoutParams(desWidth, desHeight);
        } else {
            if (!activity.isFinishing() && activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Resources res = activity.getResources();
            activity.adBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.default_image_false);
        }
        activity.handler.sendEmptyMessage(0);
    }
}
