package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The watch's details, and removing the watch. */
public class ChildMessageActivityTest extends StandInTest {

    @Test
    public void showsTheWatchAndRemovesIt() throws Exception {
        logIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final ChildMessageActivity details = openFromHome(home.get());
        assertEquals("Kid", text(details, R.id.objectmsg_name));
        assertEquals("13900000000", text(details, R.id.objectmsg_watchphone));
        assertEquals(IMEI, text(details, R.id.objectmsg_imei));
        server.pushPosition(IMEI, 22.54, 114.05, 80, 0, "Park");
        waitFor("the battery", () -> "80%".equals(text(details, R.id.objectmsg_battery_num)));

        remove(details);
        waitFor("the watch removed", details::isFinishing);
        assertEquals(details.getString(R.string.deleted_childsuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(server.watch(IMEI).members.containsKey(ACCOUNT));
        assertTrue(LoveSdk.getLoveSdk().getWearers().isEmpty());
        assertNull(LoveSdk.getLoveSdk().currentWearer);
        home.pause().resume();
        assertEquals(home.get().getString(R.string.tracker_text),
                text(home.get(), com.ixdalin.pomokids.R.id.tracker_tv));
    }

    @Test
    public void keepsTheWatchWhenTheServerRefusesAndLeavesOnAPositionOutOfTheList() throws Exception {
        logIn();
        ChildMessageActivity details = openFromHome(Robolectric.buildActivity(MainActivity.class).setup().get());
        server.watch(IMEI).members.remove(ACCOUNT); // unbound meanwhile by another way
        remove(details);
        waitFor("the refusal", () -> "No such watch".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        assertEquals(1, LoveSdk.getLoveSdk().getWearers().size());

        ChildMessageActivity none = Robolectric.buildActivity(ChildMessageActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        assertTrue(none.isFinishing());
    }

    static ChildMessageActivity openFromHome(MainActivity home) {
        click(home, com.ixdalin.pomokids.R.id.tracker_tv);
        return Robolectric.buildActivity(ChildMessageActivity.class, started(home, ChildMessageActivity.class))
                .setup().get();
    }

    private static void remove(ChildMessageActivity details) {
        click(details, R.id.objectmsg_delete);
        ScanCodeAddActivityTest.dialog(details.getString(R.string.delete_objecthint))
                .findViewById(com.teldalia.kt.res.R.id.hint_markerdrag_ok).performClick();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
