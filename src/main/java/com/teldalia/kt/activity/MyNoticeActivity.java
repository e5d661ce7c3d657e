/*
 * Lists stored notices for the current wearer page by page and lets the user open them, mark them
 * read or delete them. loadNotices reads one batch from LoveAroundDataBase into displayedNotices
 * and posts to handler. The handler merges that batch into allNotices, refreshes the adapter and
 * shows or hides the load-more footer. The adapter reads allNotices directly, so changes to that
 * list, selectMode or selectedNotices appear after notifyDataSetChanged. Select mode is entered
 * through the title's right text or a long press and left through the right text, the left button
 * or back. On leaving, the left button offers to mark unread notices read and the right text
 * offers to delete the selection.
 */
package com.teldalia.kt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.TrackerNoticeData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyNoticeActivity
 * @Description: 我的通知
 * 
 */
public class MyNoticeActivity extends CustomTitleBarActivity

{
	/**
	 * Cached by loadNotices. The dialog and item handlers fetch it again when null before using
	 * its imei.
	 */
	private Wearer wearer;
	/**
	 * User key read from shared preferences in loadNotices and passed with the imei to every
	 * database query and update here.
	 */
	private String nameExKey;
	
    /**
     * Batch size at which another page is assumed to exist.
     */
    public static final int LIMIT = 30;
	

	ListView noticeList;
	
    NoticeAdapter adapter;
	
    List<TrackerNoticeData> allNotices = new ArrayList<TrackerNoticeData>();//本地保持的全部数据
    
    List<TrackerNoticeData> displayedNotices = new ArrayList<TrackerNoticeData>();//最近一次加载的数据

	View loadMoreView;

	/** The title's right text, which switches between "read" and "delete". */
	TextView actionButton;
	
	
	/**
	 * Notices chosen in select mode. Membership is checked with contains and remove, so
	 * TrackerNoticeData equality decides what counts as selected.
	 */
	List<TrackerNoticeData> selectedNotices = new ArrayList<TrackerNoticeData>();
	boolean selectMode = false;
	

	/**
	 * Created without a looper argument, so it uses the looper of the thread that builds the
	 * activity and applies list and footer changes there.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			if (adapter == null)
			{
				adapter = new NoticeAdapter(MyNoticeActivity.this, allNotices);
				noticeList.setAdapter(adapter);
			}
			// Appends only notices not already present, so a second post after marking read adds
			// no duplicates.
			for (TrackerNoticeData notice : displayedNotices)
			{
				if (!allNotices.contains(notice))
					allNotices.add(notice);
			}
			adapter.notifyDataSetChanged();
			
			// A batch smaller than LIMIT, for example 12 rows, removes the load-more footer
			// because no further page is expected; a full batch shows it.
			if(displayedNotices.size()<MyNoticeActivity.LIMIT)
			{
				noticeList.removeFooterView(loadMoreView);
			} else if (noticeList.getFooterViewsCount() == 0) {
				noticeList.addFooterView(loadMoreView);
			}


			super.handleMessage(msg);
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynotice);
		setTitle(R.string.my_notice);
		
		initViews();
		
		// Offset 0 loads the first page.
		loadNotices(0);

	}

	private void initViews()
	{
		noticeList = (ListView) findViewById(R.id.notice_list);		
		
		adapter = new NoticeAdapter(MyNoticeActivity.this, allNotices);
		noticeList.setAdapter(adapter);
		
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated here but attached only when a full batch arrives.
		loadMoreView = inflater.inflate(R.layout.layout_load_more, null);
		
		
		actionButton = titleRightText;
		titleRightText.setText(R.string.btn_read);// 全部已读
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// This counts every loaded notice, so select mode opens whenever any is shown.
				int len = allNotices.size();
				TextView textView=(TextView)v;
				// In select mode, a press asks to delete any selection and then leaves select
				// mode. The confirmation dialog acts later, after the mode and the label are
				// already reset.
				if(selectMode){
					if(selectedNotices!=null&&selectedNotices.size()>0){
						new AlertDialog.Builder(MyNoticeActivity.this)
								.setMessage(R.string.delete_notice_msg)
								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										deleteSelected();
									}
								})
								.setNegativeButton(android.R.string.cancel, null)
								.show();
					}
					selectMode=false;
					textView.setText(R.string.btn_read);
				}else {
					// Outside select mode, the press enters it with an empty selection and
					// relabels the button as delete.
					if(len>0){
						selectMode=true;
						textView.setText(R.string.btn_delete);
						selectedNotices.clear();
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		titleLeftButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The left button acts only in select mode. There it leaves the mode, replaces the
				// selection with every unread notice and asks to mark them read.
				if(selectMode)
				{
					if(selectedNotices!=null)
						selectedNotices.clear();
					selectMode=false;
					titleRightText.setText(R.string.btn_read);
					// In this handler, unread == 0 marks an unread notice. Unread notices from
					// all loaded pages are collected for the confirmation.
					for (TrackerNoticeData notice : allNotices)
					{
						if(notice.unread==0)
							selectedNotices.add(notice);
					}
					if(selectedNotices!=null&&selectedNotices.size()>0){
						// The footer is removed before the dialog; the posted handler message adds
						// it back only if the last batch was full.
						if(loadMoreView!=null){
							noticeList.removeFooterView(loadMoreView);
						}
						
						new AlertDialog.Builder(MyNoticeActivity.this)
								.setMessage(R.string.read_notice_msg)
								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if(wearer==null)
											wearer = LoveSdk.getLoveSdk().getCurrentWearer();
										for (TrackerNoticeData notice : selectedNotices)
										{
											// Each notice is flagged read both in memory and in
											// the database, and the handler message then refreshes
											// the list.
											notice.unread=1;
											LoveAroundDataBase.getInstance(getApplicationContext()).updateNoticeUnreadFlag(nameExKey, wearer.imei, notice.id + "", LoveAroundDataBase.nullDBChange);
										}
										handler.sendEmptyMessage(0);
									}
								})
								.setNegativeButton(android.R.string.cancel, null)
								.show();
					}		
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The offset is the number of notices shown, for example 30 after one full page.
				loadNotices(allNotices.size());
			}
		});
		
		noticeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Positions index allNotices directly, the same list the adapter shows.
				TrackerNoticeData noticeData = allNotices.get(position);
				if (selectMode) {
					if (selectedNotices.contains(noticeData))
						selectedNotices.remove(noticeData);
					else
						selectedNotices.add(noticeData);				
					
				}else {
					// Outside select mode, an unread notice is marked read in memory and in the
					// database before any navigation.
					if(noticeData.unread==0){
						noticeData.unread=1;
						if(wearer==null)
					        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
						LoveAroundDataBase.getInstance(getApplicationContext()).updateNoticeUnreadFlag(nameExKey, wearer.imei, noticeData.id + "", LoveAroundDataBase.nullDBChange);
						adapter.notifyDataSetChanged();
					}
					// Only a notice with both coordinates non-zero returns its suid as notice_id
					// with RESULT_OK and closes the page. If either coordinate is 0, the page
					// stays open.
					if (noticeData.latitude != 0 && noticeData.longitude != 0) {
						Intent alarmIntent = new Intent(MyNoticeActivity.this,
								MainMapNormalActivity.class);
						alarmIntent.putExtra("notice_id", noticeData.suid);
						setResult(RESULT_OK, alarmIntent);
						MyNoticeActivity.this.finish();
					}
				}

			}
		});
		
		noticeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A long press enters select mode with only that notice selected. Returning true
				// consumes the long press, so no item click follows.
				selectMode=true;
				TrackerNoticeData notice=allNotices.get(position);
				selectedNotices.clear();
				selectedNotices.add(notice);
				adapter.notifyDataSetChanged();
				titleRightText.setText(R.string.btn_delete);
				return true;
			}
		});
		
	}

	/**
	 * 取操作信息
	 * @param offSet 起始偏移
	 */
	void loadNotices(int offSet)
	{
        // 获取当前用户
        wearer = LoveSdk.getLoveSdk().getCurrentWearer();
        // Without a current wearer, nothing is loaded and no handler message is posted.
        if (wearer == null) {
            return;
        }
        nameExKey = Utils.getStringSharedPreferences(MyNoticeActivity.this, "key_nameex", SocketManager.loginMethod);
		// Clears the previous batch, already merged into allNotices, before the reference is
		// replaced.
		displayedNotices.clear();
		displayedNotices=LoveAroundDataBase.getInstance(MyNoticeActivity.this).loadNotices(wearer.imei, nameExKey, offSet);
		// A null result is treated as an empty batch, which makes handler remove the footer.
		if(displayedNotices==null){
			displayedNotices=new ArrayList<TrackerNoticeData>();
		}
		handler.sendEmptyMessage(0);
		
		
		
	}

	/**
	 * 从数据库查询当前用户的通知
	 */
	final void loadFromDatabase()
	{
		// Appends the first page straight to allNotices without the duplicate check that handler
		// applies and without refreshing the adapter. Returns when no wearer is cached.
		if(wearer==null)
        {
            return;
        }
		//查询数据库
		List<TrackerNoticeData> data = LoveAroundDataBase.getInstance(getApplicationContext()).loadNotices(wearer.imei, nameExKey, 0);
		// 数据库取搜到数据
		for (TrackerNoticeData note:data) {
			allNotices.add(note);
		}
	}

	/**
	 * 处理选中的通知
	 */
	final void deleteSelected()
	{
		// Only the ids go to the database; the in-memory lists are not changed here.
		List<Integer> ids=new ArrayList<Integer>();
		for (TrackerNoticeData trackerNoticeData : selectedNotices)
		{
			ids.add(trackerNoticeData.id);
		}
		// The list is then loaded again from the first page.
		LoveAroundDataBase.getInstance(getApplicationContext()).deleteNotices(ids, new NoticeClearCallback(this));
		
	}
	
	/**
	 * Stored on each row view through setTag, so getView can reuse rows without repeating
	 * findViewById.
	 */
	static class NoticeViewHolder
	{
		TextView titleText;
		TextView contentText;
		TextView timeText;
		ImageView checkImage;
		ImageView arrowImage;
		ImageView unreadImage;
		View lineView;
	}

	class NoticeAdapter extends BaseAdapter
	{
		final MyNoticeActivity activity = MyNoticeActivity.this;

		private LayoutInflater inflater;
		/**
		 * Set by the constructor to the list passed in, which for this activity is allNotices
		 * itself, so the handler's merges show up here.
		 */
		private List<TrackerNoticeData> notices = new ArrayList<TrackerNoticeData>();
		private Context context;

		public NoticeAdapter(Context context, List<TrackerNoticeData> notices)
		{
			this.context = context;
			this.notices = notices;
		}

		public void setNotices(List<TrackerNoticeData> notices)
		{
			this.notices = notices;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return notices.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final NoticeViewHolder holder;
			if (convertView == null)
			{
				holder = new NoticeViewHolder();
				this.inflater = LayoutInflater.from(context);
				convertView = this.inflater.inflate(R.layout.layout_notice_item, null);
				holder.titleText=(TextView)convertView.findViewById(R.id.notice_item_title);
				holder.contentText=(TextView)convertView.findViewById(R.id.notice_item_content);
				holder.timeText=(TextView)convertView.findViewById(R.id.notice_item_time);
				holder.checkImage=(ImageView)convertView.findViewById(R.id.notice_item_check);
				holder.arrowImage=(ImageView)convertView.findViewById(R.id.notice_item_arrow);
				holder.unreadImage=(ImageView)convertView.findViewById(R.id.notice_item_unread);
				holder.lineView=(View)convertView.findViewById(R.id.getmore2_item_line);
				convertView.setTag(holder);
			} else
			{
				holder = (NoticeViewHolder) convertView.getTag();
			}
			
			final TrackerNoticeData data=notices.get(position);
			
			// The check image is reset first because a recycled row keeps the state of the notice
			// it last showed.
			holder.checkImage.setImageResource(R.drawable.btn_unchecked);
			if(selectMode){
				holder.checkImage.setVisibility(View.VISIBLE);
			}else {
				holder.checkImage.setVisibility(View.GONE);
			}
			if(data.latitude!=0&&data.longitude!=0){
				holder.arrowImage.setVisibility(View.VISIBLE);
			}else {
				holder.arrowImage.setVisibility(View.GONE);
			}
			// In select mode the unread mark is hidden and the check follows selectedNotices.
			// Otherwise the mark shows when unread is 0.
			if(selectMode){
				holder.unreadImage.setVisibility(View.GONE);
				if(selectedNotices.contains(data)){
					holder.checkImage.setImageResource(R.drawable.btn_checked);
				}else {
					holder.checkImage.setImageResource(R.drawable.btn_unchecked);
				}
			}else {
				if(data.unread==0){
					holder.unreadImage.setVisibility(View.VISIBLE);
				}else {
					holder.unreadImage.setVisibility(View.GONE);
				}
			}
			// Tapping the check toggles the selection and swaps its image directly, without a full
			// adapter refresh.
			holder.checkImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(selectedNotices.contains(data)){
						holder.checkImage.setImageResource(R.drawable.btn_unchecked);
						selectedNotices.remove(data);
					}else {
						holder.checkImage.setImageResource(R.drawable.btn_checked);
						selectedNotices.add(data);
					}
				}
			});
			
			holder.titleText.setText(data.functionName);
			holder.contentText.setText(data.content);
			holder.timeText.setText(Utils.getTimeFromSec(data.operationTime));
			
	
			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In select mode, back only leaves the mode and is consumed. The selection is kept but is
		// cleared the next time select mode is entered.
		if (keyCode == KeyEvent.KEYCODE_BACK && selectMode)
		{
			selectMode = !selectMode;
			titleRightText.setText(R.string.btn_read);
			if(adapter!=null)
				adapter.notifyDataSetChanged();
			return true;
		}
			

		return super.onKeyDown(keyCode, event);
	}

}
