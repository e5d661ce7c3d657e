/*
 * A row of dot images used as a position indicator. setDotImage rebuilds the whole row when the
 * dot count changes; otherwise it only moves the selected state. A dot looks selected only through
 * ImageView.setSelected, so the drawable needs a selected state to differ.
 */
package com.teldalia.kt.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldalia.kt.res.R;

public class DotNumberView extends LinearLayout
{
	private LinearLayout mDotsLayout;  
	private Context mCtx;
	private int dotSum;
	private int mDefaultImageResource = R.drawable.indicator_dot;
	private int mImageResource = mDefaultImageResource;
	/**
	 * Left and right margin of each dot, passed to setMargins in pixels.
	 */
	private int mMargin = 8;
	
	public DotNumberView(Context context,AttributeSet attri)
	{
		super(context, attri);
		mDotsLayout = new LinearLayout(context);
		mCtx = mDotsLayout.getContext();
	}
	
	/**
	 * 实例
	 * @param context
	 */
	public DotNumberView(Context context)
	{
		super(context);
		mDotsLayout = new LinearLayout(context);
		mCtx = mDotsLayout.getContext();
	}

	public void setSelectedImageDrawable(int d)
	{
		// Takes effect only when setDotImage next rebuilds the row.
		mImageResource = d;
	}
	/**
	 * 设置dot 图片的边距
	 * @param margin
	 */
	public void setMargin(int margin)
	{
		mMargin = margin;
	}
	/**
	 * 设置 dot 点
	 * @param position
	 * @param sum
	 */
	public void setDotImage(int position,int sum)
	{
		// dotSum starts at 0, so the first call with a nonzero count builds the row. A first call
		// with sum 0 builds nothing.
		if (dotSum == sum && mDotsLayout != null)
		{
			for (int i = 0; i < sum; i ++)
			{
				if (i == position)
					setDotSelected(i);
				else
					setDotUnSelect(i);
			}
		}else 
		{
			// Removes the previous row before adding a fresh one, so only one row is ever a child.
			this.removeAllViews();
			mDotsLayout = new LinearLayout(mCtx); 
			mDotsLayout.setOrientation(HORIZONTAL);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			mDotsLayout.setLayoutParams(params);
			for (int i = 0; i < sum; i ++)
			{
				if (i == position)
					addNavigationItem(true);
				else 
					addNavigationItem(false);
			}
			dotSum = sum;
			addView(mDotsLayout);
		}
	}
	
	 private void addNavigationItem(boolean select) 
	 {    
		ImageView image = new ImageView(mCtx);		 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(mMargin, 0, mMargin, 0);
		image.setLayoutParams(params);
		try {
			// If the chosen resource cannot be loaded, it falls back to the default dot drawable.
			image.setImageDrawable(mCtx.getResources().getDrawable(mImageResource));
		} catch (Exception e) {
			image.setImageResource(mDefaultImageResource);
		}
		 
		 if (select) 
		 {
			 image.setSelected(true);
		}
		 mDotsLayout.addView(image);    
	 }  
	 
	 private void setDotUnSelect(int position) 
	 {     
	        // An index outside the row yields a null child and is ignored. A position outside
	        // 0..sum-1 therefore leaves no dot selected.
	        if (mDotsLayout != null && mDotsLayout.getChildAt(position) != null) 
	        {         
	            mDotsLayout.getChildAt(position).setSelected(false);      
	        }  
	 } 

	 private void setDotSelected(int position) 
	 {
		if (mDotsLayout != null && mDotsLayout.getChildAt(position) != null) 
		{
				mDotsLayout.getChildAt(position).setSelected(true);
		}
	}
}
