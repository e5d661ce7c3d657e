package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PositionToWifiActivityTest extends ZoneTest {

    /** Wi-Fi form (nothing opens it; its own Intent does): pick one of the networks the watch saw. */
    @Test
    public void picksANetworkTheWatchSaw() throws Exception {
        logInToWatch();
        // networks the watch saw after its last report: the screen asks for them (G_TRACKER_WIFI)
        server.kept(IMEI, "TLD").getAsJsonObject().getAsJsonObject("lct").add("wifi", JsonParser.parseString(
                "[{\"m\":\"a0:b1:c2:d3:e4:f5\",\"i\":\"HomeNet\",\"s\":\"-50\"},"
                        + "{\"m\":\"a0:b1:c2:d3:e4:f6\",\"i\":\"CafeNet\",\"s\":\"-70\"}]"));
        PositionToWifiActivity a = Robolectric.buildActivity(PositionToWifiActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.wifi_list);
        waitFor("the networks", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
        assertEquals("HomeNet", name(list, 0));
        assertEquals("CafeNet", name(list, 1));
        assertEquals("Save", ((TextView) a.findViewById(R.id.ivTitleBtnRightText)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.position_wifi_item_select)
                .getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.position_wifi_item_select)
                .getVisibility());
        a.findViewById(R.id.ivTitleBtnRightText).performClick();
        assertEquals(PositionToEditActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("a0:b1:c2:d3:e4:f6", PositionToWifiActivity.addWifiList.get(0).m);
    }

    private static String name(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.position_wifi_item_name)).getText()
                .toString();
    }
}
