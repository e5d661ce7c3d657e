/*
 * Builds device grid views for a HomeFragment and holds temperature-related flags.
 * createDeviceGridView and createDeviceLayout both copy the parallel deviceIds and deviceIcons
 * arrays into lists and pass them to a GridViewDeviceAdapter with the fragment's activity. The
 * first inflates a layout resource; the second builds a three-column GridView in code and records
 * its adapter in the fragment's map. Both arrays are declared empty here, so each adapter gets
 * empty lists.
 */
package com.teldalia.kt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.teldalia.kt.adapter.GridViewDeviceAdapter;
import com.teldalia.kt.fragment.HomeFragment;
import com.ixdalin.pomokids.R;

import java.util.ArrayList;
import java.util.List;

public class TempUtils {

    public final static String ACTION_GET_TEMP_DEVICE = "com.teldalia.get.temp.device";
    public final static boolean SHOW_TEMP = false;
    /**
     * initTempSdk sets this to false, and no other code in this class changes it.
     */
    public static boolean isFirst;//标记每次启动是否为第一次
    private HomeFragment homeFragment;


    /**
     * These are parallel arrays: index i in deviceIds pairs with index i in deviceIcons. The copy
     * loops therefore need deviceIcons to be at least as long as deviceIds.
     */
    private int[] deviceIds = new int[]{};
    private int[] deviceIcons = new int[]{};

    /**
     * The fragment supplies the activity context and resources for every view built here, so it
     * must be attached to an activity when those methods run.
     */
    public TempUtils(HomeFragment homes) {
        this.homeFragment = homes;
    }

    /**
     * 初始化温度相关引擎
     */
    public static void initTempSdk(Context ctx) {
        isFirst = false;
    }

    public static void initTempData() {
    }

    public void setPagerAdapter(HomeFragment.MyPagerAdapter pagerAdapter) {
    }

    public View createDeviceGridView() {
        // Inflating with a null parent means the root's XML layout parameters are not applied
        // until the caller adds the view to a container.
        View tempView = LayoutInflater.from(homeFragment.getActivity()).inflate(R.layout.layout_device_gridview, null);
        GridView gdDevice = (GridView) tempView.findViewById(R.id.gv_device);
        List<Integer> deviceList = new ArrayList<Integer>();
        List<Integer> devicIconslist = new ArrayList<Integer>();
        for (int i = 0; i < deviceIds.length; i++) {
            deviceList.add(deviceIds[i]);
            devicIconslist.add(deviceIcons[i]);
        }
        GridViewDeviceAdapter adapter = new GridViewDeviceAdapter(homeFragment.getActivity(),
                deviceList,
                devicIconslist);
        gdDevice.setAdapter(adapter);
        gdDevice.setOnItemClickListener(new DeviceItemClickListener());
        return tempView;
    }

    @SuppressLint("NewApi")
    private View createDeviceLayout(String wearerId) {
        LinearLayout parent = new LinearLayout(homeFragment.getActivity());
        // The LinearLayout fills its parent and holds the grid as its only child.
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        parent.setBackgroundColor(homeFragment.getResources().getColor(com.teldalia.kt.loc.R.color.color_main_bg));
        GridView gridView = new GridView(homeFragment.getActivity());
        gridView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        gridView.setBackgroundColor(homeFragment.getResources().getColor(com.teldalia.kt.loc.R.color.transparent));
        gridView.setGravity(Gravity.CENTER);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setFadingEdgeLength(0);
        gridView.setSelector(com.teldalia.kt.loc.R.color.transparent);
        gridView.setCacheColorHint(com.teldalia.kt.loc.R.color.transparent);
        gridView.setVerticalFadingEdgeEnabled(false);
        // Makes three equal columns that stretch to fill the width, with no spacing between cells.
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        parent.addView(gridView);
        List<Integer> deviceList = new ArrayList<Integer>();
        List<Integer> devicIconslist = new ArrayList<Integer>();
        for (int i = 0; i < deviceIds.length; i++) {
            deviceList.add(deviceIds[i]);
            devicIconslist.add(deviceIcons[i]);
        }
        GridViewDeviceAdapter adapter = new GridViewDeviceAdapter(homeFragment.getActivity(),
                deviceList,
                devicIconslist);
        gridView.setAdapter(adapter);
        // Stores the adapter under wearerId in the fragment's map, replacing any earlier adapter
        // for the same wearer.
        homeFragment.gridAdaptersByWearerId.put(wearerId, adapter);
        gridView.setOnItemClickListener(new DeviceItemClickListener());
        return parent;
    }

    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        private Intent intent;

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
        }

    }

    /**
     * Returns the drawable resource id of the thermometer button selector.
     */
    public int getThermometerIconRes() {
        return com.teldalia.kt.loc.R.drawable.btn_thermometer_selector;
    }


}
