/*
 * Reacts to the broadcasts that answer the add-child screen's requests: adding a wearer, updating
 * one, fetching a tracker verification code, uploading an avatar and querying the tracker
 * relation. Each branch keys on the intent action and treats status "0" as success, and most
 * failures show the msg text and close the loading indicator. A successful add or update either
 * finishes the screen or continues with submitWearerId when pendingWearerId is set. A successful
 * avatar upload saves the avatar against the chosen wearer before finishing. The receiver writes
 * many of the activity's fields and views directly.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;

class HandAddChildReceiver extends BroadcastReceiver {
    final HandAddChildActivity activity;
    /**
     * Holds the IMEI from the latest successful verification-code response; only that branch reads
     * it.
     */
    private String imei;

    HandAddChildReceiver(HandAddChildActivity handAddChildActivity) {
        this.activity = handAddChildActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String message;
            Wearer wearer;
            if (action.equals("com.teldalia.kt.weareradd")) {
                // "0".equals is null-safe, so a missing status extra falls through to the failure
                // path below.
                if ("0".equals(intent.getStringExtra("status"))) {
                    LoveSdk.getLoveSdk().locationPending = true;
                    // Copies the form values held in wearerInfo onto the last entry of
                    // getWearers(), keeping that entry's own id and name. The copy is skipped when
                    // either the list or wearerInfo is null.
                    if (!(LoveSdk.getLoveSdk().getWearers() == null || this.activity.wearerInfo == null)) {
                        wearer = LoveSdk.getLoveSdk().getWearers().get(LoveSdk.getLoveSdk().getWearers().size() - 1);
                        int gender = this.activity.wearerInfo.gender;
                        int height = this.activity.wearerInfo.height;
                        int weight = this.activity.wearerInfo.weight;
                        String dob = this.activity.wearerInfo.dob;
                        String mobile = this.activity.wearerInfo.mobile;
                        String userMobile = this.activity.wearerInfo.userMobile;
                        String wearerImei = this.activity.wearerInfo.imei;
                        String markPicId = this.activity.wearerInfo.markPicID;
                        int relationship = this.activity.wearerInfo.relationship;
                        int relationshipPic = this.activity.wearerInfo.relationshipPic;
                        String relationshipName = this.activity.wearerInfo.relationshipName;
                        wearer.setWearer(wearer.getWearerId(), wearer.getWearerName(), gender, height, weight, dob, mobile, userMobile, wearerImei, markPicId, relationship, relationshipPic, relationshipName);
                    }
                    // Hands a CMD_CXWZ packet for the last wearer's IMEI to SocketManager; for
                    // IMEI 123 the payload is kt*cxwz*123*.
                    if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk().getWearers().size() > 0) {
                        String lastImei = LoveSdk.getLoveSdk().getWearers().get(LoveSdk.getLoveSdk().getWearers().size() - 1).imei;
                        SocketManager.addCMDSendPkg(LongSocketCmd.CMD_CXWZ, lastImei, "kt*cxwz*" + lastImei + "*");
                    }
                    // With no pendingWearerId the add is complete, so the loading indicator is
                    // closed, a success toast is shown and the screen finishes. Otherwise the id
                    // of the last trackerData.mWearers entry goes to submitWearerId, and the
                    // loading indicator is left up.
                    if (this.activity.pendingWearerId == null || this.activity.pendingWearerId.length() <= 0) {
                        this.activity.dismissLoading();
                        Toast.makeText(this.activity, this.activity.getString(R.string.add_childsuccess), Toast.LENGTH_SHORT).show();
                        this.activity.finish();
                        return;
                    }
                    this.activity.submitWearerId(LoveSdk.getLoveSdk().trackerData.mWearers.get(LoveSdk.getLoveSdk().trackerData.mWearers.size() - 1).getWearerId());
                    return;
                }
                // On failure, a msg that is empty or the literal text "null" produces no toast;
                // every branch uses the same filter.
                this.activity.dismissLoading();
                message = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            } else if (action.equals("com.teldalia.kt.wearerupdate")) {
                if ("0".equals(intent.getStringExtra("status"))) {
                    LoveSdk.getLoveSdk().loggedOut = true;
                    // The update finishes with a result unless both pendingWearerId and wearerInfo
                    // are present. In that case wearerInfo's id is submitted next and the loading
                    // indicator stays up.
                    if (this.activity.pendingWearerId == null || this.activity.pendingWearerId.length() <= 0 || this.activity.wearerInfo == null) {
                        this.activity.dismissLoading();
                        this.activity.finishWithResult();
                        return;
                    }
                    this.activity.submitWearerId(this.activity.wearerInfo.getWearerId());
                    return;
                }
                this.activity.dismissLoading();
                message = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            } else if (action.equals("com.teldalia.kt.gettrackervc")) {
                String status = intent.getStringExtra("status");
                if ("0".equals(status)) {
                    // Success starts codeTimer. The IMEI extra is written into the input only when
                    // the field is blank after trimming; otherwise the user's text is kept. In
                    // both cases the cursor is placed at the trimmed text length.
                    this.activity.codeTimer.start();
                    this.imei = intent.getStringExtra("imei");
                    if (!(this.imei == null || this.imei == "")) {
                        if (this.activity.imeiInput.getText().toString().trim().length() > 0) {
                            this.activity.imeiInput.setSelection(this.activity.imeiInput.getText().toString().trim().length());
                        } else {
                            this.activity.imeiInput.setText(this.imei);
                            this.activity.imeiInput.setSelection(this.activity.imeiInput.getText().toString().trim().length());
                        }
                    }
                    Toast.makeText(this.activity, this.activity.getString(R.string.getcode_success), Toast.LENGTH_SHORT).show();
                } else if (Utils.isNotOnLine(status)) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.wears_online), Toast.LENGTH_SHORT).show();
                } else {
                    message = intent.getStringExtra("msg");
                    if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
                this.activity.dismissLoading();
                return;
            } else if (action.equals("com.teldalia.kt.weareravatarupload")) {
                if ("0".equals(intent.getStringExtra("status"))) {
                    // In add mode wearerIndex is moved to the last mWearers entry; in edit mode
                    // the index already on the activity is used unchanged.
                    if (!this.activity.editMode) {
                        this.activity.wearerIndex = LoveSdk.getLoveSdk().trackerData.mWearers.size() - 1;
                    }
                    wearer = LoveSdk.getLoveSdk().trackerData.mWearers.get(this.activity.wearerIndex);
                    // saveAvatar is skipped for a null entry, but the screen still closes with a
                    // result.
                    if (wearer != null) {
                        this.activity.saveAvatar(wearer.getWearerId());
                    }
                    this.activity.dismissLoading();
                    this.activity.finishWithResult();
                    return;
                }
                this.activity.dismissLoading();
                message = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            } else if (action.equals("com.teldalia.kt.trackerrelationquery")) {
                if ("0".equals(intent.getStringExtra("status"))) {
                    this.activity.relationQueried = true;
                    if (LoveSdk.getLoveSdk().relationResponse == null || LoveSdk.getLoveSdk().relationResponse.productId == null) {
                        this.activity.relationQueried = false;
                        if (this.activity.relationPending) {
                            Toast.makeText(this.activity, this.activity.getString(R.string.addobject_imei_hint), Toast.LENGTH_SHORT).show();
                        }
                        this.activity.relationPending = false;
                        return;
                    }
                    // In add mode the relation label and picture depend on the tracker, and the
                    // first check that matches wins. CTTS support uses getPhotoByPhotoId4,
                    // third-party relation support uses getPhotoByPhotoId3, device type 4 uses
                    // getPhotoByPhotoId2, and all three use getNameByNameId2. Any other tracker
                    // gets the plain name and photo getters.
                    if (!this.activity.editMode) {
                        if (FunUtils.isTrackerSupportCTTS(LoveSdk.getLoveSdk().relationResponse != null ? LoveSdk.getLoveSdk().relationResponse.imei : this.activity.defaultImei)) {
                            this.activity.relationText.setText(this.activity.relation.getNameByNameId2());
                            this.activity.relationImage.setImageResource(this.activity.relation.getPhotoByPhotoId4());
                        } else if (FunUtils.isSupport3rdRelation(LoveSdk.getLoveSdk().relationResponse != null ? LoveSdk.getLoveSdk().relationResponse.imei : this.activity.defaultImei)) {
                            this.activity.relationText.setText(this.activity.relation.getNameByNameId2());
                            this.activity.relationImage.setImageResource(this.activity.relation.getPhotoByPhotoId3());
                        } else if (LoveSdk.getLoveSdk().getDeviceType(LoveSdk.getLoveSdk().relationResponse != null ? LoveSdk.getLoveSdk().relationResponse.imei : this.activity.defaultImei) == 4) {
                            this.activity.relationText.setText(this.activity.relation.getNameByNameId2());
                            this.activity.relationImage.setImageResource(this.activity.relation.getPhotoByPhotoId2());
                        } else {
                            this.activity.relationText.setText(this.activity.relation.getNameByNameId());
                            this.activity.relationImage.setImageResource(this.activity.relation.getPhotoByPhotoId());
                        }
                    }
                    this.activity.relationPending = false;
                    return;
                }
                // A failed query shows msg and clears relationQueried, but it leaves
                // relationPending as it was.
                message = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(message) && !message.equals("null")) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                }
                this.activity.relationQueried = false;
            }
        } catch (Exception e) {
        }
    }
}
