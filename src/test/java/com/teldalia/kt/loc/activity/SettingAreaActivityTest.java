package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingAreaActivityTest extends ZoneTest {

    /** On the AMap twin (nothing opens it; its own Intent does): draw and save a zone, then delete it. */
    @Test
    public void drawsSavesAndDeletesASafeZone() throws Exception {
        logInToWatch();
        SettingAreaActivity a = Robolectric.buildActivity(SettingAreaActivity.class).setup().get();
        TextView right = (TextView) a.findViewById(R.id.ivTitleBtnRightText);
        right.performClick();
        inDialog(R.id.edit_dialog_content, "School", R.id.hint_markerdrag_ok);
        stroke(a.drawAreaView, 100, 100, 300, 100, 300, 300, 100, 300, 100, 120);
        inDialog(0, null, R.id.hint_markerdrag_ok);
        waitFor("the zone saved", () -> a.getString(R.string.love_area_seting).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject zone = server.kept(IMEI, "ALERT_AREA").getAsJsonObject().entrySet().iterator().next().getValue()
                .getAsJsonObject();
        assertEquals("School", zone.get("name").getAsString());

        SettingAreaActivity again = Robolectric.buildActivity(SettingAreaActivity.class).setup().get();
        waitFor("the zone shown", () -> "Edit".equals(((TextView) again.findViewById(R.id.ivTitleBtnRightText))
                .getText().toString()));
        longPressMiddle(again.findViewById(R.id.MapRoot));
        again.areaMenu.getContentView().findViewById(R.id.btommenu_btn_deleted).performClick();
        inDialog(0, null, R.id.hint_markerdrag_ok);
        waitFor("the zone deleted", () -> server.kept(IMEI, "ALERT_AREA").getAsJsonObject().size() == 0);
    }
}
