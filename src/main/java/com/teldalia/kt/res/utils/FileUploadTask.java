/*
 * Uploads one file as a multipart POST on whatever thread runs it, and reports the outcome to the
 * given Handler. Success is only an HTTP 200 reply whose JSON body has "code" equal to "success".
 * In that case the "master" string of the first element of "data" is sent as the object of an
 * UPLOADSUCESS message. Every other outcome after the null check sends UPLOADFAIL with an empty
 * string.
 */
package com.teldalia.kt.res.utils;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class FileUploadTask implements Runnable{
	final String filePath;
	final String uploadUrl;
	final Handler handler;
	
	FileUploadTask(String filePath, String uploadUrl,Handler handler) {
		this.filePath = filePath;
		this.uploadUrl = uploadUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		// A null path returns without sending any message, so the caller's handler never hears
		// about this upload.
		if (filePath == null) {
			return;
		}
		
		
		try {
			MultipartEntity entity = new MultipartEntity();
			File f = new File(filePath);
			FileBody fileBody = new FileBody(f);
			entity.addPart("file", fileBody);
			
			// Plain form fields sent next to the file part; the file name is the last segment of
			// the path.
			entity.addPart("needThumbnail", new StringBody("false"));
			entity.addPart("uploadFileName", new StringBody(f.getName()));
			
			HttpPost httpPost = new HttpPost(uploadUrl);
			httpPost.setEntity(entity);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			
			if (status == 200) {
				 HttpEntity resEntity = response.getEntity();
	                if (resEntity != null) {
	                    String webPic = EntityUtils.toString(resEntity,"UTF-8");
	                    if (!TextUtils.isEmpty(webPic)) {
	                    	try {
	                    		JSONObject json = new JSONObject(webPic);
	                    		String code = json.optString("code");
	                    		// A missing "code" yields an empty string from optString, which
	                    		// falls through to the failure message.
	                    		if (code.equals("success")) {
	                    			JSONArray dataArray = json.optJSONArray("data");
	                    			// A missing or empty "data" array causes a
	                    			// NullPointerException. The inner catch absorbs it, and
	                    			// control reaches the failure message below.
	                    			JSONObject dataObject  = dataArray.optJSONObject(0);
	                    			String data = dataObject.optString("master");
	                    			handler.obtainMessage(UploadUtil.UPLOADSUCESS,0,0,data).sendToTarget();
	                    			return;
	                    		}
	                    		
	                    		
	                    	} catch (Exception e) {
	                    		
	                    	}
	                    	
	                    }
	                }
			}
			// Reached for a non-200 status, an absent or empty body, a code other than "success",
			// or any JSON error.
			handler.obtainMessage(UploadUtil.UPLOADFAIL,0,0,"").sendToTarget();

		} catch (Throwable e) {
			e.printStackTrace();
			handler.obtainMessage(UploadUtil.UPLOADFAIL,0,0,"").sendToTarget();
		}
	}

}
