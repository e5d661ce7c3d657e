package com.teldalia.kt.res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar: the image cut to a circle, with an optional ring around it (attributes border_width,
 * border_color, and border_overlay to draw the ring over the image instead of around it).
 */
public class CircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;
    private final boolean borderOverlay;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderPaint.setColor(array.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
        borderOverlay = array.getBoolean(R.styleable.CircleImageView_border_overlay, false);
        // Recycled only after every attribute is read; the array cannot be used afterwards.
        array.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Nothing is drawn before layout or without an image; super.onDraw is never called, so the
        // plain image never shows.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered into a view-sized bitmap on every draw.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        // Insetting by the border width puts the ring around the image; with overlay the image
        // reaches the edge under the ring.
        int inset = borderOverlay ? 0 : borderWidth;
        CircleImageDrawable circle = new CircleImageDrawable(bitmap);
        circle.setBounds(inset, inset, getWidth() - inset, getHeight() - inset);
        circle.draw(canvas);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the radius drops by half the width to keep the
            // ring inside. Example: 100px view, width 4: radius 48, ring from 46 to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - borderWidth / 2f, borderPaint);
        }
    }
}
