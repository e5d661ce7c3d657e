package com.teldalia.kt.zxing.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.res.R;
import com.teldalia.kt.zxing.camera.CameraManager;

/**
 * Runs the scan loop of ScanCodeAddActivity: takes one preview frame at a time, decodes the QR
 * code inside the activity's framing rect on a worker thread, asks for the next frame when none is
 * found, and hands a found code to the activity. A restart_preview message starts the loop again.
 */
public class CaptureActivityHandler extends Handler {

    private final ScanCodeAddActivity activity;
    private final CameraManager cameraManager;
    /**
     * Decoding runs on this worker thread. Results come back to this handler on the thread that
     * built it.
     */
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final QRCodeReader reader = new QRCodeReader();
    /** False from a found code until restart_preview, and after quitSynchronously. */
    private boolean scanning;

    /** decodeMode says which codes to read; this scanner reads QR codes whatever is asked. */
    public CaptureActivityHandler(ScanCodeAddActivity activity, CameraManager cameraManager, int decodeMode) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        cameraManager.startPreview();
        // This is the first frame request; scanning is still false here, so it goes through.
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // restart_preview comes from the loc resources, while the other message ids come from res.
        if (message.what == com.teldalia.kt.loc.R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            scanning = false;
            activity.handleDecodeWithBundle((Result) message.obj, message.getData());
        } else if (message.what == R.id.decode_failed && scanning) {
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    private void restartPreviewAndDecode() {
        // Keeps a restart_preview that arrives mid-scan from starting a second, parallel frame
        // request.
        if (!scanning) {
            scanning = true;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    /**
     * The camera delivers landscape frames while the screen shows them turned to portrait, where
     * the activity's framing rect lies; the luminance plane is turned the same way before reading.
     */
    private void decode(byte[] data, int width, int height) {
        // Only the luminance plane is copied, the first width × height bytes; the chroma bytes
        // after it are dropped.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Turns the plane clockwise: pixel (x, y) goes to row x, column height-1-y. In a
                // 4×2 frame, (0,0) lands at index 1 and (3,1) at index 6.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        // Portrait: the frame is height wide and width tall. Without a usable rect the whole frame is read.
        Rect crop = activity.getFramingRect() == null ? new Rect(0, 0, height, width) : new Rect(activity.getFramingRect());
        // Clips the rect to the frame. A rect lying wholly outside the frame is left unchanged by
        // intersect, so the whole frame is used instead.
        if (!crop.intersect(0, 0, height, width)) {
            crop.set(0, 0, height, width);
        }
        // Width and height are swapped to match the turned plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                crop.left, crop.top, crop.width(), crop.height(), false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Posts the result back to this handler's thread, away from the decode thread.
            obtainMessage(R.id.decode_succeeded, result).sendToTarget();
        } catch (ReaderException e) {
            obtainMessage(R.id.decode_failed).sendToTarget();
        } finally {
            // Resets the reader on both outcomes, so every frame is read afresh.
            reader.reset();
        }
    }

    /** Stops the preview and the worker, and drops results still on their way. */
    public void quitSynchronously() {
        scanning = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a frame that is being decoded to finish.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // These removals come after the join, so that results posted before the worker stopped are
        // dropped too.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
