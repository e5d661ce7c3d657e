/*
 * Builds a full-width bottom popup menu from an inflated layout. The menu holds a title label,
 * edit and delete buttons that report to a listener the caller passes in, and a cancel button that
 * closes the popup. A touch released anywhere above the menu's inner container also closes it.
 */
package com.teldalia.kt.res.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldalia.kt.res.R;

public class SelectPopupWindow extends PopupWindow {

    View mMenuView;
    private Context mContext;
    private TextView mBtnCancel;
    private TextView mBtnAdd;
    private View mBtnEdit;
    private View mBtnDele;

    public SelectPopupWindow(Context context, View.OnClickListener itemsOnClick, String loveTitle) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_bottommenu, null);
        mBtnAdd = (TextView) mMenuView.findViewById(R.id.btommenu_btn_name);
        // The label is the string resource followed directly by loveTitle; a null title is
        // appended as the text "null".
        mBtnAdd.setText(mContext.getString(R.string.love_area_name) + loveTitle);
        mBtnEdit = mMenuView.findViewById(R.id.btommenu_btn_edit);
        mBtnDele = mMenuView.findViewById(R.id.btommenu_btn_deleted);
        mBtnCancel = (TextView) mMenuView.findViewById(R.id.btommenu_btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        // Edit and delete share one listener, so that listener has to tell them apart by the view
        // it receives.
        mBtnEdit.setOnClickListener(itemsOnClick);
        mBtnDele.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ColorDrawable takes an ARGB int, so this is a partly transparent black behind the menu.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        // Dismiss when the touch is released above the menu area
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // getTop() is relative to mMenuView, the same space as event.getY() here, so y <
                // height means the finger lifted above the container.
                int height = mMenuView.findViewById(R.id.btommenu_ll).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every event is consumed so that move and up events keep arriving at this
                // listener.
                return true;
            }
        });
    }
}
