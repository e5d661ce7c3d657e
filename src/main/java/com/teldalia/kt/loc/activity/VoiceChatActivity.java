/*
 * Runs the chat screen for one wearer device. It loads the stored conversation for the current
 * login and device from LoveAroundDataBase into chatBeans and renders it through ChatAdapter, and
 * the user can record voice clips, send face images, photos and map locations, replay voice, and
 * delete messages singly or in bulk. Outgoing voice, photo, face and location messages follow one
 * path: a ChatBean is built and saved with saveVoice, and only in the database callback is it
 * appended to chatBeans and queued on SocketManager. Delivery, read and push events come back as
 * broadcasts to audioReceiver, which updates the matching bean in place or reloads the list. The
 * face panel is built 100 ms after onCreate, so its fields stay null until then.
 */
package com.teldalia.kt.loc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.network.MyLog;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.SelectImageDialog;
import com.teldalia.kt.res.utils.BitmapUtils;
import com.teldalia.kt.res.widget.GifMovieView;
import com.teldalia.kt.utils.ExpressUtil;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MyMediaPlayer;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.Utils;
import com.teldalia.kt.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the check-dialog listener so that the take-picture confirmation dialog built in
 * onClick can call back here to send the command or persist the switch.
 */
@SuppressLint("NewApi")
public class VoiceChatActivity extends CustomTitleBarActivity implements ConfirmDialog.OnCheckBttonClick {

    public static final String TAG = "chat";
    public final int audioRequestCode = 200;
    /**
     * The what code posted to playHandler when playback finishes or is stopped by the user. As a
     * final int set from a constant, it counts as a constant expression, which lets it serve as a
     * case label in the handler's switch.
     */
    public final int stopPlayMessage = 10086;
    /**
     * Request code passed by openLocationPicker and matched in onActivityResult to read the chosen
     * address and coordinates.
     */
    public static final int RESULT_FOR_LOC = 1001;

    ImageView recordStateView;
    private FrameLayout recordBgLayout;
    TextView noticeView;
    TextView recorderButton;
    ListView chatListView;

    /**
     * Set by the touch listener while the finger is above the record button and read at ACTION_UP
     * to choose between sending and discarding. Each new long press resets it to false.
     */
    boolean recordCanceled = false;
    boolean isRecording = false;

    /**
     * The device whose conversation is shown. initData takes it from the "imei" extra, or else
     * from the current wearer. Every load, send and match in this class is keyed by it, and
     * onDestroy derives a notification id from its last four characters.
     */
    String imei;
    /**
     * Login key read from shared preferences and passed as the user argument of every database
     * load and update.
     */
    String loginName;
    /**
     * Account uuid. It is the key under which the recorder instance of MyMediaPlayer is fetched,
     * so recording, volume polling and getRecordFile must all use it to reach the same recorder.
     */
    String userId;
    LinearLayout funLayout;
    private TextView addButton;
    private TextView addPicButton;
    private ImageView sendPicButton;
    private ImageView sendLocButton;
    private ImageView getPicButton;
    /**
     * At most one timer is live: startRecording cancels any previous one before scheduling, and
     * stopRecordingUi cancels and clears it.
     */
    private Timer recordTimer;
    /**
     * Wall-clock time at which the recorder started. stopTalking subtracts it from the stop time
     * to get recordDuration in milliseconds.
     */
    long recordStartTime;
    private long recordDuration;
    /**
     * The list ChatAdapter reads on every call. Reloads replace the whole list rather than
     * mutating it, which works only because the adapter always goes through this field rather than
     * a saved reference.
     */
    ArrayList<ChatBean> chatBeans;

    /**
     * Position of the bean whose playback last started, set in onPlayStarted. It starts at 0, so
     * playVoice's range guard passes as soon as the list has at least one row.
     */
    int playingIndex;
    /**
     * Bubble width is screenWidth/5 plus screenWidth/42 per second of audio, capped at 15 seconds.
     * Bubble height is screenHeight/14. See the worked example in getVoiceItemView.
     */
    private final int bubbleUnitDivisor = 42;
    private final int bubbleMinDivisor = 5;
    private final int heightDivisor = 14;
    public static final int BASE_RECORD_TIME_BG_PARAME_WIDTH = 4;
    public static final int BASE_RADIO_VALUE = 600;
    public int[] voiceLevelDrawables = {R.drawable.common_recorder_voice_1, R.drawable.common_recorder_voice_2,
            R.drawable.common_recorder_voice_3, R.drawable.common_recorder_voice_4, R.drawable.common_recorder_voice_5,
            R.drawable.common_recorder_voice_6};
    /**
     * Holds "talk" only between a successful long press and the next stop. stopTalking acts only
     * in that state and clears it, so repeated UP and CANCEL events stop the recorder once.
     */
    String talkState;
    private Bitmap defaultHeadBitmap;
    private Bitmap defaultHeadGirlBitmap;
    private Bitmap headBitmap;

    /**
     * Screen width in pixels captured once in initData. All bubble widths are computed from it, so
     * rotating without recreating the activity keeps the old value.
     */
    private int bubbleBaseWidth;
    private int screenWidthPx;
    private int screenHeightPx;
    ChatAdapter chatAdapter;
    ChatOptionDialog editDialog;
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    private File imageFile;
    /**
     * Decoded picture thumbnails keyed by ChatBean time, shared by the face and picture rows so
     * scrolling does not decode the same file again. It is cleared in onDestroy.
     */
    private HashMap<Long, Bitmap> bitmapCache = new HashMap<>();
    //表情选择
    private TextView addExpressButton;
    RelativeLayout faceChooseLayout;
    ViewPager facePager;
    /**
     * Number of faces per pager page. buildFacePages slices faceNames into pages of this size.
     */
    public static int PAGE_COUNTS = 8;// 每一个表情页面展示 8 个表情
    public static final byte PAGE_NUMS = 2;
    private LinearLayout pageIndicatorLayout;// 每个表情页面下的小圆点图标图层
    private ArrayList<View> faceViews;// 每个表情界面对应的子视图模块
    List<FaceAdapter> faceAdapters;// 表情 gridviews 绑定到的数据集适配器
    private Animation slideInAnim;// 表情界面进入动画
    private Animation slideOutAnim;// 表情界面消失动画
    private ArrayList<ImageView> pageDots;// 各个表情页面对应的小图标集
    ExpressUtil expressUtil;
    /**
     * Starts true, and nothing in this class sets it false, so the resetInputState calls guarded
     * by it do not run.
     */
    private boolean keyboardVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicechat);
        // The order matters. findViews creates chatAdapter before initData attaches it to the
        // list. initData resolves imei before initPicButton tests the device for photo support.
        // bindListeners needs the views found first.
        findViews();
        initData();
        bindListeners();
        registerAudioReceiver();
        AppUtils.activityS.add(this);
        initPicButton();
        onConfirm();

    }

    /**
     * On API 23 and above, asks for the microphone permission when it is not yet granted. Below
     * that the permission is granted at install time and nothing is requested.
     */
    public void onConfirm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        }
    }


    /**
     * Besides looking up the views, it constructs chatAdapter, which initData later attaches to
     * the list.
     */
    private void findViews() {
        chatListView = (ListView) findViewById(R.id.lv_chat_list);
        noticeView = (TextView) findViewById(R.id.tv_chat_main_show_notice);
        recorderButton = (TextView) findViewById(R.id.btn_chat_add_new_recorder);
        recordBgLayout = (FrameLayout) findViewById(R.id.line_chat_main_bg);
        recordStateView = (ImageView) findViewById(R.id.iv_chat_main_state);
        funLayout = (LinearLayout) findViewById(R.id.chat_fun_ll);
        addButton = (TextView) findViewById(R.id.btn_chat_add);
        sendPicButton = (ImageView) findViewById(R.id.btn_chat_send_pic);
        sendLocButton = (ImageView) findViewById(R.id.btn_chat_send_loc);
        getPicButton = (ImageView) findViewById(R.id.btn_chat_get_pic);
        chatAdapter = new ChatAdapter();
    }
    
    /**
     * Avatar loading options: the same placeholder drawable is shown while loading, for an empty
     * URI and on failure. Results are cached in memory and on disk, and EXIF orientation is
     * applied.
     */
    DisplayImageOptions imageOptions;
    private void initData() {

        imageOptions = new DisplayImageOptions.Builder()

        .showImageOnLoading(R.drawable.icon_new_fn0)

        .showImageForEmptyUri(R.drawable.icon_new_fn0)

        .showImageOnFail(R.drawable.icon_new_fn0)

        .cacheInMemory(true)

        .cacheOnDisk(true)

        .considerExifParams(true)

        .build();

        // Prefers the device passed by the caller. The fallback below uses the SDK's current
        // wearer only when no "imei" extra was given.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("imei"))
                imei = bundle.getString("imei");
        }
        // The preference key and login method must match those used where messages are stored, or
        // loadVoicesByImei returns a different user's history.
        loginName = Utils.getStringSharedPreferences(VoiceChatActivity.this, "key_nameex", SocketManager.loginMethod);
        userId = LoveSdk.getLoveSdk().getUuid();
        if (imei == null && LoveSdk.getLoveSdk().currentWearer != null) {
            imei = LoveSdk.getLoveSdk().currentWearer.imei;
        }
        setTitle(LoveSdk.getLoveSdk().getWearerNickname(imei));
        defaultHeadBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.default_img);
        defaultHeadGirlBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.default_img_girl);
        // Fills both screenWidthPx and screenHeightPx. screenHeightPx is used for every voice
        // bubble height, so this must run before the adapter renders.
        getScreenHeight();
        bubbleBaseWidth = getScreenWidth();
        chatBeans = LoveAroundDataBase.getInstance(this).loadVoicesByImei(loginName, imei);     
        chatListView.setAdapter(chatAdapter);
        // Selects position size, one past the last index, to move the list to its newest row.
        chatListView.setSelection(chatBeans.size());
        // After 100 ms the adapter has its rows, so the list is scrolled to the end again and the
        // face panel is built. Until this runnable runs, faceChooseLayout, facePager and
        // faceAdapters are null, which is why the receiver checks faceAdapters before using it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                chatListView.setSelection(chatAdapter.getCount());
                initFacePanel();
            }
        }, 100);//延时
    }


    /**
     * The take-photo button is wired to onClick only when FunUtils reports that the device can
     * take photos. Otherwise it is removed from the layout entirely.
     */
    private void initPicButton() {
        addPicButton = (TextView) findViewById(R.id.btn_chat_add_pic);
        if (FunUtils.isTrackerCanTakePhoto(imei)) {
            addPicButton.setOnClickListener(this);
        } else {
            addPicButton.setVisibility(View.GONE);
        }

    }


    /**
     * Receives the socket layer's broadcasts for this screen. An intent without an "imei" extra is
     * ignored, and a missing "id" extra is read as 0. Each action is tested in turn rather than
     * with else-if, but an intent carries one action, so at most one branch runs.
     */
    private BroadcastReceiver audioReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String msgImei = intent.getStringExtra("imei");
            int msgId = intent.getIntExtra("id", 0);
            if (msgImei == null) {
                return;
            }
            if ("com.teldalia.kt.audiomsgsend".equals(action)) {
                // Delivery acknowledgement: the bean with this id and device moves to send state
                // 2, which the rows render as delivered.
                updateSendState(msgImei, msgId);
            }
            if ("com.teldalia.kt.audiomsgread".equals(action)) {
                // Read receipt: matched by source id, so the numeric id is turned into a string to
                // compare with getSourceID.
                markRead(msgImei, "" + msgId);
            }
            if ("com.teldalia.kt.audiomsgpush".equals(action)) {
                // A pushed message for another device is ignored here. For this device the whole
                // history is reloaded from the database and the list is scrolled to its end.
                if (msgImei.equals(imei)) {
                    chatBeans = LoveAroundDataBase.getInstance(VoiceChatActivity.this).loadVoicesByImei(loginName, imei);
                    chatAdapter.notifyDataSetChanged();
                    chatListView.setSelection(chatBeans.size());
                }
            }
            if ("com.teldalia.kt.audionotonline".equals(action)) {
                if (msgImei.equals(imei)) {
                    Toast.makeText(VoiceChatActivity.this, R.string.text_dest_not_online, Toast.LENGTH_SHORT).show();
                }
            }
            if ("com.teldalia.kt.audioovertime".equals(action)) {
                // Timeout event: only a bean still pending (state 0) moves to state 1, which the
                // rows draw with the send-failure icon.
                markSendSuccess(msgImei, msgId);
            }
            if ("com.teldalia.kt.emotionget".equals(action)) {
                // A new face list has arrived. Only the first page's adapter is refreshed; the
                // page structure built in buildFacePages is not rebuilt.
                if (faceAdapters != null && !faceAdapters.isEmpty()) {
                    faceAdapters.get(0).notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Registers for the six actions handled above. onDestroy unregisters the same receiver, so the
     * two calls must stay paired.
     */
    private void registerAudioReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.audiomsgsend");
        filter.addAction("com.teldalia.kt.audiomsgread");
        filter.addAction("com.teldalia.kt.audiomsgpush");
        filter.addAction("com.teldalia.kt.audionotonline");
        filter.addAction("com.teldalia.kt.audioovertime");
        filter.addAction("com.teldalia.kt.emotionget");
        registerReceiver(audioReceiver, filter);
    }


    /**
     * The title bar's right text gets this activity as its click listener later, only when
     * multi-delete mode is entered from the options dialog.
     */
    private void bindListeners() {
        leftImage.setOnClickListener(this);
        recorderButton.setOnLongClickListener(recordLongClickListener);
        recorderButton.setOnTouchListener(recordTouchListener);
        chatListView.setOnItemClickListener(itemClickListener);
        chatListView.setOnItemLongClickListener(itemLongClickListener);
        sendPicButton.setOnClickListener(this);
        getPicButton.setOnClickListener(this);
        sendLocButton.setOnClickListener(this);
    }

    /**
     * Works with the long-click listener: the long press starts recording, and this listener
     * tracks finger movement and stops on release.
     */
    View.OnTouchListener recordTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // getY is relative to the record button, so a negative value means the finger is
                // above its top edge. Moving back down clears the flag again.
                case MotionEvent.ACTION_MOVE:
                    // 手指移出按钮上方时取消发送
                    recordCanceled = event.getY() < 0;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Sends the clip unless the finger was last above the button. For example,
                    // release at y = -20 discards it, and release at y = 30 sends it.
                    stopTalking(userId, "", !recordCanceled);
                    break;
            }
            // Returning false leaves the touch unconsumed, so the view still runs its own
            // long-press detection on the same gesture.
            return false;
        }
    };

    /**
     * Returning true consumes the long press, so no ordinary click fires when the finger lifts.
     */
    View.OnLongClickListener recordLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            recordCanceled = false;
            try {
                // Prepares the recorder (no info listener), then begins capture.
                MyMediaPlayer recorder = MyMediaPlayer.getInstance(VoiceChatActivity.this, userId);
                if (recorder.startRecording(null)) recorder.startRecord();
                startRecording();
                // Taken after the recorder has started, so the duration computed in stopTalking
                // excludes the setup time.
                recordStartTime = System.currentTimeMillis();
                talkState = "talk";

            } catch (Exception e) {
                stopTalking(imei, "", false);
            }

            return true;
        }
    };

    /**
     * Opens the per-message options dialog, but not in multi-delete mode, not for out-of-range
     * positions and not while the activity is finishing, where showing a dialog would fail.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (!multiDeleteMode && position >= 0 && position < chatBeans.size() && !isFinishing()) {
                editDialog = new ChatOptionDialog(VoiceChatActivity.this, LoveSdk.getLoveSdk().currentWearer, position);
                editDialog.show();
            }
            return false;
        }
    };

    /**
     * Despite the name it stores both dimensions, so either method alone is enough to fill both
     * fields.
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        return screenHeightPx;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        return screenWidthPx;

    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ivTitleBtnLeftButton) {
            finish();
        }
        if (vId == R.id.ivTitleBtnRightText) {
            deleteSelectedMessages();
        }
        if (vId == R.id.btn_chat_add_pic) {
            // On T1506 devices the photo button toggles the function row (send photo, send
            // location, take photo) instead of sending a command, and it also closes the face
            // panel so only one panel is open.
            if (FunUtils.isT1506(imei)) {
                if (funLayout.isShown()) {
                    funLayout.setVisibility(View.GONE);
                } else {
                    funLayout.setVisibility(View.VISIBLE);
                    if (!keyboardVisible)
                        resetInputState();
                }
                if (faceChooseLayout.isShown()) {
                    faceChooseLayout.setVisibility(View.GONE);
                }
                return;
            }
            // Taking a picture is gated by a per-account preference. Until it is true, a check
            // dialog is shown, and its callbacks either send the command or store the switch
            // through saveTakePictureSetting.
            if (!Utils.getBooleanSharedPreferences(getApplicationContext(), "key_takepicture_on" + LoveSdk.getLoveSdk().getUuid(), SocketManager.loginMethod)) {
                new ConfirmDialog(this).createCheckDialog(getString(R.string.text_tracker_tp_hint), getString(R.string.dialog_title), getString(R.string.btn_ok), getString(R.string.btn_cancel), this).show();
            } else {
                sendTakePictureCmd();
            }
        }
        if (vId == R.id.btn_chat_get_pic) {
            if (!Utils.getBooleanSharedPreferences(getApplicationContext(), "key_takepicture_on" + LoveSdk.getLoveSdk().getUuid(), SocketManager.loginMethod)) {
                new ConfirmDialog(this).createCheckDialog(getString(R.string.text_tracker_tp_hint), getString(R.string.dialog_title), getString(R.string.btn_ok), getString(R.string.btn_cancel), this).show();
            } else {
                sendTakePictureCmd();
            }
            // The function row is hidden after the request whether it was sent or the dialog was
            // shown.
            funLayout.setVisibility(View.GONE);
        }
        if (vId == R.id.btn_chat_send_pic) {
            openImagePicker();
            funLayout.setVisibility(View.GONE);
        }
        if (vId == R.id.btn_chat_send_loc) {
            openLocationPicker();
            funLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles playback for the row at position. A missing recording file is flagged instead of
     * played. Playing the row that is already playing stops it, and any other row starts playing.
     * The UI is refreshed through playHandler, because the player listener may not call back on
     * the main thread.
     */
    public void playVoice(final int position) {
        final ChatBean bean = chatBeans.get(position);
        final File recordeFile = bean.getRecordeFile(this);
        // getRecordeFile may return null or a path that no longer exists. Either way a toast is
        // shown and nothing is played.
        if (recordeFile == null || !recordeFile.exists()) {
            Toast.makeText(VoiceChatActivity.this, getString(R.string.recorde_file_not_exit), Toast.LENGTH_SHORT).show();
            // The flag is written once and persisted. The adapter then shows the deleted-file text
            // on that row, and later taps skip the database update.
            if (bean.getDelAuto() != 1) {
                bean.setDelAuto(1);
                LoveAroundDataBase.getInstance(this).updateVoiceDelSource(bean, new LoveAroundDataBase.InotifyDBhasChange() {

                    public void onChange(Object... objs) {
                        chatAdapter.notifyDataSetChanged();
                    }

                    public void err(int... errorCode) {
                    }
                });
            }
        } else {
            if (playingIndex < 0 || playingIndex >= chatBeans.size()) {
                return;
            }

            // The play state comes from the instance keyed by userId while stop and start use the
            // loginName instance. isPlay is inverted relative to its name: true makes the row show
            // the static icon, false the animated gif.
            if (playingIndex == position && MyMediaPlayer.getInstance(this, userId).isPlaying()) {
                Log.e(TAG, "停止播放");
                MyMediaPlayer.getInstance(this, loginName).stopPlaying();
                chatBeans.get(playingIndex).isPlay = true;
                playHandler.sendEmptyMessage(stopPlayMessage);
            } else {
                Log.e(TAG, "开始播放"  );
                // The listener records which row is playing only once playback actually starts, so
                // the gif appears on the right row even if the start is delayed.
                MyMediaPlayer.getInstance(this, loginName).startPlaying(new MyMediaPlayer.ChatVoicePlayListener() {

                    public void onPlayStarted() {
                        playingIndex = position;
                        bean.isPlay = false;
                        playHandler.sendEmptyMessage(100);
                    }

                    public void onPlaying(int peak, int pos) {
                    }

                    public void onPlayCompleted() {
                        playHandler.sendEmptyMessage(stopPlayMessage);
                    }

                }, recordeFile);
            }
        }
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * messages posted from Timer or player threads are handled on the main thread where views may
     * be changed.
     */
    Handler playHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    chatAdapter.notifyDataSetChanged();
                    break;
                case 101:
                    // Each level doubles the previous threshold. For example, a volume of 500 is
                    // at least 400 and under 800, so voice_3 is shown. A volume of 3200 or more
                    // shows voice_6.
                    int volume = msg.arg1;
                    if (volume < 200) {
                        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_1);
                    } else if (volume < 400) {
                        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_2);
                    } else if (volume < 800) {
                        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_3);
                    } else if (volume < 1600) {
                        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_4);
                    } else if (volume < 3200) {
                        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_5);
                    } else {
                        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_6);
                    }
                    break;
                case stopPlayMessage:
                    // The range check keeps a stale playingIndex from throwing after rows were
                    // deleted. The adapter is refreshed either way.
                    if (playingIndex > -1 && playingIndex < chatBeans.size()) {
                        chatBeans.get(playingIndex).isPlay = true;
                    }
                    chatAdapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * Shows the recording overlay at its lowest level and starts polling the recorder's volume.
     * Any earlier timer is cancelled first, so two pollers never run at once.
     */
    final void startRecording() {
        isRecording = true;
        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_1);
        recordBgLayout.setVisibility(View.VISIBLE);
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        recordTimer = new Timer();
        // java.util.Timer runs the task on its own background thread, so the volume is sent as
        // message 101 to playHandler instead of touching views here. Polling starts after 10 ms
        // and repeats every 15 ms.
        recordTimer.schedule(new TimerTask() {

            public void run() {
                Message msg = new Message();
                msg.what = 101;
                msg.arg1 = (int) MyMediaPlayer.getInstance(VoiceChatActivity.this,  userId).getVolume();
                playHandler.sendMessage(msg);
            }
        }, 10, 15);
    }

    /**
     * Hides the overlay and stops volume polling. The recorder itself is stopped separately in
     * stopTalking.
     */
    private void stopRecordingUi() {
        recordStateView.setBackgroundResource(R.drawable.action_move_cancel_bg);
        recordBgLayout.setVisibility(View.GONE);
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }


    /**
     * Sends a recorded clip (type 0) or a photo (type 2). Files that are null or empty return
     * false without saving anything. Otherwise the bean is saved, and only in the database
     * callback is it appended to the list and its file queued for sending.
     */
    private boolean sendVoiceFile(final File file, int type) {
        if (file != null && file.length() >= 1) {
            // The part of the file name before the first dot must be a number, because it becomes
            // the message id. For example, "12345.amr" gives 12345. A name without a dot makes
            // substring throw, and non-digits make parseLong throw.
            String voiceId = file.getName().substring(0, file.getName().indexOf("."));
            // Photos carry a nominal duration of 1 instead of the last recording's length.
            recordDuration = type != 2 ? recordDuration : 1L;
            final ChatBean bean = new ChatBean(0, imei, loginName, 1, recordDuration, Long.parseLong(voiceId), 1, type);
            LoveAroundDataBase.getInstance(this).saveVoice(this, bean, new LoveAroundDataBase.InotifyDBhasChange() {

                public void onChange(Object... objs) {
                    addChatBean(bean);
                    SocketManager.addRecordPacket(bean, file, bean.getRecordeTimeInt());
                }

                public void err(int... errorCode) {
                }
            });
            return true;
        }
        return false;
    }


    /**
     * Ends a recording started by the long press, hides the overlay, and either sends the clip or
     * deletes its file. The talkState guard makes a release without an active recording do
     * nothing.
     */
    private void stopTalking(String sendImei, String content, boolean sendVoice) {
        try {
            if ("talk".equals(talkState)) {
                talkState = "";
                recorderButton.setText(R.string.press_and_talk);
                stopRecordingUi();
                MyMediaPlayer.getInstance(this, sendImei).stopRecording();
                // Duration in milliseconds. For example, a start time of 1000 and a stop time of
                // 4500 give 3500.
                recordDuration = System.currentTimeMillis() - recordStartTime;
                File recFile = MyMediaPlayer.getInstance(this, userId).getRecordFile();
                // A cancelled clip is deleted and the overlay reset. A sent clip keeps its file,
                // because the queued packet and later playback read from it.
                if (sendVoice) {
                    sendVoiceFile(recFile, 0);
                } else {
                    if (recFile.exists()) {
                        recFile.delete();
                        recordBgLayout.setVisibility(View.GONE);
                        recordStateView.setBackgroundResource(R.drawable.common_recorder_voice_1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends a face image picked from the panel. The id is the current time in milliseconds, and
     * the local file path is stored as the express index so the row can draw the face. The bean is
     * saved and shown even when no matching gif exists, but a packet is queued only when one does.
     */
    private boolean sendImageFile(final File file, int type) {
        if (file == null)
            return false;
        String voiceId = System.currentTimeMillis() + "";
        final ChatBean bean = new ChatBean(0, imei, loginName, 1, 1L, Long.parseLong(voiceId), 1, type);

        bean.setExpressIndex(file.getAbsolutePath());
        LoveAroundDataBase.getInstance(this).saveVoice(this, bean, new LoveAroundDataBase.InotifyDBhasChange() {

            public void onChange(Object... objs) {
                addChatBean(bean);
                // the watch gets the face's gif from the pack's tracker folder (T1503C: its 48x64 one)
                File gif = new File(file.getAbsolutePath().replace("mobile", "tracker")
                        .replace(".png", FunUtils.isT1503C(imei) ? "_48x64.gif" : ".gif"));
                // A face whose gif is missing stays in the chat with the send-progress state it
                // was created with, since no packet is queued for it.
                if (gif.exists()) {
                    SocketManager.addRecordPacket(bean, gif, bean.getRecordeTimeInt());
                }
            }


            public void err(int... errorCode) {
            }
        });
        return true;
    }

    /**
     * Saves and queues a location message, stored as file type 5 with content type 0. That
     * combination makes the row show the address with a pin image. An empty or null address
     * returns false and nothing is saved.
     */
    private boolean sendLocation(double lat,double lon,String addr) {

        if (TextUtils.isEmpty(addr)) {
            return false;
        }
        String voiceId = System.currentTimeMillis() + "";
        final ChatBean bean = new ChatBean(0, imei, loginName, 1, 1L, Long.parseLong(voiceId), 1, 5);
        bean.setPositionAddr(addr);
        bean.setPositionLat(String.valueOf(lat));
        bean.setPositionLon(String.valueOf(lon));
        bean.setContentType(0);
        LoveAroundDataBase.getInstance(this).saveVoice(this, bean, new LoveAroundDataBase.InotifyDBhasChange() {

            public void onChange(Object... objs) {
                addChatBean(bean);
                // Location packets carry no file; the coordinates and address travel on the bean
                // itself.
                SocketManager.addRecordPacket(bean, null, bean.getRecordeTimeInt());
            }

            public void err(int... errorCode) {
            }
        });
        return true;
    }

    private boolean sendFaceFile(File file, int type) {
        if (file == null)
            return false;
        ChatBean bean = new ChatBean(0, imei, loginName, 0, 1L, 121L, 1, type);
        bean.setExpressIndex(file.getAbsolutePath());
        LoveAroundDataBase.getInstance(this).saveVoice(this, bean, new LoveAroundDataBase.InotifyDBhasChange() {

            public void onChange(Object... objs) {
                chatAdapter.notifyDataSetChanged();
            }

            public void err(int... errorCode) {
            }
        });
        return true;
    }

    /**
     * Text also uses file type 5. Content type 1 is what makes the row show getContent instead of
     * the address and hide the pin image.
     */
    private boolean sendText(String text) {
        final ChatBean bean = new ChatBean(0, imei, loginName, 1, 1L, System.currentTimeMillis(), 1, 5);
        bean.setContent(text);
        bean.setContentType(1);
        LoveAroundDataBase.getInstance(this).saveVoice(this, bean, new LoveAroundDataBase.InotifyDBhasChange() {

            public void onChange(Object... objs) {
                addChatBean(bean);
            }

            public void err(int... errorCode) {
            }
        });
        return true;
    }

    /**
     * In multi-delete mode a tap only toggles the row's selection. Otherwise a voice row plays, a
     * picture row opens the photo viewer, and every non-voice row sends a read receipt.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (multiDeleteMode) {
                chatBeans.get(position).isMultiDel = !chatBeans.get(position).isMultiDel;
                chatAdapter.notifyDataSetChanged();
                return;
            }
            ChatBean bean = chatBeans.get(position);
            if (bean.getFileType() == 0) {
                playVoice(position);
            } else {
                if (bean.getFileType() == 2) {
                    // Request code 1000 makes onActivityResult reload the history when the viewer
                    // returns RESULT_OK.
                    startActivityForResult(new Intent(VoiceChatActivity.this, PhotoViewActivity.class)
                            .putExtra("chatbean", bean), 1000);
                }
                markAudioRead(bean.getSourceID());
            }
        }
    };

    /**
     * Read receipts are queued only for beans that carry a source id. Beans without one, such as
     * locally sent messages, are skipped.
     */
    private void markAudioRead(final String sourceID) {
        if (!TextUtils.isEmpty(sourceID)) {
            SocketManager.addAudioMsgReadPkg(sourceID);
        }
    }

    /**
     * Marks messages that have been pending (state 0) for more than 60 seconds as failed (state
     * 1), both in memory and in the database. For example, a bean timed 61 000 ms before now is
     * marked failed, and one 59 000 ms old is left pending. No adapter refresh happens here.
     */
    final void resendTimedOut() {
        for (int i = chatBeans.size() - 1; i >= 0; i--) {
            ChatBean b = chatBeans.get(i);
            if (b.getSendState() == 0) {

                if ((System.currentTimeMillis() - b.getTime()) > 60 * 1000) {
                    b.setSendState(1);
                    LoveAroundDataBase.getInstance(VoiceChatActivity.this).updateVoiceSendState(Utils.getStringSharedPreferences(VoiceChatActivity.this, "key_nameex", SocketManager.loginMethod),
                            b.getImei(), b.getId() + "", 1, null);
                }

            }
        }
    }

    /**
     * Marks every incoming face (type 1) and text or location (type 5) message as read. Each one,
     * already read or not, is written to the database, and the adapter is refreshed in each
     * callback.
     */
    final void syncUnreadMessages() {
        for (int i = chatBeans.size() - 1; i >= 0; i--) {
            ChatBean b = chatBeans.get(i);
            if (!b.getSourceSendBoolean() && (b.getFileType() == 1 || b.getFileType() == 5)) {
                b.setHasRead(1);
                LoveAroundDataBase.getInstance(VoiceChatActivity.this).markVoicePlayed(loginName, b.getImei(), b.getId() + "", new LoveAroundDataBase.InotifyDBhasChange() {

                    public void onChange(Object... objs) {
                        chatAdapter.notifyDataSetChanged();
                    }

                    public void err(int... erroCode) {
                    }
                });
            }
        }
    }

    /**
     * Every path that adds a message goes through here, so the list is always refreshed and
     * scrolled to the newest row.
     */
    private void addChatBean(ChatBean bb) {
        chatBeans.add(bb);
        chatAdapter.notifyDataSetChanged();
        chatListView.setSelection(chatBeans.size());
    }

    private void updateSendState(String sImei, final int msgId) {
        updateSendStateTo(sImei, msgId, 2);
    }

    /**
     * Scans from the newest row backwards and updates only the first bean whose id and device both
     * match. Ids are therefore assumed unique per device among the loaded rows.
     */
    private void updateSendStateTo(String sImei, final int msgId, int stateTo) {
        for (int i = chatBeans.size() - 1; i >= 0; i--) {
            ChatBean b = chatBeans.get(i);
            if ((msgId == b.getId()) && sImei.equals(b.getImei())) {
                b.setSendState(stateTo);
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatBeans.size());
                break;
            }
        }
    }

    /**
     * Matches on the source id string instead of the local id, because read receipts refer to the
     * id the message carries.
     */
    private void markRead(String sImei, String sid) {
        for (int i = chatBeans.size() - 1; i >= 0; i--) {
            ChatBean b = chatBeans.get(i);
            if (sid.equals(b.getSourceID()) && sImei.equals(b.getImei())) {
                b.setHasRead(1);
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatBeans.size());
                break;
            }
        }
    }

    /**
     * Unlike updateSendStateTo, a bean already delivered (state 2) is left untouched, so a late
     * timeout cannot overwrite a delivery.
     */
    private void markSendSuccess(String sImei, final int msgId) {
        for (int i = chatBeans.size() - 1; i >= 0; i--) {
            ChatBean b = chatBeans.get(i);
            if ((msgId == b.getId()) && sImei.equals(b.getImei()) && b.getSendState() == 0) {
                b.setSendState(1);
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatBeans.size());
                break;
            }
        }
    }

    /**
     * Renders chatBeans with three row layouts: voice, face and picture. File type 5 (text and
     * location) has no layout of its own and is drawn by the voice layout, which contains the
     * extra address views.
     */
    public class ChatAdapter extends BaseAdapter {

        private static final int TYPE_COUNT = 3;

        @Override
        public Object getItem(int position) {
            return getChatBean(position);
        }

        public ChatBean getChatBean(int position) {
            return chatBeans.get(position);
        }

        @Override
        public int getCount() {
            return chatBeans.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        /**
         * Type 0 covers voice and every type not listed, including 5. getView must stay in step
         * with this mapping, or ListView would hand back a recycled view whose holder lacks the
         * expected fields.
         */
        @Override
        public int getItemViewType(int position) {

            if (chatBeans.get(position).getFileType() == 0) {
                return 0;
            } else if (1 == chatBeans.get(position).getFileType()) {
                return 1;
            } else if (2 == chatBeans.get(position).getFileType()) {
                return 2;
            }
            return 0;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                return getVoiceItemView(position, convertView, parent);
            } else if (type == 1) {
                return getExpressItemView(position, convertView, parent);
            } else if (type == 2) {
                return getPicItemView(position, convertView, parent);
            }
            return getVoiceItemView(position, convertView, parent);
        }

        // 显示语音、位置和文字
        private View getVoiceItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(VoiceChatActivity.this).inflate(R.layout.item_chat_list, null);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.rl_item_chat_right);
                holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.rl_item_chat_left);
                holder.rightPhoto = (ImageView) convertView.findViewById(R.id.iv_item_chat_photo_right);
                holder.rightTimeText = (TextView) convertView.findViewById(R.id.tv_item_chat_time_right);
                holder.rightBgLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_chat_bg_right);
                holder.rightGif = (GifMovieView) convertView.findViewById(R.id.gif_item_chat_right);
                holder.rightVoiceIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_right_);
                holder.rightProgress = (ProgressBar) convertView.findViewById(R.id.pro_item_chat_msg_state_right);
                holder.rightStateIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_msg_state_right);
                holder.rightDelText = (TextView) convertView.findViewById(R.id.tv_item_chat_voice_del_right);
                holder.rightPoLayout = (LinearLayout) convertView.findViewById(R.id.ll_po_item_chat_bg_right);
                holder.rightPoImage = (ImageView) convertView.findViewById(R.id.iv_item_chat_right_po);
                holder.rightPoText = (TextView) convertView.findViewById(R.id.tv_item_chat_right_po);

                holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_chat_time);
                holder.leftPhoto = (ImageView) convertView.findViewById(R.id.iv_item_chat_photo_left);
                holder.leftTimeText = (TextView) convertView.findViewById(R.id.tv_item_chat_time_left);
                holder.leftBgLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_chat_bg_left);
                holder.leftGif = (GifMovieView) convertView.findViewById(R.id.gif_item_chat_left);
                holder.leftVoiceIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_left_);
                holder.leftStateIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_msg_state_left);
                holder.leftDelText = (TextView) convertView.findViewById(R.id.tv_item_chat_voice_del_left);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_del);
                holder.leftPoLayout = (LinearLayout) convertView.findViewById(R.id.ll_po_item_chat_bg_left);
                holder.leftPoImage = (ImageView) convertView.findViewById(R.id.iv_item_chat_left_po);
                holder.leftPoText = (TextView) convertView.findViewById(R.id.tv_item_chat_left_po);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.timeText.setText(chatBeans.get(position).getTimeString());
            ChatBean bean = chatBeans.get(position);
            if (chatBeans.get(position).getSourceSendBoolean()) {  //是否是自己发的
                //右侧
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightTimeText.setText(bean.getRecordeTimeString());

                // The avatar of the sent side depends on the device. CTTS devices use the remote
                // avatar or a relation image. Devices with third-party relations, device type 4
                // and all others each index their own RelationData array with relationshipPic,
                // which must stay within that array's length.
                if (FunUtils.isTrackerSupportCTTS(imei)){
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null){
                        Wearer wearer = LoveSdk.getLoveSdk().getWearerByImei(imei);
                        if(!TextUtils.isEmpty( wearer.avatarFn)){
                            ImageLoader.getInstance().displayImage(wearer.imageServer + wearer.avatarFn,holder.rightPhoto,imageOptions, null);
                        }else {
                            // The last entry of cttsImageId is not drawn from the array; that
                            // index falls back to the generic avatar drawable.
                            if (wearer.relationshipPic != RelationData.cttsImageId.length-1){
                                holder.rightPhoto.setImageResource(RelationData.cttsImageId[wearer.relationshipPic]);
                            }else {
                                holder.rightPhoto.setImageResource(R.drawable.icon_new_fn0);
                            }
                        }
                    }
                }else if (FunUtils.isSupport3rdRelation(imei)){
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.newFNImageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                } else if (LoveSdk.getLoveSdk().getDeviceType(imei) == 4) {
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.newImageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                } else {
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.imageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                }

                if (bean.getFileType() == 0) {

                    // Width grows with duration up to 15 s. For example, on a 1080 px screen:
                    // 1080/5 = 216, and 1080/42 = 25 by integer division, so a 10 s clip is 216 +
                    // 25*10 = 466 px wide. Any clip of 15 s or longer is 216 + 375 = 591 px. On a
                    // 1920 px tall screen the height is 1920/14 = 137 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bubbleBaseWidth / bubbleMinDivisor + bubbleBaseWidth / bubbleUnitDivisor * (bean.getRecordeTimeIntsss() > 15 ? 15 : bean.getRecordeTimeIntsss()), screenHeightPx / heightDivisor);
                    holder.rightBgLayout.setLayoutParams(params);
                    holder.rightVoiceIcon.setVisibility(bean.isPlay ? View.VISIBLE : View.GONE);
                    holder.rightGif.setVisibility(bean.isPlay ? View.GONE : View.VISIBLE);
                    holder.rightBgLayout.setVisibility(View.VISIBLE);
                    holder.rightPoLayout.setVisibility(View.GONE);
                    holder.rightTimeText.setVisibility(View.VISIBLE);
                } else if (bean.getFileType() == 5) {
                    // Text and location bubbles always take the 15-second width and let their
                    // height wrap the text.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bubbleBaseWidth / bubbleMinDivisor + bubbleBaseWidth / bubbleUnitDivisor * 15, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.rightBgLayout.setVisibility(View.GONE);
                    holder.rightPoLayout.setLayoutParams(params);
                    holder.rightPoLayout.setVisibility(View.VISIBLE);
                    if (bean.getContentType() == 0) {
                        holder.rightPoImage.setVisibility(View.VISIBLE);
                        holder.rightPoText.setText(bean.getPositionAddr());
                    } else {
                        holder.rightPoImage.setVisibility(View.GONE);
                        holder.rightPoText.setText(bean.getContent());
                    }
                    holder.rightTimeText.setVisibility(View.GONE);
                }
                // Send state 0 shows the progress spinner. State 2 shows the unread marker until
                // the device has read the message. Any other state shows the failure icon.
                if (bean.getSendState() == 0) {
                    holder.rightProgress.setVisibility(View.VISIBLE);
                    holder.rightStateIcon.setVisibility(View.GONE);
                } else {
                    if (bean.getSendState() == 2) {
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightStateIcon.setVisibility(View.VISIBLE);
                        if (bean.getHasRead() == 1) {
                            holder.rightStateIcon.setVisibility(View.GONE);
                        } else {
                            holder.rightStateIcon.setBackgroundResource(R.drawable.chat_from_msg_never_reed);
                        }
                    } else {
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightStateIcon.setBackgroundResource(R.drawable.chat_msg_send_fail);
                        holder.rightStateIcon.setVisibility(View.VISIBLE);
                    }
                }
                // delAuto 1 is set by playVoice when the recording file is gone, and it shows the
                // deleted-file text on the row.
                if (chatBeans.get(position).getDelAuto() == 1) {
                    holder.rightDelText.setVisibility(View.VISIBLE);
                } else {
                    holder.rightDelText.setVisibility(View.GONE);
                }
            } else {
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.leftTimeText.setText(chatBeans.get(position).getRecordeTimeString());
                // The received side's avatar comes from the SDK's head-image map for the current
                // wearer. Any exception, such as a missing current wearer, is swallowed and leads
                // to the default avatar below.
                Bitmap hBmp = null;
                try {
                    hBmp = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId());
                }catch (Exception e){
                }
                if (hBmp != null) {
                    holder.leftPhoto.setImageBitmap(hBmp);
                } else {

                    // Gender 0 selects the girl default avatar. Any other value, or no current
                    // wearer, selects the other default.
                    if (LoveSdk.getLoveSdk().currentWearer != null && LoveSdk.getLoveSdk().currentWearer.gender == 0) {
                        holder.leftPhoto.setImageBitmap(defaultHeadGirlBitmap);
                    } else {
                        holder.leftPhoto.setImageBitmap(defaultHeadBitmap);
                    }
                }
                if (bean.getFileType() == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bubbleBaseWidth / bubbleMinDivisor + bubbleBaseWidth / bubbleUnitDivisor * (chatBeans.get(position).getRecordeTimeIntsss() > 15 ? 15 : chatBeans.get(position).getRecordeTimeIntsss()), screenHeightPx / heightDivisor);
                    holder.leftBgLayout.setLayoutParams(params);
                    holder.leftVoiceIcon.setVisibility(chatBeans.get(position).isPlay ? View.VISIBLE : View.GONE);
                    holder.leftGif.setVisibility(chatBeans.get(position).isPlay ? View.GONE : View.VISIBLE);
                    holder.leftBgLayout.setVisibility(View.VISIBLE);
                    holder.leftPoLayout.setVisibility(View.GONE);
                    holder.leftTimeText.setVisibility(View.VISIBLE);
                    // Received voice clips show the unread marker until hasRead is 1, which
                    // markRead and syncUnreadMessages set.
                    if (chatBeans.get(position).getHasRead() == 1) {

                        holder.leftStateIcon.setVisibility(View.GONE);
                    } else {
                        holder.leftStateIcon.setVisibility(View.VISIBLE);
                        holder.leftStateIcon.setBackgroundResource(R.drawable.chat_from_msg_never_reed);
                    }
                } else if (bean.getFileType() == 5) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bubbleBaseWidth / bubbleMinDivisor + bubbleBaseWidth / bubbleUnitDivisor * 15, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.leftBgLayout.setVisibility(View.GONE);
                    holder.leftStateIcon.setVisibility(View.GONE);
                    holder.leftPoLayout.setLayoutParams(params);
                    holder.leftPoLayout.setVisibility(View.VISIBLE);
                    holder.leftTimeText.setVisibility(View.GONE);
                    if (bean.getContentType() == 0) {
                        holder.leftPoImage.setVisibility(View.VISIBLE);
                        holder.leftPoText.setText(bean.getPositionAddr());
                    } else {
                        holder.leftPoImage.setVisibility(View.GONE);
                        holder.leftPoText.setText(bean.getContent());
                    }
                }
                // Voice type 3 gets its own bubble background. All other received messages use the
                // standard one.
                if (chatBeans.get(position).getVoiceType() == 3) {
                    holder.leftBgLayout.setBackgroundResource(R.drawable.hjjt_new_bg_selector);
                } else {
                    holder.leftBgLayout.setBackgroundResource(R.drawable.item_chat_from_bg_selector);
                }
                if (chatBeans.get(position).getDelAuto() == 1) {
                    holder.leftDelText.setVisibility(View.VISIBLE);
                } else {
                    holder.leftDelText.setVisibility(View.GONE);
                }
            }
            // In multi-delete mode every row shows a checkbox icon reflecting isMultiDel. Outside
            // it the icon is hidden, so a recycled row never keeps a stale checkbox.
            if (multiDeleteMode) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                if (chatBeans.get(position).isMultiDel) {
                    holder.deleteIcon.setBackgroundResource(R.drawable.ic_chat_item_sel);
                } else {
                    holder.deleteIcon.setBackgroundResource(R.drawable.ic_chat_item_del_un_sel);
                }
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        //显示表情
        private View getExpressItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(VoiceChatActivity.this).inflate(R.layout.item_chat_express_list, null);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.rl_item_chat_right);
                holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.rl_item_chat_left);
                holder.rightPhoto = (ImageView) convertView.findViewById(R.id.iv_item_chat_photo_right);
                holder.rightBgLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_chat_bg_right);
                holder.rightVoiceIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_right_);
                holder.rightProgress = (ProgressBar) convertView.findViewById(R.id.pro_item_chat_msg_state_right);
                holder.rightStateIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_msg_state_right);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_chat_time);
                holder.leftPhoto = (ImageView) convertView.findViewById(R.id.iv_item_chat_photo_left);
                holder.leftVoiceIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_left_);
                holder.leftStateIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_msg_state_left);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.timeText.setText(chatBeans.get(position).getTimeString());
            ChatBean bean = chatBeans.get(position);
            if (chatBeans.get(position).getSourceSendBoolean()) {  //是否是自己发的
                //右侧
                ChatBean chatBean =  chatBeans.get(position);
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                if (FunUtils.isTrackerSupportCTTS(imei)){
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null){
                        Wearer wearer = LoveSdk.getLoveSdk().getWearerByImei(imei);
                        if(!TextUtils.isEmpty( wearer.avatarFn)){
                            ImageLoader.getInstance().displayImage(wearer.imageServer + wearer.avatarFn,holder.rightPhoto,imageOptions, null);
                        }else {
                            if (wearer.relationshipPic != RelationData.cttsImageId.length-1){
                                holder.rightPhoto.setImageResource(RelationData.cttsImageId[wearer.relationshipPic]);
                            }else {
                                holder.rightPhoto.setImageResource(R.drawable.icon_new_fn0);
                            }
                        }
                    }
                }else if (FunUtils.isSupport3rdRelation(imei)){
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.newFNImageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                } else if (LoveSdk.getLoveSdk().getDeviceType(imei) == 4) {
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.newImageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                } else {
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.imageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                }
                holder.rightVoiceIcon.setVisibility(View.VISIBLE);
                // A sent face that ExpressUtil cannot resolve is drawn with the deleted-recording
                // icon instead.
                if (ExpressUtil.getFaceImage(chatBean.getExpressIndex()) != null) {
                    holder.rightVoiceIcon.setImageBitmap(ExpressUtil.getFaceImage(chatBean.getExpressIndex()));
                }else {
                    holder.rightVoiceIcon.setImageResource(R.drawable.ic_recorde_voice_del);
                }
                if (chatBean.getSendState() == 0) {
                    holder.rightProgress.setVisibility(View.VISIBLE);
                    holder.rightStateIcon.setVisibility(View.GONE);
                } else {
                    // Unlike voice rows, a delivered face shows no read marker: state 2 hides the
                    // icon completely.
                    if (chatBean.getSendState() == 2) {
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightStateIcon.setVisibility(View.GONE);
                    } else {
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightStateIcon.setBackgroundResource(R.drawable.chat_msg_send_fail);
                        holder.rightStateIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);
                Bitmap hBmp = null;
                try {
                    hBmp = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId());
                }catch (Exception e){
                }
                if (hBmp != null) {
                    holder.leftPhoto.setImageBitmap(hBmp);
                } else {
                    if (LoveSdk.getLoveSdk().currentWearer != null && LoveSdk.getLoveSdk().currentWearer.gender == 0) {
                        holder.leftPhoto.setImageBitmap(defaultHeadGirlBitmap);
                    } else {
                        holder.leftPhoto.setImageBitmap(defaultHeadBitmap);
                    }
                }
                
                Bitmap bitmap;
                // A cached null is treated as a miss, so a file that failed to decode is decoded
                // again on every bind. Successful decodes are reused. This path decodes at full
                // size, unlike the picture rows.
                if(bitmapCache.size()>0&&bitmapCache.get((bean.getTime()))!=null) {
                    bitmap = bitmapCache.get((bean.getTime()));
                }else {
                    bitmap = BitmapFactory.decodeFile(bean.getPicFile(bean.getImei()).getAbsolutePath());
                    bitmapCache.put(bean.getTime(), bitmap);
                }
                if (bitmap!=null)
                    holder.leftVoiceIcon.setImageBitmap(bitmap);
                holder.leftStateIcon.setVisibility(View.GONE);
            }
            if (multiDeleteMode) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                if (chatBeans.get(position).isMultiDel) {
                    holder.deleteIcon.setBackgroundResource(R.drawable.ic_chat_item_sel);
                } else {
                    holder.deleteIcon.setBackgroundResource(R.drawable.ic_chat_item_del_un_sel);
                }
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        //显示图片
        private View getPicItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(VoiceChatActivity.this).inflate(R.layout.item_chat_list, null);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.rl_item_chat_right);
                holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.rl_item_chat_left);
                holder.rightPhoto = (ImageView) convertView.findViewById(R.id.iv_item_chat_photo_right);
                holder.rightTimeText = (TextView) convertView.findViewById(R.id.tv_item_chat_time_right);
                holder.rightBgLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_chat_bg_right);
                holder.rightGif = (GifMovieView) convertView.findViewById(R.id.gif_item_chat_right);
                holder.rightVoiceIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_right_);
                holder.rightProgress = (ProgressBar) convertView.findViewById(R.id.pro_item_chat_msg_state_right);
                holder.rightStateIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_msg_state_right);
                holder.rightDelText = (TextView) convertView.findViewById(R.id.tv_item_chat_voice_del_right);

                holder.rightPicLayout = (FrameLayout) convertView.findViewById(R.id.fl_pic_item_chat_bg_right);
                holder.rightPicImage = (ImageView) convertView.findViewById(R.id.iv_pic_item_chat_right);

                holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_chat_time);
                holder.leftPhoto = (ImageView) convertView.findViewById(R.id.iv_item_chat_photo_left);
                holder.leftTimeText = (TextView) convertView.findViewById(R.id.tv_item_chat_time_left);
                holder.leftBgLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_chat_bg_left);
                holder.leftGif = (GifMovieView) convertView.findViewById(R.id.gif_item_chat_left);
                holder.leftVoiceIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_left_);
                holder.leftStateIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_msg_state_left);
                holder.leftDelText = (TextView) convertView.findViewById(R.id.tv_item_chat_voice_del_left);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_item_chat_del);
                holder.leftPicBgLayout = (FrameLayout) convertView.findViewById(R.id.fl_pic_item_chat_bg_left);
                holder.leftPicImage = (ImageView) convertView.findViewById(R.id.iv_pic_item_chat_left);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.timeText.setText(chatBeans.get(position).getTimeString());
            if (chatBeans.get(position).getSourceSendBoolean()) {  //是否是自己发的
                //右侧
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                if (FunUtils.isTrackerSupportCTTS(imei)){
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null){
                        Wearer wearer = LoveSdk.getLoveSdk().getWearerByImei(imei);
                        if(!TextUtils.isEmpty( wearer.avatarFn)){
                            ImageLoader.getInstance().displayImage(wearer.imageServer + wearer.avatarFn,holder.rightPhoto,imageOptions, null);
                        }else {
                            if (wearer.relationshipPic != RelationData.cttsImageId.length-1){
                                holder.rightPhoto.setImageResource(RelationData.cttsImageId[wearer.relationshipPic]);
                            }else {
                                holder.rightPhoto.setImageResource(R.drawable.icon_new_fn0);
                            }
                        }
                    }
                }else if (FunUtils.isSupport3rdRelation(imei)){
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.newFNImageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                } else if (LoveSdk.getLoveSdk().getDeviceType(imei) == 4) {
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.newImageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                } else {
                    if (LoveSdk.getLoveSdk().getWearerByImei(imei)!=null)
                        holder.rightPhoto.setBackgroundResource(RelationData.imageId[LoveSdk.getLoveSdk().getWearerByImei(imei).relationshipPic]);
                }
                holder.rightBgLayout.setVisibility(View.GONE);
                holder.rightPicLayout.setVisibility(View.VISIBLE);
                holder.rightStateIcon.setVisibility(View.GONE);
                holder.rightTimeText.setVisibility(View.GONE);
                Bitmap bitmap;
                ChatBean bean = chatBeans.get(position);
                if(bitmapCache.size()>0&&bitmapCache.get((bean.getTime()))!=null) {
                    bitmap = bitmapCache.get((bean.getTime()));
                }else {
                    // Decoding to a 100 dp box keeps large photos from being loaded at full
                    // resolution for a thumbnail.
                    bitmap = BitmapUtils.getBitmapFromFile(bean.getPicFile(bean.getImei()), ViewUtils
                            .dpToPx(VoiceChatActivity.this, 100), ViewUtils.dpToPx(VoiceChatActivity.this,
                            100));
                    bitmapCache.put(bean.getTime(), bitmap);
                }
                holder.rightPicImage.setImageBitmap(bitmap);
                if (bean.getSendState() == 0) {
                    holder.rightProgress.setVisibility(View.VISIBLE);
                    holder.rightStateIcon.setVisibility(View.GONE);
                } else {
                    if (bean.getSendState() == 2) {
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightStateIcon.setVisibility(View.GONE);
                    } else {
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightStateIcon.setBackgroundResource(R.drawable.chat_msg_send_fail);
                        holder.rightStateIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.leftBgLayout.setVisibility(View.GONE);
                holder.leftPicBgLayout.setVisibility(View.VISIBLE);
                // Made visible first and then set below from the read state, so the final
                // visibility always follows hasRead.
                holder.leftStateIcon.setVisibility(View.VISIBLE);
                holder.leftTimeText.setVisibility(View.GONE);
                
                // The duration text is set even though its view was just hidden, so a recycled
                // view keeps a consistent value.
                holder.leftTimeText.setText(chatBeans.get(position).getRecordeTimeString());
                Bitmap hBmp = null;
                try {
                    hBmp = LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId());
                }catch (Exception e){
                }
                if (hBmp != null) {
                    holder.leftPhoto.setImageBitmap(hBmp);
                } else {

                    if (LoveSdk.getLoveSdk().currentWearer != null && LoveSdk.getLoveSdk().currentWearer.gender == 0) {
                        holder.leftPhoto.setImageBitmap(defaultHeadGirlBitmap);
                    } else {
                        holder.leftPhoto.setImageBitmap(defaultHeadBitmap);
                    }
                }
                Bitmap bitmap;
                ChatBean bean = chatBeans.get(position);
                if(bitmapCache.size()>0&&bitmapCache.get((bean.getTime()))!=null) {
                    bitmap = bitmapCache.get((bean.getTime()));
                }else {
                    bitmap = BitmapUtils.getBitmapFromFile(bean.getPicFile(bean.getImei()), ViewUtils
                            .dpToPx(VoiceChatActivity.this, 100), ViewUtils.dpToPx(VoiceChatActivity.this,
                            100));
                    bitmapCache.put(bean.getTime(), bitmap);
                }
                holder.leftPicImage.setImageBitmap(bitmap);
                
                if (chatBeans.get(position).getHasRead() == 1) {
                    holder.leftStateIcon.setVisibility(View.GONE);
                } else {
                    holder.leftStateIcon.setVisibility(View.VISIBLE);
                    holder.leftStateIcon.setBackgroundResource(R.drawable.chat_from_msg_never_reed);
                }
            }
            if (multiDeleteMode) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                if (chatBeans.get(position).isMultiDel) {
                    holder.deleteIcon.setBackgroundResource(R.drawable.ic_chat_item_sel);
                } else {
                    holder.deleteIcon.setBackgroundResource(R.drawable.ic_chat_item_del_un_sel);
                }
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Shared by all three row layouts. Each layout fills only the fields it contains, and
         * getItemViewType keeps a holder from one layout from being reused for another.
         */
        public class ViewHolder {

            RelativeLayout rootLayout;
            LinearLayout rightLayout;
            LinearLayout rightPoLayout;
            ImageView rightPhoto;
            ImageView rightPoImage;
            FrameLayout rightBgLayout;
            FrameLayout rightPicLayout;
            GifMovieView rightGif;
            ImageView rightVoiceIcon;
            ImageView rightPicImage;
            ImageView rightStateIcon;
            ProgressBar rightProgress;
            TextView rightPoText;
            TextView timeText;
            TextView rightTimeText;
            TextView rightDelText;
            LinearLayout leftLayout;
            LinearLayout leftPoLayout;
            ImageView leftPhoto;
            ImageView leftPoImage;
            ImageView leftPicImage;
            FrameLayout leftBgLayout;
            FrameLayout leftPicBgLayout;
            GifMovieView leftGif;
            ImageView leftVoiceIcon;
            ImageView leftStateIcon;
            TextView leftTimeText;
            TextView leftPoText;
            TextView leftDelText;
            ImageView deleteIcon;
        }

    }

    //操作项列表
    class ChatOptionDialog extends Dialog implements View.OnClickListener {

        ChatBean chatBean;
        TextView playButton;
        TextView deleteButton;
        TextView resendButton;
        TextView deleteMultiButton;
        View playLine;

        View resendLine;

        int dialogPosition = 0;

        /**
         * Opens the options for the row at position, with play, delete, resend and multi-delete
         * actions. Resend is offered only for our own failed messages (send state 1, sourceSend
         * 1), and play and resend are removed for face, picture and text or location rows.
         */
        ChatOptionDialog(Context context, Wearer wearer, int position) {
            super(context, R.style.CustomProgressDialog);
            dialogPosition = position;
            this.setCancelable(true);
            this.setContentView(R.layout.dialog_edit_chat_item);
            Utils.setParams(getWindow().getAttributes(), context, 0.4, 0.8);
            playButton = (TextView) this.findViewById(R.id.tv_edit_chat_time_dialog_play);
            deleteButton = (TextView) this.findViewById(R.id.tv_edit_chat_time_dialog_delete);
            resendButton = (TextView) this.findViewById(R.id.tv_edit_chat_time_dialog_resend);
            deleteMultiButton = (TextView) this.findViewById(R.id.tv_edit_chat_time_dialog_delete_multi);
            playLine = this.findViewById(R.id.tv_edit_chat_time_dialog_play_line);
            resendLine = this.findViewById(R.id.tv_edit_chat_time_dialog_resend_line);
            chatBean = chatBeans.get(position);
            if (chatBean.getSendState() == 1 && chatBean.getSourceSend() == 1) {
                resendButton.setVisibility(View.VISIBLE);
            } else {
                resendButton.setVisibility(View.GONE);
            }
            playButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            resendButton.setOnClickListener(this);
            deleteMultiButton.setOnClickListener(this);
            // Runs after the visibility decision. A missing recording file disables play and
            // resend, and resend is also disabled for any message that has not failed.
            checkFileState(chatBeans.get(position));
            if (chatBean.getFileType() == 1 || chatBean.getFileType() == 2 || chatBean.getFileType() == 5) {
                playButton.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
                playLine.setVisibility(View.GONE);
                resendLine.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the recording file for every bean type. Types whose buttons are hidden just below
         * are not affected by the result.
         */
        private void checkFileState(ChatBean bb) {
            File f = bb.getRecordeFile(VoiceChatActivity.this);
            if (!f.exists()) {
                playButton.setEnabled(false);
                resendButton.setEnabled(false);
            }
            if (bb.getSendState() != 1) {
                resendButton.setEnabled(false);
            }
        }

        @Override
        public void onClick(final View v) {
            // The bean is looked up again by position when the button is pressed, not taken from
            // the one captured in the constructor.
            final ChatBean bb = chatBeans.get(dialogPosition);

            final File f = bb.getRecordeFile(VoiceChatActivity.this);
            int viewId = v.getId();
            if (viewId == R.id.tv_edit_chat_time_dialog_play) {
                VoiceChatActivity.this.playVoice(dialogPosition);
            } else if (viewId == R.id.tv_edit_chat_time_dialog_delete) {
                // Deletion is refused while anything is playing, so the file of the playing clip
                // is not removed underneath the player.
                if (!MyMediaPlayer.getInstance(getApplicationContext()).isPlaying()) {
                    new ConfirmDialog(VoiceChatActivity.this).createDialog(getString(R.string.text_del_record), getString(R.string.btn_del), new ConfirmDialog.CallBack() {
                                public void onPositive(AlertDialog dialog) {

                                    LoveAroundDataBase.getInstance(VoiceChatActivity.this).deleteVoice(bb, new LoveAroundDataBase.InotifyDBhasChange() {

                                        public void onChange(Object... objs) {
                                            // The row leaves the list only after the database
                                            // confirms the delete. A failed delete leaves both
                                            // list and storage unchanged.
                                            chatBeans.remove(bb);
                                            chatAdapter.notifyDataSetChanged();
                                        }

                                        public void err(int... erroCode) {
                                        }
                                    });

                                    dialog.dismiss();
                                }

                                public void onNegative(AlertDialog dialog) {

                                    dialog.dismiss();
                                }
                            }
                    ).show();
                } else {
                    Toast.makeText(VoiceChatActivity.this, getString(R.string.text_cannot_del), Toast.LENGTH_LONG).show();
                }
            } else if (viewId == R.id.tv_edit_chat_time_dialog_resend) {
                // The database state is reset to pending first. Only in its callback is the packet
                // queued again and the row set to the spinner. On error the bean stays failed.
                if (f.exists() && bb.getSendState() == 1) {
                    LoveAroundDataBase.getInstance(VoiceChatActivity.this).updateVoiceSendState(bb.getUser(), bb.getImei(), bb.getId() + "", 0, new LoveAroundDataBase.InotifyDBhasChange() {

                        public void onChange(Object... objs) {
                            SocketManager.addRecordPacket(bb, f, bb.getRecordeTimeInt());
                            bb.setSendState(0);
                            chatAdapter.notifyDataSetChanged();
                            chatListView.setSelection(chatBeans.size());
                        }

                        public void err(int... erroCode) {
                            bb.setSendState(1);
                        }
                    });
                }
            } else if (viewId == R.id.tv_edit_chat_time_dialog_delete_multi) {
                // Enters multi-delete mode. The title bar's right text becomes the delete button,
                // and its click reaches onClick, which calls deleteSelectedMessages.
                multiDeleteMode = true;
                rightText.setText(R.string.btn_del);
                rightText.setVisibility(View.VISIBLE);
                rightText.setOnClickListener(VoiceChatActivity.this);
                chatAdapter.notifyDataSetChanged();
            }
            // Every action closes the dialog, including ones that show their own confirmation or
            // toast.
            this.dismiss();
        }
    }

    /**
     * While true, row taps toggle selection, long presses open no dialog, and rows show
     * checkboxes. It is cleared by a completed bulk delete or the back key.
     */
    boolean multiDeleteMode = false;

    /**
     * Deletes every row whose isMultiDel is set, after confirmation. No selection shows a toast
     * and returns, and an active playback refuses the delete as in the single-row case.
     */
    private void deleteSelectedMessages() {

        ArrayList<ChatBean> delChats = new ArrayList<ChatBean>();
        for (ChatBean cb : chatBeans) {
            if (cb.isMultiDel) {
                delChats.add(cb);
            }
        }
        if (delChats.size() < 1) {
            Toast.makeText(this, getString(R.string.text_msg_not_select), Toast.LENGTH_LONG).show();
            return;
        }
        if (!MyMediaPlayer.getInstance(getApplicationContext()).isPlaying()) {
            new ConfirmDialog(this).createDialog(getString(R.string.text_del_record), getString(R.string.btn_del), new ConfirmDialog.CallBack() {
                @Override
                public void onPositive(AlertDialog dialog) {
                    // The selection is collected again when the user confirms, so the list deleted
                    // is the one current at that moment.
                    final ArrayList<ChatBean> selectedChats = new ArrayList<ChatBean>();
                    for (ChatBean cb : chatBeans) {
                        if (cb.isMultiDel) {
                            selectedChats.add(cb);
                        }
                    }
                    LoveAroundDataBase.getInstance(VoiceChatActivity.this).deleteVoices(selectedChats, new LoveAroundDataBase.InotifyDBhasChange() {

                        public void onChange(Object... objs) {
                            // The rows are removed from memory only in the database callback, and
                            // the mode is left there as well, so a failed bulk delete keeps the
                            // user in selection mode.
                            for (ChatBean bb1 : selectedChats) {
                                chatBeans.remove(bb1);
                            }
                            multiDeleteMode = false;
                            rightText.setVisibility(View.GONE);
                            chatAdapter.notifyDataSetChanged();
                        }

                        public void err(int... erroCode) {

                        }
                    });
                    dialog.dismiss();
                }

                @Override
                public void onNegative(AlertDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            Toast.makeText(this, getString(R.string.text_cannot_del), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves multi-delete mode. A second one finishes the activity.
        if (multiDeleteMode) {
            multiDeleteMode = false;
            rightText.setVisibility(View.GONE);
            chatAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    //发送获取图片命令
    private void sendTakePictureCmd() {
        // Uses the SDK's current wearer instead of this screen's imei, so nothing is sent when
        // there is no current wearer. For device X the payload is "kt*updi*up*X*", queued with
        // CMD_UPDI.
        if (LoveSdk.getLoveSdk().getCurrentWearer() != null) {
            String content = "kt*updi*up*" + LoveSdk.getLoveSdk().getCurrentWearer().imei + "*";
            SocketManager.addCMDSendPkg(LongSocketCmd.CMD_UPDI,LoveSdk.getLoveSdk().getCurrentWearer().imei,content);
            Toast.makeText(this,getString(R.string.text_tracker_tp_hint2),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the map picker with a title. Its result arrives in onActivityResult under
     * RESULT_FOR_LOC.
     */
    private void openLocationPicker() {
        Intent intent = new Intent(this, CommonGMapActivity.class);
        Bundle b = new Bundle();
        b.putString("title", getString(R.string.text_position_sel));
        intent.putExtras(b);
        startActivityForResult(intent, RESULT_FOR_LOC);
    }

    private void openImagePicker() {
        // The target path is created before the dialog opens, and it is kept in imageFile so that
        // the camera result can send that same file later.
        imageFile = Utils.getImageFilePath(userId, System.currentTimeMillis() + "", imei);


        SelectImageDialog selectImageDialog = new SelectImageDialog(this, imageFile);
        selectImageDialog.show();
        funLayout.setVisibility(View.GONE);
    }


    /**
     * Reports page start and resume to the analytics agent. onPause reports the matching end, so
     * the two must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("R");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("R");
        MobclickAgent.onPause(this);
    }

    /**
     * Cancels this device's notification, unregisters the receiver, stops playback, and releases
     * cached thumbnails. The activity is also removed from the shared activity list it joined in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The notification id is the numeric value of the last four characters of imei. For
        // example, an imei ending in "0427" gives 427. imei must be non-null, at least four long,
        // and end in digits, or this throws.
        cancelNotification(Integer.parseInt(imei.substring(imei.length() - 4, imei.length())));
        unregisterReceiver(audioReceiver);
        MyMediaPlayer.getInstance(this, userId).stopPlaying();
        if (!this.isFinishing() && editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
            editDialog = null;
        }
        if (bitmapCache != null)
            bitmapCache.clear();
        AppUtils.activityS.remove(this);
    }

    /**
     * Nothing happens when the notification manager has not been set up yet.
     */
    void cancelNotification(int id) {
        if (NotifiMessage.mNotificationManager != null)
            NotifiMessage.mNotificationManager.cancel(id);
    }

    @Override
    public void onDialogDismissed() {

    }

    /**
     * Callback of the check dialog's listener. It sends the take-picture command.
     */
    @Override
    public void onPictureRequestConfirmed() {
        sendTakePictureCmd();
    }

    /**
     * Stores the dialog's switch under the same per-account key that onClick reads, so once it is
     * on, later taps send the command without asking.
     */
    @Override
    public void saveTakePictureSetting(boolean pictureSwitch) {
        Utils.setSharedPreferencesAll(SocketManager.context, pictureSwitch, "key_takepicture_on" + LoveSdk.getLoveSdk().getUuid(), SocketManager.loginMethod);
    }

    /**
     * Results other than RESULT_OK are ignored. The request code picks among a viewer return
     * (reload), a chosen location, a camera photo already written to imageFile, and a gallery
     * image that is copied to a new file before sending.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                chatBeans = LoveAroundDataBase.getInstance(this).loadVoicesByImei(loginName, imei);
                if (chatAdapter != null)
                    chatAdapter.notifyDataSetChanged();
            } else if (requestCode == RESULT_FOR_LOC) {
                //位置选择
                String addr = data.getStringExtra("address");
                // The picker returns the address as a string extra and the coordinates as doubles.
                // Missing coordinates read as 0.0, while a missing address makes sendLocation
                // return without sending.
                double lat = data.getExtras().getDouble("lat");
                double lon = data.getExtras().getDouble("lon");
                this.sendLocation(lat, lon, addr);
            } else if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
                // 拍照
                this.sendVoiceFile(imageFile, 2);
            } else if (requestCode == PHOTO_REQUEST_GALLERY && data != null && data.getData() != null) {
                // 选择图片
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // The gallery image is decoded and saved to a fresh path, and it is sent only when
                // saving succeeds. Any exception, such as an unreadable URI, drops the image
                // without a message.
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                    imageFile = Utils.getImageFilePath(userId, System.currentTimeMillis() + "", imei);
                    if (BitmapUtils.saveBitmapToFile(bitmap, imageFile)) {
                        this.sendVoiceFile(imageFile, 2);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs resendTimedOut on a new background thread, so the database updates do not block the
     * main thread.
     */
    final void checkTimeoutInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                resendTimedOut();
            }
        }).start();
    }

    private void resetInputState() {
    }

    /**
     * Pages the face grids held in faceViews. Each page view is added to the pager when
     * instantiated and removed when destroyed, and the page view itself serves as the page key.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return faceViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(faceViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(faceViews.get(position));
            return faceViews.get(position);
        }

    }

    public ArrayList<String> faceNames = new ArrayList<>();

    /**
     * Builds the face panel after onCreate's delay. It shows the face button only for device types
     * above 3, then builds pages, grids, dots and the pager in that order, because each step reads
     * what the previous one filled. Finally it requests the face list, and the reply arrives as
     * the emotion broadcast.
     */
    final void initFacePanel() {
        expressUtil = new ExpressUtil(this);

        facePager = (ViewPager) findViewById(R.id.vp_contains);
        pageIndicatorLayout = (LinearLayout) findViewById(R.id.iv_image);
        faceChooseLayout = (RelativeLayout) findViewById(R.id.ll_facechoose);
        addExpressButton = (TextView) findViewById(R.id.btn_chat_add_express);
        if (LoveSdk.getLoveSdk().getDeviceType(imei) > 3)
            addExpressButton.setVisibility(View.VISIBLE);
        else
            addExpressButton.setVisibility(View.GONE);
        addExpressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFacePanel();
            }
        });
        // Both animations move the panel by its own height over 50 ms: in from fully below to its
        // place, or out from its place to fully below.
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnim.setDuration(50);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        slideOutAnim.setDuration(50);
        buildFacePages();
        buildFaceGrids();
        buildPageDots();
        initFacePager();
        // Sends the stored face-list version, 1 when none is stored, so the reply can be matched
        // against what is already known.
        SocketManager.addEmotionGetPkg(Utils.getIntSharedPreferences(VoiceChatActivity.this, "key_emotion_ver", 1, SocketManager.loginMethod));

    }

    /**
     * Attaches the pages, starts on page 0 and keeps currentPage and the dots in step with swipes.
     */
    final void initFacePager() {
        facePager.setAdapter(new ViewPagerAdapter());
        currentPage = 0;
        facePager.setCurrentItem(currentPage);
        facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageSelected(int current) {
                currentPage = current;
                updatePageDots(current);
            }
        });
    }


    int currentPage = 0;

    // 创建表情个页面的 gridview 显示图标

    final void buildFaceGrids() {

        // Creates one four-column grid per page in facePages, so buildFacePages must run first.
        // The adapters are kept in faceAdapters so that the emotion broadcast can refresh the
        // first page.
        faceViews = new ArrayList<>();
        faceAdapters = new ArrayList<>();
        MyLog.d(TAG, "emojis size = " + facePages.size());
        for (int i = 0; i < facePages.size(); i++) {
            GridView gridView = new GridView(VoiceChatActivity.this);
            FaceAdapter listAdapter = new FaceAdapter(VoiceChatActivity.this, facePages.get(i));
            gridView.setAdapter(listAdapter);
            faceAdapters.add(listAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid items are face file paths, so the clicked one is sent as a face message
                    // (type 1). The pager then returns to its first page.
                    sendImageFile(new File((String) parent.getItemAtPosition(position)), 1);
                    facePager.setCurrentItem(0);
                }
            });
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(ViewUtils.dpToPx(this, 15));
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));       // 设置全透明
            // Full width with wrapped height. The cell size comes from FaceAdapter's 70 dp views.
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            faceViews.add(gridView);
        }
    }

    // 创建各表情图标所存放的图片的名字的列表

    final void buildFacePages() {
        // Recomputes the pages from scratch. With no face names no page is added, so the pager and
        // dots end up empty.
        facePages.clear();
        faceNames = expressUtil.getFaceNames();
        int dataSize = faceNames.size();
        // Page count is size/8 + 1, and each page takes up to 8 names in order. For example, 20
        // names give 20/8 + 1 = 3 pages holding 8, 8 and 4 names.
        if (dataSize > 0) {
            // 计算表情页数
            for (int pagenum = 0; pagenum < dataSize / PAGE_COUNTS + PAGE_NUMS - 1; pagenum++) {
                List<String> allPageNames = new ArrayList<String>();
                // Takes a full page of 8, or whatever remains. For page 2 of 20 names: 20 - 16 =
                // 4, which is under 8, so 4.
                int fixCount = dataSize - PAGE_COUNTS * pagenum > PAGE_COUNTS ? PAGE_COUNTS : dataSize - PAGE_COUNTS * pagenum;
                for (int i = 0; i < fixCount; i++) {
                    allPageNames.add(faceNames.get(pagenum * PAGE_COUNTS + i));
                }
                facePages.add(allPageNames);
            }
        }
    }

    // 制作页面指示小圆点

    final void buildPageDots() {
        // Adds one 8 px dot with 10 px side margins per face page. The first dot is red and the
        // rest grey, matching initFacePager starting on page 0.
        pageDots = new ArrayList<>();
        for (int i = 0; i < faceViews.size(); i++) {
            ImageView imageView = new ImageView(VoiceChatActivity.this);
            imageView.setBackgroundResource(R.drawable.page_point_red);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            pageIndicatorLayout.addView(imageView, layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.page_point_red);
            } else {
                imageView.setBackgroundResource(R.drawable.page_point_gray);
            }
            pageDots.add(imageView);
        }
    }
    
    /**
     * Exactly one dot, the one at ind, is red afterwards. An index beyond the dots leaves them all
     * grey.
     */
    public void updatePageDots(int ind){
        for (int i = 0; i < pageDots.size(); i++) {
            if (ind == i) {
                pageDots.get(i).setBackgroundResource(R.drawable.page_point_red);
            } else {
                pageDots.get(i).setBackgroundResource(R.drawable.page_point_gray);
            }
        }
    }

    /**
     * Shows or hides the face panel. When it opens, the list is scrolled to its end after 50 ms,
     * once the panel has taken its space, so the newest message stays visible above it.
     */
    public void toggleFacePanel() {
        if (faceChooseLayout.isShown())
            faceChooseLayout.setVisibility(View.GONE);
        else {
            faceChooseLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatListView.setSelection(chatAdapter.getCount());
                }
            }, 50);//延时
            if (!keyboardVisible)
                resetInputState();
        }
    }

    /**
     * Face names split into pages of PAGE_COUNTS. It is filled by buildFacePages and read by
     * buildFaceGrids.
     */
    private List<List<String>> facePages=new ArrayList<>();  // 每页表情名称的集合

    /**
     * Serves one page of face names to a grid. Each item is the name string itself, which the
     * grid's click listener turns into a File to send.
     */
    public class FaceAdapter extends BaseAdapter {

        private String logTag = "FaceAdapter";
        public int faceStyle = 1;
        private Context mContext;
        private List<String> resources;

        public FaceAdapter(Context context, List<String> list) {
            this.mContext = context;
            this.resources = list;
        }

        @Override
        public int getCount() {
            return resources.size();
        }

        @Override
        public Object getItem(int i) {
            return resources.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled ImageView when one is given. A name that ExpressUtil cannot resolve
         * leaves whatever image the recycled view last showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imgMain;
            if (convertView == null) {
                imgMain = new ImageView(mContext);
                imgMain.setLayoutParams(new AbsListView.LayoutParams(ViewUtils.dpToPx(VoiceChatActivity.this,70), ViewUtils.dpToPx(VoiceChatActivity.this,70)));
                imgMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imgMain = (ImageView) convertView;
            }
            if (ExpressUtil.getFaceImage(resources.get(position)) != null)
                imgMain.setImageBitmap(ExpressUtil.getFaceImage(resources.get(position)));
            return imgMain;
        }
    }

    /**
     * Orders names with String.compareTo, that is by UTF-16 code units, so uppercase letters sort
     * before lowercase and no locale rules apply.
     */
    public class PinyinComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            return compareNames(o1, o2);
        }

        public int compareNames(String names, String names2) {
            return names.compareTo(names2);
        }
    }


}
