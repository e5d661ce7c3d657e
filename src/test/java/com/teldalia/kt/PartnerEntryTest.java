package com.teldalia.kt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.activity.LocationAMapActivity;
import com.teldalia.kt.loc.activity.LoveAroundActivity;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.network.MD5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * A partner app logs its user in (LoveAroundSDK.init, or LoveAroundActivity by Intent) with the account
 * "tailand_"+id whose password is the MD5 of that name; an unknown account is registered over HTTP first. The user then
 * lands on the map (a watch is bound) or on the bind screen (none).
 */
public class PartnerEntryTest extends StandInTest {

    private static final String PARTNER = "tailand_p1";
    private static final String PARTNER_IMEI = "860000000000002";

    /** What the SDK told the host app, in order. */
    static class Host implements LoveAroundInterface {
        final List<String> said = new ArrayList<String>();
        public void onLoginSuccess() { said.add("success"); }
        public void onAccountInvalid() { said.add("account invalid"); }
        public void onPasswordInvalid() { said.add("password invalid"); }
        public void onEmailInvalid() { said.add("email invalid"); }
        public void onAccountNotExist() { said.add("account not exist"); }
        public void onError(String message) { said.add("error " + message); }
    }

    private String next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void theSdkLogsThePartnerInAndOpensTheMapThenCallsLogsOutAndOpensHome() throws Exception {
        server.addAccount(PARTNER, MD5Util.toMD5(PARTNER));
        server.addWatch(PARTNER, PARTNER_IMEI, "Lin", "13900000002");
        Activity hostScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        LoveAroundSDK.getSdk().init(hostScreen, "p1", "any", "p1@mail.example", host);
        waitFor("the login", () -> !host.said.isEmpty());
        assertEquals("[success]", host.said.toString());
        assertTrue(server.received().contains("REQ " + PARTNER));
        assertEquals(LocationAMapActivity.class.getName(), next());

        LoveAroundSDK.getSdk().callContact(PARTNER_IMEI);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // a second init while connected goes straight on
        LoveAroundSDK.getSdk().init(hostScreen, "p1", "any", "p1@mail.example", host);
        assertEquals("[success, success]", host.said.toString());
        assertEquals(LocationAMapActivity.class.getName(), next());

        LoveAroundSDK.getSdk().logout(hostScreen);
        assertFalse(SocketManager.isConnected.get());
        assertNull(LoveSdk.getLoveSdk().getWearers());
        LoveAroundSDK.getSdk().openHome();
        assertEquals(ScanCodeAddActivity.class.getName(), next());
    }

    @Test
    public void anUnknownPartnerIsRegisteredAndLoggedInAgainThenSentToBindAWatch() throws Exception {
        Activity hostScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        LoveAroundSDK.getSdk().init(hostScreen, "p1", "any", "p1@mail.example", host);
        waitFor("the login after registering", () -> !host.said.isEmpty());
        assertEquals("[success]", host.said.toString());
        StandInServer.Account registered = server.account(PARTNER);
        assertEquals(MD5Util.toMD5(PARTNER), registered.password);
        assertEquals("p1@mail.example", registered.email);
        assertEquals(2, server.received().stream().filter(c -> c.equals("REQ " + PARTNER)).count());
        assertEquals(ScanCodeAddActivity.class.getName(), next());
    }

    @Test
    public void anUnknownPartnerIsRegisteredWhenTheHostPassesItsApplication() throws Exception {
        Host host = new Host();
        LoveAroundSDK.getSdk().init(app, "p1", "any", "p1@mail.example", host);
        waitFor("the login after registering", () -> !host.said.isEmpty());
        assertEquals("[success]", host.said.toString());
        assertEquals(MD5Util.toMD5(PARTNER), server.account(PARTNER).password);
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanCodeAddActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue((bind.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // started from outside an activity
    }

    @Test
    public void theSdkRefusesABadEmailAndReportsARefusedPassword() throws Exception {
        Activity hostScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        LoveAroundSDK.getSdk().init(hostScreen, "p1", "any", "not-an-email", host);
        assertEquals("[email invalid]", host.said.toString());
        assertTrue(server.received().isEmpty());

        server.addAccount(PARTNER, "another password");
        LoveAroundSDK.getSdk().init(hostScreen, "p1", "any", "", host);
        waitFor("the refusal", () -> host.said.size() == 2);
        assertEquals("account not exist", host.said.get(1));
        assertNull(next());
    }

    @Test
    public void theSdkSendsAHostRecordingToTheWatchAndAnnouncesVoices() throws Exception {
        server.addAccount(PARTNER, MD5Util.toMD5(PARTNER));
        server.addWatch(PARTNER, PARTNER_IMEI, "Lin", "13900000002");
        Activity hostScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        LoveAroundSDK.getSdk().init(hostScreen, "p1", "any", "p1@mail.example", host);
        waitFor("the login", () -> !host.said.isEmpty());

        File recording = new File(app.getCacheDir(), "1700000000000.amr");
        byte[] amr = "#!AMR\n-host-recording-".getBytes("US-ASCII");
        FileOutputStream out = new FileOutputStream(recording);
        out.write(amr);
        out.close();
        LoveAroundSDK.getSdk().saveVoiceRecord(PARTNER_IMEI, recording, 3);
        waitFor("the voice at the watch", () -> server.file("voice/" + PARTNER_IMEI + "/1.amr") != null);
        assertArrayEquals(amr, server.file("voice/" + PARTNER_IMEI + "/1.amr"));

        // the notify calls only broadcast (nothing in the app listens)
        LoveAroundSDK.getSdk().notifyWearerScan(PARTNER_IMEI);
        LoveAroundSDK.getSdk().notifyVoiceSent(PARTNER_IMEI);
        LoveAroundSDK.getSdk().notifyVoiceReceived(new ChatBean(0, PARTNER_IMEI, PARTNER, 1, 3, 1700000000000L, 1, 0));
        List<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        // the app's own broadcasts (the voice's delivery) may come in between
        sent.removeIf(i -> !i.getAction().startsWith("com.teldalia.kt.sdk."));
        Intent scan = sent.get(sent.size() - 3), voiceSent = sent.get(sent.size() - 2), voice = sent.get(sent.size() - 1);
        assertEquals("com.teldalia.kt.sdk.wearerscan", scan.getAction());
        assertEquals(PARTNER_IMEI, scan.getStringExtra("msg"));
        assertEquals("com.teldalia.kt.sdk.voicesendres", voiceSent.getAction());
        assertEquals(PARTNER_IMEI, new JSONObject(voiceSent.getStringExtra("msg")).getString("imei"));
        assertEquals("com.teldalia.kt.sdk.voicereceive", voice.getAction());
        assertEquals(3, new JSONObject(voice.getStringExtra("msg")).getInt("recordtime"));
    }

    @Test
    public void theActivityLogsInByIntentOrRegistersFirst() throws Exception {
        server.addAccount(PARTNER, MD5Util.toMD5(PARTNER));
        server.addWatch(PARTNER, PARTNER_IMEI, "Lin", "13900000002");
        Intent open = new Intent().putExtra("username", "p1").putExtra("email", "p1@mail.example");
        LoveAroundActivity entry = Robolectric.buildActivity(LoveAroundActivity.class, open).setup().get();
        waitFor("the map", () -> entry.isFinishing());
        assertEquals(LocationAMapActivity.class.getName(), next());

        endProcess();
        app.onCreate();
        Intent unknown = new Intent().putExtra("username", "p2").putExtra("email", "p2@mail.example");
        LoveAroundActivity entry2 = Robolectric.buildActivity(LoveAroundActivity.class, unknown).setup().get();
        waitFor("the bind screen", () -> entry2.isFinishing());
        assertEquals(ScanCodeAddActivity.class.getName(), next());
        assertEquals(MD5Util.toMD5("tailand_p2"), server.account("tailand_p2").password);
    }

    @Test
    public void theActivityRefusesMissingExtrasABadEmailAndAWrongPassword() throws Exception {
        LoveAroundActivity bare = Robolectric.buildActivity(LoveAroundActivity.class).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals(bare.getString(R.string.edit_hint_name), ShadowToast.getTextOfLatestToast());

        Intent badEmail = new Intent().putExtra("username", "p1").putExtra("email", "p1-at-mail");
        LoveAroundActivity refused = Robolectric.buildActivity(LoveAroundActivity.class, badEmail).setup().get();
        assertTrue(refused.isFinishing());
        assertEquals(refused.getString(R.string.edit_hint_email), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().isEmpty());

        server.addAccount(PARTNER, "another password");
        Intent open = new Intent().putExtra("username", "p1").putExtra("email", "p1@mail.example");
        LoveAroundActivity entry = Robolectric.buildActivity(LoveAroundActivity.class, open).setup().get();
        waitFor("the refusal", () -> entry.isFinishing());
        assertEquals(entry.getString(R.string.login_pwd_err), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertNotNull(server.account(PARTNER));
    }
}
