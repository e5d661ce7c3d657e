package com.teldalia.kt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.TrackerNoticeData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.MapManager;
import com.teldalia.kt.utils.Utils;

import java.util.List;

/**
 * Map of the current watch's last position. The title button opens the notices inbox
 * (MyNoticeActivity), which answers with the notice tapped ("notice_id", its suid); the map then
 * marks that notice's place.
 */
public class MainMapNormalActivity extends CustomTitleBarActivity {
    /**
     * This request code is matched in onActivityResult to pick out the inbox's answer.
     */
    private static final int REQUEST_NOTICE = 1;
    /** MyNoticeActivity's page size in LoveAroundDataBase.loadNotices. */
    private static final int NOTICE_PAGE = 30;

    private MapView mapView;
    private GoogleMap googleMap;
    private Wearer wearer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_map_normal);
        // A current wearer must be set: the title and every notice lookup use it.
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        setTitle(wearer.getWearerName());
        titleLeftButton.setOnClickListener(this);
        setRightTextButton(R.string.my_notice, this);
        // The MapView is created in code, so it gets onCreate here and each later lifecycle call
        // from this activity.
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        ((FrameLayout) findViewById(R.id.main_map_frame)).addView(mapView);
        googleMap = new MapManager(this, true).initGoogleMap(mapView, GoogleMap.MAP_TYPE_NORMAL, false);
        // There is no marker until the watch has reported a position; the map keeps its start
        // view.
        TrackerLeastData latest = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearer.imei);
        if (latest != null && latest.loc != null) {
            showPlace(latest.loc.getLat(), latest.loc.getLon());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftButton) {
            finish();
        } else if (v == rightTextButton) {
            startActivityForResult(new Intent(this, MyNoticeActivity.class), REQUEST_NOTICE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled inbox, or one that returns no data, leaves the map as it is.
        if (requestCode == REQUEST_NOTICE && resultCode == RESULT_OK && data != null) {
            TrackerNoticeData notice = findNotice(data.getStringExtra("notice_id"));
            if (notice != null) {
                showPlace(notice.latitude, notice.longitude);
            }
        }
    }

    /** Looks the notice up page by page in the account's stored notices, as MyNoticeActivity lists them. */
    private TrackerNoticeData findNotice(String suid) {
        String userId = Utils.getStringSharedPreferences(this, "key_nameex", SocketManager.loginMethod);
        // There is no upper bound: the loop ends at the first match or the first empty page. A
        // null suid never matches, so it reads every page and returns null.
        for (int offset = 0; ; offset += NOTICE_PAGE) {
            List<TrackerNoticeData> page = LoveAroundDataBase.getInstance(this).loadNotices(wearer.imei, userId, offset);
            if (page.isEmpty()) {
                return null;
            }
            for (TrackerNoticeData notice : page) {
                if (suid != null && suid.equals(notice.suid)) {
                    return notice;
                }
            }
        }
    }

    private void showPlace(double latitude, double longitude) {
        LatLng place = new LatLng(latitude, longitude);
        // Only one place is marked at a time, so the old marker is cleared first.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(place));
        // Zoom 16 is street level around the place.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map API requires these lifecycle calls to be forwarded to the MapView.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
