/*
 * Shows images that are cached as files. If the local file exists it is decoded at once; otherwise
 * a DownloadTask writes the URL's bytes to that path in the background, then decodes them and
 * hands the bitmap to the listener. The view's tag is set to a size-suffixed form of the local
 * path. A finished download is delivered only if the view still carries that tag, so a view reused
 * for another image ignores stale results.
 */
package com.teldalia.kt.res.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.teldalia.kt.res.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * loads image from url on local.
 * 
 */
public class ImageLoader {
	
	private Context context;
	public ImageLoader(Context context){
		this.context = context;
	}

	/**
	 * Load first from local, then from url.
	 * 
	 * Pay attention for the concurrency problem.
	 * 
	 * @param url
	 * @param view
	 * @param width
	 * @param height
	 * @param listener
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void loadImage(String url, String localPath, View view, int width,
			int height, OnLoadListener listener) {

		// A null or empty URL does nothing, even when the local file already exists.
		if (url != null && url.length() > 0) {
			view.setTag(sizedName(localPath, width, height));
			File localFile = new File(localPath);
			// This branch decodes on the calling thread. The listener receives whatever
			// BitmapUtils returns.
			if (localFile.exists()) {
				Bitmap bm = BitmapUtils.getBitmapFromFile(localFile, width,
						height);

				if (listener != null) {
					listener.onLoadComplete(bm, view);
				}

			} else {

				LoadRequest request = new LoadRequest();
				request.view = view;
				request.width = width;
				request.height = height;
				request.listener = listener;

				DownloadTask task = new DownloadTask(url, localPath);
				task.addRequest(request);
				if (Build.VERSION.SDK_INT >= 11) {
					// Each call creates its own cached thread pool, so downloads run side by side
					// instead of queueing on the default serial executor.
					task.executeOnExecutor(Executors.newCachedThreadPool());

				} else {
					task.execute();
				}
			}
		}

	}

	
	public void loadAdImage(String url,String fileName,View view,OnLoadListener loader){
    	// Keeps a 720:300 aspect ratio at screen width. For example, width 1080 gives a height of
    	// about 450, truncated by the int cast.
    	int h = (int)(300f / (720f / ViewUtils.getWidth(context)));
		this.loadImage(url, getCachePath(fileName), view, ViewUtils.getWidth(context), h, loader);
	}
	

	/**
	 * Downloads one URL to one file path, then decodes the file for every queued request.
	 */
	private class DownloadTask extends AsyncTask<String, Void, String> {

		private List<LoadRequest> requests;
		private String url;
		private String filePath;
		BufferedInputStream input = null;
		BufferedOutputStream output = null;

		File cacheDir;

		public DownloadTask(String url, String filePath) {
			requests = new ArrayList<LoadRequest>();
			this.url = url;
			this.filePath = filePath;
			// Ensures the ADV_PATH directory exists, since getCachePath places files there.
			cacheDir = new File(Utils.ADV_PATH);
			cacheDir.mkdirs();
		}

		public void addRequest(LoadRequest request) {
			requests.add(request);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... urls) {

			File downloadingFileImg;
			try {
				// 获取下载文件名字
				downloadingFileImg = new File(filePath);
				// 获取链接对象
				URLConnection conn = new URL(url).openConnection();
				// Connect and read timeouts are 50 seconds each.
				conn.setConnectTimeout(50000);
				conn.setReadTimeout(50000);
				conn.connect();
				// 获取输入流
				input = new BufferedInputStream(conn.getInputStream());

				// 创建文件输出流
				output = new BufferedOutputStream(new FileOutputStream(
						downloadingFileImg));
				// 读取的数据长度
				int len = 0;
				// 创建缓冲区
				byte[] buffer = new byte[1024];
				while ((len = input.read(buffer, 0, buffer.length)) != -1) {
					output.write(buffer, 0, len);
				}
				output.flush();
				output.close();
				// Nulling output after closing it stops the finally block from closing it a second
				// time.
				output = null;

			} catch (IOException e) {
				e.printStackTrace();
				// Deletes the partial file so a later loadImage does not treat a truncated
				// download as cached. Returning null makes deliverResult skip every listener.
				new File(filePath).delete();
				return null;
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					output = null;
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					input = null;
				}
			}

			return filePath;
		}

		@Override
		protected void onPostExecute(String fileName) {
			deliverResult(fileName);
		}

		protected void deliverResult(String fileName) {
			if (fileName != null) {

				for (LoadRequest request : requests) {
					// Rebuilds the tag that loadImage set, so a view retagged for another image no
					// longer matches and gets no bitmap.
					String sizedName = sizedName(filePath, request.width,
							request.height);
					Bitmap bm = BitmapUtils.getBitmapFromFile(new File(
							fileName), request.width, request.height);
					if (request.view != null
							&& sizedName.equals(request.view.getTag())
							&& request.listener != null) {
						request.listener.onLoadComplete(bm, request.view);
					}

				}
				// Emptying the list keeps a second delivery from calling the listeners again.
				requests.clear();
			}
		}
	}

	private class LoadRequest {
		public View view;
		public int width;
		public int height;
		public OnLoadListener listener;
	}

	// 添加宽高后缀
	private String sizedName(String originName, int width, int height) {
		// Both sizes must be nonzero. For example, "/a/b.jpg" with 720 and 300 gives
		// "/a/b.jpg_720x300".
		if (width != 0 && height != 0) {
			return originName + "_" + width + "x" + height;
		}
		return originName;
	}
	
	/**
	 * 预加载图片结果回掉
	 */
	public interface OnLoadListener {
		public void onLoadComplete(Bitmap bitmap, View view);
	}


	public static final String getFileFullNameByUrl(String url)
	{
		String fileName = null;
		if (url != null)
		{
			String[] array = url.split("/");
			String filename = array[array.length - 1];
			String[] array2 = filename.split("\\?");
			fileName = array2[0];
			if (array2.length > 1)
			{
				String[] array3 = array2[1].split("=");
				if (array3.length > 1)
				{
					fileName = array3[1] + fileName;
				}
			}
		}
		
		return fileName;
	}
	
	private String getCachePath(String name){
		// Always appends ".jpg", whatever format the downloaded data has.
		return Utils.ADV_PATH + name +".jpg";
	}
	
}
