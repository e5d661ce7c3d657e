/*
 * Lets the user edit one family-number entry (name, mobile and a picture index) received as intent
 * extras, then validates the edited text and returns it to the caller with RESULT_OK. onCreate
 * builds the views first and only then loads the extras, because loadEntryData writes into
 * nameEdit and mobileEdit. The picture grid's adapter reads bgColors and relationNames, both
 * filled in loadEntryData, and marks relation names that other entries already use through
 * isNameTaken. Leaving by the title button or the back key goes through confirmExit, which asks
 * for confirmation only when hasChanges finds the text or picture differing from the values first
 * loaded.
 */
package com.teldalia.kt.loc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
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

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * Edits one family-number entry and returns name, mobile, position and picId to the caller as
 * RESULT_OK; duplicate checks read the list shared through
 * NewFamilyNumSettingActivity.NewFamilyNumAdapter.mNewFamilyList.
 */
public class NewFamilyNumEditingActivity extends CustomTitleBarActivity implements View.OnClickListener,
		MyDialog.OnMyDialogListener {
	
	/**
	 * Picture index; 8 is kept when no picId extra arrives, and values below 6 take the name from
	 * relationNames and lock the name field.
	 */
	int picId = 8;// 头像索引号
	String name;// 姓名
	private String mobile;// 号码
	/**
	 * Index of the entry in the shared list; isNameTaken and isMobileTaken skip this index so an
	 * entry never clashes with itself, and it is passed back unchanged.
	 */
	private int position;// 号码位置索引
	/**
	 * The three original values are compared in hasChanges(); a null originalName or
	 * originalMobile there counts as empty.
	 */
	private String originalName;// 编辑前的名称，用于判断退出前内容是否被修改
	private String originalMobile;// 编辑前的电话，用于判断退出前内容是否被修改
	private int originalPicId;// 编辑前的picId，用于判断退出前内容是否被修改
	String[] relationNames;
	SparseIntArray bgColors;
	GridView gridView;
	private MyDialog dialog;
	imgAdapter adapter;
	/**
	 * Upper bound for the initial cursor position in the name field.
	 */
	static int nameL = 4;
	private EditText mobileEdit;
	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_familynumlists);
		// Views must exist before loadEntryData fills them.
		initViews();
		loadEntryData();

		AppUtils.activityS.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FNE");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FNE");
		MobclickAgent.onPause(this);
	}

	/**
	 * 页面控件初始化
	 */
	private void initViews() {
		setTitle(getString(R.string.set_familynum_title));
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.btn_ok));
		titleRightText.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.ed_new_fn_edit_name);
		Utils.getIntSharedPreferences(NewFamilyNumEditingActivity.this, "key_maptype", 0,
				SocketManager.loginMethod);
		InputFilter[] filters = { new InputFilter.LengthFilter(20) };
		nameEdit.setFilters(filters);
		mobileEdit = (EditText) findViewById(R.id.ed_new_fn_edit_num);

		gridView = (GridView) findViewById(R.id.new_fn_edit_gridview);
		gridView.setSelector(new ColorDrawable(0));
		adapter = new imgAdapter(NewFamilyNumEditingActivity.this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new NewFamilyNumEditingItemClickListener(this));
		nameEdit.addTextChangedListener(new NewFamilyNumEditingTextWatcher(this));
	}

	/**
	 * 加载页面需要展示的数据
	 */
	private void loadEntryData() {
		// Each extra is read only if present, so a missing key keeps the field default: picId 8,
		// position 0, name and mobile null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("position")) {
				position = bundle.getInt("position");
			}
			if (bundle.containsKey("picId")) {
				picId = bundle.getInt("picId");
			}
			if (bundle.containsKey("name")) {
				name = bundle.getString("name");
			}
			if (bundle.containsKey("mobile")) {
				mobile = bundle.getString("mobile");
			}
		}

		// Captured after the extras and before any edit, so hasChanges compares against exactly
		// what was handed in.
		originalPicId = picId;
		originalName = name;
		originalMobile = mobile;

		relationNames = getResources().getStringArray(R.array.relations_array2);
		if (name != null) {
			// Example: picId 2 shows relationNames[2] in gray and disables the field, whatever
			// name was passed; picId 7 shows the passed name and leaves it editable. Nothing is
			// shown when name is null, even for a picId below 6.
			if (picId < 6) {
				nameEdit.setText(relationNames[picId]);
				nameEdit.setTextColor(getResources().getColor(R.color.color_gray_text));
				nameEdit.setEnabled(false);
			} else {
				nameEdit.setText(name);
				// The cursor goes to the trimmed length capped at nameL: a name "Grandma" (7
				// chars) puts it at 4, "Ann" at 3.
				nameEdit.setSelection((name.trim().length() > nameL) ? nameL : name.trim().length());
				nameEdit.setTextColor(getResources().getColor(R.color.color_blackgray_text));
				nameEdit.setEnabled(true);
			}
		}
		if (mobile != null) {
			mobileEdit.setText(mobile);
			mobileEdit.setSelection(mobile.trim().length());
		}

		// 判断默认显示的图片是那个，并高亮显示出来
		bgColors = new SparseIntArray();
		// One background per grid cell 0..8: only the cell equal to picId gets the highlight color
		// resource, the rest get 0; a picId outside 0..8 leaves no cell highlighted.
		for (int i = 0; i < 9; i++) {
			if (picId == i) {
				bgColors.append(i, R.color.color_relation_select);
			} else {
				bgColors.append(i, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBtnRightText) {
			saveEntry();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			confirmExit();
		}
	}

	/**
	 * 保存条目信息
	 */
	private void saveEntry() {
		// The fields are overwritten with the trimmed text, so leading or trailing spaces never
		// reach the result.
		name = nameEdit.getText().toString().trim();
		mobile = mobileEdit.getText().toString().trim();

		/**
		 * 1、所有的姓名（昵称）、联系电话都必须有，不能为空，
		 * 2、电话号码至少两位不能为空，
		 * 3、所有电话号码不能有重复的，所有关系称呼不能有重复
		 */
		if (TextUtils.isEmpty(name) || name.length() <= 0) {
			Toast.makeText(NewFamilyNumEditingActivity.this, getString(R.string.set_familynum_new_name_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Runs after the emptiness check: a name that RegExp.StringEditRegExp rejects ends the
		// save with its own hint.
		if(RegExp.StringEditRegExp(name.trim())==false)
		{
			Toast.makeText(NewFamilyNumEditingActivity.this, getString(R.string.position_editname_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(mobile) || mobile.length() <= 0) {
			Toast.makeText(NewFamilyNumEditingActivity.this, getString(R.string.set_familynum_new_num_hint),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (mobile.length() < 2) {
			Toast.makeText(NewFamilyNumEditingActivity.this, getString(R.string.set_familynum_new_num_hint),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (isNameTaken(name)) {
			Toast.makeText(NewFamilyNumEditingActivity.this, getString(R.string.set_familynum_new_name_hint2),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (isMobileTaken(mobile)) {
			Toast.makeText(NewFamilyNumEditingActivity.this, getString(R.string.set_familynum_new_num_hint2),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// All four values go back, position unchanged, so the caller can put the entry at the same
		// index; finish follows setResult so the caller receives it.
		Intent intent = new Intent();
		intent.putExtra("name", name);
		intent.putExtra("mobile", mobile);
		intent.putExtra("position", position);
		intent.putExtra("picId", picId);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * 名称是否已经存在
	 * 
	 * @param name
	 * @return
	 */
	boolean isNameTaken(String name) {
		// Linear scan of the shared list, skipping the entry at this.position. Example: with names
		// Dad, Mom and position 1, the name Mom finds no clash while Dad matches index 0 and
		// returns true. A position at or beyond the list size skips nothing.
		for (int i = 0; i < NewFamilyNumSettingActivity.NewFamilyNumAdapter.mNewFamilyList.size(); i++) {
			if (NewFamilyNumSettingActivity.NewFamilyNumAdapter.mNewFamilyList.get(i).name.equals(name)
					&& (this.position != i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 手机号码是否已经存在
	 * 
	 * @param mobile
	 * @return
	 */
	private boolean isMobileTaken(String mobile) {
		// Same rule as isNameTaken applied to mobile, using exact string equality on the value
		// trimmed in saveEntry.
		for (int i = 0; i < NewFamilyNumSettingActivity.NewFamilyNumAdapter.mNewFamilyList.size(); i++) {
			if (NewFamilyNumSettingActivity.NewFamilyNumAdapter.mNewFamilyList.get(i).mobile.equals(mobile)
					&& (this.position != i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 退出之前的确认提示框
	 */
	private void confirmExit() {
		// Without changes the activity closes at once and no result is set, so the caller gets the
		// default canceled result.
		if (hasChanges()) {
			dialog = new MyDialog(this).showMessageDialog(getString(R.string.dialog_title),
					getString(R.string.set_familynum_hint4));
			dialog.setOnMyDialogListener(this);
			dialog.show();
		} else {
			this.finish();
		}
	}

	/**
	 * 判断内容是否被修改过
	 * 
	 * @return
	 */
	private boolean hasChanges() {
		// Also rewrites name and mobile with the trimmed text, as saveEntry does. Example:
		// original "Dad" and field text " Dad " trim to equal values, so no change is reported.
		name = nameEdit.getText().toString().trim();
		mobile = mobileEdit.getText().toString().trim();

		if (originalName == null ? name.length() > 0 : !originalName.equals(name)) {
			return true;
		}
		if (originalMobile == null ? mobile.length() > 0 : !originalMobile.equals(mobile)) {
			return true;
		}
		if (originalPicId != picId) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is sent to confirmExit and does not reach super.onKeyDown, so the dialog can stop
		// the exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Grid of pictures, one cell per RelationData.newImageId entry; it holds no items of its own,
	 * so getItem and getItemId return fixed values.
	 */
	public class imgAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public imgAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return RelationData.newImageId.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridItemHolder holder;
			if (convertView == null) {
				holder = new GridItemHolder();
				// Views are inflated only for a fresh cell; recycled cells reuse the holder stored
				// in the tag.
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.relation_dialog_item, null);
				holder.rootView = (RelativeLayout) convertView.findViewById(R.id.relation_dialog_item_rl);
				holder.iconView = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon);
				holder.checkIconView = (ImageView) convertView.findViewById(R.id.relation_dialog_item_icon2);
				// 编辑界面，所有列表不勾选
				holder.checkIconView.setVisibility(View.GONE);
				holder.nameView = (TextView) convertView.findViewById(R.id.relation_dialog_item_name);
				holder.nameView.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}

			// 背景样式
			holder.rootView.setBackgroundResource(bgColors.get(position));
			// 关系图标
			holder.iconView.setBackgroundResource(RelationData.newImageId[position]);

			// 判断该关系称呼是否已被其他条目使用
			if (position < 6 && isNameTaken(relationNames[position])) {
				holder.checkIconView.setVisibility(View.VISIBLE);
			} else {
				holder.checkIconView.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	static class GridItemHolder {
		RelativeLayout rootView;
		ImageView iconView;
		ImageView checkIconView;
		TextView nameView;
	}

	@Override
	public void onConfirm() {
		// Confirming discards the edits: the dialog closes and the activity finishes without
		// setting a result.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		this.finish();
	}

	@Override
	public void onCancel() {
		// Cancelling only closes the dialog and leaves the edits in place.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
