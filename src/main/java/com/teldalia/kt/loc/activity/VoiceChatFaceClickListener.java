/*
 * When a face in the emoji grid is tapped, hides the emoji panel and takes the item at that
 * position from the adapter of the current faceIndex page as a file path. It then passes that path
 * as a File to sendFace with a second argument of 1.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class VoiceChatFaceClickListener implements AdapterView.OnItemClickListener {
    final VoiceChatActivity activity;

    VoiceChatFaceClickListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideEmojiPanel();
        String faceName = (String) activity.faceAdapters.get(activity.faceIndex).getItem(position);
        activity.sendFace(new File(faceName), 1);
    }
}
