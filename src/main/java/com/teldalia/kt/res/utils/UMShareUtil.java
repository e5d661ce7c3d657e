/*
 * Holds share settings as public static strings, along with a sharing API for QQ, Weibo and
 * WeChat. Each share, init, result and release method has an empty body here, and nothing in this
 * class calls the listener. The listener lives in a static field, so it is shared by every
 * instance.
 */
package com.teldalia.kt.res.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享
 * 
 */
public class UMShareUtil
{

	/**
	 * 应用的ID
	 */
	public static String appQQID = "YOUR_QQ_APP_ID";

	/**
	 * 应用获得的key
	 */
	public static String appQQKey = "YOUR_QQ_APP_KEY";
	
	
	/**
	 * 应用的ID
	 */
	public static String appWXID = "YOUR_WX_APP_ID";

	/**
	 * 应用获得的key
	 */
	public static String appWXSecret = "YOUR_WX_APP_SECRET";
	

    private Activity activity;
	/**
	 * Static, so the last setOnMySnsPostListener call on any instance replaces the listener for
	 * all instances.
	 */
	private static OnMySnsPostListener mOnMySnsPostListener;

	public UMShareUtil(Activity ac)
	{
		this.activity = ac;
		// init runs as part of construction, once for each new instance.
		init();
	}
	/**
	 * 设置完成回调
	 * @param listener
	 */
	public void setOnMySnsPostListener(OnMySnsPostListener listener)
	{
		mOnMySnsPostListener = listener;
	}

	public void init()
	{

	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}
	public void shareToQQ(final String url, String title, String content)
	{
		
	}
	
	public void shareToWeibo(String url, String summary,String imageUrl)
	{
		
	}


	public void shareToWX(final String url,String title,String summary)
	{

	}
	
	public void release()
	{
		
	}

	public interface OnMySnsPostListener
	{

		/**
		 * 分享或登录完成
		 * 
		 */
		public void onSnsPost();
	}
}
