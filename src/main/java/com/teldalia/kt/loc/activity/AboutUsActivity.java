/*
 * Screen showing the app name and version, with rows for the user agreement and contact support,
 * plus update-check, feedback and share rows that initViews hides. initViews looks up the views.
 * bindClickListeners then routes every row and the title bar's left button to onClick, which
 * dispatches on the view id. The agreement row opens WebActivity with a bundled HTML page chosen
 * by build flag and locale. The feedback path builds a URL carrying device details and the SDK's
 * per-IMEI models and firmware. onResume and onPause report page start and end to the analytics
 * agent.
 */
package com.teldalia.kt.loc.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.res.activity.WebActivity;
import com.teldalia.kt.utils.ForceDownload;
import com.teldalia.kt.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AboutUsActivity extends CustomTitleBarActivity
  implements View.OnClickListener
{
  private RelativeLayout checkUpdateLayout;
  private Intent contactIntent;
  private RelativeLayout contactUsLayout;
  private RelativeLayout feedbackLayout;
  private RelativeLayout shareLayout;
  private TextView versionNumberText;
  private RelativeLayout userAgreementLayout;
  /**
   * Listener handed to ForceDownload whenever an update check runs; one instance is created per
   * activity.
   */
  ForceDownload.Listener updateListener = new AboutUsDownloadListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us);
    initViews();
  }

  private void initViews()
  {
    setTitle(R.string.about_us);
    this.checkUpdateLayout = ((RelativeLayout)findViewById(R.id.rl_check_updata));
    this.userAgreementLayout = ((RelativeLayout)findViewById(R.id.rl_user_agressment));
    this.contactUsLayout = ((RelativeLayout)findViewById(R.id.rl_contact_us));
    this.feedbackLayout = ((RelativeLayout)findViewById(R.id.rl_feedback_information));
    this.shareLayout = ((RelativeLayout)findViewById(R.id.rl_to_share));
    this.versionNumberText = ((TextView)findViewById(R.id.versionNumberText));
    // Shown as the app name followed by " V" and Utils.mAppVersion.
    this.versionNumberText.setText(getString(R.string.app_name) + " V" + Utils.mAppVersion);
    // Share, feedback and update check are hidden, so their click handlers cannot
    // be reached from the layout.
    this.shareLayout.setVisibility(View.GONE);
    this.feedbackLayout.setVisibility(View.GONE);
    this.checkUpdateLayout.setVisibility(View.GONE);
    // Must run after the lookups above, since bindClickListeners dereferences each field and would
    // throw on a null one.
    bindClickListeners();
  }

  private void bindClickListeners()
  {
    this.checkUpdateLayout.setOnClickListener(this);
    this.userAgreementLayout.setOnClickListener(this);
    this.contactUsLayout.setOnClickListener(this);
    this.feedbackLayout.setOnClickListener(this);
    this.titleLeftButton.setOnClickListener(this);
    this.shareLayout.setOnClickListener(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The page name must match the one passed to onPageEnd in onPause so the analytics agent can
    // pair the two calls.
    MobclickAgent.onPageStart("A");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("A");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onClick(View view)
  {
    int viewId = view.getId();
    if (viewId == R.id.rl_check_updata)
    {
      new ForceDownload(this, this.updateListener, true).checkVersion("http://update.vendor.example/product/update_check?currver=%d&software=update_tailand");
    }
    else if (viewId == R.id.rl_user_agressment)
    {
      Intent intent = new Intent(this, WebActivity.class);
      intent.putExtra("title", getString(R.string.register_xy));
      // Locale tests are substring matches. Example: with isBIPY set, a locale containing "es"
      // gets the Spanish bipy page and any other gets the English one. Without the flag, "ru_RU"
      // gets the Russian pomo page and any other locale gets the default pomo page.
      if (Utils.isBIPY)
      {
        if (Utils.getLocale(getApplicationContext()).indexOf("es") != -1)
          intent.putExtra("url", "file:///android_asset/agreement_bipy_es.html");
        else
          intent.putExtra("url", "file:///android_asset/agreement_bipy_en.html");
      }
      else if (Utils.getLocale(getApplicationContext()).indexOf("ru") != -1)
      {
        intent.putExtra("url", "file:///android_asset/agreement_pomo_ru.html");
      }
      else
      {
        intent.putExtra("url", "file:///android_asset/agreement_pomo.html");
      }
      startActivity(intent);
    }
    else if (viewId == R.id.rl_contact_us)
    {
      // Stored in a field but rebuilt on every click.
      this.contactIntent = new Intent(this, ContactUsActivity.class);
      startActivity(this.contactIntent);
    }
    else if (viewId == R.id.rl_feedback_information)
    {
      sendFeedback();
    }
    else if (viewId == R.id.rl_to_share)
    {
      onShareClick();
    }
    else if (viewId == R.id.ivTitleBtnLeftButton)
    {
      // The title bar's left button closes the screen.
      finish();
    }
  }

  private void sendFeedback()
  {
    // Any exception while building the request is caught, and then no screen is opened.
    try
    {
      Intent intent = new Intent(this, WebActivity.class);
      intent.putExtra("title", getString(R.string.feedback));
      String models = "";
      String firmwares = "";
      String imeis = "";
      String modelParam;
      String firmwareParam;
      String imeiParam;
      // With no entries in deviceModelMap, all three parameters become the literal text "null".
      if (LoveSdk.getLoveSdk().deviceModelMap != null && LoveSdk.getLoveSdk().deviceModelMap.size() > 0)
      {
        // comma-separated lists keyed by IMEI, without the trailing comma
        for (Map.Entry<String, String> entry : LoveSdk.getLoveSdk().deviceModelMap.entrySet())
        {
          imeis = imeis + entry.getKey() + ",";
          models = models + entry.getValue() + ",";
          // A missing firmware entry concatenates as "null", which keeps the three lists aligned
          // by position.
          firmwares = firmwares + LoveSdk.getLoveSdk().firmwareMap.get(entry.getKey()) + ",";
        }
        // Example: two devices give "A,B," which becomes "A,B"; the map is non-empty here, so each
        // string ends with a comma to strip.
        modelParam = models.substring(0, models.length() - 1);
        firmwareParam = firmwares.substring(0, firmwares.length() - 1);
        imeiParam = imeis.substring(0, imeis.length() - 1);
      }
      else
      {
        modelParam = "null";
        firmwareParam = "null";
        imeiParam = "null";
      }
      // The query is built in the order os, v, tp, ts, imei, with os joining manufacturer, model
      // and Android release by underscores.
      String versionUrl = "http://faq.vendor.example/complain-mobile.html?os=android_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "&v=" + Utils.getAppVersion(this);
      String typeUrl = versionUrl + "&tp=" + modelParam;
      String firmwareUrl = typeUrl + "&ts=" + firmwareParam;
      String feedbackUrl = firmwareUrl + "&imei=" + imeiParam;
      intent.putExtra("url", feedbackUrl);
      startActivity(intent);
    }
    catch (Exception e)
    {
    }
  }

  private void onShareClick()
  {
  }
}
