/*
 * Handles quiet-time broadcasts for SettingQuietTimeActivity. A set result dismisses the progress
 * dialog. On status "0" it stores the activity's quietTimes in LoveSdk under its imei, finishes
 * and toasts success; otherwise it shows an offline notice or the server message. Query and push
 * results carry a JSON array in msg. Each element is parsed with Gson into
 * QuietTimeQueryResponseData, and the entry matching the activity's imei supplies the shown list
 * and decides whether the edit button appears.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.response.QuietTimeQueryResponseData;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

class QuietTimeReceiver extends BroadcastReceiver {

        final SettingQuietTimeActivity activity;

         QuietTimeReceiver(SettingQuietTimeActivity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context arg0, Intent intent) {

            String action = intent.getAction();

            if (action.equals("com.teldalia.kt.quiettimeset")) {

                if (!(activity.isFinishing()) && (activity.progressDialog != null)
                        && (activity.progressDialog.isShowing()))
                    activity.progressDialog.dismiss();

                String status = intent.getStringExtra("status");
                String msg = intent.getStringExtra("msg");

                if ("0".equals(status)) {

                    // The list is cached under the activity's imei only after status "0", so a
                    // failed set leaves the stored quiet times as they were.
                    LoveSdk.getLoveSdk().quietTimes.put(activity.imei, activity.quietTimes);

                    activity.finish();

                    if (TextUtils.isEmpty(msg))
                        msg = activity.getString(R.string.setting_success);

                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                } else {

                    if ((Utils.isNotOnLine(status))) {
                        msg = String.format(activity.getString(R.string.not_online), activity.wearer.getWearerName());
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                }

            } else if (action.equals("com.teldalia.kt.quiettimequery")
                    || action.equals("com.teldalia.kt.quiettimepush")) {

                if (!(activity.isFinishing()) && (activity.progressDialog != null)
                        && (activity.progressDialog.isShowing()))
                    activity.progressDialog.dismiss();

                String msg = intent.getStringExtra("msg");
                String status = intent.getStringExtra("status");

                Gson gson = new Gson();

                try {
                    if ("0".equals(status)) {

                        // A msg that does not parse as a JSON array throws JSONException. The
                        // empty catch below swallows it, so the screen keeps its previous list.
                        JSONArray jsonArr = new JSONArray(msg);

                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject jObj = jsonArr.getJSONObject(i);

                            QuietTimeQueryResponseData data = gson.fromJson(jObj.toString(), QuietTimeQueryResponseData.class);

                            // Only the first element whose imei matches is used: its mrs list
                            // replaces quietTimes, refreshList redraws, and the loop stops.
                            if (data.imei.equals(activity.imei)) {
                                activity.quietTimes = data.mrs;
                                activity.refreshList();
                                break;
                            }
                        }
                        // The edit button is shown only when the list has entries and the screen
                        // is not already in edit mode, so an edit in progress keeps its own title
                        // text.
                        if (activity.quietTimes != null && activity.quietTimes.size() > 0) {

                            if (!activity.editMode) {
                                activity.titleRightView.setText(activity.getString(R.string.btn_edit));
                                activity.titleRightView.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        // A status other than "0" toasts the raw msg.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }

            }

        }
    }
