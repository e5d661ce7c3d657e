package com.teldalia.kt.loc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The function grid of a home page (the watch's features as icons), built in code or from
 * layout_device_gridview.
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor; without it the grid could not be
     * declared in XML.
     */
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
