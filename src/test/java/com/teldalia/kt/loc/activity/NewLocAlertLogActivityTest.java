package com.teldalia.kt.loc.activity;

import static com.teldalia.kt.loc.activity.NewLocAlertSetSchoolActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewLocAlertLogActivityTest extends ZoneTest {

    /** The watch's arrival and leaving messages show on the location alert and in its log, each once. */
    @Test
    public void showsArrivalAndLeavingMessages() throws Exception {
        logInToWatch();
        NewLocAlertActivity a = Robolectric.buildActivity(NewLocAlertActivity.class).setup().get();
        server.pushAlert(IMEI, 4, 1, "Arrived at school");
        View last = a.findViewById(R.id.new_localert_item_log);
        waitFor("the message on the location alert", () -> last.getVisibility() == View.VISIBLE);
        assertTrue(text(a, R.id.new_localert_item_log_tv).startsWith("Kid   Arrived at school"));

        last.performClick();
        NewLocAlertLogActivity log = Robolectric.buildActivity(NewLocAlertLogActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = (ListView) log.findViewById(R.id.new_localert_log_list);
        assertEquals(1, list.getAdapter().getCount());
        server.pushAlert(IMEI, 11, 1, "Left school");
        waitFor("the leaving message", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Kid", ((TextView) row.findViewById(R.id.new_localert_log_name)).getText().toString());
        assertTrue(message(list, 1).startsWith("Left school"));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                ((TextView) first.findViewById(R.id.new_localert_log_logtime)).getText().toString());

        // the same alert again (same code and subcode) is not listed twice
        server.pushAlert(IMEI, 11, 1, "Left school");
        server.pushAlert(IMEI, 14, 1, "Arrived at Home after school");
        waitFor("the next message", () -> message(list, list.getAdapter().getCount() - 1).startsWith("Arrived at Home"));
        assertEquals(3, list.getAdapter().getCount());
    }

    /** With no screen of the app showing, a message comes as a notification. */
    @Test
    public void notifiesAMessageWhenNoScreenShows() throws Exception {
        logInToWatch();
        ActivityController<NewLocAlertLogActivity> log = Robolectric.buildActivity(NewLocAlertLogActivity.class).setup();
        log.pause().stop();
        server.pushAlert(IMEI, 4, 1, "Arrived at school");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Arrived at school"));
        log.restart().start().resume();
        assertEquals(1, ((ListView) log.get().findViewById(R.id.new_localert_log_list)).getAdapter().getCount());
    }

    private static String message(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.new_localert_log_logmsg)).getText()
                .toString();
    }
}
