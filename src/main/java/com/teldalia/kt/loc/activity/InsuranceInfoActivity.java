/*
 * Shows the current wearer's stored insurance policy and lets the user ask for it to be deleted.
 * On create it finds the views, takes the IMEI from the SDK's current wearer, then either fills
 * the screen at once or, when started with "isFromJoin" set, shows a loading dialog and sends a
 * policy-check package over the socket. A receiver built with this activity listens for the check
 * and delete broadcasts. showPolicy reads the policy held by LoveSdk, fills the text fields and
 * turns the hex signature into a bitmap sized to the screen width. The receiver and the entry in
 * AppUtils.activityS are added in onCreate and removed in onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.InsurancePolicy;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class InsuranceInfoActivity extends CustomTitleBarActivity implements View.OnClickListener {
    CustomProgressDialog progressDialog;
    private TextView stateText;
    private TextView babyNameText;
    private TextView imeiText;
    private TextView addressText;
    private TextView personText;
    private TextView relationText;
    private TextView idCardText;
    private TextView emailText;
    private TextView favoreeText;
    private ImageView signatureImage;
    private TextView deleteButton;
    private Wearer wearer;
    private String imei;
    private boolean fromJoin;
    private InsurancePolicy policy;
    private String[] provinces;

    /**
     * Registered in registerReceiver2 and unregistered in onDestroy; the two calls must stay
     * paired or the registration outlives the activity.
     */
    BroadcastReceiver receiver = new InsuranceInfoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_info);
        // initViews must run first because initFromIntent may call showPolicy, which writes into
        // these views; loadWearer must run before initFromIntent because the check package needs
        // imei.
        initViews();
        loadWearer();
        initFromIntent();
        registerReceiver2();
        AppUtils.activityS.add(this);
    }

    private void loadWearer() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        // Precondition: LoveSdk must already hold a current wearer, otherwise this line throws.
        imei = wearer.imei;
    }

    private void initFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the extra is absent, fromJoin stays false and the policy already cached in
            // LoveSdk is shown straight away.
            if (bundle.containsKey("isFromJoin")) {
                fromJoin = bundle.getBoolean("isFromJoin");
            }
        }

        if (fromJoin) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.withIcon(R.drawable.refresh_normal);
            progressDialog.withMessage(getString(R.string.common_loading));
            progressDialog.show();

            // Nothing here dismisses the loading dialog except onDestroy.
            SocketManager.addInsurancePolicyCheckPkg(imei);
        } else {
            showPolicy();
        }
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.insurancepolicydel");
        filter.addAction("com.teldalia.kt.insurancepolicycheck");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ID");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ID");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        unregisterReceiver(receiver);
        AppUtils.activityS.remove(this);
    }

    final void showPolicy() {
        policy = LoveSdk.getLoveSdk().insurancePolicy;
        this.provinces = getResources().getStringArray(R.array.insurance_array);
        // The status is used directly as an index into the string array, so it must lie in
        // 0..length-1; status 2 shows the third entry, and a value outside that range throws.
        stateText.setText(this.provinces[policy.getStatus()]);
        babyNameText.setText(policy.getInsuredName());
        imeiText.setText(policy.getImei());
        addressText.setText(policy.getAddress());
        personText.setText(policy.getPhName());
        // 0 means father and 1 means mother; any other value leaves the view with its layout text.
        if (0 == policy.getPhRelateship()) {
            relationText.setText(getString(R.string.insure_add_father));
        } else if (1 == policy.getPhRelateship()) {
            relationText.setText(getString(R.string.insure_add_mom));
        }
        idCardText.setText(policy.getPhIdCardNo());
        emailText.setText(policy.getPhEmail());
        favoreeText.setText(policy.getPhName());

        byte[] signBytes = hexToBytes(policy.getSignature());
        Bitmap bitmap = decodeBitmap(signBytes);
        // A null bitmap comes from an empty or missing signature or from bytes that do not decode;
        // the text fields are already filled, so only the image is skipped.
        if (bitmap == null) {
            return;
        }
        // 获取屏幕对象
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The 800×400 size is a placeholder that the next two lines overwrite.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(800, 400);
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        // Keeps the signature's aspect ratio: a 1080 px screen gives width 864, and a 600×300
        // bitmap then gives height 864*300/600 = 432; integer division drops fractions.
        layoutParams.height = layoutParams.width * bitmap.getHeight() / bitmap.getWidth();
        signatureImage.setLayoutParams(layoutParams);
        signatureImage.setImageBitmap(bitmap);
    }

    private void initViews() {
        setTitle(getString(R.string.insure_check_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);
        stateText = (TextView) findViewById(R.id.insure_check_state);
        babyNameText = (TextView) findViewById(R.id.insure_check_babyname);
        imeiText = (TextView) findViewById(R.id.insure_check_imei);
        addressText = (TextView) findViewById(R.id.insure_check_address);
        personText = (TextView) findViewById(R.id.insure_check_person);
        relationText = (TextView) findViewById(R.id.insure_check_relation);
        idCardText = (TextView) findViewById(R.id.insure_check_peridcard);
        emailText = (TextView) findViewById(R.id.insure_check_peremail);
        favoreeText = (TextView) findViewById(R.id.insure_add_favoree);
        signatureImage = (ImageView) findViewById(R.id.insure_check_signature);
        deleteButton = (TextView) findViewById(R.id.btn_check_delete);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Each pair of characters becomes one byte, high nibble first: "1F" gives 1<<4 | 15 = 31.
     * Upper-casing lets "1f" decode the same way, and an odd trailing character is dropped by the
     * division by two.
     */
    private byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private byte charToByte(char c) {
        // A digit's position in the string equals its value, so 'A' gives 10.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            finishActivity();
        } else if (v.getId() == R.id.btn_check_delete) {
            deletePolicy();
        }
    }

    final void finishActivity() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning false here after finish means the superclass key handling is skipped for
            // Back.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void deletePolicy() {
        if (policy == null) {
            return;
        }
        // Replaces any earlier dialog reference, so onDestroy can only dismiss the latest dialog.
        progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal)
                .withMessage(getString(R.string.insure_hint_joining));
        progressDialog.show();

        // Uses the policy loaded in showPolicy. If the delete button is pressed before that has
        // run, policy is still null and the tap is ignored.
        SocketManager.addInsurancePolicyDelPkg(policy.getId());
    }

    private Bitmap decodeBitmap(byte[] bytes) {
        if (bytes != null) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }
}
