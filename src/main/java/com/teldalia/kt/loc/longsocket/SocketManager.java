/*
 * Keeps one long-lived TCP or TLS connection to the tracker server. loop calls reconnect, which
 * opens the socket and writes a ConnectReq itself, then processPackets, which decodes incoming
 * packets, lets each respond against this manager and queues any reply. onConnected starts a
 * Writer thread that drains the static outQ, sending a PingReq after each idle period, and a Delay
 * thread that runs DelayTimeBean timeouts as they expire. The static add...Pkg methods only build
 * requests and put them on outQ, which reconnect clears. Voice, image and position messages pass
 * through FACTORY_VOICE as numbered chunks.
 */
package com.teldalia.kt.loc.longsocket;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AlarmRing;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.InsurancePolicy;
import com.teldalia.kt.loc.data.LocationAlertData;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.NewLocalertTimeData;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.RecordVoice;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.data.response.AutoPowerResponseData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.protocol.ActivityAmountGetReq;
import com.teldalia.kt.loc.longsocket.protocol.ActivityAmountGetRes;
import com.teldalia.kt.loc.longsocket.protocol.ActivityTargetGetReq;
import com.teldalia.kt.loc.longsocket.protocol.ActivityTargetGetRes;
import com.teldalia.kt.loc.longsocket.protocol.ActivityTargetSetReq;
import com.teldalia.kt.loc.longsocket.protocol.ActivityTargetSetRes;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaDelReq;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaDelRes;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaEnableSetReq;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaEnableSetRes;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaGetReq;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaGetRes;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaPush;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaSetReq;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaSetRes;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.AlertAreaUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgEndReq;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgEndRes;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgPush;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgReadReq;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgReadRes;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgRequestReq;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgRequestRes;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgSendReq;
import com.teldalia.kt.loc.longsocket.protocol.AudioMsgSendRes;
import com.teldalia.kt.loc.longsocket.protocol.BindCodeGetReq;
import com.teldalia.kt.loc.longsocket.protocol.BindCodeGetRes;
import com.teldalia.kt.loc.longsocket.protocol.CTTSPush;
import com.teldalia.kt.loc.longsocket.protocol.CTTSQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.CTTSQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.CTTSSetReq;
import com.teldalia.kt.loc.longsocket.protocol.CTTSSetRes;
import com.teldalia.kt.loc.longsocket.protocol.ChangePasswordReq;
import com.teldalia.kt.loc.longsocket.protocol.ChangePasswordRsp;
import com.teldalia.kt.loc.longsocket.protocol.ConnectReq;
import com.teldalia.kt.loc.longsocket.protocol.ConnectRes;
import com.teldalia.kt.loc.longsocket.protocol.DynamicCodeGetReq;
import com.teldalia.kt.loc.longsocket.protocol.DynamicCodeGetRes;
import com.teldalia.kt.loc.longsocket.protocol.EmotionGetReq;
import com.teldalia.kt.loc.longsocket.protocol.EmotionGetRes;
import com.teldalia.kt.loc.longsocket.protocol.FamilyNumbersQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.FamilyNumbersQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.FamilyNumbersSetReq;
import com.teldalia.kt.loc.longsocket.protocol.FamilyNumbersSetRes;
import com.teldalia.kt.loc.longsocket.protocol.FeedbackCreateReq;
import com.teldalia.kt.loc.longsocket.protocol.FeedbackCreateRes;
import com.teldalia.kt.loc.longsocket.protocol.GameSetReq;
import com.teldalia.kt.loc.longsocket.protocol.GameSetRes;
import com.teldalia.kt.loc.longsocket.protocol.GameStatusPush;
import com.teldalia.kt.loc.longsocket.protocol.InsurancePolicyCheckReq;
import com.teldalia.kt.loc.longsocket.protocol.InsurancePolicyCheckRes;
import com.teldalia.kt.loc.longsocket.protocol.InsurancePolicyCreateReq;
import com.teldalia.kt.loc.longsocket.protocol.InsurancePolicyCreateRes;
import com.teldalia.kt.loc.longsocket.protocol.InsurancePolicyDelReq;
import com.teldalia.kt.loc.longsocket.protocol.InsurancePolicyDelRes;
import com.teldalia.kt.loc.longsocket.protocol.KotPush;
import com.teldalia.kt.loc.longsocket.protocol.LocAlertQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.LocAlertQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.LocAlertSetReq;
import com.teldalia.kt.loc.longsocket.protocol.LocAlertSetRes;
import com.teldalia.kt.loc.longsocket.protocol.LocAlertUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.LocAlertUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkDelReq;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkDelRes;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkSetReq;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkSetRes;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.LocMarkUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.NewFamilyNumbersPush;
import com.teldalia.kt.loc.longsocket.protocol.NewFamilyNumbersQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.NewFamilyNumbersQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.NewFamilyNumbersSetReq;
import com.teldalia.kt.loc.longsocket.protocol.NewFamilyNumbersSetRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertDelReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertDelRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertLogPush;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertLogSetReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertLogSetRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertSetReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertSetRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertTimeDelReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertTimeDelRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertTimeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertTimeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertTimeUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertTimeUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.NewLocAlertUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.OperationPush;
import com.teldalia.kt.loc.longsocket.protocol.OperationSendReq;
import com.teldalia.kt.loc.longsocket.protocol.OperationSendRes;
import com.teldalia.kt.loc.longsocket.protocol.Packet;
import com.teldalia.kt.loc.longsocket.protocol.PingReq;
import com.teldalia.kt.loc.longsocket.protocol.PingRes;
import com.teldalia.kt.loc.longsocket.protocol.QuietTimePush;
import com.teldalia.kt.loc.longsocket.protocol.QuietTimeQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.QuietTimeQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.QuietTimeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.QuietTimeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.RestSetReq;
import com.teldalia.kt.loc.longsocket.protocol.RestSetRes;
import com.teldalia.kt.loc.longsocket.protocol.StoryTellerMemberReq;
import com.teldalia.kt.loc.longsocket.protocol.StoryTellerMemberRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAlarmRingPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAlarmRingQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAlarmRingQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAlarmRingSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAlarmRingSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoAnswerPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoAnswerSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoAnswerSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoPowerPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoPowerQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoPowerQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoPowerSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerAutoPowerSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerBluFriendsDelReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerBluFriendsDelRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerBluFriendsPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerBluFriendsQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerBluFriendsQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerBluFriendsUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerBluFriendsUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerCMDSendReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerCMDSendRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerConnectModePush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerConnectModeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerConnectModeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerEventPushRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerForbidTimePush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerForbidTimeQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerForbidTimeQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerForbidTimeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerForbidTimeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerGetAllReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerGetAllRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerHistoryGetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerHistoryGetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerInfoGetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerInfoGetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLDGetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLDGetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLDPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLocSMSPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLocSMSSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLocSMSSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLocUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerLocUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerNoticePush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerRealTimePosReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerRelationQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerRelationQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerRingModePush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerRingModeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerRingModeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerShutdownPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerSimChangedPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerTariffPushRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerTariffQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerTariffQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerTimeModePush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerTimeModeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerTimeModeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWhiteListPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWhiteListSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWhiteListSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiGetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiGetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiLocQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiLocQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiLocReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWifiLocRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWishesGetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWishesGetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWishesPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeHVPush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeHVQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeHVQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeHVSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeHVSetRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModePush;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.TrackerWorkModeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerAddReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerAddRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerAdminChangeReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerAdminChangeRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerAvatarGetReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerAvatarGetRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerAvatarUploadReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerAvatarUploadRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerBoundGetReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerBoundGetRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerBoundPush;
import com.teldalia.kt.loc.longsocket.protocol.WearerDelReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerDelRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerParaPush;
import com.teldalia.kt.loc.longsocket.protocol.WearerParaQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerParaQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerParaSetReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerParaSetRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerQueryReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerQueryRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerTimeSetReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerTimeSetRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerUnbindReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerUnbindRes;
import com.teldalia.kt.loc.longsocket.protocol.WearerUpdateReq;
import com.teldalia.kt.loc.longsocket.protocol.WearerUpdateRes;
import com.teldalia.kt.loc.longsocket.protocol.WifiConnectSetReq;
import com.teldalia.kt.loc.longsocket.protocol.WifiConnectSetRes;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.DES;
import com.teldalia.kt.utils.Encrypt;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@SuppressLint("DefaultLocale")
/**
 * socket连接通讯控制类
 */
public class SocketManager {
	public static final int MAX_RECONNECT = 100;// 最大重连数
	/**
	 * Idle time of the writer. When no packet arrives on outQ within currentKeepAliveTime (60 000
	 * ms by default), sending writes a PingReq as a heartbeat.
	 */
	public static final int KEEP_ALIVE = 60 * 1000;// 发心跳时间
	/**
	 * Read timeout set on every socket. processPackets counts each expiry, so with mTryCount 3 a
	 * silent server is given four timeouts, 4 × 90 s = 360 s, before the connection is dropped and
	 * rebuilt.
	 */
	public static final int SO_TIMEOUT = 90 * 1000;// 接收超时时间

	public static final int PORT = Utils.LONG_SOCKET_POOT;// 端口

	/**
	 * This is the poll timeout that sending actually uses. It is a static non-final field, so it
	 * can be changed at run time and the next poll picks the new value up.
	 */
	public static int currentKeepAliveTime = KEEP_ALIVE;
	/**
	 * Number of consecutive read timeouts tolerated. The reader gives up only when its count
	 * exceeds this value, which takes mTryCount + 1 timeouts in a row.
	 */
	public static int mTryCount = 3;// 读取超时重试次数
	/**
	 * Shared by all instances and set by each constructor. Every preference read, broadcast,
	 * receiver registration and database call in this class goes through it.
	 */
	public static Context context;
	/** 响应Handler */
	public static Handler rspHandler = null;
	/** 当前连接重试次数 */
	private volatile int reconnectCount = 0;
	/** 上次尝试连接时间 */
	private volatile long lastReconnect;

	/** 语音包缓存,key=通道标识+语音ID */
	public static final Map<String, RecordVoice> FACTORY_VOICE = new TreeMap<String, RecordVoice>();
	/** 发送包队列 */
	protected static final BlockingQueue<Packet> outQ = new LinkedBlockingQueue<Packet>();
	/** 延时发送包队列 */
	protected static final DelayQueue<DelayTimeBean> DELAY_QUEUE = new DelayQueue<DelayTimeBean>();
	/** 连接对象 */
	private volatile Socket socket;
	/** 读取对象 */
	private volatile InputStream is;
	/** 写出对象 */
	private volatile OutputStream os;
	/** 写线程 */
	private volatile Thread writeThread;

	/** 延迟包处理线程 */
	private volatile Thread delayThread;
	/** 当前对象是否运行标志 */
	public static AtomicBoolean isRunning = null;
	/** 当前连接是否可用 */
	public static final AtomicBoolean isConnected = new AtomicBoolean(false);
	/** 控制循环是否结束标志 */
	public static boolean enableConn = true;
	/** 成功码 */
	public static final int CODE_OK = 0;

	/** 错误码 */
	public static final int CODE_ERR = 1;
	/**
	 * Text forms of CODE_OK (0) and CODE_ERR (1).
	 */
	public static final String STR_CODE_OK = "0";
	public static final String STR_CODE_ERR = "1";
	public static final String STR_CODE_NOFOUNT_ERR = "E105";
	/** 用户密码错误编码 */
	public static final String STR_CODE_PASSERR = "E108";
	/** 服务器发生错误码 */
	public static final String STR_CODE_SERVER_ERR = "E500";
	public static final String STR_CODE_NOT_LINE = "W001";
	public static final String TAG = "SocketManager";
	/** 发送通道编号标识 */
	public static final String SEND_VOICE = "S";
	/** 接收通道编号标识 */
	public static final String RECEIVE_VOICE = "R";
	public static final String SEND_VOICE_GOUP_ID = "SG";
	/** 目标Id前缀 */
	public static final String TARGET_ID_TITILE = "T";
	public static final int CODE_NOT_LINE = 2;
	public static final String STR_NOT_ONLINE = "2";
	public static final String STR_SMS_NOT_ONLINE = "SGIP:24";

	/** 是否使用SSL连接 */
	private boolean isSupportSSL = true;
	/** 登录方式 */
	public static int loginMethod = 0;
	public static int frequenceTime = 8 * 60 * 1000;

	/**
	 * loop compares this address with Utils.KT_HOSTS to pick the next server after a timeout. A
	 * successful login stores it under key_abardeen.
	 */
	private String host;
	/**
	 * Fixed per instance; the four-argument constructor passes PORT.
	 */
	private final int port;
	/**
	 * Sentinel packet that is never written (sending skips it). It is compared by identity, both
	 * as "no reply" from respond and as the wake-up marker for the writer queue.
	 */
	public static final Packet NULL_PACKET = new Packet("") {
		@Override
		protected Packet dup() {
			// Returning the same instance means any copy is still NULL_PACKET itself, so the
			// identity checks in processPackets and sending keep holding.
			return this;
		}
	};

	/** 包映射,key=指令 */
	public static final Map<String, Packet> PACKET_FACTORY = new TreeMap<String, Packet>();

	// 指令与包类型的映射
	static {
		// Each command string maps to one packet instance of the type that handles it. Requests
		// and their R_-prefixed replies are mostly registered in adjacent pairs, while server
		// pushes use a P_ prefix or bare names such as KOT, TLD and PAU.
		PACKET_FACTORY.put("REQ", new ConnectReq());
		PACKET_FACTORY.put("ARE", new ConnectRes());
		// Both heartbeat types use the same empty command key. TreeMap keeps one value per key, so
		// the second put replaces the first and PingRes remains under that key.
		PACKET_FACTORY.put("", new PingReq());
		PACKET_FACTORY.put("", new PingRes());
		PACKET_FACTORY.put("U_PASSWORD", new ChangePasswordReq());
		PACKET_FACTORY.put("R_U_PASSWORD", new ChangePasswordRsp());
		PACKET_FACTORY.put("S_FN", new FamilyNumbersSetReq());
		PACKET_FACTORY.put("R_S_FN", new FamilyNumbersSetRes());
		PACKET_FACTORY.put("Q_FN", new FamilyNumbersQueryReq());
		PACKET_FACTORY.put("R_Q_FN", new FamilyNumbersQueryRes());
		PACKET_FACTORY.put("S_FN_EX", new NewFamilyNumbersSetReq());
		PACKET_FACTORY.put("R_S_FN_EX", new NewFamilyNumbersSetRes());
		PACKET_FACTORY.put("Q_FN_EX", new NewFamilyNumbersQueryReq());
		PACKET_FACTORY.put("R_Q_FN_EX", new NewFamilyNumbersQueryRes());
		PACKET_FACTORY.put("P_FN_EX", new NewFamilyNumbersPush());
		PACKET_FACTORY.put("S_MUTE_RANGE", new QuietTimeSetReq());
		PACKET_FACTORY.put("R_S_MUTE_RANGE", new QuietTimeSetRes());
		PACKET_FACTORY.put("Q_MUTE_RANGE", new QuietTimeQueryReq());
		PACKET_FACTORY.put("R_Q_MUTE_RANGE", new QuietTimeQueryRes());
		PACKET_FACTORY.put("P_MUTE_RANGE", new QuietTimePush());
		PACKET_FACTORY.put("R_S_FORBID_RANGE", new TrackerForbidTimeSetRes());
		PACKET_FACTORY.put("R_Q_FORBID_RANGE", new TrackerForbidTimeQueryRes());
		PACKET_FACTORY.put("P_FORBID_RANGE", new TrackerForbidTimePush());
		PACKET_FACTORY.put("S_TC", new WearerParaSetReq());
		PACKET_FACTORY.put("R_S_TC", new WearerParaSetRes());
		PACKET_FACTORY.put("Q_TC", new WearerParaQueryReq());
		PACKET_FACTORY.put("R_Q_TC", new WearerParaQueryRes());
		PACKET_FACTORY.put("P_TC", new WearerParaPush());
		PACKET_FACTORY.put("S_OP", new OperationSendReq());
		PACKET_FACTORY.put("R_S_OP", new OperationSendRes());
		PACKET_FACTORY.put("P_ALERT_MSG", new OperationPush());
		PACKET_FACTORY.put("S_DATETIME", new WearerTimeSetReq());
		PACKET_FACTORY.put("R_S_DATETIME", new WearerTimeSetRes());
		PACKET_FACTORY.put("G_BINDING_VALIDATION_CODE", new BindCodeGetReq());
		PACKET_FACTORY.put("R_G_BINDING_VALIDATION_CODE", new BindCodeGetRes());
		PACKET_FACTORY.put("G_TRACKER_VALIDATION_CODE", new DynamicCodeGetReq());
		PACKET_FACTORY.put("R_G_TRACKER_VALIDATION_CODE", new DynamicCodeGetRes());
		PACKET_FACTORY.put("C_WEARER", new WearerAddReq());
		PACKET_FACTORY.put("R_C_WEARER", new WearerAddRes());
		PACKET_FACTORY.put("U_WEARER", new WearerUpdateReq());
		PACKET_FACTORY.put("R_U_WEARER", new WearerUpdateRes());
		PACKET_FACTORY.put("D_WEARER", new WearerDelReq());
		PACKET_FACTORY.put("R_D_WEARER", new WearerDelRes());
		PACKET_FACTORY.put("Q_WEARER", new WearerQueryReq());
		PACKET_FACTORY.put("R_Q_WEARER", new WearerQueryRes());
		PACKET_FACTORY.put("C_WEARER_AVATAR", new WearerAvatarUploadReq());
		PACKET_FACTORY.put("R_C_WEARER_AVATAR", new WearerAvatarUploadRes());
		PACKET_FACTORY.put("G_WEARER_AVATAR", new WearerAvatarGetReq());
		PACKET_FACTORY.put("R_G_WEARER_AVATAR", new WearerAvatarGetRes());
		PACKET_FACTORY.put("C_ALERT_AREA", new AlertAreaSetReq());
		PACKET_FACTORY.put("R_C_ALERT_AREA", new AlertAreaSetRes());
		PACKET_FACTORY.put("G_ALERT_AREA", new AlertAreaGetReq());
		PACKET_FACTORY.put("R_G_ALERT_AREA", new AlertAreaGetRes());
		PACKET_FACTORY.put("D_ALERT_AREA", new AlertAreaDelReq());
		PACKET_FACTORY.put("R_D_ALERT_AREA", new AlertAreaDelRes());
		PACKET_FACTORY.put("P_ALERT", new AlertAreaPush());
		PACKET_FACTORY.put("R_ENABLE_ALERT_AREA", new AlertAreaEnableSetRes());
		PACKET_FACTORY.put("S_ACT_CFG", new ActivityTargetSetReq());
		PACKET_FACTORY.put("R_S_ACT_CFG", new ActivityTargetSetRes());
		PACKET_FACTORY.put("G_DAILY_ACTIVITY", new ActivityTargetGetReq());
		PACKET_FACTORY.put("R_G_ACT_CFG", new ActivityAmountGetRes());
		PACKET_FACTORY.put("G_ACT_CFG", new ActivityAmountGetReq());
		PACKET_FACTORY.put("R_G_DAILY_ACTIVITY", new ActivityTargetGetRes());
		PACKET_FACTORY.put("C_LOC_MARK", new LocMarkSetReq());
		PACKET_FACTORY.put("R_C_LOC_MARK", new LocMarkSetRes());
		PACKET_FACTORY.put("U_LOC_MARK", new LocMarkUpdateReq());
		PACKET_FACTORY.put("R_U_LOC_MARK", new LocMarkUpdateRes());
		PACKET_FACTORY.put("D_LOC_MARK", new LocMarkDelReq());
		PACKET_FACTORY.put("R_D_LOC_MARK", new LocMarkDelRes());
		PACKET_FACTORY.put("Q_LOC_MARK", new LocMarkQueryReq());
		PACKET_FACTORY.put("R_Q_LOC_MARK", new LocMarkQueryRes());
		PACKET_FACTORY.put("C_INSURANCE_POLICY", new InsurancePolicyCreateReq());
		PACKET_FACTORY.put("R_C_INSURANCE_POLICY", new InsurancePolicyCreateRes());
		PACKET_FACTORY.put("D_INSURANCE_POLICY", new InsurancePolicyDelReq());
		PACKET_FACTORY.put("R_D_INSURANCE_POLICY", new InsurancePolicyDelRes());
		PACKET_FACTORY.put("CHECK_INSURANCE_INFO", new InsurancePolicyCheckReq());
		PACKET_FACTORY.put("R_CHECK_INSURANCE_INFO", new InsurancePolicyCheckRes());
		PACKET_FACTORY.put("C_FEEDBACK", new FeedbackCreateReq());
		PACKET_FACTORY.put("R_C_FEEDBACK", new FeedbackCreateRes());
		PACKET_FACTORY.put("G_TRACKER_WIFI", new TrackerWifiGetReq());
		PACKET_FACTORY.put("R_G_TRACKER_WIFI", new TrackerWifiGetRes());
		PACKET_FACTORY.put("P_TE", new TrackerEventPushRes());
		PACKET_FACTORY.put("TLD", new TrackerLDPush());
		PACKET_FACTORY.put("Q_TLD", new TrackerLDGetReq());
		PACKET_FACTORY.put("R_Q_TLD", new TrackerLDGetRes());
		PACKET_FACTORY.put("Q_TLL", new TrackerGetAllReq());
		PACKET_FACTORY.put("R_Q_TLL", new TrackerGetAllRes());
		PACKET_FACTORY.put("Q_LOCATION", new TrackerHistoryGetReq());
		PACKET_FACTORY.put("R_Q_LOCATION", new TrackerHistoryGetRes());
		PACKET_FACTORY.put("KOT", new KotPush());
		PACKET_FACTORY.put("SAU", new AudioMsgSendReq());
		PACKET_FACTORY.put("R_SAU", new AudioMsgSendRes());
		PACKET_FACTORY.put("PAU", new AudioMsgPush());
		PACKET_FACTORY.put("ARD", new AudioMsgReadReq());
		PACKET_FACTORY.put("R_ARD", new AudioMsgReadRes());
		PACKET_FACTORY.put("RAU", new AudioMsgRequestReq());
		PACKET_FACTORY.put("ARA", new AudioMsgRequestRes());
		PACKET_FACTORY.put("SAE", new AudioMsgEndReq());
		PACKET_FACTORY.put("ASA", new AudioMsgEndRes());
		PACKET_FACTORY.put("R_U_TRACKER_LOCATION", new TrackerLocUpdateRes());
		PACKET_FACTORY.put("R_SET_GAME", new GameSetRes());
		PACKET_FACTORY.put("SEND_GAME_STATUS", new GameStatusPush());
		PACKET_FACTORY.put("U_WIFI_LOCATION", new TrackerWifiLocReq());
		PACKET_FACTORY.put("R_U_WIFI_LOCATION", new TrackerWifiLocRes());
		PACKET_FACTORY.put("Q_WIFI_LOCATION", new TrackerWifiLocQueryReq());
		PACKET_FACTORY.put("R_Q_WIFI_LOCATION", new TrackerWifiLocQueryRes());
		PACKET_FACTORY.put("U_ALERT_AREA", new AlertAreaUpdateReq());
		PACKET_FACTORY.put("R_U_ALERT_AREA", new AlertAreaUpdateRes());
		// These three keys were already registered with LocMark request types above. Each put here
		// replaces that entry, so C_LOC_MARK, U_LOC_MARK and Q_LOC_MARK end up mapped to the
		// LocAlert request types.
		PACKET_FACTORY.put("C_LOC_MARK", new LocAlertSetReq());
		PACKET_FACTORY.put("R_C_JXTX", new LocAlertSetRes());
		PACKET_FACTORY.put("U_LOC_MARK", new LocAlertUpdateReq());
		PACKET_FACTORY.put("R_U_JXTX", new LocAlertUpdateRes());
		PACKET_FACTORY.put("Q_LOC_MARK", new LocAlertQueryReq());
		PACKET_FACTORY.put("R_Q_JXTX", new LocAlertQueryRes());
		PACKET_FACTORY.put("ACM", new TrackerCMDSendRes());
		PACKET_FACTORY.put("Q_TARIFFS", new TrackerTariffQueryReq());
		PACKET_FACTORY.put("R_Q_TARIFFS", new TrackerTariffQueryRes());
		PACKET_FACTORY.put("P_TARIFFS", new TrackerTariffPushRes());
		PACKET_FACTORY.put("S_SMS_LOC", new TrackerLocSMSSetReq());
		PACKET_FACTORY.put("R_S_SMS_LOC", new TrackerLocSMSSetRes());
		PACKET_FACTORY.put("P_SMS_LOC", new TrackerLocSMSPush());
		PACKET_FACTORY.put("S_WORK_MODE", new TrackerWorkModeSetReq());
		PACKET_FACTORY.put("R_S_WORK_MODE", new TrackerWorkModeSetRes());
		PACKET_FACTORY.put("Q_WORK_MODE", new TrackerWorkModeQueryReq());
		PACKET_FACTORY.put("R_Q_WORK_MODE", new TrackerWorkModeQueryRes());
		PACKET_FACTORY.put("P_WORK_MODE", new TrackerWorkModePush());
		PACKET_FACTORY.put("R_S_WORK_MODE_HV", new TrackerWorkModeHVSetRes());
		PACKET_FACTORY.put("R_Q_WORK_MODE_HV", new TrackerWorkModeHVQueryRes());
		PACKET_FACTORY.put("P_WORK_MODE_HV", new TrackerWorkModeHVPush());
		PACKET_FACTORY.put("RESET_TRACKER", new RestSetReq());
		PACKET_FACTORY.put("R_RESET_TRACKER", new RestSetRes());
		PACKET_FACTORY.put("Q_FRI", new TrackerBluFriendsQueryReq());
		PACKET_FACTORY.put("R_Q_FRI", new TrackerBluFriendsQueryRes());
		PACKET_FACTORY.put("U_FRI", new TrackerBluFriendsUpdateReq());
		PACKET_FACTORY.put("R_U_FRI", new TrackerBluFriendsUpdateRes());
		PACKET_FACTORY.put("D_FRI", new TrackerBluFriendsDelReq());
		PACKET_FACTORY.put("R_D_FRI", new TrackerBluFriendsDelRes());
		PACKET_FACTORY.put("P_FRI", new TrackerBluFriendsPush());
		PACKET_FACTORY.put("G_TRACKER_INFO", new TrackerRelationQueryReq());
		PACKET_FACTORY.put("R_G_TRACKER_INFO", new TrackerRelationQueryRes());
		PACKET_FACTORY.put("R_Q_TRACKER_INFO", new TrackerInfoGetRes());
		PACKET_FACTORY.put("R_S_RING_MODE", new TrackerRingModeSetRes());
		PACKET_FACTORY.put("P_RI", new TrackerRingModePush());
		PACKET_FACTORY.put("R_S_CONNECT_MODE", new TrackerConnectModeSetRes());
		PACKET_FACTORY.put("P_CM", new TrackerConnectModePush());
		PACKET_FACTORY.put("R_GET_ALL_EMOTICON", new EmotionGetRes());
		PACKET_FACTORY.put("R_S_AUTO_ANSWER", new TrackerAutoAnswerSetRes());
		PACKET_FACTORY.put("P_AA", new TrackerAutoAnswerPush());
		PACKET_FACTORY.put("R_E_WL", new TrackerWhiteListSetRes());
		PACKET_FACTORY.put("P_E_WL", new TrackerWhiteListPush());
		PACKET_FACTORY.put("TRACKER_CHANGED_SIM", new TrackerSimChangedPush());
		PACKET_FACTORY.put("C_LOCATION_INFO", new NewLocAlertSetReq());
		PACKET_FACTORY.put("R_C_LOCATION_INFO", new NewLocAlertSetRes());
		PACKET_FACTORY.put("Q_LOCATION_DATA", new NewLocAlertQueryReq());
		PACKET_FACTORY.put("R_Q_LOCATION_DATA", new NewLocAlertQueryRes());
		PACKET_FACTORY.put("U_LOCATION_INFO", new NewLocAlertUpdateReq());
		PACKET_FACTORY.put("R_U_LOCATION_INFO", new NewLocAlertUpdateRes());
		PACKET_FACTORY.put("C_LOCATION_TIMES", new NewLocAlertTimeSetReq());
		PACKET_FACTORY.put("R_C_LOCATION_TIMES", new NewLocAlertTimeSetRes());
		PACKET_FACTORY.put("U_LOCATION_TIMES", new NewLocAlertTimeUpdateReq());
		PACKET_FACTORY.put("R_U_LOCATION_TIMES", new NewLocAlertTimeUpdateRes());
		PACKET_FACTORY.put("D_LOCATION_INFO", new NewLocAlertDelReq());
		PACKET_FACTORY.put("R_D_LOCATION_INFO", new NewLocAlertDelRes());
		PACKET_FACTORY.put("D_LOCATION_TIMES", new NewLocAlertTimeDelReq());
		PACKET_FACTORY.put("R_D_LOCATION_TIMES", new NewLocAlertTimeDelRes());
		PACKET_FACTORY.put("P_HS", new NewLocAlertLogPush());
		PACKET_FACTORY.put("C_PUSH_MESSAGE_HIS", new NewLocAlertLogSetReq());
		PACKET_FACTORY.put("R_C_PUSH_MESSAGE_HIS", new NewLocAlertLogSetRes());
		PACKET_FACTORY.put("R_WEARER_GET_ALL_BINDINGS", new WearerBoundGetRes());
		PACKET_FACTORY.put("R_WEARER_CHANGE_ADMIN", new WearerAdminChangeRes());
		PACKET_FACTORY.put("R_WEARER_ADMIN_DELETE", new WearerUnbindRes());
		PACKET_FACTORY.put("P_WADC", new WearerBoundPush());
		PACKET_FACTORY.put("P_TSTP", new TrackerShutdownPush());
		PACKET_FACTORY.put("R_SET_TIME_MODE", new TrackerTimeModeSetRes());
		PACKET_FACTORY.put("P_TM", new TrackerTimeModePush());
		PACKET_FACTORY.put("P_ALARM_RING", new TrackerAlarmRingPush());
		PACKET_FACTORY.put("R_S_ALARM_RING", new TrackerAlarmRingSetRes());
		PACKET_FACTORY.put("R_Q_ALARM_RING", new TrackerAlarmRingQueryRes());
		PACKET_FACTORY.put("P_CTTS", new CTTSPush());
		PACKET_FACTORY.put("R_MS_CTTS", new CTTSSetRes());
		PACKET_FACTORY.put("R_MG_ALL_CTTS", new CTTSQueryRes());
		PACKET_FACTORY.put("R_Q_WISHES", new TrackerWishesGetRes());
		PACKET_FACTORY.put("P_WISHES", new TrackerWishesPush());
		PACKET_FACTORY.put("R_C_TELLER_MEMBER", new StoryTellerMemberRes());
		PACKET_FACTORY.put("S_AUTO_POWER", new TrackerAutoPowerSetReq());
		PACKET_FACTORY.put("R_S_AUTO_POWER", new TrackerAutoPowerSetRes());
		PACKET_FACTORY.put("MQ_AUTO_POWER", new TrackerAutoPowerQueryReq());
		PACKET_FACTORY.put("R_MQ_AUTO_POWER", new TrackerAutoPowerQueryRes());
		PACKET_FACTORY.put("P_AUTO_POWER", new TrackerAutoPowerPush());
		PACKET_FACTORY.put("M_SET_WIFI", new WifiConnectSetReq());
		PACKET_FACTORY.put("R_M_SET_WIFI", new WifiConnectSetRes());
		PACKET_FACTORY.put("P_TRACKER_NOTICE_TO_MEMBER", new TrackerNoticePush());
	}

	// 收到kot的封包
	public void onKot(final String message) {
		// Once a KOT push arrives, automatic reconnecting is switched off. The socket is ended,
		// the exit state is saved and the uuid is cleared before the retry thread below starts.
		// That thread only runs while enableConn, which is cleared here, so the kick notice (the
		// kot broadcast, shown as the kicked dialog) is sent once below.
		enableConn = false;// 设置不再重连
		AppUtils.removeAllActivitys();
		Utils.setSharedPreferencesAll(context, true, "key_kot",
				loginMethod);
		PreferenceUtil.setExitState(context, true);
		isRunning.set(false);
		isConnected.set(false);
		LoveSdk.endSocket(context);
		LoveSdk.getLoveSdk().setUuid("");// 清空uuid
		SendBroadcasts.sendConnectFailure(context, message);

		// The retry thread's outer loop runs only while enableConn is true. With no network it
		// sleeps 60 s per round. Once a network is seen, it broadcasts the failure, waits up to 55
		// s, calls loop at most once and then leaves.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 循环检查网络，没有网络60秒重试一次
				long time = 60 * 1000;
				while (enableConn) {
					if (SocketUtils.hasNetwork(context)) {

						try {
							SendBroadcasts.sendConnectFailure(context, message);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						// 有网络后每10秒检查一次，第6次时再提示一次并等待5秒
						int count = (int) (time / (10 * 1000));
						int singleTime = 0;
						while (count-- > 0 && enableConn) {
							singleTime++;
							if (singleTime % 6 == 0) {
								try {
									SendBroadcasts.sendConnectFailure(context, message);
								} catch (Throwable e) {
									e.printStackTrace();
								}
								try {
									Thread.sleep(5 * 1000);
								} catch (InterruptedException e) {
									break;
								}
								break;
							} else {
								try {
									Thread.sleep(10 * 1000);
								} catch (InterruptedException e) {
									break;
								}
							}
						}
						// The flag is checked again because the wait may have lasted almost a
						// minute. loop runs on this same thread and blocks it until connecting
						// stops.
						if (enableConn) {
							// 重新连接
							loop();
						}
						// Leaves the outer loop after the single attempt, whether or not loop was
						// entered.
						break;
					} else {// 设置间隔60秒
						try {
							Thread.sleep(time);
						} catch (InterruptedException e) {
							break;
						}

					}
				}
			}
		}).start();
	}

	/**
	 * Runs on the calling thread until enableConn is false or a stop condition breaks out. Each
	 * round calls reconnect; if that returns normally, it unlocks via SocketUtils and hands the
	 * thread to processPackets until the reader stops. Every failure except interruption and loss
	 * of network leaves isRunning false and goes round again, so the 5 s spacing in reconnect
	 * throttles retries. Afterwards it stops the threads, closes the socket and unregisters the
	 * receiver.
	 */
	public void loop() {
		log("SocketManager loop start,enableConn=" + enableConn);
		while (enableConn) {
			try {
				// Without network the whole loop ends rather than spinning, so something outside
				// this method must call loop again later, as the onKot thread does.
				if (!SocketUtils.hasNetwork(context)) {
					log("has no network, stop");
					isRunning.set(false);
					break;
				}
				reconnect();

			} catch (InterruptedException e) {
				Log.i(TAG, "reconnect InterruptedException");
				isRunning.set(false);
				break;
			}catch(SSLException e){
				Log.i(TAG, "reconnect InterruptedException");
				lastReconnect = System.currentTimeMillis();
				isRunning.set(false);
				continue;
			} catch (SocketTimeoutException e) {
				// 连接超时，切换到下一个服务器地址
				int currentPosition = 0;
				for (int i = 0; i < Utils.KT_HOSTS.length; i++) {
					if (Utils.KT_HOSTS[i].equals(host)) {
						currentPosition = i;
					}
				}
				int position = 0;
				if (currentPosition == Utils.KT_HOSTS.length - 1) {
					position = (currentPosition + 1) % Utils.KT_HOSTS.length;
				} else {
					position = currentPosition + 1;
				}
				Utils.setSharedPreferencesAll(context,
						Utils.KT_HOSTS[position], "key_abardeen", loginMethod);
				isRunning.set(false);
				continue;
			} catch (Throwable e) {
				log("connect error: %s, retry...", e.toString());
				lastReconnect = System.currentTimeMillis();
				isRunning.set(false);
				continue;
			}

			// Reached whether or not reconnect opened a socket, since it also returns early when
			// the exit state is saved or isRunning is already true; processPackets then returns at
			// once if isRunning is false.
			SocketUtils.unlock(context);
			processPackets();

		}
		// Reached only after the loop ends. stop releases the threads and the socket before the
		// receiver is unregistered.
		try {
			stop();
			context.unregisterReceiver(receiver);
		} catch (InterruptedException e) {
			isRunning.set(false);
		}
		log("ShakeAndVibrate loop end,enableConn=" + enableConn);
	}

	/**
	 * Reads and answers packets on the loop thread while isRunning stays true. A decoded packet is
	 * answered through respond(this), a reply other than NULL_PACKET goes to outQ for the writer,
	 * and the round ends, resetting the timeout count. An IOException or NullPointerException from
	 * decoding clears isRunning and returns. Any other Throwable returns with isRunning left as it
	 * was, after stamping lastReconnect.
	 */
	private void processPackets() {
		log("", "");
		while (isRunning.get()) {
			int count = 0;
			try {
				// count starts at 0 in every outer round and a successful read breaks out, so only
				// consecutive timeouts add up. Timeouts at counts 0, 1, 2 and 3 make count 4,
				// which fails the count <= 3 test.
				while (isRunning.get() && count <= mTryCount) {
					Packet p = null;
					Log.e(TAG, "阻塞准备读服务器数据");
					try {
						p = Packet.decode(is);
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
						log("read packet timeout in retry #%s", count);
						count++;
						continue;
					} catch (NullPointerException | IOException e) {// socket 被关闭
						isRunning.set(false);
						return;
					}

					// 处理收到的包
					Packet resp = p.respond(this);
					// outQ is an unbounded LinkedBlockingQueue, so put can only be interrupted,
					// not refused. An interruption is caught below and stops reading.
					if (NULL_PACKET != resp) {
						Log.e(TAG, "添加进包队列");
						outQ.put(resp);
					}
					break;
				}
				// True only after four timeouts in a row. Clearing isRunning lets loop rebuild the
				// connection.
				if (count > mTryCount) {
					log("retry over times, reconnecting", count);
					isRunning.set(false);
				}
			} catch (InterruptedException e) {
				isRunning.set(false);
				break;
			} catch (Throwable e) {
				log("receiving error: %s, isRunning=%b retry", e.toString(),
						isRunning.get());
				lastReconnect = System.currentTimeMillis();
				return;
			}
		}
	}

	/**
	 * 停止、释放
	 * 
	 * @throws InterruptedException
	 */
	protected void stop() throws InterruptedException {
		// onDisconnected clears isConnected before the threads are woken.
		isRunning.set(false);
		onDisconnected();
		// The sentinel wakes a writer blocked in poll, and the interrupt makes its next poll
		// throw, so sending returns false and the Writer loop ends whichever of the two reaches it
		// first.
		if (writeThread != null) {
			outQ.put(NULL_PACKET);
			if (writeThread != null) {
				writeThread.interrupt();
			}
			writeThread = null;
		}
		// delaying returns false when it takes the bean with id STOP. The interrupt ends a take
		// that is still waiting for that bean's delay to run out.
		if (delayThread != null) {
			DELAY_QUEUE.put(new DelayTimeBean("STOP"));// 插入停止标记
			if (delayThread != null) {
				delayThread.interrupt();
			}
			delayThread = null;
		}
		// Closing the socket makes a read blocked on it fail with an exception, which is how a
		// reader waiting in processPackets gets released.
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
			}
			socket = null;
			log("soc is null");
		}
		log("soc manager stopped");
	}

	/**
	 * One writer step. It waits up to currentKeepAliveTime for a packet and writes it to os, or
	 * writes a PingReq when the wait times out. It returns false only when interrupted, which is
	 * what ends the Writer. Write errors and other exceptions are swallowed and return true, so a
	 * broken stream is noticed by the reader rather than here.
	 */
	protected boolean sending() {
		try {
			Packet p = outQ.poll(currentKeepAliveTime, TimeUnit.MILLISECONDS);
			if (NULL_PACKET == p) {
				return true;
			}
			if (p == null) {// 超时则发送心跳
				p = new PingReq();
				Log.i("PingReq", "---p == null ,send heart");
			} else {
				// Queued packets with an empty command are dropped without writing. The heartbeat
				// created on timeout takes the other branch and is not checked.
				if (TextUtils.isEmpty(p.cmd)) {
					Log.i("PingReq", "the cmd should not be empty");
					return true;
				}

			}
			if (p != null) {
				p.encode(os);
			}
			return true;
		} catch (InterruptedException e) {
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * One delay-thread step. DelayQueue.take blocks until the head entry's delay has expired, and
	 * the entry is then run with start. It returns false on interruption or when the entry with id
	 * STOP is taken, which ends the Delay thread.
	 */
	protected boolean delaying() {
		try {
			DelayTimeBean dtb = DELAY_QUEUE.take();
			if (dtb != null) {
				if (dtb.getId().equals("STOP")) return false;
				dtb.start();
			}

			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * Tears down any previous connection and opens a new one, then logs in by writing a ConnectReq
	 * straight to os, because the writer thread starts only later, in onConnected. It does nothing
	 * when the exit state is saved or isRunning is already true. It sets isRunning true only when
	 * a stored account and password are both found; otherwise processPackets returns at once and
	 * loop tries again.
	 */
	private void reconnect() throws InterruptedException, IOException,
			KeyManagementException, NoSuchAlgorithmException {
		// While not running, sleeps in 1 s steps until 5 s have passed since lastReconnect. With
		// lastReconnect still 0 after construction there is no wait; reconnectCount counts the
		// sleeps.
		long now = System.currentTimeMillis();
		while (!isRunning.get() && (now - lastReconnect) < 5000) {
			log("wait 5s and retry");
			Thread.sleep(1000);
			now = System.currentTimeMillis();
			reconnectCount++;
		}
		if (context != null) {
			if (PreferenceUtil.getExitState(context)) {
				return;
			}
		}
		// The constructors set isRunning to true, so a reconnect made before anything has cleared
		// the flag returns here without opening a socket.
		if (isRunning.get()) return;
		SendBroadcasts.SendSocketDisConnectBroadCast(context);
		// Stamped before the attempt, so even a connection that fails at once is followed by the 5
		// s wait on the next call.
		lastReconnect = now;
		// Pending packets are discarded on every reconnect. Requests queued while disconnected are
		// not sent after the new login; only those added after this point are.
		if (!outQ.isEmpty()) {
			outQ.clear();
		} else {
			Log.i(TAG, "reconnect,outQ为空");
		}
		// Old writer and delay threads are interrupted and forgotten, so onConnected starts fresh
		// ones for the new streams.
		if (writeThread != null) {
			writeThread.interrupt();
			writeThread = null;
		}
		if (delayThread != null) {
			delayThread.interrupt();
			delayThread = null;
		}
		// Each close is attempted separately and its failure ignored, so one broken stream does
		// not stop the others from being closed.
		try {
			if (is != null) {
				is.close();
				is = null;
			}
		} catch (Throwable e) {
		}
		try {
			if (os != null) {
				os.close();
				os = null;
			}
		} catch (Throwable e) {
		}
		try {
			if (socket != null && !socket.isClosed()) {
				socket.close();
				socket = null;
			}
		} catch (Throwable e) {
		}
		String abardeen = "";
		if ("tailand".equals("release")) {
			abardeen = Utils.getStringSharedPreferences(context,
					"key_abardeen", PreferenceUtil.getUrl(context),
					loginMethod);
		}

		if (!TextUtils.isEmpty(abardeen)) {
			host = abardeen;
		}
	
		log("connecting to %s:%d", host, port);
		log("reconnect()+准备连接new Socket();");
		// SSLContext.init with null key and trust managers uses the platform defaults, so
		// startHandshake checks the server certificate against the system trust store. A plain
		// SSLSocket does not check host names. That is why the session is then passed to the
		// default HTTPS hostname verifier; a mismatch closes the socket and throws
		// SSLPeerUnverifiedException.
		if(isSupportSSL){
			SSLContext sslcontext = SSLContext.getInstance("SSL");
			sslcontext.init(null, null, new SecureRandom());//使用系统默认的证书校验
			SSLSocket sslSocket = (SSLSocket) sslcontext.getSocketFactory().createSocket(
					host, port);
			sslSocket.startHandshake();
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
				try {
					sslSocket.close();
				} catch (IOException e) {
				}
				throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
			}
			socket = sslSocket;
		}else{
			// The plain path connects with a timeout of 0, which waits for the connection without
			// limit.
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 0);
		}
		// Applied to both kinds of socket. This read timeout drives the retry counting in
		// processPackets.
		socket.setSoTimeout(SO_TIMEOUT);
		log("connected to %s:%d", host, port);
		is = socket.getInputStream();
		os = socket.getOutputStream();
		// The stored password is converted with DES in ENCODE mode under the key from
		// DES.getCodeKey. If that throws an Error, Encrypt.decryptPwd is applied to the stored
		// value instead.
		String password = Utils.getStringSharedPreferences(context,
				"socket_pass", loginMethod);
		try{
			password = new DES().crypt(password, "ENCODE", DES.getCodeKey());
		}catch (Error e) {
			password = Encrypt.decryptPwd(password);
		}
		String account = Utils.getStringSharedPreferences(context,
				"key_nameex", loginMethod);
		// Login needs both values. Without either, isRunning stays false and no ConnectReq is
		// written.
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			String source = Utils.getStringSharedPreferences(context, "source", loginMethod);
			new ConnectReq(account, password, Utils.getRegisterId(), Utils.getDeviceToken(context), account, source).encode(os);
			// The login is flushed at once because nothing else writes to os until onConnected
			// starts the writer.
			os.flush();
			isRunning.set(true);
			// The host that took the login is remembered under key_abardeen, overwriting any next
			// host stored after a timeout.
			Utils.setSharedPreferencesAll(context, host, "key_abardeen", loginMethod);
		} else {
			isRunning.set(false);
		}
	}

	/**
	 * Reports the shared static flag, so every instance gives the same answer.
	 */
	public boolean isruning() {
		return isRunning.get();
	}

	/**
	 * Marks the connection usable and starts the writer and delay threads only where reconnect
	 * left none. The method is synchronized, so two concurrent calls start one of each. Only a
	 * non-null response also broadcasts success and sets Utils.is_login_state; a null response
	 * just starts the threads.
	 */
	public synchronized void onConnected(String response) {
		isConnected.set(true);
		Utils.thread_flag = true;
		Utils.login_ok = true;
		if (writeThread == null) {
			writeThread = new Thread(new Writer(this));
			writeThread.start();
		}

		if (delayThread == null) {
			delayThread = new Thread(new Delay(this));
			delayThread.start();
		}
		if (null != response) {
			Log.i(TAG, "onConnected ToJson.parseContectMessage");
			Log.i(TAG, "查询工作模式");
			SendBroadcasts.sendConnectSuccess(context);
			boolean is_login_state = Utils.is_login_state;
			Utils.is_login_state = true;
		}

	}

	public void onDisconnected() {
		isConnected.set(false);
	}

	/**
	 * Only one handler is kept; a later call replaces the earlier one.
	 */
	public static void addResponHandler(Handler handler) {
		rspHandler = handler;
	}

	/**
	 * Every add...Pkg method ends here. outQ is unbounded, so put returns at once, and packets
	 * wait in order until the writer thread, which runs only after login, takes them.
	 */
	private static void addOutQ(Packet pkg) {
		if (outQ != null) {
			Log.d("Packet", "添加进发送包队列:cmd=" + pkg.cmd);
			if (pkg != null) {
				try {
					outQ.put(pkg);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Entries are released by the Delay thread once their delay expires. DelayQueue.put never
	 * blocks.
	 */
	public static void addDelayQ(DelayTimeBean pkg) {
		if (DELAY_QUEUE != null) {
			Log.d("Packet", "添加进发送包队列:cmd=" + pkg.getId());
			DELAY_QUEUE.put(pkg);
		}
	}

	/**
	 * Removes the first queued entry whose id matches and returns it, or returns null when none
	 * matches. The DelayQueue iterator also yields entries whose delay has not expired, so this is
	 * how a timeout, such as the one addRecordPacket registers under the chat id, can be cancelled
	 * before it runs.
	 */
	public DelayTimeBean removeDelayQ(String id) {
		for (DelayTimeBean dt : DELAY_QUEUE) {
			if (dt.getId().equals(id)) {
				DELAY_QUEUE.remove(dt);
				return dt;
			}
		}
		return null;
	}

	/**
	 * 比较老的电话号码设置协议
	 * 
	 * @param imei
	 * @param numbers
	 */
	public static void addFamilyNumbersSetPkg(String imei,
			List<FamilyNumber> numbers) {
		// Built as a FamilyNumbersSetReq, the type registered under S_FN. The methods below build
		// the S_FN_EX type, NewFamilyNumbersSetReq, instead.
		FamilyNumbersSetReq request = new FamilyNumbersSetReq(imei, numbers);
		addOutQ(request);
	}

	/**
	 * 比较老的电话号码查询协议
	 * 
	 * @param imei
	 */
	public static void addFamilyNumbersQueryPkg(String imei) {
		FamilyNumbersQueryReq request = new FamilyNumbersQueryReq(imei);
		addOutQ(request);
	}

	public static void addFeedbackPkg(String phone, String content) {
		FeedbackCreateReq request = new FeedbackCreateReq(phone, content);
		addOutQ(request);
	}

	// ---------------------------------------------------家庭电话部分---------------------
	public static void addNewFamilyNumbersSetPkg(String imei,
			List<NewFamilyNumData> numbers) {
		NewFamilyNumbersSetReq request = new NewFamilyNumbersSetReq(imei,
				numbers);
		addOutQ(request);
	}

	/**
	 * 查询家庭电话组
	 * 
	 * @param imei
	 */
	public static void addNewFamilyNumbersQueryPkg(String imei) {
		NewFamilyNumbersQueryReq request = new NewFamilyNumbersQueryReq(imei);
		addOutQ(request);
	}

	// ---------------------------------------------------来电通知部分---------------------
	public static void addCTTSSetPkg(String imei, List<NewFamilyNumData> data) {
		CTTSSetReq request = new CTTSSetReq(imei, data);
		addOutQ(request);
	}

	public static void addCTTSQueryPkg(String imei) {
		CTTSQueryReq request = new CTTSQueryReq(imei);
		addOutQ(request);
	}

	public static void addQuietTimeSetPkg(String imei, List<QuietTime> numbers) {
		QuietTimeSetReq request = new QuietTimeSetReq(imei, numbers);
		addOutQ(request);
	}

	/**
	 * 查询免打扰时段时间
	 * 
	 * @param imei
	 */
	public static void addQuietTimeQueryPkg(String imei) {
		QuietTimeQueryReq request = new QuietTimeQueryReq(imei);
		addOutQ(request);
	}

	public static void addForbinTimeSetPkg(String imei, List<QuietTime> numbers) {
		TrackerForbidTimeSetReq request = new TrackerForbidTimeSetReq(imei,
				numbers);
		addOutQ(request);
	}

	/**
	 * 查询禁用时段时间
	 * 
	 * @param imei
	 */
	public static void addForbinTimeQueryPkg(String imei) {
		TrackerForbidTimeQueryReq request = new TrackerForbidTimeQueryReq(imei);
		addOutQ(request);
	}

	// ---------------------------------------------------手表参数---------------------
	public static void addWearerParaSetPkg(String wearerId,
			List<WearerPara> numbers) {
		WearerParaSetReq request = new WearerParaSetReq(wearerId, numbers);
		addOutQ(request);
	}

	public static void addWearerParaQueryPkg(String wearerId,
			List<String> numbers) {
		WearerParaQueryReq request = new WearerParaQueryReq(wearerId, numbers);
		addOutQ(request);
	}

	/**
	 * 
	 * @param wearerId
	 * @param opId
	 * @param numbers
	 */
	public static void addOperationSendPkg(String wearerId, String opId,
			String numbers) {
		OperationSendReq request = new OperationSendReq(wearerId, opId, numbers);
		addOutQ(request);
	}

	// ---------------------------------------------------手表校准时间---------------------

	public static void addWearerTimeSetPkg(String wearerId, String time) {
		WearerTimeSetReq request = new WearerTimeSetReq(wearerId, time);
		addOutQ(request);
	}

	// ---------------------------------------------------获取绑定码
	// ---------------------
	public static void addBindCodeGetPkg(String wearerId) {
		BindCodeGetReq request = new BindCodeGetReq(wearerId);
		addOutQ(request);
	}

	// ---------------------------------------------------获取动态密码

	public static void addDynamicCodeGetPkg(String wearerId) {
		DynamicCodeGetReq request = new DynamicCodeGetReq(wearerId);
		addOutQ(request);
	}
	
	// ---------------------------------------------------添加手表
	// ---------------------

	public static void addWearerAddPkg(String nick, boolean gender,
			String wearerId) {
		WearerAddReq request = new WearerAddReq(nick, gender, wearerId);
		addOutQ(request);
	}

	public static void addWearerAddPkg(Wearer wearer, String currentWearerId,
			String itemName) {
		WearerAddReq request = new WearerAddReq(wearer, currentWearerId,
				itemName);
		addOutQ(request);
	}

	public static void addWearerUpdatePkg(Wearer wearer) {
		WearerUpdateReq request = new WearerUpdateReq(wearer);
		addOutQ(request);
	}

	public static void addWearerDelPkg(String wearerId) {
		WearerDelReq request = new WearerDelReq(wearerId);
		addOutQ(request);
	}

	public static void addWearerQueryPkg() {
		WearerQueryReq request = new WearerQueryReq();
		addOutQ(request);
	}

	/**
	 * The whole image goes in one request, with its md5 and time alongside, rather than through
	 * the chunked voice path.
	 */
	public static void addWearerAvatarUploadPkg(String wearerId, String md5,
			long time, byte[] file) {
		WearerAvatarUploadReq request = new WearerAvatarUploadReq(wearerId,
				md5, time, file);
		addOutQ(request);
	}

	public static void addWearerAvatarGetPkg(String wearerId) {
		WearerAvatarGetReq request = new WearerAvatarGetReq(wearerId);
		addOutQ(request);
	}

	public static void addAlertAreaSetPkg(String wearerId, String areaId,
			String name, List<List<Double>> coordinates) {
		// coordinates is a list of points, each point a list of doubles, passed to the request
		// unchanged.
		AlertAreaSetReq request = new AlertAreaSetReq(wearerId, areaId, name, coordinates);
		addOutQ(request);
	}

	public static void addAlertAreaUpdatePkg(String wearerId, String areaId,
			String name, List<List<Double>> coordinates) {
		AlertAreaUpdateReq request = new AlertAreaUpdateReq(wearerId, areaId, name,
				coordinates);
		addOutQ(request);
	}

	public static void addAlertAreaGetPkg(String areaId) {
		AlertAreaGetReq request = new AlertAreaGetReq(areaId);
		addOutQ(request);
	}

	public static void addAlertAreaEnableSetPkg(String wearerId, String areaId,
			boolean enabled) {
		AlertAreaEnableSetReq request = new AlertAreaEnableSetReq(wearerId, areaId,
				enabled);
		addOutQ(request);
	}

	public static void addAlertAreaDelPkg(String id) {
		AlertAreaDelReq request = new AlertAreaDelReq(id);
		addOutQ(request);
	}

	public static void addActivityTargetSetPkg(String imei, String step) {
		ActivityTargetSetReq request = new ActivityTargetSetReq(imei, step);
		addOutQ(request);
	}

	public static void addActivityTargetGetPkg(String imei, String start,
			String end) {
		ActivityTargetGetReq request = new ActivityTargetGetReq(imei, start, end);
		addOutQ(request);
	}

	public static void addActivityAmountGetPkg(String imei) {
		ActivityAmountGetReq request = new ActivityAmountGetReq(imei);
		addOutQ(request);
	}

	public static void addLocMarkSetPkg(String wearerId, String name, int markType,
			Double lat, Double lon, String address, boolean enabled) {
		LocMarkSetReq request = new LocMarkSetReq(wearerId, name, markType, lat, lon,
				address, enabled);
		addOutQ(request);
	}

	public static void addLocMarkUpdatePkg(long alertId, String wearerId, int markType,
			String name, double lat, double lon, String address, boolean enabled) {
		LocMarkUpdateReq request = new LocMarkUpdateReq(alertId, wearerId, markType,
				name, lat, lon, address, enabled);
		addOutQ(request);
	}

	public static void addLocMarkUpdatePkg(long alertId, String wearerId, String imei,
			int markType, String name, double lat, double lon, boolean enabled) {
		LocMarkUpdateReq request = new LocMarkUpdateReq(alertId, wearerId, imei, markType,
				name, lat, lon, enabled);
		addOutQ(request);
	}

	/**
	 * Several marks of one device are removed in a single request by their ids.
	 */
	public static void addLocMarkDelPkg(String imei, List<Long> ids) {
		LocMarkDelReq request = new LocMarkDelReq(imei, ids);
		addOutQ(request);
	}

	public static void addLocMarkQueryPkg(String key, int type, boolean byImei) {
		LocMarkQueryReq request = new LocMarkQueryReq(key, type, byImei);
		addOutQ(request);
	}

	public static void addInsurancePolicyCreatePkg(InsurancePolicy insurance) {
		InsurancePolicyCreateReq request = new InsurancePolicyCreateReq(
				insurance);
		addOutQ(request);
	}

	public static void addInsurancePolicyDelPkg(long policyNumbers) {
		InsurancePolicyDelReq request = new InsurancePolicyDelReq(policyNumbers);
		addOutQ(request);
	}

	public static void addInsurancePolicyCheckPkg(String imei) {
		InsurancePolicyCheckReq request = new InsurancePolicyCheckReq(imei);
		addOutQ(request);
	}

	public static void addTrackerWifiGetPkg(String imei) {
		TrackerWifiGetReq request = new TrackerWifiGetReq(imei);
		addOutQ(request);
	}

	public static void addTrackerLDGetPkg(String imei) {
		TrackerLDGetReq request = new TrackerLDGetReq(imei);
		addOutQ(request);
	}

	public static void addTrackerGetAllPkg() {
		TrackerGetAllReq request = new TrackerGetAllReq();
		addOutQ(request);
	}

	public static void addTrackerHistoryGetPkg(String imei, String start,
			String end) {
		TrackerHistoryGetReq request = new TrackerHistoryGetReq(imei, start,
				end);
		addOutQ(request);
	}

	public static void addKotPkg() {
		KotPush request = new KotPush();
		addOutQ(request);
	}

	// ----------------------------------语音-----------------------------
	public static void addAudioMsgSendPkg(String voiceId, String index, byte[] data) {
		// Sends one chunk on its own. startSendVoice and repeatSendVoice build the same packets
		// from the buffers in FACTORY_VOICE.
		AudioMsgSendReq request = new AudioMsgSendReq(voiceId, index, data);
		addOutQ(request);
	}

	/**
	 * onUpdateVoiceRead queues the same packet, but only after the database update succeeds.
	 */
	public static void addAudioMsgReadPkg(String sourceId) {
		AudioMsgReadReq request = new AudioMsgReadReq(sourceId);
		addOutQ(request);
	}

	public static void addTrackerLocUpdatePkg(String imei, double lon,
			double lat, int type) {
		TrackerLocUpdateReq request = new TrackerLocUpdateReq(imei, lon, lat,
				type);
		addOutQ(request);
	}

	public static void addTrackerWifiLocPkg(String imei, Double lat, Double lon,
			List<WiFiData> wifiList) {
		TrackerWifiLocReq request = new TrackerWifiLocReq(imei, lat, lon,
				wifiList);
		addOutQ(request);
	}

	public static void addTrackerWifiLocQueryPkg(String imei) {
		TrackerWifiLocQueryReq request = new TrackerWifiLocQueryReq(imei);
		addOutQ(request);
	}

	public static void addGameSetPkg(String imei, int type, String friend,
			String score) {
		GameSetReq request = new GameSetReq(imei, type, friend, score);
		addOutQ(request);
	}

	public static void addRealTimePosPkg(String imei, int freq) {
		TrackerRealTimePosReq request = new TrackerRealTimePosReq(imei, freq);
		addOutQ(request);
	}

	public static void addNewLocAlertSetPkg(List<NewLocalertData> datas) {
		NewLocAlertSetReq request = new NewLocAlertSetReq(datas);
		addOutQ(request);
	}

	public static void addNewLocAlertQueryPkg() {
		NewLocAlertQueryReq request = new NewLocAlertQueryReq();
		addOutQ(request);
		// Besides the query, a delay entry with id 10001 is queued. Its timeout callback is empty,
		// and removeDelayQ("10001") can take it off the queue.
		DelayTimeBean dtb = new DelayTimeBean("10001",
				new DelayTimeBean.DelayTimeCallBack() {
					@Override
					public void TimeOut() {
					}
				});
		addDelayQ(dtb);
	}

	public static void addNewLocAlertQueryPkg(String wearerid,
			String serviceType) {
		NewLocAlertQueryReq request = new NewLocAlertQueryReq(wearerid,
				serviceType);
		addOutQ(request);
	}

	public static void addNewLocAlertUpdatePkg(List<NewLocalertData> datas) {
		NewLocAlertUpdateReq request = new NewLocAlertUpdateReq(datas);
		addOutQ(request);
	}

	public static void addNewLocAlertTimeSetPkg(
			List<NewLocalertTimeData> datas) {
		NewLocAlertTimeSetReq request = new NewLocAlertTimeSetReq(datas);
		addOutQ(request);
	}

	public static void addNewLocAlertTimeUpdatePkg(
			List<NewLocalertTimeData> datas) {
		NewLocAlertTimeUpdateReq request = new NewLocAlertTimeUpdateReq(datas);
		addOutQ(request);
	}

	public static void addNewLocAlertDelPkg(List<String> datas, String wearerId,
			String serviceType) {
		NewLocAlertDelReq request = new NewLocAlertDelReq(datas, wearerId,
				serviceType);
		addOutQ(request);
	}

	public static void addNewLocAlertTimeDelPkg(List<String> datas,
			String wearerId, String serviceType) {
		NewLocAlertTimeDelReq request = new NewLocAlertTimeDelReq(datas,
				wearerId, serviceType);
		addOutQ(request);
	}

	public static void addNewLocAlertLogSetPkg(String wearerId,
			String messsageType, String messageId, String status, int wtype,
			int pageCount, int pageIndex) {
		NewLocAlertLogSetReq request = new NewLocAlertLogSetReq(wearerId,
				messsageType, messageId, status, wtype, pageCount, pageIndex);
		addOutQ(request);
	}

	public static void addLocAlertSetPkg(List<LocationAlertData> data) {
		LocAlertSetReq request = new LocAlertSetReq(data);
		addOutQ(request);
	}

	public static void addLocAlertUpdatePkg(List<LocationAlertData> data) {
		LocAlertUpdateReq request = new LocAlertUpdateReq(data);
		addOutQ(request);
	}

	public static void addLocAlertQueryPkg(String wearerid) {
		LocAlertQueryReq request = new LocAlertQueryReq(wearerid);
		addOutQ(request);
	}

	public static void addCMDSendPkg(String cmdKey, String imei, String message) {
		TrackerCMDSendReq request = new TrackerCMDSendReq(cmdKey, imei, message);
		addOutQ(request);
	}

	public static void addResetPkg(String imei) {
		RestSetReq request = new RestSetReq(imei);
		addOutQ(request);
	}

	public static void addPwdModifyPkg(String oldPwd, String newPwd) {
	}

	public static void addChangePasswordPkg(String newPwd, String oldPwd) {
		// Utils.getDalayTimeId supplies the first argument, as it does for the work mode query.
		// The new password comes before the old one in both the parameters and the request.
		ChangePasswordReq request = new ChangePasswordReq(Utils.getDalayTimeId(), newPwd, oldPwd);
		addOutQ(request);
	}

	public static void addTrackerInfoGetPkg(String imei) {
		TrackerInfoGetReq request = new TrackerInfoGetReq(imei);
		addOutQ(request);
	}

	public static void addSetWorkModeHVPkg(String imei, String mode,
			String interval, String sleepStartTime, String sleepEndTime,
			boolean sleepEnabled, boolean intervalEnabled, QuietTime intervalRange) {
		TrackerWorkModeHVSetReq request = new TrackerWorkModeHVSetReq(imei,
				mode, interval, sleepStartTime, sleepEndTime, sleepEnabled, intervalEnabled, intervalRange);
		addOutQ(request);
	}

	public static void addGetTrackerWorkModeHVPkg(String imei) {
		TrackerWorkModeHVQueryReq request = new TrackerWorkModeHVQueryReq(imei);
		addOutQ(request);
	}

	/** 设置手表的工作模式 */
	public static void addSetWorkModePkg(String imei, String mode,
			String interval, String sleepStartTime, String sleepEndTime, boolean sleepEnabled) {
		TrackerWorkModeSetReq request = new TrackerWorkModeSetReq(imei, mode,
				interval, sleepStartTime, sleepEndTime, sleepEnabled);
		addOutQ(request);
	}

	/** 获取手表的工作模式 */
	public static void addGetTrackerWorkModePkg(String imei) {
		// Work mode queries carry an id from Utils.getDalayTimeId in addition to the IMEI.
		TrackerWorkModeQueryReq request = new TrackerWorkModeQueryReq(
				Utils.getDalayTimeId(), imei);
		addOutQ(request);
	}

	public static void addGetTrackerTariffPkg(String imei, String type,
			String mobile) {
		TrackerTariffQueryReq request = new TrackerTariffQueryReq(imei, type,
				mobile);
		addOutQ(request);
	}

	public static void addSetTrackerLocSMS(String imei, String date) {
		TrackerLocSMSSetReq request = new TrackerLocSMSSetReq(imei, date);
		addOutQ(request);
	}

	/** 设置铃声 */
	public static void addTrackerRingModeSetPkg(String imei, int rimgMode) {
		TrackerRingModeSetReq request = new TrackerRingModeSetReq(imei, rimgMode);
		addOutQ(request);
	}

	/** 连接模式 */
	public static void addTrackerConnectModeSetPkg(String imei, int connectMode) {
		TrackerConnectModeSetReq request = new TrackerConnectModeSetReq(imei,
				connectMode);
		addOutQ(request);
	}

	/** 自动接听 */
	public static void addTrackerAutoAnswerSetPkg(String imei, int state,
			int delayTime) {
		TrackerAutoAnswerSetReq request = new TrackerAutoAnswerSetReq(imei,
				state, delayTime);
		addOutQ(request);
	}

	/** 白名单 */
	public static void addTrackerWhiteListSetPkg(String imei, int flag) {
		TrackerWhiteListSetReq request = new TrackerWhiteListSetReq(imei, flag);
		addOutQ(request);
	}

	/** 查询某个手表的蓝牙朋友 */
	public static void addGetTrackerBluFriendsPkg(String imei) {
		TrackerBluFriendsQueryReq request = new TrackerBluFriendsQueryReq(imei);
		addOutQ(request);
	}

	/** 更新蓝牙朋友表 */
	public static void addUpdateTrackerBluFriendsPkg(String id,
			String imei, String friendImei, int picId, String name,
			String friendMobile) {
		TrackerBluFriendsUpdateReq request = new TrackerBluFriendsUpdateReq(id,
				imei, friendImei, picId, name, friendMobile);
		addOutQ(request);
	}

	/** 删除该手表上的蓝牙朋友 */
	public static void addDelTrackerBluFriendsPkg(String imei, List<String> datas) {
		TrackerBluFriendsDelReq request = new TrackerBluFriendsDelReq(imei,
				datas);
		addOutQ(request);
	}

	/** 获取手表与当前用户之间的关联关系 */
	public static void addGetTrackerRelationsPkg(String imei) {
		TrackerRelationQueryReq request = new TrackerRelationQueryReq(imei);
		addOutQ(request);
	}

	public static void addEmotionGetPkg(int version) {
		EmotionGetReq request = new EmotionGetReq(version);
		addOutQ(request);
	}

	/**
	 * 获取当前手表的所有绑定信息
	 * 
	 * @param imei
	 */
	public static void addWearerBoundGetPkg(String imei) {
		WearerBoundGetReq request = new WearerBoundGetReq(imei);
		addOutQ(request);
	}

	/**
	 * 监管权转移
	 * 
	 * @param imei
	 * @param phoneWearer
	 */
	public static void addWearerAdminChangePkg(String imei, String phoneWearer) {
		WearerAdminChangeReq request = new WearerAdminChangeReq(imei, phoneWearer);
		addOutQ(request);
	}

	/**
	 * 手表解绑
	 * 
	 * @param imei
	 * @param wearerId
	 * @param memberId
	 */
	public static void addWearerUnbindPkd(String imei, String wearerId,
			String memberId) {
		WearerUnbindReq request = new WearerUnbindReq(imei, wearerId, memberId);
		addOutQ(request);
	}

	/** 设置时间模式 */
	public static void addTrackerTimeModeSetPkg(String imei, int pstime) {
		TrackerTimeModeSetReq request = new TrackerTimeModeSetReq(imei, pstime);
		addOutQ(request);
	}

	/** 发送起床叫早设置给手表 */
	public static void addTrackerAlarmRingSetPkg(String imei,
			List<AlarmRing> data) {
		TrackerAlarmRingSetReq request = new TrackerAlarmRingSetReq(imei, data);
		addOutQ(request);
	}

	/** 查询起床叫早列表 */
	public static void addTrackerAlarmRingQueryPkg(String imei) {
		TrackerAlarmRingQueryReq request = new TrackerAlarmRingQueryReq(imei);
		addOutQ(request);
	}

	public static void addTrackerWishesGetPkg(String imei) {
		TrackerWishesGetReq request = new TrackerWishesGetReq(imei);
		addOutQ(request);
	}

	public static void addTrackerAutoPowerSetPkg(AutoPowerResponseData data) {
		TrackerAutoPowerSetReq request = new TrackerAutoPowerSetReq(data);
		addOutQ(request);
	}

	public static void addTrackerAutoPowerQueryPkg(String imei) {
		TrackerAutoPowerQueryReq request = new TrackerAutoPowerQueryReq(imei);
		addOutQ(request);
	}

	/** 创建故事家庭成员 */
	public static void addStoryTellerMemberPkg(String callerId, String calleeId,
			double userLon, double userLat, String address, String number,
			String procedures) {
		StoryTellerMemberReq request = new StoryTellerMemberReq(callerId,
				calleeId, userLon, userLat, address, number, procedures);
		addOutQ(request);
	}

	/**
	 * 发送WIFI信息
	 * 
	 * @param imei
	 * @param id
	 * @param pwd
	 */
	public static void addWifiConnectSetPkg(String imei, String id, String pwd) {
		WifiConnectSetReq request = new WifiConnectSetReq(imei, id, pwd);
		addOutQ(request);
	}

	/** 给每个目标ID加上前缀T，多个ID以分号分隔 */
	public static String sendTarget(String id) {
		// Splitting "a;b" gives two ids and the result "Ta;Tb"; a single id "a" gives "Ta". split
		// drops trailing empty parts, so "a;" has one part and is returned whole as "Ta;". ";"
		// splits into no parts, leaving the buffer empty and giving "T;".
		String temp[] = id.split(";");
		if (temp.length == 1) {
			return TARGET_ID_TITILE + id;
		}
		StringBuffer sb = new StringBuffer();
		for (String temp2 : temp) {
			sb.append(TARGET_ID_TITILE + temp2 + ";");
		}
		// Drops the separator appended after the last id.
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		} else {
			return TARGET_ID_TITILE + id;
		}
	}

	/** 以T开头时去掉目标ID中所有的T */
	public static String receiverTarget(String id) {
		// replaceAll removes every T in the string, not just the prefixes: "T12;T34" becomes
		// "12;34", and "TAT" becomes "A". An id that does not start with T is returned unchanged,
		// even if it contains a T.
		if (id.startsWith(TARGET_ID_TITILE))
			return id.replaceAll(TARGET_ID_TITILE, "");
		else
			return id;
	}

	/**
	 * Sets the shared static context and a fresh isRunning of true, so the first reconnect in loop
	 * returns early until that flag is cleared. A lastReconnect of 0 removes the initial 5 s wait.
	 */
	public SocketManager(Context context, Handler rspHandler, String abardeen, int port, String wearerID,
	String pwd) {
		SocketManager.context = context;
		this.host = abardeen;
		this.port = port;
		SocketManager.isRunning = new AtomicBoolean(true);
		lastReconnect = 0;

	}

	/**
	 * Uses the host from Utils.getHostStr and PORT, and registers receiver for dialog-closing and
	 * Bluetooth broadcasts on the shared context; loop unregisters it when it ends.
	 */
	public SocketManager(Context context, Handler rspHandler, String wearerID,
						 String pwd) {
		this(context, rspHandler, Utils.getHostStr(context), PORT, wearerID, pwd);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);// 关闭系统提示框
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 接收系统广播
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressLint("InlinedApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Closing system dialogs resets Utils.user_lock_state to false.
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				Utils.user_lock_state = false;
			}
			// EXTRA_STATE defaults to STATE_OFF, so a state-change intent without it is treated as
			// Bluetooth turned off and triggers Utils.broadcastBleManager.
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				int ble_state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.STATE_OFF);
				switch (ble_state) {
					case BluetoothAdapter.STATE_OFF:
						log("蓝牙已关闭");
						Utils.broadcastBleManager(context);
						break;

					case BluetoothAdapter.STATE_ON:
						log("蓝牙已开启");
						break;

					default:
						break;
				}
			}
		}
	};

	/**
	 * 写线程工作逻辑
	 */
	private static final class Writer implements Runnable {

		private final SocketManager sm;

		public Writer(SocketManager sm) {
			this.sm = sm;
		}

		@Override
		public void run() {
			// The empty body is the whole work. The loop repeats sending until it returns false,
			// which happens only when the thread is interrupted.
			while (sm.sending()) {
			}
		}
	}

	/**
	 * 延时包发送线程工作逻辑
	 */
	private static final class Delay implements Runnable {

		private final SocketManager sm;

		public Delay(SocketManager sm) {
			this.sm = sm;
		}

		@Override
		public void run() {
			// Repeats delaying until it returns false, on interruption or when the STOP entry is
			// taken.
			while (sm.delaying()) {
			}
		}
	}

	interface IConnect {
		void success(Object... response);
	}

	/** 添加写语音包 */
	public static void addRecordPacket(final ChatBean bean, File __f,
			long recordTimeSeconds) {
		// Maps the chat file type to the transfer type code: 0 gives DF, 1 gives EI, 2 gives DI
		// and 5 gives PO, while any other value keeps DF.
		String fileType = "DF";
		if (bean.getFileType() == 0) {
			fileType = "DF";
		} else if (bean.getFileType() == 1) {
			fileType = "EI";
		} else if (bean.getFileType() == 5) {
			// 发送地址
			fileType = "PO";
		} else if (bean.getFileType() == 2) {
			// 发送图片
			fileType = "DI";
		}
		addRecordPacket(bean.getImei(), bean.getId() + "", __f,
				recordTimeSeconds, fileType, bean.getLocInfoBytes());
		// Queues a timeout under the chat id. When the Delay thread runs it, the send buffer S +
		// id is removed from FACTORY_VOICE, after which startSendVoice and repeatSendVoice find
		// nothing to send. removeDelayQ with the same id cancels it.
		DelayTimeBean dtb = new DelayTimeBean(bean.getId() + "",
				new DelayTimeBean.DelayTimeCallBack() {

					@Override
					public void TimeOut() {
						// 超时后把发送记录删除
						FACTORY_VOICE.remove(SEND_VOICE + bean.getId());
					}
				});
		addDelayQ(dtb);
	}

	/**
	 * 添加写语音包
	 * 
	 * @param target
	 * @param voiceId
	 *            语音ID
	 * @param f
	 *            文件
	 * @param recordTimeSeconds
	 * @param type
	 */
	public static void addRecordPacket(String target, String voiceId, File f,
			long recordTimeSeconds, String type, byte[] positionBytes) {
		// Reads the file into chunks of at most 10240 bytes, each copied into its own array. A 25
		// 000-byte file read in full blocks gives 10240, 10240 and 4520 bytes, so there are 3
		// chunks and len is 25000.
		List<byte[]> list = new ArrayList<byte[]>();
		int len = 0;
		try {
			if (f != null) {
				FileInputStream fis = new FileInputStream(f);
				int count = 10240;
				byte[] cache = new byte[count];
				int length = 0;
				while ((length = fis.read(cache)) != -1) {
					byte[] temp = new byte[length];
					System.arraycopy(cache, 0, temp, 0, length);
					list.add(temp);
					len += length;
				}
			} else {
				// 位置消息直接发送位置字节
				if (type == "PO") {
					len = positionBytes.length;
					list.add(positionBytes);
				}
			}
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			return;
		} catch (IOException e2) {
			e2.printStackTrace();
			return;
		}
		// A null file with a type other than PO, or an empty file, leaves no chunks. In that case
		// nothing is registered or sent.
		if (list.size() == 0) {
			Log.v("tag", "没有语音字节，不发送");
			return;
		}
		RecordVoice voice = new RecordVoice(list.size());
		voice.setByte(list);
		voice.setTarget(target);
		voice.setFileLength(len);
		// The buffer is registered before the request is queued, so it is already in place when
		// startSendVoice is called. Sending again with the same voiceId replaces the earlier
		// buffer.
		FACTORY_VOICE.put(SEND_VOICE + voiceId, voice);
		AudioMsgRequestReq request = new AudioMsgRequestReq(target, voiceId
				+ "", len, list.size(), recordTimeSeconds, type);
		addOutQ(request);
	}

	/**
	 * 启动语音发送
	 * 
	 * @param voiceId
	 */
	public void startSendVoice(String voiceId) {
		// Queues every chunk with its index, 0 to getAllCount() - 1, then the end packet. The end
		// packet is queued even when no buffer exists for voiceId. The buffer stays in
		// FACTORY_VOICE so that repeatSendVoice can resend chunks.
		RecordVoice voice = FACTORY_VOICE.get(SEND_VOICE + voiceId);
		if (voice != null) {
			for (int i = 0; i < voice.getAllCount(); i++) {
				AudioMsgSendReq msg = new AudioMsgSendReq(voiceId, "" + i, voice.getByte(i));
				addOutQ(msg);
			}
		}

		AudioMsgEndReq msg = new AudioMsgEndReq(voiceId);
		addOutQ(msg);

	}

	/**
	 * 重发部分语音包
	 * 
	 * @param voiceId
	 * @param arg1
	 */
	public void repeatSendVoice(String voiceId, String arg1) {
		// Indexes arrive separated by dashes, and each one is sent on its own: "1-4" resends
		// chunks 1 and 4, not 1 through 4. A non-numeric part throws NumberFormatException. The
		// end packet follows only when the buffer still exists.
		String[] indexs = arg1.split("-");
		RecordVoice voice = FACTORY_VOICE.get(SEND_VOICE + voiceId);
		if (voice != null) {
			for (String temp : indexs) {
				int index = Integer.parseInt(temp);
				AudioMsgSendReq msg = new AudioMsgSendReq(voiceId, "" + index, voice
						.getByte(index));
				addOutQ(msg);
			}
			AudioMsgEndReq msg = new AudioMsgEndReq(voiceId);
			addOutQ(msg);
		}
	}

	/** 发送失败，更新服务器返回不在线消息 */
	public void sendVoiceNotOnline(final String target, final String sourceId) {

		// Marks the message with send state 1 for the logged-in account (key_nameex), the target
		// and the source id. On success only a log line runs, and a failure is ignored.
		LoveAroundDataBase.getInstance(context).updateVoiceSendState(
				Utils.getStringSharedPreferences(context, "key_nameex", loginMethod),
				target, sourceId, 1,
				new LoveAroundDataBase.InotifyDBhasChange() {

					@Override
					public void onChange(Object... response) {
						Log.i(TAG, "voice not online: " + target + ", " + sourceId);
					}

					@Override
					public void err(int... code) {

					}
				});

	}

	/**
	 * 开始接收语音
	 * 
	 * @param voiceId
	 *            语音ID
	 * @param len
	 *            文件大小
	 * @param count
	 *            分段数量
	 * @param time
	 *            时间长度
	 */
	public void onStartReceiverRecord(String target, String voiceId, int len,
			int count, long time, String type, long sendTime) {
		// Creates an empty receive buffer for count chunks under R + voiceId, replacing any buffer
		// with the same id. Chunks then arrive through onReceiverRecord, and onReceiveVoiceEnd
		// closes the transfer.
		RecordVoice voice = new RecordVoice(count);
		voice.setTarget(target);
		voice.setRecordTime(time);
		voice.setFileLength(len);
		voice.setType(type);
		voice.setSendTime(sendTime);
		FACTORY_VOICE.put(RECEIVE_VOICE + voiceId, voice);
	}

	/**
	 * 接收语音结束
	 * 
	 * @param voiceId
	 */
	public AudioMsgEndRes onReceiveVoiceEnd(String voiceId) {
		// Returns null when no receive buffer exists. An empty getNeed result means no chunk is
		// missing, so the voice is saved and CODE_OK is returned. Otherwise CODE_ERR carries the
		// need value in the reply, and the buffer is kept so the missing chunks can still be
		// filled.
		RecordVoice voice = FACTORY_VOICE.get(RECEIVE_VOICE + voiceId);
		if (voice == null) {
			return null;
		}
		String need = voice.getNeed();

		if ("".equals(need)) {
			saveVoice(voice, voiceId);
			return new AudioMsgEndRes(CODE_OK, voiceId, need);
		} else {
			return new AudioMsgEndRes(CODE_ERR, voiceId, need);
		}
	}

	/**
	 * 接收语音成功，保存语音
	 */
	private void saveVoice(RecordVoice re, final String voiceId) {
		// A buffer whose target is null, or whose target has no known wearer name, is dropped
		// without saving.
		if (re.getTarget() == null
				|| TextUtils.isEmpty(LoveSdk.getLoveSdk().getWearerName(
						re.getTarget()))) {
			FACTORY_VOICE.remove(RECEIVE_VOICE + voiceId);
			return;
		}

		String owerId = Utils.getStringSharedPreferences(context,
				"key_nameex", loginMethod);
		String wearerId = LoveSdk.getLoveSdk().getUuid();
		// The sender's time is preferred; a send time of 0 or less falls back to the current time.
		// The chosen value also names the saved file.
		long date = 0;
		if (re.getSendTime() > 0) {
			date = re.getSendTime();
		} else {
			date = System.currentTimeMillis();
		}
		// The recording time is multiplied by 1000, so a recording time of 7 is stored as 7000.
		ChatBean bean = new ChatBean(0, re.getTarget(),// 目标ID
				owerId,
				0,
				re.getRecordTime() * 1000, date, 0, voiceId);

		// DF and HJ are saved as recorder files with voice types 0 and 3. DI and EI are saved as
		// image files under the target, with voice and file types 2 and 1. PO writes no file and
		// copies the position fields into the bean with type 5. Any other type saves no file and
		// keeps the bean's types as constructed.
		if (re.getType().equals("DF")) {
			// 普通语音
			re.saveFile(Utils.getRecorderFile(wearerId, date + ""));
			bean.setVoiceType(0);
		} else if (re.getType().equals("HJ")) {
			re.saveFile(Utils.getRecorderFile(wearerId, date + ""));
			bean.setVoiceType(3);
		} else if (re.getType().equals("DI")) {
			re.saveFile(Utils.getImageFilePath(wearerId, date + "", re.getTarget()));
			bean.setVoiceType(2);
			bean.setFileType(2);
		} else if (re.getType().equals("EI")) {
			re.saveFile(Utils.getImageFilePath(wearerId, date + "", re.getTarget()));
			bean.setVoiceType(1);
			bean.setFileType(1);
		} else if (re.getType().equals("PO")) {
			// 位置消息返回，需要填充数据然后保存到聊天记录中
			re.getPosition();
			bean.setPositionAddr(re.mPositionMsg.address);
			bean.setPositionLat(re.mPositionMsg.lat);
			bean.setPositionLon(re.mPositionMsg.lon);
			// 保存内容

			bean.setContent(re.mPositionMsg.content);
			bean.setContentType(re.mPositionMsg.txtType);

			bean.setVoiceType(5);
			bean.setFileType(5);
		}
		Log.v("tag", date + ";re.getType()=" + re.getType());
		bean.setSourceID(voiceId);// 保存语音ID

		LoveAroundDataBase.getInstance(context).saveVoice(context, bean,
				new LoveAroundDataBase.InotifyDBhasChange() {

					@Override
					public void onChange(Object... response) {
						// Announced as AudioMsgPush announces a voice: to the screens, and by a
						// notification while the chat is not in front.
						SendBroadcasts.receiverVoiceOk(context, bean);
						// The notification id is the last four characters of the IMEI parsed as an
						// int, so 123456789012345 gives 2345. An IMEI shorter than four
						// characters, or with non-digits at the end, throws here.
						if (!ActivityTaskUtil.isTopActivity(context, ActivityTaskUtil.ACTIVITY_TASK_VOICE_CHAT)) {
							String imei = bean.getImei();
							NotifiMessage.notifyVoice(context, Integer.parseInt(imei.substring(imei.length() - 4)), imei);
						}
						// The receive buffer is removed only after a successful save. If err is
						// called instead, it stays in FACTORY_VOICE.
						RecordVoice voice = FACTORY_VOICE.remove(RECEIVE_VOICE
								+ voiceId);
						if (voice == null)
							return;
						voice.clear();
					}

					@Override
					public void err(int... code) {
						Log.d("tag", "save voice fail:" + voiceId);
					}
				});

	}

	/** 请求成功后的语音接收得分包 */
	public void onReceiverRecord(String voiceId, String index, byte[] data) {
		// Chunks for unknown voice ids are ignored. The index string must parse as an int.
		RecordVoice voice = FACTORY_VOICE.get(RECEIVE_VOICE + voiceId);
		if (voice != null) {
			voice.setByte(Integer.parseInt(index), data);
		}
	}

	/**
	 * The read receipt is queued only after the database marks the voice as played. If that update
	 * fails, nothing is sent.
	 */
	public void onUpdateVoiceRead(final String sourceId, String target) {
		LoveAroundDataBase.getInstance(context).markVoicePlayed(
				Utils.getStringSharedPreferences(context,
						"key_nameex", loginMethod), target, sourceId, new LoveAroundDataBase.InotifyDBhasChange() {

					@Override
					public void onChange(Object... response) {
						// 发送语音已读状态包
						AudioMsgReadReq read = new AudioMsgReadReq(sourceId);
						SocketManager.addOutQ(read);
					}

					@Override
					public void err(int... code) {

					}
				});

	}

	/**
	 * 更新配置（如是否解锁BLE蓝牙等）
	 * 
	 * @param key
	 * @param value
	 */
	public static void setValue2Prefs(String key, Object value) {
		// Stored through Utils.setSharedPreferencesAll with the current loginMethod;
		// getValueFromPrefs reads it back with the same method.
		Utils.setSharedPreferencesAll(context, value, key, loginMethod);
	}

	/**
	 * 读取配置
	 * 
	 * @param key
	 * @param type
	 */
	public static Object getValueFromPrefs(String key, Object type) {
		// type only chooses the reader, and its value is ignored. A Boolean, String or Integer
		// argument selects the matching reader, and Integer reads default to 0. Any other type
		// returns null.
		Object obj = null;
		if (type instanceof Boolean) {
			obj = Utils.getBooleanSharedPreferences(context, key, loginMethod);
		} else if (type instanceof String) {
			obj = Utils.getStringSharedPreferences(context, key, loginMethod);
		}
		else if(type instanceof Integer) {
			obj = Utils.getIntSharedPreferences(context, key, 0,
					loginMethod);
		}
		return obj;
	}

	/**
	 * Every message is logged at error level after String.format, so callers pass printf-style
	 * patterns, and a literal % in the text has to be doubled.
	 */
	private void log(String format, Object... args) {
		Log.e(TAG, String.format(format, args));
	}

	/**
	 * Delegates every check to the platform's default X509TrustManager, which is looked up again
	 * on each call; it adds no checks of its own.
	 */
	public static class MyX509TrustManager implements X509TrustManager{

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			platformTrustManager().checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			platformTrustManager().checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// When no platform trust manager can be obtained, an empty issuer array is returned
			// instead of an exception.
			try {
				return platformTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				return new X509Certificate[0];
			}
		}

		/**
		 * Initializing the factory with a null KeyStore selects the system trust store. The first
		 * X509TrustManager offered is used, and any lookup failure is rethrown as
		 * CertificateException.
		 */
		private static X509TrustManager platformTrustManager() throws CertificateException {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(
						TrustManagerFactory.getDefaultAlgorithm());
				tmf.init((KeyStore) null);
				for (TrustManager tm : tmf.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						return (X509TrustManager) tm;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			throw new CertificateException("No X509TrustManager available");
		}
	}


}
