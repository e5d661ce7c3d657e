/*
 * Deletes one location mark from the PositionToActivity list when its remove control is clicked.
 * The mark's alertID and its row index are queued on the activity before the row is removed, and
 * the shortened list is then handed back to positionAdapter.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class MarkRemoveListener implements View.OnClickListener {
    final PositionToActivity.PositionListAdapter adapter;
    final int position;

    MarkRemoveListener(PositionToActivity.PositionListAdapter positionListAdapter, int i) {
        this.adapter = positionListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The alertID is read before remove(), because removing a row shifts every later row down
        // one index.
        this.adapter.activity.markIdsToDelete.add(Long.valueOf(this.adapter.locations.get(this.position).alertID));
        this.adapter.activity.selectedPositions.add(Integer.valueOf(this.position));
        this.adapter.locations.remove(this.position);
        this.adapter.activity.positionAdapter.setLocations(this.adapter.locations);
    }
}
