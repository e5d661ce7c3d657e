/*
 * Click listener bound to one wearer row. On click it reaches the activity through the adapter and
 * opens the assign dialog with that wearer's imei and wearerId.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.Wearer;

    /**
     * 被监护人条目点击监听。
     */
    class WearerClickListener implements View.OnClickListener {

        final SettingFamilyMembersActivity.FamilyMemberAdapter adapter;
        final Wearer wearer;

        WearerClickListener(SettingFamilyMembersActivity.FamilyMemberAdapter adapter, Wearer wearer) {
            this.adapter = adapter;
            this.wearer = wearer;
        }

        @Override
        public void onClick(View v) {
            adapter.activity.showAssignDialog(wearer.imei, wearer.wearerId);
        }
    }
