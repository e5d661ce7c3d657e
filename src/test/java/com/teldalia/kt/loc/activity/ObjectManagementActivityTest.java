package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The list of watches, asked anew when the screen starts; a row leads to its details. */
public class ObjectManagementActivityTest extends StandInTest {

    @Test
    public void listsTheWatchesWhenStarted() throws Exception {
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's start picks the current watch
        settle("the queries of the app's start");
        server.addWatch(ACCOUNT, "860000000000002", "Lily", "13900000002"); // bound since the login
        int sent = server.received().size();
        // the answer changes the list the screen shows on the socket's thread: it comes before the screen is first laid
        // out, as on a slow phone (one that came during the layout would meet a list the screen has not yet been told of)
        ActivityController<ObjectManagementActivity> c = Robolectric.buildActivity(ObjectManagementActivity.class).create();
        final ObjectManagementActivity list = c.get();
        final ListView rows = (ListView) list.findViewById(R.id.object_list);
        waitFor("both watches", () -> rows.getAdapter().getCount() == 2
                && list.findViewById(R.id.object_hint).getVisibility() == View.GONE);
        c.start().postCreate(null).resume().visible();
        assertTrue(server.received().subList(sent, server.received().size()).contains("Q_WEARER&9021"));
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("Lily", ((TextView) second.findViewById(R.id.object_item_name)).getText().toString());

        rows.performItemClick(second, 1, 0);
        Intent details = started(list, ChildMessageActivity.class);
        assertEquals(1, details.getIntExtra("position", -1));
        click(list, R.id.ivTitleBtnRightButton);
        assertNotNull(started(list, ScanCodeAddActivity.class));
    }
}
