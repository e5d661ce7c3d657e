/*
 * Click listener bound to one wearer member row. On click it reaches the activity through the
 * adapter and opens the unbind dialog for that wearer.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.Wearer;

    /**
     * 被监护人成员条目点击监听。
     */
    class WearerMemberClickListener implements View.OnClickListener {

        final SettingFamilyMembersActivity.FamilyMemberAdapter adapter;
        final Wearer wearer;

        WearerMemberClickListener(SettingFamilyMembersActivity.FamilyMemberAdapter adapter, Wearer wearer) {
            this.adapter = adapter;
            this.wearer = wearer;
        }

        @Override
        public void onClick(View v) {
            // wearer.member must be set before a click, because its id is read without a check.
            adapter.activity.showUnbindDialog(wearer.imei, wearer.wearerId, wearer.member.id);
        }
    }
