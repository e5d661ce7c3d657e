package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.widget.ImageVerificationDialog;
import com.teldalia.kt.res.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Registering an account (then logging in with it), the picture-code dialog, the agreement page and the checks. */
public class RegisterActivityTest extends StandInTest {

    private RegisterActivity openFromLogin(LoginActivity login) {
        click(login, R.id.login_btn_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    @Test
    public void registersAndLogsIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final RegisterActivity register = openFromLogin(login);
        type(register, R.id.register_editname, "newparent");
        type(register, R.id.register_editpw, "pass1234");
        type(register, R.id.register_editrepw, "pass1234");
        type(register, R.id.register_editemail, "parent@mail.test");
        click(register, R.id.register_btn_register);
        waitFor("the registration", new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals(register.getString(R.string.sign_success), ShadowToast.getTextOfLatestToast());
        assertEquals("parent@mail.test", server.account("newparent").email);

        // Back on the login screen the new name is filled in; the socket login accepts the new account.
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("newparent", ((TextView) again.findViewById(R.id.login_editname)).getText().toString());
        type(again, R.id.login_editpw, "pass1234");
        click(again, R.id.login_btn_login);
        waitFor("the login of the new account", new Callable<Boolean>() {
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertEquals(again.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void captchaDialogAndAgreement() throws Exception {
        final RegisterActivity register = openFromLogin(Robolectric.buildActivity(LoginActivity.class).setup().get());
        type(register, R.id.register_editname, "newparent");
        click(register, R.id.register_btn_code);
        waitFor("the captcha dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ImageVerificationDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final String first = server.http().imageCode("newparent");
        assertNotNull(first);
        dialog.findViewById(R.id.refresh_imag_code).performClick();
        waitFor("a new picture", new Callable<Boolean>() {
            public Boolean call() {
                return !first.equals(server.http().imageCode("newparent"));
            }
        });
        ((TextView) dialog.findViewById(R.id.edit_imag_code)).setText(server.http().imageCode("newparent"));
        dialog.findViewById(R.id.imag_code_dialog_ok).performClick();
        waitFor("the SMS code", new Callable<Boolean>() {
            public Boolean call() {
                return server.http().smsCode("newparent") != null && !dialog.isShowing();
            }
        });

        click(register, R.id.register_btn_xy);
        Intent web = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(register.getString(R.string.register_xy),
                ((TextView) page.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals("file:///android_asset/agreement_pomo.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.getAssets().open("agreement_pomo.html").close();
    }

    @Test
    public void registrationChecksAndRefusal() throws Exception {
        final RegisterActivity register = openFromLogin(Robolectric.buildActivity(LoginActivity.class).setup().get());
        click(register, R.id.register_btn_register);
        assertEquals(register.getString(R.string.register_hint_name), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_editname, "a@b");
        click(register, R.id.register_btn_register);
        assertEquals(register.getString(R.string.name_not_content), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_editname, ACCOUNT);
        type(register, R.id.register_editpw, "pass!");
        click(register, R.id.register_btn_register);
        assertEquals(register.getString(R.string.edit_hint_password), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_editpw, "pass1234");
        type(register, R.id.register_editrepw, "pass1235");
        click(register, R.id.register_btn_register);
        assertEquals(register.getString(R.string.register_hint_passw), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_editrepw, "pass1234");
        type(register, R.id.register_editemail, "parent@");
        click(register, R.id.register_btn_register);
        assertEquals(register.getString(R.string.edit_hint_email), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_editemail, "parent@mail.test");
        click(register, R.id.register_btn_tyxy);
        click(register, R.id.register_btn_register);
        assertEquals(register.getString(R.string.register_hint_xy), ShadowToast.getTextOfLatestToast());

        click(register, R.id.register_img_xy);
        click(register, R.id.register_btn_register);
        waitFor("the refusal of a taken name", new Callable<Boolean>() {
            public Boolean call() {
                return "This account already exists".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(PASSWORD, server.account(ACCOUNT).password);
        assertFalse(register.isFinishing());
    }
}
