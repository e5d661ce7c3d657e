package com.teldalia.kt.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Pools detached pager views by position, with one SparseArray per view type. setViewTypeCount
 * must run before any other call.
 */
public class RecycleBin {
    private SparseArray<View> defaultScrap;
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    public void setViewTypeCount(int i) {
        if (i < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // Replacing the arrays discards every view pooled so far.
        SparseArray<View>[] scrapArrays = new SparseArray[i];
        for (int i2 = 0; i2 < i; i2++) {
            scrapArrays[i2] = new SparseArray<>();
        }
        this.viewTypeCount = i;
        this.defaultScrap = scrapArrays[0];
        this.scrapViews = scrapArrays;
    }

    View getScrapView(int i, int i2) {
        if (this.viewTypeCount == 1) {
            return retrieveFromScrap(this.defaultScrap, i);
        }
        // An out-of-range type yields null, so the caller builds a fresh view.
        return (i2 < 0 || i2 >= this.scrapViews.length) ? null : retrieveFromScrap(this.scrapViews[i2], i);
    }

    /**
     * With a single view type, the type argument is ignored. Otherwise it must be a valid index
     * into scrapViews.
     */
    void addScrapView(View view, int i, int i2) {
        if (this.viewTypeCount == 1) {
            this.defaultScrap.put(i, view);
        } else {
            this.scrapViews[i2].put(i, view);
        }
        // clearing it on API 14 and above keeps a pooled view from carrying the previous page's
        // accessibility delegate.
        if (Build.VERSION.SDK_INT >= 14) {
            view.setAccessibilityDelegate(null);
        }
    }

    /**
     * Moves each non-null active view into its type's scrap pool, resetting its slot to null and
     * its type to -1, then prunes. Views with a negative type are dropped instead of pooled.
     */
    void scrapActiveViews() {
        View[] viewArr = this.activeViews;
        int[] iArr = this.activeViewTypes;
        boolean multipleTypes = this.viewTypeCount > 1;
        SparseArray<View> sparseArray = this.defaultScrap;
        int length = viewArr.length;
        while (true) {
            length--;
            if (length >= 0) {
                View view = viewArr[length];
                if (view != null) {
                    int i = iArr[length];
                    viewArr[length] = null;
                    iArr[length] = -1;
                    if (shouldRecycleViewType(i)) {
                        SparseArray<View> sparseArray2;
                        if (multipleTypes) {
                            sparseArray2 = this.scrapViews[i];
                        } else {
                            sparseArray2 = sparseArray;
                        }
                        sparseArray2.put(length, view);
                        if (Build.VERSION.SDK_INT >= 14) {
                            view.setAccessibilityDelegate(null);
                        }
                    }
                }
            } else {
                pruneScrap();
                return;
            }
        }
    }

    protected boolean shouldRecycleViewType(int i) {
        return i >= 0;
    }

    /**
     * Trims each pool to at most activeViews.length entries, removing from the highest key down.
     * Example: 5 pooled views and 3 active slots remove the two largest keys.
     */
    private void pruneScrap() {
        int length = this.activeViews.length;
        int i = this.viewTypeCount;
        SparseArray<View>[] sparseArrayArr = this.scrapViews;
        for (int i2 = 0; i2 < i; i2++) {
            SparseArray<View> sparseArray = sparseArrayArr[i2];
            int size = sparseArray.size();
            int i3 = size - length;
            size--;
            int i4 = 0;
            while (i4 < i3) {
                sparseArray.remove(sparseArray.keyAt(size));
                i4++;
                size--;
            }
        }
    }

    /**
     * Prefers the view pooled under the same position, otherwise takes the one with the largest
     * key. Returns null only when the pool is empty.
     */
    static View retrieveFromScrap(SparseArray<View> sparseArray, int i) {
        int size = sparseArray.size();
        if (size > 0) {
            int i2 = 0;
            while (i2 < size) {
                int keyAt = sparseArray.keyAt(i2);
                View view = sparseArray.get(keyAt);
                if (keyAt == i) {
                    sparseArray.remove(keyAt);
                    return view;
                }
                i2++;
            }
            View view2 = sparseArray.valueAt(size - 1);
            sparseArray.remove(sparseArray.keyAt(size - 1));
            return view2;
        }
        return null;
    }
}
