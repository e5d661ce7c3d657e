/*
 * Adds view recycling to PagerAdapter. destroyItem stores each removed page view in a RecycleBin
 * under its position and view type. instantiateItem offers a stored view to the subclass's getView
 * as the convertView, then adds the result to the container. The page object is the view itself,
 * which isViewFromObject checks by identity.
 */
package com.teldalia.kt.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    static final int IGNORE_ITEM_VIEW_TYPE = -1;
    private final RecycleBin recycleBin;

    public abstract View getView(int i, View view, ViewGroup viewGroup);

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount is called from this constructor before subclass fields are set, so
        // overrides must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    public void notifyDataSetChanged() {
        // Active views are moved into scrap before the pager asks for pages again.
        this.recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View scrapView;
        int itemViewType = getItemViewType(i);
        // Pages of type -1 bypass the bin both when created and when destroyed.
        if (itemViewType != IGNORE_ITEM_VIEW_TYPE) {
            scrapView = this.recycleBin.getScrapView(i, itemViewType);
        } else {
            scrapView = null;
        }
        scrapView = getView(i, scrapView, viewGroup);
        viewGroup.addView(scrapView);
        return scrapView;
    }

    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        View view = (View) obj;
        int itemViewType;
        viewGroup.removeView(view);
        itemViewType = getItemViewType(i);
        if (itemViewType != IGNORE_ITEM_VIEW_TYPE) {
            this.recycleBin.addScrapView(view, i, itemViewType);
        }
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int i) {
        return 0;
    }
}
