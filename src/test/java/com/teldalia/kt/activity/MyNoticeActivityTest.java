package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.TrackerNoticeData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The notices inbox: notices the watch pushes, kept in the app's database, paged, deleted, shown on the map. */
public class MyNoticeActivityTest extends StandInTest {

    /** The app's database (a singleton that its socket thread also makes when first used). */
    private LoveAroundDataBase db() {
        return LoveAroundDataBase.getInstance(app);
    }

    private static ListView list(MyNoticeActivity inbox) {
        ShadowLooper.idleMainLooper();
        return (ListView) inbox.findViewById(R.id.notice_list);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.notice_item_title)).getText().toString();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNoticeFromTheWatchOpensItsPlaceOnTheMap() throws Exception {
        db(); // made once, before the app's threads reach it
        logIn();
        server.pushNotice(IMEI, 1, "Low battery", "The watch battery is at 15%");
        server.push(ACCOUNT, "P_TRACKER_NOTICE_TO_MEMBER&{\"imei\":\"" + IMEI + "\",\"functionName\":\"SOS\","
                + "\"title\":\"SOS\",\"content\":\"Help at the park\",\"operationTime\":\"1700000000\","
                + "\"latitude\":22.54,\"longitude\":114.05,\"type\":2}");
        waitFor("the two notices", () -> db().loadNotices(IMEI, ACCOUNT, 0).size() == 2);

        MainMapNormalActivity map = Robolectric.buildActivity(MainMapNormalActivity.class).setup().get();
        map.rightText.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        MyNoticeActivity inbox = Robolectric.buildActivity(MyNoticeActivity.class, asked.intent).setup().get();
        ListView list = list(inbox);
        assertEquals(2, list.getCount());
        assertEquals("SOS", title(list, 0));
        assertEquals("Help at the park", ((TextView) row(list, 0).findViewById(R.id.notice_item_content)).getText());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.notice_item_arrow).getVisibility());
        assertEquals("Low battery", title(list, 1));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.notice_item_arrow).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.notice_item_unread).getVisibility());

        // a notice without a place is only marked read
        shadowOf(list).performItemClick(1);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.notice_item_unread).getVisibility());
        assertFalse(inbox.isFinishing());
        assertEquals(1, db().countUnreadNotices(ACCOUNT));

        // one with a place goes back to the map, which shows it
        shadowOf(list).performItemClick(0);
        assertTrue(inbox.isFinishing());
        shadowOf(map).receiveResult(asked.intent, shadowOf(inbox).getResultCode(), shadowOf(inbox).getResultIntent());
        MapView mapView = (MapView) ((FrameLayout) map.findViewById(R.id.main_map_frame)).getChildAt(0);
        LatLng shown = mapView.getMap().getCameraPosition().target;
        assertEquals(22.54, shown.latitude, 1e-9);
        assertEquals(114.05, shown.longitude, 1e-9);
        assertEquals(0, db().countUnreadNotices(ACCOUNT));
    }

    @Test
    public void theInboxPagesDeletesAndMarksRead() throws Exception {
        db();
        logIn();
        Intent open = new Intent(app, MyNoticeActivity.class);
        MyNoticeActivity empty = Robolectric.buildActivity(MyNoticeActivity.class, open).setup().get();
        assertEquals(0, list(empty).getCount());
        empty.rightText.performClick();
        assertEquals(empty.getString(R.string.btn_read), empty.rightText.getText());

        for (int i = 1; i <= 61; i++) {
            db().saveNotice(app, new TrackerNoticeData(0, IMEI, ACCOUNT, "Notice " + i, "Notice " + i, "text",
                    "1700000000", "0", "0", 1, 0), LoveAroundDataBase.nullDBChange);
        }
        MyNoticeActivity inbox = Robolectric.buildActivity(MyNoticeActivity.class, open).setup().get();
        ListView list = list(inbox);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(31, list.getCount());
        row(list, 30).performClick();
        list = list(inbox);
        row(list, 60).performClick();
        list = list(inbox);
        assertEquals(61, list.getCount());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("Notice 31", title(list, 30));
        assertEquals("Notice 1", title(list, 60));

        // delete: select two notices, then confirm
        inbox.rightText.performClick();
        assertEquals(inbox.getString(R.string.btn_delete), inbox.rightText.getText());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.notice_item_check).getVisibility());
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        inbox.rightText.performClick();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(inbox.getString(R.string.delete_notice_msg), shadowOf(asked).getMessage());
        confirm();
        list = list(inbox);
        assertEquals(59, db().countUnreadNotices(ACCOUNT));
        assertEquals(31, list.getCount());
        assertEquals("Notice 59", title(list, 0));

        // read: in select mode the title's left button marks the unread notices shown as read
        inbox.rightText.performClick();
        inbox.findViewById(R.id.ivTitleBtnLeftButton).performClick();
        assertEquals(inbox.getString(R.string.read_notice_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        list = list(inbox);
        assertEquals(29, db().countUnreadNotices(ACCOUNT));
        assertEquals(31, list.getCount());
        assertEquals("Notice 59", title(list, 0));
    }
}
