package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Bind a watch by its QR code, seen by the camera or read from a picture; the manual add it offers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeAddActivityTest extends StandInTest {

    private static final String NEW_IMEI = "860000000000002";
    private static final String QR = "http://qr.vendor.example/lr?c=";

    @Test
    public void bindsTheWatchTheCameraSees() throws Exception {
        server.addWatch(null, "{\"imei\":\"" + NEW_IMEI + "\",\"name\":\"Lily\",\"code\":\"LILY42\"}");
        logIn();
        final ScanCodeAddActivity scan = openFromHome();
        cameraSees(scan, QR + "LILY42");
        final String bound = scan.getString(R.string.add_code_success_hint);
        waitFor("the bound-watch dialog", () -> dialog(bound) != null);
        assertTrue(server.watch(NEW_IMEI).members.containsKey(ACCOUNT));
        assertEquals(NEW_IMEI, last().imei);
        waitFor("the locate command", () -> server.received().toString().contains("kt*cxwz*" + NEW_IMEI));

        // Confirming goes on to complete the new child's profile.
        dialog(bound).findViewById(com.teldalia.kt.res.R.id.hint_markerdrag_ok).performClick();
        Intent profile = started(scan, HandAddChildActivity.class);
        assertTrue(profile.getBooleanExtra("isEdit", false));
        assertEquals(LoveSdk.getLoveSdk().getWearers().size() - 1, profile.getIntExtra("index", -1));
    }

    @Test
    public void bindsTheWatchOfAPicture() throws Exception {
        server.addWatch(null, "{\"imei\":\"" + NEW_IMEI + "\",\"name\":\"Lily\",\"code\":\"LILY42\"}");
        logIn();
        ScanCodeAddActivity scan = openFromHome();
        pickPicture(scan, qrPicture(QR + "LILY42"));
        final String bound = scan.getString(R.string.add_code_success_hint);
        waitFor("the bound-watch dialog", () -> dialog(bound) != null);
        assertTrue(server.watch(NEW_IMEI).members.containsKey(ACCOUNT));
    }

    @Test
    public void refusesUnknownCodesWatchesAlreadyBoundAndPicturesWithoutCode() throws Exception {
        logIn();
        // The server knows no watch by this code: its message shows and the screen closes.
        final ScanCodeAddActivity unknown = openFromHome();
        cameraSees(unknown, QR + "NOSUCH");
        waitFor("the refusal", unknown::isFinishing);
        assertEquals("No watch has this code", ShadowToast.getTextOfLatestToast());

        // The watch is in the list already (its code is its imei by default).
        final ScanCodeAddActivity again = openFromHome();
        cameraSees(again, QR + IMEI);
        waitFor("the refusal", again::isFinishing);
        assertEquals("This watch is already in your list", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LoveSdk.getLoveSdk().getWearers().size());

        // A picture without a QR code.
        int sent = server.received().size();
        ScanCodeAddActivity plain = openFromHome();
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        pickPicture(plain, save(blank));
        String hint = plain.getString(R.string.add_qrcode_hint);
        waitFor("the hint", () -> hint.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.received().subList(sent, server.received().size()).toString().contains("C_WEARER"));
    }

    @Test
    public void offersTheManualAdd() throws Exception {
        logIn();
        ScanCodeAddActivity scan = openFromHome();
        click(scan, R.id.ivTitleBtnRightText);
        Intent hand = started(scan, HandAddChildActivity.class);
        assertFalse(hand.getBooleanExtra("isEdit", false));
        assertTrue(scan.isFinishing());
    }

    /** Opens the scan screen as the home's add button does, its preview surface ready. */
    private ScanCodeAddActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, com.ixdalin.pomokids.R.id.btn_add_tracker);
        ActivityController<ScanCodeAddActivity> c = Robolectric.buildActivity(ScanCodeAddActivity.class,
                started(main, ScanCodeAddActivity.class)).setup();
        SurfaceView preview = (SurfaceView) c.get().findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        return c.get();
    }

    /** Feeds the camera one preview frame (NV21) showing a QR code of the text in its middle. */
    private void cameraSees(ScanCodeAddActivity scan, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static File qrPicture(String text) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                b.setPixel(x, y, qr.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return save(b);
    }

    private static File save(Bitmap b) throws Exception {
        File file = File.createTempFile("qrpic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the gallery button and returns the picture as the gallery does: a content uri and its file path. */
    private static void pickPicture(ScanCodeAddActivity scan, final File picture) {
        click(scan, R.id.capture_ecode_image);
        Intent chooser = shadowOf(scan).getNextStartedActivity();
        Uri uri = Uri.parse("content://gallery.test/images/7");
        shadowOf(scan.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return picture.getAbsolutePath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The shown message dialog (MyDialog) with this message, or null. */
    static Dialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = (TextView) d.findViewById(com.teldalia.kt.res.R.id.hint_markerdrag_content);
            if (d.isShowing() && content != null && message.contentEquals(content.getText())) {
                return d;
            }
        }
        return null;
    }

    private static com.teldalia.kt.loc.data.Wearer last() {
        return LoveSdk.getLoveSdk().getWearers().get(LoveSdk.getLoveSdk().getWearers().size() - 1);
    }
}
