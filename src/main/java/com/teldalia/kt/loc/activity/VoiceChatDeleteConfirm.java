/*
 * Runs when a multi-delete in the voice chat is confirmed. It collects every chat bean flagged
 * isMultiDel, sets each one's delete marker to 2 and sends the batch to the database. A
 * VoiceChatDeleteListener holding the same list takes over once the update finishes. Cancelling
 * does nothing.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.res.ConfirmDialog;

import java.util.ArrayList;

class VoiceChatDeleteConfirm implements ConfirmDialog.OnBttonClick {
    final VoiceChatActivity activity;

    VoiceChatDeleteConfirm(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        final ArrayList<ChatBean> temp = new ArrayList<ChatBean>();
        for (ChatBean bean : activity.chatBeans) {
            if (bean.isMultiDel) {
                temp.add(bean);
                bean.setDelAuto(2);
            }
        }
        LoveAroundDataBase.getInstance(activity).updateVoiceDelSourceBatch(temp,
                new VoiceChatDeleteListener(this, temp));
    }

    @Override
    public void onCancel() {
    }
}
