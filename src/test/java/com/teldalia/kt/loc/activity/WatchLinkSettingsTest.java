package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.GetMoreData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * How the watch answers calls (S_AUTO_ANSWER), how it connects (S_CONNECT_MODE), SMS location (S_SMS_LOC,
 * the "More" list's toggle) and its Wi-Fi (M_SET_WIFI). Nothing in the app opens the three screens or adds the toggle's
 * row, so the screens are opened by their Intents and the row is added to the list as its code would.
 */
public class WatchLinkSettingsTest extends SettingsTestBase {

    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    private static boolean checked(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theConnectionModeIsSetOnTheWatchAndShownAgainInANewSession() throws Exception {
        start("KT04");
        SettingConnectModeActivity mode = open(SettingConnectModeActivity.class);
        assertTrue(checked(mode, R.id.set_tcp_img));
        click(mode, R.id.set_sms_mode_rl);
        click(mode, R.id.ivTitleBtnRightText);
        waitFor("the watch's answer", () -> mode.isFinishing());
        assertEquals(mode.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.kept(IMEI, "CONNECT_MODE").getAsJsonObject().get("connect_mode").getAsInt());
        SettingConnectModeActivity again = open(SettingConnectModeActivity.class);
        assertTrue(checked(again, R.id.set_sms_img));
        assertFalse(checked(again, R.id.set_tcp_img));

        endProcess();
        app.onCreate();
        start("KT04");
        assertTrue(checked(open(SettingConnectModeActivity.class), R.id.set_sms_img));
    }

    @Test
    public void autoAnswerIsSetOnTheWatch() throws Exception {
        start("KT04");
        SettingAutoAnswerActivity answer = open(SettingAutoAnswerActivity.class);
        click(answer, R.id.set_smshttp_mode_rl);
        click(answer, R.id.ivTitleBtnRightText);
        waitFor("the watch's answer", () -> answer.isFinishing());
        assertEquals(answer.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.kept(IMEI, "AUTO_ANSWER").getAsJsonObject();
        assertEquals(2, sent.get("auto_type").getAsInt());
        assertEquals(3, sent.get("auto_time").getAsInt());
        assertTrue(checked(open(SettingAutoAnswerActivity.class), R.id.set_smshttp_img));
    }

    @Test
    public void smsLocationIsSwitchedOnAfterConfirmingAndOffAtOnce() throws Exception {
        start("KT04");
        GetMoreActivity2 more = more();
        more.items.add(new GetMoreData(3, R.string.setting_smslocation, R.drawable.icon_setting_jingyin, R.drawable.kaiguan_guan));
        ListView list = (ListView) more.findViewById(R.id.getmore_list);
        int row = more.items.size() - 1;
        ImageView toggle = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.getmore2_item_arrow);
        assertEquals(R.drawable.kaiguan_guan, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.teldalia.kt.res.R.id.hint_markerdrag_cancel).performClick();
        assertFalse(server.received().stream().anyMatch(c -> c.startsWith("S_SMS_LOC")));
        toggle.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.teldalia.kt.res.R.id.hint_markerdrag_ok).performClick();
        waitFor("the watch's answer", () -> LoveSdk.getLoveSdk().isSmsLocEnabled(IMEI));
        assertEquals(more.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.kept(IMEI, "SMS_LOC").getAsJsonObject().get("sms_location").getAsString());
        toggle = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.getmore2_item_arrow);
        assertEquals(R.drawable.kaiguan_kai, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick(); // off needs no confirming
        waitFor("the watch's answer", () -> !LoveSdk.getLoveSdk().isSmsLocEnabled(IMEI));
        assertEquals("0", server.kept(IMEI, "SMS_LOC").getAsJsonObject().get("sms_location").getAsString());
    }

    @Test
    public void theWatchTakesTheWifiNameAndPassword() throws Exception {
        start("KT04");
        SettingWifiConnectionActivity wifi = open(SettingWifiConnectionActivity.class);
        type(wifi, R.id.set_wifi_ssid, "HomeNet");
        click(wifi, R.id.ivTitleBtnRightText); // no password: nothing is sent
        assertFalse(server.received().stream().anyMatch(c -> c.startsWith("M_SET_WIFI")));
        type(wifi, R.id.set_wifi_password, "s3cret&pass");
        click(wifi, R.id.ivTitleBtnRightText);
        waitFor("the watch's answer", () -> wifi.isFinishing());
        assertEquals(wifi.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.kept(IMEI, "WIFI").getAsJsonObject();
        assertEquals("HomeNet", sent.get("wifiName").getAsString());
        assertEquals("s3cret&pass", sent.get("wifiPassword").getAsString());
    }

    @Test
    public void anOfflineWatchOrNoNetworkLeavesTheSettingAsItWas() throws Exception {
        start("KT04");
        server.watch(IMEI).online = false;
        SettingConnectModeActivity mode = open(SettingConnectModeActivity.class);
        click(mode, R.id.set_smshttp_mode_rl);
        click(mode, R.id.ivTitleBtnRightText);
        String offline = mode.getString(R.string.not_online, "Kid");
        waitFor("the refusal", () -> offline.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mode.isFinishing());
        SettingAutoAnswerActivity answer = open(SettingAutoAnswerActivity.class);
        click(answer, R.id.set_sms_mode_rl);
        ShadowToast.reset();
        click(answer, R.id.ivTitleBtnRightText);
        waitFor("the refusal", () -> offline.equals(ShadowToast.getTextOfLatestToast()));
        SettingWifiConnectionActivity wifi = open(SettingWifiConnectionActivity.class);
        type(wifi, R.id.set_wifi_ssid, "HomeNet");
        type(wifi, R.id.set_wifi_password, "pass");
        click(wifi, R.id.ivTitleBtnRightText);
        waitFor("the refusal", () -> "The watch is offline".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wifi.isFinishing());
        assertTrue(checked(open(SettingConnectModeActivity.class), R.id.set_tcp_img));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sent = server.received().size();
        click(mode, R.id.ivTitleBtnRightText);
        assertEquals(mode.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        click(wifi, R.id.ivTitleBtnRightText);
        assertEquals(mode.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received().size());
    }
}
