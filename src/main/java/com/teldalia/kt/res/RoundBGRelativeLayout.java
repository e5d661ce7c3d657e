package com.teldalia.kt.res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout whose background is a picture (the child's photo) centre-cropped into a rounded
 * rectangle: attribute corner_radius, a circle when it is not given, and custom_background for the
 * first picture.
 */
public class RoundBGRelativeLayout extends RelativeLayout {

    private final float cornerRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private Bitmap bitmap;

    public RoundBGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundBGRelativeLayout);
        // -1 marks a missing attribute. Any negative radius gives the circle, or a pill on a
        // non-square view.
        cornerRadius = array.getDimension(R.styleable.RoundBGRelativeLayout_corner_radius, -1);
        int background = array.getResourceId(R.styleable.RoundBGRelativeLayout_custom_background, 0);
        array.recycle();
        // A ViewGroup skips onDraw by default; without this line the picture is never drawn.
        setWillNotDraw(false);
        if (background != 0) {
            setBGResource(background);
        }
    }

    public void setBGBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap also clears the shader. onDraw checks the bitmap first, so it never reads
        // a null shader.
        paint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    public void setBGResource(int resId) {
        // If the resource cannot be decoded, the result is null and the background is cleared.
        setBGBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The larger factor makes the picture cover both sides. A 200x100 view and a 100x100
            // picture give scale 2 and a 200x200 picture, shifted by (0, -50).
            float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            paint.getShader().setLocalMatrix(matrix);
            float radius = cornerRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}
