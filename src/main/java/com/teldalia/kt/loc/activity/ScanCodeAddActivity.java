/*
 * Runs a screen for adding a wearer by QR code, read either live from the camera preview or from
 * an image picked in the gallery. onResume builds a fresh camera manager and opens the camera once
 * the preview surface exists. Opening the camera creates the ZXing capture handler and maps the
 * on-screen crop box into preview coordinates, and onPause tears these down in reverse. Camera
 * decodes arrive through handleDecodeWithBundle or handleDecodeWithBitmap, which pass the text to
 * processScannedText; it pulls the value after "c=" from the query string and hands it to
 * SocketManager.addWearerAddPkg. Gallery images are decoded by decodeQrImage through a custom
 * luminance source. A registered broadcast receiver listens for the wearer-add and family-number
 * replies, and the dialog callbacks either open the manual add screen or close the page.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.QRCodeUtil;
import com.teldalia.kt.zxing.camera.CameraManager;
import com.teldalia.kt.zxing.decoding.BeepManager;
import com.teldalia.kt.zxing.decoding.CaptureActivityHandler;
import com.teldalia.kt.zxing.decoding.InactivityTimer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

/**
* 扫描二维码添加孩子页面
*/
public class ScanCodeAddActivity extends CustomTitleBarActivity implements SurfaceHolder.Callback, View.OnClickListener, MyDialog.OnMyDialogListener {

    /** 相册请求码 */
    private static final int REQUEST_CODE = 0;

    /** 旧版二维码格式 */
    private static String qr_code_format = "http://www.watchmaker.example/lr";

    /** 新版二维码格式 */
    private static String new_qr_code_format = "http://www.childwatch.example/app";

    /** 图片路径 */
    String imagePath;

    /** 提示音播放完成监听 */
    private final MediaPlayer.OnCompletionListener completionListener = new PlaybackLoopListener(this);

    /** 二维码无法识别时用于提示的Handler */
    private Handler handler = new ScanCodeHandler(this);

    /** 提示对话框 */
    MyDialog dialog;

    /** 亲友手动添加页面的intent */
    private Intent handAddIntent;

    /** 监听添加穿戴者及亲情号查询的广播 */
    BroadcastReceiver receiver = new ScanAddReceiver(this);

    /** 扫描线 */
    private ImageView scanLineView;

    private RelativeLayout captureContainer;

    private RelativeLayout cropView;

    private SurfaceView previewView;

    /**
     * Set once the preview surface exists; onResume uses it to choose between opening the camera
     * at once and waiting for surfaceCreated, and surfaceDestroyed clears it.
     */
    private boolean hasSurface;

    private InactivityTimer inactivityTimer;

    private BeepManager beepManager;

    private CameraManager cameraManager;

    private CaptureActivityHandler captureHandler;

    /**
     * Crop area in camera preview coordinates, rebuilt by calculateFramingRect each time the
     * camera opens and read through getFramingRect.
     */
    private Rect framingRect;

    /**
     * Last bitmap read from a gallery image by decodeQrImage; the bounds-only pass assigns it
     * first, then the sampled decode replaces it.
     */
    Bitmap scannedBitmap;

    /** 本地相册按钮 */
    private ImageView qrImageView;

    private int screenWidth, screenHeight;

    private String pendingText;

    private String pendingCode;

    private boolean readyFlag;

    private boolean pausedFlag;

    private boolean busyFlag;

    /**
     * Order matters: initViews must bind qrImageView before setupQrImageListener uses it. The
     * receiver registered here is unregistered in onDestroy, and the activity stays in the shared
     * AppUtils.activityS list until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancode_add);
        initViews();
        setupQrImageListener();
        registerReceivers();
        AppUtils.activityS.add(this);
    }

    /**  initViews()用于初始化控件 */
    private void initViews() {
        setTitle(getResources().getString(R.string.add_qrcode_title) + "");
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getString(R.string.add_child_hand));
        WindowManager windowManager_ = this.getWindowManager();
        Display display = windowManager_.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        titleRightText.setOnClickListener(this);

        qrImageView = (ImageView) findViewById(R.id.capture_ecode_image);

        previewView = (SurfaceView) findViewById(R.id.capture_preview);

        previewView.setKeepScreenOn(true);
        previewView.setFocusable(true);

        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLineView = (ImageView) findViewById(R.id.capture_scan_line);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // The scan line slides from the top of its parent down to 90% of the parent's height over
        // 4.5 seconds; a repeat count of -1 repeats forever, and RESTART jumps back to the top
        // each cycle.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLineView.startAnimation(animation);
    }

    /** 监听本地扫码按钮的点击事件 */
    private void setupQrImageListener() {
        qrImageView.setOnClickListener(this);
    }

    /** registerReceivers()用于注册广播接收机制 */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        // These action strings are matched exactly against broadcasts sent elsewhere in the app,
        // so renaming one here stops its delivery.
        filter.addAction("com.teldalia.kt.weareradd");
        filter.addAction("com.teldalia.kt.familynumberquery");
        // 注册receiver用于获取是否添加成功以及对方的手机号
        registerReceiver(receiver, filter);
    }

    /** onConfirm()为自定义对话框的确定按钮点击后的事件,进入手动添加页 */
    @Override
    public void onConfirm() {

        // Dismisses only while the activity is alive and the dialog is actually showing, so a
        // callback arriving after finish does not touch the dialog.
        if (!this.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        handAddIntent = new Intent(ScanCodeAddActivity.this, HandAddChildActivity.class);
        // The index points at the last entry of the shared wearer list, and isEdit asks for edit
        // mode; with an empty list the index becomes -1.
        handAddIntent.putExtra("index", LoveSdk.getLoveSdk().trackerData.mWearers.size() - 1);
        handAddIntent.putExtra("isEdit", true);
        startActivity(handAddIntent);
        finish();
    }

    /** onCancel()为自定义对话框的取消按钮点击后的事件 */
    @Override
    public void onCancel() {
        if (!this.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Sets the shared locationPending flag before closing; onConfirm leaves this flag alone.
        LoveSdk.getLoveSdk().locationPending = true;
        finish();
    }

    /** 处理标题栏按钮及本地相册按钮的点击事件 */
    @SuppressLint({ "InlinedApi", "ShowToast" })
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnRightText) {
            goToHandAdd();
        } else if (view.getId() == R.id.ivTitleBtnLeftButton) {
            closeScreen();
        } else if (view.getId() == R.id.capture_ecode_image) {
            // Open the built-in pick-images activity to choose the local qrcode image.
            Intent wrapperIntent = new Intent();
            // Below KitKat the generic GET_CONTENT picker is used, and from KitKat on
            // OPEN_DOCUMENT is used; either way the chosen URI comes back to onActivityResult
            // under REQUEST_CODE.
            int currVersion = Build.VERSION.SDK_INT;
            if (currVersion < Build.VERSION_CODES.KITKAT) {
                wrapperIntent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                wrapperIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            }
            wrapperIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(wrapperIntent, getString(R.string.add_qrcode_selphoto));
            startActivityForResult(chooserIntent, REQUEST_CODE);
        }
    }

    /** goToHandAdd()方法用于进入亲友手动添加页面 */
    private void goToHandAdd() {
        // Sends no extras, unlike the edit path in onConfirm.
        handAddIntent = new Intent(ScanCodeAddActivity.this, HandAddChildActivity.class);
        startActivity(handAddIntent);
        finish();
    }

    /** closeScreen()用于关闭本页面 */
    private void closeScreen() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false instead of handing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request is handled; a cancelled pick, which is not RESULT_OK, does
        // nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // Photo picked from local gallery.
            String[] img = { MediaStore.Images.Media.DATA };
            if (data != null && data.getData() != null) {
                // Asks the content resolver for the file-path column of the picked URI; a null
                // cursor ends handling without starting a decode.
                Cursor cursor = getContentResolver().query(data.getData(), img, null, null, null);
                if (cursor == null) return;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                    // When the DATA column holds no path for this URI, QRCodeUtil.getPath is tried
                    // as a second way to resolve it.
                    if (imagePath == null) {
                        imagePath = QRCodeUtil.getPath(getApplicationContext(), data.getData());
                    }
                }
                cursor.close();
                // imagePath is assigned before the thread starts, so code running on that thread
                // can read the new path. If the cursor had no rows, the field keeps its earlier
                // value and the thread still runs.
                new Thread(new ScanDecodeRunnable(this)).start();
            }
        }
    }

    /**
     * Text whose every char fits ISO-8859-1 is treated as GB2312 bytes read one per char and is
     * decoded again; other text is returned unchanged. Example: plain ASCII "abc" maps to the same
     * bytes and comes back as "abc". An unsupported encoding makes the method return the empty
     * string.
     */
    final String decodeGb2312Text(String text) {
        String decodeText = "";
        try {
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(text)) {// 判断能否按ISO-8859-1编码
                decodeText = new String(text.getBytes("ISO-8859-1"), "GB2312");// 转换为GB2312字符串
            } else {
                decodeText = text;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeText;
    }

    /**
     * Returns null before the camera opens and after onPause, so callers must check before posting
     * to it.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * A new CameraManager is made on every resume, and captureHandler is cleared so initCamera
     * builds a handler bound to that manager. If the surface already exists the camera opens now;
     * otherwise surfaceCreated opens it once the holder calls back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("T");
        MobclickAgent.onResume(this);
        cameraManager = new CameraManager(getApplication());

        captureHandler = null;

        if (hasSurface) {
            initCamera(previewView.getHolder());
        } else {
            previewView.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        // The capture handler is stopped and dropped before the driver is closed, so the next
        // onResume starts from a null handler.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // If the surface never came up, the callback added in onResume is removed, so a later
        // surfaceCreated cannot open the camera while the activity is paused.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
        MobclickAgent.onPageEnd("T");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }

        // receiver is assigned when the field is initialized, so this unregisters the one
        // registered in onCreate.
        if (receiver != null)
            unregisterReceiver(receiver);

        AppUtils.activityS.remove(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    /**
     * hasSurface guards against a second open when the callback repeats; initCamera also returns
     * early if the manager is already open.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a fresh surfaceCreated instead of reusing this
        // holder.
        hasSurface = false;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     * 
     * @param rawResult
     *            The contents of the barcode.
     * @param bundle
     *            Extra data of the decode.
     */
    public void handleDecodeWithBundle(Result rawResult, Bundle bundle) {
        // Each decode resets the inactivity timer and beeps before the text is checked. A
        // non-empty result is stored as the activity result under "result" without finishing and
        // is then passed to processScannedText; an empty one only shows a toast. The bundle
        // argument is not read.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        String resultString = rawResult.getText();
        if (resultString.equals("")) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle_ = new Bundle();
            bundle_.putString("result", resultString);
            resultIntent.putExtras(bundle_);
            this.setResult(Activity.RESULT_OK, resultIntent);
            processScannedText(resultString);
        }
    }

    /**
     * Initialize the camera.
     * 
     * @param surfaceHolder
     *            Handle to the surface.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder throws at once; a camera that is already open is left as it is.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                // The handler is made only once per resume, and the value 768 is passed to
                // CaptureActivityHandler unchanged.
                captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            // Framing runs after openDriver because it needs the camera resolution.
            calculateFramingRect();
        } catch (IOException e) {
            // Every failure, including a division by zero inside calculateFramingRect when the
            // container has no size yet, ends in the same toast with no retry.
            Toast.makeText(this, getString(R.string.add_qrcode_fail), Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Toast.makeText(this, getString(R.string.add_qrcode_fail), Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            Toast.makeText(this, getString(R.string.add_qrcode_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an alert whose confirm button and cancel action both go to listeners bound to this
     * activity, and shows it only while the activity is not finishing.
     */
    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new ScanExitClickListener(this));
        builder.setOnCancelListener(new ScanCodeCancelListener(this));
        if (!this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Posts restart_preview to the capture handler after delayMS milliseconds; when there is no
     * handler, as after onPause, the request is dropped.
     */
    public void restartPreviewDelayed(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Resolution x and y are swapped, so preview width comes from .y and preview height from .x.
     * The crop view's position and size are scaled by preview size over container size. Example: a
     * crop left of 180 px in a 1080 px container with a preview width of 720 gives x =
     * 180*720/1080 = 120, and a crop 540 px wide gives a width of 360. Integer division truncates
     * each value.
     */
    private void calculateFramingRect() {
        int previewWidth = cameraManager.getCameraResolution().y;
        int previewHeight = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        cropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // Subtracts the status bar height from the window y; if that lookup fails it returns 0 and
        // nothing is subtracted.
        int cropTop = location[1] - getStatusBarHeight();
        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();
        int containerWidth = captureContainer.getWidth();
        int containerHeight = captureContainer.getHeight();
        int x = cropLeft * previewWidth / containerWidth;
        int y = cropTop * previewHeight / containerHeight;
        int width = cropWidth * previewWidth / containerWidth;
        int height = cropHeight * previewHeight / containerHeight;
        framingRect = new Rect(x, y, x + width, y + height);
    }

    /**
     * Reads the status_bar_height dimen id by reflection on the internal R class and resolves it
     * to pixels; any failure along the way yields 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            return 0;
        }
    }

    /** 扫描成功之后的操作 */
    public void handleDecodeWithBitmap(Result rawResult, Bitmap barcode) {
        // Same flow as handleDecodeWithBundle; the barcode bitmap is not used.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        String resultString = rawResult.getText();
        if (resultString.equals("")) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle_ = new Bundle();
            bundle_.putString("result", resultString);
            resultIntent.putExtras(bundle_);
            this.setResult(Activity.RESULT_OK, resultIntent);
            processScannedText(resultString);
        }
    }

    /**
     * Takes the query part after the last "?" and looks for "c=" in at most the first two
     * "&"-separated pieces. The value after the last "c=" goes to SocketManager.addWearerAddPkg
     * together with the server version. Example: "x?a=1&c=AB12" gives qr "a=1&c=AB12"; piece 0
     * lacks "c=", so piece 1 yields "AB12". Non-empty text with no "?" or no "c=" sends nothing
     * and shows no message.
     */
    final void processScannedText(String text) {
        String temp = StringUtils.substringBefore(text, "?");  // 问号前的部分
        if (!TextUtils.isEmpty(text)) {
            String qr = StringUtils.substringAfterLast(text, "?"); // 获取问号后的内容
            if (qr.contains("&")) {
                String[] result;
                result = qr.split("&");
                // Only result[0] and result[1] are examined; a third piece holding "c=" is
                // ignored.
                if (result.length > 1) {
                    if (result[0].contains("c=")) {
                        SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(result[0].trim(), "c="), true,
                                LoveSdk.getLoveSdk().getServerVersion());
                    } else {
                        if (result[1].contains("c=")) {
                            SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(result[1].trim(), "c="), true,
                                    LoveSdk.getLoveSdk().getServerVersion());
                        }
                    }
                } else if (result.length > 0 && result.length < 2) {
                    if (result[0].contains("c=")) {
                        SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(result[0].trim(), "c="), true,
                                LoveSdk.getLoveSdk().getServerVersion());
                    }
                }
            } else {
                if (qr.contains("c=")) {
                    SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(qr.trim(), "c="), true,
                            LoveSdk.getLoveSdk().getServerVersion());
                }
            }
        } else {
            if (temp.equals(new_qr_code_format)) {
                String qr = StringUtils.substringAfterLast(text, "?"); // 获取问号后的内容
                if (qr.contains("&")) {
                    String[] result;
                    result = qr.split("&");
                    if (result.length > 1) {
                        if (result[0].contains("c=")) {
                            SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(result[0].trim(), "c="), true,
                                    LoveSdk.getLoveSdk().getServerVersion());
                        } else {
                            if (result[1].contains("c=")) {
                                SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(result[1].trim(), "c="),
                                        true, LoveSdk.getLoveSdk().getServerVersion());
                            }
                        }
                    } else if (result.length > 0 && result.length < 2) {
                        if (result[0].contains("c=")) {
                            SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(result[0].trim(), "c="), true,
                                    LoveSdk.getLoveSdk().getServerVersion());
                        }
                    }
                } else {
                    if (qr.contains("c=")) {
                        SocketManager.addWearerAddPkg(StringUtils.substringAfterLast(qr.trim(), "c="), true,
                                LoveSdk.getLoveSdk().getServerVersion());
                    }
                }
            } else {
                // Empty text reaches this branch and sends message 0 to handler, which the field
                // comment ties to the unreadable-code prompt.
                this.handler.sendEmptyMessage(0);
            }
        }
    }

    // 从图片文件中读取二维码并解析
    protected Result decodeQrImage(String imgPath) {
        // A null or empty path returns null, as do an undecodable file and a picture with no
        // readable QR code.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }

        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // Tells the reader to decode the code's byte content as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size: with inJustDecodeBounds set, BitmapFactory fills
        // outWidth and outHeight and returns no pixels.
        options.inJustDecodeBounds = true;
        scannedBitmap = BitmapFactory.decodeFile(imgPath, options);

        options.inJustDecodeBounds = false; // 按缩放比例重新解码
        // Downsamples toward about 200 px tall: a 1000 px image gives 5, while anything under 200
        // px gives 0, which is clamped to 1 for full size.
        int sampleSize = (int) (options.outHeight / (float) 200);
        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;

        scannedBitmap = BitmapFactory.decodeFile(imgPath, options);
        if (scannedBitmap == null) {
            return null;
        }

        BitmapLuminanceSource source = new BitmapLuminanceSource(scannedBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // Not-found, checksum and format failures are logged and fall through to null.
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adapts an Android bitmap to ZXing by computing one luminance byte per pixel up front, in
     * row-major order, so row and matrix requests become plain array reads.
     */
    final class BitmapLuminanceSource extends LuminanceSource {

        /**
         * Holds width*height bytes, with row y starting at y*width; getMatrix returns this array
         * directly.
         */
        private final byte[] grayscale;

        public BitmapLuminanceSource(String imagePath) throws FileNotFoundException {
            // A load failure surfaces as FileNotFoundException from loadBitmap before the other
            // constructor runs.
            this(loadBitmap(imagePath));
        }

        public BitmapLuminanceSource(Bitmap bitmap) {
            super(bitmap.getWidth(), bitmap.getHeight());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int size = width * height;
            int[] pixels = new int[size];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            grayscale = new byte[size];
            for (int i = 0; i < height; i++) {
                int offset = i * width;
                for (int j = 0; j < width; j++) {
                    int pixel = pixels[offset + j];
                    // Alpha is dropped; only the RGB channels count.
                    int r = (pixel >> 16) & 0xff;
                    int g = (pixel >> 8) & 0xff;
                    int b = pixel & 0xff;
                    // Grey pixels keep their exact level; other pixels use (r + 2g + b) / 4, since
                    // + binds tighter than >>. Example: r=100, g=200, b=40 gives 540 >> 2 = 135.
                    if (r == g && g == b) {
                        grayscale[offset + j] = (byte) r;
                    } else {
                        grayscale[offset + j] = (byte) (r + g + g + b >> 2);
                    }
                }
            }
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            // Rows outside 0..height-1 throw.
            if (y < 0 || y >= getHeight()) {
                throw new IllegalArgumentException("Requested row is outside the image: " + y);
            }
            int width = getWidth();
            // The caller's buffer is reused when it is long enough; otherwise a new one of exactly
            // width bytes is made.
            if (row == null || row.length < width) {
                row = new byte[width];
            }
            System.arraycopy(grayscale, y * width, row, 0, width);
            return row;
        }

        @Override
        public byte[] getMatrix() {
            // Hands out the internal array itself, so callers must not write to it.
            return grayscale;
        }
    }

    /**
     * Decodes at full size; a null from BitmapFactory becomes a FileNotFoundException naming the
     * path.
     */
    private static Bitmap loadBitmap(String imagePath) throws FileNotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            throw new FileNotFoundException("Couldn't open " + imagePath);
        }
        return bitmap;
    }
}
