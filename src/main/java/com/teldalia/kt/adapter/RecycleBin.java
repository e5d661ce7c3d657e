/*
 * Holds views removed from a pager so they can be handed back when pages are recreated. It keeps
 * one sparse array of scrap views per view type, keyed by page position. setViewTypeCount must run
 * before any other call because it creates those arrays. Retrieval prefers a scrap view stored for
 * the same position and otherwise takes the one with the highest key. scrapActiveViews moves
 * active views into scrap and then trims each scrap array to at most activeViews.length entries.
 */
package com.teldalia.kt.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
    private SparseArray<View> defaultScrap;
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    /**
     * Rejects counts below 1; defaultScrap aliases slot 0 so the single-type paths skip the array
     * lookup.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] scrapArrays = new SparseArray[viewTypeCount];
        for (int type = 0; type < viewTypeCount; type++) {
            scrapArrays[type] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        this.defaultScrap = scrapArrays[0];
        this.scrapViews = scrapArrays;
    }

    View getScrapView(int position, int viewType) {
        if (this.viewTypeCount == 1) {
            return retrieveFromScrap(this.defaultScrap, position);
        }
        // A view type outside the array gives null, so the caller gets no recycled view.
        return (viewType < 0 || viewType >= this.scrapViews.length) ? null : retrieveFromScrap(this.scrapViews[viewType], position);
    }

    void addScrapView(View view, int position, int viewType) {
        if (this.viewTypeCount == 1) {
            this.defaultScrap.put(position, view);
        } else {
            // viewType must lie between 0 and viewTypeCount minus 1 here, as this path has no
            // range check.
            this.scrapViews[viewType].put(position, view);
        }
        // setAccessibilityDelegate exists from API 14; clearing it stops a recycled view from
        // carrying its previous page's delegate.
        if (Build.VERSION.SDK_INT >= 14) {
            view.setAccessibilityDelegate(null);
        }
    }

    void scrapActiveViews() {
        View[] activeViews = this.activeViews;
        int[] activeTypes = this.activeViewTypes;
        boolean multipleTypes = this.viewTypeCount > 1;
        SparseArray<View> sparseArray = this.defaultScrap;
        int length = activeViews.length;
        // Walks the slots from last to first, skips empty ones, and clears each used slot and its
        // type to -1 before deciding whether to keep the view.
        while (true) {
            length--;
            if (length >= 0) {
                View view = activeViews[length];
                if (view != null) {
                    int i = activeTypes[length];
                    activeViews[length] = null;
                    activeTypes[length] = -1;
                    // Negative types, such as -1, are dropped rather than scrapped.
                    if (shouldRecycleViewType(i)) {
                        SparseArray<View> scrap;
                        if (multipleTypes) {
                            scrap = this.scrapViews[i];
                        } else {
                            scrap = sparseArray;
                        }
                        scrap.put(length, view);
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

    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    private void pruneScrap() {
        int length = this.activeViews.length;
        int typeCount = this.viewTypeCount;
        SparseArray<View>[] sparseArrayArr = this.scrapViews;
        for (int type = 0; type < typeCount; type++) {
            SparseArray<View> sparseArray = sparseArrayArr[type];
            int size = sparseArray.size();
            // A zero or negative excess removes nothing; for example, 5 scrap views against 2
            // active slots remove the entries at indexes 4, 3 and 2, the three highest positions.
            int excess = size - length;
            size--;
            int removed = 0;
            while (removed < excess) {
                sparseArray.remove(sparseArray.keyAt(size));
                removed++;
                size--;
            }
        }
    }

    /**
     * Scans for an exact key first; SparseArray keeps keys sorted, so the fallback is the highest
     * position. For example, with keys 1, 4 and 7, asking for 4 returns 4's view and asking for 5
     * returns 7's view. Whatever is returned is removed from scrap.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            int index = 0;
            while (index < size) {
                int keyAt = scrapViews.keyAt(index);
                View view = scrapViews.get(keyAt);
                if (keyAt == position) {
                    scrapViews.remove(keyAt);
                    return view;
                }
                index++;
            }
            View lastView = scrapViews.valueAt(size - 1);
            scrapViews.remove(scrapViews.keyAt(size - 1));
            return lastView;
        }
        return null;
    }
}
