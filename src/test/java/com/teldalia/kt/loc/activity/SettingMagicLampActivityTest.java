package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The child's "magic lamp" wishes, listed and played, against the stand-in. */
public class SettingMagicLampActivityTest extends StandInTest {

    private SettingMagicLampActivity lamp;

    @Test
    public void listsTheWishesAndPlaysARecordedOne() throws Exception {
        final byte[] amr = VoiceChatActivityTest.bytes(6000);
        server.pushWish(IMEI, "1", "A puppy", null); // recorded on the watch while the app was away
        server.pushWish(IMEI, "0", "", amr);
        logIn();
        askForWishesAsHomeDoes();
        onTop(GetMoreActivity2.class.getName());
        GetMoreActivity2 more = Robolectric.buildActivity(GetMoreActivity2.class).setup().get();
        View item = moreItem(more, R.string.getmore_shendeng);
        assertEquals(View.VISIBLE, item.findViewById(R.id.getmore2_item_unread).getVisibility()); // new wishes
        openLamp(more, item);

        assertEquals(2, rows());
        View text = row(0);
        assertEquals("Kid", ((TextView) text.findViewById(R.id.wishes_who)).getText().toString());
        assertEquals("A puppy", ((TextView) text.findViewById(R.id.wishes_txt)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.wishes_audio_fl).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.wishes_audio_fl).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.wishes_txt).getVisibility());

        final String url = LoveSdk.getLoveSdk().wishesMap.get(IMEI).get(1).wishesUrl;
        final String played = com.teldalia.kt.utils.Utils.URL_PIC_DOWNLOAD + url;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played), new ShadowMediaPlayer.MediaInfo(3000, 0));
        clickRow(1);
        waitFor("the wish playing", () -> lamp.player.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(played), shadowOf(lamp.player.mediaPlayer).getDataSource());
        assertArrayEquals(amr, fetch(played)); // the stand-in serves the recording there
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.wishes_audio_gif).getVisibility());

        more = Robolectric.buildActivity(GetMoreActivity2.class).setup().get();
        assertEquals(View.GONE, moreItem(more, R.string.getmore_shendeng).findViewById(R.id.getmore2_item_unread)
                .getVisibility()); // read
    }

    @Test
    public void aNewWishIsListedAndOnlyRecordingsPlay() throws Exception {
        logIn();
        lamp = Robolectric.buildActivity(SettingMagicLampActivity.class).setup().get();
        assertEquals(0, rows());
        assertNull(lamp.player);

        server.pushWish(IMEI, "1", "A bike", null); // P_WISHES while the app is on
        waitFor("the pushed wish", () -> LoveSdk.getLoveSdk().wishesMap.get(IMEI) != null);
        lamp = Robolectric.buildActivity(SettingMagicLampActivity.class).setup().get();
        assertEquals(1, rows());
        assertEquals("A bike", ((TextView) row(0).findViewById(R.id.wishes_txt)).getText().toString());
        clickRow(0);
        assertTrue(!lamp.player.mediaPlayer.isPlaying());
        assertNull(shadowOf(lamp.player.mediaPlayer).getDataSource());

        // tapping a playing recording stops it
        server.pushWish(IMEI, "0", "", VoiceChatActivityTest.bytes(100));
        waitFor("the second wish", () -> LoveSdk.getLoveSdk().wishesMap.get(IMEI).size() == 2);
        lamp = Robolectric.buildActivity(SettingMagicLampActivity.class).setup().get();
        String played = com.teldalia.kt.utils.Utils.URL_PIC_DOWNLOAD + LoveSdk.getLoveSdk().wishesMap.get(IMEI)
                .get(1).wishesUrl;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played), new ShadowMediaPlayer.MediaInfo(9000, 0));
        clickRow(1);
        waitFor("the wish playing", () -> lamp.player.mediaPlayer.isPlaying());
        final MediaPlayer first = lamp.player.mediaPlayer;
        clickRow(1);
        waitFor("the wish stopped", () -> lamp.player.mediaPlayer == null
                && row(1).findViewById(R.id.wishes_audio_iv).getVisibility() == View.VISIBLE);
        assertTrue(!first.isPlaying());
    }

    @Test
    public void aWishFromJustAfterNoonIsListedAfterOneFromBeforeIt() throws Exception {
        server.pushWish(IMEI, "1", "A bike", null);
        server.pushWish(IMEI, "1", "A kite", null);
        JsonArray kept = server.kept(IMEI, "WISHES").getAsJsonArray();
        kept.get(0).getAsJsonObject().addProperty("datetime", "2026-03-01 12:30:00");
        kept.get(1).getAsJsonObject().addProperty("datetime", "2026-03-01 11:59:00");
        logIn();
        askForWishesAsHomeDoes();
        lamp = Robolectric.buildActivity(SettingMagicLampActivity.class).setup().get();
        assertEquals("A kite", ((TextView) row(0).findViewById(R.id.wishes_txt)).getText().toString());
        assertEquals("A bike", ((TextView) row(1).findViewById(R.id.wishes_txt)).getText().toString());
    }

    /** Home asks for the current watch's wishes when its page shows (SocketManager.addTrackerWishesGetPkg). */
    private void askForWishesAsHomeDoes() throws Exception {
        LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(0);
        SocketManager.addTrackerWishesGetPkg(IMEI);
        waitFor("the wishes", () -> LoveSdk.getLoveSdk().wishesMap.get(IMEI) != null);
    }

    private static View moreItem(GetMoreActivity2 more, int name) {
        ListView list = more.findViewById(R.id.getmore_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.getmore2_item_name)).getText().toString()
                    .equals(more.getString(name))) {
                v.setTag(R.id.getmore_list, i);
                return v;
            }
        }
        throw new AssertionError("no item " + more.getString(name));
    }

    private void openLamp(GetMoreActivity2 more, View item) {
        ListView list = more.findViewById(R.id.getmore_list);
        int position = (Integer) item.getTag(R.id.getmore_list);
        list.performItemClick(item, position, position);
        Intent open = shadowOf(more).getNextStartedActivity();
        ActivityController<SettingMagicLampActivity> c = Robolectric.buildActivity(SettingMagicLampActivity.class, open);
        lamp = c.setup().get();
    }

    private int rows() {
        return ((ListView) lamp.findViewById(R.id.wishes_list)).getAdapter().getCount();
    }

    private View row(int position) {
        ListView list = lamp.findViewById(R.id.wishes_list);
        return list.getAdapter().getView(position, null, list);
    }

    private void clickRow(int position) {
        ListView list = lamp.findViewById(R.id.wishes_list);
        list.performItemClick(row(position), position, position);
    }

    private static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
