/*
 * Toggles playback of one wish on a background thread, then sends message 1 so the activity's
 * handler redraws the list.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.utils.Utils;

class WishPlayRunnable implements Runnable {
        final WishItemClickListener listener;
        final int position;
        WishPlayRunnable(WishItemClickListener listener,int position){
            this.listener = listener;
            this.position = position;
        }
        @Override
        public void run() {
            // A new Player is created when none exists or its mediaPlayer is null, before
            // isPlaying is checked.
            if (listener.activity.player == null
                    || listener.activity.player.mediaPlayer == null) {
                listener.activity.player = listener.activity.new Player();
            }
            // If audio is already playing, this tap clears the wish's flag and releases the
            // player. Otherwise it sets the flag and loads URL_PIC_DOWNLOAD plus the wish's
            // wishesUrl.
            if (listener.activity.player.mediaPlayer.isPlaying()) {
                listener.activity.adapter.wishList.get(position).isPlay = false;
                listener.activity.player.release();
            } else {
                listener.activity.adapter.wishList.get(position).isPlay = true;
                listener.activity.player.loadSource(Utils.URL_PIC_DOWNLOAD + listener.activity.adapter.wishList.get(position).wishesUrl);
            }
            listener.activity.handler.sendEmptyMessage(1);
        }
    }
