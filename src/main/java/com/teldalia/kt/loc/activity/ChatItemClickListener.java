/*
 * Handles taps on chat rows. In multi-delete mode a tap only toggles the row's delete mark.
 * Otherwise, unless the option dialog is showing, the row's file type decides whether a voice is
 * played, a photo viewer opened or a map shown for a location. For received photos and locations
 * still unread, the row is marked read in memory and in the database, and the matching callback
 * updates the source state and redraws.
 */
package com.teldalia.kt.loc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

import java.io.Serializable;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceChatActivity activity;

    ChatItemClickListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.multiDelMode) {
            // Flips the row's mark and redraws, so its checkbox follows each tap.
            activity.chatList.get(position).isMultiDel = !activity.chatList.get(position).isMultiDel;
            activity.chatAdapter.notifyDataSetChanged();
        } else {
            // A tap while the long-press option dialog is open is ignored.
            if (activity.optionDialog != null && activity.optionDialog.isShowing())
                return;
            else {
                // Type 0 goes to playVoice; file types other than 0, 2 and 5 do nothing on tap.
                if (activity.chatList.get(position).getFileType() == 0) {
                    activity.playVoice(position);
                } else if (activity.chatList.get(position).getFileType() == 2) { // 图像查看
                    Intent photoIntent = new Intent(activity, PhotoViewActivity.class);
                    // The bean itself travels as a Serializable extra, so ChatBean must be
                    // serializable for this cast to hold.
                    photoIntent.putExtra("chatbean", (Serializable) activity.chatList.get(position));
                    activity.startActivityForResult(photoIntent, 1000);

                    /*
                     * 设置状态 先检查状态 将状态回传 更新数据库
                     */
                    if (!activity.chatList.get(position).getSourceSendBoolean()
                            && activity.chatList.get(position).getHasRead() == 0) {
                        // Only received messages (getSourceSendBoolean false) with hasRead 0 are
                        // marked, so each one is written to the database at most once.
                        activity.chatList.get(position).setHasRead(1);
                        // The photo read mark is saved through markVoicePlayed, with the message
                        // id passed as a string.
                        LoveAroundDataBase.getInstance(activity).markVoicePlayed(activity.userKey,
                                activity.chatList.get(position).getImei(),
                                activity.chatList.get(position).getId() + "",
                                new PhotoReadCallback(this, position));
                    }

                } else if (activity.chatList.get(position).getFileType() == 5) { // 正常的位置信息
                    ChatBean bean = activity.chatList.get(position);
                    // Content type 1 opens no map and leaves the read state unchanged.
                    if (bean.getContentType() == 1) { // "信息不可显示"
                        return;
                    } else {
                        // The map screen gets latitude, longitude, a title, the isnotice flag and
                        // the address in one Bundle.
                        Intent positionIntent = new Intent(activity, CommonGMapActivity.class);
                        Bundle posBundle = new Bundle();
                        posBundle.putDouble("latitude", Double.valueOf(bean.getPositionLat()));
                        posBundle.putDouble("longitude", Double.valueOf(bean.getPositionLon()));
                        posBundle.putString("title", activity.getString(R.string.amendwifi_address));
                        posBundle.putBoolean("isnotice", true);
                        posBundle.putString("address", bean.getPositionAddr());
                        positionIntent.putExtras(posBundle);
                        positionIntent.putExtras(posBundle);
                        activity.startActivity(positionIntent);

                        /*
                         * 设置状态 先检查状态 将状态回传 更新数据库
                         */
                        if (!activity.chatList.get(position).getSourceSendBoolean()
                                && activity.chatList.get(position).getHasRead() == 0) {
                            // As with photos, a received unread location is marked read once, here
                            // after the map has been started.
                            activity.chatList.get(position).setHasRead(1);
                            LoveAroundDataBase.getInstance(activity).markVoicePlayed(
                                    activity.userKey, activity.chatList.get(position).getImei(),
                                    activity.chatList.get(position).getId() + "",
                                    new LocationReadCallback(this, position));
                        }

                    }

                }
            }
        }
    }
}
