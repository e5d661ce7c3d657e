/*
 * Click handler for the on/off icon of one row in PositionToActivity's location-mark list. An
 * enabled mark is switched off at once. Switching on goes straight through unless the wearer's
 * locSwh parameter is off and frequent-position tracking is on; then
 * FrequentPositionDialogListener asks first. Each direct path sets the icon and the adapter's
 * showSwitch flag, then calls updateLocMark with this row's position.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.utils.FunUtils;

class ToggleSwitchListener implements View.OnClickListener {
    final int position;
    final PositionToActivity.PositionViewHolder holder;
    final PositionToActivity.PositionListAdapter adapter;

    ToggleSwitchListener(PositionToActivity.PositionListAdapter positionListAdapter, int i, PositionToActivity.PositionViewHolder positionViewHolder) {
        this.adapter = positionListAdapter;
        this.position = i;
        this.holder = positionViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The choice follows the row's stored enabled flag, not the icon currently shown.
        if (this.adapter.locations.get(this.position).enabled) {
            this.holder.selectIcon.setImageResource(R.drawable.kaiguan_guan);
            this.adapter.showSwitch = false;
            this.adapter.activity.updateLocMark(this.adapter.locations, this.adapter.showSwitch, this.position);
        } else if (LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().currentWearer.imei, "locSwh")) {
            this.holder.selectIcon.setImageResource(R.drawable.kaiguan_kai);
            this.adapter.showSwitch = true;
            this.adapter.activity.updateLocMark(this.adapter.locations, this.adapter.showSwitch, this.position);
        } else if (FunUtils.isOpenFrequentlyPosition(this.adapter.activity.wearer.imei)) {
            // Frequent-position tracking is on: ask before enabling this mark
            MyDialog dialog = new MyDialog(this.adapter.activity).showMessageDialog(this.adapter.activity.getString(R.string.dialog_title), this.adapter.activity.getString(R.string.position_setonhint));
            dialog.setOnMyDialogListener(new FrequentPositionDialogListener(this, dialog));
            dialog.show();
        } else {
            // Example: enabled false, locSwh off and frequent positions off turns the icon on and
            // returns before notifyDataSetChanged.
            this.holder.selectIcon.setImageResource(R.drawable.kaiguan_kai);
            this.adapter.showSwitch = true;
            this.adapter.activity.updateLocMark(this.adapter.locations, this.adapter.showSwitch, this.position);
            return;
        }
        // Runs after the off path, the locSwh path and the dialog path; only the final else skips
        // it.
        this.adapter.notifyDataSetChanged();
    }
}
