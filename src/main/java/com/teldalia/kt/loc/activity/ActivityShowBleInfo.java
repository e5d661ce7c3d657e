/*
 * Shows a Bluetooth LE scanning screen for the SDK's current wearer, with a rotating scan image
 * and a round avatar placed at a random offset around the centre while the wearer's BLE state is
 * 1. On creation it derives the target device name from an MD5 of the wearer's imei, builds the
 * views, then registers a receiver that is handed this activity. Static fields (deviceName, imei,
 * mPoint, the background and top flags) outlive each instance, so a later launch can tell whether
 * the wearer changed and reuse the stored avatar offset. Drawables are released in onStop and
 * reloaded in onRestart, and the receiver is unregistered in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.BaseActivity;
import com.teldalia.kt.loc.service.BluetoothLeService;
import com.teldalia.kt.res.CircleImageDrawable;
import com.teldalia.kt.res.CircleImageView;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.utils.BleUtils;
import com.teldalia.kt.utils.DisplayUtil;
import com.teldalia.kt.utils.Log;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The HONEYCOMB target covers setTranslationX/Y, which the avatar placement calls.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ActivityShowBleInfo extends BaseActivity implements View.OnClickListener {
    private CircleImageView childImage;
    private ImageView scanImage;
    private ImageView centerImage;
    private TextView exitText;//退出该界面
    private TextView runBackgroundText;//后台运行
    private FrameLayout containerLayout;
    private int screenWidth;
    private int screenHeight;
    private int childSize;
    private int orbitSize;
    /**
     * Public and static, so it is shared with other code and survives this activity; onCreate
     * copies it into wasRunBackground at startup.
     */
    public static boolean isRunBackground;//标记是否在后台运行
    private ConfirmDialog confirmDialog;
    /**
     * Set in initDeviceInfo only when the static isRunBackground was already true; it defaults to
     * false otherwise.
     */
    private boolean wasRunBackground;//再次启动时是否曾在后台运行
    private boolean isDeviceChanged;//设备是否改变
    /**
     * Static so it keeps the name from the previous launch, which initDeviceInfo compares with a
     * freshly derived one to set isDeviceChanged.
     */
    public static String deviceName;//要搜索的蓝牙设备名称
    public static String deviceAddress;//要连接的设备地址
    public static String imei;
    private static String childName;
    /**
     * Last random avatar offset from placeChildRandomly, in pixels relative to the avatar's layout
     * position; static so onCreate can reapply it.
     */
    private static Point mPoint;
    public static boolean isTopActivity;
    private boolean isFirstRun = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_ble);
        // initDeviceInfo must run first, because initViews passes the static imei to getBleState.
        initDeviceInfo();
        initViews();
        // Registered after the views exist, since the receiver holds this activity and its public
        // methods change childImage.
        registerBleReceiver();
        // The offset is reapplied only for a relaunch flagged as background with the same device
        // name, and only when the SDK reports state 1 for the imei.
        if (wasRunBackground && !isDeviceChanged) {//如果是在后台且运行了
            int bleState = LoveSdk.getLoveSdk().getBleState(imei);
            if (bleState == 1) {//已经是连接状态时恢复头像位置
                if (mPoint != null) {
                    childImage.setTranslationX(mPoint.x);
                    childImage.setTranslationY(mPoint.y);
                }
                childImage.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause, so the analytics page "B"
        // covers exactly the time in the foreground.
        MobclickAgent.onPageStart("B");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("B");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化给定的设备 取出蓝牙名称
     */
    private void initDeviceInfo() {
        PushAgent.getInstance(this).onAppStart();
        isTopActivity = true;
        if (LoveSdk.getLoveSdk().currentWearer != null) {
            if (LoveSdk.getLoveSdk().currentWearer.imei != null) {
                imei = LoveSdk.getLoveSdk().currentWearer.imei;
                //孩子的名字
                childName = LoveSdk.getLoveSdk().currentWearer.name;
                BluetoothLeService.isBleOpen = true;
                if (isRunBackground) {
                    wasRunBackground = true;
                } else {
                    isRunBackground = false;
                }
                // The target name comes from BleUtils applied to the MD5 of the imei. On a first
                // launch deviceName is null, so equals returns false and the device is marked as
                // changed.
                String uartName = BleUtils.getUartName(BleUtils.EncoderByMd5(imei));
                if (uartName.equals(deviceName)) {
                    isDeviceChanged = false;
                    Log.d("zdk", "还是原来那个小孩");
                } else {
                    Log.d("zdk", "改变了扫描对象");
                    isDeviceChanged = true;
                    deviceName = BleUtils.getUartName(BleUtils.EncoderByMd5(imei));
                }
                Log.d("zdk", "要搜索的蓝牙名字：" + deviceName);
            }
        }
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        scanImage = (ImageView) findViewById(R.id.id_iv_scan);
        centerImage = (ImageView) findViewById(R.id.id_iv_center);
        childImage = (CircleImageView) findViewById(R.id.id_iv_child);
        exitText = (TextView) findViewById(R.id.id_tv_exit);
        runBackgroundText = (TextView) findViewById(R.id.id_tv_run_bg);

        // setBackground exists from API 16 (JELLY_BEAN); older versions go through the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            containerLayout.setBackground(DisplayUtil.readDrawable8888(this, R.drawable.ble_bg));
        } else {
            containerLayout.setBackgroundDrawable(DisplayUtil.readDrawable8888(this, R.drawable.ble_bg));
        }
        scanImage.setImageDrawable(DisplayUtil.readDrawable8888(this, R.drawable.ble_scan));

        Animation scanAnim = AnimationUtils.loadAnimation(this, R.anim.km_anim_round);
        scanImage.startAnimation(scanAnim);

        CircleImageDrawable circleImageDrawable = new CircleImageDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ble_center));
        centerImage.setImageDrawable(circleImageDrawable);

        exitText.setOnClickListener(this);
        runBackgroundText.setOnClickListener(this);
        // Must come before placeChildRandomly, which reads screenWidth, screenHeight, childSize
        // and orbitSize.
        initScreenMetrics();
        int bleState = LoveSdk.getLoveSdk().getBleState(imei);
        if (bleState == 1) {
            placeChildRandomly();
        }
    }


    /**
     * Prefers the wearer's cached head image, looked up by wearer id. Otherwise it decodes the
     * girl default when gender is 0, and the generic default for any other gender or when there is
     * no wearer.
     */
    private void showChildAvatar() {
        Bitmap bitmap = null;
        if (LoveSdk.getLoveSdk().currentWearer != null) {
            bitmap = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.id);
        }

        if (bitmap == null) {
            if (LoveSdk.getLoveSdk().currentWearer != null && LoveSdk.getLoveSdk().currentWearer.gender == 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img_girl);
                childImage.setImageBitmap(bitmap);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
                childImage.setImageBitmap(bitmap);
            }
        } else {
            childImage.setImageBitmap(bitmap);
        }
    }


    @SuppressLint("NewApi")
    private void placeChildRandomly() {
        childImage.setVisibility(View.VISIBLE);
        showChildAvatar();
        final int[] location = new int[2];
        // The screen location is only logged and plays no part in the offsets.
        childImage.getLocationOnScreen(location);// 得到头像x y
        int x = screenWidth / 2 - childSize / 2; // 中心点x
        int y = screenHeight / 2 - childSize / 2 - orbitSize; // 中心点y
        int radius = orbitSize / 2; // 轨道圆圈半径
        int disX = x - radius; // 中心点x减去半径
        int disY = y - radius; // 中心点y减去半径

        List<Point> list = new ArrayList<Point>();
        list.add(new Point((int) (radius + 0.3 * disX), -(int) (radius + 0.3 * disY)));
        list.add(new Point((int) (radius + 0.25 * disX), -(int) (radius + 0.5 * disY)));
        list.add(new Point(-(int) (radius + 0.3 * disX), -(int) (radius + 0.3 * disY)));
        list.add(new Point(-(int) (radius + 0.25 * disX), -(int) (radius + 0.5 * disY)));
        list.add(new Point(-(int) (radius + 0.3 * disX), (int) (radius + 0.3 * disY)));
        list.add(new Point(-(int) (radius + 0.25 * disX), (int) (radius + 0.5 * disY)));
        list.add(new Point((int) (radius + 0.3 * disX), (int) (radius + 0.3 * disY)));
        list.add(new Point((int) (radius + 0.25 * disX), (int) (radius + 0.5 * disY)));
        list.add(new Point(0, (int) (radius + 0.5 * disY)));
        list.add(new Point(0, -(int) (radius + 0.5 * disY)));
        list.add(new Point(-(int) (radius + 0.5 * disX), 0));//左侧
        list.add(new Point((int) (radius + 0.5 * disX), 0));//右侧
        // A new Random is drawn on each call, so every showChild can move the avatar to any of the
        // twelve points, including the one it already holds.
        mPoint = list.get(new Random().nextInt(list.size()));

        childImage.setTranslationX(mPoint.x);
        childImage.setTranslationY(mPoint.y);

        Log.d("zdk", "disX=" + disX + "   disY=" + disY);
        Log.d("zdk", "x=" + location[0] + "  y=" + location[1]);
        Log.d("zdk", "mPoint.x=" + mPoint.x + "     mPoint.y=" + mPoint.y);

    }

    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 60dp and 70dp are converted to pixels with the resource display metrics, so the offsets
        // scale with screen density.
        childSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        orbitSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 70,
                getResources().getDisplayMetrics());
    }

    /**
     * 停止后台蓝牙服务
     */
    public static void stopBleService(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        context.stopService(intent);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(bleReceiver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Clearing the background drops the view's reference to the decoded drawable.
            containerLayout.setBackground(null);
        } else {
            containerLayout.setBackgroundDrawable(null);
        }
        // Only a request; the runtime may ignore it.
        System.gc();
        isTopActivity = false;
    }

    @Override
    protected void onRestart() {
        Log.d("zdk", "onRestart");
        // Reloads the drawables that clearImages released in onStop. The null check skips this
        // when the views were never looked up.
        if (null != scanImage) {
            scanImage.setImageDrawable(DisplayUtil.readDrawable8888(this, R.drawable.ble_scan));
            CircleImageDrawable circleImageDrawable = new CircleImageDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ble_center));
            centerImage.setImageDrawable(circleImageDrawable);
            showChildAvatar();
        }
        super.onRestart();
    }

    @Override
    protected void onStop() {
        clearImages();
        Log.d("zdk", "onStop");
        super.onStop();
    }

    /**
     * Called from onStop, so every image is empty while the activity is not visible, until
     * onRestart reloads them.
     */
    private void clearImages() {
        releaseImage(centerImage);
        releaseImage(childImage);
        releaseImage(scanImage);
    }

    private void releaseImage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Detaches the drawable's callback so it no longer refers back to this view.
            drawable.setCallback(null);
        }
        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }

    // 蓝牙状态广播接收器
    BroadcastReceiver bleReceiver = new BleStateReceiver(this);

    private void registerBleReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only these four custom action strings reach the receiver; the senders must use exactly
        // the same strings.
        filter.addAction("com.teldalia.kt.ACTION_BLE_DISCONNECTED");
        filter.addAction("com.teldalia.kt.ACTION_BLE_CONNECTED");
        filter.addAction("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING");
        filter.addAction("com.teldalia.kt.ACTION_BLE_CANNOT_FIND_WATCH");
        registerReceiver(bleReceiver, filter);
    }

    public void hideChild() {
        childImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call picks a fresh random position through placeChildRandomly, which also reloads the
     * avatar image.
     */
    public void showChild() {
        childImage.setVisibility(View.VISIBLE);
        placeChildRandomly();
    }

    /**
     * Only a VISIBLE avatar becomes INVISIBLE; an avatar in any other state is left as it is.
     */
    public void hideChildIfVisible() {
        if (childImage.getVisibility() == View.VISIBLE) {
            childImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示dialog
     */
    private void showConfirmDialog() {
        // A new dialog is created on each call and replaces the previous reference in
        // confirmDialog. Its button handling goes to BleInfoDialogListener, which receives this
        // activity.
        confirmDialog = new ConfirmDialog(ActivityShowBleInfo.this);
        confirmDialog.setContent(getString(R.string.blu_is_child_nearby), getString(R.string.title_warning), new BleInfoDialogListener(this));
        confirmDialog.show();
    }

    private void finishWithAnimation() {
        finish();
        // The transition override is called right after finish so that the exit uses the slide
        // animations.
        overridePendingTransition(R.anim.km_push_left_in, R.anim.km_push_right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_tv_exit) {
            // Exit turns BLE scanning off for this imei, but only when the SDK reports BLE as
            // enabled for it.
            if (LoveSdk.getLoveSdk().isBleEnabled(imei)) {
                LoveSdk.getLoveSdk().setBleScan(ActivityShowBleInfo.this, imei, false);
            }
            finishWithAnimation();
        } else if (id == R.id.id_tv_run_bg) {
            // Run-in-background only closes the screen. Scanning is not stopped, and neither
            // branch sets isRunBackground.
            finishWithAnimation();
        }
    }

}
