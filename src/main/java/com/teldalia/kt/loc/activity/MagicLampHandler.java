/*
 * Applies list updates for SettingMagicLampActivity on the thread whose looper the handler was
 * created on. Message 1 refreshes the adapter, and message 2 clears the playing flag of the
 * selected wish when playback ends.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class MagicLampHandler extends Handler {

        final SettingMagicLampActivity activity;
        MagicLampHandler(SettingMagicLampActivity activity){
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:// 刷新适配器
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:// 播放时间到

                    // The size check stops a selectedIndex that is past the end of wishList from
                    // being used to index it.
                    if (activity.adapter != null && activity.adapter.wishList != null
                            && activity.adapter.wishList.size() > activity.selectedIndex) {

                        activity.adapter.wishList
                                .get(activity.selectedIndex).isPlay = false;
                        activity.adapter.notifyDataSetChanged();

                    }
                    break;
            }

        }
    }
