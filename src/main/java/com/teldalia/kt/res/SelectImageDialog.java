/*
 * Dialog that lets the user choose an image source. One button opens the gallery picker, and the
 * other starts the camera, which writes to imageFile. Results return to the owning Activity's
 * onActivityResult under PHOTO_REQUEST_GALLERY or PHOTO_REQUEST_TAKEPHOTO, so that Activity must
 * handle those codes. For the camera case it must also read imageFile. Every tap closes the
 * dialog.
 */
package com.teldalia.kt.res;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class SelectImageDialog extends Dialog implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult, which the Activity compares against in its
	 * result handler.
	 */
	public static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果

	private Activity activity;
	/**
	 * Target file for the camera output. The one-argument constructor fixes it to IMG.jpg in
	 * Utils.IMAGE_TEMP, so each capture overwrites the previous one.
	 */
	File imageFile;

	public SelectImageDialog(Activity context) {
		super(context, R.style.CustomProgressDialog);
		activity = context;
		File dir = new File(Utils.IMAGE_TEMP);
		// Creates the temp folder, including its parents, before the camera can be asked to write
		// there.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		imageFile = new File(Utils.IMAGE_TEMP, "IMG.jpg");
		setCancelable(false);
		setContentView(R.layout.dialog_select_image);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.4, 0.8);
		findViewById(R.id.sid_location).setOnClickListener(this);
		findViewById(R.id.sid_carmea).setOnClickListener(this);
	}

	/**
	 * Same setup, but the caller chooses the capture file. The temp folder is still created even
	 * when the file lies elsewhere.
	 */
	public SelectImageDialog(Activity context, File file) {
		super(context, R.style.CustomProgressDialog);
		activity = context;
		File dir = new File(Utils.IMAGE_TEMP);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		imageFile = file;
		setCancelable(false);
		setContentView(R.layout.dialog_select_image);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.4, 0.8);
		findViewById(R.id.sid_location).setOnClickListener(this);
		findViewById(R.id.sid_carmea).setOnClickListener(this);
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		try {
			if (id == R.id.sid_location) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			} else if (id == R.id.sid_carmea) {
				Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
				activity.startActivityForResult(intent2, PHOTO_REQUEST_TAKEPHOTO);
			}
		} catch (Exception e) {
			// Any exception while starting the activity, such as no app handling the intent, shows
			// a toast, and the dismiss below still runs.
			Toast.makeText(activity, R.string.operation_faild, Toast.LENGTH_SHORT).show();
		}
		dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog here because setCancelable(false) stops the default cancel.
		// Returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
