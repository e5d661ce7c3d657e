package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 32: the friends the watch made over Bluetooth, renamed and removed in the app, and a new one pushed. */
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
}
