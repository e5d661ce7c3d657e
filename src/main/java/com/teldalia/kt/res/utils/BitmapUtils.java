package com.teldalia.kt.res.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads pictures scaled down to the size they are shown at, and saves them as JPEG.
 */
public class BitmapUtils {

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least width by
     * height; a width or height of 0 decodes it whole. Returns null if it is not a picture.
     */
    public static Bitmap getBitmapFromFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        if (width > 0 && height > 0) {
            // 4000x3000 for 1000x700: sample size 2 gives 2000x1500, 4 gives 1000x750, 8 would
            // give 500, so it stays at 4.
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** Writes the bitmap as JPEG, creating the folder; false if it could not be written. */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        // The file must have a parent folder. If the folder cannot be made, the open fails and
        // false is returned.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; compress itself returns false when encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
