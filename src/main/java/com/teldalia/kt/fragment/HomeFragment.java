/*
 * Shows the home screen: an auto-scrolling advert banner, a header for the selected wearer, and a
 * pager with one grid of function buttons per wearer. refreshDevicePages rebuilds the pager from
 * LoveSdk's wearer list. For each wearer it filters the fixed function tables into per-IMEI lists,
 * builds a three-column grid page and records that grid's adapter by wearer id; when the socket is
 * disconnected or there are no wearers it shows one unfiltered grid instead. Swiping to a device
 * page makes that wearer LoveSdk's current wearer, and a grid tap maps its position through the
 * current wearer's list to a title string that picks the screen to open. Page views and their
 * indicator icons are kept in parallel lists, and a page's kind is read back from its icon; a
 * broadcast receiver and onResume checks of LoveSdk flags trigger refreshes.
 */
package com.teldalia.kt.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.activity.LoginActivity;
import com.teldalia.kt.activity.MainActivity;
import com.teldalia.kt.adapter.GridViewDeviceAdapter;
import com.teldalia.kt.adapter.ImagePagerAdapter;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.activity.ActivityShowBleInfo;
import com.teldalia.kt.loc.activity.ChildMessageActivity;
import com.teldalia.kt.loc.activity.GameActivity;
import com.teldalia.kt.loc.activity.GetMoreActivity2;
import com.teldalia.kt.loc.activity.HistoryLocationGMapActivity;
import com.teldalia.kt.loc.activity.LocationGMapActivity;
import com.teldalia.kt.loc.activity.MonitorActivity;
import com.teldalia.kt.loc.activity.NewLocAlertActivity;
import com.teldalia.kt.loc.activity.PositionToActivity;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.loc.activity.SettingAreaGMapActivity;
import com.teldalia.kt.loc.activity.SettingCrashActivity;
import com.teldalia.kt.loc.activity.SettingFallOffSwitchActivity;
import com.teldalia.kt.loc.activity.SportActivity;
import com.teldalia.kt.loc.activity.VoiceChatActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.widget.CustomGridView;
import com.teldalia.kt.message.AdvMessage;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.R;
import com.teldalia.kt.res.widget.AutoScrollViewPager;
import com.teldalia.kt.res.widget.CustomViewPager;
import com.teldalia.kt.res.widget.DotNumberView;
import com.teldalia.kt.res.widget.IconPageIndicator;
import com.teldalia.kt.res.widget.IconPagerAdapter;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.ListUtils;
import com.teldalia.kt.utils.TempUtils;
import com.teldalia.kt.utils.Utils;
import com.teldalia.kt.utils.ViewUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for clicks on the add button, the header and the login text, and receives MainActivity's
 * adapter-change callback after onCreate registers it with setNotifyAdapterChange.
 */
@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements View.OnClickListener, MainActivity.INotifyAdapterChange {
    /**
     * Kept so refreshDevicePages can look the device pager up again when devicePager is still
     * null.
     */
    private View rootView;
    private ImageView addTrackerButton;
    private ImageView trackerImage;
    private TextView trackerNameView;
    private MyPagerAdapter pagerAdapter;
    private IconPageIndicator pageIndicator;
    /**
     * Index of the last selected wearer page, set in onPageSelected; it is sent to
     * ChildMessageActivity and used by isCurrentOffline.
     */
    private int position = 0;
    /**
     * Per IMEI, the title resource ids of the functions that wearer supports, filled by
     * loadFunctionsFor; entry i matches entry i of functionIconsByImei, and a grid position is
     * translated back to a function through this list.
     */
    private HashMap<String, List<Integer>> functionNamesByImei = new HashMap<String, List<Integer>>();
    private HashMap<String, List<Integer>> functionIconsByImei = new HashMap<String, List<Integer>>();
    /**
     * Keyed by wearer id, not IMEI, so the current grid can be redrawn without rebuilding the
     * pages; only wearer pages register here, the fallback grid from addDeviceGridPage does not.
     */
    public HashMap<String, GridViewDeviceAdapter> gridAdaptersByWearerId = new HashMap<String, GridViewDeviceAdapter>();
    /**
     * One indicator icon per pager page, in the same order as MyPagerAdapter.pages; the adapter
     * writes it, and the indicator (through getIconResId) and getPageState read it.
     */
    public List<Integer> pageIconIds = new ArrayList<Integer>();

    /**
     * Thirteen function titles in display order; clicks are dispatched by comparing the localized
     * text of these resources, so two titles with the same text would pick the first matching
     * branch.
     */
    private int[] functionTitleIds = {
            R.string.function_loc, R.string.function_call, R.string.function_monitor, R.string.setting_bluetooth,
            R.string.getmore_history, R.string.function_record, R.string.setting_area, R.string.locationalert_title,
            R.string.setting_positionto, R.string.function_collision, R.string.setting_lose, R.string.getmore_step,
            R.string.function_more};
    /**
     * Icons paired index by index with functionTitleIds; both loops walk the title array's length
     * and read this array at the same index, so the two arrays must stay the same length and
     * order.
     */
    private int[] functionIconIds = {
            com.teldalia.kt.loc.R.drawable.btn_fun_loc_selector, com.teldalia.kt.loc.R.drawable.btn_fun_call_selector,
            com.teldalia.kt.loc.R.drawable.btn_fun_monitor_selector, com.teldalia.kt.loc.R.drawable.btn_fun_ble_selector,
            com.teldalia.kt.loc.R.drawable.btn_fun_history_selector, com.teldalia.kt.loc.R.drawable.btn_fun_record_selector,
            com.teldalia.kt.loc.R.drawable.btn_fun_railings_selector, com.teldalia.kt.loc.R.drawable.btn_fun_locationalert_selector,
            com.teldalia.kt.loc.R.drawable.btn_fun_arrival_colse_selector, com.teldalia.kt.loc.R.drawable.btn_fun_collision_selector,
            com.teldalia.kt.loc.R.drawable.btn_fun_drop_selector, com.teldalia.kt.loc.R.drawable.btn_fun_sport_selector,
            com.teldalia.kt.loc.R.drawable.btn_fun_more_selector};


    /**
     * Starts as the generic tracker text and becomes the selected wearer's name; the header only
     * displays it directly when trackerType is 2.
     */
    private String trackerName = "";

    private CustomProgressDialog progressDialog;

    /**
     * IMEI of the wearer on the selected page, used to request the wishes package when that device
     * supports it.
     */
    String currentImei;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as this fragment
     * instance, across view recreation.
     */
    BroadcastReceiver connectionReceiver = new HomeBroadcastReceiver(this);
    /**
     * Header mode: 0 for a normal wearer page, 2 switches the header to the fixed name and bitmap;
     * header taps are only handled in mode 0.
     */
    private int trackerType = 0;
    FrameLayout advLayout;
    private AutoScrollViewPager advPager;
    private DotNumberView advDotView;
    CustomViewPager devicePager;
    //广告页
    ImagePagerAdapter advAdapter;
    MyDialog dialog;
    Wearer wearer;

    /**
     * Default head images, decoded on each onCreateView; gender 1 gets defaultBitmap, any other
     * gender gets defaultGirlBitmap.
     */
    private Bitmap defaultBitmap;
    private Bitmap defaultGirlBitmap;
    private Bitmap miaoBitmap;
    private TempUtils tempUtils;
    private TextView rightTitleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before initViews, because refreshDevicePages passes it the pager adapter and
        // getPageState asks it for the thermometer icon.
        tempUtils = new TempUtils(this);
        // TempUtils.isFirst is static, so the temp data is initialised once per process, and only
        // after a uuid exists; later view creations skip it.
        if (!TextUtils.isEmpty(LoveSdk.getLoveSdk().getUuid()) && !TempUtils.isFirst) {
            TempUtils.isFirst = true;
            TempUtils.initTempData();
        }
        trackerName = getString(com.teldalia.kt.loc.R.string.tracker_text);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
        defaultGirlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_img_girl);

        miaoBitmap = BitmapFactory.decodeResource(getResources(), com.teldalia.kt.loc.R.drawable.ic_mm);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(com.ixdalin.pomokids.R.layout.layout_home, container, false);
        // Must run before refreshDevicePages, which needs pagerAdapter and pageIndicator to exist.
        initViews(rootView);
        refreshDevicePages();
        checkBluetoothFeature();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView means one registration per fragment,
        // matched by the single unregister in onDestroy.
        registerReceivers();
        ((MainActivity) getActivity()).setNotifyAdapterChange(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return to the screen, re-syncs the login text with the socket state, applies
        // pending LoveSdk flags, then redraws the current wearer's grid.
        refreshRightTitle();
        refreshTrackerState();
        refreshCurrentGrid();
        // Paired with onPageEnd in onPause under the same page name, so analytics measures the
        // time this page is visible.
        MobclickAgent.onPageStart("H");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("H");
    }

    private void registerReceivers() {
        // register broadcast receiver so I can receive commands.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.teldalia.kt.connect");
        intentFilter.addAction("com.teldalia.kt.wearerparaset");
        intentFilter.addAction("com.teldalia.kt.wearerupdate");
        intentFilter.addAction("com.teldalia.kt.wearerquery");
        intentFilter.addAction("com.teldalia.kt.advget");
        intentFilter.addAction("com.teldalia.kt.trackerldpush");
        intentFilter.addAction("com.teldalia.kt.alertareaget");
        intentFilter.addAction("com.teldalia.kt.wearerparaset");
        intentFilter.addAction("com.teldalia.kt.audiomsgpush");
        intentFilter.addAction("com.teldalia.kt.hideadvview");
        intentFilter.addAction("com.teldalia.kt.showadvview");
        intentFilter.addAction("com.teldalia.kt.trackerwishes");
        intentFilter.addAction("com.teldalia.kt.storystatus");
        intentFilter.addAction("com.teldalia.get.temp.device"); // get temp device

        // Registered on the host activity, so unregistering must also go through getActivity()
        // while the fragment is still attached.
        getActivity().registerReceiver(connectionReceiver, intentFilter);
    }

    private void initViews(View rootView) {
        initTitleBar(rootView);
        // The banner is set up before the add button and pager views are looked up; the pager
        // starts empty and is filled by refreshDevicePages.
        initAdvertising(rootView);

        addTrackerButton = (ImageView) rootView.findViewById(com.ixdalin.pomokids.R.id.btn_add_tracker);
        addTrackerButton.setOnClickListener(this);

        trackerImage = (ImageView) rootView.findViewById(com.ixdalin.pomokids.R.id.tracker_img);
        trackerNameView = (TextView) rootView.findViewById(com.ixdalin.pomokids.R.id.tracker_tv);
        trackerImage.setOnClickListener(this);
        trackerNameView.setOnClickListener(this);

        devicePager = (CustomViewPager) rootView.findViewById(com.ixdalin.pomokids.R.id.device_pager);
        pageIndicator = (IconPageIndicator) rootView.findViewById(com.ixdalin.pomokids.R.id.indicator);
        pagerAdapter = new MyPagerAdapter();
        devicePager.setAdapter(pagerAdapter);
        // The indicator binds to the pager and takes the page-change listener itself, so
        // DevicePageChangeListener is reached through the indicator.
        pageIndicator.setViewPager(devicePager);
        pageIndicator.setOnPageChangeListener(new DevicePageChangeListener());
    }

    private void initTitleBar(View rootView) {
        ImageView leftButton = (ImageView) rootView.findViewById(com.teldalia.kt.common.R.id.ivTitleBtnLeftButton);
        leftButton.setVisibility(View.GONE);
        TextView titleTextView = (TextView) rootView.findViewById(com.teldalia.kt.common.R.id.ivTitleName);
        titleTextView.setText(com.teldalia.kt.common.R.string.app_name);

        // Login prompt in the title bar; refreshRightTitle hides it while connected, and tapping
        // it opens LoginActivity through onClick.
        rightTitleText = (TextView) rootView.findViewById(R.id.ivTitleBtnRightText);
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setText(getString(com.teldalia.kt.loc.R.string.login_ok));
        rightTitleText.setOnClickListener(this);
    }

    final void refreshRightTitle() {
        if (rightTitleText != null) {
            // The text stays visible only while the long-lived socket reports disconnected.
            if (SocketManager.isConnected.get()) {
                rightTitleText.setVisibility(View.GONE);
            } else {
                rightTitleText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshTrackerState() {
        // loggedOut is set outside this class; the pages are rebuilt once and the flag is then
        // cleared so later resumes do not rebuild again.
        if (LoveSdk.getLoveSdk().loggedOut) {
            refreshDevicePages();
            LoveSdk.getLoveSdk().loggedOut = false;
        }

        // When locationPending is set, the last wearer in the list becomes current; the flag stays
        // set if getWearers() returns null, so the next resume tries again.
        if (LoveSdk.getLoveSdk().locationPending) {
            if (LoveSdk.getLoveSdk().getWearers() != null) {
                if (LoveSdk.getLoveSdk().getWearers().size() > 0) {
                    // Picks the last entry; with three wearers, index 2 becomes the current
                    // wearer.
                    LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(LoveSdk.getLoveSdk().getWearers().size() - 1);
                    trackerName = LoveSdk.getLoveSdk().currentWearer.getWearerName();

                    // The Handler binds to the main looper, because onResume runs there; the
                    // runnable fires after at least 100 ms, by which time refreshDevicePages below
                    // has rebuilt the pages.
                    Handler handler = new Handler();
                    handler.postDelayed(new HomeWearerScroller(this), 100);
                } else {
                    // An empty wearer list clears the current wearer and resets the name to the
                    // generic tracker text.
                    LoveSdk.getLoveSdk().currentWearer = null;
                    trackerName = getString(com.teldalia.kt.loc.R.string.tracker_text);
                }
                refreshDevicePages();
                LoveSdk.getLoveSdk().locationPending = false;
            }
        }
    }

    private void initAdvertising(View view) {
        // A single empty AdvMessage stands in when nothing was fetched, so the banner and dot view
        // always have at least one page and the later modulo never divides by zero.
        if (LoveAroundApp.mAdvList == null || LoveAroundApp.mAdvList.isEmpty()) {
            LoveAroundApp.mAdvList = new ArrayList<>();
            LoveAroundApp.mAdvList.add(new AdvMessage());
        }
        // The adverts the splash fetched (or the placeholder above) start the banner.
        ArrayList<AdvMessage> advList = new ArrayList<>(LoveAroundApp.mAdvList);
        advLayout = (FrameLayout) view.findViewById(com.ixdalin.pomokids.R.id.layout_adv);
        advPager = (AutoScrollViewPager) view.findViewById(com.ixdalin.pomokids.R.id.advertising_flipper);
        advDotView = (DotNumberView) view.findViewById(com.ixdalin.pomokids.R.id.indicator_dot_layout);
        advDotView.setSelectedImageDrawable(com.teldalia.kt.loc.R.drawable.selector_dot_cover);
        // 3 dp converted to pixels, e.g. density 2.0 gives a 6 px dot margin.
        advDotView.setMargin((int) (3 * getResources().getDisplayMetrics().density));
        // Starts with the first dot selected, out of as many dots as there are adverts.
        advDotView.setDotImage(0, advList.size());
        advAdapter = new ImagePagerAdapter(getActivity(), advList).setInfinite(false);
        advPager.setAdapter(advAdapter);
        advPager.setOnPageChangeListener(new AdPageChangeListener());
        // Auto-scroll advances every 5000 ms once startAutoScroll runs.
        advPager.setInterval(5000);
        advPager.startAutoScroll();
        if (ListUtils.getSize(LoveAroundApp.mAdvList) > 0) {
            // Starts near the middle of the int range at a multiple of the list size, so position
            // % size is 0 and the first advert and dot line up; with 4 adverts, 1073741823 - 3 =
            // 1073741820.
            advPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(LoveAroundApp.mAdvList));
        }
        advPager.setScrollDurationFactor(3); // make duration slower
        // Redraws the current wearer's grid if one is registered; for a fresh view none is
        // registered yet, so this does nothing.
        refreshCurrentGrid();
    }

    /**
     * Builds the fallback grid with every function and no per-wearer filtering; its adapter is not
     * stored in gridAdaptersByWearerId.
     */
    public void addDeviceGridPage(int iconId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View deviceGridView = inflater.inflate(com.ixdalin.pomokids.R.layout.layout_device_gridview, null);
        CustomGridView gridViewDevice = (CustomGridView) deviceGridView.findViewById(com.ixdalin.pomokids.R.id.gv_device);
        List<Integer> functionTitleIds1 = new ArrayList<Integer>();
        List<Integer> functionIconIds1 = new ArrayList<Integer>();
        // Copies all thirteen titles and icons unfiltered, in table order.
        for (int i = 0; i < functionTitleIds.length; i++) {
            functionTitleIds1.add(functionTitleIds[i]);
            functionIconIds1.add(functionIconIds[i]);
        }
        GridViewDeviceAdapter gridViewDeviceAdapter = new GridViewDeviceAdapter(getActivity(), functionTitleIds1, functionIconIds1);
        gridViewDevice.setAdapter(gridViewDeviceAdapter);
        gridViewDevice.setOnItemClickListener(new DeviceItemClickListener());

        ArrayList<View> pages = new ArrayList<View>();
        ArrayList<Integer> pageIcons = new ArrayList<Integer>();
        // Only iconId 0 or 1 adds a page, always with the wear4 icon; any other value leaves the
        // pager unchanged.
        if (iconId == 0 || iconId == 1) {
            pages.add(deviceGridView);
            pageIcons.add(com.teldalia.kt.loc.R.drawable.btn_wear4_selector);
        }
        // Only appends; the caller must notify the adapter and indicator afterwards, as
        // refreshDevicePages does.
        pagerAdapter.addPages(pages, pageIcons);
    }

    @SuppressLint("NewApi")
    private View createWearerPage(Wearer wearer) {
        LinearLayout mainLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = ViewUtils.dpToPx(getActivity(), 20);
        params.setMargins(margin, margin, margin, margin);
        mainLayout.setLayoutParams(params);
        mainLayout.setBackgroundResource(com.teldalia.kt.loc.R.drawable.bm_itembg_repeat);

        CustomGridView gridview = new CustomGridView(getActivity());
        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gridview.setLayoutParams(params2);
        gridview.setBackgroundColor(getResources().getColor(com.teldalia.kt.loc.R.color.transparent));
        gridview.setGravity(Gravity.CENTER);
        // Over-scroll mode is only set when the SDK level is above 8.
        if (Build.VERSION.SDK_INT > 8) {
            gridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        gridview.setFadingEdgeLength(0);
        gridview.setSelector(com.teldalia.kt.loc.R.color.transparent);
        gridview.setCacheColorHint(com.teldalia.kt.loc.R.color.transparent);
        gridview.setVerticalFadingEdgeEnabled(false);
        gridview.setVerticalScrollBarEnabled(false);
        gridview.setNumColumns(3);
        gridview.setVerticalSpacing(0);
        gridview.setHorizontalSpacing(0);
        gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        mainLayout.addView(gridview);
        // Requires loadFunctionsFor(wearer) to have run first; otherwise the adapter receives null
        // lists for this IMEI.
        GridViewDeviceAdapter gridViewDeviceAdapter = new GridViewDeviceAdapter(getActivity(), functionNamesByImei.get(wearer.imei), functionIconsByImei.get(wearer.imei));
        gridview.setAdapter(gridViewDeviceAdapter);
        // A second wearer with the same id replaces the earlier adapter, so only the latest grid
        // is redrawn by refreshCurrentGrid.
        gridAdaptersByWearerId.put(wearer.getWearerId(), gridViewDeviceAdapter);
        gridview.setOnItemClickListener(new DeviceItemClickListener());
        return mainLayout;
    }

    /**
     * Filters the fixed tables by isFunctionSupported, keeping table order, and stores the title
     * and icon lists under the wearer's IMEI, replacing any earlier lists.
     */
    private void loadFunctionsFor(Wearer w) {
        List<Integer> functionTitleIds = new ArrayList<>();
        List<Integer> functionIconIds = new ArrayList<>();
        // A wearer without support code 101 loses function_record, giving 12 entries; every
        // function after it shifts down one grid position.
        for (int i = 0; i < this.functionTitleIds.length; i++) {
            if (isFunctionSupported(w, getString(this.functionTitleIds[i]))) {
                functionTitleIds.add(this.functionTitleIds[i]);
                functionIconIds.add(this.functionIconIds[i]);
            }
        }
        functionNamesByImei.put(w.imei, functionTitleIds);
        functionIconsByImei.put(w.imei, functionIconIds);
    }

    /**
     * Matches the function by its localized title; record needs code 101, position-to and location
     * alert both need 103, step needs 105, Bluetooth is hidden when FunUtils.isT1506 is true for
     * the IMEI, and other functions are kept.
     */
    private boolean isFunctionSupported(Wearer w, String functionName) {
        if (functionName.equals(getString(R.string.function_game))) {
            if (w.isFunSupport(102)) {
                return true;
            } else {// 不支持
                return false;
            }
        } else if (functionName.equals(getString(R.string.function_record))) {
            if (w.isFunSupport(101)) {
                return true;
            } else {// 不支持
                return false;
            }
        } else if (functionName.equals(getString(R.string.setting_positionto))) {
            if (w.isFunSupport(103)) {
                return true;
            } else {// 不支持
                return false;
            }
        } else if (functionName.equals(getString(R.string.locationalert_title))) {
            if (w.isFunSupport(103)) {
                return true;
            } else {// 不支持
                return false;
            }
        } else if (functionName.equals(getString(R.string.getmore_step))) {
            if (w.isFunSupport(105)) {
                return true;
            } else {// 不支持
                return false;
            }
        } else if (functionName.equals(getString(R.string.setting_bluetooth))) {
            return !FunUtils.isT1506(w.imei);
        } else {
            return true;
        }
    }

    /**
     * Fills the header image and name from the current wearer, preferring the cached head image
     * from LoveSdk.mHeadImgMap keyed by wearer id; with no wearer it shows the default image and
     * generic text.
     */
    private void updateTrackerHeader() {
        if (LoveSdk.getLoveSdk().currentWearer != null) {
            if (LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()) != null) {
                trackerImage.setImageBitmap(LoveSdk.mHeadImgMap.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()));
            } else {
                if (LoveSdk.getLoveSdk().currentWearer.gender == 1) {
                    trackerImage.setImageBitmap(defaultBitmap);
                } else {
                    trackerImage.setImageBitmap(defaultGirlBitmap);
                }
            }

            trackerNameView.setText(LoveSdk.getLoveSdk().currentWearer.getWearerName());
        } else {
            trackerImage.setImageBitmap(defaultBitmap);
            trackerNameView.setText(com.teldalia.kt.loc.R.string.tracker_text);
        }
        Resources res = getResources();
        int type2Icon = com.teldalia.kt.loc.R.drawable.btn_wear4_selector;
        // trackerType 2 overrides the wearer header with trackerName and the fixed bitmap; 0 and 1
        // leave it as set above.
        if (trackerType == 0) {
            type2Icon = com.teldalia.kt.loc.R.drawable.btn_wear4_selector;
        } else if (trackerType == 1) {
            type2Icon = com.teldalia.kt.loc.R.drawable.btn_thermometer_selector;
        } else if (trackerType == 2) {
            type2Icon = com.teldalia.kt.loc.R.drawable.btn_miaomiao_selector;
            trackerNameView.setText(trackerName);
            trackerImage.setImageBitmap(miaoBitmap);
        }
        Drawable d = res.getDrawable(type2Icon);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setLoadingImage(com.teldalia.kt.common.R.drawable.refresh_normal);
            progressDialog.setLoadingText(getString(com.teldalia.kt.loc.R.string.string_get_device));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Turns a grid tap into the matching screen for the current wearer.
     */
    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        private Intent intent;

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                // The checks run in this order: no network shows a toast; a disconnected socket on
                // a device page opens login; a detached fragment does nothing; no current wearer
                // shows the no-child dialog.
                if (!SocketUtils.hasNetwork(getActivity())) {
                    Toast.makeText(getActivity(), getString(com.teldalia.kt.common.R.string.err_network), Toast.LENGTH_SHORT).show();
                    return;
                } else if (isCurrentOffline()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                if (getActivity() == null) {
                    return;
                } else if (LoveSdk.getLoveSdk().currentWearer == null && getActivity() != null) {
                    LoveSdk.getLoveSdk().showNoChildDialog(getActivity());
                    return;
                }

                if (functionNamesByImei != null) {
                    // Drops taps beyond the current wearer's list; with 12 entries, position 12
                    // fails because 11 < 12.
                    if (functionNamesByImei.get(LoveSdk.getLoveSdk().currentWearer.imei).size() - 1 < position) {
                        return;
                    }
                }

                // The grid position is looked up in the current wearer's filtered list, so grid
                // and list must come from the same loadFunctionsFor call.
                String functionName = getString((functionNamesByImei.get(LoveSdk.getLoveSdk().currentWearer.imei)).get(position));

                if (functionName.equals(getString(R.string.function_loc))) {
                    // The map screens open only when Google Play services reports SUCCESS;
                    // otherwise a long toast explains why.
                    int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
                    if (isAvailable != ConnectionResult.SUCCESS) {
                        Toast.makeText(getActivity(), getString(com.teldalia.kt.loc.R.string.map_no_google_hint), Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent = new Intent(getActivity(), LocationGMapActivity.class);
                    startActivity(intent);

                } else if (functionName.equals(getString(R.string.function_call))) {
                    // Calling needs the wearer's own number; without it the hint dialog opens in
                    // wearer mode (isUserMode false).
                    if (TextUtils.isEmpty(LoveSdk.getLoveSdk().currentWearer.mobile)) {
                        showMobileHintDialog(false);

                    } else {
                        MobclickAgent.onEvent(getActivity(), "CA");
                        ViewUtils.call(getActivity(), LoveSdk.getLoveSdk().currentWearer.mobile);
                    }

                } else if (functionName.equals(getString(R.string.function_monitor))) {
                    // Monitoring needs the user's mobile on the wearer record; without it the hint
                    // dialog opens in user mode.
                    if (TextUtils.isEmpty(LoveSdk.getLoveSdk().currentWearer.userMobile)) {
                        showMobileHintDialog(true);
                    } else {
                        intent = new Intent(getActivity(), MonitorActivity.class);
                        startActivity(intent);
                    }
                } else if (functionName.equals(getString(R.string.setting_bluetooth))) {
                    MobclickAgent.onEvent(getActivity(), "B");
                    // When Bluetooth is not enabled for this IMEI, setBleScan is called with false
                    // and the current wearer's grid is redrawn; the info screen then opens only if
                    // Utils finds the BLE system feature.
                    if (!LoveSdk.getLoveSdk().isBleEnabled(LoveSdk.getLoveSdk().getCurrentWearer().imei)) {
                        LoveSdk.getLoveSdk().setBleScan(getActivity(), LoveSdk.getLoveSdk().getCurrentWearer().imei, false);
                        if (gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().getCurrentWearer().getWearerId()) != null) {
                            gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().getCurrentWearer().getWearerId()).notifyDataSetChanged();
                        }
                    }
                    if (Utils.isHasBleSystemFeatureNoDialog(getActivity())) {
                        intent = new Intent(getActivity(), ActivityShowBleInfo.class);
                        startActivity(intent);
                    }
                } else if (functionName.equals(getString(R.string.getmore_history))) {

                    int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
                    if (isAvailable != ConnectionResult.SUCCESS) {
                        Toast.makeText(getActivity(), getString(com.teldalia.kt.loc.R.string.map_no_google_hint), Toast.LENGTH_LONG).show();
                        return;
                    }

                    intent = new Intent(getActivity(), HistoryLocationGMapActivity.class);
                    startActivity(intent);
                } else if (functionName.equals(getString(R.string.function_game))) {
                    // Support codes are checked again at tap time, so a cell shown from older
                    // lists gives a toast instead of opening the screen.
                    if (LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(102)) {
                        intent = new Intent(getActivity(), GameActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
                    }
                } else if (functionName.equals(getString(R.string.function_record))) {
                    if (LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(101)) {
                        intent = new Intent(getActivity(), VoiceChatActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
                    }
                } else if (functionName.equals(getString(R.string.function_collision))) {
                    intent = new Intent(getActivity(), SettingCrashActivity.class);
                    startActivity(intent);
                } else if (functionName.equals(getString(R.string.setting_lose))) {
                    intent = new Intent(getActivity(), SettingFallOffSwitchActivity.class);
                    startActivity(intent);
                } else if (functionName.equals(getString(R.string.setting_positionto))) {
                    if (LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(103)) {
                        intent = new Intent(getActivity(), PositionToActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
                    }
                } else if (functionName.equals(getString(R.string.locationalert_title))) {
                    if (LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(103)) {
                        intent = new Intent(getActivity(), NewLocAlertActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
                    }
                } else if (functionName.equals(getString(R.string.setting_area))) {
                    int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
                    if (isAvailable != ConnectionResult.SUCCESS) {
                        Toast.makeText(getActivity(), getString(com.teldalia.kt.loc.R.string.map_no_google_hint), Toast.LENGTH_LONG).show();
                        return;
                    }

                    intent = new Intent(getActivity(), SettingAreaGMapActivity.class);
                    startActivity(intent);
                } else if (functionName.equals(getString(R.string.getmore_step))) {
                    if (LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(105)) {
                        intent = new Intent(getActivity(), SportActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
                    }
                } else if (functionName.equals(getString(R.string.function_more))) {
                    intent = new Intent(getActivity(), GetMoreActivity2.class);
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(connectionReceiver);
        if (!getActivity().isFinishing())
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
    }

    /**
     * Routes header, add-tracker and login-text taps; any screen other than login needs the socket
     * to be connected.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.ixdalin.pomokids.R.id.btn_add_tracker:
                // Adding a tracker by scanning needs a connection; otherwise the user is sent to
                // login.
                if (SocketManager.isConnected.get()) {
                    intent = new Intent(getActivity(), ScanCodeAddActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ivTitleBtnRightText:
            	startActivity(new Intent(getActivity(), LoginActivity.class));
            	break;
            case com.ixdalin.pomokids.R.id.tracker_img:
            case com.ixdalin.pomokids.R.id.tracker_tv:
                // Header taps do nothing unless trackerType is 0, the normal wearer mode.
                if (trackerType != 0) return;
                if (SocketManager.isConnected.get()) {
                    if (LoveSdk.getLoveSdk().currentWearer == null) {
                        LoveSdk.getLoveSdk().showNoChildDialog(getActivity());
                        return;
                    }
                    if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
                        intent = new Intent(HomeFragment.this.getActivity(), ChildMessageActivity.class);
                        // Passes the selected page index, which matches the wearer's index because
                        // pages are built in wearer order.
                        intent.putExtra("position", position);
                        intent.putExtra("ISFROMGETMORE", true);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Keeps LoveSdk's current wearer, currentImei and the header in step with the page swiped to.
     */
    private class DevicePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @SuppressWarnings("incomplete-switch")
        @Override
        public void onPageSelected(int position) {
            // The kind of page is read back from its indicator icon; state 1 (thermometer) matches
            // no case and leaves trackerType unchanged.
            int state = getPageState(position);
            switch (state) {
                case 0:
                    trackerType = 0;
                    // Selects the wearer whose index equals the page index; with two wearers, page
                    // 2 fails the size check and only the name falls back to the generic text.
                    if (LoveSdk.getLoveSdk().trackerData != null && LoveSdk.getLoveSdk().trackerData.mWearers != null && LoveSdk.getLoveSdk().trackerData.mWearers.size() > position) {
                        LoveSdk.getLoveSdk().currentWearer = LoveSdk.getLoveSdk().getWearers().get(position);
                        trackerName = LoveSdk.getLoveSdk().currentWearer.getWearerName();
                        HomeFragment.this.position = position;
                        currentImei = LoveSdk.getLoveSdk().currentWearer.imei;
                        if (gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()) != null) {
                            gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()).notifyDataSetChanged();
                        }
                        // The wishes package is requested only for IMEIs FunUtils says support it.
                        if (FunUtils.isTrackerSupportMagicLamp(currentImei)) {
                            SocketManager.addTrackerWishesGetPkg(currentImei);
                        }
                    } else {
                        trackerName = getString(com.teldalia.kt.loc.R.string.tracker_text);
                    }
                    break;
                case 2:
                    trackerType = 2;
                    break;
            }

            // The header is refreshed on every selection, including the fallback case.
            updateTrackerHeader();
        }
    }

    private void logUnused(String s) {
    }

    /**
     * Pager adapter over a list of prebuilt page views; indicator icons go to the fragment's
     * pageIconIds, so both lists must be changed together.
     */
    public class MyPagerAdapter extends PagerAdapter implements IconPagerAdapter {
        public List<View> pages = new ArrayList<>();

        public MyPagerAdapter() {
        }

        /**
         * Replaces the fragment's shared pageIconIds with the given list, which the indicator and
         * getPageState then read.
         */
        public MyPagerAdapter(List<View> pages, List<Integer> icons) {
            this.pages = pages;
            pageIconIds = icons;
        }

        /**
         * Clears views and icons together so their indexes stay aligned.
         */
        public void clearPages() {
            pages.clear();
            pageIconIds.clear();
        }

        /**
         * Appends views and icons in the given order; the two lists should be the same length so
         * page i keeps icon i.
         */
        public void addPages(List<View> addedPages, List<Integer> icons) {
            for (View page : addedPages) {
                pages.add(page);
            }
            for (Integer i : icons) {
                pageIconIds.add(i);
            }
        }

        /**
         * How many of the next getItemPosition calls still report POSITION_NONE.
         */
        private int pendingRefreshCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Sets the counter to the page count before notifying; with 3 pages, the next three
            // getItemPosition calls return POSITION_NONE, so ViewPager drops and re-instantiates
            // each held page instead of reusing it.
            pendingRefreshCount = this.getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (pendingRefreshCount > 0) {
                --pendingRefreshCount;
                return POSITION_NONE;
            } else
                return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // An empty page list gives a count of 0.
            if (pages != null && pages.size() > 0) {
                return pages.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view serves as its own key, as instantiateItem returns it.
            return view == object;
        }

        @Override
        @SuppressWarnings("deprecation")
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            // Returns the view so isViewFromObject can match it by identity.
            return pages.get(position);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void destroyItem(View container, int position, Object object) {
            // After the pages are cleared and rebuilt with fewer entries, ViewPager can still ask
            // to destroy an old position at or beyond the new size; such calls are skipped.
            if (position >= pages.size())
                return;
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public int getIconResId(int index) {
            // The modulo wraps any index into the icon list, e.g. index 5 with 3 icons gives icon
            // 2; the list must not be empty.
            return pageIconIds.get(index % pageIconIds.size());
        }
    }

    /**
     * True when the socket is disconnected and the selected page is a device page (state 0); grid
     * taps then go to login.
     */
    private boolean isCurrentOffline() {
        return !SocketManager.isConnected.get() && getPageState(position) == 0;
    }

    /**
     * Classifies a page by its icon: the wear4, wear3 or wear1503c icons give 0, the thermometer
     * icon from tempUtils gives 1, and unknown icons or out-of-range positions give 0.
     */
    private int getPageState(int pos) {
        // see addDeviceGridPage
        if (pos < pageIconIds.size()) {
            int iconId = pageIconIds.get(pos);
            if (com.teldalia.kt.loc.R.drawable.btn_wear4_selector == iconId
                    || com.teldalia.kt.loc.R.drawable.btn_wear3_selector == iconId
                    || com.teldalia.kt.loc.R.drawable.btn_wear1503c_selector == iconId) {
                return 0;
            } else if (tempUtils.getThermometerIconRes() == iconId) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Exposes the device pager for callers outside this fragment.
     */
    public ViewPager getDevicePager() {
        return this.devicePager;
    }

    /**
     * Keeps the dot indicator on the advert shown by the banner.
     */
    private class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * The dot is the page index modulo the advert count; page 1073741821 with 4 adverts
         * selects dot 1, the second one.
         */
        @Override
        public void onPageSelected(int position) {
            if (ListUtils.getSize(LoveAroundApp.mAdvList) != 0) {
                advDotView.setDotImage(
                        position % ListUtils.getSize(LoveAroundApp.mAdvList),
                        LoveAroundApp.mAdvList.size());
            }
        }
    }

    /**
     * Asks for the missing number through a dialog that names the current wearer; isUserMode picks
     * the user-number text, otherwise the wearer-number text.
     */
    private void showMobileHintDialog(boolean isUserMode) {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        String mobileHint = String.format(getString(com.teldalia.kt.loc.R.string.add_tracker_mobile_hint), wearer.name);
        if (isUserMode) {
            mobileHint = String.format(getString(com.teldalia.kt.loc.R.string.add_user_mobile_hint), wearer.name);
        } else {
            mobileHint = String.format(getString(com.teldalia.kt.loc.R.string.add_tracker_mobile_hint), wearer.name);
        }

        // HomeDialogListener receives this fragment and handles the dialog's buttons.
        dialog = new MyDialog(getActivity()).showMessageDialog(getString(R.string.dialog_title), mobileHint);
        dialog.setOnMyDialogListener(new HomeDialogListener(this));

        dialog.show();
    }

    /**
     * Rebuilds every device page from LoveSdk's state and then refreshes the indicator and header;
     * it returns quietly when no view exists yet.
     */
    final void refreshDevicePages() {
        if (devicePager == null) {
            if (rootView == null) return;
            devicePager = (CustomViewPager) rootView.findViewById(com.ixdalin.pomokids.R.id.device_pager);
        }
        if (devicePager == null) return;
        // Removes the old page views from the pager, then empties the adapter's lists, before any
        // new pages are added.
        devicePager.removeAllViews();
        pagerAdapter.clearPages();
        // Falls back to one unfiltered grid when the socket is down, no tracker data was loaded,
        // or the wearer list is null or empty.
        if (!SocketManager.isConnected.get()
                || LoveSdk.getLoveSdk().trackerData == null
                || LoveSdk.getLoveSdk().getWearers() == null
                || LoveSdk.getLoveSdk().getWearers().size() <= 0) {
            trackerName = getString(com.teldalia.kt.loc.R.string.tracker_text);
            trackerType = 0;
            addDeviceGridPage(0);
            // tempUtils gets the same adapter in both branches.
            tempUtils.setPagerAdapter(pagerAdapter);
        } else {
            trackerType = 0;
            List<View> pages = new ArrayList<>();
            List<Integer> pageIcons = new ArrayList<>();
            // Pages are built in wearer-list order, so page index equals wearer index, which
            // onPageSelected and the ChildMessageActivity extra rely on.
            for (Wearer w : LoveSdk.getLoveSdk().getWearers()) {
                // Must come before createWearerPage, which reads the lists stored here.
                loadFunctionsFor(w);
                pages.add(createWearerPage(w));
                // Device type 5 gets the 1503c icon, other types of 4 and above (e.g. 6) get
                // wear4, and lower types (e.g. 3) get wear3; all three count as device pages in
                // getPageState.
                if (LoveSdk.getLoveSdk().getDeviceType(w.imei) == 5) {
                    pageIcons.add(com.teldalia.kt.loc.R.drawable.btn_wear1503c_selector);
                } else if (LoveSdk.getLoveSdk().getDeviceType(w.imei) >= 4) {
                    pageIcons.add(com.teldalia.kt.loc.R.drawable.btn_wear4_selector);
                } else {
                    pageIcons.add(com.teldalia.kt.loc.R.drawable.btn_wear3_selector);
                }
            }
            pagerAdapter.addPages(pages, pageIcons);
            tempUtils.setPagerAdapter(pagerAdapter);
            // The current wearer is kept across rebuilds, and its name and IMEI are copied for the
            // header.
            if (LoveSdk.getLoveSdk().getCurrentWearer() != null) {
                trackerName = LoveSdk.getLoveSdk().getCurrentWearer().getWearerName();
                currentImei = LoveSdk.getLoveSdk().currentWearer.imei;
            }
        }
        // Forces every page to be re-instantiated, then lets the indicator redraw its icons and
        // the header reload.
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();
        updateTrackerHeader();
    }

    final void checkBluetoothFeature() {
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
    }

    /**
     * Redraws only the current wearer's grid; does nothing when there is no current wearer or no
     * adapter is registered for it, as with the fallback grid.
     */
    public void refreshCurrentGrid() {
        if (LoveSdk.getLoveSdk().currentWearer != null
                && gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()) != null) {
            gridAdaptersByWearerId.get(LoveSdk.getLoveSdk().currentWearer.getWearerId()).notifyDataSetChanged();
        }
    }

    @Override
    public void onAdapterChanged() {
        refreshCurrentGrid();
    }
}
