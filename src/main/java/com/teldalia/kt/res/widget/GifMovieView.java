package com.teldalia.kt.res.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.teldalia.kt.res.R;

/**
 * Plays the animated GIF named by its gif attribute (styleable GifMoviewView), scaled to fit and
 * looping while shown, unless the paused attribute holds it on its first frame.
 */
public class GifMovieView extends View {

    private Movie movie;
    private final boolean paused;
    private long movieStart;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie frames can only be drawn on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView);
        int gifId = array.getResourceId(R.styleable.GifMoviewView_gif, 0);
        paused = array.getBoolean(R.styleable.GifMoviewView_paused, false);
        array.recycle();
        if (gifId != 0) {
            movie = Movie.decodeStream(getResources().openRawResource(gifId));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        if (!paused && movie.duration() > 0) {
            movie.setTime((int) ((now - movieStart) % movie.duration()));
        }
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
