package com.teldalia.kt.loc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LocationGMapActivityTest extends StandInTest {

    private ActivityController<LocationGMapActivity> controller;
    private LocationGMapActivity map;

    /** Logs in with the watch last seen in the park and opens the map as Home's "Locate" does. */
    private void openMap() throws Exception {
        server.pushPosition(IMEI, 22.54, 114.05, 80, 100, "Shenzhen Park");
        logIn();
        controller = Robolectric.buildActivity(LocationGMapActivity.class, new Intent(app, LocationGMapActivity.class)).setup();
        map = controller.get();
        waitFor("the watch's address", () -> text(R.id.loc_loctype_address).equals("Shenzhen Park"));
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /** A tap on the map view where the map shows this position. */
    private void tapAt(double lat, double lon) {
        View view = ((ViewGroup) map.findViewById(R.id.gatl_MapRoot)).getChildAt(0);
        Point p = map.googleMap.getProjection().toScreenLocation(new LatLng(lat, lon));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void showsTheWatchWhereItIsAndFollowsItsReports() throws Exception {
        openMap();
        assertEquals("Kid", text(R.id.position_title_text));
        assertTrue(text(R.id.loc_loctype_name).startsWith("Kid   20"));
        assertTrue(server.received().contains("CMD&KT*cxwz_" + IMEI + "&" + IMEI + "&kt*cxwz*" + IMEI + "*"));
        waitFor("the timed refresh", () -> server.received().contains(
                "SET_LOCATE_ACTION&9052&{\"locate\":1,\"imei\":\"" + IMEI + "\"}"));

        server.pushPosition(IMEI, 22.60, 114.10, 70, 200, "Futian Station");
        waitFor("the new address", () -> text(R.id.loc_loctype_address).equals("Futian Station"));
        tapAt(22.54, 114.05);
        assertFalse("nothing left at the old place", map.buttonLayout.isShow());
        tapAt(22.60, 114.10);
        assertTrue("the watch's marker opens the composer", map.buttonLayout.isShow());

        controller.pause().stop().destroy();
        waitFor("the real-time reports switched off", () -> server.received().contains(
                "SET_LOCATE_ACTION&9052&{\"locate\":0,\"imei\":\"" + IMEI + "\"}"));
    }

    private long sent(String text) {
        return server.received().stream().filter(text::equals).count();
    }

    private void clickComposer(int button) {
        tapAt(map.childLatLng.latitude, map.childLatLng.longitude);
        assertTrue(map.buttonLayout.isShow());
        map.buttonLayout.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void locateNowWaitsForTheWatchsReport() throws Exception {
        // an answer marks the locating as running: the tap comes after both
        Callable<Boolean> bothAnswered = heard("com.teldalia.kt.wearerparaset", 2);
        openMap();
        final String cxwz = "CMD&KT*cxwz_" + IMEI + "&" + IMEI + "&kt*cxwz*" + IMEI + "*";
        // on opening: one locate command, and one more when the latest data arrives
        waitFor("the opening's commands", () -> sent(cxwz) == 2 && bothAnswered.call());
        click(map, R.id.google_location_update_rl);
        assertEquals(View.VISIBLE, map.findViewById(R.id.location_loctype_progress).getVisibility());
        waitFor("the locate command", () -> sent(cxwz) == 3);
        server.pushPosition(IMEI, 22.61, 114.11, 60, 300, "Civic Center");
        waitFor("the report shown", () -> text(R.id.loc_loctype_address).equals("Civic Center")
                && map.findViewById(R.id.location_loctype).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, map.findViewById(R.id.location_loctype_progress).getVisibility());
        tapAt(22.61, 114.11);
        assertTrue(map.buttonLayout.isShow());
    }

    @Test
    public void composerListensCallsChatsAndAmendsAndTheHelpPageOpens() throws Exception {
        openMap();
        clickComposer(100);
        assertEquals(MonitorActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        clickComposer(101);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
        clickComposer(102);
        assertEquals(VoiceChatActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        clickComposer(103);
        Intent amend = shadowOf(map).getNextStartedActivity();
        assertEquals(CommonGMapActivity.class.getName(), amend.getComponent().getClassName());
        assertTrue(amend.getBooleanExtra("isAmendWiFi", false));

        click(map, R.id.loc_loctype_img);
        Intent help = shadowOf(map).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://news.example/position_en.html", help.getStringExtra("url"));
    }

    @Test
    public void phoneAndAllWatchesTabs() throws Exception {
        server.addWatch(ACCOUNT, "860000000000002", "Ann", "13900000002");
        server.pushPosition("860000000000002", 22.70, 114.20, 90, 10, "Ann's School");
        openMap();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(22.50);
        phone.setLongitude(114.00);
        phone.setAccuracy(10);
        phone.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(phone);

        click(map, R.id.google_person_ll);
        waitFor("the phone's position", () -> map.googleMap.getCameraPosition().target.equals(new LatLng(22.50, 114.00)));
        assertTrue(text(R.id.loc_loctype_name).startsWith("Me  20"));

        click(map, R.id.google_child_and_person_rl);
        waitFor("all watches asked", () -> server.received().stream().anyMatch(t -> t.startsWith("Q_TLL")));
        waitFor("Ann's marker", () -> {
            tapAt(22.70, 114.20);
            return map.buttonLayout.isShow();
        });
        assertTrue(text(R.id.loc_loctype_name).startsWith("Ann   20"));
        assertEquals("Ann's School", text(R.id.loc_loctype_address));
        map.buttonLayout.findViewById(100).performClick();
        assertEquals("860000000000002", shadowOf(map).getNextStartedActivity().getStringExtra("imei"));
    }

    @Test
    public void aWatchWithoutAPositionDoesNotShiftTheOthers() throws Exception {
        server.addWatch(ACCOUNT, "860000000000002", "Bob", "13900000002");
        server.pushPosition("860000000000002", 0, 0, 90, 10, "Nowhere");
        server.addWatch(ACCOUNT, "860000000000003", "Ann", "13900000003");
        server.pushPosition("860000000000003", 22.70, 114.20, 90, 10, "Ann's School");
        openMap();
        click(map, R.id.google_child_and_person_rl);
        waitFor("all watches", () -> map.trackerList != null && map.trackerList.size() == 3);
        waitFor("Ann's marker", () -> {
            tapAt(22.70, 114.20);
            return map.buttonLayout.isShow();
        });
        assertTrue(text(R.id.loc_loctype_name), text(R.id.loc_loctype_name).startsWith("Ann   20"));
        map.buttonLayout.findViewById(100).performClick();
        assertEquals("860000000000003", shadowOf(map).getNextStartedActivity().getStringExtra("imei"));
    }

    @Test
    public void locateNowTellsWhenTheWatchCannotAnswer() throws Exception {
        openMap();
        String offline = "ACM&2&KT*cxwz_" + IMEI + "&Not online";
        // a report of the watch being offline outside a manual refresh shows at once
        server.push(ACCOUNT, offline);
        waitFor("the offline hint", () -> "Kid's watch is offline".equals(ShadowToast.getTextOfLatestToast()));
        // during a manual refresh it is kept until the progress ends
        ShadowToast.reset();
        click(map, R.id.google_location_update_rl);
        waitFor("the refresh answered", () -> map.isLocRequesting);
        server.push(ACCOUNT, offline);
        waitFor("the refresh ended", () -> map.findViewById(R.id.location_loctype_progress).getVisibility() == View.GONE);
        waitFor("the kept hint", () -> "Kid's watch is offline".equals(ShadowToast.getTextOfLatestToast()));
        // a refusal shows the server's reason
        server.push(ACCOUNT, "ACM&1&KT*cxwz_" + IMEI + "&Watch busy");
        waitFor("the refusal", () -> ShadowToast.showedToast("Watch busy"));
        // without a network nothing is sent
        long before = server.received().size();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(map, R.id.google_location_update_rl);
        // (a last tick of the ended progress may show the kept hint once more after it)
        assertTrue(ShadowToast.showedToast(map.getString(R.string.err_network)));
        assertEquals(View.GONE, map.findViewById(R.id.location_loctype_progress).getVisibility());
    }

    @Test
    public void composerAsksForAMissingNumberAndRefusesWhatTheWatchCannotDo() throws Exception {
        server.watch(IMEI).wearer.remove("mobile");
        com.google.gson.JsonArray funs = new com.google.gson.JsonArray();
        funs.add(100);
        server.watch(IMEI).wearer.add("funs", funs);
        openMap();
        clickComposer(102);
        assertEquals("This watch does not support this function", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        map.buttonLayout.findViewById(103).performClick();
        assertEquals("This watch does not support this function", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        map.buttonLayout.findViewById(101).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        TextView number = ask.findViewById(R.id.edit_dialog_content);
        ask.findViewById(R.id.hint_markerdrag_ok).performClick();
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        number.setText("139-0000");
        ask.findViewById(R.id.hint_markerdrag_ok).performClick();
        assertEquals("Enter a valid name", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        number.setText("13900000009");
        ask.findViewById(R.id.hint_markerdrag_ok).performClick();
        assertFalse(ask.isShowing());
        waitFor("the number kept", () -> server.watch(IMEI).wearer.has("mobile")
                && "13900000009".equals(server.watch(IMEI).wearer.get("mobile").getAsString()));
        waitFor("the watch list asked again", () -> server.received().stream().filter(t -> t.startsWith("Q_WEARER")).count() == 2);
    }

    @Test
    public void aWatchNearThePhoneIsShownWhereThePhoneIs() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        android.bluetooth.BluetoothAdapter bt = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        com.teldalia.kt.loc.LoveSdk.getLoveSdk().notifyEnabled = false; // no background scan here
        // the phone knows where it is
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(22.50);
        phone.setLongitude(114.00);
        phone.setAccuracy(10);
        phone.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        openMap();

        // locate now also looks for the watch over Bluetooth (it stops the scan, which is not running, and starts it)
        click(map, R.id.google_location_update_rl);
        assertNotNull(shadowOf(app).getNextStoppedService());
        waitFor("the scan", () -> !shadowOf(bt).getLeScanCallbacks().isEmpty());
        android.bluetooth.BluetoothDevice watch = bt.getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(watch).setName(com.teldalia.kt.utils.BleUtils.getUartName(com.teldalia.kt.utils.BleUtils.EncoderByMd5(IMEI)));
        shadowOf(bt).getSingleLeScanCallback().onLeScan(watch, -60, new byte[0]);
        server.pushPosition(IMEI, 22.60, 114.10, 70, 200, "Futian Station");
        waitFor("the refresh ended", () -> map.findViewById(R.id.location_loctype).getVisibility() == View.VISIBLE);
        tapAt(22.60, 114.10);
        assertFalse(map.buttonLayout.isShow());
        tapAt(22.50, 114.00);
        assertTrue("the watch is shown at the phone's position", map.buttonLayout.isShow());
    }
}
