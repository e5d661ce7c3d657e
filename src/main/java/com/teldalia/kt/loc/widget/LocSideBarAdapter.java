/*
 * Lists wearers in a sidebar, with a name and a round photo on each row and the row at
 * selectedPosition highlighted. setWearers and setSelectedPosition both store their value and call
 * notifyDataSetChanged, so the list redraws. getView reuses recycled rows through ViewHolder tags.
 * It takes the photo from a shared head-image map, or from a default picture chosen by gender.
 */
package com.teldalia.kt.loc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.res.RoundBGRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LocSideBarAdapter extends BaseAdapter {
    private List<Wearer> wearers = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * 保存选中的索引值
     */
    private int selectedPosition;

    public LocSideBarAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setWearers(List<Wearer> wearers) {
        // A null list is allowed: getCount then reports 0 rows, so getView is not asked for any.
        this.wearers = wearers;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wearers != null ? wearers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and id 0 for every row, so position is the only key a click handler gets
        // from this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_sidebar_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.sidebar_item_tv);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.sidebar_item_img_rl);
            holder.photoView = (RoundBGRelativeLayout) convertView.findViewById(R.id.sidebar_item_img);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a background, which a recycled row needs so it does not keep the
        // highlight from its previous position.
        if (selectedPosition == position) {
            holder.imageLayout.setBackgroundResource(R.drawable.round_yellow_bg4);
        } else {
            holder.imageLayout.setBackgroundResource(R.color.white);
        }

        holder.nameText.setText(wearers.get(position).name);

        Bitmap headbit = null;
        // Any exception from the map lookup leaves headbit null, and the row falls through to a
        // default picture.
        try {
            headbit = LoveSdk.mHeadImgMap.get(wearers.get(position).getWearerId());
        } catch (Exception e) {
        }
        if (headbit != null) {
            holder.photoView.setBGBitmap(headbit);
        } else if (wearers.get(position).gender == 1) {
            holder.photoView.setBGResource(R.drawable.picture_photo);
        } else {
            holder.photoView.setBGResource(R.drawable.picture_photo_girl);
        }
        holder.photoView.setAlpha(120.0F);

        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        RelativeLayout imageLayout;
        RoundBGRelativeLayout photoView;
    }
}
