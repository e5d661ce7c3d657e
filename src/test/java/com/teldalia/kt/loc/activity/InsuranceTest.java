package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import standin.StandInServer;

/**
 * The child's insurance, reached from the watch's "More" list: the insurer's advert, viewing the policy after
 * giving the end of the child's ID number, cancelling it; and the application form with its drawn signature (opened by
 * Intent: nothing in the app starts it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsuranceTest extends SettingsTestBase {

    private static final String CHILD_ID = "110101201501010011";

    private static byte[] png(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The insurer the server offers, its advert served by the stand-in. */
    private void offerInsurer() {
        server.files.put("pic/insurer-ad.png", png(400, 200));
        JsonObject company = new JsonObject();
        company.addProperty("insuranceCompanyCode", "1");
        company.addProperty("insuranceCompanyName", "Little Cover");
        company.addProperty("adUrl", "http://" + StandInServer.HOST + ":" + server.httpPort() + "/pic/insurer-ad.png");
        company.addProperty("termsUrl", "http://insurer.example/terms.html");
        company.addProperty("cautionsUrl", "http://insurer.example/notice.html");
        server.insuranceCompany = company;
    }

    private void holdPolicy() {
        JsonObject policy = new JsonObject();
        policy.addProperty("id", "7");
        policy.addProperty("imei", IMEI);
        policy.addProperty("status", 1);
        policy.addProperty("insuredName", "Kid");
        policy.addProperty("insuredIdCardNo", CHILD_ID);
        policy.addProperty("phName", "Li Mei");
        policy.addProperty("phIdCardNo", "110101198002020034");
        policy.addProperty("phRelateship", 1);
        policy.addProperty("phEmail", "li.mei@mail.example");
        policy.addProperty("address", "Beijing");
        policy.addProperty("signature", hex(png(300, 100)));
        server.watch(IMEI).kept.put("INSURANCE_POLICY", policy);
    }

    /** Logs in, opens Home's "More" list and its insurance row. */
    private InsuranceActivity openFromMore() throws Exception {
        start("KT04");
        return open(InsuranceActivity.class, tapRow(more(), R.string.getmore_insurance));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    @Test
    public void aParentViewsThePolicyWithTheChildsIdNumberAndCancelsIt() throws Exception {
        offerInsurer();
        holdPolicy();
        final InsuranceActivity insurance = openFromMore();
        final TextView check = (TextView) insurance.findViewById(R.id.btn_join_or_check);
        final ImageView ad = (ImageView) insurance.findViewById(R.id.iv_advertisement);
        waitFor("the advert", () -> ad.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 400);
        assertTrue(server.received().contains("CHECK_INSURANCE_INFO&9035&{\"imei\":\"" + IMEI
                + "\",\"province\":\"\",\"city\":\"\"}"));
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(insurance.getString(R.string.insurance_check), check.getText().toString());

        check.performClick();
        InsuranceCheckActivity idCheck = follow(insurance, InsuranceCheckActivity.class);
        type(idCheck, R.id.insure_check_babyid, "0011");
        click(idCheck, R.id.btn_check_insure);
        assertTrue(idCheck.isFinishing());
        InsuranceInfoActivity info = follow(idCheck, InsuranceInfoActivity.class);
        assertEquals("In force", text(info, R.id.insure_check_state));
        assertEquals("Kid", text(info, R.id.insure_check_babyname));
        assertEquals(IMEI, text(info, R.id.insure_check_imei));
        assertEquals("Beijing", text(info, R.id.insure_check_address));
        assertEquals("Li Mei", text(info, R.id.insure_check_person));
        assertEquals(info.getString(R.string.insure_add_mom), text(info, R.id.insure_check_relation));
        assertEquals("li.mei@mail.example", text(info, R.id.insure_check_peremail));
        Bitmap signature = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.insure_check_signature))
                .getDrawable()).getBitmap();
        assertEquals(300, signature.getWidth());

        click(info, R.id.btn_check_delete);
        waitFor("the cancellation", () -> info.isFinishing());
        assertEquals(info.getString(R.string.insure_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().contains("D_INSURANCE_POLICY&9034&{\"id\":7}"));
        assertNull(server.kept(IMEI, "INSURANCE_POLICY"));
    }

    @Test
    public void theIdNumberMustEndTheChildsAndAWatchWithoutPolicyHasNoneToShow() throws Exception {
        holdPolicy();
        InsuranceActivity insurance = openFromMore();
        final TextView check = (TextView) insurance.findViewById(R.id.btn_join_or_check);
        waitFor("the check button", () -> check.getVisibility() == View.VISIBLE);
        check.performClick();
        InsuranceCheckActivity idCheck = follow(insurance, InsuranceCheckActivity.class);
        click(idCheck, R.id.btn_check_insure);
        assertEquals(idCheck.getString(R.string.insure_check_checkhint2), ShadowToast.getTextOfLatestToast());
        type(idCheck, R.id.insure_check_babyid, "0012");
        click(idCheck, R.id.btn_check_insure);
        assertEquals(idCheck.getString(R.string.insure_check_checkhint3), ShadowToast.getTextOfLatestToast());
        assertFalse(idCheck.isFinishing());
        assertNull(shadowOf(idCheck).getNextStartedActivity());

        // the policy is gone (cancelled elsewhere): the screen has no policy to open
        server.watch(IMEI).kept.remove("INSURANCE_POLICY");
        InsuranceActivity again = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        waitFor("the answer", () -> LoveSdk.getLoveSdk().insurancePolicy.getId() == 0
                && ((ImageView) again.findViewById(R.id.iv_advertisement)).getDrawable() != null);
        click(again, R.id.btn_join_or_check);
        assertEquals(again.getString(R.string.insurance_load_faild), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theApplicationFormTakesADrawnSignatureAndSendsThePolicy() throws Exception {
        offerInsurer();
        InsuranceActivity insurance = openFromMore();
        waitFor("the insurer", () -> LoveSdk.getLoveSdk().insuranceCompany != null
                && LoveSdk.getLoveSdk().insuranceCompany.termsUrl != null);
        assertEquals(View.GONE, insurance.findViewById(R.id.btn_join_or_check).getVisibility()); // joining is dormant

        InsuranceJoinActivity join = Robolectric.buildActivity(InsuranceJoinActivity.class,
                new Intent(app, InsuranceJoinActivity.class).putExtra("insuranceCommpany", 1)).setup().get();
        click(join, R.id.insure_read_already_tv1);
        Intent terms = shadowOf(join).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://insurer.example/terms.html", terms.getStringExtra("url"));

        click(join, R.id.btn_add_insure);
        assertEquals(join.getString(R.string.insure_hint_pername), ShadowToast.getTextOfLatestToast());
        type(join, R.id.insure_add_pername, "LiMei");
        type(join, R.id.insure_add_idcard, "110101198002020035");
        click(join, R.id.btn_add_insure);
        assertEquals(join.getString(R.string.edit_hint_idcard), ShadowToast.getTextOfLatestToast());
        type(join, R.id.insure_add_idcard, "110101198002020034");
        type(join, R.id.insure_add_phone, "13800000000");
        type(join, R.id.insure_add_peremail, "li.mei@mail.example");
        type(join, R.id.insure_add_babyname, "Kid");
        type(join, R.id.insure_add_babyidcard, CHILD_ID);
        click(join, R.id.insure_add_mom);
        click(join, R.id.btn_add_insure);
        assertEquals(join.getString(R.string.insure_hint_signature), ShadowToast.getTextOfLatestToast());

        click(join, R.id.rl_insure_add_signature);
        Intent toSign = shadowOf(join).getNextStartedActivity();
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, toSign).setup().get();
        View board = sign.findViewById(R.id.signature_draw);
        board.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 200, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 200, 0));
        // one more tap leaves the pad signed
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_DOWN, 320, 200, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 320, 200, 0));
        click(sign, R.id.btn_signature_save);
        assertTrue(sign.isFinishing());
        shadowOf(join).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        click(join, R.id.btn_add_insure);
        waitFor("the application's answer", () -> join.isFinishing());
        assertEquals(join.getString(R.string.insure_add_success), ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.kept(IMEI, "INSURANCE_POLICY").getAsJsonObject();
        assertEquals("LiMei", sent.get("phName").getAsString());
        assertEquals(1, sent.get("phRelateship").getAsInt());
        assertEquals(CHILD_ID, sent.get("insuredIdCardNo").getAsString());
        assertEquals("Beijing", sent.get("address").getAsString());
        assertTrue(sent.get("signature").getAsString().startsWith("ffd8")); // a JPEG

        InsuranceInfoActivity info = follow(join, InsuranceInfoActivity.class);
        waitFor("the new policy", () -> "LiMei".equals(text(info, R.id.insure_check_person)));
        assertEquals("Under review", text(info, R.id.insure_check_state));
        assertNotNull(((ImageView) info.findViewById(R.id.insure_check_signature)).getDrawable());
    }

    @Test
    public void afterJoiningARefusedPolicyQueryLeavesDeleteWithNothingToCancel() throws Exception {
        holdPolicy();
        start("KT04");
        server.refusals.put("CHECK_INSURANCE_INFO", "Server busy");
        // as the join screen opens it once the application has gone through
        InsuranceInfoActivity info = Robolectric.buildActivity(InsuranceInfoActivity.class,
                new Intent(app, InsuranceInfoActivity.class).putExtra("isFromJoin", true)).setup().get();
        toast("Server busy");
        click(info, R.id.btn_check_delete);
        settle("a cancellation");
        assertNull(last("D_INSURANCE_POLICY"));
        assertNotNull(server.kept(IMEI, "INSURANCE_POLICY"));
    }
}
