/*
 * Draws circular progress. A background ring is drawn first, then, in STROKE style, the percentage
 * text centred inside it, then an arc whose sweep is progress/max of a full turn. Colours, text
 * size, ring width, max, text flag and style come from XML attributes with defaults. setProgress
 * and setMax are synchronized, and setProgress redraws through postInvalidate, so progress can be
 * set from any thread. The other setters store values without redrawing; the change appears at the
 * next draw.
 */
package com.teldalia.kt.res.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.teldalia.kt.res.R;

public class RoundProgressBar extends View {

	/**
	 * 圆环的宽度
	 */
	private float roundWidth;
	
	/**
	 * Kept for the colour resource lookup in onDraw.
	 */
	private Context context;

	/**
	 * 圆环的颜色
	 */
	private int roundColor;

	/**
	 * 圆环进度的颜色
	 */
	private int roundProgressColor;

	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;

	/**
	 * 中间进度百分比的字符串的字体
	 */
	private float textSize;
	/**
	 * The size actually drawn; onDraw recomputes it each time.
	 */
	private float textSize2;

	/**
	 * 最大进度
	 */
	private int max = 100;

	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * 是否显示中间的进度
	 */
	private boolean textIsDisplayable;

	/**
	 * 进度的风格，实心或者空心
	 */
	private int style;
	
	private Paint paint;

	/**
	 * Values of the style attribute; the default of 0 selects STROKE.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	public RoundProgressBar(Context context){
		this(context, null);
		this.context=context;
	}
	public RoundProgressBar(Context context, AttributeSet attrs){
		this(context, attrs, 0);
		this.context=context;
	}
	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		paint = new Paint();
		// The TypedArray must be recycled once read, which happens after the last attribute.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		// 获取自定义属性和默认值
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		// getDimension returns pixels, so the defaults 24f and 5f are raw pixels.
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 24f);
		textSize2 = textSize;
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5f);
		Log.i("log", "init roundWidth== "+roundWidth);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);

		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		Log.i("log", "style=="+style+" textIsDisplayable=="+textIsDisplayable);
		mTypedArray.recycle();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		/**
		 * 画最外层的大圆环
		 */
		super.onDraw(canvas);
		// Only the width is used, so the centre y equals x. For width 200 and roundWidth 10,
		// centre is 100 and radius is 95, so the stroke's outer edge touches the view edge.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		float centreFloat = centre;
		int radius = (int) (centreFloat - roundWidth / 2); // 圆环的半径
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		Log.i("log", "roundWidth=="+roundWidth);
		paint.setAntiAlias(true); // 抗锯齿
		canvas.drawCircle(centreFloat, centreFloat, radius, paint); // 画出圆环

		/**
		 * 画进度百分比
		 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTypeface(Typeface.DEFAULT); // 设置字体
		// Float division, then truncation. Progress 37 of 50 gives 74. With max 0, progress 0
		// gives NaN, which is cast to 0, and positive progress gives Integer.MAX_VALUE.
		int percent = (int) (((float)progress / (float)max) * 100); // 中间的进度百分比，
		// Both branches give two thirds of textSize; for example, 24 gives 16.
		if(percent>999){
			textSize2 = (textSize*2)/3;
		}else{
			textSize2 = textSize*2/3;
		}
		paint.setTextSize(textSize2);
		float textWidth = paint.measureText(""+percent);
		float percent$Width = paint.measureText("%");
		// setProgress and setMax reject negatives; progress above max is allowed, so the text can
		// exceed 100.
		if (percent >= 0&&style ==STROKE) { // 当进度大于等于0 写上字
			paint.setTextSize(textSize2);
			// The number starts at centre-(w+pw)/2 and ends at centre+(w-pw)/2, where the % sign
			// starts, so the pair is centred. With w 20, pw 10 and centre 100, the number spans 85
			// to 105 and % spans 105 to 115. The baseline sits textSize/4 above centre.
			canvas.drawText(percent+"", centreFloat - (textWidth+percent$Width)/2, centreFloat - textSize/4, paint); // 画出进度百分比
			canvas.drawText("%", (textWidth-percent$Width)/2+centreFloat, centreFloat - textSize/4, paint); // 画出进度百分比
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */
		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth-10); // 设置圆环的宽度
		// The arc is painted with this colour resource, looked up on every draw.
		paint.setColor(context.getResources().getColor(R.color.v5_common_title_bg)); // 设置进度的颜色
		// Same centre and radius as the ring, so the arc lies over it.
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre
				+ radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case STROKE:{
			paint.setStyle(Paint.Style.STROKE);
			// The sweep uses integer arithmetic, so it truncates. For example, 360*37/50 gives 266
			// degrees. The arc is drawn only when max is greater than 0.
			if (max > 0)
				canvas.drawArc(oval, 0, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		}
		case FILL:{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Draws a filled wedge from the centre; nothing is drawn at zero progress.
			if(progress !=0 && max > 0)
				canvas.drawArc(oval, 0,  360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}
		}
	}

	/**
	 * Synchronized with setMax so reads from other threads see the latest value.
	 */
	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// There is no upper bound, so progress 150 of 100 gives a 540-degree sweep and 150 in the
		// text.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		this.progress = progress;
		postInvalidate();
	}

	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int cricleColor) {
		// Stored only; no redraw is requested.
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		// The drawn text is two thirds of this value.
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		// Also changes the ring radius at the next draw, since the radius is centre minus half
		// this width.
		this.roundWidth = roundWidth;
	}

}
