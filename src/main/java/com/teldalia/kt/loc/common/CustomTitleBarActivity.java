/*
 * Adds a custom title bar on top of BaseActivity. Each setContentView variant requests the window
 * feature before installing content, records screen density, then calls initTitleBar. initTitleBar
 * finds the bar's views, sets them to software layers by reflection and copies them into several
 * alias fields used by subclasses. The title text can also show a spinning progress drawable.
 * start and stop loading share saved drawable state, and a non-null progressDrawable marks the
 * spinner as running.
 */
package com.teldalia.kt.loc.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.R;

import java.lang.reflect.Method;

public class CustomTitleBarActivity extends BaseActivity {

	protected float density;
	protected LinearLayout titleLayout;

	protected RelativeLayout commonTitleBar;
	protected TextView leftText;
	public TextView titleText;
	public TextView rightText;
	protected ImageView leftImage;
	protected ImageView titleImage;
	public ImageView rightImage;
	protected ImageView arrowImage;
	protected ImageView extraImage;
	protected ViewGroup titleContainer;
	// The names the subclasses give the same title-bar views; initTitleBar points them at the views above.
	protected ImageView titleLeftButton, leftButton, ivTitleBtnLeftButton, u;
	protected TextView titleRightText, rightTextButton, ivTitleBtnRightText, changeTextView, t, titleView;
	protected ImageView titleRightButton, rightButton, rightButtonImage, titleArrow;

	/**
	 * Passed by reflection in setLayerType; 1 matches the value of View.LAYER_TYPE_SOFTWARE.
	 */
	public static final int LAYER_TYPE_SOFTWARE = 1;

	/**
	 * Set only while the loading spinner runs; savedDrawables and savedDrawablePadding hold what
	 * stopLoadingAnimation restores.
	 */
	private Drawable progressDrawable;
	private Drawable[] savedDrawables;
	private int savedDrawablePadding;

	protected View.OnClickListener leftClickListener = new TitleBarClickListener(this);

	public CustomTitleBarActivity() {
		super();
	}

	@Override
	public void setContentView(int layoutResID) {

		// Window features must be requested before content is added; calling this after
		// super.setContentView throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(layoutResID);
		// Installs the title layout after the content exists, so the title views can then be found
		// with findViewById.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_commen_title);

		// Cached for subclasses before initTitleBar runs, so it is available when the bar is set
		// up.
		density = getResources().getDisplayMetrics().density;

		this.initTitleBar(getIntent());
	}

	public void setContentWithTitle(View view, boolean hasTitle) {

		density = getResources().getDisplayMetrics().density;

		if (hasTitle) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			super.setContentView(view);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_commen_title);
			this.initTitleBar(getIntent());
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			super.setContentView(view);

		}

	}

	@Override
	public void setContentView(View view) {
		this.setContentWithTitle(view, true);
	}

	public void setContentViewTransparent(int layoutResID) {
		setContentView(layoutResID);
		// A null window background lets whatever is behind the window show through the layout's
		// transparent areas.
		getWindow().setBackgroundDrawable(null);

	}

	public void setContentViewNoTitle(int layoutResID) {

		density = this.getResources().getDisplayMetrics().density;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(layoutResID);

		// Still runs the title setup, so the title view ids are looked up inside the content
		// layout itself.
		this.initTitleBar(getIntent());
	}

	/*******************************************************
	 * 初始化标题栏 *
	 ********************************************************/
	private void initTitleBar(Intent intent) {
		FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
		// The content frame is cast to FrameLayout, so the header shadow is drawn as a foreground
		// over the top of the content.
		contentView.setForeground(this.getResources().getDrawable(R.drawable.header_bar_shadow));
		// leftText is assigned only by initLeftButton, so this block runs on every call until a
		// subclass calls that method.
		if (this.leftText == null) {
			this.titleContainer = (ViewGroup) this.findViewById(R.id.rlCommenTitle);
			setLayerType(this.titleContainer);

			this.initLeftImage();
			this.initTitleViews();
			this.initArrowImage();
			this.initRightImage();
			this.initRightText();
			this.applyLeftTextFromIntent(intent);
			// Chained assignment: every alias on a line refers to the same view, so a subclass can
			// use any of these names.
			titleLeftButton = leftButton = ivTitleBtnLeftButton = u = leftImage;
			titleRightText = rightTextButton = ivTitleBtnRightText = changeTextView = t = rightText;
			titleRightButton = rightButton = rightButtonImage = rightImage;
			titleArrow = arrowImage;
			titleView = titleText;
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Without a title view, neither the bar nor the Activity title changes.
		if (this.titleText != null && this.titleText instanceof TextView) {
			this.titleText.setText(title);
			super.setTitle(title);
		}
	}

	public void setTitleText(CharSequence title, String tag) {

		if (this.titleText != null && this.titleText instanceof TextView) {
			this.titleText.setText(title);
			// The bar shows title, but the Activity title is set to tag, so the two can differ.
			super.setTitle(tag);

		}
	}

	public String getTitleText() {
		if (this.titleText != null && this.titleText instanceof TextView) {
			CharSequence title = titleText.getText();
			if (title != null) {
				return title.toString();
			}
		}
		return null;
	}

	@Override
	public void setTitle(int titleId) {
		this.setTitle(this.getString(titleId));
	}

	public void setTitleImage(int resId) {
		this.titleImage = (ImageView) this.findViewById(R.id.ivTitleImageName);
		this.titleImage.setVisibility(View.VISIBLE);
		this.titleImage.setImageResource(resId);
	}

	protected View initLeftButton() {
		this.leftText = (TextView) this.findViewById(R.id.ivTitleBtnLeft);
		// The listener is created per instance with this activity, so the left text acts as the
		// back button.
		this.leftText.setOnClickListener(leftClickListener);
		this.leftText.setVisibility(View.VISIBLE);
		this.leftText.setText(R.string.btn_back);
		setLayerType(this.leftText);
		return leftText;
	}

	protected View initLeftImage() {
		this.leftImage = (ImageView) this.findViewById(R.id.ivTitleBtnLeftButton);
		this.leftImage.setVisibility(View.VISIBLE);
		setLayerType(this.leftImage);
		return leftText;
	}

	protected void applyLeftTextFromIntent(Intent intent) {
		if (this.leftText != null && this.leftText instanceof TextView) {
			TextView leftView = (TextView) this.leftText;
			// Only acts when the intent has extras. A "leftViewText" extra replaces the label, and
			// a missing key falls back to the back string.
			if (intent != null && intent.getExtras() != null) {
				String leftViewText = intent.getExtras().getString("leftViewText");
				leftView.setText(leftViewText == null ? this.getString(R.string.btn_back) : leftViewText);
			}
		}
	}

	protected void setLeftText(int textId) {
		if (leftText != null && leftText instanceof TextView) {
			String leftViewText = this.getString(textId);

			// An empty resource string also falls back to the back label.
			leftText.setText(leftViewText == null || "".equals(leftViewText) ? this.getString(R.string.btn_back) : leftViewText);

		}
	}

	protected View initArrowImage() {
		this.arrowImage = (ImageView) findViewById(R.id.img_arrow);
		return arrowImage;
	}

	@Override
	protected boolean isBackHandled() {
		// finish() runs first, and returning false still lets BaseActivity.onBackPressed call the
		// default back handling.
		finish();
		return false;
	}

	protected View initTitleViews() {

		this.titleLayout = (LinearLayout) this.findViewById(R.id.title_layout);
		this.commonTitleBar = (RelativeLayout) this.findViewById(R.id.rlCommenTitle);
		this.titleText = (TextView) this.findViewById(R.id.ivTitleName);

		return this.titleText;
	}

	protected View initRightImage() {
		this.rightImage = (ImageView) this.findViewById(R.id.ivTitleBtnRightButton);
		setLayerType(this.rightImage);
		return rightImage;
	}

	protected View initRightText() {
		this.rightText = (TextView) this.findViewById(R.id.ivTitleBtnRightText);
		setLayerType(this.rightText);
		return rightText;
	}

	protected void setRightTextButton(int textId, View.OnClickListener listener) {
		this.rightText.setVisibility(View.VISIBLE);
		this.rightText.setText(textId);
		this.rightText.setEnabled(true);
		if (listener != null) {
			this.rightText.setOnClickListener(listener);
		}
	}

	protected void setRightImageButton(View.OnClickListener listener) {
		this.rightImage.setVisibility(View.VISIBLE);
		this.rightImage.setEnabled(true);
		if (listener != null) {
			this.rightImage.setOnClickListener(listener);
		}
	}

	public static void setLayerType(View view) {
		if (view == null) {
			return;
		}
		// Only above API 10, where View.setLayerType exists. Reflection avoids a direct call, and
		// any exception is ignored, leaving the view's layer type unchanged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			try {
				Class<?> viewClass = view.getClass();
				Method setLayer = viewClass.getMethod("setLayerType", new Class[] {
						int.class, Paint.class
				});
				setLayer.invoke(view, new Object[] {
						LAYER_TYPE_SOFTWARE, null
				});
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected String getBackLabel() {
		// The label is the current title when it is non-empty; otherwise it is the back string.
		if (titleText != null && titleText.getText() != null && titleText.getText().length() != 0) {
			return titleText.getText().toString();
		}
		return this.getString(R.string.btn_back);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void resetLayerType() {
		// Only on API 16 is the title container's software layer from initTitleBar reset to no
		// layer.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
			titleContainer.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	/**
	 * 开始动画加载
	 * 
	 * @return true:开始加载动画false:已经加载动画在加载
	 */
	protected boolean startLoadingAnimation() {
		// A second call while running returns false and keeps the first drawable. Precondition:
		// titleText was found, or this throws.
		if (progressDrawable == null) {
			progressDrawable = this.getResources().getDrawable(R.drawable.title_loading);
			savedDrawables = titleText.getCompoundDrawables();
			savedDrawablePadding = titleText.getCompoundDrawablePadding();
			titleText.setCompoundDrawablePadding(10);
			// Compound drawables are ordered left, top, right, bottom; only slot 0 is swapped for
			// the spinner, with 10 px padding.
			titleText.setCompoundDrawablesWithIntrinsicBounds(progressDrawable, savedDrawables[1], savedDrawables[2], savedDrawables[3]);
			((Animatable) progressDrawable).start();
			return true;
		}
		return false;
	}

	/**
	 * 停止动画加载
	 * 
	 * @return true：停止动画加载，正好在加载动画前动画加载是初始化状态<br>
	 *         false:停止动画加载状态时机不妥
	 */
	protected boolean stopLoadingAnimation() {
		if (progressDrawable != null) {
			((Animatable) progressDrawable).stop();
			// Clearing the field re-arms startLoadingAnimation. The saved padding and all four
			// drawables, including the original left one, are then restored.
			progressDrawable = null;
			titleText.setCompoundDrawablePadding(savedDrawablePadding);
			titleText.setCompoundDrawablesWithIntrinsicBounds(savedDrawables[0], savedDrawables[1], savedDrawables[2], savedDrawables[3]);
			return true;
		}
		return false;
	}
}
