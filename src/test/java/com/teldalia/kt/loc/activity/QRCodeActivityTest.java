package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teldalia.kt.StandInTest;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The watch's binding QR code, to show another parent. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest extends StandInTest {

    @Test
    public void showsTheWatchsBindingCode() throws Exception {
        server.watch(IMEI).code = "KID777";
        logIn();
        ChildMessageActivity details = ChildMessageActivityTest.openFromHome(
                Robolectric.buildActivity(MainActivity.class).setup().get());
        click(details, R.id.objectmsg_qrcode);
        final QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class,
                started(details, QRCodeActivity.class)).setup().get();
        waitFor("the code", () -> (QRCodeActivity.qr_code_format + "KID777").equals(shown(qr)));
        assertTrue(ChildMessageActivityTest.text(qr, R.id.qrcode_time)
                .matches(qr.getString(R.string.qrcode_createdtime) + "20\\d\\d-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));

        // A new code on the server shows after "update".
        server.watch(IMEI).code = "KID778";
        click(qr, R.id.qrcode_update);
        waitFor("the new code", () -> (QRCodeActivity.qr_code_format + "KID778").equals(shown(qr)));
    }

    @Test
    public void asksNothingWithoutNetwork() throws Exception {
        logIn();
        ChildMessageActivity details = ChildMessageActivityTest.openFromHome(
                Robolectric.buildActivity(MainActivity.class).setup().get());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(details, R.id.objectmsg_qrcode);
        assertNull(started(details, QRCodeActivity.class));
        assertEquals(details.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());

        int sent = server.received().size();
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        click(qr, R.id.qrcode_update);
        assertEquals(details.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        assertFalse(server.received().subList(sent, server.received().size()).toString()
                .contains("G_BINDING_VALIDATION_CODE"));
    }

    /** The text of the QR code on screen, or null. */
    private static String shown(QRCodeActivity qr) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_show_qrcode)).getDrawable();
        if (d == null) {
            return null;
        }
        Bitmap b = d.getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
