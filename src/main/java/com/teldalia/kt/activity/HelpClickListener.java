/*
 * Steps through a two-image help overlay on the main activity: the first tap swaps in the second
 * image, and the next tap removes the overlay and records lovearound_help2 as true in shared
 * preferences.
 */
package com.teldalia.kt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

class HelpClickListener implements View.OnClickListener {
    final MainActivity activity;
    final FrameLayout layout;
    final ImageView image;
    final int[] images;

    HelpClickListener(MainActivity mainActivity, FrameLayout frameLayout, ImageView imageView, int[] iArr) {
        this.activity = mainActivity;
        this.layout = frameLayout;
        this.image = imageView;
        this.images = iArr;
    }

    @Override
    public void onClick(View v) {
        // The counter lives on the activity; if it starts at 0, tap one makes it 1 and shows
        // images[1], and tap two makes it 2 and removes the image.
        this.activity.updateCount++;
        if (this.activity.updateCount > 1) {
            this.layout.removeView(this.image);
            Utils.setSharedPreferencesAll(this.activity, Boolean.valueOf(true), "lovearound_help2", SocketManager.loginMethod);
            return;
        }
        this.image.setImageResource(this.images[1]);
    }
}
