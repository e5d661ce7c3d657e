package com.teldalia.kt.res.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A see-through cover laid over the history map: while it is shown (during the walk replay) it
 * takes every touch, so the map below cannot be moved.
 */
public class InterceptView extends View {

    public InterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
