package com.teldalia.kt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teldalia.kt.StandInTest;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Reading and editing the profile over HTTP, and changing the phone number with a code. */
public class MyMessageActivityTest extends StandInTest {

    /** Opens the profile as the Mine tab's first row does, and waits until it shows the account's phone. */
    private MyMessageActivity open(final String phone) throws Exception {
        final MyMessageActivity my = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(app, MyMessageActivity.class)).setup().get();
        waitFor("the profile", new Callable<Boolean>() {
            public Boolean call() {
                return phone.equals(text(my, R.id.ed_mymessage_phone));
            }
        });
        return my;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsTheProfile() throws Exception {
        logIn();
        server.account(ACCOUNT).email = "old@mail.test";
        final MyMessageActivity my = open(ACCOUNT);
        assertEquals(ACCOUNT, text(my, R.id.ed_mymessage_username));
        assertEquals("old@mail.test", text(my, R.id.ed_mymessage_email));
        assertFalse(my.findViewById(R.id.ed_mymessage_name).isEnabled());

        click(my, R.id.ivTitleBtnRightText);
        assertTrue(my.findViewById(R.id.ed_mymessage_name).isEnabled());
        assertEquals(my.getString(R.string.btn_save), text(my, R.id.ivTitleBtnRightText));
        type(my, R.id.ed_mymessage_name, "Mum");
        type(my, R.id.ed_mymessage_email, "mum@mail.test");
        click(my, R.id.ivTitleBtnRightText);
        waitFor("the save", new Callable<Boolean>() {
            public Boolean call() {
                return my.isFinishing();
            }
        });
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Mum", server.account(ACCOUNT).name);

        MyMessageActivity again = open(ACCOUNT);
        assertEquals("Mum", text(again, R.id.ed_mymessage_name));
        assertEquals("mum@mail.test", text(again, R.id.ed_mymessage_email));
    }

    @Test
    public void profileChecks() throws Exception {
        logIn();
        MyMessageActivity my = open(ACCOUNT);
        click(my, R.id.ivTitleBtnRightText);
        type(my, R.id.ed_mymessage_name, "");
        click(my, R.id.ivTitleBtnRightText);
        assertEquals(my.getString(R.string.message_my_namehint), ShadowToast.getTextOfLatestToast());
        click(my, R.id.ivTitleBtnRightText);
        type(my, R.id.ed_mymessage_name, "Mum");
        type(my, R.id.ed_mymessage_email, "not-an-address");
        click(my, R.id.ivTitleBtnRightText);
        assertEquals(my.getString(R.string.edit_hint_email), ShadowToast.getTextOfLatestToast());
        assertEquals(ACCOUNT, server.account(ACCOUNT).name);
    }

    @Test
    public void changesThePhoneNumberWithACode() throws Exception {
        logIn();
        final MyMessageActivity my = open(ACCOUNT);
        // The phone row opens the change screen with the number shown (MyMessageActivity hides the row itself).
        my.findViewById(R.id.ed_mymessage_phone).performClick();
        Intent next = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(AmendPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        final AmendPhoneNumActivity amend = Robolectric.buildActivity(AmendPhoneNumActivity.class, next).setup().get();
        assertEquals(ACCOUNT, text(amend, R.id.ed_amendphone_oldnum));

        click(amend, R.id.amendphone_btn_code);
        assertEquals(amend.getString(R.string.amend_phonenum_hint2), ShadowToast.getTextOfLatestToast());
        type(amend, R.id.ed_amendphone_newnum, "13822223333");
        click(amend, R.id.amendphone_btn_ok);
        assertEquals(amend.getString(R.string.amend_phonenum_codehint), ShadowToast.getTextOfLatestToast());
        click(amend, R.id.amendphone_btn_code);
        waitFor("the code", new Callable<Boolean>() {
            public Boolean call() {
                return server.http().smsCode("13822223333") != null
                        && "The code has been sent".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(amend, R.id.ed_amendphone_code, server.http().smsCode("13822223333"));
        click(amend, R.id.amendphone_btn_ok);
        waitFor("the change", new Callable<Boolean>() {
            public Boolean call() {
                return amend.isFinishing();
            }
        });
        assertEquals("Phone changed", ShadowToast.getTextOfLatestToast());
        assertEquals("13822223333", server.account(ACCOUNT).phone);
        shadowOf(my).receiveResult(next, shadowOf(amend).getResultCode(), shadowOf(amend).getResultIntent());
        assertEquals("13822223333", text(my, R.id.ed_mymessage_phone));
    }
}
