/*
 * Contact page that fills four text rows and opens a web page or the dialer when a row is tapped.
 * Which texts are shown depends on the Utils.isBIPY flag, read once while the views are built.
 * What a tap does depends on whether the device locale string contains "es". The two choices are
 * made apart, so a row's text and its tap target come from different checks. SaveQrCodeTask copies
 * a bundled image to external storage off the main thread and shows its result string, either the
 * saved path or a failure message, as a long toast.
 */
package com.teldalia.kt.loc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;

public class ContactUsActivity extends CustomTitleBarActivity implements View.OnClickListener{
    /**
     * Each row has a text view for the label and value and a layout that receives taps; the
     * telephone and Wi-Fi-like rows are addressed by layout id in onClick, the last one by its
     * text id.
     */
    private TextView telephoneText,webText,sinaText, wechatText;
    private LinearLayout telephoneLayout,webLayout,wechatLayout,sinaLayout;
    private ImageView qrImage;
    /**
     * Reused for each row in turn; each one is appended to its text view before the field is
     * reassigned.
     */
    private SpannableString spannableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        setTitle(R.string.contact_us);

         // Each text view is cleared here so the later append leaves exactly one label-plus-value
         // string.
         telephoneText = (TextView) findViewById(R.id.official_telephone);
        telephoneLayout = (LinearLayout) findViewById(R.id.official_telephone_ll);
        telephoneText.setText("");
         webText = (TextView) findViewById(R.id.official_web);
        webLayout = (LinearLayout) findViewById(R.id.official_web_ll);
        webText.setText("");
         sinaText = (TextView) findViewById(R.id.sina);
        sinaLayout = (LinearLayout) findViewById(R.id.sina_ll);
        sinaText.setText("");
         wechatText = (TextView) findViewById(R.id.official_wechat);
        wechatLayout = (LinearLayout) findViewById(R.id.official_wechat_ll);
        wechatText.setText("");
        qrImage = (ImageView) findViewById(R.id.er_wei_ma);
        registerForContextMenu(qrImage); // a long press offers to save it (onCreateContextMenu)
         // The flagged build fills all four rows; otherwise the telephone row is hidden and only
         // three rows get text.
         if (Utils.isBIPY){
             spannableText = new SpannableString(getString(R.string.official_web) + "www.carrier.example");
             // The spans start at the label's length, so only the value is coloured and
             // underlined; with a four-character label the spans cover index 4 to the end.
             spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_text)),getString(R.string.official_web).length(),spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             spannableText.setSpan(new UnderlineSpan(),getString(R.string.official_web).length(),spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             telephoneText.append(spannableText);

             spannableText = new SpannableString(getString(R.string.official_instagram) + "www.instagram.com/carrierbrand");
             spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_text)),getString(R.string.official_instagram).length(),spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             spannableText.setSpan(new UnderlineSpan(),getString(R.string.official_instagram).length(),spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             webText.append(spannableText);

             spannableText = new SpannableString(getString(R.string.official_twiter) + "https://twitter.com/CarrierBrand");
             spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_text)),getString(R.string.official_twiter).length(),spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             spannableText.setSpan(new UnderlineSpan(),getString(R.string.official_twiter).length(),spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             sinaText.append(spannableText);

             spannableText = new SpannableString(getString(R.string.official_facebook) + "www.facebook.com/carrierbrandofficial");
             spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue_text)),getString(R.string.official_facebook).length(),spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             spannableText.setSpan(new UnderlineSpan(),getString(R.string.official_facebook).length(),spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             wechatText.append(spannableText);
         }else{
             // Hidden here, so in this build the telephone branch of onClick cannot be reached by
             // a tap.
             telephoneLayout.setVisibility(View.GONE);
             spannableText = new SpannableString(getString(R.string.official_web) + "www.vendor.example");
             spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blackgray_text)),getString(R.string.official_web).length(),spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             spannableText.setSpan(new UnderlineSpan(),getString(R.string.official_web).length(),spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             webText.append(spannableText);

             spannableText = new SpannableString(getString(R.string.sina) + "info@vendor.example");
             spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blackgray_text)),getString(R.string.sina).length(),spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             spannableText.setSpan(new UnderlineSpan(),getString(R.string.sina).length(),spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             sinaText.append(spannableText);

             spannableText = new SpannableString(getString(R.string.official_wechat) + "@vendor_brand");
             spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blackgray_text)),getString(R.string.official_wechat).length(),spannableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             spannableText.setSpan(new UnderlineSpan(),getString(R.string.official_wechat).length(),spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             wechatText.append(spannableText);
         }
    }

    private void bindClickListeners(){
        telephoneLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CU");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CU");
        MobclickAgent.onPause(this);
    }
    /**
     * 长按二维码图片事件
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // A new listener is built for each menu, and the save item is added only when the
        // long-pressed view is an ImageView.
        SaveMenuItemListener saveItemListener = new SaveMenuItemListener(this);
        if (v instanceof ImageView) {
            menu.setHeaderTitle("提示");
            menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(saveItemListener);
        }
    }

    /**
     * 将二维码图片保存到下载目录的任务
     */
    class SaveQrCodeTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return saveQrCode((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showSaveResult((String) result);
        }

        protected String saveQrCode(String... params){
            String rtn = "";
            try{
                // The image lands in the Download folder under the external storage root, which is
                // created when it is missing.
                String path = Environment.getExternalStorageDirectory().toString();
                File file = new File(path + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file name is the current time in milliseconds, so repeated saves create new
                // files instead of overwriting.
                File imageFile = new File(path + "/Download/" + new Date().getTime() + ".jpg");

                InputStream is = getResources().openRawResource(R.drawable.ic_er_wei_ma);
                byte[] buffer = new byte[4096];
                int readcount = 0;
                FileOutputStream fos = new FileOutputStream(imageFile);

                // Copies the raw resource in 4096-byte chunks until read returns -1 at end of
                // stream.
                while ( (readcount = is.read(buffer)) != -1){
                    fos.write(buffer, 0, readcount);
                }
                fos.close();
                return "图片已保存至：" + imageFile.getAbsolutePath();
            }catch (Exception ex){
                // Any exception, such as missing storage access, is turned into a failure message
                // carrying the exception's localized text instead of being thrown.
                rtn = "保存失败！" + ex.getLocalizedMessage();
            }

            return rtn;
        }

        /**
         * Called from onPostExecute, so the toast is shown on the main thread.
         */
        protected void showSaveResult(String result) {
            Toast.makeText(ContactUsActivity.this, result, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        String mobile;
        Intent intent;
        int i = v.getId();
        if (i == R.id.official_telephone_ll) {
            // Any locale string containing "es" opens a web page; otherwise the number is taken
            // from the row's text and the dialer is opened.
            if (Utils.getLocale(this).indexOf("es") != -1) {
                Uri uri1 = Uri.parse("http://www.carrier.example/");
                intent = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent);
            } else {
                try {
                    // Takes the part after the first full-width colon; text "Tel：12345" yields
                    // "12345". Without that colon, index 1 throws, and the catch shows a
                    // parse-error toast.
                    mobile = telephoneText.getText().toString().trim().split("：")[1];
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.number_parse_err), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (i == R.id.official_web_ll) {//官方网址
            if (Utils.getLocale(this).indexOf("es") != -1) {
                Uri uri3 = Uri.parse("http://www.instagram.com/carrierbrand");
                intent = new Intent(Intent.ACTION_VIEW, uri3);
                startActivity(intent);
            }else {
                Uri uri2 = Uri.parse("http://www.vendor.example/");
                intent = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(intent);
            }
        } else if (i == R.id.sina_ll) {//官方微博
            // This row and the next react only when the locale contains "es"; otherwise the tap
            // does nothing.
            if (Utils.getLocale(this).indexOf("es") != -1) {
                Uri uri1 = Uri.parse("https://twitter.com/CarrierBrand");
                intent = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent);
            }
        } else if (i==R.id.official_wechat){//官方微信
            if (Utils.getLocale(this).indexOf("es") != -1) {
                Uri uri1 = Uri.parse("http://www.facebook.com/carrierbrandofficial");
                intent = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent);
            }
        } else if (i == R.id.ivTitleBtnLeftButton) {
            finish();
        }
    }
}
