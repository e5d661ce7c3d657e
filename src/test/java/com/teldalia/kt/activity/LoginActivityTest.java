package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Logging in with account and password, its refusals and checks, and where the app opens the login screen. */
public class LoginActivityTest extends StandInTest {

    @Test
    public void logsIn() throws Exception {
        logIn();
        assertTrue(server.received().contains("REQ " + ACCOUNT));
    }

    @Test
    public void refusals() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn_login);
        assertEquals(login.getString(R.string.login_name_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_editname, ACCOUNT);
        click(login, R.id.login_btn_login);
        assertEquals(login.getString(R.string.login_pass_hint), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_editpw, "wrong12");
        click(login, R.id.login_btn_login);
        waitFor("the E108 refusal", new Callable<Boolean>() {
            public Boolean call() {
                return login.getString(R.string.login_pwd_err).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("", ((TextView) login.findViewById(R.id.login_editpw)).getText().toString());

        // The refusal ended the socket's loop: 30 s after the first tap LoginHandler stops the idle socket service,
        // and a second later logs in anew with what the fields now hold.
        type(login, R.id.login_editname, "13811112222");
        type(login, R.id.login_editpw, PASSWORD);
        click(login, R.id.login_btn_login);
        for (int second = 0; second < 32; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            runServices();
        }
        waitFor("the E105 refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "Unknown account".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void reachedFromHomeWhileOffline() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView login = (TextView) main.findViewById(R.id.ivTitleBtnRightText);
        assertEquals(main.getString(R.string.login_ok), login.getText().toString());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
