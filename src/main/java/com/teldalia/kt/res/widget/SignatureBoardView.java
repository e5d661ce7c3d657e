package com.teldalia.kt.res.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.teldalia.kt.res.utils.ViewUtils;

public class SignatureBoardView extends View {
    /**
     * Set to true on a touch-down that prepares a fresh pad and cleared only when a move changes
     * both x and y, so a dot or a straight axis-aligned line alone still counts as clean.
     */
    public boolean isClean = false;
    private Context context;
    private Path path;
    private Bitmap bitmap;
    private Canvas bitCanvas;
    private Paint paint;
    private int clr_bg;
    private int clr_fg;
    private float cur_x, cur_y;
    private boolean isMoving;
    /**
     * True once initCanvas has prepared a fresh pad; while false, the next touch-down or clean
     * rebuilds the pad.
     */
    private boolean isBlank;
    private String text;

    public SignatureBoardView(Context context) {
        super(context);
    }

    public SignatureBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        clr_bg = Color.WHITE;
        clr_fg = Color.BLACK;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(clr_fg);
        path = new Path();

    }

    /**
     * Sets the text drawn under the signature line.
     *
     * @param htmlString The text to draw
     */
    public void setTextView(String htmlString) {
        text = htmlString;
    }

    private void initCanvas() {
        // Needs the view to be laid out; Bitmap.createBitmap rejects a zero width or height.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitCanvas = new Canvas(bitmap);
        bitCanvas.drawColor(clr_bg);

        // Draw line above the text
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        bitCanvas.drawLine(0, getHeight() - ViewUtils.dpToPx(context, 50), getWidth(), getHeight() - ViewUtils.dpToPx(context, 50), paint);

        // Draw the text below the line, shrinking it if it does not fit
        paint.setTextSize(ViewUtils.dpToPx(context, 12));
        paint.setStrokeWidth(0);

        paint.setTypeface(Typeface.DEFAULT);
        final float textWidth = paint.measureText(text);
        Log.d("zdk", "textWidth=" + textWidth);
        // The caption is centred: a 400-wide text in a 600-wide view starts at x 100. Text that
        // does not fit is redrawn at 10 dp and still centred, so it can start at a negative x.
        if (textWidth < getWidth()) {
            bitCanvas.drawText(text, (getWidth() - textWidth) / 2, getHeight() - ViewUtils.dpToPx(context, 35), paint);
        } else {
            paint.setTextSize(ViewUtils.dpToPx(context, 10));
            final float textWidthSmall = paint.measureText(text);
            bitCanvas.drawText(text, (getWidth() - textWidthSmall) / 2, getHeight() - ViewUtils.dpToPx(context, 35), paint);
        }

        paint.setStrokeWidth(3);
        paint.setColor(clr_fg);
        isBlank = true;
    }

    public void setBackgroundBitmap(Bitmap bmp) {
        bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        bitCanvas = new Canvas(bmp.copy(Bitmap.Config.ARGB_8888, true));
        // Marks the pad as not blank, so the next touch-down or clean replaces this background
        // with a fresh pad.
        isBlank = false;
    }

    protected void onDraw(Canvas canvas) {
        canvas.drawColor(clr_bg);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clean() {
        if (!isBlank) {
            initCanvas();
        }
        isClean = true;
        path.reset();
        // Fills the whole bitmap with the background, covering the line and caption. Setting
        // isBlank to false then makes the next touch-down run initCanvas again and redraw them.
        bitCanvas.drawColor(clr_bg);
        isBlank = false;

        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {

        float cur_e_x = event.getX();
        float cur_e_y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A fresh pad is built on the first touch and after clean or setBackgroundBitmap;
                // later strokes accumulate on the same bitmap.
                if (!isBlank) {
                    initCanvas();
                    isClean = true;
                }
                cur_x = cur_e_x;
                cur_y = cur_e_y;
                path.moveTo(cur_x, cur_y);
                isMoving = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isMoving) {
                    break;
                }
                // The previous point is the control point, so each segment runs straight from the
                // last point to the new one.
                path.quadTo(cur_x, cur_y, cur_e_x, cur_e_y);
                if (cur_x != cur_e_x && cur_y != cur_e_y) {
                    isClean = false;
                }
                cur_x = cur_e_x;
                cur_y = cur_e_y;
                break;

            case MotionEvent.ACTION_UP:
                // The finished stroke is written into the bitmap and the path is emptied, so
                // onDraw shows it from the bitmap from now on.
                bitCanvas.drawPath(path, paint);
                path.reset();
                isMoving = false;
                break;

            default:
                break;
        }

        invalidate();
        return true;
    }

}
