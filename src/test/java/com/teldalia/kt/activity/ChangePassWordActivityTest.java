package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Changing the password over the socket (U_PASSWORD), back to login with the new one; checks and refusal. */
public class ChangePassWordActivityTest extends StandInTest {

    /** Logs in, then opens the screen as the Mine tab's row does. */
    private ChangePassWordActivity open() throws Exception {
        logIn();
        return Robolectric.buildActivity(ChangePassWordActivity.class,
                new Intent(app, ChangePassWordActivity.class)).setup().get();
    }

    private static void fill(ChangePassWordActivity change, String old, String fresh, String confirm) {
        type(change, R.id.old_password_Et, old);
        type(change, R.id.new_password_Et, fresh);
        type(change, R.id.confirm_password_Et, confirm);
        click(change, R.id.change_password_tv);
    }

    @Test
    public void changesThePasswordThenLogsInWithIt() throws Exception {
        final ChangePassWordActivity change = open();
        fill(change, PASSWORD, "other123", "other123");
        waitFor("the change", new Callable<Boolean>() {
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals(change.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        assertEquals("other123", server.account(ACCOUNT).password);
        runServices(); // the screen stopped the socket and the app's service

        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(ACCOUNT, ((TextView) login.findViewById(R.id.login_editname)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_editpw)).getText().toString());
        type(login, R.id.login_editpw, "other123");
        click(login, R.id.login_btn_login);
        waitFor("the login with the new password", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @Test
    public void checksAndRefusal() throws Exception {
        final ChangePassWordActivity change = open();
        fill(change, "abc", "other123", "other123");
        assertEquals(change.getString(R.string.change_pass_oldhint), ShadowToast.getTextOfLatestToast());
        fill(change, PASSWORD, PASSWORD, PASSWORD);
        assertEquals(change.getString(R.string.change_pass_oldnew), ShadowToast.getTextOfLatestToast());
        fill(change, PASSWORD, "other123", "other124");
        assertEquals(change.getString(R.string.change_pass_renew), ShadowToast.getTextOfLatestToast());

        fill(change, "wrong12", "other123", "other123");
        waitFor("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "Wrong password".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(PASSWORD, server.account(ACCOUNT).password);
        assertEquals(null, shadowOf(change).getNextStartedActivity());
    }
}
