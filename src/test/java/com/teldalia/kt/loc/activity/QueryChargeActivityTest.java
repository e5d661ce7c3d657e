package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The balance (or data) of the watch's SIM, asked through the back end and pushed back later. */
public class QueryChargeActivityTest extends NumbersTestBase {

    @Test
    public void balance() throws Exception {
        start("T1501");
        Intent intent = fromMore(R.string.getmore_qcharge);
        QueryChargeActivity a = open(intent);
        assertEquals("Kid   13900000000", text(a, R.id.queryf_objectname));
        Callable<Boolean> replied = heard("com.teldalia.kt.trackertariffquery");
        click(a, R.id.btn_queryf_charge);
        assertEquals("Q_TARIFFS&9059&" + IMEI + "&0&13900000000", sent("Q_TARIFFS"));
        waitFor("the reply", replied);
        assertEquals(a.getString(R.string.setting_querying_charge), text(a, R.id.queryf_charge_tv));
        assertFalse(a.findViewById(R.id.btn_queryf_charge).isEnabled());

        server.pushTariff(IMEI, "0", "Balance 12.50");
        waitFor("the balance", () -> "Balance 12.50".equals(text(a, R.id.queryf_charge_tv)));
        assertTrue(a.findViewById(R.id.btn_queryf_charge).isEnabled());
        assertTrue(text(a, R.id.queryf_hint), text(a, R.id.queryf_hint).startsWith("As of 20"));
        QueryChargeActivity again = open(intent);
        assertEquals("Balance 12.50", text(again, R.id.queryf_charge_tv));
    }

    /** A watch without a phone number cannot be asked; a query left unanswered frees the buttons after 3 minutes. */
    @Test
    public void noNumberAndNoAnswer() throws Exception {
        server.watch(IMEI).wearer.addProperty("mobile", "");
        start("T1501");
        QueryChargeActivity a = open(fromMore(R.string.getmore_qcharge));
        click(a, R.id.btn_queryf_flow);
        assertEquals(a.getString(R.string.setting_queryf_hint2), ShadowToast.getTextOfLatestToast());
        assertNull(last("Q_TARIFFS"));

        LoveSdk.getLoveSdk().currentWearer.mobile = "13900000000"; // the number set meanwhile
        click(a, R.id.btn_queryf_flow);
        assertEquals("Q_TARIFFS&9059&" + IMEI + "&1&13900000000", sent("Q_TARIFFS"));
        assertEquals(a.getString(R.string.setting_querying_flow), text(a, R.id.queryf_flow_tv));
        QueryChargeActivity reopened = open(new Intent(app, QueryChargeActivity.class));
        assertFalse(reopened.findViewById(R.id.btn_queryf_charge).isEnabled()); // still querying
        assertEquals(a.getString(R.string.setting_querying2), text(reopened, R.id.btn_queryf_flow));
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertTrue(reopened.findViewById(R.id.btn_queryf_flow).isEnabled());
        assertEquals("", text(reopened, R.id.queryf_flow_tv));
    }

    /** A result that arrives while another screen is in front comes as a notification, which opens this screen. */
    @Test
    public void resultInBackground() throws Exception {
        start("T1501");
        onTop(GetMoreActivity2.class.getName());
        server.pushTariff(IMEI, "1", "Data left 300 MB");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.setting_queryf_flow_notify), shadowOf(n).getContentTitle().toString());
        QueryChargeActivity a = open(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals("Data left 300 MB", text(a, R.id.queryf_flow_tv));
    }
}
