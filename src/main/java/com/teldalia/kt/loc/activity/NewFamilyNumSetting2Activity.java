/*
 * Shows the current wearer's family numbers, lets the user add and edit them, and hands the whole
 * list to SocketManager as a set package on save. The list lives in the static
 * NewFamilyNumAdapter.mNewFamilyList, which the adapter, the add and edit flows and the save step
 * all read and change directly. onCreate registers a receiver for the query, push and set
 * broadcasts, then queues a query package for the wearer's IMEI; the receiver is unregistered in
 * onDestroy. Adds and edits go through NewFamilyNumEditing2Activity with request code
 * NEW_FAMILY_NUM, and onActivityResult writes the returned entry back at its position.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*************************************** 亲情号设置列表界面 ****************************************/

public class NewFamilyNumSetting2Activity extends CustomTitleBarActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, MyDialog.OnMyDialogListener {
	/**
	 * Request code shared by the add footer and row clicks; onActivityResult accepts results only
	 * for it.
	 */
	public static int NEW_FAMILY_NUM = 0X0077;
	private ListView listView;
	private MyDialog dialog;
	NewFamilyNumAdapter adapter;
	List<NewFamilyNumData> familyList = new ArrayList<NewFamilyNumData>();
	/**
	 * Baseline for hasUnsavedChanges together with originalSize; entries are matched to it by
	 * name, not by index.
	 */
	List<NewFamilyNumData> originalList = new ArrayList<NewFamilyNumData>();
	/**
	 * Static so the static NewFamilyNumAdapter can read the relation names; it is filled in
	 * initViews.
	 */
	private static String[] relationArray;
	
	CustomProgressDialog progressDialog;

	int originalSize = 0;

	Wearer wearer;

	BroadcastReceiver receiver = new NewFamilyNumSetting2Receiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_familynumlists);
		initViews();
		// The receiver is registered before the query is queued.
		registerReceivers();

		requestFamilyNumbers();

		AppUtils.activityS.add(this);
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.newfamilynumberquery");
		filter.addAction("com.teldalia.kt.newfamilynumberpush");
		filter.addAction("com.teldalia.kt.newfamilynumberset");

		registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FN");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FN");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceivers in onCreate.
		unregisterReceiver(receiver);

		AppUtils.activityS.remove(this);
	}

	/**
	 * 请求数据
	 */
	private void requestFamilyNumbers() {
		wearer = LoveSdk.getLoveSdk().currentWearer;
		// With no current wearer nothing is queried and no progress dialog appears.
		if(wearer != null){
			SocketManager.addNewFamilyNumbersQueryPkg(wearer.imei);
			
			progressDialog = new CustomProgressDialog(this)
			.setImageResource(R.drawable.refresh_normal)
			.setMessage(getString(R.string.setting));
			progressDialog.show();
		}
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		setTitle(getString(R.string.set_familynum_title));
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.setting_save));
		titleRightText.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.familynum_lists);
		adapter = new NewFamilyNumAdapter(NewFamilyNumSetting2Activity.this);

		// Footer row, handled by its own click listener, opens the add flow.
		View view = LayoutInflater.from(this).inflate(R.layout.newfn_list_footer, null);
		view.setOnClickListener(new AddFamilyNumListener());
		listView.addFooterView(view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// 关系固定称呼
		relationArray = getResources().getStringArray(R.array.relations_array2);
	}

	class AddFamilyNumListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Adds are capped at 60 entries. The new entry's position is the current size, so
			// onActivityResult appends it; its picId is the last index of
			// RelationData.newFNImageId, and name and mobile start empty.
			if (NewFamilyNumAdapter.mNewFamilyList.size()<60) {
				Intent intent = new Intent(NewFamilyNumSetting2Activity.this, NewFamilyNumEditing2Activity.class);
				intent.putExtra("position", NewFamilyNumAdapter.mNewFamilyList.size());
				intent.putExtra("picId", RelationData.newFNImageId.length - 1);// 数组长度比索引大1
				intent.putExtra("name", "");
				intent.putExtra("mobile", "");
				startActivityForResult(intent, NEW_FAMILY_NUM);
			} else {
				// 亲情号数量已达上限，不能再添加
				Toast.makeText(NewFamilyNumSetting2Activity.this,
						NewFamilyNumSetting2Activity.this.getString(R.string.set_familynum_hint), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Replace or append: with 3 entries, position 1 removes index 1 and inserts the result
		// there, keeping size 3; position 3 removes nothing and appends, giving 4; a position
		// above the size changes nothing.
		if (arg1 == RESULT_OK && arg0 == NEW_FAMILY_NUM) {
			int picId = arg2.getExtras().getInt("picId");
			int position = arg2.getExtras().getInt("position");
			String name = arg2.getExtras().getString("name");
			String mobile = arg2.getExtras().getString("mobile");
			// 新增 或 编辑 条目
			if (position < NewFamilyNumAdapter.mNewFamilyList.size())
				NewFamilyNumAdapter.mNewFamilyList.remove(position);
			if(position <= NewFamilyNumAdapter.mNewFamilyList.size()){
				NewFamilyNumAdapter.mNewFamilyList.add(position, new NewFamilyNumData(position, mobile, picId, name));
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 判断内容是否被修改过
	 * 
	 * @return
	 */
	public boolean hasUnsavedChanges() {
		// 新增 或 删除 条目
		if (NewFamilyNumAdapter.mNewFamilyList.size() > originalSize) {
			return true;
		} else if (NewFamilyNumAdapter.mNewFamilyList.size() < originalSize) {
			return true;
		}
		// 修改条目
		for (int i = 0; i < NewFamilyNumAdapter.mNewFamilyList.size(); i++) {
			if (!containsName(NewFamilyNumAdapter.mNewFamilyList.get(i).name)) {
				return true;
			} else {
				for (NewFamilyNumData data : originalList) {
					if (NewFamilyNumAdapter.mNewFamilyList.get(i).name.equals(data.name)
							&& (!NewFamilyNumAdapter.mNewFamilyList.get(i).mobile.equals(data.mobile) 
							|| NewFamilyNumAdapter.mNewFamilyList.get(i).picId != data.picId)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断是否包含给定的姓名
	 * 
	 * @param name
	 * @return
	 */
	public boolean containsName(String name) {
		// Exact, case-sensitive match against the baseline list.
		for (NewFamilyNumData data : originalList) {
			if (data.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBtnRightText) {
			saveFamilyNumbers();
		} else if (v.getId() == R.id.ivTitleBtnLeftButton) {
			confirmExit();
		}
	}

	/**
	 * 保存数据
	 */
	private void saveFamilyNumbers() {
		//不允许用户自定义类型的名称为空 
		for(int i=0;i<NewFamilyNumAdapter.mNewFamilyList.size();i++)
		{
			// Only entries with picId above 5 need a typed name; for lower picIds the adapter
			// shows a relation name. The hint is formatted with the 1-based row, so index 2
			// reports 3.
			if(NewFamilyNumAdapter.mNewFamilyList.get(i).picId > 5 )
			{
				// A null or empty name is caught.
				if((NewFamilyNumAdapter.mNewFamilyList.get(i).name == null)||(NewFamilyNumAdapter.mNewFamilyList.get(i).name.isEmpty()))
				{
					Toast.makeText(NewFamilyNumSetting2Activity.this, String.format(this.getResources().getString(R.string.set_familynum_hint5),(i+1)), Toast.LENGTH_SHORT).show();	
					return;
				}
			}
		}
	
		// Without a wearer the save stops silently, after validation.
		if(wearer == null)
		{
			return;
		}
		
		// 家庭号码设置
		SocketManager.addNewFamilyNumbersSetPkg(wearer.imei, NewFamilyNumAdapter.mNewFamilyList);
		
		progressDialog = new CustomProgressDialog(this)
		.setImageResource(R.drawable.refresh_normal)
		.setMessage(getString(R.string.setting));
		progressDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// Mobile and name are read from the row's text views, so for picId 0..5 the name sent to
		// the editor is the displayed relation name; picId comes from the list at the clicked
		// index.
		TextView numView = ((TextView) arg1.findViewById(R.id.new_familynum_item_tv_num));
		String mobile = (numView.getText() != null) ? numView.getText().toString().trim() : "";
		
		TextView nameView = ((TextView) arg1.findViewById(R.id.new_familynum_item_name));
		String name = (nameView.getText() != null) ? nameView.getText().toString().trim() : "";
		
		Intent intent = new Intent(NewFamilyNumSetting2Activity.this, NewFamilyNumEditing2Activity.class);
		intent.putExtra("position", arg2);
		intent.putExtra("picId", NewFamilyNumAdapter.mNewFamilyList.get(arg2).picId);
		intent.putExtra("name", name);
		intent.putExtra("mobile", mobile);
		startActivityForResult(intent, NEW_FAMILY_NUM);
	}

	private void confirmExit() {
		// Without unsaved changes the activity closes at once.
		if (hasUnsavedChanges()) {
			dialog = new MyDialog(this).showMessageDialog(getString(R.string.dialog_title), getString(R.string.set_familynum_hint3));
			dialog.setOnMyDialogListener(this);
			dialog.show();
		} else {
			this.finish();
		}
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

	public static class NewFamilyNumAdapter extends BaseAdapter {
		/**
		 * Static, so every adapter instance and any code naming this class share one list.
		 */
		public static List<NewFamilyNumData> mNewFamilyList = new ArrayList<NewFamilyNumData>();
		private Context context;
		private LayoutInflater inflater;

		public NewFamilyNumAdapter(Context context) {
			this.context = context;
		}

		public void setNewFamilyList(List<NewFamilyNumData> list) {
			// Stores the given list itself without copying, so later changes through either
			// reference show up after the next refresh.
			NewFamilyNumAdapter.mNewFamilyList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mNewFamilyList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListItemHolder holder;
			if (convertView == null) {
				holder = new ListItemHolder();
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.new_familynum_list_item, null);
				holder.numView = (TextView) convertView.findViewById(R.id.new_familynum_item_tv_num);
				holder.iconView = (ImageView) convertView.findViewById(R.id.new_familynum_item_icon);
				holder.iconNumView = (TextView) convertView.findViewById(R.id.new_familynum_item_icon_num);
				holder.nameView = (TextView) convertView.findViewById(R.id.new_familynum_item_name);
				holder.deleteView = (RelativeLayout) convertView.findViewById(R.id.new_familynum_item_delete);
				convertView.setTag(holder);
			} else {
				holder = (ListItemHolder) convertView.getTag();
			}
			
			//头像
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), RelationData.newFNImageId[mNewFamilyList.get(position).picId]);
			holder.iconView.setImageDrawable(new BitmapDrawable(bm));
			
			//删除
			holder.deleteView.setOnClickListener(new NewFamilyNumSetting2DeleteListener(this, position));
			
			//电话
			holder.numView.setText(mNewFamilyList.get(position).mobile);

			//名称
			if (mNewFamilyList.get(position).picId > 5) {
				holder.nameView.setText(mNewFamilyList.get(position).name);
			} else {// 固定关系显示对应称呼，名称为空时用该称呼补全
				holder.nameView.setText(relationArray[mNewFamilyList.get(position).picId]);
				if ((mNewFamilyList.get(position).name == null) || (mNewFamilyList.get(position).name == "")) {
					mNewFamilyList.set(
							position,
							new NewFamilyNumData(position, holder.numView.getText().toString().trim(), 
							    mNewFamilyList.get(position).picId, holder.nameView.getText().toString().trim()));
				}
			}

			// Row badge is 1-based; positions 0..2 get the first background, the rest the second.
			holder.iconNumView.setText(String.valueOf(position + 1));
			if (position < 3) {
				holder.iconNumView.setBackgroundResource(R.drawable.icon_newfn_num_bg1);
			} else {
				holder.iconNumView.setBackgroundResource(R.drawable.icon_newfn_num_bg2);
			}
			return convertView;
		}
	}

	static class ListItemHolder {
		ImageView iconView;
		TextView iconNumView;
		TextView numView, nameView;
		RelativeLayout deleteView;
	}



	@Override
	public void onConfirm() {
		// Confirming discards unsaved edits and closes the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		this.finish();
	}

	@Override
	public void onCancel() {
		// Cancelling only closes the dialog and keeps the list as edited.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
