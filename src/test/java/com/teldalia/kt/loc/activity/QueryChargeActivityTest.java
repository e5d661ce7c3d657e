package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.teldalia.kt.loc.R;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Job 33: the balance (or data) of the watch's SIM, asked through the back end and pushed back later. */
public class QueryChargeActivityTest extends NumbersTestBase {

    @Test
    public void balance() throws Exception {
        start("T1501");
        Intent intent = fromMore(R.string.getmore_qcharge);
        QueryChargeActivity a = open(intent);
        assertEquals("Kid   13900000000", text(a, R.id.queryf_objectname));
        Callable<Boolean> replied = heard("trackertariffquery");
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
}
