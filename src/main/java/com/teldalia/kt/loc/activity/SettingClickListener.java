/*
 * Handles taps on a row of the more-settings list and picks the action from the row's visible
 * label. SMS location toggles, watch flip sends the auto-answer setting and whitelist opens its
 * dialog; other rows do nothing.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

class SettingClickListener implements View.OnClickListener {
    final GetMoreActivity2.GetMoreAdapter settingsPage;
    final GetMoreActivity2.ViewHolder settingItem;

    SettingClickListener(GetMoreActivity2.GetMoreAdapter getMoreAdapter, GetMoreActivity2.ViewHolder viewHolder) {
        this.settingsPage = getMoreAdapter;
        this.settingItem = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by comparing trimmed label text with string resources, so the label
        // shown must equal the resource text exactly.
        boolean isContains = settingItem.nameText.getText().toString().trim().equals(settingsPage.activity.getString(R.string.setting_smslocation));
        if (isContains) {
            // extraText carries the requested new state: "0" when SMS location is currently on for
            // this wearer's IMEI, and "1" when it is off. Only the switch-off case updates the
            // row's icon here.
            if (LoveSdk.getLoveSdk().isSmsLocEnabled(settingsPage.activity.wearer.imei)) {
                settingsPage.activity.extraText = "0";
                settingItem.arrowView.setImageResource(R.drawable.kaiguan_guan);
            } else {
                settingsPage.activity.extraText = "1";
            }
            settingsPage.activity.toggleSmsLocation(settingsPage.activity.extraText, view);
        } else {
            isContains = settingItem.nameText.getText().toString().trim().equals(settingsPage.activity.getString(R.string.setting_watchflip));
            if (isContains) {
                settingsPage.activity.sendAutoAnswerSet();
            } else {
                if (settingItem.nameText.getText().toString().trim().equals(settingsPage.activity.getString(R.string.setting_whitelist))) {
                    settingsPage.activity.showWhiteListDialog();
                }
            }
        }
    }
}
