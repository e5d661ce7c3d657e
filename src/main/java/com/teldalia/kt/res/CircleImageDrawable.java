package com.teldalia.kt.res;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cut to the largest circle that fits its bounds, the bitmap centre-cropped to it.
 */
public class CircleImageDrawable extends Drawable {

    private final Bitmap bitmap;
    private final BitmapShader shader;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats edge pixels; with the centre crop below, the circle never reaches past the
        // image.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds give radius 0 and nothing shows.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        // The shorter bitmap side fills the diameter. Example: 200×100 bitmap, 50×50 bounds:
        // radius 25, scale 0.5, image 100×50, shifted left 25 so its centre meets the circle's.
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.exactCenterX() - bitmap.getWidth() * scale / 2, bounds.exactCenterY() - bitmap.getHeight() * scale / 2);
        // Recomputed on every draw, so new bounds take effect without a new drawable.
        shader.setLocalMatrix(matrix);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    /** Square, so an ImageView sizes it as a circle. */
    @Override
    public int getIntrinsicWidth() {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
