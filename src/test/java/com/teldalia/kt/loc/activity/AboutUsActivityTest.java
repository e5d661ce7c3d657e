package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.fragment.MineTabTest;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The app's About screen from the Mine tab (version, update check, agreement, contact, the feedback web form),
 * the contact page, and the in-app feedback form (FeedbackActivity, which nothing opens).
 */
public class AboutUsActivityTest extends StandInTest {

    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private AboutUsActivity openAbout() {
        MainActivity main = MineTabTest.openMine();
        assertTrue(MineTabTest.tapRow(main, R.string.about_tv));
        return follow(main, AboutUsActivity.class);
    }

    @Test
    public void aboutShowsTheVersionTheAgreementAndTheFeedbackPageAndItsUpdateCheckFailsCleanly() throws Exception {
        logIn();
        AboutUsActivity about = openAbout();
        assertEquals("PomoKids V1.0", text(about, R.id.versionNumberText));

        click(about, R.id.rl_user_agressment);
        WebActivity agreement = follow(about, WebActivity.class);
        assertEquals(about.getString(R.string.register_xy), text(agreement, R.id.ivTitleName));
        assertEquals("file:///android_asset/agreement_pomo.html",
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        agreement.getAssets().open("agreement_pomo.html").close();

        // the update and feedback rows are hidden; their code still runs when they are tapped
        assertEquals(View.GONE, about.findViewById(R.id.rl_check_updata).getVisibility());
        click(about, R.id.rl_feedback_information);
        WebActivity feedback = follow(about, WebActivity.class);
        assertEquals("http://faq.vendor.example/complain-mobile.html?os=android_" + Build.MANUFACTURER + "_" + Build.MODEL
                + "_" + Build.VERSION.RELEASE + "&v=1.0&tp=KT04&ts=1.0.0&imei=" + IMEI,
                shadowOf((WebView) feedback.findViewById(R.id.webview)).getLastLoadedUrl());

        // the update host is a placeholder that cannot be reached: the check ends with the version in use
        ShadowToast.reset();
        click(about, R.id.rl_check_updata);
        waitFor("the update check's end", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(about.getString(R.string.head_version, "1.0"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsOpensTheWebsiteAndSavesTheQrCode() throws Exception {
        AboutUsActivity about = openAbout();
        click(about, R.id.rl_contact_us);
        ContactUsActivity contact = follow(about, ContactUsActivity.class);
        assertEquals(View.GONE, contact.findViewById(R.id.official_telephone_ll).getVisibility());
        assertEquals("Website: www.vendor.example", text(contact, R.id.official_web));
        assertEquals("E-mail: info@vendor.example", text(contact, R.id.sina));
        click(contact, R.id.official_web_ll);
        Intent site = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.vendor.example/", site.getDataString());

        contact.findViewById(R.id.er_wei_ma).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        waitFor("the saved picture", () -> ShadowToast.getTextOfLatestToast() != null);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getAbsolutePath()));
    }

    @Test
    public void theFeedbackFormChecksItsFields() throws Exception {
        logIn();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ShadowToast.reset();
        click(form, R.id.ivTitleBtnRightText);
        assertEquals(form.getString(R.string.suggestion_empty), ShadowToast.getTextOfLatestToast());
        type(form, R.id.input_suggestion_Et, "slow");
        click(form, R.id.ivTitleBtnRightText);
        assertEquals(form.getString(R.string.suggestion_5_enough), ShadowToast.getTextOfLatestToast());
        type(form, R.id.input_suggestion_Et, "The map is slow");
        click(form, R.id.ivTitleBtnRightText);
        assertEquals(form.getString(R.string.telephone_empty), ShadowToast.getTextOfLatestToast());
        type(form, R.id.user_telephone_Et, "12345");
        click(form, R.id.ivTitleBtnRightText);
        assertEquals(form.getString(R.string.telephone_is_not_correct), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValidFeedbackReachesTheServerAndTheFormCloses() throws Exception {
        logIn();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(form, R.id.input_suggestion_Et, "The map is \"slow\" & late");
        type(form, R.id.user_telephone_Et, "13912345678");
        click(form, R.id.ivTitleBtnRightText);
        waitFor("the feedback's answer", form::isFinishing);
        assertEquals(form.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.account(ACCOUNT).feedback.get(0).getAsJsonObject();
        assertEquals("13912345678", sent.get("phone").getAsString());
        assertEquals("The map is \"slow\" & late", sent.get("content").getAsString());
    }
}
