/*
 * Holds the command keywords of a text protocol whose messages start with the "KT*" prefix and
 * split their fields on "_". It also has two helpers that parse an incoming command string back
 * into its parts.
 */
package com.teldalia.kt.loc.longsocket;

import android.content.Context;

public class LongSocketCmd {
	/**初始化*/
	public static String CMD_TITLE="KT*";	
	public static String CMD_SEPARATOR="_";
	
	/**重设置IP和端口(LoveSdk中的ipPort)*/
	public static String CMD_RESET="reset";
	/**重问时间*/
	public static String CMD_CXWZ="cxwz";
    /**语音更新(E:更新背景音乐，N:不更新直接返回OK)*/
	public static String CMD_YZM="yzm";
	/**工作时间设置*/
	public static String CMD_SZSJ="szsj";
	/**修改密码*/
	public static String CMD_UPDI="updi";
	/**位置轨迹设置*/
	public static String CMD_WZGZ_KQ="wzgzkq";
	public static String CMD_WZGZ_GB="wzgzgb";
	public static String CMD_WZGZ_JG="wzgzjg";
	/**拍照监听*/
	public static String CMD_PZJC_KQ="pzjckq";
	public static String CMD_PZJC_GB="pzjcgb";
	public static String CMD_PZJC_DJ="pzjcdj";
	/**监视设定*/
	public static String CMD_JYSD_KQ="jysdkq";
	public static String CMD_JYSD_GB="jysdgb";
	/**报警监听*/
	public static String CMD_BDJC_KQ="bdjckq";
	public static String CMD_BDJC_GB="bdjcgb";
	/**升级鞋机器固件*/
	public static String CMD_UPJB="upjb";
	/**电话监听*/
	public static String CMD_DHJT="dhjt";
	/**设置短号码*/
	public static String CMD_SZHM="szhm";
	/**删除短号码*/	
	public static String CMD_QXHM="qxhm";
	
	public static void sendCmdResult(Context context,String cmdParams,String result){
		// Takes the first "_"-separated field and drops its first three characters, the length of
		// CMD_TITLE: "KT*reset_1" gives "reset". A first field shorter than three characters makes
		// substring throw.
		String cmdTitle=cmdParams.split(CMD_SEPARATOR)[0].substring(3);
		
	}
	
	public static void sendCmdResultOk(Context context,String cmdParams){
		
		String cmdTitle=cmdParams.split(CMD_SEPARATOR)[0].substring(3);
		// This is the second field. A string without "_" makes this index throw
		// ArrayIndexOutOfBoundsException.
		String cmdTitlePara=cmdParams.split(CMD_SEPARATOR)[1];
		
	}
}
