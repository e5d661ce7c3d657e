package com.teldalia.kt.loc.common;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {
    final CustomTitleBarActivity titleBarActivity;

    TitleBarClickListener(CustomTitleBarActivity customTitleBarActivity) {
        this.titleBarActivity = customTitleBarActivity;
    }

    @Override
    public void onClick(View v) {
        // Every click on the title bar goes to the activity's onTitleClick.
        this.titleBarActivity.onTitleClick();
    }
}
