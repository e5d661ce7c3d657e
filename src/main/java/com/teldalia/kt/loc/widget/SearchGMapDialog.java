/*
 * Full-screen dialog that searches places as the user types and returns the picked location
 * through SearchListener. Each non-blank edit sends a places request around the center given to
 * withPosition. PlacesCallback stores the results and posts message 1, and SearchGMapHandler then
 * passes them to the adapter. A second path fills addresses from the platform geocoder and posts
 * message 0, after which refreshResults turns them into row lists. withPosition must run before
 * the dialog is used, because it inflates the layout, creates the adapter and sets the listener
 * the click handlers call.
 */
package com.teldalia.kt.loc.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.teldalia.kt.utils.Utils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SearchGMapDialog extends Dialog {
	Context context;
	private TextView cancelButton;
	private EditText searchEdit;
	private ListView resultList;
	InputtipsAdapter adapter;
	private List<String> addressLines = new ArrayList<String>();
	/**
	 * displayNames and latLngs are rebuilt together by refreshResults and stay index-aligned, so a
	 * row position picks the matching coordinate.
	 */
	List<String> displayNames = new ArrayList<String>();
	List<LatLng> latLngs = new ArrayList<LatLng>();
	/**
	 * Replaced by GeocodeRunnable; refreshResults runs only after this list holds at least one
	 * entry.
	 */
	List<Address> addresses = new ArrayList<Address>();
	List<PlacesGoogleData> places = new ArrayList<PlacesGoogleData>();
	SearchListener listener;
	@SuppressWarnings("unused")
	private CustomProgressDialog progressDialog;
	/**
	 * Search origin, sent as "lat,lng" with each places request.
	 */
	private LatLng center;
	public interface SearchListener{
		public void onLocationPicked(LatLng latLng, String address);
	}
	public SearchGMapDialog(Context context) {
		super(context,R.style.InputDialog);
		this.context = context;
	}
	
	/**
	 * Inflates the layout and wires the listeners, then returns this for chaining after the
	 * constructor.
	 */
	public SearchGMapDialog withPosition(LatLng center, SearchListener listener) {
		setContentView(R.layout.layout_positionlist);
		Utils.setParams(getWindow().getAttributes(), context, 1.0, 1.0);

		cancelButton = (TextView)findViewById(R.id.loc_posi_cancel);
		searchEdit = (EditText)findViewById(R.id.loc_posi_search);
		resultList = (ListView)findViewById(R.id.loc_position_listview);
		adapter = new InputtipsAdapter(context);
		resultList.setAdapter(adapter);

		this.listener = listener;
		this.center = center;
		
		searchEdit.addTextChangedListener(new mTextwatcher());
		cancelButton.setOnClickListener(new SearchGMapCancelListener(this));
		resultList.setOnItemClickListener(new SearchGMapItemClickListener(this));
		// With cancelling disabled, back is handled only by onKeyDown below, which dismisses the
		// dialog.
		setCancelable(false);
		return this;
	}
	
	/**
	 * Created during construction, so it is bound to that thread's looper; worker callbacks post
	 * to it to update the adapter there.
	 */
	Handler handler = new SearchGMapHandler(this);

	static class ItemViewHolder {
		TextView nameView;
		TextView addressView;
		ImageView iconView;
	}

	/**
	 * Shows up to 15 rows from places if it has any, and otherwise from names, with addresses as
	 * each row's second line.
	 */
	public class InputtipsAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<String> names = new ArrayList<String>();
		private List<String> addresses = new ArrayList<String>();
		List<PlacesGoogleData> places = new ArrayList<PlacesGoogleData>();
		private Context context;

		public InputtipsAdapter(Context context) {
			this.context = context;
			this.notifyDataSetChanged();
		}
		
		public void setPlaces(List<PlacesGoogleData> list) {
			this.places = list;
			this.notifyDataSetChanged();
		}

		public void setNamesAndAddresses(List<String> names,
				List<String> addresses) {
			this.names = names;
			this.addresses = addresses;
			notifyDataSetChanged();

		}

		@Override
		public int getCount() {
			int count = 0;
			// at most 15 rows are shown
			if(places!=null && places.size()>0) {
				// For example, 20 places give 15 rows and 7 places give 7; names are used only
				// when places is null or empty.
				count = places.size()>0?(places.size()>=15?15:places.size()):0;
			} else if(names != null && names.size()>0) {
				count =names.size()>0?(names.size()>=15?15:names.size()):0;
			}
			return count;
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
		public View getView(int position, View view, ViewGroup arg2) {
			// A holder is created on every call but kept only for a newly inflated view; recycled
			// views bring their own holder through the tag.
			ItemViewHolder holder = new ItemViewHolder();
			if (view == null) {
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.loc_position_list_item, null);
				holder.nameView = (TextView) view.findViewById(R.id.posi_list_item_name);
				holder.addressView = (TextView) view.findViewById(R.id.posi_list_item_address);
				holder.iconView = (ImageView) view.findViewById(R.id.posi_list_item_icon);
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			
			holder.iconView.setImageResource(R.drawable.inco_posi_loc);
			if(places!=null && places.size()>0) {
				holder.nameView.setText(places.get(position).title);
				holder.addressView.setText(places.get(position).address);
			} else if(names != null && names.size() > 0){
				holder.nameView.setText(names.get(position));
				holder.addressView.setText(addresses.get(position));
			}
			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class mTextwatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming means an edit that leaves only spaces sends no request, and clearing the
			// field keeps the old results shown.
			String keyWord = s.toString().trim();
			if(!TextUtils.isEmpty(keyWord)) {
				searchPlaces(keyWord);
			}
		}
	}
	
	private void geocodeAddress(String address) {
		Thread geocodeThread = new Thread(new GeocodeRunnable(this, address));
		geocodeThread.start();
	}
	
	public void setPlaces(List<PlacesGoogleData> places) {
		this.places = places;
	}
	
	private void searchPlaces(String keyWord) {
		try {
			// Results arrive through PlacesCallback; the created object is not kept, and any
			// exception thrown here is only logged.
			new PlacesGMapHttpUtils(context, 3, keyWord, center.latitude+","+center.longitude, new PlacesCallback(this));
		} catch(Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the three lists from addresses, keeping entries that have a first address line. It
	 * then shows the address lines as row names and the composed labels as row details.
	 */
	final void refreshResults() {
		addressLines = new ArrayList<String>();
		displayNames = new ArrayList<String>();
		latLngs = new ArrayList<LatLng>();
		addressLines.clear();
		displayNames.clear();
		latLngs.clear();
		for (int i = 0; i < addresses.size(); i++) {
			// Missing parts become empty strings. For example, sub-thoroughfare 12, thoroughfare
			// Main St, locality Springfield and country US give "12 Main StSpringfieldUS", because
			// only the first two parts are separated by a space.
			String displayName = String.format("%s %s%s%s%s",
					addresses.get(i).getSubThoroughfare()==null?"":addresses.get(i).getSubThoroughfare(),
					addresses.get(i).getThoroughfare()==null?"":addresses.get(i).getThoroughfare(),
					addresses.get(i).getSubLocality()==null?"":addresses.get(i).getSubLocality(),
					addresses.get(i).getLocality()==null?"":addresses.get(i).getLocality(),
					addresses.get(i).getCountryName()==null?"":addresses.get(i).getCountryName());
			if(displayName != null && displayName != "" && addresses.get(i).getAddressLine(0) != null && addresses.get(i).getAddressLine(0) != "") {
				addressLines.add(addresses.get(i).getAddressLine(0));
				displayNames.add(displayName);
				latLngs.add(new LatLng(addresses.get(i).getLatitude(), addresses.get(i).getLongitude()));
			}
		}
		adapter.setNamesAndAddresses(addressLines, displayNames);
	}
}
