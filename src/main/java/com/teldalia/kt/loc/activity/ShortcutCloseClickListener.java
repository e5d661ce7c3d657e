/*
 * Finishes the shortcut settings activity it was built with, closing that screen on click.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class ShortcutCloseClickListener implements View.OnClickListener {
    final ShortcutSetActivity activity;

    ShortcutCloseClickListener(ShortcutSetActivity shortcutSetActivity) {
        this.activity = shortcutSetActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
