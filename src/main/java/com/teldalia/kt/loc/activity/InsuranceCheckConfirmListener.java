/*
 * Checks the ID number typed on InsuranceCheckActivity against the policy held by LoveSdk. An
 * entry that is empty after trimming shows a hint. A match opens InsuranceInfoActivity and
 * finishes this screen, and a mismatch shows a different hint.
 */
package com.teldalia.kt.loc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

class InsuranceCheckConfirmListener implements View.OnClickListener{
    final InsuranceCheckActivity activity;

    InsuranceCheckConfirmListener(InsuranceCheckActivity insuranceCheckActivity) {
        this.activity = insuranceCheckActivity;
    }

    @Override
    public void onClick(View view) {
        String idNo = activity.babyIdInput.getText().toString().trim();
        if (idNo == ""
                || idNo.length() <= 0) {
            Toast.makeText(activity,
                    activity.getString(R.string.insure_check_checkhint2),
                    Toast.LENGTH_SHORT).show();
        } else {
            LoveSdk loveSdk = LoveSdk.getLoveSdk();
            activity.policy = loveSdk.insurancePolicy;
            // Only the tail of the card number is compared, so the last digits are enough: for a
            // number ending 1234, entering 1234 or 34 passes, while 1235 does not.
            if (activity.policy.getInsuredIdCardNo().endsWith(idNo)) {
                Intent intent = new Intent(activity,
                        InsuranceInfoActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity,
                        activity.getString(R.string.insure_check_checkhint3),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
