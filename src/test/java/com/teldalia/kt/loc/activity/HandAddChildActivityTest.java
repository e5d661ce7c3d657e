package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Add a watch by hand, or complete a bound child's profile (name, relation, avatar, numbers). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandAddChildActivityTest extends StandInTest {

    private static final String NEW_IMEI = "860000000000002";

    @Test
    public void addsAWatchByHand() throws Exception {
        server.addWatch(null, "{\"imei\":\"" + NEW_IMEI + "\",\"name\":\"Watch\",\"code\":\"LILY42\"}");
        logIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final HandAddChildActivity hand = openByHand(home.get());

        type(hand, R.id.objectmsg_imei, NEW_IMEI);
        click(hand, R.id.objectmsg_code);
        String sent = hand.getString(R.string.getcode_success);
        waitFor("the code sent to the watch", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hand.findViewById(R.id.objectmsg_code).isEnabled());

        type(hand, R.id.ed_objectmsg_code, "LILY42");
        type(hand, R.id.objectmsg_name, "Lily");
        type(hand, R.id.objectmsg_watchphone, "13900000002");
        save(hand, R.string.objectmsg_add_hint);
        waitFor("the watch added", hand::isFinishing);
        assertEquals(hand.getString(R.string.add_childsuccess), ShadowToast.getTextOfLatestToast());
        JsonObject lily = server.watch(NEW_IMEI).wearer;
        assertTrue(server.watch(NEW_IMEI).members.containsKey(ACCOUNT));
        assertEquals("Lily", lily.get("name").getAsString());
        assertEquals("13900000002", lily.get("mobile").getAsString());

        // Back home, the new child is the one shown.
        home.pause().resume();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Lily", ((TextView) home.get().findViewById(com.ixdalin.pomokids.R.id.tracker_tv)).getText().toString());
    }

    @Test
    public void completesTheChildsProfile() throws Exception {
        logIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, com.ixdalin.pomokids.R.id.tracker_tv);
        ChildMessageActivity details = Robolectric.buildActivity(ChildMessageActivity.class,
                started(home, ChildMessageActivity.class)).setup().get();
        click(details, R.id.ivTitleBtnRightButton);
        final HandAddChildActivity edit = Robolectric.buildActivity(HandAddChildActivity.class,
                started(details, HandAddChildActivity.class)).setup().get();
        onTop(HandAddChildActivity.class.getName());
        assertEquals("Kid", ((TextView) edit.findViewById(R.id.objectmsg_name)).getText().toString());

        type(edit, R.id.objectmsg_name, "Kiddo");
        type(edit, R.id.objectmsg_phone, "13800000009");
        // The relation: "Mother" and her picture.
        click(edit, R.id.relation_rl2);
        Dialog relations = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.dialog_objectrelation_name, R.id.dialog_objectrelation_content}) {
            GridView grid = (GridView) relations.findViewById(id);
            grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        }
        relations.findViewById(R.id.dialog_objectrelation_ok).performClick();
        assertEquals("Mother", ((TextView) edit.findViewById(R.id.objectmsg_relation_tv)).getText().toString());
        // The avatar, from the gallery.
        click(edit, R.id.objectmsg_photo_rl);
        ShadowDialog.getLatestDialog().findViewById(com.teldalia.kt.res.R.id.sid_location).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        waitFor("the avatar", () -> edit.pendingWearerId != null && !edit.pendingWearerId.isEmpty());

        save(edit, R.string.objectmsg_edit_hint);
        waitFor("the profile saved", edit::isFinishing);
        assertEquals(edit.getString(R.string.update_childsuccess), ShadowToast.getTextOfLatestToast());
        JsonObject kid = server.watch(IMEI).wearer;
        assertEquals("Kiddo", kid.get("name").getAsString());
        assertEquals("13800000009", kid.get("userMobile").getAsString());
        assertEquals(1, kid.get("relationship").getAsInt());
        assertNotNull(server.file("avatar/" + server.watch(IMEI).id() + ".jpg"));

        // The details opened anew show the saved profile.
        waitFor("the list queried again", () -> "Kiddo".equals(LoveSdk.getLoveSdk().getWearers().get(0).name));
        click(home, com.ixdalin.pomokids.R.id.tracker_tv);
        ChildMessageActivity again = Robolectric.buildActivity(ChildMessageActivity.class,
                started(home, ChildMessageActivity.class)).setup().get();
        assertEquals("Kiddo", ((TextView) again.findViewById(R.id.objectmsg_name)).getText().toString());
        assertEquals("13800000009", ((TextView) again.findViewById(R.id.objectmsg_phone)).getText().toString());
        assertEquals("Mother", ((TextView) again.findViewById(R.id.objectmsg_relation)).getText().toString());
    }

    @Test
    public void checksTheFormAndShowsTheServersRefusals() throws Exception {
        server.addWatch(null, "{\"imei\":\"" + NEW_IMEI + "\",\"name\":\"Watch\",\"code\":\"LILY42\"}");
        logIn();
        final HandAddChildActivity hand = openByHand(Robolectric.buildActivity(MainActivity.class).setup().get());
        int sent = server.received().size();
        click(hand, R.id.objectmsg_code);
        assertEquals(hand.getString(R.string.addobject_imei_hint), ShadowToast.getTextOfLatestToast());
        click(hand, R.id.ivTitleBtnRightText);
        assertEquals(hand.getString(R.string.addobject_imei_hint), ShadowToast.getTextOfLatestToast());
        type(hand, R.id.objectmsg_imei, NEW_IMEI);
        click(hand, R.id.ivTitleBtnRightText);
        assertEquals(hand.getString(R.string.addobject_code_hint), ShadowToast.getTextOfLatestToast());
        type(hand, R.id.ed_objectmsg_code, "WRONG");
        click(hand, R.id.ivTitleBtnRightText);
        assertEquals(hand.getString(R.string.addobject_name_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received().size());

        // A code the watch did not show is refused, and the form stays for another try.
        type(hand, R.id.objectmsg_name, "Lily");
        save(hand, R.string.objectmsg_add_hint);
        waitFor("the refusal", () -> "No watch has this code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hand.isFinishing());
        assertFalse(server.watch(NEW_IMEI).members.containsKey(ACCOUNT));

        // No watch has this IMEI: no code is sent.
        type(hand, R.id.objectmsg_imei, "869999999999999");
        click(hand, R.id.objectmsg_code);
        waitFor("the refusal", () -> "No such watch or item".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hand.findViewById(R.id.objectmsg_code).isEnabled());
    }

    /** From home, the add button, then the scan screen's manual add. */
    private static HandAddChildActivity openByHand(MainActivity home) {
        click(home, com.ixdalin.pomokids.R.id.btn_add_tracker);
        ScanCodeAddActivity scan = Robolectric.buildActivity(ScanCodeAddActivity.class,
                started(home, ScanCodeAddActivity.class)).setup().get();
        click(scan, R.id.ivTitleBtnRightText);
        return Robolectric.buildActivity(HandAddChildActivity.class, started(scan, HandAddChildActivity.class)).setup().get();
    }

    /** Taps save and confirms the dialog that asks. */
    private static void save(HandAddChildActivity hand, int question) {
        click(hand, R.id.ivTitleBtnRightText);
        ScanCodeAddActivityTest.dialog(hand.getString(question))
                .findViewById(com.teldalia.kt.res.R.id.hint_markerdrag_ok).performClick();
    }


    private static File picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
