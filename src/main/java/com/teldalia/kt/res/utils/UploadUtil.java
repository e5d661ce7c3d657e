/*
 * Starts a new thread per upload. The handler later receives UPLOADSUCESS or UPLOADFAIL.
 */
package com.teldalia.kt.res.utils;

import android.os.Handler;

public class UploadUtil {
	public static final int UPLOADSUCESS = 0;
	public static final int UPLOADFAIL = 1;

	/**
	 * 上传图片
	 * 
	 * @param filePath
	 *            文件路径
	 * @param uploadUrl
	 */
	public static void uploadPic(String filePath, String uploadUrl,Handler handler) {
		new Thread(new FileUploadTask(filePath, uploadUrl,handler)).start();
	}

}
