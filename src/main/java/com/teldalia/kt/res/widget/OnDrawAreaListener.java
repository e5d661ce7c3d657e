package com.teldalia.kt.res.widget;

import java.util.ArrayList;

/**
 * Told by DrawAreaView when the user starts a safe-zone outline, finishes it, or cancels it.
 */
public interface OnDrawAreaListener {

    void onDrawStart();

    void onDrawEnd(ArrayList<DrawAreaView.Position> positions);

    void onDrawCancel();
}
