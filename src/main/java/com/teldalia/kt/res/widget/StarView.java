/*
 * Shows a row of star images. setScore and setScore2 remove all children and add one ImageView per
 * star, with a filled or unfilled drawable as its background. Each also records a cell size scaled
 * from the filled drawable's intrinsic size. onLayout places up to seven children left to right in
 * cells of that size, using width and height rather than the children's measurements.
 */
package com.teldalia.kt.res.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldalia.kt.res.R;

public class StarView extends ViewGroup {
    int height;
    int width;
    Drawable bgNotFill;
    Drawable bgFill;

    @SuppressLint("NewApi")
    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public void setScore(int num) {
        removeAllViews();
        // Cells are 1.5 times the drawable's size; a 20x20 drawable gives 30x30 cells.
        width = (int) (getResources().getDrawable(R.drawable.start_of_scrore_fill).getIntrinsicWidth() * 1.5);
        height = (int) (getResources().getDrawable(R.drawable.start_of_scrore_fill).getIntrinsicHeight() * 1.5);
        bgFill = getResources().getDrawable(
                R.drawable.start_of_scrore_fill);
        bgNotFill = getResources().getDrawable(R.drawable.start_of_scrore_not_fill);
        // Always seven stars, and the first num are filled: num 3 gives three filled then four
        // empty, num 0 or less gives none filled, and 7 or more fills them all.
        for (int i = 0; i < 7; i++) {
            ImageView im = new ImageView(getContext());
            if (i < num) {
                // View.setBackground exists from API 16; older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    // The same Drawable instances are set as the background of every filled or
                    // every empty star.
                    im.setBackground(bgFill);
                } else {
                    im.setBackgroundDrawable(bgFill);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    im.setBackground(bgNotFill);
                } else {
                    im.setBackgroundDrawable(bgNotFill);
                }
            }
            addView(im);
        }
    }

    @SuppressLint("NewApi")
    public void setScore2(int[] nums) {
        removeAllViews();
        // This variant uses 1.3 times the drawable size and one star per array entry.
        width = (int) (getResources().getDrawable(R.drawable.start_of_scrore_fill).getIntrinsicWidth() * 1.3);
        height = (int) (getResources().getDrawable(R.drawable.start_of_scrore_fill).getIntrinsicHeight() * 1.3);
        bgFill = getResources().getDrawable(
                R.drawable.start_of_scrore_fill);
        bgNotFill = getResources().getDrawable(R.drawable.start_of_scrore_not_fill);
        for (int i = 0; i < nums.length; i++) {
            ImageView im = new ImageView(getContext());
            im.setLayoutParams(new LayoutParams(width, height));
            // Only an entry exactly equal to 1 is filled; any other value shows an empty star.
            if (nums[i] == 1) {
                if (Build.VERSION.SDK_INT >= 16) {
                    im.setBackground(bgFill);
                } else {
                    im.setBackgroundDrawable(bgFill);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    im.setBackground(bgNotFill);
                } else {
                    im.setBackgroundDrawable(bgNotFill);
                }
            }

            addView(im);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first seven children get positions; for example, index 2 with 30-wide cells
        // spans x 60–90.
        for (int i = 0; i < 7; i++) {
            if (getChildAt(i) != null) {
                getChildAt(i).layout(width * i, 0, width * (i + 1), height);
            }
        }

    }

}
