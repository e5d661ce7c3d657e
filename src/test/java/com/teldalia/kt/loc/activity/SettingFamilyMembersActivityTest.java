package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The members bound to a watch; handing the admin role over; removing a member. */
public class SettingFamilyMembersActivityTest extends StandInTest {

    private static final String OTHER = "13700000000";

    @Test
    public void handsTheAdminRoleOver() throws Exception {
        final SettingFamilyMembersActivity members = open();
        View row = row(members);
        assertEquals(OTHER, ChildMessageActivityTest.text(members, R.id.new_familynum_item_tv_num));
        click(members, R.id.ivTitleBtnRightText);
        assertEquals(View.VISIBLE, row.findViewById(R.id.family_item_manager_ll).getVisibility());
        row.findViewById(R.id.family_item_manager_ll).performClick();
        ok();
        waitFor("the admin handed over", members::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        Map<String, Boolean> bound = server.watch(IMEI).members;
        assertTrue(bound.get(OTHER));
        assertFalse(bound.get(ACCOUNT));
    }

    @Test
    public void removesAMember() throws Exception {
        final SettingFamilyMembersActivity members = open();
        click(members, R.id.ivTitleBtnRightText);
        row(members).findViewById(R.id.new_familynum_item_delete).performClick();
        ok();
        final ListView list = (ListView) members.findViewById(R.id.familymems_lv);
        waitFor("the member gone", () -> list.getAdapter().getCount() == 0);
        assertFalse(server.watch(IMEI).members.containsKey(OTHER));
        assertEquals(View.GONE, members.findViewById(R.id.ivTitleBtnRightText).getVisibility());
    }

    @Test
    public void showsTheServersRefusal() throws Exception {
        final SettingFamilyMembersActivity members = open();
        click(members, R.id.ivTitleBtnRightText);
        server.watch(IMEI).members.remove(OTHER); // left the watch meanwhile
        row(members).findViewById(R.id.family_item_manager_ll).performClick();
        ok();
        waitFor("the refusal", () -> "No such member".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(members.isFinishing());
        assertTrue(server.watch(IMEI).members.get(ACCOUNT));
    }

    /** Logs in with a second member bound, and opens the screen as the "more" list does. */
    private SettingFamilyMembersActivity open() throws Exception {
        server.addAccount(OTHER, "secret2");
        server.watch(IMEI).members.put(OTHER, false);
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        final SettingFamilyMembersActivity members = Robolectric.buildActivity(SettingFamilyMembersActivity.class)
                .setup().get();
        final ListView list = (ListView) members.findViewById(R.id.familymems_lv);
        waitFor("the members", () -> list.getAdapter().getCount() == 1);
        return members;
    }

    /** The one member's row, laid out. */
    private static View row(SettingFamilyMembersActivity members) {
        ListView list = (ListView) members.findViewById(R.id.familymems_lv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static void ok() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.teldalia.kt.res.R.id.dcon_ok).performClick();
    }
}
