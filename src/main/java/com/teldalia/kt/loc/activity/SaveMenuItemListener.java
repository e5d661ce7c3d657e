package com.teldalia.kt.loc.activity;

import android.view.MenuItem;

class SaveMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final ContactUsActivity activity;

    SaveMenuItemListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the save-to-phone item, which starts SaveQrCodeTask. Other items
        // are left for other handlers.
        if (item.getTitle() == "保存到手机") {
            activity.new SaveQrCodeTask().execute(new String[0]);
            return true;
        }
        return false;
    }
}
