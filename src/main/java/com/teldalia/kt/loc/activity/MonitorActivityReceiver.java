/*
 * Handles device replies for the monitor screen, where the user's phone number is set as the
 * number that monitors a wearer. A successful parameter set or operation send rebuilds the wearer
 * with the activity's phone number and queues a wearer update, and a successful wearer update
 * records the number, requests a fresh wearer list and closes the screen. Every branch reads and
 * replaces the wearer and phone state held on the activity.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.Utils;

class MonitorActivityReceiver extends BroadcastReceiver {
    /**
     * Activity whose wearer, phone and monitoring fields are read and replaced here.
     */
    final MonitorActivity activity;

    MonitorActivityReceiver(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shared by several branches to hold the server's optional "msg" extra.
        String msg;
        String action = intent.getAction();
        // The parameter-set reply is acted on only while this screen is on top, so a reply that
        // arrives after the user has moved away is ignored.
        if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName()) && action.equals("com.teldalia.kt.wearerparaset")) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // With no user mobile recorded yet, the wearer is rebuilt carrying activity.phone
                // and an update is queued; the wearerupdate branch below handles a "0" reply to
                // that update.
                if (TextUtils.isEmpty(this.activity.wearer.userMobile)) {
                    // Copies every field of the current wearer, but passes activity.phone in the
                    // position after mobile.
                    this.activity.wearer = new Wearer(this.activity.wearer.getWearerId(), this.activity.wearer.getWearerName(), this.activity.wearer.gender, this.activity.wearer.height, this.activity.wearer.weight, this.activity.wearer.dob, this.activity.wearer.mobile, this.activity.phone, this.activity.wearer.imei, this.activity.wearer.markPicID, this.activity.wearer.relationship, this.activity.wearer.relationshipPic, this.activity.wearer.relationshipName);
                    SocketManager.addWearerUpdatePkg(this.activity.wearer);
                } else {
                    // A wearer that already has a user mobile needs no update, so the screen
                    // reports the end of monitoring and closes.
                    Toast.makeText(this.activity, this.activity.getString(R.string.monitor_end), Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                }
                // Cleared on every "0" reply, whichever of the two paths above was taken.
                this.activity.monitoring = false;
            } else if (Utils.isNotOnLine(status)) {
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), this.activity.wearer.getWearerName()), Toast.LENGTH_SHORT).show();
            } else {
                msg = intent.getStringExtra("msg");
                if (msg != null && msg != "") {
                    Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // This chain is not tied to the top-activity check above, so these replies are handled
        // even when the screen is not in front.
        if (action.equals("com.teldalia.kt.operationsend")) {
            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {

                // The wearer is rebuilt and an update queued only when the phone number is one of
                // the family numbers; any other number leaves the wearer unchanged.
                if (this.activity.isFamilyNumber(this.activity.phone)) {
                    this.activity.wearer = new Wearer(this.activity.wearer.getWearerId(),
                            this.activity.wearer.getWearerName(),
                            this.activity.wearer.gender, this.activity.wearer.height,
                            this.activity.wearer.weight, this.activity.wearer.dob,
                            this.activity.wearer.mobile, this.activity.phone,
                            this.activity.wearer.imei, this.activity.wearer.markPicID,this.activity.wearer.relationship ,this.activity.wearer.relationshipPic ,this.activity.wearer.relationshipName);
                    SocketManager.addWearerUpdatePkg(this.activity.wearer);
                }
            }

            // The server message is shown whatever the status, so a failure still gives the user
            // its text.
            msg = intent.getStringExtra("msg");
            if (msg != null && msg != "") {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("com.teldalia.kt.wearerupdate")) {
            String status = intent.getStringExtra("status");

            if ("0".equals(status)) {
                // The local copy records the new user mobile at once, and the wearer list is
                // queried again so the SDK's copy is refreshed.
                this.activity.wearer.userMobile = this.activity.phone;
                SocketManager.addWearerQueryPkg();
                Toast.makeText(this.activity, this.activity.getString(R.string.monitor_end), Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }

            msg = intent.getStringExtra("msg");
            if (msg != null && msg != "") {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("com.teldalia.kt.familynumberquery")
                || action.equals("com.teldalia.kt.newfamilynumberquery")) {

        } else if (action.equals("com.teldalia.kt.familynumberpush")
                || action.equals("com.teldalia.kt.familynumberpush")) {

        }
    }
}
