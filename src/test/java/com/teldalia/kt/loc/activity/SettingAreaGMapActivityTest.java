package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingAreaGMapActivityTest extends ZoneTest {

    /** Name a zone, draw it with a finger, save it; it comes back switched on when the screen opens anew. */
    @Test
    public void drawsAndSavesASafeZone() throws Exception {
        logInToWatch();
        SettingAreaGMapActivity a = Robolectric.buildActivity(SettingAreaGMapActivity.class).setup().get();
        TextView right = (TextView) a.findViewById(R.id.ivTitleBtnRightText);
        assertEquals("Add", right.getText().toString());
        right.performClick();
        inDialog(R.id.edit_dialog_content, "School", R.id.hint_markerdrag_ok);
        assertEquals("Cancel", right.getText().toString());
        stroke(a.drawAreaView, 100, 100, 300, 100, 300, 300, 100, 300, 100, 120);
        inDialog(0, null, R.id.hint_markerdrag_ok);
        waitFor("the zone saved", () -> a.getString(R.string.love_area_seting).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("School", zone().get("name").getAsString());
        waitFor("the tracking mode set", () -> server.kept(IMEI, "WORK_MODE") != null);
        assertEquals(5, zone().getAsJsonArray("geometries").get(0).getAsJsonObject().getAsJsonArray("coordinates")
                .size());
        // saving also puts the watch in frequent positioning
        assertTrue(server.received().contains("CMD&KT*wzgzkq_" + IMEI + "&" + IMEI + "&kt*wzgz*kq*" + IMEI + "*"));
        assertTrue(server.kept(IMEI, "WORK_MODE").getAsJsonObject().get("intervalEnabled").getAsBoolean());

        SettingAreaGMapActivity again = Robolectric.buildActivity(SettingAreaGMapActivity.class).setup().get();
        waitFor("the zone shown", () -> "Edit".equals(text(again, R.id.ivTitleBtnRightText)));
        assertEquals("Kid\nSafe area saved", text(again, R.id.setarea_object_name));
    }

    /** A long press on the zone opens its menu: edit renames and redraws it, the switch turns it off, delete removes it. */
    @Test
    public void editsSwitchesAndDeletesAZone() throws Exception {
        server.watch(IMEI).kept.put("ALERT_AREA", JsonParser.parseString("{\"77\":{\"id\":\"77\",\"name\":\"Home\","
                + "\"wearerId\":\"101\",\"imei\":\"" + IMEI + "\",\"type\":0,\"enabled\":true,\"geometries\":[{\"shape\":"
                + "\"PG\",\"coordinates\":[[22.55,114.04],[22.55,114.06],[22.53,114.06],[22.53,114.04]]}]}}"));
        server.watch(IMEI).wearer.getAsJsonArray("areas").add(JsonParser.parseString("{\"id\":\"77\"}"));
        logInToWatch();
        SettingAreaGMapActivity a = Robolectric.buildActivity(SettingAreaGMapActivity.class).setup().get();
        waitFor("the zone shown", () -> "Edit".equals(text(a, R.id.ivTitleBtnRightText)));

        longPressMiddle(a.findViewById(R.id.setingarea_gmap_fl));
        a.popupWindow.getContentView().findViewById(R.id.btommenu_btn_edit).performClick();
        inDialog(R.id.edit_dialog_content, "Park", R.id.hint_markerdrag_ok);
        stroke(a.drawAreaView, 100, 100, 250, 100, 250, 250, 100, 250, 100, 120);
        inDialog(0, null, R.id.hint_markerdrag_ok);
        waitFor("the zone renamed", () -> "Park".equals(zone().get("name").getAsString()));
        assertEquals("77", zone().get("id").getAsString());

        a.findViewById(R.id.setarea_object_onoff).performClick();
        assertEquals(a.getString(R.string.set_hint_area_off), ShadowToast.getTextOfLatestToast());
        waitFor("the zone switched off", () -> !zone().get("enabled").getAsBoolean());

        longPressMiddle(a.findViewById(R.id.setingarea_gmap_fl));
        a.popupWindow.getContentView().findViewById(R.id.btommenu_btn_deleted).performClick();
        inDialog(0, null, R.id.hint_markerdrag_ok);
        waitFor("the zone deleted", () -> zone() == null);
        assertFalse(server.watch(IMEI).wearer.getAsJsonArray("areas").iterator().hasNext());
    }

    /** The name rules, the switch without a zone, a stroke that does not close, and the server's refusal. */
    @Test
    public void refusesBadNamesStrokesAndWhatTheServerRefuses() throws Exception {
        server.refusals.put("C_ALERT_AREA", "Too many areas");
        logInToWatch();
        SettingAreaGMapActivity a = Robolectric.buildActivity(SettingAreaGMapActivity.class).setup().get();
        a.findViewById(R.id.setarea_object_onoff).performClick();
        assertEquals(a.getString(R.string.love_area_sizehint3), ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ivTitleBtnRightText).performClick();
        String[][] names = {{"", "love_area_namehint"}, {"Playground1", "love_area_namehint3"},
                {"a b!", "position_editname_hint"}};
        for (String[] name : names) {
            inDialog(R.id.edit_dialog_content, name[0], R.id.hint_markerdrag_ok);
            assertEquals(name[0], a.getString(a.getResources().getIdentifier(name[1], "string", a.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            assertFalse(a.drawAreaView.getEnable());
        }
        inDialog(R.id.edit_dialog_content, "Park", R.id.hint_markerdrag_ok);
        assertTrue(a.drawAreaView.getEnable());
        // a Z: the edge that would close it crosses the stroke
        stroke(a.drawAreaView, 100, 100, 300, 100, 100, 300, 300, 300, 300, 330);
        assertEquals(a.getString(R.string.love_area_cancel), ShadowToast.getTextOfLatestToast());

        stroke(a.drawAreaView, 100, 100, 300, 100, 300, 300, 100, 300, 100, 120);
        inDialog(0, null, R.id.hint_markerdrag_ok);
        waitFor("the refusal shown", () -> "Too many areas".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, zone());
    }

    private JsonObject zone() {
        JsonObject all = server.kept(IMEI, "ALERT_AREA") == null ? null : server.kept(IMEI, "ALERT_AREA").getAsJsonObject();
        return all == null || all.size() == 0 ? null : all.entrySet().iterator().next().getValue().getAsJsonObject();
    }

    private static String text(SettingAreaGMapActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
