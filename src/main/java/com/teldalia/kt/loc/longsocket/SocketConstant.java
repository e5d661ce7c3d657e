/*
 * Numeric message ids for the socket protocol, all in the range 9001 to 9081, grouped by feature
 * rather than by value. Many features follow a set, query and push triple, where the push id marks
 * data the server sends without being asked, as the comments on 9006 and 9009 say. As interface
 * fields they are implicitly public static final, and a class that implements the interface can
 * use the names unqualified.
 */
package com.teldalia.kt.loc.longsocket;

public interface SocketConstant {
	
	/**连接*/
	public static final int SOCKET_CONNECT_ID = 9001;
	
	/** 心跳包*/
	public static final int SOCKET_PING_ID = 9002;
	
	/** 更改密码*/
	public static final int SOCKET_MODIFY_PWD_ID = 9003;
	
	/** 设定SOS号码*/
	public static final int SOCKET_SET_FAMILYNUMBER_ID = 9004;
	
	/** 查询SOS号码*/
	public static final int SOCKET_QUERY_FAMILYNUMBER_ID = 9005;
	
	/** 客户端收新SOS号码(服务器推送)*/
	public static final int SOCKET_PUSH_FAMILYNUMBER_ID = 9006;
	
	/** 设定通知时段*/
	public static final int SOCKET_SET_QUIET_TIME_ID = 9007;
	
	/** 查询通知时段*/
	public static final int SOCKET_QUERY_QUIET_TIME_ID = 9008;
	
	/** 客户端收新通知时段(服务器推送)*/
	public static final int SOCKET_PUSH_QUIET_TIME_ID = 9009;
	
	/** 设定运营商参数*/
	public static final int SOCKET_SET_WEARER_PARA_ID = 9010;
	
	/** 查询运营商参数*/
	public static final int SOCKET_QUERY_WEARER_PARA_ID = 9011;
	
	/** 客户端收新运营商参数(服务器推送)*/
	public static final int SOCKET_PUSH_WEARER_PARA_ID = 9012;
	
	/** 客户端发送缓存区指令*/
	public static final int SOCKET_SEND_OP_TO_WEARER_ID = 9013;
	
	/** 服务器推送终端结果*/
	public static final int SOCKET_PUSH_OP_TO_WEARER_ID = 9014;
	
	/** 设定时间*/
	public static final int SOCKET_SET_WEAR_DATETIME_ID = 9015;
	
	/** 查询已绑定设备*/
	public static final int SOCKET_GET_BIND_VC_ID = 9016;	
	
	/** 获取激活的watch数据*/
	public static final int SOCKET_GET_TRACKER_VC_ID = 9017;	
	
	/** 添加佩戴者*/
	public static final int SOCKET_ADD_WEARER_ID = 9018;		
	
	/** 设定佩戴者*/
	public static final int SOCKET_UPDATE_WEARER_ID = 9019;	
	
	/** 删除佩戴者*/
	public static final int SOCKET_DEL_WEARER_ID = 9020;	
	
	/** 查询佩戴者*/
	public static final int SOCKET_QUERY_WEARER_ID = 9021;	
	
	/** 上传头像（wearer & trackController)*/
	public static final int SOCKET_UPLOAD_WEARER_AVATAR_ID = 9022;	
	
	/** 获取头像（wearer & trackController)*/
	public static final int SOCKET_GET_WEARER_AVATAR_ID = 9023;
	
	/** 设定位移警报 */
	public static final int SOCKET_SET_ALERT_AREA_ID = 9024;
	
	/**
	 * Paired by name with 9024 above. Together with 9053 and 9054 further down, it covers set,
	 * get, delete and update of the alert area.
	 */
	public static final int SOCKET_GET_ALERT_AREA_ID = 9025;
	
	/** 获得活动配置 */
	public static final int SOCKET_GET_ACT_CFG_ID = 9027;
	
	/** 获得运动报表 */
	public static final int SOCKET_DAILY_ACTIVITY_ID = 9028;
	
	/**
	 * Ids 9067 to 9074 are declared here, ahead of 9026 and 9029, so the list is not in numeric
	 * order. Search the whole interface before picking a new value.
	 */
	public static final int SOCKET_SET_NEWFAMILYNUMBER_ID = 9067;
	
	public static final int SOCKET_QUERY_NEWFAMILYNUMBER_ID = 9068;
	
	/**
	 * Push member of the 9067 to 9069 triple, following the set, query, push order of 9004 to
	 * 9006.
	 */
	public static final int SOCKET_PUSH_NEWFAMILYNUMBER_ID = 9069;
	
	public static final int SOCKET_SET_NEWLOCATIONALERT_ID = 9070;
	
	public static final int SOCKET_QUERY_NEWLOCATIONALERT_ID = 9071;
	
	public static final int SOCKET_UPDATE_NEWLOCATIONALERT_ID = 9072;
	
	/**
	 * 9073 is not in this run; it is declared with the _TIMES ids near the end of the interface.
	 */
	public static final int SOCKET_DELETED_NEWLOCATIONALERT_ID = 9074;
	
	/**
	 * Fills the gap between 9025 and 9027 declared above.
	 */
	public static final int SOCKET_SET_ACT_CFG_ID = 9026;
	
	/** 设定禁区*/
	public static final int SOCKET_CREATE_LOC_MARK_ID=9029;
	/**
	 * Update, delete and query follow create at 9029 in consecutive values.
	 */
	public static final int SOCKET_UPDATE_LOC_MARK_ID=9030;
	public static final int SOCKET_DEL_LOC_MARK_ID=9031;
	public static final int SOCKET_QUERY_LOC_MARK_ID=9032;
	
	/** 设定保险单*/
	public static final int SOCKET_CREATE_INSURANCE_POLICY_ID=9033;
	public static final int SOCKET_DEL_INSURANCE_POLICY_ID=9034;
	/**
	 * 9033 to 9036 run on consecutively, and 9036 carries a feedback name though it sits under the
	 * insurance heading.
	 */
	public static final int SOCKET_CHECK_INSURANCE_INFO_ID=9035;
	public static final int SOCKET_CREATE_FEEDBACK_ID=9036;
	
	/** 查询追踪器wifi信息*/
	public static final int SOCKET_GET_TRACKER_WIFI_ID=9037;
	
	/** 追踪器推送事件信息*/
	public static final int SOCKET_PUSH_TRACKER_EVENT_ID=9038;
	
	/** 追踪器推送心跳数据（GPS）*/
	public static final int SOCKET_PUSH_TRACKER_LEATEST_DATA_ID=9039;
	
	/** 获取追踪器最后一个心跳（GPS） 兼容9038接口*/
	public static final int SOCKET_GET_TRACKER_LEATEST_DATA_ID=9040;
	
	public static final int SOCKET_GET_ALL_WEARER_LOC_ID=9041;
	
	public static final int SOCKET_GET_WEARER_HISTORY_LOC_ID=9042;
	
	/** 踢人（服务器->APP客户端）*/
	public static final int SOCKET_KOT_ID=9043;
	/**
	 * Send and push of audio messages take 9044 and 9045, with 9046 marking one as read. The
	 * send/push split matches the client-to-server and server-push naming used above.
	 */
	public static final int SOCKET_SEND_AUDIO_MSG_ID=9044;
	public static final int SOCKET_PUSH_AUDIO_MSG_ID=9045;
	
	/** 客户端向服务器，标志该语音已读*/
	public static final int SOCKET_AUDIO_MSG_MARK_READ_ID=9046;
	/** 服务器实时定位推送*/
	public static final int SOCKET_TRACKER_LOC_UPDATE_ID=9047;
	
	/** 设定WIFI定位信息*/
	public static final int WIFI_LOCATION_SET_ID=9048;
	/** 核真定位是否需要删除*/
	public static final int WIFI_LOCATION_DELETE_ID=9049;
	/** 查询定位是否需要*/
	public static final int WIFI_LOCATION_QUERY_ID=9050;
	/** 游戏*/
	public static final int GAME_SET_ID=9051;
	
	/** 追踪器实时定位*/
	public static final int TRACKER_REAL_TIME_POS=9052;
	
	/** 删除安全围栏*/
	public static final int SOCKET_DEL_ALERT_AREA_ID = 9053;
	
	/** 更新安全围栏*/
	public static final int SOCKET_UPDATE_ALERT_AREA_ID = 9054;
	
	/** 设定安全围栏*/
	public static final int SOCKET_SET_LOCATIONALERT_ID=9055;
	
	/** 查询安全围栏*/
	public static final int SOCKET_GET_LOCATIONALERT_ID=9056;
	
	/** 更新安全围栏*/
	public static final int SOCKET_UPDATE_LOCATIONALERT_ID=9057;
	
	/** 重置追踪器命令*/
	public static final int SOCKET_RESET_TRACKER=9058;
	
	/** 查询封包（计费方式）*/
	public static final int TRACKER_TARIFF_QUERY_ID=9059;
	
	/** 查询封包（计费方式）推送*/
	public static final int TRACKER_TARIFF_PUSH_ID=9060;
	
	/** 查询指令短号码*/
	public static final int TRACKER_LOCTIONSMS_SET_ID=9061;
	/** 查询指令短号码推送*/
	public static final int TRACKER_LOCTIONSMS_PUSH_ID=9062;
	
	/** 查询关系设定名字*/
	public static final int TRACKER_BLUFRIENDS_QUERY_ID=9063;
	/**
	 * 9063 to 9066 continue in sequence. The next value, 9067, is already taken by the
	 * family-number set id declared earlier.
	 */
	public static final int TRACKER_BLUFRIENDS_DEL_ID=9064;
	public static final int TRACKER_BLUFRIENDS_UPDATE_ID=9065;
	public static final int TRACKER_RELATION_QUERY_ID=9066;
	
	public static final int SOCKET_SET_NEWLOCATIONALERT_TIMES_ID=9073;
	public static final int SOCKET_UPDATE_NEWLOCATIONALERT_TIMES_ID=9073;
	public static final int SOCKET_DELETED_NEWLOCATIONALERT_TIMES_ID=9075;
	
	/**
	 * Setting the alert log uses 9076. Its push counterpart is 9078, with 9077 between them for
	 * tracker state.
	 */
	public static final int SOCKET_SET_NEWLOCATIONALERT_LOG_ID=9076;
	/** 推送追踪器状态(关机、死机)*/
	public static final int SOCKET_PUSH_TRACKERSHUTDOWN_ID=9077;
	/** 推送位置报警日志*/
	public static final int SOCKET_PUSH_NEWLOCATIONALERT_LOG_ID=9078;
	
	/**设置定位方式 */
	public static final int SOCKET_SET_AUTOPOWER_ID=9079;
	/**查询定位方式*/
	public static final int SOCKET_QUERY_AUTOPOWER_ID=9080;
	/**定位方式推送*/
	public static final int SOCKET_PUSH_AUTOPOWER_ID=9081;

}
