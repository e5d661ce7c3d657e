package com.teldalia.kt.res.widget;

/**
 * A pager adapter that also gives the icon IconPageIndicator shows for each page.
 */
public interface IconPagerAdapter {

    int getIconResId(int index);
}
