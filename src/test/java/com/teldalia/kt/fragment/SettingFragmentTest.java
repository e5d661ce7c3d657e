package com.teldalia.kt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.ChangePassWordActivity;
import com.teldalia.kt.activity.LoginActivity;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.activity.MyMessageActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketService;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The account rows of the Mine tab: where they lead, and logging out (SettingExitListener). */
public class SettingFragmentTest extends StandInTest {

    /** Opens the app's main screen and turns to its Mine tab (Robolectric's TabHost keeps no tab views to tap). */
    private MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(com.ixdalin.pomokids.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the Mine row that shows the text, as the list shows it. */
    private void tapRow(MainActivity main, int text) {
        ListView list = (ListView) main.findViewById(com.ixdalin.pomokids.R.id.my_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView a = (TextView) row.findViewById(com.teldalia.kt.res.R.id.getmore2_item_name);
            TextView b = (TextView) row.findViewById(com.teldalia.kt.loc.R.id.getmore2_item_name22);
            if (main.getString(text).equals(a.getText().toString()) || main.getString(text).equals(b.getText().toString())) {
                list.performItemClick(row, i, 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + main.getString(text));
    }

    @Test
    public void rowsLeadToTheAccountScreens() throws Exception {
        MainActivity main = openMine();
        tapRow(main, com.teldalia.kt.loc.R.string.per_information_tv);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn();
        main = openMine();
        tapRow(main, com.teldalia.kt.loc.R.string.per_information_tv);
        assertEquals(MyMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapRow(main, com.teldalia.kt.loc.R.string.pwd_modify_tv);
        assertEquals(ChangePassWordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsOutFromTheMineTab() throws Exception {
        logIn();
        MainActivity main = openMine();
        tapRow(main, com.teldalia.kt.loc.R.string.logout_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(com.teldalia.kt.loc.R.string.dialog_logout_msg),
                ((TextView) confirm.findViewById(com.teldalia.kt.loc.R.id.dcon_message)).getText().toString());
        // The exit ends with System.exit(0): kept from ending the test run, it comes back as a SecurityException.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirm.findViewById(com.teldalia.kt.loc.R.id.dcon_ok).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(PreferenceUtil.getExitState(app));
        assertFalse(SocketManager.isConnected.get());
        List<String> stopped = new ArrayList<String>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(SocketService.class.getName()));
        assertTrue(stopped.contains(LoveAroundService.class.getName()));
    }
}
