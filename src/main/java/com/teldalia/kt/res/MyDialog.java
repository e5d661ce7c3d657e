/*
 * Reusable dialog whose show methods each load a layout, size the window to 0.9 through
 * Utils.setParams, fill its texts, attach button handlers and return this for chaining. The input,
 * message and confirm variants share one layout. The input variant hides the message and shows an
 * edit field; the list and week variants show a check list backed by DialogAdapter over a map of
 * item name to 0 or 1. The edit-field helpers depend on showInputDialog having run, since it is
 * the only place inputEdit is assigned. The back key is kept from Dialog's own handling.
 */
package com.teldalia.kt.res;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;


public class MyDialog extends Dialog {

	Context context;
	EditText inputEdit;
	OnMyDialogListener listener;
	public static String mStringRegExp = "^[a-zA-Z0-9\u4e00-\u9fa5]{0,60}$";
	public String inputText;
	/**
	 * After a list or week dialog is shown, this is the same map object the caller passed in, not
	 * a copy.
	 */
	public Map<String, Integer> selectionMap = new HashMap<String, Integer>();

	public MyDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;
	}

	/**
	 * Uses setCancelable(false) as its last step, like the message, ok and confirm variants.
	 */
	public MyDialog showInputDialog(String title) {
		setContentView(R.layout.dialog_markerdrag);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.9);
		TextView titleText = (TextView) findViewById(R.id.hint_markerdrag_title);
		TextView contentText = (TextView) findViewById(R.id.hint_markerdrag_content);
		inputEdit = (EditText) findViewById(R.id.edit_dialog_content);
		// Multi-line text with horizontal scrolling turned off, so long input wraps instead of
		// scrolling sideways.
		inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		inputEdit.setHorizontallyScrolling(false);
		
		
		
		TextView okText = (TextView) findViewById(R.id.hint_markerdrag_ok);
		TextView cancelText = (TextView) findViewById(R.id.hint_markerdrag_cancel);
		setCanceledOnTouchOutside(true);
		
		// The input variant hides the message text and shows the edit field instead
		contentText.setVisibility(View.GONE);
		inputEdit.setVisibility(View.VISIBLE);
		titleText.setText(title);
		okText.setOnClickListener(new MyDialogInputSubmitListener(this));
		cancelText.setOnClickListener(new MyDialogAcceptListener(this));
		inputEdit.addTextChangedListener(new PersonNameWatcher(this));
		setCancelable(false);
		return this;
	}
	
	 /**
	  * Compiles the pattern on each call and requires the whole string to match; an empty string
	  * passes because the range allows zero characters.
	  */
	 public static boolean PersonNameRegExp(String name) {  
	        boolean tem = false;  
	        Pattern pattern = Pattern.compile(mStringRegExp);  
	        java.util.regex.Matcher matcher = pattern.matcher(name);  
	        tem = matcher.matches();  
	        return tem;  
	    }
	

	/**
	 * Returns the trimmed text and also stores it in inputText; it needs showInputDialog to have
	 * run first.
	 */
	public String getInputText() {
		inputText = inputEdit.getText().toString().trim();
		if (inputText == null) {
			return null;
		}
		return inputText;
	}

	public void setInputText(String text) {
		inputEdit.setText(text);
		// The cursor goes to the length of the trimmed text, e.g. "ab  " puts it after "b", before
		// the trailing spaces.
		inputEdit.setSelection((inputEdit.getText().toString().trim()).length());
	}

	/**
	 * Replaces every existing input filter with one length limit.
	 */
	public void setMaxLength(int maxLength) {
		inputEdit.setFilters(new InputFilter[] { 
           new InputFilter.LengthFilter(maxLength)  
         });
	}
	
	public void setHint(String info) {
		SpannableString s = new SpannableString(info);
		// The true flag makes the 15 a dip value, so the hint size stays fixed whatever the
		// field's text size is.
		s.setSpan(new AbsoluteSizeSpan(15,true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		inputEdit.setHint(new SpannedString(s));
	}

	/**
	 * Keeps the layout's own button labels and shows msg in the content view.
	 */
	public MyDialog showMessageDialog(String title,String msg) {
		setContentView(R.layout.dialog_markerdrag);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.9);
		TextView titleText = (TextView) findViewById(R.id.hint_markerdrag_title);
		TextView contentText = (TextView) findViewById(R.id.hint_markerdrag_content);
		TextView okText = (TextView) findViewById(R.id.hint_markerdrag_ok);
		TextView cancelText = (TextView) findViewById(R.id.hint_markerdrag_cancel);
		setCanceledOnTouchOutside(true);
		
		contentText.setText(msg);
		titleText.setText(title);
		okText.setOnClickListener(new MyDialogCloseListener(this));
		cancelText.setOnClickListener(new MyDialogOkListener(this));
		setCancelable(false);
		return this;
	}

	public MyDialog showOkDialog(String title,String msg, String okMsg) {
		setContentView(R.layout.dialog_ok);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.9);
		TextView titleText = (TextView) findViewById(R.id.dialog_ok_title);
		TextView contentText = (TextView) findViewById(R.id.dialog_ok_content);
		TextView okText = (TextView) findViewById(R.id.dialog_ok_ok);
		setCanceledOnTouchOutside(true);
		
		contentText.setText(msg);
		titleText.setText(title);
		okText.setOnClickListener(new MyDialogDismissListener(this));
		setCancelable(false);
		return this;
	}

	/**
	 * Same layout as the message variant, but the button labels come from the caller.
	 */
	public MyDialog showConfirmDialog(String title,String msg, String okMsg, String cancelMsg) {
		setContentView(R.layout.dialog_markerdrag);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.9);
		TextView titleText = (TextView) findViewById(R.id.hint_markerdrag_title);
		TextView contentText = (TextView) findViewById(R.id.hint_markerdrag_content);
		TextView okText = (TextView) findViewById(R.id.hint_markerdrag_ok);
		TextView cancelText = (TextView) findViewById(R.id.hint_markerdrag_cancel);
		setCanceledOnTouchOutside(true);
		
		contentText.setText(msg);
		titleText.setText(title);
		okText.setText(okMsg);
		cancelText.setText(cancelMsg);
		okText.setOnClickListener(new MyDialogCancelListener(this));
		cancelText.setOnClickListener(new MyDialogConfirmListener(this));
		setCancelable(false);
		return this;
	}
	
	/**
	 * The adapter and the item-click handler get the same map, so toggles made through the handler
	 * show up in the adapter and in getSelectionMap.
	 */
	public MyDialog showListDialog( String title,Map<String, Integer> map) {
		setContentView(R.layout.dialog_list);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.9);
		TextView dialogTitle = (TextView)findViewById(R.id.dialog_list_title);
		dialogTitle.setText(title);
		ListView listView = (ListView) findViewById(R.id.dialog_list);
		LinearLayout rlayout = (LinearLayout)findViewById(R.id.dialoglist_bottom);
		rlayout.setVisibility(View.VISIBLE);
		DialogAdapter adapter = new DialogAdapter(context);
		listView.setAdapter(adapter);
		adapter.setSelections(map);
		selectionMap = map;
		
		// These labels must match the adapter's items, because both read week_text and the map is
		// keyed by them.
		String[] items = context.getResources().getStringArray(R.array.week_text);
		listView.setOnItemClickListener(new MyDialogMultiChoiceListener(this, map,items,adapter));
		TextView cancel = (TextView)findViewById(R.id.dialoglist_cancel);
		cancel.setOnClickListener(new MyDialogSubmitListener(this));
		TextView ok = (TextView)findViewById(R.id.dialoglist_ok);
		ok.setOnClickListener(new MyDialogNoListener(this));
		return this;
	}
	
	/**
	 * Same as showListDialog, but it reads the week_text2 labels and uses a different item handler
	 * and different button handlers.
	 */
	public MyDialog showWeekDialog( String title,Map<String, Integer> map) {
		setContentView(R.layout.dialog_list);
		Utils.setParams(this.getWindow().getAttributes(), context, 0.9);
		TextView dialogTitle = (TextView)findViewById(R.id.dialog_list_title);
		dialogTitle.setText(title);
		ListView listView = (ListView) findViewById(R.id.dialog_list);
		LinearLayout rlayout = (LinearLayout)findViewById(R.id.dialoglist_bottom);
		rlayout.setVisibility(View.VISIBLE);
		DialogAdapter adapter = new DialogAdapter(context,true);
		listView.setAdapter(adapter);
		adapter.setSelections(map);
		selectionMap = map;
		
		String[] items = context.getResources().getStringArray(R.array.week_text2);
		listView.setOnItemClickListener(new MyDialogChoiceToggleListener(this, map, items, adapter));
		TextView cancel = (TextView)findViewById(R.id.dialoglist_cancel);
		cancel.setOnClickListener(new MyDialogYesListener(this));
		TextView ok = (TextView)findViewById(R.id.dialoglist_ok);
		ok.setOnClickListener(new MyDialogRetryListener(this));
		return this;
	}
	
	
	
	/**
	 * Lists the labels from one of two string arrays, chosen by the constructor; the boolean
	 * argument picks week_text2 and its value is ignored.
	 */
	public class DialogAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		private String[] items;
		public Map<String,Integer> selections=new HashMap<String,Integer>();
		private Context context;
		
		public DialogAdapter(Context context){
			this.context = context;
			items = context.getResources().getStringArray(R.array.week_text);
		}
		
		public DialogAdapter(Context context,boolean test){
			this.context = context;
			items = context.getResources().getStringArray(R.array.week_text2);
		}
		
		/**
		 * Holds the caller's map by reference and redraws the rows.
		 */
		public void setSelections(Map<String,Integer> selections){
			this.selections=selections;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is created on each call, but for a recycled row it is replaced by the
			// one stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.dialog_list_item2, null, false);
				holder.nameView = (TextView)convertView.findViewById(R.id.dialog_week_name);
				holder.checkView = (ImageView)convertView.findViewById(R.id.dialog_week_select);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 1 marks a selected item, 0 an unselected one
			if(selections != null && selections.size()>0){
				// When the map is non-empty, each label must be a key; a missing key fails on
				// unboxing. Values other than 1 or 0 leave the check mark's visibility as the
				// recycled row had it.
				if(selections.get(items[position]) == 1){
					holder.checkView.setVisibility(View.VISIBLE);
				}else if(selections.get(items[position]) == 0){
					holder.checkView.setVisibility(View.INVISIBLE);
				}
			}
			holder.nameView.setText(items[position]);
			return convertView;
		}
		
	}

	
	static class ViewHolder{
		TextView nameView;
		ImageView checkView;
	}
	
	
	/**
	 * Returns the map last set by a list or week dialog, or the empty map it starts with.
	 */
	public Map<String, Integer> getSelectionMap() {
		
		if(selectionMap == null){
			return null;
		}
		
		return selectionMap;
	}

	public void setOnMyDialogListener(OnMyDialogListener l) {
		listener = l;
	}
	
    /**
     * Back returns false without calling the superclass, so Dialog never starts its back-key
     * handling and the back key does not dismiss the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	if( keyCode == KeyEvent.KEYCODE_BACK){
    		return false;
    	}else{
    		return super.onKeyDown(keyCode, event);
    	}
    }

	public interface OnMyDialogListener {

		void onConfirm();

		void onCancel();
	}

	

}
