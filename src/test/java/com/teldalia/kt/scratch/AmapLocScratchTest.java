package com.teldalia.kt.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AmapLocScratchTest {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(22.50); phone.setLongitude(114.00); phone.setAccuracy(10); phone.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(phone);
        shadowOf(lm).setProviderEnabled("gps", true); shadowOf(lm).setProviderEnabled("network", true);
        android.content.Intent bind = new android.content.Intent(app, com.amap.api.location.APSService.class);
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(com.amap.api.location.APSService.class, bind).create().get().onBind(bind);
        System.out.println("BINDER " + binder);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.amap.api.location.APSService.class), binder);
        AMapLocationClient.setApiKey("0123456789abcdef0123456789abcdef");
        final AMapLocation[] got = new AMapLocation[1];
        for (AMapLocationClientOption.AMapLocationMode mode : new AMapLocationClientOption.AMapLocationMode[]{AMapLocationClientOption.AMapLocationMode.Device_Sensors}) {
            AMapLocationClient c = new AMapLocationClient(app);
            AMapLocationClientOption o = new AMapLocationClientOption();
            o.setOnceLocation(true);
            o.setLocationMode(mode);
            c.setLocationOption(o);
            got[0] = null;
            c.setLocationListener(l -> got[0] = l);
            c.startLocation();
            long end = System.currentTimeMillis() + 15000;
            while (got[0] == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                phone.setTime(System.currentTimeMillis()); phone.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(phone);
                android.location.GnssStatus.Builder gb = new android.location.GnssStatus.Builder();
                for (int sv = 1; sv <= 8; sv++) gb.addSatellite(android.location.GnssStatus.CONSTELLATION_GPS, sv, 40f, 45f, 90f, true, true, true, false, 0f, false, 0f);
                shadowOf(lm).simulateGnssStatus(gb.build());
                shadowOf(lm).simulateGnssStatusFirstFix(1000);
            }
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                StringBuilder b = new StringBuilder();
                for (StackTraceElement el : e.getValue()) b.append("\n    ").append(el);
                if (b.indexOf("com.loc") >= 0 || b.indexOf("amap") >= 0) System.out.println("THREAD " + e.getKey().getName());
            }
            System.out.println("BOUND " + shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections() + " started " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
            System.out.println("GPSREQ " + shadowOf(lm).getLegacyLocationRequests("gps") + " NET " + shadowOf(lm).getLegacyLocationRequests("network") + " listeners " + shadowOf(lm).getLocationUpdateListeners() + " gpsStatus " + shadowOf(lm).getGpsStatusListeners());
            System.out.println("MODE " + mode + " RESULT " + (got[0] == null ? "none" : got[0].getErrorCode() + " " + got[0].getErrorInfo() + " " + got[0].getLatitude() + "," + got[0].getLongitude() + " detail " + got[0].getLocationDetail()));
            c.onDestroy();
        }
    }
}
