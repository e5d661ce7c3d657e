package com.teldalia.kt.loc.common;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {
    final CustomTitleBarActivity titleBarActivity;

    TitleBarClickListener(CustomTitleBarActivity customTitleBarActivity) {
        this.titleBarActivity = customTitleBarActivity;
    }

    @Override
    public void onClick(View v) {
        // A click on the title bar's back text acts as the back key.
        this.titleBarActivity.onBackPressed();
    }
}
