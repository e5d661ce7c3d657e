/*
 * Forwards the image verification dialog's callbacks to RegisterActivity. An entered code goes to
 * verifyImageCode, and a refresh request fetches a new image through requestImageVerificationCode.
 */
package com.teldalia.kt.activity;

import com.teldalia.kt.loc.widget.ImageVerificationDialog;

class RegisterVerificationListener implements ImageVerificationDialog.VerificationListener {
    final RegisterActivity activity;

    RegisterVerificationListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onVerify(String str) {
        this.activity.verifyImageCode(str);
    }

    @Override
    public void onRefresh() {
        this.activity.requestImageVerificationCode();
    }
}
