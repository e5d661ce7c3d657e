/*
 * Shows a running child by cycling drawable frames on a self-rescheduling Handler loop.
 * beginWalking posts the first step after 50 ms. Each step advances the frame, redraws and reposts
 * itself every 100 ms. stopWalking cancels the pending step and sends a stop message that returns
 * to frame 0.
 */
package com.teldalia.kt.res.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.teldalia.kt.res.R;

public class KidWalkView extends View{
    static String TAG ="KidWalkView";
    Resources res;
    /**
     * Three frames loaded once in initRes; index 0 is shown when idle.
     */
    Drawable[] kidPicArray; 
    /**
     * Starts at 0, then goes 1, 2, 1, 2 and so on while walking; frame 0 returns only on stop.
     */
    int walkIndex = 0; 
    /**
     * Message codes that share animHandler; only the begin code reschedules itself.
     */
    final int HANDLER_WHAT_BEGIN_WALKING = 100;
    final int HANDLER_WHAT_STOP_WALKING = 101;
    Message msgWalk;

    public KidWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Frames must be loaded before the first onDraw, which indexes kidPicArray.
        initRes();
        invalidate();
    }

    public KidWalkView(Context context) {
        super(context);
        initRes();
        invalidate();
    }
    
    private void setTranslateAnimation(Point startPoint, Point endPoint, final CustomTranslationListener listener) {
        TranslateAnimation translationForwards = new TranslateAnimation(
                0, endPoint.x - startPoint.x,
                0, endPoint.y - startPoint.y);
            translationForwards.setInterpolator(new AccelerateDecelerateInterpolator());
            translationForwards.setDuration(500+300);
            translationForwards.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    Log.i(TAG, "setTranslateAnimation onAnimationStart");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Log.i(TAG, "setTranslateAnimation onAnimationRepeat");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.i(TAG, "setTranslateAnimation onAnimationEnd");
                    clearAnimation();
                    setVisibility(View.VISIBLE);
                }
            });
            startAnimation(translationForwards);
            translationForwards.startNow();
    }

    private interface CustomTranslationListener {
        void onSchedule();
    }
    
    private void initRes() {
        res = this.getResources();
        kidPicArray = new Drawable[3];
        kidPicArray[0] = res.getDrawable(R.drawable.history_kid_run1);
        kidPicArray[1] = res.getDrawable(R.drawable.history_kid_run2);
        kidPicArray[2] = res.getDrawable(R.drawable.history_kid_run3);
        
    }
    
    public void beginWalking(){
        // Clears any pending step first, so repeated calls do not run parallel loops that speed up
        // the frames.
        animHandler.removeMessages(HANDLER_WHAT_BEGIN_WALKING);
        msgWalk = new Message();
        msgWalk.what = HANDLER_WHAT_BEGIN_WALKING;
        animHandler.sendMessageDelayed(msgWalk,50);
    }
    
    public void stopWalking(){
        // Removing the pending step breaks the reposting chain; the stop message then resets the
        // frame.
        animHandler.removeMessages(HANDLER_WHAT_BEGIN_WALKING);
        animHandler.sendEmptyMessage(HANDLER_WHAT_STOP_WALKING);
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the view, so
     * the steps and redraws run on that thread.
     */
    Handler animHandler = new Handler(){
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_WHAT_BEGIN_WALKING:
                    // With 3 frames, index 2 wraps to 1 rather than 0, which skips the idle frame.
                    if(walkIndex == kidPicArray.length-1){
                        walkIndex = 1;
                    }else{
                        walkIndex++;
                    }
                    invalidate();
                    Message tmpMsg = new Message();
                    tmpMsg.what = HANDLER_WHAT_BEGIN_WALKING;
                    // Reposts itself, giving about ten frame changes a second until stopWalking
                    // removes it.
                    animHandler.sendMessageDelayed(tmpMsg,100);
                    break;

                case HANDLER_WHAT_STOP_WALKING:
                    walkIndex = 0;
                    invalidate();
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawableWalkPic = kidPicArray[walkIndex];
        // Each frame is drawn at its intrinsic size at the top-left corner, not scaled to the
        // view.
        drawableWalkPic.setBounds(0, 0, drawableWalkPic.getIntrinsicWidth(), drawableWalkPic.getIntrinsicHeight());
        drawableWalkPic.draw(canvas);
    }
}
