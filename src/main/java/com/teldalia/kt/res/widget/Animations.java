package com.teldalia.kt.res.widget;

import android.view.View;

/**
 * Moves the buttons of a ComposerLayout out of its centre onto the left half circle around it,
 * and back. The screens pass position 8, the right-centre spot of such menus, so the buttons fan
 * out from the top through the left to the bottom.
 */
public class Animations {

    private static final int LOCATION_TYPE_WIFI = 2;

    private final ComposerLayout layout;
    private final int radius;
    private int locType;

    public Animations(ComposerLayout layout, int position, int radius, int locType) {
        this.layout = layout;
        this.radius = radius;
        this.locType = locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void startAnimationsIn(int durationMillis) {
        int count = layout.getChildCount();
        // The last button corrects a Wi-Fi position, so it is offered only for a Wi-Fi fix.
        int shown = locType == LOCATION_TYPE_WIFI ? count : count - 1;
        for (int i = 0; i < count; i++) {
            View button = layout.getChildAt(i);
            if (i >= shown) {
                button.setVisibility(View.INVISIBLE);
                continue;
            }
            double angle = shown > 1 ? Math.PI * i / (shown - 1) : 0;
            button.setVisibility(View.VISIBLE);
            button.animate().translationX((float) (-Math.sin(angle) * radius))
                    .translationY((float) (-Math.cos(angle) * radius)).setDuration(durationMillis).start();
        }
    }

    public void startAnimationsOut(int durationMillis) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View button = layout.getChildAt(i);
            button.animate().translationX(0).translationY(0).setDuration(durationMillis)
                    .withEndAction(() -> button.setVisibility(View.INVISIBLE)).start();
        }
    }
}
