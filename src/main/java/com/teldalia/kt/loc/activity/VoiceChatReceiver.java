/*
 * Dispatches the voice chat screen's broadcasts to its activity. Sent, overtime and read notices
 * and pushed messages are acted on only when their imei matches the activity's. The not-online
 * notice always shows a toast. A successful emotion-get reply stores the emotion data and
 * refreshes the face, gif, sticker and voice lists.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.ChatBean;

class VoiceChatReceiver extends BroadcastReceiver {
    final VoiceChatActivity activity;

    VoiceChatReceiver(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.audiomsgsend")) {
            String imei = intent.getStringExtra("imei");
            if (imei.equals(activity.imei)) {
                String id = intent.getStringExtra("id");
                // The id extra arrives as text and is parsed to an int for onVoiceSent and
                // onVoiceOvertime, while onVoiceRead receives the raw string.
                activity.onVoiceSent(imei, Integer.parseInt(id));
            }
        } else if (action.equals("com.teldalia.kt.audiomsgpush")) {
            ChatBean bean = (ChatBean) intent.getSerializableExtra("ChatBean");
            // Pushed beans for another imei are dropped, so this conversation shows only its own
            // device's messages.
            if (bean.getImei().equals(activity.imei)) {
                activity.updateChat(bean);
            }
        } else if ("com.teldalia.kt.audionotonline".equals(action)) {
            Toast.makeText(activity, activity.getString(R.string.not_on_line_voice), Toast.LENGTH_SHORT).show();
        } else if ("com.teldalia.kt.audioovertime".equals(action)) {
            String imei = intent.getStringExtra("imei");
            String id = intent.getStringExtra("id");
            if (imei.equals(activity.imei)) {
                activity.onVoiceOvertime(imei, Integer.parseInt(id));
            }
        } else if ("com.teldalia.kt.audiomsgread".equals(action)) {
            String imei = intent.getStringExtra("imei");
            String id = intent.getStringExtra("id");
            if (imei.equals(activity.imei)) {
                activity.onVoiceRead(imei, id);
            }
        } else if ("com.teldalia.kt.emotionget".equals(action)) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            // The emotion reply is used only on status "0"; otherwise nothing changes and no toast
            // is shown.
            if ("0".equals(status)) {
                activity.emotionManager.updateEmotions(msg);
                activity.updateFaces();
                activity.updateGifs();
                activity.updateStickers();
                activity.updateVoices();
            }
        }
    }
}
