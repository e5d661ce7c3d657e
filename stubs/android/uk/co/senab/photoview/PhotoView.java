// Stand-in for PhotoView (uk.co.senab.photoview), written for this project from its callers; only what the app
// uses: an ImageView the user can zoom.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView showing its image fitted and centred; a pinch zooms it (1x to 3x), a drag pans it when zoomed, and
 * a double tap zooms in 2x at the tapped point or back out to the fitted view.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1) {
                    // No edge check here, so the image can be dragged out of view; PhotoView keeps
                    // it within its bounds.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Two steps here; PhotoView by default cycles through 1.75x, 3x and back to 1x.
                zoomTo(scale > 1 ? 1 : 2, e.getX(), e.getY());
                return true;
            }
        });
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Back to the image fitted and centred in the view. */
    private void fit() {
        Drawable d = getDrawable();
        // The ImageView constructor sets an XML image before this class's fields exist.
        if (matrix == null || d == null || getWidth() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1;
        setImageMatrix(matrix);
    }

    private void zoomTo(float target, float focusX, float focusY) {
        target = Math.max(1, Math.min(MAX_SCALE, target));
        if (target == 1) {
            fit();
            return;
        }
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
