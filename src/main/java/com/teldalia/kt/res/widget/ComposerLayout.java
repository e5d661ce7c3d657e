/*
 * A RelativeLayout that holds image buttons, each wrapped in a LinearLayout and hidden until an
 * Animations object moves them in or out. While they are shown, a filled and outlined circle is
 * drawn behind them. initData must run before setLocType, open, collapse or expand, because it
 * creates myani. Most state is static (buttons, size, showing flag, animation, duration, context).
 * As a result all instances share it, and the static open() toggles whichever layout last ran
 * initData.
 */
package com.teldalia.kt.res.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldalia.kt.res.R;

/**
 * 功能布局 圆形区域布局
 * 
 */
@SuppressLint({ "ViewConstructor", "DrawAllocation" })
public class ComposerLayout extends RelativeLayout
{
	private Paint paint;
	// Replaced by each initData call; read by setButtonsOnClickListener.
	public static LinearLayout[] llayouts;// 区域布局radiallayout的子view
	private int radius;// 设置的半径

	private static int mWidth = 0; //控件宽
	private static int mHight = 0; // 控件高

	private static boolean areButtonsShowing;
	private static Context context;
	private static Animations myani;
	private static int durationMillis; // 动画时长

	public ComposerLayout(Context context,AttributeSet attr)
	{
		super(context, attr);
		// Writes the static field, so the most recently constructed layout's context is used for
		// all buttons and colors.
		this.context = context;
		areButtonsShowing = false;

		paint = new Paint();
		paint.setAntiAlias(true);
		setWillNotDraw(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(mWidth, mHight);
		// RelativeLayout's onMeasure measures the children again and sets the final measured size
		// itself.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setLocType(int locType)
	{
		myani.setLocType(locType);
		invalidate();
	}

	/**
	 * @param images
	 *            子控件映射的 drawable id
	 * @param durationMillis
	 *            动画缓释 单位：毫秒
	 * @param locType
	 *            子控件位置
	 * @param radius
	 * @param mWidth
	 * @param mHight
	 */
	public void initData(int[] images,int locType, int radius,int durationMillis,int mWidth,int mHight,int elevation)
	{
		this.radius = radius;
		this.durationMillis = durationMillis;
		this.mWidth = mWidth;
		this.mHight = mHight;
		// Clears the old buttons so that calling initData again replaces the set rather than
		// adding to it.
		this.removeAllViews();

		// 设置子控件
		llayouts = new LinearLayout[images.length];
		for (int i = 0; i < images.length; i++)
		{
			ImageView img = new ImageView(context);
			img.setImageResource(images[i]);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(param);

			llayouts[i] = new LinearLayout(context);
			// Gives each button a distinct id, so the third button gets 102.
			llayouts[i].setId(100 + i);
			llayouts[i].addView(img);
			// Buttons start invisible, and areButtonsShowing starts false to match.
			llayouts[i].setVisibility(View.INVISIBLE);
			this.addView(llayouts[i]);
		}
		myani = new Animations(this, locType, radius,elevation);
		invalidate();
	}

	// 绘制父边的按钮侵犯圈
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas)
	{
		int centerX = this.getWidth() / 2;
		int centerY = this.getHeight() / 2;
		// The local radius shadows the field and comes only from the width. For example, mWidth
		// 400 gives 400/4+20 = 120; the centre is shifted up 10 pixels.
		int radius = mWidth / 4 + 20;
		if (areButtonsShowing)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(context.getResources().getColor(R.color.loc_circle_bg));
			canvas.drawCircle(centerX, centerY - 10, radius, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(context.getResources().getColor(R.color.abardeen_blue));
			// The same circle is drawn twice: first filled with the background color, then
			// outlined.
			canvas.drawCircle(centerX, centerY - 10, radius, paint);
		}
		super.onDraw(canvas);
	}

	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
		// 1.5 gives 15.5, which becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void open()
	{
		if (areButtonsShowing)
			myani.startAnimationsOut(durationMillis);
		else
			myani.startAnimationsIn(durationMillis);
		// The flag flips only after the animation starts, so the next call runs the opposite
		// animation.
		areButtonsShowing = !areButtonsShowing;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int count = getChildCount();

		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			// Every child gets the same rectangle, derived from the sizes given to initData. For
			// example, mWidth and mHight 400, radius 200, child 90x80 gives left 130, top 120,
			// right 278, bottom 320.
			int cl = (mWidth / 2 - radius / 2) + cWidth / 3;
			int ct = (mHight / 2 - radius / 2);
			child.layout(cl, ct + cHeight / 4, (mWidth / 2 + radius / 2) - cWidth / 4, (mHight / 2 + radius / 2) + cHeight / 4);
		}

	}

	/**
	 * 收回所有按钮
	 */
	public void collapse()
	{
		myani.startAnimationsOut(durationMillis);
		// Neither collapse nor expand calls invalidate, so the circle appears or disappears at the
		// next redraw.
		areButtonsShowing = false;
	}

	/**
	 * 开所有按钮
	 */
	public void expand()
	{
		myani.startAnimationsIn(durationMillis);
		areButtonsShowing = true;
	}

	/**
	 * 判断是否正在打开着
	 * 
	 * @return
	 */
	public boolean isShow()
	{
		return areButtonsShowing;
	}

	/**
	 * 设置按钮的监听事件
	 * @param listener
	 */
	public void setButtonsOnClickListener(final OnClickListener listener) 
	{
		// Only buttons that already exist get the listener, so call this after initData; a later
		// initData creates new buttons without it.
		if (llayouts != null)
		{
			for (int i = 0; i < llayouts.length; i ++)
			{
				if (llayouts[i] != null)
				{
					llayouts[i].setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							// A null listener is not checked here and fails only when a button is
							// clicked.
							listener.onClick(v);
						}
					});
				}
			}
		}
	}
}
