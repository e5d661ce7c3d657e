/*
 * Collects and checks the data for a new insurance policy, then sends it as a create package over
 * the socket. The form holds the holder's name, ID card, phone and email, the relation (father or
 * mother), the insured child's name and ID card, a province from a spinner, and a handwritten
 * signature. The signature is drawn in SignatureActivity: the current image background goes out as
 * PNG bytes, the returned bytes are decoded into signatureBitmap and shown, and submitPolicy turns
 * that bitmap into JPEG bytes and then a lowercase hex string. The company number comes from an
 * intent extra and the terms and cautions URLs come from the company held by LoveSdk. A receiver
 * for the create broadcast lives from onCreate to onDestroy.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.InsuranceCompany;
import com.teldalia.kt.loc.data.InsurancePolicy;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.utils.RegExp;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class InsuranceJoinActivity extends CustomTitleBarActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Request code for the signature screen; onActivityResult loads a signature only when this
     * code comes back.
     */
    public static final int SIGNATURE_SAVE = 1;

    /**
     * Caches the row's text view in the row's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView nameText;
    }

    /**
     * Used when the intent carries no "insuranceCommpany" extra.
     */
    private int company = 1;
    /**
     * 0 is father and 1 is mother; toggleRelation flips it and updates the two check icons.
     */
    private int relation = 0;
    private String address;
    private String imei;
    private String imsi;
    private Wearer wearer;
    private String[] provinces;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText babyNameEdit;
    private EditText babyIdCardEdit;
    private RelativeLayout fatherLayout;
    private RelativeLayout momLayout;
    private ImageView fatherImage;
    private ImageView momImage;
    private TextView readAgreementText;
    private ImageView readAlreadyImage;
    private TextView noticeText;
    private TextView addButton;
    private Spinner addressSpinner;
    private ImageView signatureImage;
    private RelativeLayout signatureLayout;
    /**
     * Stays null until a signature comes back, and submitPolicy refuses to send while it is null.
     */
    private Bitmap signatureBitmap;
    CustomProgressDialog progressDialog;
    private Intent intent;
    private InsuranceCompany insuranceCompany;

    private ProvinceAdapter provinceAdapter;
    BroadcastReceiver receiver = new InsuranceJoinReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_join);
        // initViews must run before bindListeners, which attaches listeners to the views found
        // there; loadCompany must run before any tap that opens a web page.
        initViews();
        loadWearer();
        bindListeners();
        loadCompany();
        registerReceiver3();
        AppUtils.activityS.add(this);
    }

    private void loadWearer() {
        wearer = LoveSdk.getLoveSdk().currentWearer;
        imei = wearer.imei;
    }

    private void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.insurancepolicycreate");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IJ");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IJ");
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

    private void loadCompany() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("insuranceCommpany")) {
                company = bundle.getInt("insuranceCommpany");
            }
        }
        insuranceCompany = LoveSdk.getLoveSdk().insuranceCompany;
    }

    private void initViews() {
        setTitle(getString(R.string.insure_add_title));
        titleLeftButton.setVisibility(View.VISIBLE);
        titleLeftButton.setOnClickListener(this);

        fatherLayout = (RelativeLayout) findViewById(R.id.insure_add_father);
        momLayout = (RelativeLayout) findViewById(R.id.insure_add_mom);

        fatherImage = (ImageView) findViewById(R.id.insure_add_father_img);
        momImage = (ImageView) findViewById(R.id.insure_add_mom_img);

        nameEdit = (EditText) findViewById(R.id.insure_add_pername);
        idCardEdit = (EditText) findViewById(R.id.insure_add_idcard);
        phoneEdit = (EditText) findViewById(R.id.insure_add_phone);
        emailEdit = (EditText) findViewById(R.id.insure_add_peremail);
        babyNameEdit = (EditText) findViewById(R.id.insure_add_babyname);
        babyIdCardEdit = (EditText) findViewById(R.id.insure_add_babyidcard);

        addressSpinner = (Spinner) findViewById(R.id.insure_add_address);
        signatureLayout = (RelativeLayout) findViewById(R.id.rl_insure_add_signature);
        signatureImage = (ImageView) findViewById(R.id.img_insure_add_signature);
        readAlreadyImage = (ImageView) findViewById(R.id.insure_read_already_img);
        readAgreementText = (TextView) findViewById(R.id.insure_read_already_tv1);
        readAgreementText.setTextColor(getResources().getColor(R.color.abardeen_blue));
        // The HTML underline makes the label look like a link; the tap itself is handled in
        // onClick.
        readAgreementText.setText(Html.fromHtml("<u>" + getString(R.string.insure_add_read_insure) + "</u>"));
        noticeText = (TextView) findViewById(R.id.insure_read_already_tv3);
        noticeText.setTextColor(getResources().getColor(R.color.abardeen_blue));
        noticeText.setText(Html.fromHtml("<u>" + getString(R.string.insure_add_read_notice) + "</u>"));
        addButton = (TextView) findViewById(R.id.btn_add_insure);
        provinces = getResources().getStringArray(R.array.insure_provinces);
        // A default, so address is set even if no selection callback fires before submit.
        address = provinces[0];
        provinceAdapter = new ProvinceAdapter(InsuranceJoinActivity.this, provinces);
        addressSpinner.setAdapter(provinceAdapter);
    }

    private void bindListeners() {
        signatureLayout.setOnClickListener(this);
        fatherLayout.setOnClickListener(this);
        momLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        readAgreementText.setOnClickListener(this);
        noticeText.setOnClickListener(this);
        readAlreadyImage.setOnClickListener(this);
        signatureImage.setOnClickListener(this);

        addressSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            finishActivity();
        } else if (v.getId() == R.id.insure_add_father || v.getId() == R.id.insure_add_mom) {
            toggleRelation();
        } else if (v.getId() == R.id.img_insure_add_signature || v.getId() == R.id.rl_insure_add_signature) {
            openSignature();
        } else if (v.getId() == R.id.insure_read_already_img) {

        } else if (v.getId() == R.id.insure_read_already_tv1) {
            openWebPage(1);
        } else if (v.getId() == R.id.insure_read_already_tv3) {
            openWebPage(2);
        } else if (v.getId() == R.id.btn_add_insure) {
            submitPolicy();
        }
    }

    private void openWebPage(int index) {
        intent = new Intent(this, WebActivity.class);
        // Index 1 opens the terms page and 2 opens the cautions page; any other index starts
        // WebActivity with no title or URL extras.
        switch (index) {
            case 1:
                intent.putExtra("title", getString(R.string.insurance_agreement));
                // Reads the company set in loadCompany; if LoveSdk holds no company, this throws.
                intent.putExtra("url", insuranceCompany.termsUrl);
                break;

            case 2:
                intent.putExtra("title", getString(R.string.insurance_notice));
                intent.putExtra("url", insuranceCompany.cautionsUrl);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    private void openSignature() {
        Intent intent = new Intent(InsuranceJoinActivity.this, SignatureActivity.class);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The background must be a BitmapDrawable, either from the layout or from loadSignature;
        // any other drawable type makes this cast throw.
        BitmapDrawable bd = (BitmapDrawable) signatureImage.getBackground();
        Bitmap bitmap = bd.getBitmap();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] datas = bos.toByteArray();
        intent.putExtra("picBytes", datas);
        startActivityForResult(intent, SIGNATURE_SAVE);
    }

    private void submitPolicy() {
        // Checks run in a fixed order and the first one that fails shows its toast and returns, so
        // the user sees one message at a time.
        if (!SocketUtils.hasNetwork(this)) {
            Toast.makeText(this, getString(R.string.err_network), Toast.LENGTH_SHORT).show();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        // Input is trimmed first, so a field of only spaces counts as empty.
        if (name == "" || name.length() <= 0) {
            Toast.makeText(this, getString(R.string.insure_hint_pername), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExp.PersonNameRegExp(name)) {
            Toast.makeText(this, getString(R.string.edit_hint_name), Toast.LENGTH_SHORT).show();
            return;
        }

        String idcard = idCardEdit.getText().toString().trim();
        if (idcard == "" || idcard.length() <= 0) {
            Toast.makeText(this, getString(R.string.insure_hint_peridcard), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExp.IdCardRegExp(idcard)) {
            Toast.makeText(this, getString(R.string.edit_hint_idcard), Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        if (phone == "" || phone.length() <= 0) {
            Toast.makeText(this, getString(R.string.insure_hint_perphone), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExp.MobileNoRegExp(phone)) {
            Toast.makeText(this, getString(R.string.edit_hint_phone), Toast.LENGTH_SHORT).show();
            return;
        }

        String email = emailEdit.getText().toString().trim();
        if (email == "" || email.length() <= 0) {
            Toast.makeText(this, getString(R.string.insure_hint_peremail), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExp.EmailRegExp(email)) {
            Toast.makeText(this, getString(R.string.edit_hint_email), Toast.LENGTH_SHORT).show();
            return;
        }

        String babyName = babyNameEdit.getText().toString().trim();
        if (babyName == "" || babyName.length() <= 0) {
            Toast.makeText(this, getString(R.string.insure_hint_babyname), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExp.PersonNameRegExp(babyName)) {
            Toast.makeText(this, getString(R.string.edit_hint_name), Toast.LENGTH_SHORT).show();
            return;
        }

        String babyIdcard = babyIdCardEdit.getText().toString().trim();
        if (babyIdcard == "" || babyIdcard.length() <= 0) {
            Toast.makeText(this, getString(R.string.insure_hint_babyidcard), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExp.IdCardRegExp(babyIdcard)) {
            Toast.makeText(this, getString(R.string.edit_hint_idcard), Toast.LENGTH_SHORT).show();
            return;
        }

        if (signatureBitmap == null) {
            Toast.makeText(this, getString(R.string.insure_hint_signature), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each JPEG byte becomes two hex digits, so the string is twice as long as the byte array.
        String signature = bytesToHex(bitmapToBytes(signatureBitmap));
        if (signature == "" || signature.length() <= 0) {
            Toast.makeText(this, getString(R.string.insure_hint_signature), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any failure reading the IMSI is swallowed; imsi then keeps its earlier value, which is
        // null on the first submit.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }

        // Built only after every check has passed; relation and address come from the fields kept
        // up to date by the toggle and the spinner.
        InsurancePolicy insurancePolicy = new InsurancePolicy();
        insurancePolicy.setInsuranceCommpany(company);
        insurancePolicy.setImei(imei);
        insurancePolicy.setImsi(imsi);
        insurancePolicy.setPhName(name);
        insurancePolicy.setPhIdCardNo(idcard);
        insurancePolicy.setPhRelateship(relation);
        insurancePolicy.setPhPhone(phone);
        insurancePolicy.setPhEmail(email);
        insurancePolicy.setInsuredName(babyName);
        insurancePolicy.setInsuredIdCardNo(babyIdcard);
        insurancePolicy.setAddress(address);
        insurancePolicy.setSignature(signature);

        progressDialog = new CustomProgressDialog(this).withIcon(R.drawable.refresh_normal)
                .withMessage(getString(R.string.insure_hint_joining));
        progressDialog.show();

        // Nothing here dismisses the dialog except onDestroy.
        SocketManager.addInsurancePolicyCreatePkg(insurancePolicy);
    }

    // 0 = father, 1 = mother
    private void toggleRelation() {
        // Only 0 and 1 are handled; any other value leaves relation and the icons as they are.
        if (relation == 0) {
            relation = 1;
            fatherImage.setImageResource(R.drawable.ic_chat_item_del_un_sel);
            momImage.setImageResource(R.drawable.ic_chat_item_sel);
        } else if (relation == 1) {
            relation = 0;
            fatherImage.setImageResource(R.drawable.ic_chat_item_sel);
            momImage.setImageResource(R.drawable.ic_chat_item_del_un_sel);
        }
    }

    private void finishActivity() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent are ignored and the previous signature stays.
        if (requestCode == SIGNATURE_SAVE && data != null) {
            loadSignature(data);
        }
    }

    @SuppressLint("NewApi")
    private void loadSignature(Intent data) {
        byte[] image = data.getByteArrayExtra("picBytes");
        // The "picBytes" extra must be present; an empty array leaves the current signature
        // unchanged.
        if (image.length > 0) {
            Bitmap bitmap = decodeBitmap(image);
            signatureBitmap = bitmap;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(800, 400);
            layoutParams.width = (int) (dm.widthPixels * 0.8);
            // Same aspect-ratio sizing as in the info screen: an 864 px width and a 400×200 bitmap
            // give height 432.
            layoutParams.height = layoutParams.width * bitmap.getHeight() / bitmap.getWidth();
            signatureImage.setLayoutParams(layoutParams);

            // setBackground exists from API 16 and the older call covers earlier devices; the
            // background is used rather than the image source because openSignature reads the
            // background back.
            if (Build.VERSION.SDK_INT >= 16) {
                signatureImage.setBackground(new BitmapDrawable(this.getResources(), bitmap));
            } else {
                signatureImage.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
            }
        }
    }

    /**
     * Masking with 0xFF turns negative bytes positive: byte -1 gives "ff" and byte 10 gives "a",
     * which is padded to "0a", so every byte gives exactly two lowercase digits.
     */
    public String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() == 1) {
                sb.append("0" + str);
            } else {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public Bitmap decodeBitmap(byte[] b) {
        if (b != null) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        return null;
    }

    public byte[] bitmapToBytes(Bitmap mBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // flush and close do nothing on a ByteArrayOutputStream, so the ignored IOException cannot
        // hide lost data; the bytes are read after close.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
        }
        byte[] bytes = baos.toByteArray();

        return bytes;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same array that was handed to the adapter, so the spinner row and
        // the stored address always match.
        address = provinces[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * getItem returns null and getItemId returns 0, so the selection depends only on position.
     */
    class ProvinceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private String[] provinces;

        public ProvinceAdapter(Context context, String[] provinces) {
            this.context = context;
            this.provinces = provinces;
        }

        @Override
        public int getCount() {
            return provinces.length;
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
            // A fresh holder is created on every call, but it is replaced by the tag cached on a
            // recycled row.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                inflater = LayoutInflater.from(context);
                // Inflated without a parent, so the spinner places the row itself.
                convertView = inflater.inflate(R.layout.dialog_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.address_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(provinces[position]);
            return convertView;
        }
    }
}
