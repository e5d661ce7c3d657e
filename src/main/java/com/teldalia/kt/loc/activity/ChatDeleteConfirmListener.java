/*
 * When the user confirms deleting one chat message, the bean is marked as manually deleted and
 * saved. ChatDeleteCallback takes the row off the screen once the database reports the change.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.res.ConfirmDialog;

class ChatDeleteConfirmListener implements ConfirmDialog.OnBttonClick {
    final VoiceChatActivity.ChatOptionDialog dialog;
    final ChatBean bean;

    ChatDeleteConfirmListener(VoiceChatActivity.ChatOptionDialog dialog, ChatBean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // 设置为手动删除
        bean.setDelAuto(2);
        // 更新数据库
        LoveAroundDataBase.getInstance(dialog.activity)
                .updateVoiceDelSource(bean, new ChatDeleteCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
