/*
 * Runs the launch screen. onCreate sets the welcome background, configures Umeng analytics,
 * registers a receiver for two broadcast actions, fires the advert and splash-image requests when
 * a network is present, and then calls decideNextPage. decideNextPage posts a delayed SHOW_GUIDE
 * or SHOW_DIALOG message to splashHandler, chosen from the connection flag, the stored exit state
 * and stored SDK credentials. initGuidePages builds the guide pages and dot indicators that
 * GuidePagerAdapter serves, and the last page's login button opens MainActivity.
 */
package com.teldalia.kt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldalia.kt.LoveAroundApp;
import com.teldalia.kt.action.AdvAction;
import com.teldalia.kt.action.RsaCodeGetAction;
import com.teldalia.kt.action.SplashImgGetAction;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.network.KtAction;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;
import com.ixdalin.pomokids.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes that decideNextPage and loadAdvert post to splashHandler after a delay.
	 */
	public static final int SHOW_GUIDE = 1;
	public static final int SHOW_DIALOG = 2;

	/**
	 * Registered in registerReceivers and unregistered in onDestroy; these two calls must stay
	 * paired, or the receiver leaks or unregistering throws.
	 */
	BroadcastReceiver connectReceiver = new SplashConnectReceiver(this);
	Handler splashHandler = new SplashHandler(this);
	
	CustomProgressDialog networkWaitDialog;
	private LinearLayout pointLayout;
	private ImageView pointImage;
	ViewPager guidePager;
	private RelativeLayout[] guidePages; 
	private ImageView[] pointImages;
	private int[] guideImages;
	private RelativeLayout guideLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash);
		
		final LinearLayout splashLayout = (LinearLayout) this.findViewById(R.id.splash);
		Utils.getStringSharedPreferences(LoveAroundApp.getInstance(), "key_splash_ver", 0);
		splashLayout.setBackgroundResource(com.teldalia.kt.loc.R.drawable.welcome_page_aboard);
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		
		// Turns off Umeng's automatic per-activity duration tracking, so screens report pages
		// themselves with onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
	
		AnalyticsConfig.enableEncrypt(true);

		this.registerReceivers();
		this.loadAdvert();
		this.loadSplashImages();
		this.decideNextPage();
	}
	
	/**
	 * 注册广播接收器
	 */
	private void registerReceivers() {
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.teldalia.kt.connect");
		intentFilter.addAction("com.teldalia.kt.wearerquery");
		this.registerReceiver(this.connectReceiver, intentFilter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The socket service is stopped on back only when no connection was made; a connected
		// service is left running.
		if (!SocketManager.isConnected.get()) {
			SocketUtils.stopSocketService(getApplicationContext());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		this.unregisterReceiver(this.connectReceiver);
		// Closing the dialog here keeps it from outliving the activity's window.
		if (networkWaitDialog != null && networkWaitDialog.isShowing()) {
			networkWaitDialog.dismiss();
		}
	}

	/**
	 * 调用“开屏广告”接口
	 */
	private void loadAdvert() {
		if (SocketUtils.hasNetwork(this)) {
			new AdvAction(this, this).sendMessage(false, "");
		} else {
			// Offline, this is the only scheduling done, because decideNextPage returns early
			// without a network.
			this.splashHandler.sendEmptyMessageDelayed(SHOW_GUIDE, 2000);
		}
	}
	
	/**
	 * 调用“获取RSA公钥”接口
	 */
	private void loadRsaCode() {
		if (SocketUtils.hasNetwork(this)) {
			
			new RsaCodeGetAction(this, this).sendMessage(false, "");
		} 
	}
	
	/**
	 * 调用“获取启动图”接口
	 */
	private void loadSplashImages() {
		if (SocketUtils.hasNetwork(this)) {
			
			new SplashImgGetAction(this, this).sendMessage(false, "");
		} 
	}
	
	
	/**
	 * With a network: if connected, SHOW_GUIDE runs after 1 s. If not connected, the exit state is
	 * false and credentials are stored, the SDK logs in with the stored uuid and SHOW_DIALOG runs
	 * after 2 s. In every other case SHOW_GUIDE runs after 2 s.
	 */
	private void decideNextPage() {
		if (!SocketUtils.hasNetwork(this)) {
			return;
		}
		boolean cleanExit = PreferenceUtil.getExitState(getApplicationContext());
		if ((!cleanExit) || (SocketManager.isConnected.get())) {
			if (SocketManager.isConnected.get()) {
				this.splashHandler.sendEmptyMessageDelayed(SHOW_GUIDE, 1 * 1000);
			} else {
				if (LoveSdk.getLoveSdk().hasCredentials()) {
					LoveSdk.getLoveSdk().login(LoveSdk.getLoveSdk().getUuid(), 0);
					this.splashHandler.sendEmptyMessageDelayed(SHOW_DIALOG, 2000);
				} else {
					this.splashHandler.sendEmptyMessageDelayed(SHOW_GUIDE, 2000);
				}
			}
		} else {
			this.splashHandler.sendEmptyMessageDelayed(SHOW_GUIDE, 2000);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.intro_btn_login_rl:
			
			// Finishing after the start keeps the splash screen off the back stack.
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			this.startActivity(intent);
			finish();
            break;

		default:
			break;
		}
	}
	
	@Override
	public void NoticeSuccess(KtAction request) {
		super.NoticeSuccess(request);
		// An RSA key reply re-runs decideNextPage, and so do its error and HTTP-error replies
		// below; the base handler runs first.
		if (request instanceof RsaCodeGetAction) {
			decideNextPage();
		}
	}

	@Override
	public void NoticeError(KtAction request, int code) {
		super.NoticeError(request, code);
		if (request instanceof RsaCodeGetAction) {
			decideNextPage();
		}
	}
	
	@Override
	public void NoticeHttpError(KtAction request, int code) {
		super.NoticeHttpError(request, code);
		if (request instanceof RsaCodeGetAction) {
			decideNextPage();
		}
	}
	
	final void initGuidePages() {
		
		// One guide image plus a final intro page gives two pages and two dots.
		this.guideImages = new int[]{com.teldalia.kt.loc.R.drawable.yindao4};
		guidePager = (ViewPager) this.findViewById(R.id.help_viewpager);

		this.pointLayout = (LinearLayout) this.findViewById(R.id.help_linear);

		// The extra slot holds the final intro page, built from layout_introduce instead of
		// guide_image.
		this.guidePages = new RelativeLayout[guideImages.length+1];
		this.pointImages = new ImageView[guideImages.length+1];
		LayoutInflater layoutInflater = this.getLayoutInflater();
		
		for (int index = 0; index < guideImages.length+1; index++) {

			if (index == guideImages.length) {
				this.guideLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_introduce, null);
				this.guideLayout.setBackgroundResource(com.teldalia.kt.loc.R.drawable.yindao5);
			} else {
				this.guideLayout = (RelativeLayout) layoutInflater.inflate(R.layout.guide_image, null);
				this.guideLayout.setBackgroundResource(guideImages[index]);
			}
			
			this.guidePages[index] = this.guideLayout;

			if (index <= guideImages.length) {
				
				this.pointImage = (ImageView) layoutInflater.inflate(R.layout.guide_imager_point, null);
				this.pointLayout.addView(this.pointImage);
				// The first dot starts with the selected image, matching page 0 shown first.
				if (index == 0) {
					
					this.pointImage.setImageResource(com.teldalia.kt.loc.R.drawable.guide_gellay_change_1);
				}
				this.pointImages[index] = this.pointImage;
				// Every dot is hidden when created; onPageSelected changes their images but never
				// their visibility.
				this.pointImages[index].setVisibility(View.GONE);
			}
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			
			// Gives the selected image only to the dot whose index equals the page; for example,
			// on page 1 of 2, dot 1 is selected and dot 0 is not.
			for (int index = 0; index < pointImages.length; index++) {
				
				if (index == arg0) {
					
					pointImages[index].setImageResource(com.teldalia.kt.loc.R.drawable.guide_gellay_change_1);
				} else {
					
					pointImages[index].setImageResource(com.teldalia.kt.loc.R.drawable.guide_gellay_change_0);
				}
			}
			
			if (arg0 == pointImages.length) {
				
				findViewById(R.id.help_linear).setVisibility(View.INVISIBLE);
			} else {
				
				findViewById(R.id.help_linear).setVisibility(View.VISIBLE);
			}
		}

	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			// One page for each prebuilt view, two with the current guide images.
			return guidePages.length;
		}

		@Override
		public int getItemPosition(Object object) {
			
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			
			((ViewPager) container).removeView(guidePages[position]);
		}

		@SuppressLint("HandlerLeak")
		@Override
		public Object instantiateItem(View container, int position) {
		
			// Returns the prebuilt view instead of inflating one; destroyItem removes that same
			// view, and isViewFromObject relies on this.
			RelativeLayout guideLayout = guidePages[position];
			((ViewPager) container).addView(guideLayout);
			
			// Only the last page has the login button, so its click listener is attached when that
			// page is created.
			if (position == guidePages.length - 1) {

				((LinearLayout) guideLayout.findViewById(R.id.intro_btn_login_rl)).setOnClickListener(SplashActivity.this);
			}
	
			return guidePages[position];
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Identity comparison works because instantiateItem returns the page view itself as
			// the key.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {

			// Returning null means no pager state is saved or restored; restoreState ignores its
			// input.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	
}
