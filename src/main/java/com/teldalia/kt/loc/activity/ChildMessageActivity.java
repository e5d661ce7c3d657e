/*
 * Shows one wearer's details read-only. The wearer is picked by list position from the shared
 * tracker data, and the screen covers profile fields, battery and signal, and the relation icon
 * and name. onCreate builds the views, disables input, reads the "position" and "ISFROMGETMORE"
 * extras, then fills the screen via updateWearerInfo from the wearer list and the latest-data map;
 * refreshPowerAndSignal repeats that fill. A WearerDelReceiver holding this activity gets three
 * broadcast actions between onCreate and onDestroy. Deleting asks for confirmation, shows a
 * progress dialog and queues a socket delete package.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.RoundBGRelativeLayout;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 查看穿戴人员信息
 */
public class ChildMessageActivity extends CustomTitleBarActivity implements View.OnClickListener, MyDialog.OnMyDialogListener {
	/**
	 * Round background view showing the cached head bitmap, or a gender default picture when none
	 * is cached.
	 */
	private RoundBGRelativeLayout photoLayout;
	private EditText nameEdit, heightEdit,
			weightEdit, watchPhoneEdit, phoneEdit, imeiEdit;
	private TextView batteryView, signalView, qrCodeView, phoneRelationEdit,
			genderView, birthdayView, relationView, batteryNumView;
	private TextView deleteView;
	private ImageView photoView;
	private String genderText;
	/**
	 * Indexed by wearer.relationship: relations for the fallback device branch, relations2 for the
	 * newer branches.
	 */
	private String[] relations, relations2;
	/**
	 * Same list object as trackerData.mWearers, so changes made there show up here without
	 * reassignment.
	 */
	List<Wearer> wearers;
	private Drawable powerDrawable, signalDrawable;
	private Intent editIntent;
	/**
	 * Index into wearers taken from the "position" extra; stays 0 when the extra is absent.
	 */
	int position;
	/**
	 * Both stay 0 when no latest data exists for the IMEI, which shows "0%" with icon_power_0 and
	 * icon_signal_0.
	 */
	private int power = 0, signal;
	DisplayImageOptions options;
	/**
	 * When true, the left title button finishes without returning a result.
	 */
	private boolean fromGetMore = false;
	private RelativeLayout relationLayout;
	private MyDialog deleteDialog;
	CustomProgressDialog progressDialog;
	/**
	 * Built with this activity and registered only in registerReceivers, so it must exist before
	 * onCreate runs that call.
	 */
	BroadcastReceiver mReceiver = new WearerDelReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_childmessage);
		initViews();
		setClickListeners();
		initData();
		// Runs even after initData has called finish(), so onDestroy's unregisterReceiver always
		// has a matching registration.
		registerReceivers();
		// 将此Activity加入Activity栈中
		AppUtils.activityS.add(ChildMessageActivity.this);
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.wearerdel");
		filter.addAction("com.teldalia.kt.trackerldpush");
		filter.addAction("com.teldalia.kt.trackerldget");
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause for the pair to be
		// counted together.
		MobclickAgent.onPageStart("O"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("O");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(mReceiver);
		AppUtils.activityS.remove(ChildMessageActivity.this);
	}

	/**
	 * view初始化
	 */
	private void initViews() {
		setTitle(getString(R.string.objectmsg_title));
		// Right title button shows an edit icon and opens HandAddChildActivity through onClick.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		titleLeftButton.setOnClickListener(this);
		rightButtonImage.setImageResource(R.drawable.btn_shebei__bianji_n);
		ImageView photoAdd = (ImageView) findViewById(R.id.objectmsg_photo_add);
		photoAdd.setVisibility(View.GONE);
		photoLayout = (RoundBGRelativeLayout) findViewById(R.id.objectmsg_photo);
		nameEdit = (EditText) findViewById(R.id.objectmsg_name);
		batteryView = (TextView) findViewById(R.id.objectmsg_battery);
		batteryView.setVisibility(View.VISIBLE);
		batteryNumView = (TextView) findViewById(R.id.objectmsg_battery_num);
		batteryNumView.setVisibility(View.VISIBLE);
		signalView = (TextView) findViewById(R.id.objectmsg_signal);
		qrCodeView = (TextView) findViewById(R.id.objectmsg_qrcode);
		genderView = (TextView) findViewById(R.id.objectmsg_gender);
		heightEdit = (EditText) findViewById(R.id.objectmsg_height);
		birthdayView = (TextView) findViewById(R.id.objectmsg_birthday);
		weightEdit = (EditText) findViewById(R.id.objectmsg_weight);
		watchPhoneEdit = (EditText) findViewById(R.id.objectmsg_watchphone);
		phoneEdit = (EditText) findViewById(R.id.objectmsg_phone);
		imeiEdit = (EditText) findViewById(R.id.objectmsg_imei);
		relationView = (TextView) findViewById(R.id.objectmsg_relation);
		deleteView = (TextView) findViewById(R.id.objectmsg_delete);
		photoView = (ImageView) findViewById(R.id.objectmsg_myphoto);
		relations = getResources().getStringArray(R.array.relations_array);
		relations2 = getResources().getStringArray(R.array.relations_array2);
		relationLayout = (RelativeLayout) findViewById(R.id.relation_rl1);
		phoneRelationEdit = (EditText) findViewById(R.id.objectmsg_phone_relation_et);

		// Every field is display-only here; changes are made on the edit screen opened by the
		// right button.
		disableInputFields();

		// With Utils.isBIPY set, the QR code entry is hidden, so startQrCodeActivity is never
		// reached.
		if (Utils.isBIPY) {
			qrCodeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 禁用输入框
	 */
	private void disableInputFields() {
		nameEdit.setEnabled(false);
		nameEdit.setHint("");
		heightEdit.setEnabled(false);
		heightEdit.setHint("");
		weightEdit.setEnabled(false);
		weightEdit.setHint("");
		watchPhoneEdit.setEnabled(false);
		watchPhoneEdit.setHint("");
		phoneEdit.setEnabled(false);
		phoneEdit.setHint("");
		imeiEdit.setEnabled(false);
		imeiEdit.setHint("");
		phoneRelationEdit.setEnabled(false);
	}

	/**
	 * 设置点击事件
	 */
	private void setClickListeners() {
		qrCodeView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	/**
	 * 初始化数据<br>
	 * 得到穿戴人员，并更新信息
	 */
	private void initData() {
		// The same placeholder icon is used for loading, empty and failed loads; these options
		// serve only the remote avatar in the CTTS branch.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_new_fn0)
				.showImageForEmptyUri(R.drawable.icon_new_fn0)
				.showImageOnFail(R.drawable.icon_new_fn0)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("position")) {
				position = bundle.getInt("position");
			}
			if (bundle.containsKey("ISFROMGETMORE")) {
				fromGetMore = bundle.getBoolean("ISFROMGETMORE");
			}
		}
		// If trackerData is null, wearers stays null and the next check closes the screen.
		if (LoveSdk.getLoveSdk().trackerData != null) {
			wearers = LoveSdk.getLoveSdk().trackerData.mWearers;
		}
		// Guards every later get(position): with 3 wearers, a position of 3 finishes the activity
		// before any view is filled.
		if (wearers == null || wearers.size() <= position) {
			finish();
			return;
		}
		if (wearers == null || wearers.size() <= 0) {
			return;
		}
		// Latest data is keyed by IMEI; a missing entry keeps power and signal at their defaults.
		if (LoveSdk.getLoveSdk().trackerLeastDataMap != null
				&& LoveSdk.getLoveSdk().trackerLeastDataMap.size() > 0
				&& LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearers.get(position).imei) != null) {
			power = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearers.get(position).imei).power;
			signal = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearers.get(position).imei).getSignal();
		}
		// Device types above 3 show the signal row; type 3 or below hides it.
		if (LoveSdk.getLoveSdk().getDeviceType(wearers.get(position).imei) > 3) {
			signalView.setVisibility(View.VISIBLE);
		} else {
			signalView.setVisibility(View.GONE);
		}
		// Any exception during the fill is swallowed, so views set before the failure keep their
		// new values and later ones keep their old ones.
		try {
			updateWearerInfo();
		} catch (Exception e) {
		}
	}

	/**
	 * Linear search returning the first index whose imei equals the argument, or -1 for a null or
	 * empty list or no match; imei must be non-null because equals is called on it.
	 */
	private int findWearerIndex(String imei) {
		if (wearers != null && wearers.size() > 0) {
			for (int i = 0; i < wearers.size(); i++) {
				if (imei.equals(wearers.get(i).imei)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 更新电量和信号显示
	 */
	final void refreshPowerAndSignal() {
		if (wearers == null || wearers.size() <= position) {
			return;
		}
		// Unlike initData, there is no size check; an absent entry leaves power and signal at
		// their previous values before the refill.
		if (LoveSdk.getLoveSdk().trackerLeastDataMap != null
				&& LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearers.get(position).imei) != null) {
			power = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearers.get(position).imei).power;
			signal = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearers.get(position).imei).getSignal();
		}
		try {
			updateWearerInfo();
		} catch (Exception e) {
		}
	}

	private void requestWearerAvatar() {
		SocketManager.addWearerAvatarGetPkg("122456212971776");
	}

	/**
	 * 更新穿戴人员信息
	 *
	 * @throws Exception
	 */
	private void updateWearerInfo() throws Exception {
		// Only gender 1 gives the boy text; 0 and every other value give the girl text.
		if (wearers.get(position).gender == 1) {
			genderText = getString(R.string.objectmsg_boy);
		} else if (wearers.get(position).gender == 0) {
			genderText = getString(R.string.objectmsg_girl);
		} else {
			genderText = getString(R.string.objectmsg_girl);
		}
		genderView.setText(genderText);
		// Buckets of 25: power 60 gives icon_power_2 and 100 gives icon_power_3. Outside 0–100 no
		// branch runs and the previous drawable stays; it is null on a first fill, which throws
		// and is caught by the caller.
		if (power >= 0 && power < 25) {
			powerDrawable = getResources().getDrawable(R.drawable.icon_power_0);
		} else if (power >= 25 && power < 50) {
			powerDrawable = getResources().getDrawable(R.drawable.icon_power_1);
		} else if (power >= 50 && power < 75) {
			powerDrawable = getResources().getDrawable(R.drawable.icon_power_2);
		} else if (power >= 75 && power <= 100) {
			powerDrawable = getResources().getDrawable(R.drawable.icon_power_3);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size here; without bounds the icon would not show.
		powerDrawable.setBounds(0, 0, powerDrawable.getMinimumWidth(),
				powerDrawable.getMinimumHeight());
		batteryView.setCompoundDrawables(null, null, powerDrawable, null);
		batteryView
				.setText(getString(R.string.objectmsg_battery));
		batteryNumView.setText(power + "%");

		// Signal 2–5 maps to icon_signal_1–4; 0, 1 and any other value show icon_signal_0.
		switch (signal) {
			case 2:
				signalDrawable = getResources().getDrawable(
						R.drawable.icon_signal_1);
				break;
			case 3:
				signalDrawable = getResources().getDrawable(
						R.drawable.icon_signal_2);
				break;
			case 4:
				signalDrawable = getResources().getDrawable(
						R.drawable.icon_signal_3);
				break;
			case 5:
				signalDrawable = getResources().getDrawable(
						R.drawable.icon_signal_4);
				break;
			default:
				signalDrawable = getResources().getDrawable(
						R.drawable.icon_signal_0);
				break;
		}
		signalDrawable.setBounds(0, 0, signalDrawable.getMinimumWidth(),
				signalDrawable.getMinimumHeight());
		signalView.setCompoundDrawables(null, null, signalDrawable, null);
		signalView.setText(getString(R.string.objectmsg_signal));
		Bitmap bitmap = null;
		try {
			// Head images are cached by wearer id; the try keeps a failed lookup from stopping the
			// fill, which then uses the default picture.
			bitmap = LoveSdk.mHeadImgMap.get(wearers.get(position).id);
		} catch (Exception e) {
		}
		if (bitmap != null) {
			photoLayout.setBGBitmap(bitmap);
		} else {
			if (wearers.get(position).gender == 0) {
				photoLayout.setBGResource(R.drawable.picture_photo_girl);
			} else {
				photoLayout.setBGResource(R.drawable.picture_photo);
			}
		}
		// The name is shown only when the wearer has an id; otherwise the field is blanked.
		if (wearers.get(position).id != null) {
			nameEdit.setText(wearers.get(position).name);
		} else {
			nameEdit.setText("");
		}
		// A negative height means unset and shows blank; 0 is shown as "0". Weight below follows
		// the same rule.
		if (wearers.get(position).height >= 0) {
			heightEdit.setText(String.valueOf(wearers.get(position).height));
		} else {
			heightEdit.setText("");
		}
		// dob is read as yyyyMMdd, so "20150307" shows "2015-03-07". An empty dob shows today's
		// date. A value shorter than 8 characters throws in substring and ends the fill through
		// the caller's catch.
		if (TextUtils.isEmpty(wearers.get(position).dob)) {
			SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			birthdayView.setText(myFmt.format(date));
		} else {
			birthdayView.setText(wearers.get(position).dob.substring(0, 4)
					+ "-"
					+ wearers.get(position).dob.substring(4, 6)
					+ "-"
					+ wearers.get(position).dob.substring(6, 8));
		}
		if (wearers.get(position).weight >= 0) {
			weightEdit.setText(String.valueOf(wearers.get(position).weight));
		} else {
			weightEdit.setText("");
		}
		if (wearers.get(position).mobile != null) {
			watchPhoneEdit.setText(wearers.get(position).mobile);
		} else {
			watchPhoneEdit.setText("");
		}
		if (wearers.get(position).userMobile != null) {
			phoneEdit.setText(wearers.get(position).userMobile); // 监护人电话
		} else {
			phoneEdit.setText("");
		}
		String normalStrayIme = wearers.get(position).imei;
		if (normalStrayIme != null) {
			imeiEdit.setText(normalStrayIme);
		} else {
			imeiEdit.setText("");
		}

		String imei = null;
		// If the entry were null, the IMEI would be read back from imeiEdit, which was already
		// filled above.
		if (wearers.get(position) != null) {
			imei = wearers.get(position).imei; // 个人资料获取到的IMEI
		} else {
			imei = imeiEdit.getText().toString().trim(); // 前面已经setText()了
		}
		// Branch order matters: CTTS support is checked first, then third-party relation support,
		// then device type 4, then the fallback. Each branch uses its own image table indexed by
		// relationshipPic.
		if (FunUtils.isTrackerSupportCTTS(imei)) {
			// The last index of cttsImageId marks a custom avatar. With 10 entries,
			// relationshipPic 9 plus a non-empty avatarFn loads imageServer + avatarFn; 9 with an
			// empty avatarFn shows icon_new_fn0.
			if (wearers.get(position).relationshipPic == RelationData.cttsImageId.length - 1 && !TextUtils.isEmpty(wearers.get(position).avatarFn)) {
				ImageLoader.getInstance().displayImage(wearers.get(position).imageServer + wearers.get(position).avatarFn,
						photoView, options, null);
			} else if (wearers.get(position).relationshipPic != RelationData.cttsImageId.length - 1) {
				photoView.setImageResource(RelationData.cttsImageId[wearers.get(position).relationshipPic]);
			} else {
				photoView.setImageResource(R.drawable.icon_new_fn0);
			}
			// CTTS devices show relationshipName as stored, with no array lookup.
			relationView.setText(wearers.get(position).relationshipName);
		} else if (FunUtils.isSupport3rdRelation(imei)) {
			photoView.setImageResource(RelationData.newFNImageId[wearers.get(position).relationshipPic]);
			if (wearers.get(position).relationshipName != null && wearers.get(position).relationshipName != "") {
				// Relationship values 0–5 use the relations2 text; above 5 the stored name is
				// used. Relationship 7 with a name shows that name, and relationship 2 shows
				// relations2[2].
				if (wearers.get(position).relationship > 5) {
					relationView.setText(wearers.get(position).relationshipName);
				} else {
					relationView.setText(relations2[wearers.get(position).relationship]);
				}
			} else {
				// Without a stored name, relations2 is indexed by relationship whatever its value.
				relationView.setText(relations2[wearers.get(position).relationship]);
			}
		} else if (LoveSdk.getLoveSdk().getDeviceType(imei) == 4) {
			photoView.setImageResource(RelationData.newImageId[wearers.get(position).relationshipPic]);
			if (wearers.get(position).relationshipName != null && wearers.get(position).relationshipName != "") {
				if (wearers.get(position).relationship > 5) {
					relationView.setText(wearers.get(position).relationshipName);
				} else {
					relationView.setText(relations2[wearers.get(position).relationship]);
				}
			} else {
				relationView.setText(relations2[wearers.get(position).relationship]);
			}
		} else {
			// Fallback devices use the older image table and the relations array.
			photoView.setImageResource(RelationData.imageId[wearers.get(position).relationshipPic]); // 加载头像图标
			relationView.setText(relations[wearers.get(position).relationship]);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id because one listener serves the title buttons, the QR entry and
		// the delete entry.
		if (v.getId() == R.id.ivTitleBtnRightButton) {
			startEditActivity();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			finishOrReturnResult();
		} else if (v.getId() == R.id.objectmsg_qrcode) {
			startQrCodeActivity();
		} else if (v.getId() == R.id.objectmsg_delete) {
			// The dialog reports back through onConfirm and onCancel in this activity.
			deleteDialog = new MyDialog(this).showMessageDialog(
					getString(R.string.dialog_title), getString(R.string.delete_objecthint));
			deleteDialog.setOnMyDialogListener(this);
			deleteDialog.show();
		}
	}

	private void startQrCodeActivity() {
		// The QR screen opens only when SocketUtils reports a network; otherwise a toast shows the
		// network error.
		if (!SocketUtils.hasNetwork(ChildMessageActivity.this)) {
			Toast.makeText(ChildMessageActivity.this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(ChildMessageActivity.this, QRCodeActivity.class);
			// The QR screen gets the selected wearer's IMEI as the "imei" extra.
			intent.putExtra("imei", wearers.get(position).imei);
			startActivity(intent);
		}
	}

	/**
	 * 直接finish或返回已删除标识
	 */
	final void finishOrReturnResult() {
		// When not opened from "get more", the caller receives RESULT_OK with isDeleted set to
		// true before the screen closes.
		if (fromGetMore) {
			finish();
		} else {
			Intent res = new Intent();
			res.putExtra("isDeleted", true);
			setResult(RESULT_OK, res);
			finish();
		}
	}

	/**
	 * 跳转至编辑界面
	 */
	private void startEditActivity() {
		// The editor receives the list position as "index" and isEdit true; this screen finishes
		// right after, so it is not on the back stack when the editor closes.
		editIntent = new Intent(ChildMessageActivity.this,
				HandAddChildActivity.class);
		editIntent.putExtra("index", position);
		editIntent.putExtra("isEdit", true);
		startActivity(editIntent);
		this.finish();
	}

	/**
	 * 同步家人资料
	 *
	 * @param wearer 穿戴人员对象
	 */
	private void syncFamilyNumbers(Wearer wearer) {
		// Each family number whose mobile equals the wearer's userMobile is cleared in place with
		// setFamilyNumber(no, ""). The whole list for the IMEI is then sent, even when it is null
		// or empty. A null fn.mobile throws.
		if (wearer == null) {
			return;
		}
		List<FamilyNumber> fns = LoveSdk.getLoveSdk().familyNumbers.get(wearer.imei);
		if (fns != null && fns.size() > 0) {
			for (FamilyNumber fn : fns) {
				if (fn.mobile.equals(wearer.userMobile)) {
					fn.setFamilyNumber(fn.no, "");
				}
			}
		}
		SocketManager.addFamilyNumbersSetPkg(wearer.imei, fns);
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// The back key finishes without setting a result, unlike the left title button, and
		// returns false.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(KeyCode, event);
	}

	@Override
	public void onConfirm() {
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		// The progress dialog is shown before the delete package is queued; nothing in this class
		// dismisses it.
		progressDialog = new CustomProgressDialog(this)
				.setProgressImage(R.drawable.refresh_normal)
				.setMessage(getString(R.string.tips_network_waiting));
		progressDialog.show();

		// Deletion is keyed by the wearer id rather than the IMEI.
		SocketManager.addWearerDelPkg(wearers.get(position).getWearerId());
	}

	@Override
	public void onCancel() {
		// Cancelling only closes the dialog; no package is sent.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
	}
}
