package com.teldalia.kt.loc.activity;

import static com.teldalia.kt.loc.activity.VoiceChatActivityTest.clickRow;
import static com.teldalia.kt.loc.activity.VoiceChatActivityTest.openChat;
import static com.teldalia.kt.loc.activity.VoiceChatActivityTest.picture;
import static com.teldalia.kt.loc.activity.VoiceChatActivityTest.rows;
import static com.teldalia.kt.loc.activity.VoiceChatActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A chat photo full screen, opened from the chat, and deleted from there. */
public class PhotoViewActivityTest extends StandInTest {

    @Test
    public void showsTheWatchsPhotoFullScreenAndDeletesIt() throws Exception {
        logIn();
        VoiceChatActivity chat = openChat(app).get();
        server.pushPhoto(IMEI, picture("jpeg", 64, 48));
        waitFor("the watch's photo", () -> rows(chat) == 1);
        clickRow(chat, 0);
        Intent open = shadowOf(chat).getNextStartedActivity();
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.text_photoview_title),
                ((TextView) photo.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals("64x48", shown(photo.findViewById(R.id.photoview)));

        photo.findViewById(R.id.btn_del_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dcon_ok).performClick();
        assertEquals(app.getString(R.string.operation_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(photo.isFinishing());
        shadowOf(chat).receiveResult(open, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(chat));
        assertTrue(openChat(app).get().chatBeans.isEmpty()); // gone for good
    }

    @Test
    public void withoutAPhotoItSaysSoAndCloses() {
        Activity photo = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        assertEquals(app.getString(R.string.operation_faild), ShadowToast.getTextOfLatestToast());
        assertTrue(photo.isFinishing());
    }
}
