/*
 * Click handler that closes InsuranceCheckActivity through its closeActivity method whenever the
 * attached view is tapped.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class InsuranceCheckClickListener implements View.OnClickListener{
    final InsuranceCheckActivity activity;

    InsuranceCheckClickListener(InsuranceCheckActivity insuranceCheckActivity) {
        this.activity = insuranceCheckActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
