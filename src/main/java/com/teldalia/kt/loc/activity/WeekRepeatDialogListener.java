/*
 * Applies the weekday choices from a MyDialog to a QuietTime. On confirm it stores the dialog's
 * selection map on SettingLocationTimeActivity, then builds a digit string for the period's week
 * field and a label listing the chosen day names. Cancel only closes the dialog.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.res.MyDialog;

class WeekRepeatDialogListener implements MyDialog.OnMyDialogListener{
        final SettingLocationTimeActivity activity;
        final MyDialog dialog;
        final QuietTime time;
        WeekRepeatDialogListener(SettingLocationTimeActivity activity,MyDialog dialog,QuietTime time){
            this.activity = activity;
            this.dialog = dialog;
            this.time = time;
        }
        @Override
        public void onConfirm() {
            activity.weekChecked = dialog.getSelectionMap();
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            String code = "";
            String name = "";
            // Days are visited in weekNames order, one per map entry. A value of 1 appends "1" and
            // the day name; anything else appends "0". For example, choosing the first and third
            // of three days gives code "101" and joins the two names with "、".
            for(int i = 0;i< activity.weekChecked.size();i++){
                if(activity.weekChecked.get(activity.weekNames[i]) == 1){
                    code+="1";
                    if(name != ""){
                        name+="、";
                        name+=activity.weekNames[i];
                    }else{
                        name+=activity.weekNames[i];
                    }
                }else{
                    code+="0";
                }
            }
            time.week = code;
            activity.weekSelectText.setText(name);
        }

        @Override
        public void onCancel() {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
