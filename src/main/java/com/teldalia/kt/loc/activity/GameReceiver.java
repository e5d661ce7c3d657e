/*
 * Handles two game broadcasts for GameActivity. A gameset reply closes the progress dialog and
 * then applies the new status, shows an offline toast naming the wearer, or shows the server's
 * msg. A gamepush reads the GameData stored for this wearer's imei in the shared LoveSdk map. From
 * that data it sets the game mode, the tab and the start button.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.GameData;
import com.teldalia.kt.utils.Utils;

class GameReceiver extends BroadcastReceiver {
    final GameActivity activity;

    GameReceiver(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.teldalia.kt.gameset".equals(action)) {
            // Closed before the status is read, so the dialog goes away on success and on both
            // failure branches.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                activity.onGameStatusChanged();
            } else if (Utils.isNotOnLine(status)) {
                String mOfflineTip = String.format(activity.getString(R.string.not_online), activity.wearer.getWearerName());
                Toast.makeText(activity, mOfflineTip, Toast.LENGTH_SHORT).show();
            } else {
                String msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } else if ("com.teldalia.kt.gamepush".equals(action)) {
            // No entry for this wearer's imei means the push is dropped and nothing on screen
            // changes.
            GameData gd = LoveSdk.getLoveSdk().gameDataMap.get(activity.wearer.imei);
            if (gd != null) {
                if (gd.enable) {
                    // An enabled game is applied only if its time has not expired. An expired game
                    // leaves gameStatus as it was, but the button is still refreshed.
                    // gd.game is the game number (0 gun, 1 drum, 2 magic wand), which setGameMode takes.
                    if (!activity.isGameExpired(gd.time)) {
                        activity.setGameMode(gd.game);
                        activity.updateGameTab();
                    }
                } else {
                    // A disabled game forces the status to 0, so the button below is drawn from
                    // that value.
                    activity.gameStatus = 0;
                }
                // Runs for enabled and disabled games alike, including an expired one whose
                // gameStatus was left untouched.
                activity.updateStartButton(activity.gameStatus);
            }
        }
    }
}
