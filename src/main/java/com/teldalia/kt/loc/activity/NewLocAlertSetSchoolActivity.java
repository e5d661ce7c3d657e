/*
 * Lets the user pick a school location for the current wearer and sends it to the server as an
 * alert location of kind 2. onCreate builds the views, then loadExtras reads the edit flag and id
 * and loads any stored school entry, whose coordinates and address become the current choice. The
 * address row opens CommonGMapActivity; a returned pick replaces address, latitude, longitude and
 * cityCode and starts a search runnable, while nearby results fill NearbyAdapter from either an
 * AMap POI search or PlacesGMapHttpUtils. A list click also replaces the current choice. The
 * complete button validates it and sends a set or update package through SocketManager while a
 * progress dialog shows; the receiver is registered for three broadcast actions over the
 * activity's lifetime.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @Title:NewLocAlertSetSchoolActivity
 * @Description:设置学校地址
 */

public class NewLocAlertSetSchoolActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

	/**
	 * Request code for the map picker, matched again in onActivityResult.
	 */
	private static final int SET_SCHOOL_LOC_ADDRESS = 1113;
	
	Wearer wearer;
	NewLocalertData localData;
	/**
	 * Chooses an update package over a set package in saveLocation; loadExtras also turns it on
	 * whenever a stored entry exists, even without the isEdit extra.
	 */
	private boolean editMode = false;
	private String locationId;
	/**
	 * Holds at most one entry; nothing is sent when it stays empty.
	 */
	private ArrayList<NewLocalertData> pendingData;
	CustomProgressDialog progressDialog;
	
	//地址列表
	private ListView listView;
	private TextView addressText;
	private LinearLayout addressLayout;
	
	//地图跳转参数
	private Intent mapIntent;
	/**
	 * Current choice of address, read by saveLocation; replaced by a map result or a list click.
	 */
	String address;
	double latitude;
	double longitude;
	/**
	 * Set only from the map picker's result.
	 */
	String cityCode;
	//高德POI搜索
	private PoiSearch.Query poiQuery;
	NearbyAdapter nearbyAdapter;
	/**
	 * onItemClick indexes this list, while NearbyAdapter keeps its own poiItems reference set
	 * through setPoiItems, so the two must describe the same rows.
	 */
	List<PoiItem> poiItems = new ArrayList<PoiItem>();
	List<NearByGoogleData> googleItems = new ArrayList<NearByGoogleData>();
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while this
	 * screen exists.
	 */
	BroadcastReceiver receiver = new NewLocAlertSetSchoolReceiver(this); 
	
	Handler handler = new NewLocAlertSetSchoolHandler(this);
	
	/**
	 * initViews must come before loadExtras, because loadExtras writes into addressText.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_localert_set_school);
		initViews();
		bindListeners();
		loadExtras();
		registerReceivers();
	}
	
	private void registerReceivers(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teldalia.kt.newlocalertset");
		filter.addAction("com.teldalia.kt.newlocalertupdate");
		filter.addAction("com.teldalia.kt.newlocalertquery");
		this.registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}
	
	/**
	 * wearer must be non-null here, since wearer.imei is read before any check. A missing id
	 * passes null as the location id to getLocalert.
	 */
	private void loadExtras(){
		wearer = LoveSdk.getLoveSdk().currentWearer;
		
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("isEdit")){
				editMode = bundle.getBoolean("isEdit");
			}
			if(bundle.containsKey("id")){
				locationId = bundle.getString("id");
			}
		}
		localData = LoveSdk.getLoveSdk().getLocalert(wearer.imei, 2, locationId);
		if(localData!=null){
			latitude = localData.latitude;
			longitude = localData.longitude;
			address = localData.address;
			addressText.setText(localData.address);
			// The map-type runnable is started only when both stored coordinates are non-zero.
			if(localData.latitude!= 0 && localData.longitude!=0){
				new Thread(new NewLocAlertSetSchoolMapTypeRunnable(NewLocAlertSetSchoolActivity.this)).start();
			}
			editMode = true;
		}
	}
	
	private void initViews(){
		this.setTitle(getResources().getString(R.string.new_localert_title_set_schooladdress));
		titleLeftButton.setVisibility(View.VISIBLE);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.btn_complete));
		titleRightText.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.new_localert_setschool_info_list);
		listView.setOnItemClickListener(this);
		nearbyAdapter = new NearbyAdapter(NewLocAlertSetSchoolActivity.this);
		listView.setAdapter(nearbyAdapter);
		addressText = (TextView) findViewById(R.id.new_localert_item_set_school_info_etaddress);
		addressLayout = (LinearLayout) findViewById(R.id.new_localert_item_set_school_info_rl);
	}
	
	private void bindListeners(){
		titleLeftButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}
	
	/**
	 * Returns the text between the last province marker and the next city marker, or the text
	 * before the first city marker when there is no province marker, else "". Example with markers
	 * P and C: "APBCD" gives "BCD" after the last P, then "B" before C. "ABCD" gives "AB". "APBD"
	 * gives "". A null argument throws.
	 */
	public String extractCity(String fullAddress){
		if (fullAddress.isEmpty()) {
			return "";
		}

		String region;
		if (fullAddress.contains(getResources().getString(R.string.location_address_province))) { // 提取省市地址的市级地址
			String province = StringUtils.substringAfterLast(fullAddress, getResources().getString(R.string.location_address_province));
			if (province.contains(getResources().getString(R.string.location_address_city))) {
				region = StringUtils.substringBefore(province, getResources().getString(R.string.location_address_city));
			} else {
				region = "";
			}
			return region;
		} else {
			if (fullAddress.contains(getResources().getString(R.string.location_address_city))) { // 提取直辖市的市级地址
				region = StringUtils.substringBefore(fullAddress, getResources().getString(R.string.location_address_city));
				return region;
			} else { // 这种情况就是输入的是区县地址
				return "";
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Message 1 goes to the handler for any RESULT_OK, not only for the map request code.
		if (resultCode == RESULT_OK) {
			if(requestCode == SET_SCHOOL_LOC_ADDRESS){
				address = intent.getExtras().getString("address");
				latitude = intent.getExtras().getDouble("lat");
				longitude = intent.getExtras().getDouble("lon");
				cityCode = intent.getExtras().getString("cityCode");
				new Thread(new NewLocAlertSetSchoolSearchRunnable(NewLocAlertSetSchoolActivity.this)).start();
			}
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Asynchronous: the result arrives in onPoiSearched. The query is kept in poiQuery so that
	 * callback can ignore results from an earlier query. Only the first page, at most 15 items,
	 * within a 1000-metre circle around the point is requested.
	 */
	void searchNearbyPois(LatLonPoint point, String cityName){
		poiQuery = new PoiSearch.Query("学校", "科教文化服务",cityName);
		poiQuery.setPageSize(15);
		poiQuery.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.ivTitleBtnLeftButton){
			exit();
		}else if(v.getId()==R.id.new_localert_item_set_school_info_rl){
			Utils.getIntSharedPreferences(NewLocAlertSetSchoolActivity.this, "key_maptype", 0, SocketManager.loginMethod);
			// Passes the current coordinates so the map opens at the existing choice; the pick
			// comes back under SET_SCHOOL_LOC_ADDRESS.
			mapIntent = new Intent(NewLocAlertSetSchoolActivity.this, CommonGMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", latitude);
            bundle.putDouble("longitude", longitude);
            bundle.putString("title", getResources().getString(R.string.new_localert_school_address));
            mapIntent.putExtras(bundle);
			startActivityForResult(mapIntent,SET_SCHOOL_LOC_ADDRESS);
		}else if(v.getId()==R.id.ivTitleBtnRightText){
			saveLocation();
		}
	}
	
	/**
	 * Checks run in order: empty trimmed address text shows hint3, both coordinates zero shows
	 * hint5, and a null wearer returns silently. In edit mode with no id, nothing is added and
	 * nothing is sent.
	 */
	private void saveLocation(){
		String title = addressText.getText().toString().trim();
		if(title == null || title == "" || title.length()<=0){
			Toast.makeText(NewLocAlertSetSchoolActivity.this, this.getResources().getString(R.string.new_localert_tv_hint3), Toast.LENGTH_SHORT).show();
		}else if(latitude==0 && longitude==0){
			Toast.makeText(NewLocAlertSetSchoolActivity.this, this.getResources().getString(R.string.new_localert_tv_hint5), Toast.LENGTH_SHORT).show();
		}else{
			if(wearer==null){
				return;
			}
			pendingData = new ArrayList<NewLocalertData>();
			pendingData.clear();
			if(editMode){
				if(locationId!=null && !locationId.isEmpty()){
					NewLocalertData data = new NewLocalertData(locationId, 2, "学校", wearer.imei, wearer.id, longitude, latitude, 4, address);
					pendingData.add(data);
				}
			}else{
				NewLocalertData data = new NewLocalertData(2, "学校", wearer.imei, wearer.id, longitude, latitude, 4, address);
				pendingData.add(data);
			}
			if(pendingData!=null && pendingData.size()>0){
				// Shown before the package is queued.
				progressDialog = new CustomProgressDialog(NewLocAlertSetSchoolActivity.this).withIcon(R.drawable.refresh_normal).withMessage(getString(R.string.tips_network_waiting));
				progressDialog.show();
				if(editMode){
					SocketManager.addNewLocAlertUpdatePkg(pendingData);
				}else{
					SocketManager.addNewLocAlertSetPkg(pendingData);
				}
			}
		}
	}
	
	final void exit(){
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPoiItemSearched(PoiItem poiitem, int rCode) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Results are accepted only when rCode is 1000 and the result belongs to the latest query;
		// all others are dropped without a message.
		if(rCode==1000){
			if(result!=null && result.getQuery()!=null && result.getQuery().equals(poiQuery)){
				poiItems = new ArrayList<PoiItem>();
				poiItems.clear();
				// Replaces the list with the result's own list, and handler message 0 follows.
				poiItems = result.getPois();
				handler.sendEmptyMessage(0);
			}
		}
	}
	
	final void showAddress(){
		addressText.setText(address);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if(poiItems!=null && poiItems.size()>0){
			address = poiItems.get(position).getCityName()+poiItems.get(position).getAdName()+poiItems.get(position).getSnippet();
			latitude = poiItems.get(position).getLatLonPoint().getLatitude();
			longitude = poiItems.get(position).getLatLonPoint().getLongitude();
			handler.sendEmptyMessage(1);
		}else if(googleItems!=null && googleItems.size()>0){
			try {
				// Requests details for the clicked place, of request type 4, by its Idlocation;
				// the listener receives position so it can match the reply to the row.
				new PlacesGMapHttpUtils(getApplicationContext(), 4, googleItems.get(position).Idlocation, "", new NewLocAlertSetSchoolLocationListener(NewLocAlertSetSchoolActivity.this, position));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	final void searchByKeyword(String determine_city) {
		// Starts a request of type 2 keyed by the city name, with an empty id; exceptions are
		// printed and the list stays as it was.
		if(determine_city!=null && determine_city!=""){
			try {
				new PlacesGMapHttpUtils(getApplicationContext(), 2, "", determine_city,new NewLocAlertSetSchoolNearbyListener(NewLocAlertSetSchoolActivity.this));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	static class NearbyItemHolder {
		TextView nameText;
		TextView addressText;
	}
	
	/**
	 * Shows POI rows when poiItems is non-empty, otherwise the places rows, matching the
	 * precedence in onItemClick.
	 */
	@SuppressLint("InflateParams")
	public class NearbyAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private Context context;
		private List<PoiItem> poiItems = new ArrayList<PoiItem>();
		private List<NearByGoogleData> googleItems = new ArrayList<NearByGoogleData>();
		
		public NearbyAdapter(Context c) {
			context = c;
		}
		
		public void setGoogleItems(List<NearByGoogleData> googleDatas){
			googleItems = googleDatas;
			notifyDataSetChanged();
		}
		
		public void setPoiItems(List<PoiItem> items){
			poiItems = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if(poiItems!=null && poiItems.size()>0){
				return poiItems!=null?poiItems.size():0;
			}else if(googleItems!=null && googleItems.size()>0){
				return googleItems!=null?googleItems.size():0;
			}
			return 0;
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
		public View getView(int position, View convertView, ViewGroup arg2) {
			View view = convertView;
			NearbyItemHolder holder;
			if (convertView == null) {
				holder = new NearbyItemHolder();
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.layout_new_localert_set_home_nearby_item, null);
				holder.nameText = (TextView) view.findViewById(R.id.new_localert_set_home_item_nearbyname);
				holder.addressText = (TextView) view.findViewById(R.id.new_localert_set_home_item_nearbyaddress);
				view.setTag(holder);
			} else {
				holder = (NearbyItemHolder) convertView.getTag();
			}
			if(poiItems!=null && poiItems.size()>0){
				holder.nameText.setText(poiItems.get(position).getTitle());
				holder.nameText.setText(poiItems.get(position).getTitle());
				// Same concatenation as onItemClick, so the address shown matches the one saved.
				holder.addressText.setText(poiItems.get(position).getCityName()+poiItems.get(position).getAdName()+poiItems.get(position).getSnippet());
			}else if(googleItems!=null && googleItems.size()>0){
				holder.nameText.setText(googleItems.get(position).title);
				holder.addressText.setText(googleItems.get(position).address);
			}
			return view;
		}
	}
}
