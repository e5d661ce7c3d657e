/*
 * Lets the user query a wearer's charge (type "0") or data flow (type "1") and shows the last
 * cached results. initData resolves the wearer, shows its name and mobile number, renders the
 * cached results and restores a query still in progress. A query sends a socket packet and saves
 * "<type>&<ms>" to shared preferences under "KEY_TARIFF_S" plus the wearer id. It then greys out
 * both buttons and schedules TariffRefreshRunnable for three minutes later. Reopening the screen
 * within that window resumes the disabled state for the time that is left. resetQueryButtons
 * re-enables the buttons and shows the cache again, and TariffReceiver listens for two broadcast
 * actions.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.RegExp;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class QueryChargeActivity extends CustomTitleBarActivity implements View.OnClickListener {
    private TextView objectNameView;
    TextView chargeView;
    TextView flowView;
    private TextView hintView;
    private TextView chargeButton;
    private TextView flowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_charge);
        initViews();
        // initViews must run first, because initData writes into the views it looks up.
        initData();
        registerTariffReceiver();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QC");
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QC");
        MobclickAgent.onPause(this);
    }

    private void registerTariffReceiver(){
        IntentFilter mFilter=new IntentFilter();
        mFilter.addAction("com.teldalia.kt.trackertariffquery");
        mFilter.addAction("com.teldalia.kt.trackertariffpush");
        registerReceiver(tariffReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(tariffReceiver);
    }

    /**
     * While null, every click except Back is ignored.
     */
    Wearer wearer;
    /**
     * Set from whichever cache entry is parsed last, so a valid flow entry overrides the charge
     * entry's date.
     */
    private String tariffDate;
    CustomProgressDialog progressDialog;

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        String imei = null;
        if(bundle != null){
            if(bundle.containsKey("imei"))
                imei = bundle.getString("imei");
        }
        // Falls back to the current wearer when no IMEI is passed; wearer can still be null, and
        // showCachedTariff then shows nothing.
        wearer = imei == null ? LoveSdk.getLoveSdk().currentWearer : LoveSdk.getLoveSdk().getWearerByImei(imei);
        if(wearer != null){
            objectNameView.setText(wearer.getWearerName() + "   " + (wearer.mobile != null ? wearer.mobile : ""));
            showCachedTariff();
        }
        // Runs even with a null wearer; the id lookup then throws inside the try, the catch
        // swallows it, and the screen stays idle.
        restoreQueryState();
    }

    private void initViews(){
        setTitle(getString(R.string.setting_queryf_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        objectNameView = (TextView) findViewById(R.id.queryf_objectname);
        chargeView = (TextView) findViewById(R.id.queryf_charge_tv);
        flowView = (TextView) findViewById(R.id.queryf_flow_tv);
        hintView = (TextView) findViewById(R.id.queryf_hint);
        chargeButton = (TextView)findViewById(R.id.btn_queryf_charge);
        chargeButton.setOnClickListener(this);
        flowButton = (TextView)findViewById(R.id.btn_queryf_flow);
        flowButton.setOnClickListener(this);
    }

    private void restoreQueryState(){
        // Example: "1&T" saved 60000 ms ago gives delay 60000, under 180000, so the flow button
        // shows as querying and the timeout fires after 120000 more ms. Older entries are ignored,
        // and a bad number is swallowed by the catch.
        try {
            // stored as "<type>&<query start time in ms>"
            String ext = Utils.getStringSharedPreferences(
                    QueryChargeActivity.this, "KEY_TARIFF_S"
                            + wearer.getWearerId(), SocketManager.loginMethod);
            if (!TextUtils.isEmpty(ext)) {
                String[] temp = ext.split("&");
                if (temp.length > 1) {
                    String _type = temp[0];
                    long lastQeuryTime = Long.parseLong(temp[1]);
                    long now = new Date().getTime();
                    long delay = now - lastQeuryTime;
                    if (delay < 3 * 60 * 1000) {
                        if(_type.equals("0")){
                            showChargeQuerying();
                        }else if(_type.equals("1")){
                            showFlowQuerying();
                        }
                        scheduleTimeout(3 * 60 * 1000 - delay);
                    }
                }
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Both buttons are disabled so only one query runs at a time; only the pressed one is
     * relabeled.
     */
    private void showChargeQuerying(){
        chargeButton.setEnabled(false);
        chargeButton.setTextColor(getResources().getColor(R.color.color_gray_text));
        chargeButton.setText(getString(R.string.setting_querying2));
        flowButton.setEnabled(false);
        flowButton.setTextColor(getResources().getColor(R.color.color_gray_text));
        chargeView.setText(getString(R.string.setting_querying_charge));
    }

    private void showFlowQuerying(){
        flowButton.setEnabled(false);
        flowButton.setTextColor(getResources().getColor(R.color.color_gray_text));
        flowButton.setText(getString(R.string.setting_querying2));
        chargeButton.setEnabled(false);
        chargeButton.setTextColor(getResources().getColor(R.color.color_gray_text));
        flowView.setText(getString(R.string.setting_querying_flow));
    }

    private void scheduleTimeout(long delay) {
        // new Handler() binds to the calling thread's looper, which is the UI thread when called
        // from onCreate or onClick.
        new Handler().postDelayed(new TariffRefreshRunnable(QueryChargeActivity.this), delay);
    }

    /**
     * Both result texts are cleared first, so any "querying" text is replaced by the cache, or
     * left blank when there is no cache.
     */
    final  void resetQueryButtons(){
        chargeButton.setEnabled(true);
        chargeButton.setTextColor(getResources().getColor(R.color.btn_text_blue_change2));
        chargeButton.setText(getString(R.string.setting_queryf_charge));
        flowButton.setEnabled(true);
        flowButton.setTextColor(getResources().getColor(R.color.btn_text_blue_change2));
        flowButton.setText(getString(R.string.setting_queryf_flow));
        chargeView.setText("");
        flowView.setText("");
        showCachedTariff();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTitleBtnLeftButton) {
            closeActivity();
        }else if(wearer == null){
            return;
        }else if(view.getId() == R.id.btn_queryf_charge){
            queryType = "0";
            // A mobile number that is null, empty or the literal text "null" gets a hint toast; a
            // number that fails RegExp.MobileNoRegExp is rejected before any packet is sent.
            if(wearer.mobile == null || wearer.mobile.isEmpty() || wearer.mobile.equals("null")){
                Toast.makeText(QueryChargeActivity.this, getString(R.string.setting_queryf_hint2), Toast.LENGTH_SHORT).show();
            }
            else{
                if(!RegExp.MobileNoRegExp(wearer.mobile)){
                    Toast.makeText(QueryChargeActivity.this, getString(R.string.setting_querying_mobile), Toast.LENGTH_SHORT).show();
                    return;
                }
                startQuery(queryType);
                showChargeQuerying();
            }
        }else if(view.getId() == R.id.btn_queryf_flow){
            queryType = "1";
            if(wearer.mobile == null || wearer.mobile.isEmpty() || wearer.mobile.equals("null")){
                Toast.makeText(QueryChargeActivity.this, getString(R.string.setting_queryf_hint2), Toast.LENGTH_SHORT).show();
            }
            else{
                if(!RegExp.MobileNoRegExp(wearer.mobile)){
                    Toast.makeText(QueryChargeActivity.this, getString(R.string.setting_querying_mobile), Toast.LENGTH_SHORT).show();
                    return;
                }
                startQuery(queryType);
                showFlowQuerying();
            }
        }
    }

    /**
     * Set on each button click, before the mobile checks run.
     */
    String queryType = "0";

    private void startQuery(String _type){
        // onClick only passes "0" or "1"; other digits skip the text update but still send the
        // packet.
        switch (Integer.parseInt(_type)){
            case 0:
                chargeView.setText(getString(R.string.setting_querying_charge));
                break;
            case 1:
                flowView.setText(getString(R.string.setting_querying_flow));
                break;
            default:
                break;
        }
        SocketManager.addGetTrackerTariffPkg(wearer.imei, _type, wearer.mobile);
        // This "<type>&<now in ms>" value, for example "0&" followed by the current time, is what
        // restoreQueryState reads back.
        Utils.setSharedPreferencesAll(
                QueryChargeActivity.this,
                _type + "&"
                        + (new Date().getTime()),
                "KEY_TARIFF_S" + wearer.getWearerId(), 0);
        // 180000 ms equals 3*60*1000, the same window restoreQueryState checks.
        scheduleTimeout(180000L);
    }

    final void showCachedTariff(){
        if(wearer == null) return;
        // Cache values have the form "<date>KEY_TARIFF_Q<text>": for "12345678901KEY_TARIFF_Qabc",
        // part 0 "12345678901" becomes tariffDate and part 1 "abc" is shown.
        String chargeCache = LoveSdk.getLoveSdk().getTariffString(wearer.getWearerId(), "0");
        // The text checks use != on strings, which compares references, not content. A cache value
        // without text after the separator is treated as empty.
        if (chargeCache != null && chargeCache.split("KEY_TARIFF_Q").length > 1){
            if(chargeCache.split("KEY_TARIFF_Q")[1] != "" && !chargeCache.split("KEY_TARIFF_Q")[1].equals("null")){
                chargeView.setText(chargeCache.split("KEY_TARIFF_Q")[1]);
                chargeView.setTextColor(getResources().getColor(R.color.color_blackgray_text));
                tariffDate = chargeCache.split("KEY_TARIFF_Q")[0];
            }
        }else{
            chargeView.setText("");
        }
        String flowCache = LoveSdk.getLoveSdk().getTariffString(wearer.getWearerId(), "1");
        if(flowCache != null && flowCache.split("KEY_TARIFF_Q").length > 1){
            if(flowCache.split("KEY_TARIFF_Q")[1] != "" && !flowCache.split("KEY_TARIFF_Q")[1].equals("null")){
                flowView.setText(flowCache.split("KEY_TARIFF_Q")[1]);
                flowView.setTextColor(getResources().getColor(R.color.color_blackgray_text));
                tariffDate = flowCache.split("KEY_TARIFF_Q")[0];
            }
        } else {
            flowView.setText("");
        }
        // Needs more than 10 characters, then reads the first 8 as year, month and day:
        // "12345678901" becomes "1234", "56", "78", each followed by its unit string.
        if(tariffDate != null && tariffDate != "" && tariffDate.length() > 10) {
            hintView.setText(String.format(getString(R.string.setting_queryf_hint), tariffDate.substring(0, 4) + getString(R.string.setting_querying_y) + tariffDate.substring(4,
                    6) + getString(R.string.setting_querying_m) + tariffDate.substring(6, 8) + getString(R.string.setting_querying_d)));
        }
    }

    private void closeActivity(){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                // finish() has already run, so the super handler is skipped.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Created during field initialization, so it exists before registerTariffReceiver registers
     * it.
     */
    BroadcastReceiver tariffReceiver = new TariffReceiver(this);

}
