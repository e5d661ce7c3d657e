/*
 * Lets the user add or edit a family-number contact for the current wearer or, when opened with
 * isFromBind, pick only a name and avatar and hand them back to the caller. onCreate runs initData
 * before initViews, so the contact, photoIndex and backgroundColors exist before the grid first
 * draws. The avatar grid shows preset images plus a last cell for a custom photo. A camera or
 * gallery image goes through a crop request, and onActivityResult stores the crop as photoBitmap
 * and imageUrl. submit checks the form, then either returns a result or sends the contact list
 * through SocketManager, uploading a new custom picture first.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.utils.UploadUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddContactsActivity extends CustomTitleBarActivity
{
	Wearer wearer = null;
	//头像
	DisplayImageOptions displayOptions;
	EditText nameInput;
	private TextView nameLabel;
	private EditText phoneInput;
	private EditText shortPhoneInput;
	private RelativeLayout shortPhoneLayout;
	List<NewFamilyNumData> contactList = new ArrayList<NewFamilyNumData>();
	String[] relationNames;
	//name,手机号...
	private int position;
	String contactName;
	private String contactMobile;
	private String contactShortMobile;
	NewFamilyNumData contact = null;
	/**
	 * Stays true unless initData found a contact at position; saveContact uses it to choose
	 * between appending and replacing in place.
	 */
	private boolean isNewContact = true;
	private boolean isFromBind = false;
	ImgAdapter imgAdapter;
	private String imageUrl = ""; 
	/**
	 * Index of the selected grid cell, 10 unless an extra or the edited contact sets it; the last
	 * index of RelationData.cttsImageId is the custom-photo cell.
	 */
	int photoIndex = 10;
	private Bitmap photoBitmap;
	public static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果
	private File takePhotoFile;
	private File cropOutputFile;
	CustomProgressDialog progressDialog;
	/**
	 * 选中的gridview背景
	 */
	SparseIntArray backgroundColors;
	/**
	 * gridview
	 */
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcontacts);
		initData();
		initViews();
		registerContactsReceiver();
	}

	private void initViews()
	{
		// 设置标题
		setTitle(getString(R.string.set_familynum_ctts_add_hint));
		// 返回按钮
		titleLeftButton.setOnClickListener(this);
		// 完成按钮
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.btn_ok));
		titleRightText.setOnClickListener(this);
		
		nameLabel = (TextView) findViewById(R.id.add_name_tv);
		nameInput = (EditText) findViewById(R.id.add_name);
		phoneInput = (EditText) findViewById(R.id.add_phone);
		shortPhoneInput = (EditText) findViewById(R.id.add_ctt_short_phone);
		//总机号码
		shortPhoneLayout = (RelativeLayout)findViewById(R.id.addcontacts_shortphonerl);
		// In bind mode the phone rows are hidden, and submit skips the phone checks to match.
		if(isFromBind)
		{
			findViewById(R.id.addcontacts_phonerl).setVisibility(View.GONE);
			shortPhoneLayout.setVisibility(View.GONE);
			//hint
			nameLabel.setText(R.string.set_familynum_new_name);
			nameInput.setHint(R.string.set_familynum_new_name_hint);
		}
		gridView = (GridView)findViewById(R.id.ctts_gridview);
		gridView.setSelector(new ColorDrawable(R.color.color_gray_line));
		imgAdapter = new ImgAdapter(AddContactsActivity.this);
		gridView.setAdapter(imgAdapter);
		//选择头像
		gridView.setOnItemClickListener(new AddContactsItemClickListener(this));
		nameInput.addTextChangedListener(new ContactNameTextWatcher(this));
		if(contact != null)
		{
			nameInput.setText(contact.name);
			phoneInput.setText(contact.mobile);
			shortPhoneInput.setText(contact.familyMobile);
			// Rebuilds the selection for an existing contact; append on a key that is already
			// present replaces its value. Example: picId 3 with an empty avatar marks cell 3 and
			// greys the rest, while any avatar marks cell 11 instead.
			for (int i = 0; i < 12; i++)
			{
				if(TextUtils.isEmpty(contact.avatar) && contact.picId != -1 &&  i == contact.picId)
				{
					backgroundColors.append(i, R.color.color_relation_select);
				}
				else if(!TextUtils.isEmpty(contact.avatar) && i == 11)
				{
					backgroundColors.append(11, R.color.color_relation_select);
				}
				else
				{
					backgroundColors.append(i, R.color.color_gray_line);
				}
			}
		}
		// In bind mode a name passed in the "name" extra takes the place of whatever the contact
		// set.
		if (isFromBind && !TextUtils.isEmpty(contactName)) {
			nameInput.setText(contactName);
		}
	}

	private void initData()
	{
		relationNames = getResources().getStringArray(R.array.relations_array2); 
		wearer = LoveSdk.getLoveSdk().getCurrentWearer();
		// When no list is stored for this IMEI, an empty list is used so that later size and add
		// calls work.
		contactList = LoveSdk.getLoveSdk().newFamilyNumbers.get(wearer.imei);
		if (contactList == null)
		{
			contactList = new ArrayList<NewFamilyNumData>();
		}
		if (getIntent() != null && getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().containsKey("position"))
			{
				position = getIntent().getIntExtra("position", 0);
				//通过位置，找到对象
				if(contactList.size() > position)
				{
					contact = contactList.get(position);
				}
			}
			if (getIntent().getExtras().containsKey("isFromBind"))
			{
				this.isFromBind = getIntent().getBooleanExtra("isFromBind", false);
			}
			if(getIntent().getExtras().containsKey("imgurl"))
			{
				imageUrl = getIntent().getStringExtra("imgurl");
			}
			if(getIntent().getExtras().containsKey("name"))
			{
				contactName = getIntent().getStringExtra("name");
			}
			//标志位置
			if(getIntent().getExtras().containsKey("photoIndex"))
			{
				photoIndex = getIntent().getIntExtra("photoIndex", 10);
			}
		}
		//图片下载参数
		if(contact != null)
		{
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_new_fn0).showImageForEmptyUri(R.drawable.icon_new_fn0).showImageOnFail(R.drawable.icon_new_fn0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
			// Picks the cell to highlight: a preset picId selects that cell, and a contact with no
			// preset but an avatar selects the last cell.
			if(contact.picId != -1)
			{
				// A picId of -1 means the contact uses an uploaded avatar rather than a preset, so
				// the custom picture cell is selected instead.
				photoIndex = contact.picId;
			}
			else if(!TextUtils.isEmpty(contact.avatar))
			{
				photoIndex = RelationData.cttsImageId.length - 1;
			}
			isNewContact = false;
		}
		else
		{
			isNewContact = true;
		}
		//获取临时文件，存放拍摄的图片
		takePhotoFile = new File(Utils.IMAGE_TEMP, "IMG.jpg");
		cropOutputFile = new File(Utils.IMAGE_TEMP, "yu.jpg");
		if(!TextUtils.isEmpty(imageUrl))
		{
			// Decodes an image path passed in by the caller, so the custom cell shows it on first
			// draw.
			photoBitmap = BitmapFactory.decodeFile(imageUrl, null);
		}
		backgroundColors = new SparseIntArray();
		// Default selection: only the cell equal to photoIndex gets the selected color.
		for (int i = 0; i < 12; i++)
		{
			if(photoIndex == i)
			{
				backgroundColors.append(i, R.color.color_relation_select);
			}
			else
			{
				backgroundColors.append(i, R.color.color_gray_line);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts page tracking for "FNE"; onPause ends the same page, so the two calls stay
		// paired.
		MobclickAgent.onPageStart("FNE");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FNE");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v)
	{
		// The left title button closes the screen without saving, and the right text runs submit.
		int id = v.getId();
		//返回
		if (id == R.id.ivTitleBtnLeftButton) {
			finish();
		}
		//完成
		else if (id == R.id.ivTitleBtnRightText) {
			submit();
		}
	}

	//完成
	private void submit()
	{
		//姓名
		contactName = nameInput.getText().toString().trim();
		//手机号
		contactMobile = phoneInput.getText().toString().trim();
		//短号
		contactShortMobile = shortPhoneInput.getText().toString().trim();
		// After trim, a name of length 0 is rejected before the pattern check runs.
		if (contactName == "" || contactName.length() <= 0) // 名字为空
		{
			Toast.makeText(this, getString(R.string.set_familynum_ctts_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(!RegExp.StringEditRegExp(contactName.trim()))
		{
			Toast.makeText(this, getString(R.string.position_editname_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		//为空
		else if (TextUtils.isEmpty(contactMobile) && !isFromBind) // 手机号为空
		{
			Toast.makeText(this, getString(R.string.set_familynum_new_num_hint), Toast.LENGTH_SHORT).show();
			return;
		} 
		else if (contactMobile.length() < 2 && !isFromBind) // 手机号少于2位
		{
			Toast.makeText(this, getString(R.string.set_familynum_new_num_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		else if(photoIndex == RelationData.cttsImageId.length - 1 && TextUtils.isEmpty(imageUrl) && (isFromBind || contact == null || TextUtils.isEmpty(contact.avatar)))
		{
			Toast.makeText(this, getString(R.string.set_familynum_photo_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		//binddevice 
		if(isFromBind)
		{
			// Clears the path unless the custom cell was chosen, so the caller receives an image
			// path only for a custom photo.
			if(photoIndex != RelationData.cttsImageId.length - 1 )
			{
				imageUrl = "";
			}
			Intent intent = new Intent();
			intent.putExtra("photoIndex", photoIndex);
			intent.putExtra("name", contactName);
			intent.putExtra("imgurl", imageUrl);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}
		//为空
		if (contact == null)
		{
			contact = new NewFamilyNumData(contactList != null ? contactList.size() : 1, contactMobile, contactShortMobile, contactName, "", 1);
		}
		else
		{
			// Editing changes the existing object in place, so contactList sees the new values
			// before saveContact replaces the entry.
			contact.mobile = contactMobile;
			contact.name = contactName;
			contact.familyMobile = contactShortMobile;
		}
		//上传
		if(photoIndex == RelationData.cttsImageId.length - 1)
		{
			contact.picId = -1;
			//如果图片地址不为空
			if(!TextUtils.isEmpty(imageUrl))
			{
				UploadUtil.uploadPic(imageUrl, Utils.URL_PIC_UPLOAD, handler);
			}
			//为空的时候
			else
			{
				saveContact(contact.avatar);
			}
		}
		else
		{
			// A preset choice stores the cell index as picId and clears the avatar.
			contact.picId = photoIndex;
			saveContact("");
		}
		//进度条
		progressDialog = new CustomProgressDialog(AddContactsActivity.this).setLoadingIcon(R.drawable.refresh_normal).setLoadingMessage(getString(R.string.setting));
		progressDialog.show();
	}

	void saveContact(String avatar)
	{
		// Sets the avatar, puts the contact into contactList, and sends the whole list rather than
		// only the changed entry.
		contact.avatar = avatar;
		if (isNewContact) // 新添加的亲情号码
		{
			contactList.add(contact);
		}
		//通过position
		else
		{
			// Leaves without sending when position is past the list size.
			if (contactList == null || contactList.size() < position)
			{
				return;
			}
			// Removing and then inserting at the same index keeps the contact's place in the list.
			contactList.remove(position);
			contactList.add(position, contact);
		}
		List<NewFamilyNumData> sendList = new ArrayList<NewFamilyNumData>();
		// 不发送 source 为 3 的号码
		for (NewFamilyNumData contact : contactList)
		{
			if(contact.source != 3)
			{
				sendList.add(contact);
			}
		}
		SocketManager.addCTTSSetPkg(wearer.imei, sendList);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Unregistered before super.onDestroy, pairing with registerContactsReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	//handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new AddContactsHandler(this);
	
	/**
	 * 注册广播
	 */
	private void registerContactsReceiver() 
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.newfamilynumberset");
		registerReceiver(receiver, filter);
	}
	/**
	 * Created with the activity, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver receiver = new AddContactsReceiver(this);
	
	static class ViewHolder
	{
		RelativeLayout itemLayout;
		ImageView iconView;
		ImageView secondIconView;
		TextView nameView;
	}
	
	/**
	 * 头像选择列表的适配器
	 */
	public class ImgAdapter extends BaseAdapter 
	{
		private Context context;
		private LayoutInflater inflater; // 视图容器
	
		/**
		 * The context is kept for inflating rows in getView.
		 */
		public ImgAdapter(Context context) 
		{
			this.context = context;
		}
	
		/**
		 * One cell per entry in RelationData.cttsImageId; the last one is the add or custom-photo
		 * cell.
		 */
		public int getCount() 
		{
			return RelationData.cttsImageId.length;
		}
	
		public Object getItem(int position) 
		{
			return null;
		}
	
		public long getItemId(int position) 
		{
			return 0;
		}
	
		/**
		 * Reuses rows through ViewHolder tags. A cell with no entry in backgroundColors gets
		 * resource 0 from SparseIntArray.get.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null) 
			{
				holder = new ViewHolder();
				inflater = LayoutInflater.from(this.context);
				convertView = inflater.inflate(R.layout.relation_dialog_item, null);
				holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.relation_dialog_item_rl);
				//图片
				holder.iconView = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon);
				holder.secondIconView = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon2);
				holder.secondIconView.setVisibility(View.GONE);
				holder.nameView = (TextView) convertView.findViewById(R.id.relation_dialog_item_name);
				holder.nameView.setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag(); 
			}
			holder.itemLayout.setBackgroundResource(backgroundColors.get(position));
			//加号
			if(position  == RelationData.cttsImageId.length - 1)
			{
				holder.iconView.setBackgroundResource(R.drawable.ic_contact_add);
			}
			//position 位置
			else
			{
				holder.iconView.setBackgroundResource(RelationData.cttsImageId[position]);
			}
			//图片到达最后的时候
			if(position == RelationData.cttsImageId.length - 1)
			{
				if( photoBitmap != null)
				{
					holder.iconView.setBackgroundDrawable(null);
					holder.iconView.setImageBitmap(photoBitmap);
				}
				else if(contact != null && !TextUtils.isEmpty(contact.avatar))
				{
					holder.iconView.setBackgroundDrawable(null);
					ImageLoader.getInstance().displayImage(Utils.URL_PIC_DOWNLOAD + contact.avatar, holder.iconView, displayOptions, null);
				}
				else if(isFromBind && wearer.relationshipPic == RelationData.cttsImageId.length - 1 && !TextUtils.isEmpty(wearer.imageServer) && !TextUtils.isEmpty(wearer.avatarFn))
				{
					holder.iconView.setBackgroundDrawable(null);
					ImageLoader.getInstance().displayImage(wearer.imageServer + wearer.avatarFn, holder.iconView, displayOptions, null);
				}
			}
			return convertView;
		}
	}
	
	/**
	 * 处理裁剪结果
	 * @param data Intent
	 */
	private void handleCropResult(Intent data) 
	{
		// Reads the bitmap from the "data" extra, which cropImage asks for with return-data. A
		// null bitmap clears imageUrl, so submit will ask for a photo.
		Bundle bundle = data.getExtras();
		if (bundle != null) 
		{
			photoBitmap = bundle.getParcelable("data");
			if(photoBitmap == null)
			{
				imageUrl = "";
			}
			else
			{
				imgAdapter.notifyDataSetChanged();
				// The path of cropOutputFile becomes imageUrl, and submit later uploads it.
				if(cropOutputFile != null)
				imageUrl = cropOutputFile.getAbsolutePath();
				else
			    {
			    	Log.e("tag","outFile==null");
			    	cropOutputFile = new File(Utils.IMAGE_TEMP, "yu.jpg");
			    }
			}
		}
	}
	
	/**
	 * Asks for a square crop at 1:1 aspect and 100 by 100 output, written to cropOutputFile and
	 * also returned as data. Any exception, such as no app handling the crop action, is caught and
	 * ignored, so the picture stays unchanged.
	 */
	private void cropImage(Uri uri)
	{
 	   	try
 	   	{
 	   		Intent intent = new Intent("com.android.camera.action.CROP");
 	   		intent.setDataAndType(uri, "image/*");
 	   		intent.putExtra("crop", "true");
 	   		//宽高比
 	   		intent.putExtra("aspectX", 1);
 	   		intent.putExtra("aspectY", 1);
 	   		intent.putExtra("outputX", 100); //压缩尺寸
 	        intent.putExtra("outputY", 100);
 	        cropOutputFile = new File(Utils.IMAGE_TEMP, "yu.jpg");
 	       	Uri outputuri = Uri.fromFile(cropOutputFile);
 	       
 		    intent.putExtra("output", outputuri);
 		   
		   	Log.e("tag","outPut字段：output,MediaStore.ACTION_IMAGE_CAPTURE="+MediaStore.ACTION_IMAGE_CAPTURE);
		   
		    intent.putExtra("return-data", true);
		    intent.putExtra("noFaceDetection", true);//不做脸部识别
		    startActivityForResult(intent, AddContactsActivity.PHOTO_REQUEST_CUT);
 	   	}
 	   	catch (Exception e) 
 	   	{
		
 	   	}
 	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{
			// 拍照
			case AddContactsActivity.PHOTO_REQUEST_TAKEPHOTO:
				// Only the camera branch checks resultCode; the image is read from takePhotoFile,
				// not from the returned Intent.
				if (resultCode == Activity.RESULT_OK && takePhotoFile != null) 
				{
					cropImage(Uri.fromFile(takePhotoFile));
		        	Log.d("zdk", "PHOTO_REQUEST_TAKEPHOTO uri=" + Uri.fromFile(takePhotoFile));
				}
				break;
			// 从相册中选择
			case AddContactsActivity.PHOTO_REQUEST_GALLERY:
				// A gallery pick supplies the image Uri in the Intent's data, which goes straight
				// to cropping.
				if (data != null && data.getData() != null)
					cropImage(data.getData());
				break;
			// 裁剪结果
			case AddContactsActivity.PHOTO_REQUEST_CUT:
				// Passes the crop result to handleCropResult whenever an Intent came back.
				if (data != null)
					handleCropResult(data);
				break;
			default:;
		}
		
	}
}
