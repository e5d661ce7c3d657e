package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonParser;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the watch-settings tests: a fresh app state per test, the watch as a chosen product, Home's function
 * grid and the More list tapped as a user taps them, and the settings screens opened from there.
 */
public abstract class SettingsTestBase extends StandInTest {

    /**
     * Home as start() opened it; tapHome works on it.
     */
    protected MainActivity home;

    /**
     * Logs in with the watch reporting itself as the given product, with the work mode a watch has (normal
     * positioning every 10 minutes, continuous location off, sleep 22:00-06:30 off), opens Home and lets the watch
     * report its position (which brings its switches).
     */
    protected void start(String productId) throws Exception {
        server.watch(IMEI).productId = productId;
        server.watch(IMEI).sVer = productId + "_sv65"; // the app reads the software version after its last "sv"
        // An interval of 600 seconds is the 10 minutes; sleep runs from 22:00 to 06:30, and both
        // switches are off.
        server.watch(IMEI).kept.put("WORK_MODE", JsonParser.parseString("{\"imei\":\"" + IMEI + "\",\"mode\":\"1\","
                + "\"interval\":\"600\",\"sleepStartTime\":\"2200\",\"sleepEndTime\":\"0630\",\"sleepEnabled\":false,"
                + "\"intervalEnabled\":false,\"intervalRange\":[]}"));
        logIn();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what Home posted on opening, before the started queue is drained.
        ShadowLooper.idleMainLooper();
        // Each call pops one started Intent, so this empties the queue and tapHome then reads only
        // what its own tap started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home started by itself (the permission request)
        }
        report();
    }

    /** The watch reports where it is (with its switches), and the app takes it in. */
    protected void report() throws Exception {
        // The listener is set before the push so the broadcast cannot be missed.
        Callable<Boolean> taken = heard("com.teldalia.kt.trackerldpush");
        server.pushPosition(IMEI, 22.54, 114.06, 80, 1200, "School");
        waitFor("the position report", taken);
    }

    /** Taps the cell of Home's function grid with this title; returns the screen it started, or null. */
    protected Intent tapHome(int titleId) {
        // The first visible GridView among Home's views.
        GridView grid = find(GridView.class, home.getWindow().getDecorView());
        String title = home.getString(titleId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The grid's items are string resource ids, compared here by their text.
            if (home.getString((Integer) grid.getAdapter().getItem(i)).equals(title)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                // Lets the click's posted work run before reading what started.
                ShadowLooper.idleMainLooper();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // fail throws; the return only satisfies the compiler.
        fail("Home shows no " + title);
        return null;
    }

    /** Opens the More list from Home and waits until the watch's work mode has been read. */
    protected GetMoreActivity2 more() throws Exception {
        // Set up before More opens, since More asks for the work mode as it starts.
        Callable<Boolean> answered = heard("com.teldalia.kt.wearerparaquery");
        GetMoreActivity2 more = open(GetMoreActivity2.class, tapHome(R.string.function_more));
        waitFor("the work mode reply", answered);
        return more;
    }

    /** The titles of the More list's rows, in order. */
    protected static List<String> rows(GetMoreActivity2 more) {
        ListView list = (ListView) more.findViewById(R.id.getmore_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.getmore2_item_name))
                    .getText().toString());
        }
        return names;
    }

    /** The More list's row with this title. */
    protected static View row(GetMoreActivity2 more, int titleId) {
        ListView list = (ListView) more.findViewById(R.id.getmore_list);
        // Matched by the shown title, so the helper works for any row order.
        int i = rows(more).indexOf(more.getString(titleId));
        if (i < 0) {
            fail("More shows no " + more.getString(titleId) + ": " + rows(more));
        }
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps the row with this title in the More list; returns the screen it started. */
    protected static Intent tapRow(GetMoreActivity2 more, int titleId) {
        ListView list = (ListView) more.findViewById(R.id.getmore_list);
        // The position is found by title; the row id is passed as 0.
        list.performItemClick(row(more, titleId), rows(more).indexOf(more.getString(titleId)), 0);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertNotNull("the row opened nothing", next);
        return next;
    }

    /** Starts a screen with the Intent its caller built, as the top activity of the task. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // Marks the screen as the task's top activity before it is built, as when it is started
        // for real.
        onTop(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }


    /** Waits until the app has sent a command starting with this text, and returns the last such. */
    protected String sent(final String prefix) throws Exception {
        // Looks again after waiting, so the returned text is the latest one sent.
        waitFor(prefix, () -> last(prefix) != null);
        return last(prefix);
    }

    protected String last(String prefix) {
        String found = null;
        // Later matches replace earlier ones; the result is null if none match.
        for (String s : server.received()) {
            if (s.startsWith(prefix)) {
                found = s;
            }
        }
        return found;
    }

    /** Waits for a toast with this text. */
    protected void toast(final String text) throws Exception {
        // showedToast checks every toast shown, not only the latest.
        waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    protected void finished(final Activity activity) throws Exception {
        waitFor(activity.getLocalClassName() + " to close", activity::isFinishing);
    }

    /** Picks a time in the time picker that is showing (Android's or the app's own), and confirms it. */
    protected static void pickTime(int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Android's own picker and the app's dialog with its timePicker view need different
        // handling.
        if (dialog instanceof TimePickerDialog) {
            ((TimePickerDialog) dialog).updateTime(hour, minute);
            ((TimePickerDialog) dialog).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        } else {
            TimePicker picker = (TimePicker) dialog.findViewById(R.id.timePicker);
            // setHour and setMinute exist only from API 23 on.
            picker.setHour(hour);
            picker.setMinute(minute);
            dialog.findViewById(R.id.timePicker_ok).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Picks a date (month from 1) in the app's date picker that is showing, and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.datePicker_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Moves a seek bar as a finger does: the thumb goes there, then is let go. */
    protected static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone never calls onStopTrackingTouch, so the release is sent by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Taps a view of the dialog that is showing. */
    protected static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The second line of a More row (the setting as the list shows it). */
    protected static String subText(GetMoreActivity2 more, int titleId) {
        return ((TextView) row(more, titleId).findViewById(R.id.getmore2_item_name2)).getText().toString();
    }

    /** A field of what the stand-in keeps for the watch under this command family. */
    protected String kept(String family, String field) {
        return server.kept(IMEI, family).getAsJsonObject().get(field).getAsString();
    }

    /** Taps a row of the list dialog that is showing (the week days). */
    protected static void tapDialogItem(int position) {
        // The latest dialog must be the list dialog; its row is built fresh for the click.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The resource id of the image a view shows (placeholders are told apart by their id). */
    protected static int image(View view) {
        // Robolectric records the resource a drawable came from, so placeholders compare by id.
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(Class<V> type, View view) {
        // Only a view that is itself visible matches, but a hidden group is still searched. The
        // search is depth-first, and the first match wins.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(type, ((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
