package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Resetting a forgotten password with the code the back end sends, and the checks on the way. */
public class ForgetPassWordActivityTest extends StandInTest {

    private ForgetPassWordActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn_forgetpw);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassWordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPassWordActivity.class, next).setup().get();
    }

    private void requestCode(final ForgetPassWordActivity forget) throws Exception {
        type(forget, R.id.ed_forgetpassword_name, ACCOUNT);
        click(forget, R.id.tv_forgetpassword_next);
        waitFor("the reset form", new Callable<Boolean>() {
            public Boolean call() {
                return forget.findViewById(R.id.layout_forgetpass_phone).getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(forget.findViewById(R.id.ed_forgetpassword_name).isShown());
        assertFalse(forget.findViewById(R.id.tv_forgetpassword_next).isShown());
    }

    @Test
    public void resetsThePasswordWithTheCode() throws Exception {
        final ForgetPassWordActivity forget = openFromLogin();
        requestCode(forget);
        type(forget, R.id.ed_forgetpassword_newpass, "fresh123");
        type(forget, R.id.ed_forgetpassword_repass, "fresh123");
        type(forget, R.id.ed_forgetpassword_code, server.http().smsCode(ACCOUNT));
        click(forget, R.id.forgetpassword_btn_ok);
        waitFor("the reset", new Callable<Boolean>() {
            public Boolean call() {
                return forget.isFinishing();
            }
        });
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh123", server.account(ACCOUNT).password);
        Intent login = shadowOf(forget).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void checksAndRefusals() throws Exception {
        final ForgetPassWordActivity forget = openFromLogin();
        click(forget, R.id.tv_forgetpassword_next);
        assertEquals(forget.getString(R.string.forgetpassword_hint2), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.ed_forgetpassword_name, "nobody");
        click(forget, R.id.tv_forgetpassword_next);
        waitFor("the unknown-name refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "No account with this name".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        requestCode(forget);
        type(forget, R.id.ed_forgetpassword_newpass, "fresh123");
        type(forget, R.id.ed_forgetpassword_repass, "fresh124");
        click(forget, R.id.forgetpassword_btn_ok);
        assertEquals(forget.getString(R.string.forgetpassword_hint3), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.ed_forgetpassword_repass, "fresh123");
        click(forget, R.id.forgetpassword_btn_ok);
        assertEquals(forget.getString(R.string.register_edt_code), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.ed_forgetpassword_code, "000000".equals(server.http().smsCode(ACCOUNT)) ? "111111" : "000000");
        click(forget, R.id.forgetpassword_btn_ok);
        waitFor("the wrong-code refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "The SMS code is wrong".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(PASSWORD, server.account(ACCOUNT).password);
    }
}
