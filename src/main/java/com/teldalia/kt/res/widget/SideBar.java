/*
 * A horizontal container that lays its children side by side and shows or hides the first child
 * (the bar) by scrolling itself sideways. A scrollX of 0 shows the bar; a scrollX equal to the bar
 * width hides it, leaving the second child (the handle) at the left edge. A touch-down on the
 * handle is intercepted, and then onTouchEvent drags the scroll offset and measures fling
 * velocity. snapToState starts a Scroller animation, and computeScroll advances it and commits
 * mState only when the target is reached. The handle image swaps between two drawables, with isOut
 * recording which one is shown.
 */
package com.teldalia.kt.res.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.teldalia.kt.res.R;

public class SideBar extends ViewGroup {
    /**
     * 代表状态的改变，0表示隐藏，1表示显示
     */
    public static final int STATE_HIDE = 0;
    public static final int STATE_SHOW = 1;
    private static final int MIN_FLING_VELOCITY = 250;
    private static final int SNAP_ANIMATION_DURATION = 350;
    /**
     * Static, so every instance's init overwrites it with its own dp2px(10) result, and all
     * instances share the last value.
     */
    public static int MIN_LENGTH_FOR_MOVE;//移动的临界值
    Resources mResources;
    /**
     * Changes only when a snap reaches its target, so during an animation it still holds the state
     * the animation started from.
     */
    private int mState = STATE_HIDE;
    private boolean mIsDrag = false;
    private boolean mIsTouchHandler = false;
    private boolean mEnable = false;
    /**
     * Measured width of child 0 from the last layout; it is also the largest scroll offset, the
     * fully hidden position.
     */
    private int mBarWidth = 0;
    private int mHandlerTop = 0;
    private int mHandlerBottom = 0;
    private float mTouchDownX;
    private float mTouchDownY;
    private Scroller mScroller;
    /**
     * Scroll offset at the handle touch-down; drag offsets are added to this base.
     */
    private int mFirstScrollX;
    private int mFinalScrollX;
    private VelocityTracker mVelocityTracker;
    private final int MIN_DP_FOR_MOVE = 10;//转换成dp后的移动临界值
    /**
     * True while the handle shows the left_in image; it is reset to left_out only when the bar
     * ends up hidden.
     */
    private boolean isOut;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mState = STATE_HIDE;
        // Recomputed in every onMeasure, because sliding needs both a bar and a handle child.
        mEnable = (getChildCount() > 1);
        mScroller = new Scroller(context);
        mResources = context.getResources();
        setMinLengthForMove();
    }

    private int dp2px(float dp) {
        final float scale = mResources.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    private void setMinLengthForMove() {
        MIN_LENGTH_FOR_MOVE = dp2px(MIN_DP_FOR_MOVE);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Because mState lags during an animation, this compares against the state the running
        // snap started from.
        if (mState != state) {
            snapToState(state);
        }
    }

    public void hide() {
        if (STATE_SHOW == mState && mEnable) {
            snapToState(STATE_HIDE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int parentHeight = getHeight();
        int totalLength = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (!(child.getVisibility() == View.GONE)) {
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childTop = 0;
                int childLeft = totalLength;

                // Each child is centred vertically and placed right after the previous one.
                // Example: a 200-wide bar and a 40x80 handle in a 300-tall parent put the handle
                // at x 200–240, y 110–190.
                childTop = (parentHeight - height) / 2;
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
                totalLength += width;
                // The index still counts GONE children, so a hidden first or second child leaves
                // the bar width or handle bounds from an earlier layout.
                if (i == 0) {
                    mBarWidth = width;
                } else if (i == 1) {
                    mHandlerTop = childTop;
                    mHandlerBottom = childTop + height;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mEnable = (getChildCount() > 1);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = 0;
            int childHeightSpec = 0;
            LayoutParams lp = child.getLayoutParams();
            // A positive width is exact and MATCH_PARENT takes the parent size exactly.
            // WRAP_CONTENT is capped at the parent size. Any other value leaves spec 0, which is
            // UNSPECIFIED with size 0.
            if (lp.width > 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
            } else if (lp.width == LayoutParams.WRAP_CONTENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.AT_MOST);
            }
            if (lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize,
                        MeasureSpec.AT_MOST);
            }

            child.measure(childWidthSpec, childHeightSpec);
        }
        // Reapplies the current state's scroll on every measure, using child 0's layout-param
        // width rather than its measured width. At least one child is required.
        int x = mState == STATE_SHOW ? 0 : (getChildAt(0).getLayoutParams().width);
        scrollTo(x, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        boolean isIntercept = false;
        if (!mEnable) {
            return isIntercept;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The handle rectangle is in on-screen coordinates, which depend on whether the
                // bar is shown.
                Rect rect = getChildRect(1);
                // While a snap animation is running, touches pass through to the children.
                if (!mScroller.isFinished()) {
                    isIntercept = false;
                    break;
                }
                // Intercepting on the down delivers that same down to onTouchEvent with
                // mIsTouchHandler already set.
                if (rect.contains((int) x, (int) y)) {
                    mIsTouchHandler = true;
                    isIntercept = true;
                    break;
                }

                // A tap to the right of an open bar closes it, but the touch is not intercepted,
                // so the child under it still gets the event.
                if (x > mBarWidth && mState == STATE_SHOW) {
                    snapToState(STATE_HIDE);
                }

                break;
            default:
                break;
        }
        return isIntercept;
    }

    @SuppressLint("Recycle")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for a handle down keeps the rest of the gesture coming here even
                // though later events return false.
                if (mIsTouchHandler) {
                    mTouchDownX = x;
                    mTouchDownY = y;
                    mFirstScrollX = getScrollX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mTouchDownX;
                // A drag starts only after the finger moves sideways past the threshold; at
                // density 2 that is more than 20 px.
                if (mIsTouchHandler && Math.abs(dx) > SideBar.MIN_LENGTH_FOR_MOVE) {
                    mIsDrag = true;
                }
                if (mIsDrag) {
                    // The offset is negated: moving the finger 30 px right lowers scrollX by 30
                    // and reveals more of the bar.
                    scroll(-(int) dx);
                    if (!isOut) {
                        isOut = true;
                        ((ImageView) getChildAt(1)).setImageResource(R.drawable.left_in);
                    }
                    int mScrollX = getScrollX();
                    // Opening commits early. With a 300-wide bar, dragging scrollX below 200 snaps
                    // open and ends the drag, so later moves in this gesture do nothing.
                    if (mScrollX < mBarWidth * 2 / 3 && mState == STATE_HIDE) {
                        snapToState(STATE_SHOW);
                        mIsTouchHandler = false;
                        mIsDrag = false;
                        break;
                    }
                    // Closing also commits early, once scrollX passes a third of the bar width
                    // (100 for a 300-wide bar).
                    if (mScrollX > mBarWidth / 3 && mState == STATE_SHOW) {
                        snapToState(STATE_HIDE);
                        mIsTouchHandler = false;
                        mIsDrag = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                if (mIsDrag) {
                    int velocityX = 0;
                    if (mVelocityTracker != null) {
                        // Units of 1000 make the velocity pixels per second. A rightward fling
                        // faster than 250 opens the bar, a leftward one closes it, and anything
                        // slower snaps to the nearer end.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        velocityX = (int) mVelocityTracker.getXVelocity();
                    }
                    if (velocityX > MIN_FLING_VELOCITY && scrollX != 0) {
                        snapToState(STATE_SHOW);
                    } else if (velocityX < -MIN_FLING_VELOCITY && scrollX != mBarWidth) {
                        snapToState(STATE_HIDE);
                    } else {
                        snapToDestination();
                    }
                } else if (mIsTouchHandler) {
                    // A tap on the handle without dragging toggles the bar only from a fully shown
                    // or fully hidden position.
                    if (scrollX == mBarWidth) {
                        if (!isOut) {
                            isOut = true;
                            ((ImageView) getChildAt(1)).setImageResource(R.drawable.left_in);
                        }
                        snapToState(STATE_SHOW);
                    } else if (scrollX == 0) {
                        snapToState(STATE_HIDE);
                    }
                }
                mIsTouchHandler = false;
                mIsDrag = false;
                break;
        }
        return false;
    }

    private void scroll(int x) {
        x = mFirstScrollX + x;
        // Keeps the offset within 0..mBarWidth. Example: base 300 and a finger move of 50 right
        // gives 250.
        x = Math.min(Math.max(x, 0), mBarWidth);
        int y = getScrollY();
        scrollTo(x, y);
    }

    public void snapToDestination() {
        int scrollX = getScrollX();
        // Halfway decides: with a 300-wide bar, scrollX 160 hides and scrollX 150 shows.
        snapToState(scrollX > mBarWidth / 2 ? STATE_HIDE : STATE_SHOW);
    }

    public void snapToState(int state) {
        if (state != STATE_SHOW && state != STATE_HIDE) {
            return;
        }
        mFinalScrollX = state == STATE_SHOW ? 0 : mBarWidth;
        if (getScrollX() != mFinalScrollX) {
            int delta = mFinalScrollX - getScrollX();
            mScroller.startScroll(getScrollX(), getScrollY(), delta, getScrollY(), getSnapDuration());
            invalidate();
        } else {
            mState = state;
            if (mState == STATE_HIDE && isOut) {
                isOut = false;
                ((ImageView) getChildAt(1)).setImageResource(R.drawable.left_out);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int curX = mScroller.getCurrX();
            scrollTo(curX, mScroller.getCurrY());
            // Requests another frame so computeScroll runs again until the Scroller finishes.
            postInvalidate();
            if (mFinalScrollX == curX) {
                // The state comes from the final position: 0 means shown, anything else means
                // hidden.
                mState = (curX == 0 ? STATE_SHOW : STATE_HIDE);
                mScroller.abortAnimation();
                if (mState == STATE_HIDE) {
                    if (isOut) {
                        isOut = false;
                        ((ImageView) getChildAt(1)).setImageResource(R.drawable.left_out);
                    }
                }
            }
        }
    }

    private Rect getChildRect(int index) {
        Rect touchRect = new Rect();
        View child = getChildAt(index);
        // When hidden, the handle appears at the left edge; when shown, it sits just right of the
        // bar.
        touchRect.left = mState == STATE_HIDE ? 0 : mBarWidth;
        touchRect.top = mHandlerTop;
        touchRect.right = touchRect.left + child.getWidth();
        touchRect.bottom = touchRect.top + child.getHeight();
        return touchRect;
    }

    private int getSnapDuration() {
        return SNAP_ANIMATION_DURATION;
    }

}
