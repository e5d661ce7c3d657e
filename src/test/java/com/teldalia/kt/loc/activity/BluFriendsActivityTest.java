package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The friends the watch made over Bluetooth, renamed and removed in the app, and a new one pushed. */
public class BluFriendsActivityTest extends NumbersTestBase {

    private String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(i > 0 ? "," : "").append(text(row(list, i), R.id.blu_friends_name));
        }
        return b.toString();
    }

    @Test
    public void friends() throws Exception {
        server.pushFriend(IMEI, "860000000000777", "Lily", "13500000001", "");
        server.pushFriend(IMEI, "860000000000888", "", "13500000002", "");
        start("KT04SE");
        Intent intent = fromMore(R.string.getmore_blufriends);
        BluFriendsActivity a = open(intent);
        ListView list = (ListView) a.findViewById(R.id.blu_friends_list);
        waitFor("the friends", () -> list.getAdapter().getCount() == 2);
        assertEquals("Lily," + a.getString(R.string.getmore_blufriends), names(list)); // a friend without a name

        list.performItemClick(row(list, 1), 1, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_dialog_content)).setText("Tom");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_ok));
        waitFor("the new name", () -> names(list).equals("Lily,Tom"));

        click(a, R.id.ivTitleBtnRightText); // edit: each friend gets its remove button
        click(row(list, 0).findViewById(R.id.blu_friends_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dcon_ok));
        waitFor("the friend's removal", () -> names(list).equals("Tom"));
        assertEquals(1, server.kept(IMEI, "FRI").getAsJsonArray().size());
        assertEquals("Tom", server.kept(IMEI, "FRI").getAsJsonArray().get(0).getAsJsonObject().get("name")
                .getAsString());

        server.pushFriend(IMEI, "860000000000999", "Max", "13500000003", "Kid made a new friend: Max");
        toast("Kid made a new friend: Max");
        waitFor("the new friend", () -> names(list).equals("Tom,Max"));
        BluFriendsActivity again = open(intent);
        ListView list2 = (ListView) again.findViewById(R.id.blu_friends_list);
        waitFor("the friends again", () -> names(list2).equals("Tom,Max"));
    }

    /**
     * Renaming takes letters and digits only, and not an empty name (nothing is sent); with no friends the screen shows
     * its picture and no Edit; Back while editing only ends editing.
     */
    @Test
    public void renameRulesAndEmptyList() throws Exception {
        server.pushFriend(IMEI, "860000000000777", "Lily", "13500000001", "");
        start("KT04SE");
        BluFriendsActivity a = open(fromMore(R.string.getmore_blufriends));
        ListView list = (ListView) a.findViewById(R.id.blu_friends_list);
        waitFor("the friends", () -> list.getAdapter().getCount() == 1);
        String[][] names = {{"Tom & Jerry", a.getString(R.string.position_editname_hint)},
                {" ", a.getString(R.string.friends_blu_name_hint)}};
        for (String[] name : names) {
            list.performItemClick(row(list, 0), 0, 0);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_dialog_content)).setText(name[0]);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_ok));
            assertEquals(name[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(last("U_FRI"));

        click(a, R.id.ivTitleBtnRightText);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.blu_friends_icon).getVisibility());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.blu_friends_icon).getVisibility());

        click(a, R.id.ivTitleBtnRightText);
        click(row(list, 0).findViewById(R.id.blu_friends_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dcon_ok));
        waitFor("an empty list", () -> a.findViewById(R.id.blu_friends_image_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ivTitleBtnRightText).getVisibility());
    }
}
