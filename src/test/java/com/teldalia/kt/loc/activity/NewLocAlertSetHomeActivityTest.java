package com.teldalia.kt.loc.activity;

import static com.teldalia.kt.loc.activity.NewLocAlertSetSchoolActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class NewLocAlertSetHomeActivityTest extends ZoneTest {

    /** Add a home from the location alert, its address picked on the map and its Wi-Fi from the phone's scan. */
    @Test
    public void addsAHomeWithItsWifi() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(network("HomeNet", "a0:b1:c2:d3:e4:f5"),
                network("CafeNet", "a0:b1:c2:d3:e4:f6")));
        logInToWatch();
        NewLocAlertActivity overview = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        overview.findViewById(R.id.new_localert_item_home).performClick();
        ActivityController<NewLocAlertSetHomeActivity> list = Robolectric.buildActivity(NewLocAlertSetHomeActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup();
        settle("the overview's query"); // the home's screen closes on any list answer: the overview's comes first
        list.get().findViewById(R.id.new_localert_sethome_list_add).performClick();
        NewLocAlertSetHomeInfoActivity info = Robolectric.buildActivity(NewLocAlertSetHomeInfoActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        type(info, R.id.new_localert_item_set_home_info_name, "Grandma");
        pickOnMap(info, R.id.new_localert_item_set_home_info_address_rl, "2 Home Street");
        assertEquals("2 Home Street", text(info, R.id.new_localert_item_set_home_info_etaddress));

        info.findViewById(R.id.new_localert_item_set_home_info_wifi_rl).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        NewLocAlertSetHomeWiFiActivity wifis = Robolectric.buildActivity(NewLocAlertSetHomeWiFiActivity.class,
                pick.intent).setup().get();
        ListView networks = (ListView) wifis.findViewById(R.id.new_localert_sethome_wifi_list);
        assertEquals(2, networks.getAdapter().getCount());
        assertEquals("HomeNet", ((TextView) networks.getAdapter().getView(0, null, networks)
                .findViewById(R.id.new_localert_set_home_item_wifi_mac)).getText().toString());
        networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0);
        wifis.findViewById(R.id.ivTitleBtnRightText).performClick();
        shadowOf(info).receiveResult(pick.intent, shadowOf(wifis).getResultCode(), shadowOf(wifis).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("HomeNet", text(info, R.id.new_localert_item_set_home_info_wifiaddress));

        info.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the home saved", info::isFinishing);
        JsonObject saved = server.kept(IMEI, "LOCATION_INFO").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, saved.get("type").getAsInt());
        assertEquals("Grandma", saved.get("name").getAsString());
        assertEquals("a0:b1:c2:d3:e4:f5", saved.get("mac").getAsString());

        list.pause().stop().restart().resume();
        ListView homes = (ListView) list.get().findViewById(R.id.new_localert_sethome_list);
        assertEquals(1, homes.getAdapter().getCount());
        android.view.View row = homes.getAdapter().getView(0, null, homes);
        assertEquals("Grandma", ((TextView) row.findViewById(R.id.new_localert_set_home_item_homename)).getText().toString());
        assertEquals("HomeNet", ((TextView) row.findViewById(R.id.new_localert_set_home_item_homewifi_address)).getText()
                .toString());
    }

    /** A home needs a name of its own and an address; homes picked in delete mode go with one tap on complete. */
    @Test
    public void checksANewHomeAndDeletesOne() throws Exception {
        seedLocation(1, "301", "Home", "2 Home Street");
        seedLocation(1, "302", "Grandma", "3 Old Road");
        logInToWatch();
        NewLocAlertSetHomeActivity list = Robolectric.buildActivity(NewLocAlertSetHomeActivity.class).setup().get();
        ListView homes = (ListView) list.findViewById(R.id.new_localert_sethome_list);
        assertEquals(2, homes.getAdapter().getCount());

        list.findViewById(R.id.new_localert_sethome_list_add).performClick();
        NewLocAlertSetHomeInfoActivity info = Robolectric.buildActivity(NewLocAlertSetHomeInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        String[][] cases = {{"", "new_localert_tv_hint1"}, {"Home", "new_localert_tv_hint19"},
                {"Office", "new_localert_tv_hint2"}};
        for (String[] c : cases) {
            type(info, R.id.new_localert_item_set_home_info_name, c[0]);
            info.findViewById(R.id.ivTitleBtnRightText).performClick();
            assertEquals(c[0], info.getString(info.getResources().getIdentifier(c[1], "string", info.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }

        list.findViewById(R.id.new_localert_sethome_list_deleted).performClick();
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ivTitleBtnRightText).getVisibility());
        homes.getAdapter().getView(0, null, homes).findViewById(R.id.new_localert_set_home_item_deleted).performClick();
        assertEquals(1, homes.getAdapter().getCount());
        list.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the home deleted", () -> server.kept(IMEI, "LOCATION_INFO").getAsJsonArray().size() == 1);
        waitFor("the list again", () -> homes.getAdapter().getCount() == 1 && !list.progressDialog.isShowing());
        assertEquals("Grandma", ((TextView) homes.getAdapter().getView(0, null, homes)
                .findViewById(R.id.new_localert_set_home_item_homename)).getText().toString());
    }

    /** A network without a name in the scan is not listed; the row tapped is the network the home gets. */
    @Test
    public void aHiddenNetworkInTheScanDoesNotShiftThePickedOne() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(network(null, "00:11:22:33:44:55"),
                network("HomeNet", "a0:b1:c2:d3:e4:f5")));
        logInToWatch();
        NewLocAlertSetHomeInfoActivity info = Robolectric.buildActivity(NewLocAlertSetHomeInfoActivity.class).setup().get();
        info.findViewById(R.id.new_localert_item_set_home_info_wifi_rl).performClick();
        NewLocAlertSetHomeWiFiActivity wifis = Robolectric.buildActivity(NewLocAlertSetHomeWiFiActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        ListView networks = (ListView) wifis.findViewById(R.id.new_localert_sethome_wifi_list);
        networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0);
        wifis.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertEquals("a0:b1:c2:d3:e4:f5", shadowOf(wifis).getResultIntent().getStringExtra("mac"));
        assertEquals("HomeNet", shadowOf(wifis).getResultIntent().getStringExtra("ssid"));
    }

    /** A row tapped again loses its mark, and complete then returns no network, not even the saved one. */
    @Test
    public void aNetworkTappedAgainIsNotReturned() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(network("HomeNet", "a0:b1:c2:d3:e4:f5")));
        logInToWatch();
        NewLocAlertSetHomeWiFiActivity wifis = Robolectric.buildActivity(NewLocAlertSetHomeWiFiActivity.class,
                new android.content.Intent().putExtra("mac", "a0:b1:c2:d3:e4:f5").putExtra("ssid", "HomeNet")).setup().get();
        ListView networks = (ListView) wifis.findViewById(R.id.new_localert_sethome_wifi_list);
        String hint = wifis.getString(R.string.new_localert_set_homewifi_hint);
        networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0); // the saved one's mark off
        wifis.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0); // picked
        networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0); // and off again
        wifis.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(wifis).getResultIntent());
    }

    private static ScanResult network(String ssid, String bssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = -50;
        return r;
    }
}
