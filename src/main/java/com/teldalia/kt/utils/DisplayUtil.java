package com.teldalia.kt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display helpers: a day as text, full-colour drawables, a guard against repeated events.
 */
public class DisplayUtil {

    private static long lastClickTime;

    /** The day as yyyyMMdd. */
    public static String formatString(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** True when the previous call was less than interval ms ago. */
    public static synchronized boolean isFastDoubleClick(int interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /** A drawable resource decoded as ARGB_8888, so large backgrounds keep their gradients. */
    public static Drawable readDrawable8888(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return new BitmapDrawable(context.getResources(),
                BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options));
    }
}
