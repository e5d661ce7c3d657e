package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.MyMediaPlayer;
import com.teldalia.kt.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Chat with the watch (voice, emoticons, photos, places, the remote photo), against the stand-in. */
public class VoiceChatActivityTest extends StandInTest {

    private ActivityController<VoiceChatActivity> chat;

    // ------------------------------------------------------------------ the jobs

    @Test
    public void recordsAVoiceAndSendsItInParts() throws Exception {
        logIn();
        VoiceChatActivity a = openChat();
        final byte[] amr = record(a, 25000, 10);
        assertEquals("1\"", text(row(0), R.id.tv_item_chat_time_right));
        final String id = String.valueOf(a.chatBeans.get(0).getId());
        waitFor("the voice at the stand-in", () -> server.file(voicePath(id)) != null);
        assertArrayEquals(amr, server.file(voicePath(id)));
        assertEquals(Arrays.asList("RAU&T" + IMEI + "&" + id + "&25000&3&1&DF", "SAU&" + id + "&0&",
                "SAU&" + id + "&1&", "SAU&" + id + "&2&", "SAE&" + id), sent(id));
        waitFor("the delivered mark", () -> row(0).findViewById(R.id.pro_item_chat_msg_state_right)
                .getVisibility() == View.GONE);
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_item_chat_msg_state_right).getVisibility());
    }

    @Test
    public void receivesAVoiceStoresListsAndPlaysIt() throws Exception {
        logIn();
        VoiceChatActivity a = openChat();
        byte[] amr = bytes(15000);
        server.pushVoice(IMEI, amr, 3);
        waitFor("the voice in the list", () -> rows() == 1);
        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_item_chat_left).getVisibility());
        assertEquals("3\"", text(row, R.id.tv_item_chat_time_left));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_chat_msg_state_left).getVisibility()); // unread
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_chat_left_).getVisibility());
        final String sourceId = a.chatBeans.get(0).getSourceID();
        waitFor("the receipt at the stand-in", () -> server.received().contains("ASA&0&" + sourceId + "&"));
        ChatBean stored = LoveAroundDataBase.getInstance(app).loadVoicesByImei(a.loginName, IMEI).get(0);
        File file = stored.getRecordeFile(app);
        assertArrayEquals(amr, Files.readAllBytes(file.toPath()));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        clickRow(0);
        MediaPlayer player = MyMediaPlayer.getInstance(app).getMediaPlayer();
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(player).getDataSource());
        shadowOf(player).invokePreparedListener(); // Android reports the prepared player through the looper
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.gif_item_chat_left).getVisibility());
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_item_chat_left_).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.gif_item_chat_left).getVisibility());
    }

    @Test
    public void sendsAnEmoticonFromTheServersPack() throws Exception {
        byte[] gif = "GIF89a-face".getBytes("US-ASCII");
        server.emoticons = zip("mobile/f01.png", picture("png", 24, 20), "tracker/f01.gif", gif);
        server.emoticonVersion = 2;
        server.watch(IMEI).sVer = "kt04_sv65_spl_sv0";
        logIn();
        openChat();
        waitFor("the pack saved", () -> Utils.getIntSharedPreferences(app, "key_emotion_ver", 1,
                SocketManager.loginMethod) == 2);
        assertTrue(server.received().toString().matches(".*GET_ALL_EMOTICON&\\d+&1.*"));
        chat.pause().stop().destroy();

        VoiceChatActivity a = openChat(); // the pack is unpacked when the chat opens again
        click(a, R.id.btn_chat_add_express);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_facechoose).getVisibility());
        GridView faces = (GridView) ((ViewPager) a.findViewById(R.id.vp_contains)).getChildAt(0);
        assertEquals(1, faces.getAdapter().getCount());
        View face = faces.getAdapter().getView(0, null, faces);
        assertEquals("24x20", shown(face));
        faces.performItemClick(face, 0, 0);
        ShadowLooper.idleMainLooper();
        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_item_chat_right).getVisibility());
        assertEquals("24x20", shown(row.findViewById(R.id.iv_item_chat_right_)));
        final String id = String.valueOf(a.chatBeans.get(0).getId());
        waitFor("the face at the stand-in", () -> server.file(voicePath(id)) != null);
        assertArrayEquals(gif, server.file(voicePath(id)));
        assertTrue(sent(id).get(0).endsWith("&EI"));
    }

    @Test
    public void sendsAPhotoFromTheCamera() throws Exception {
        server.watch(IMEI).productId = "T1506"; // the watches with a screen take photos and places
        logIn();
        VoiceChatActivity a = openChat();
        click(a, R.id.btn_chat_add_pic);
        assertEquals(View.VISIBLE, a.findViewById(R.id.chat_fun_ll).getVisibility());
        click(a, R.id.btn_chat_send_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.sid_carmea).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] jpeg = picture("jpeg", 40, 30);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), jpeg); // the camera app writes the photo
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_pic_item_chat_bg_right).getVisibility());
        assertEquals("40x30", shown(row.findViewById(R.id.iv_pic_item_chat_right)));
        final String id = String.valueOf(a.chatBeans.get(0).getId());
        waitFor("the photo at the stand-in", () -> server.file(voicePath(id)) != null);
        assertArrayEquals(jpeg, server.file(voicePath(id)));
        assertTrue(sent(id).get(0).endsWith("&DI"));
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void sendsAPlacePickedOnTheMap() throws Exception {
        server.watch(IMEI).productId = "T1506";
        logIn();
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Park");
        waitFor("the watch's position", () -> LoveSdk.getLoveSdk().trackerLeastDataMap.get(IMEI) != null);
        VoiceChatActivity a = openChat();
        click(a, R.id.btn_chat_add_pic);
        click(a, R.id.btn_chat_send_loc);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonGMapActivity.class.getName(), pick.getComponent().getClassName());
        final CommonGMapActivity map = Robolectric.buildActivity(CommonGMapActivity.class, pick).setup().get();
        assertEquals(app.getString(R.string.text_position_sel), text(map.getWindow().getDecorView(),
                R.id.ivTitleName));
        waitFor("the address of the map's centre", () -> "12 School Road".equals(text(map.getWindow()
                .getDecorView(), R.id.loc_posi_address)));
        click(map, R.id.ivTitleBtnRightText);
        assertTrue(map.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals("12 School Road", text(row(0), R.id.tv_item_chat_right_po));
        final String id = String.valueOf(a.chatBeans.get(0).getId());
        waitFor("the place at the stand-in", () -> server.file(voicePath(id)) != null);
        String place = new String(server.file(voicePath(id)), "UTF-8");
        assertTrue(place, place.contains("\"address\":\"12 School Road\"") && place.contains("\"lat\":\"22.54\""));
        assertTrue(sent(id).get(0).endsWith("&PO"));
    }

    @Test
    public void asksTheWatchToTakeAPhotoAndShowsIt() throws Exception {
        logIn();
        VoiceChatActivity a = openChat();
        assertEquals(View.GONE, a.findViewById(R.id.chat_fun_ll).getVisibility());
        click(a, R.id.btn_chat_add_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.dcon_ok).performClick();
        assertEquals(app.getString(R.string.text_tracker_tp_hint2), ShadowToast.getTextOfLatestToast());
        waitFor("the command at the watch", () -> server.kept(IMEI, "CMD") != null);
        assertEquals("kt*updi*up*" + IMEI + "*", server.kept(IMEI, "CMD").getAsString());

        server.pushPhoto(IMEI, picture("jpeg", 60, 40));
        waitFor("the watch's photo in the list", () -> rows() == 1);
        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_pic_item_chat_bg_left).getVisibility());
        assertEquals("60x40", shown(row.findViewById(R.id.iv_pic_item_chat_left)));
    }

    @Test
    public void resendsAFailedVoiceAndDeletesItFromTheItemMenu() throws Exception {
        server.watch(IMEI).online = false;
        logIn();
        VoiceChatActivity a = openChat();
        record(a, 3000, 10);
        waitFor("the offline notice", () -> app.getString(R.string.text_dest_not_online)
                .equals(ShadowToast.getTextOfLatestToast()));
        chat.pause().stop().destroy();
        a = openChat();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_item_chat_msg_state_right).getVisibility()); // failed

        server.watch(IMEI).online = true;
        Dialog menu = longClickRow(0);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_edit_chat_time_dialog_resend).getVisibility());
        menu.findViewById(R.id.tv_edit_chat_time_dialog_resend).performClick();
        final String id = String.valueOf(a.chatBeans.get(0).getId());
        waitFor("the voice at the stand-in", () -> server.file(voicePath(id)) != null);
        waitFor("the delivered mark", () -> row(0).findViewById(R.id.iv_item_chat_msg_state_right)
                .getVisibility() == View.GONE && row(0).findViewById(R.id.pro_item_chat_msg_state_right)
                .getVisibility() == View.GONE);

        longClickRow(0).findViewById(R.id.tv_edit_chat_time_dialog_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dcon_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows());
        assertTrue(LoveAroundDataBase.getInstance(app).loadVoicesByImei(a.loginName, IMEI).isEmpty());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void partsLostOnTheWayAreSentAgain() throws Exception {
        logIn();
        VoiceChatActivity a = openChat();
        server.lostVoicePart = 1; // the server misses a part of the app's voice: ASA names it, the app sends it again
        byte[] amr = record(a, 25000, 10);
        final String id = String.valueOf(a.chatBeans.get(0).getId());
        waitFor("the voice at the stand-in", () -> server.file(voicePath(id)) != null);
        assertArrayEquals(amr, server.file(voicePath(id)));
        assertEquals(Arrays.asList("RAU&T" + IMEI + "&" + id + "&25000&3&1&DF", "SAU&" + id + "&0&",
                "SAU&" + id + "&1&", "SAU&" + id + "&2&", "SAE&" + id, "SAU&" + id + "&1&", "SAE&" + id), sent(id));

        server.lostVoicePart = 0; // the app misses a part of the watch's voice: it asks for it, then keeps the whole
        byte[] fromWatch = bytes(12000);
        server.pushVoice(IMEI, fromWatch, 2);
        waitFor("the watch's voice in the list", () -> rows() == 2);
        final String sourceId = a.chatBeans.get(1).getSourceID();
        assertTrue(server.received().contains("ASA&1&" + sourceId + "&0")); // asked before the whole arrived
        assertArrayEquals(fromWatch, Files.readAllBytes(a.chatBeans.get(1).getRecordeFile(app).toPath()));
    }

    @Test
    public void aCanceledOrEmptyRecordingIsNotSent() throws Exception {
        logIn();
        VoiceChatActivity a = openChat();
        record(a, 3000, -50); // the finger slid up off the button before letting go
        File canceled = MyMediaPlayer.getInstance(app).getRecordFile();
        assertTrue(!canceled.exists());
        record(a, 0, 10); // the microphone gave nothing
        waitFor("the socket idle", () -> true);
        assertEquals(0, rows());
        assertTrue(server.received().toString(), !server.received().toString().contains("RAU"));
        assertEquals(View.GONE, a.findViewById(R.id.line_chat_main_bg).getVisibility());
    }

    @Test
    public void thePhotoRequestAsksFirstUnlessRemembered() throws Exception {
        logIn();
        VoiceChatActivity a = openChat();
        click(a, R.id.btn_chat_add_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.dcon_can).performClick();
        click(a, R.id.btn_chat_add_pic);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dcan_checkll).performClick(); // "do not ask again"
        ask.findViewById(R.id.dcon_ok).performClick();
        ShadowDialog.reset();
        click(a, R.id.btn_chat_add_pic);
        assertNull(ShadowDialog.getLatestDialog());
        waitFor("two requests", () -> count("CMD&") == 2);
    }

    @Test
    public void theItemMenuOffersOnlyWhatTheMessageAllows() throws Exception {
        logIn();
        VoiceChatActivity a = openChat();
        record(a, 3000, 10);
        final String id = String.valueOf(a.chatBeans.get(0).getId());
        waitFor("the voice at the stand-in", () -> server.file(voicePath(id)) != null);
        server.pushPhoto(IMEI, picture("jpeg", 60, 40));
        waitFor("the watch's photo", () -> rows() == 2);
        Dialog delivered = longClickRow(0);
        assertEquals(View.GONE, delivered.findViewById(R.id.tv_edit_chat_time_dialog_resend).getVisibility());
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.tv_edit_chat_time_dialog_play).getVisibility());
        delivered.dismiss();
        Dialog photo = longClickRow(1);
        assertEquals(View.GONE, photo.findViewById(R.id.tv_edit_chat_time_dialog_play).getVisibility());
        photo.dismiss();

        // nothing is deleted while a voice plays
        File voice = a.chatBeans.get(0).getRecordeFile(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        clickRow(0);
        shadowOf(MyMediaPlayer.getInstance(app).getMediaPlayer()).invokePreparedListener();
        longClickRow(1).findViewById(R.id.tv_edit_chat_time_dialog_delete).performClick();
        assertEquals(app.getString(R.string.text_cannot_del), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows());
    }

    // ------------------------------------------------------------------ helpers

    /** The phone's geocoder: every point lies on 12 School Road. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address found = new Address(Locale.US);
            found.setAddressLine(0, "12 School Road");
            return Arrays.asList(found);
        }
    }

    private VoiceChatActivity openChat() {
        chat = openChat(app);
        return chat.get();
    }

    /** Opens the chat as Home's grid does: a bare Intent, for the watch Home selected (its first). */
    static ActivityController<VoiceChatActivity> openChat(Context app) {
        onTop(app, VoiceChatActivity.class.getName());
        LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(0);
        ActivityController<VoiceChatActivity> c = Robolectric.buildActivity(VoiceChatActivity.class,
                new Intent(app, VoiceChatActivity.class)).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the face panel is built 100 ms after the start
        return c;
    }

    /**
     * Holds the talk button, lets the microphone fill the recording (Robolectric's MediaRecorder writes nothing),
     * and lets go at height y (below 0: the finger slid off the button, which cancels).
     */
    private byte[] record(VoiceChatActivity a, int size, float y) throws Exception {
        View talk = a.findViewById(R.id.btn_chat_add_new_recorder);
        talk.performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.line_chat_main_bg).getVisibility());
        byte[] amr = bytes(size);
        Files.write(MyMediaPlayer.getInstance(app).getRecordFile().toPath(), amr);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper();
        return amr;
    }

    private int rows() {
        return rows(chat.get());
    }

    private View row(int position) {
        return row(chat.get(), position);
    }

    private void clickRow(int position) {
        clickRow(chat.get(), position);
    }


    static int rows(Activity chat) {
        return ((ListView) chat.findViewById(R.id.lv_chat_list)).getAdapter().getCount();
    }

    static View row(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.lv_chat_list);
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.lv_chat_list);
        list.performItemClick(row(chat, position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses a message and returns the item menu it opens. */
    private Dialog longClickRow(int position) {
        ListView list = chat.get().findViewById(R.id.lv_chat_list);
        list.getOnItemLongClickListener().onItemLongClick(list, row(position), position, position);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String voicePath(String id) {
        return "voice/" + IMEI + "/" + id + ".amr";
    }

    /** The voice commands the app sent for one message, without their bytes. */
    private List<String> sent(String id) {
        List<String> out = new ArrayList<String>();
        for (String c : server.received()) {
            if (c.startsWith("RAU&T" + IMEI + "&" + id + "&") || c.startsWith("SAU&" + id + "&")
                    || c.equals("SAE&" + id)) {
                out.add(c);
            }
        }
        return out;
    }

    private int count(String prefix) {
        int n = 0;
        for (String c : server.received()) {
            n += c.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    static byte[] bytes(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (i * 7 + i / 256);
        }
        return b;
    }

    /** A real picture file of that size (Robolectric's BitmapFactory reads the size from it). */
    static byte[] picture(String format, int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /** The size of the bitmap an image view shows, "WxH". */
    static String shown(View image) {
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    private static byte[] zip(Object... nameAndBytes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (int i = 0; i < nameAndBytes.length; i += 2) {
            zip.putNextEntry(new ZipEntry((String) nameAndBytes[i]));
            zip.write((byte[]) nameAndBytes[i + 1]);
        }
        zip.close();
        return out.toByteArray();
    }
}
