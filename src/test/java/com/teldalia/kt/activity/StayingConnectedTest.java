package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketReceiver;
import com.teldalia.kt.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;

/** The keep-alive alarm set at boot, reconnecting after the socket drops, and a kick (KOT) ending the session and leading to login. */
public class StayingConnectedTest extends StandInTest {

    @Test
    public void bootSetsTheKeepAliveAlarmThatReachesSocketReceiver() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm keepAlive = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && SocketReceiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                keepAlive = alarm;
            }
        }
        assertTrue("no alarm aimed at SocketReceiver", keepAlive != null);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, keepAlive.type);
        assertEquals(15 * 60 * 1000, keepAlive.interval);

        shadowOf(alarms).fireAlarm(keepAlive);
        ShadowLooper.idleMainLooper();
        assertEquals("the boot and the alarm both handled by SocketReceiver", 2,
                Collections.frequency(ShadowLog.getLogsForTag("SocketUtils").stream().map(l -> l.msg).toList(), "registerAlarm"));
    }

    @Test
    public void reconnectsAfterTheSocketDrops() throws Exception {
        logIn();
        server.stop();
        server.start();
        waitFor("a new login on the same account, and the watch list asked again", new Callable<Boolean>() {
            public Boolean call() {
                return Collections.frequency(server.received(), "REQ " + ACCOUNT) == 2 && SocketManager.isConnected.get()
                        && Collections.frequency(server.received(), "Q_WEARER&9021") == 2;
            }
        });
    }

    @Test
    public void reconnectsWhenTheNetworkComesBackAfterItWasLost() throws Exception {
        logIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the socket stopped", () -> !SocketManager.isConnected.get());

        network.setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("a new login on the same account", () ->
                Collections.frequency(server.received(), "REQ " + ACCOUNT) == 2 && SocketManager.isConnected.get());
    }

    @Test
    public void aKickEndsTheSessionAndOpensLogin() throws Exception {
        logIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        onTop(MainActivity.class.getName());

        server.kick(ACCOUNT);
        waitFor("the kick notice", new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && main.getString(R.string.dialog_err_more_user_login)
                        .equals(((TextView) d.findViewById(R.id.dcon_message)).getText().toString());
            }
        });
        assertFalse(SocketManager.isConnected.get());
        assertTrue(PreferenceUtil.getExitState(app));

        ShadowDialog.getLatestDialog().findViewById(R.id.dcon_can).performClick();
        waitFor("the login screen", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(ACCOUNT, ((TextView) login.findViewById(R.id.login_editname)).getText().toString());
        click(login, R.id.login_btn_login);
        waitFor("the login again", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() && SocketManager.isConnected.get();
            }
        });
        assertEquals(2, Collections.frequency(server.received(), "REQ " + ACCOUNT));
    }
}
