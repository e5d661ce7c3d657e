/*
 * Updates GetMoreActivity2 from wearer-parameter broadcasts. Query and push broadcasts reload the
 * parameter list. Set replies for SMS location, auto answer and white list first store the new
 * value in LoveSdk tracker data, then reload or redraw the adapter. Reset, bound and auto-power
 * broadcasts have their own handling. Most toasts appear only while this activity is on top, and
 * most replies first close the progress dialog. The action is tested in three if-chains in turn,
 * and no action string appears in more than one chain.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.Utils;

class WearerParaReceiver extends BroadcastReceiver {
    final GetMoreActivity2 activity;

    WearerParaReceiver(GetMoreActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String status = "";
        String msg = "";
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.wearerparaquery")) {
            // Closes the dialog opened when the query was sent. The isFinishing check avoids
            // touching the dialog of an activity that is closing.
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                //操作成功，更新界面内容
                activity.loadWearerParas();
            }

            //只有页面处在顶层的时候才弹消息
            if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                // The msg is toasted for any status, success included, as long as it is non-empty.
                msg = intent.getStringExtra("msg");
                if (null != msg && !"".equals(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
        //如果是push更新数据指令，直接跟新界面视图
        else if (action.equals("com.teldalia.kt.wearerparapush")) {
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            // Pushes carry no status to check, so the dialog is closed and the list reloaded
            // straight away.
            activity.loadWearerParas();
        }
        else if (action.equals("com.teldalia.kt.wearerparaset")) {
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            status = intent.getStringExtra("status");
            String imei = intent.getStringExtra("imei");
            // Replies for another wearer, or with no wearer loaded, are ignored after the dialog
            // closes. The imei extra must be present, since equals is called on it.
            if (activity.wearer != null && imei.equals(activity.wearer.imei)) {
                if ("0".equals(status)) {
                    activity.loadWearerParas();
                } else if (Utils.isNotOnLine(status)) {
                    // The offline tip names the wearer of this screen and is shown only while this
                    // activity is on top.
                    if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName()) && activity.wearer != null) {
                        String mOfflineTip = String.format(activity.getString(R.string.not_online), activity.wearer.getWearerName());
                        Toast.makeText(activity, mOfflineTip, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                        msg = intent.getStringExtra("msg");
                        // Example: with msg "  123 " and imei "123", the trimmed msg equals the
                        // imei and no toast appears.
                        if (null != msg && !"".equals(msg)) {
                            //返回的msg就是imei时不提示
                            if (!imei.equals(msg.toString().trim())) {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        } else if (action.equals("com.teldalia.kt.operationsend")) {
            "0".equals(intent.getStringExtra("status"));
            // For an operation-send reply the status makes no difference. Only a non-empty msg is
            // toasted, and only when the activity is on top.
            if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                msg = intent.getStringExtra("msg");
                if (null != msg && !"".equals(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.reset")) {
            // On a successful reset, this wearer's data is removed from LoveSdk only while the
            // activity is on top. The msg check below runs for every status, so success may show
            // two toasts.
            if ("0".equals(intent.getStringExtra("status"))) {
                if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                    Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                    LoveSdk.getLoveSdk().removeWearerData(activity.wearer.imei);
                }
            }
            if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                msg = intent.getStringExtra("msg");
                if (null != msg && !"".equals(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
        //手表短信定位开关设置
        else if (action.equals("com.teldalia.kt.locsmsset")) {
            // SMS location switch reply. It pairs with the progress dialog that
            // SwitchDialogListener opens on confirm.
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            status = intent.getStringExtra("status");
            String message = intent.getStringExtra("msg");
            if ("0".equals(status)) {
                if (TextUtils.isEmpty(message)) {
                    // An empty msg on success falls back to the generic success text.
                    message = activity.getString(R.string.setting_success);
                }
                // After the toast, the smslocSwh value is saved from activity.extraText, which
                // must still hold the value chosen when the request was sent. The value is keyed
                // by LoveSdk's current wearer, not by activity.wearer.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                //设置成功以后，对设置进行保存
                LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(LoveSdk.getLoveSdk().getCurrentWearer().imei,
                        "smslocSwh", activity.extraText, -1);

            } else if (Utils.isNotOnLine(status)) {
                if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                    // This offline tip names LoveSdk's current wearer, unlike the wearerparaset
                    // branch, which names activity.wearer.
                    String mOfflineTip = String.format(activity.getString(R.string.not_online), LoveSdk.getLoveSdk().getCurrentWearer().getWearerName());
                    Toast.makeText(activity, mOfflineTip, Toast.LENGTH_SHORT).show();
                }
            } else if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName()) && !TextUtils.isEmpty(message)) {
                //错误信息
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            // Runs for every status, so the list is redrawn after failures as well as successes.
            activity.adapter.notifyDataSetChanged();
        } else if (action.equals("com.teldalia.kt.locsmspush")) {
            // SMS location pushes and tracker pushes both just reload the parameter list.
            activity.loadWearerParas();
        } else if (action.equals("com.teldalia.kt.trackerldpush")) {
            activity.loadWearerParas();
        }

        //接听设置等
        if (action.equals("com.teldalia.kt.autoanswerset")) {
            // Second chain. Auto answer reply, handled in the same pattern as the SMS location
            // reply.
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            status = intent.getStringExtra("status");
            String message = intent.getStringExtra("msg");
            if ("0".equals(status)) {

                // The new mode is saved under the current wearer's imei as text, so a mode of 2 is
                // stored as "2", with -1 as the last argument. This happens before the reload
                // below.
                LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(LoveSdk.getLoveSdk().getCurrentWearer().imei,
                        "autoAnswer", String.valueOf(activity.autoAnswerMode), -1);
                if (TextUtils.isEmpty(message)) {
                    message = activity.getString(R.string.setting_success);
                }
                Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();

                //重新加载数据
                activity.loadWearerParas();
            } else if (Utils.isNotOnLine(status)) {
                if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                    // As in the SMS branch, the tip names LoveSdk's current wearer and appears
                    // only while on top.
                    String mOfflineTip = String.format(activity.getString(R.string.not_online), LoveSdk.getLoveSdk().getCurrentWearer().getWearerName());
                    Toast.makeText(activity, mOfflineTip, Toast.LENGTH_SHORT).show();
                }
            } else if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName()) && !TextUtils.isEmpty(message)) {
                //错误信息
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            // Redraws the list for any auto answer status.
            activity.adapter.notifyDataSetChanged();
        } else if (action.equals("com.teldalia.kt.autoanswerpush") || action.equals("com.teldalia.kt.whitelistpush")) {
            // Auto answer and white-list pushes carry no status and just reload the list.
            activity.loadWearerParas();
        }

        // Third chain. White-list reply.
        if (action.equals("com.teldalia.kt.whitelistset")) {
            // Closed first, so the dialog goes away on success and on both failure branches.
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            status = intent.getStringExtra("status");
            String message = intent.getStringExtra("msg");
            // An existing whiteList row for this imei is updated in place. Otherwise a new
            // WearerPara with the same value and -1 is appended to mWearerSets, so a second
            // success updates the row instead of adding one.
            if ("0".equals(status)) {
                //如果存在，直接替换，不存在创建一条新的
                if (LoveSdk.getLoveSdk().trackerData.isWearerSetExist(LoveSdk.getLoveSdk().getCurrentWearer().imei, "whiteList")) {
                    LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(LoveSdk.getLoveSdk().getCurrentWearer().imei,
                            "whiteList", String.valueOf(activity.whiteListValue), -1);
                } else {
                    WearerPara wearerPara = new WearerPara(LoveSdk.getLoveSdk().getCurrentWearer().imei, "whiteList", String.valueOf(activity.whiteListValue), -1);
                    LoveSdk.getLoveSdk().trackerData.mWearerSets.add(wearerPara);
                }

                // The success toast, with the generic text as fallback for an empty msg, shows
                // only while on top. The save above and the reload below happen either way.
                if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {

                    if (TextUtils.isEmpty(message)) {
                        message = activity.getString(R.string.setting_success);
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                }

                //重新加载数据
                activity.loadWearerParas();
            } else if (Utils.isNotOnLine(status)) {
                // Offline tip for the current LoveSdk wearer, shown only while on top.
                if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                    String mOfflineTip = String.format(activity.getString(R.string.not_online), LoveSdk.getLoveSdk().getCurrentWearer().getWearerName());
                    Toast.makeText(activity, mOfflineTip, Toast.LENGTH_SHORT).show();
                }
            } else if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName()) && !TextUtils.isEmpty(message)) {
                //错误信息
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            // Redraws the list for any white-list status.
            activity.adapter.notifyDataSetChanged();
        }
        //app绑定推送
        else if ("com.teldalia.kt.wearerboundpush".equals(action)) {
            // Only a status of "2" rebuilds the item list, and the status extra must be present
            // since equals is called on it.
            if (intent.getStringExtra("status").equals("2")) {
                activity.loadItems();
                // The adapter may not exist yet. In that case the rebuilt items are kept on the
                // activity until it is created.
                if (null != activity.adapter) {
                    activity.adapter.setItems(activity.items);
                }
            }
        }
        else if(action.equals("com.teldalia.kt.autopowerpush")){
            // Auto-power pushes only redraw the list, with no reload and no null check on the
            // adapter.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
