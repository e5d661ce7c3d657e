package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PositionToEditActivityTest extends ZoneTest {

    /**
     * The rules of a new place: a name, a valid one, not taken, a point picked on the map, and not within 200 m of
     * another place; and a refused delete is reported.
     */
    @Test
    public void keepsPlacesApartAndNamedAndReportsARefusedDelete() throws Exception {
        seedPlace(IMEI, 501, "Home", LAT, LON);
        // The server refuses D_LOC_MARK, so the delete at the end must fail.
        server.refusals.put("D_LOC_MARK", "Busy");
        logInToWatch();
        // An empty Intent makes this a new place, not an edit.
        PositionToEditActivity edit = Robolectric.buildActivity(PositionToEditActivity.class, new Intent()).setup().get();
        // Each name is paired with the name of the string resource expected in the toast. "Park"
        // passes the name checks and is refused only because no point is picked yet.
        String[][] cases = {{"", "position_editname_hint3"}, {"a b!", "position_editname_hint"},
                {"Home", "position_editname_hint2"}, {"Park", "position_list_hint1"}};
        for (String[] c : cases) {
            type(edit, R.id.position_edit_name, c[0]);
            edit.findViewById(R.id.ivTitleBtnRightText).performClick();
            // The name is the assert message, so a failure shows which case broke.
            assertEquals(c[0], edit.getString(edit.getResources().getIdentifier(c[1], "string", edit.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        // the map opens on the watch, 0 m from Home; a drag of 30 px moves it ~143 m north (too close), 60 px ~286 m
        for (int px : new int[] {0, 30, 60}) {
            edit.findViewById(R.id.position_edit_position).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            CommonGMapActivity map = Robolectric.buildActivity(CommonGMapActivity.class, pick.intent).setup().get();
            // Drags from y 100 to 100 + px through the midpoint. At about 4.8 m per px (30 px is
            // about 143 m), the 200 m limit lies near 42 px.
            stroke(map.findViewById(R.id.common_gmapframe), 100, 100, 100, 100 + px / 2, 100, 100 + px);
            map.findViewById(R.id.ivTitleBtnRightText).performClick();
            shadowOf(edit).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
            edit.findViewById(R.id.ivTitleBtnRightText).performClick();
            // Drags of 0 and 30 px are refused; the 60 px one is saved, so nothing is asserted for
            // it.
            if (px < 60) {
                assertEquals("Park is too close to the place Home", ShadowToast.getTextOfLatestToast());
                // A place refused for distance is never sent to the server.
                assertFalse(server.received().toString().contains("C_LOC_MARK"));
            }
        }
        waitFor("the place saved", edit::isFinishing);
        // Home plus Park.
        assertEquals(2, server.kept(IMEI, "LOC_MARK").getAsJsonArray().size());

        PositionToActivity list = Robolectric.buildActivity(PositionToActivity.class).setup().get();
        android.widget.ListView places = (android.widget.ListView) list.findViewById(R.id.position_list);
        // Three rows: two places and the extra row.
        waitFor("the places listed", () -> places.getAdapter().getCount() == 3);
        list.findViewById(R.id.ivTitleBtnRightText).performClick();
        places.getAdapter().getView(0, null, places).findViewById(R.id.position_item_delete).performClick();
        list.findViewById(R.id.ivTitleBtnRightText).performClick();
        waitFor("the refusal", () -> ShadowToast.showedToast(list.getString(R.string.operation_faild)));
        // After the refusal, the deleted row comes back and the server still keeps both places.
        waitFor("the places listed again", () -> places.getAdapter().getCount() == 3);
        assertEquals(2, server.kept(IMEI, "LOC_MARK").getAsJsonArray().size());
    }
}
