package com.teldalia.kt.loc.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.RelationData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.widget.NewRelationDialog;
import com.teldalia.kt.loc.widget.RelationDialog;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.CustomProgressDialog;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.SelectImageDialog;
import com.teldalia.kt.res.utils.BitmapUtils;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;

/**
 * Adds a watch by hand (its IMEI and the validation code the server has the watch show), or, with
 * the extras "isEdit" and "index" (into the wearer list), edits a bound child's profile: avatar,
 * name, gender, birthday, height, weight, the watch's and the guardian's numbers and the
 * guardian's relation. HandAddChildReceiver carries the flow on from the server's replies.
 */
public class HandAddChildActivity extends CustomTitleBarActivity {
    /** Side in pixels of the avatar sent to the server. */
    private static final int AVATAR_SIZE = 200;

    boolean editMode;
    int wearerIndex;
    /** The wearer edited, then the wearer as saved (U_WEARER / C_WEARER). */
    Wearer wearerInfo;
    /** Path of the avatar picked for upload (setAvatar); once the wearer is saved it goes up under its id. */
    String pendingWearerId;
    RelationData relation;
    ImageView relationImage;
    TextView relationText;
    /** The relation set depends on the watch model, which G_TRACKER_INFO gives for the IMEI typed. */
    boolean relationQueried;
    /** The relation row was tapped while that query was on its way. */
    boolean relationPending;
    /** The IMEI of the last model query. */
    String defaultImei;
    EditText imeiInput;
    /** Counts down on the code button once the server has sent the watch a code. */
    CountDownTimer codeTimer;
    private EditText codeInput, nameInput, heightInput, weightInput, watchPhoneInput, phoneInput;
    private RadioButton boyButton, girlButton;
    private TextView birthdayText, codeButton;
    private ImageView avatarView;
    /** Birthday as yyyyMMdd. */
    private String dob;
    private CustomProgressDialog progressDialog;
    private final Handler handler = new HandAddChildHandler(this);
    private final BroadcastReceiver receiver = new HandAddChildReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initViews, which uses editMode for the title and the IMEI and
        // code rows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_add_child);
        editMode = getIntent().getBooleanExtra("isEdit", false);
        // The index is -1 when the extra is absent. It is read only in edit mode, where the caller
        // must pass an index that exists in the wearer list.
        wearerIndex = getIntent().getIntExtra("index", -1);
        initViews();
        // relation is created before fillForm, which loads the wearer's relation into it.
        relation = new RelationData(this);
        if (editMode) {
            wearerInfo = LoveSdk.getLoveSdk().getWearers().get(wearerIndex);
            fillForm(wearerInfo);
        }
        // The server's replies arrive as these broadcasts. The receiver stays registered until
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.weareradd");
        filter.addAction("com.teldalia.kt.wearerupdate");
        filter.addAction("com.teldalia.kt.gettrackervc");
        filter.addAction("com.teldalia.kt.weareravatarupload");
        filter.addAction("com.teldalia.kt.trackerrelationquery");
        registerReceiver(receiver, filter);
        // The screen is listed in AppUtils.activityS for as long as it lives; onDestroy removes
        // it.
        AppUtils.activityS.add(this);
    }

    private void initViews() {
        setTitle(editMode ? R.string.objectmsg_edit_title : R.string.addobject_title);
        titleLeftButton.setOnClickListener(this);
        setRightTextButton(R.string.btn_save, this);
        avatarView = (ImageView) findViewById(R.id.objectmsg_myphoto);
        imeiInput = (EditText) findViewById(R.id.objectmsg_imei);
        codeInput = (EditText) findViewById(R.id.ed_objectmsg_code);
        codeButton = (TextView) findViewById(R.id.objectmsg_code);
        nameInput = (EditText) findViewById(R.id.objectmsg_name);
        boyButton = (RadioButton) findViewById(R.id.objectmsg_boy);
        girlButton = (RadioButton) findViewById(R.id.objectmsg_girl);
        birthdayText = (TextView) findViewById(R.id.objectmsg_birthday);
        heightInput = (EditText) findViewById(R.id.objectmsg_height);
        weightInput = (EditText) findViewById(R.id.objectmsg_weight);
        watchPhoneInput = (EditText) findViewById(R.id.objectmsg_watchphone);
        phoneInput = (EditText) findViewById(R.id.objectmsg_phone);
        relationText = (TextView) findViewById(R.id.objectmsg_relation_tv);
        relationImage = (ImageView) findViewById(R.id.objectmsg_relation_img);
        // Height and weight may be typed with a fraction; parseNumber drops it on save.
        heightInput.setFilters(new InputFilter[] {new DecimalInputFilter(this)});
        weightInput.setFilters(new InputFilter[] {new DecimalInputFilter(this)});
        findViewById(R.id.objectmsg_photo_rl).setOnClickListener(this);
        findViewById(R.id.relation_rl2).setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        // A bound watch keeps its IMEI and needs no code.
        if (editMode) {
            imeiInput.setEnabled(false);
            findViewById(R.id.objectmsg_code_rl).setVisibility(View.GONE);
        }
        // The countdown runs 60 seconds and ticks each second; the button stays disabled until
        // onFinish gives back its label.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setEnabled(false);
                // Integer division: 45,300 ms left shows as "45s".
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText(R.string.addobject_code);
            }
        };
    }

    /**
     * Loads the bound wearer into the form. Fields the profile lacks keep the layout's defaults.
     */
    private void fillForm(Wearer wearer) {
        // Without a cached head image, the layout's default avatar stays.
        if (LoveSdk.mHeadImgMap.get(wearer.getWearerId()) != null) {
            avatarView.setImageBitmap(LoveSdk.mHeadImgMap.get(wearer.getWearerId()));
        }
        imeiInput.setText(wearer.imei);
        nameInput.setText(wearer.name);
        // Any gender other than 1 shows as girl; saveWearer sends 1 for boy and 0 otherwise.
        boyButton.setChecked(wearer.gender == 1);
        girlButton.setChecked(wearer.gender != 1);
        // Only the first eight characters (yyyyMMdd) are used. A shorter dob leaves the birthday
        // blank and dob null.
        if (!TextUtils.isEmpty(wearer.dob) && wearer.dob.length() >= 8) {
            showBirthday(wearer.dob.substring(0, 8));
        }
        // Zero or less means unknown and leaves the field empty, so saving again sends 0.
        heightInput.setText(wearer.height > 0 ? String.valueOf(wearer.height) : "");
        weightInput.setText(wearer.weight > 0 ? String.valueOf(wearer.weight) : "");
        watchPhoneInput.setText(wearer.mobile);
        phoneInput.setText(wearer.userMobile);
        try {
            relation.setNameId(wearer.relationship);
            relation.setPhotoId(wearer.relationshipPic);
        } catch (NullPointerException e) {
            // RelationData rejects an index outside its set this way; the default relation stays.
        }
        // The picture set depends on the watch model, so the relation is shown only after the IMEI
        // is known.
        showRelation(wearer.imei);
    }

    /** Name and picture of the relation from the set the watch model uses, as HandAddChildReceiver picks them. */
    private void showRelation(String imei) {
        // The tests run in this order, so a model matching several of them gets the first matching
        // pair.
        if (FunUtils.isTrackerSupportCTTS(imei)) {
            relationText.setText(relation.getNameByNameId2());
            relationImage.setImageResource(relation.getPhotoByPhotoId4());
        } else if (FunUtils.isSupport3rdRelation(imei)) {
            relationText.setText(relation.getNameByNameId2());
            relationImage.setImageResource(relation.getPhotoByPhotoId3());
        } else if (LoveSdk.getLoveSdk().getDeviceType(imei) == 4) {
            relationText.setText(relation.getNameByNameId2());
            relationImage.setImageResource(relation.getPhotoByPhotoId2());
        } else {
            relationText.setText(relation.getNameByNameId());
            relationImage.setImageResource(relation.getPhotoByPhotoId());
        }
    }

    /**
     * day must be yyyyMMdd: 20150307 is shown as 2015-03-07.
     */
    private void showBirthday(String day) {
        dob = day;
        birthdayText.setText(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8));
    }

    @Override
    public void onClick(View v) {
        // The IMEI is read before dispatch because the code button and the relation row both need
        // it.
        String imei = imeiInput.getText().toString().trim();
        int id = v.getId();
        if (v == titleLeftButton) {
            finish();
        } else if (v == rightTextButton) {
            confirmSave(imei);
        } else if (id == R.id.objectmsg_photo_rl) {
            new SelectImageDialog(this).show();
        } else if (id == R.id.objectmsg_birthday) {
            pickBirthday();
        } else if (id == R.id.objectmsg_code) {
            if (imei.length() == 0) {
                Toast.makeText(this, getString(R.string.addobject_imei_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            showLoading(getString(R.string.tips_network_waiting));
            // The loading dialog stays up until the reply broadcast reaches HandAddChildReceiver.
            SocketManager.addDynamicCodeGetPkg(imei);
        } else if (id == R.id.relation_rl2) {
            selectRelation(imei);
        }
    }

    /** Asks for the watch model first when adding; then opens the relation picker of that model. */
    private void selectRelation(String imei) {
        if (!editMode) {
            if (imei.length() == 0) {
                Toast.makeText(this, getString(R.string.addobject_imei_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            // A new model query is sent when none has answered yet or the IMEI has changed since;
            // relationPending records the tap for when the reply arrives.
            if (!relationQueried || !imei.equals(defaultImei)) {
                // This is cleared so the earlier model's answer does not count for the new IMEI.
                relationQueried = false;
                relationPending = true;
                defaultImei = imei;
                SocketManager.addGetTrackerRelationsPkg(imei);
                return;
            }
        } else {
            // A bound watch's IMEI comes from the profile, not from the disabled field.
            imei = wearerInfo.imei;
        }
        // This is the same model test as in showRelation, so the picker and the shown relation use
        // one set.
        if (FunUtils.isTrackerSupportCTTS(imei) || FunUtils.isSupport3rdRelation(imei) || LoveSdk.getLoveSdk().getDeviceType(imei) == 4) {
            NewRelationDialog dialog = new NewRelationDialog(this, relation);
            dialog.setDismissListener(new NewRelationSelectListener(this));
            dialog.show();
        } else {
            RelationDialog dialog = new RelationDialog(this, relation);
            dialog.setDismissListener(new RelationSelectListener(this));
            dialog.show();
        }
    }

    /**
     * The picker opens on the saved birthday, or on today when none is set.
     */
    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        if (dob != null) {
            // Calendar months are zero-based, hence the -1: "03" opens March.
            calendar.set(Integer.parseInt(dob.substring(0, 4)), Integer.parseInt(dob.substring(4, 6)) - 1, Integer.parseInt(dob.substring(6, 8)));
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based: March arrives as 2 and is stored as 03.
                showBirthday(String.format("%04d%02d%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Checks the form, then asks for confirmation before anything is sent.
     */
    private void confirmSave(String imei) {
        String hint = null;
        // Fields are checked in form order, so the first missing one is named. The IMEI and the
        // code are skipped in edit mode.
        if (!editMode && imei.length() == 0) {
            hint = getString(R.string.addobject_imei_hint);
        } else if (!editMode && codeInput.getText().toString().trim().length() == 0) {
            hint = getString(R.string.addobject_code_hint);
        } else if (nameInput.getText().toString().trim().length() == 0) {
            hint = getString(R.string.addobject_name_hint);
        } else if (!SocketUtils.hasNetwork(this)) {
            hint = getString(R.string.err_network);
        }
        if (hint != null) {
            Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
            return;
        }
        MyDialog dialog = new MyDialog(this);
        dialog.showConfirmDialog(getString(R.string.objectmsg_title), getString(editMode ? R.string.objectmsg_edit_hint : R.string.objectmsg_add_hint),
                getString(R.string.btn_ok), getString(R.string.btn_cancel));
        dialog.setOnMyDialogListener(new DialogActionListener(this, dialog));
        dialog.show();
    }

    /** Sends the form: U_WEARER for a bound watch, C_WEARER with the validation code and the model for a new one. */
    void saveWearer() {
        // Edit mode keeps the old id and marker picture. A new wearer sends null for both.
        Wearer old = editMode ? wearerInfo : null;
        String imei = editMode ? old.imei : imeiInput.getText().toString().trim();
        // wearerInfo now holds the profile as sent, replacing the one the form was filled from.
        wearerInfo = new Wearer(editMode ? old.getWearerId() : null, nameInput.getText().toString().trim(), boyButton.isChecked() ? 1 : 0,
                parseNumber(heightInput), parseNumber(weightInput), dob, watchPhoneInput.getText().toString().trim(),
                phoneInput.getText().toString().trim(), imei, editMode ? old.markPicID : null, relation.getNameId(),
                relation.getPhotoId(), relationText.getText().toString());
        showLoading(getString(R.string.updateing_child));
        if (editMode) {
            SocketManager.addWearerUpdatePkg(wearerInfo);
        } else {
            // null is sent as the model when deviceModelMap holds no entry for this IMEI.
            SocketManager.addWearerAddPkg(wearerInfo, codeInput.getText().toString().trim(), LoveSdk.getLoveSdk().deviceModelMap.get(imei));
        }
    }

    /** Height and weight are whole numbers on the server; a fraction typed is dropped. */
    private static int parseNumber(EditText input) {
        String text = input.getText().toString().trim();
        // A lone "." counts as 0, and "12.9" saves as 12 because the cast truncates.
        return text.length() == 0 || text.equals(".") ? 0 : (int) Double.parseDouble(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or camera shot changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SelectImageDialog.PHOTO_REQUEST_GALLERY && data != null) {
            scaleAvatar(data.getData());
        } else if (requestCode == SelectImageDialog.PHOTO_REQUEST_TAKEPHOTO) {
            // The camera's picture is read from the fixed file IMG.jpg in Utils.IMAGE_TEMP, so
            // data is not used.
            scaleAvatar(Uri.fromFile(new File(Utils.IMAGE_TEMP, "IMG.jpg")));
        }
    }

    /** Cuts the picked picture to a square avatar off the main thread; HandAddChildHandler passes the result to setAvatar. */
    private void scaleAvatar(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pick overwrites avatar.jpg, so only the latest picture is kept.
                File file = new File(Utils.IMAGE_TEMP, "avatar.jpg");
                boolean saved = false;
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    Bitmap picture = BitmapFactory.decodeStream(in);
                    // extractThumbnail scales and crops to the centre. A 1200x800 photo keeps its
                    // middle 800x800, scaled to 200x200.
                    saved = picture != null && BitmapUtils.saveBitmapToFile(ThumbnailUtils.extractThumbnail(picture, AVATAR_SIZE, AVATAR_SIZE), file);
                } catch (Exception e) {
                }
                // Any failure above, a thrown error or a null decode, ends in message 1, which
                // reaches setAvatar as an empty path.
                if (saved) {
                    handler.obtainMessage(0, file.getAbsolutePath()).sendToTarget();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /** The avatar to upload; an empty path means the picture could not be read. */
    void setAvatar(String path) {
        // The path is stored even when empty, replacing any earlier pick.
        pendingWearerId = path;
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, getString(R.string.objectmsg_head_error), Toast.LENGTH_SHORT).show();
        } else {
            // Decoding here on the main thread is brief because the file is already cut to
            // 200x200.
            avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /** Uploads the avatar (C_WEARER_AVATAR) for the saved wearer; the server names it by its MD5. */
    void submitWearerId(String wearerId) {
        try {
            File file = new File(pendingWearerId);
            // The whole file is read into memory in one array sized from its length.
            byte[] image = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(image);
            }
            // %032x keeps leading zeros, so the digest is always 32 hex digits; a first byte of
            // 0x0a gives "0a...".
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
            SocketManager.addWearerAvatarUploadPkg(wearerId, md5, System.currentTimeMillis(), image);
        } catch (Exception e) {
            // The profile is saved; only the picture is lost.
            dismissLoading();
            Toast.makeText(this, getString(R.string.objectmsg_head_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** Keeps the uploaded avatar as the wearer's head image, where WearerAvatarGetRes puts a downloaded one. */
    void saveAvatar(String wearerId) {
        // The same upload file is decoded again and stored under the wearer id, the key fillForm
        // reads mHeadImgMap by.
        Bitmap avatar = BitmapFactory.decodeFile(pendingWearerId);
        BitmapUtils.saveBitmapToFile(avatar, new File(Utils.HEAD_PATH, wearerId + ".jpg"));
        LoveSdk.mHeadImgMap.put(wearerId, avatar);
    }

    /**
     * Ends a successful save. In edit mode it first asks for the wearer list again.
     */
    void finishWithResult() {
        if (editMode) {
            // The list on the other screens still holds the old profile.
            SocketManager.addWearerQueryPkg();
        }
        Toast.makeText(this, getString(editMode ? R.string.update_childsuccess : R.string.add_childsuccess), Toast.LENGTH_SHORT).show();
        // Only this path returns RESULT_OK; leaving by the back button gives the caller a
        // cancelled result.
        setResult(RESULT_OK);
        finish();
    }

    private void showLoading(String message) {
        progressDialog = new CustomProgressDialog(this).setImage(R.drawable.refresh_normal).setMessage(message);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was shown or it is already closed. It closes the dialog shown
     * last.
     */
    void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and the timer are stopped so that neither a late reply nor a tick touches
        // this screen's views after it is gone.
        unregisterReceiver(receiver);
        codeTimer.cancel();
        dismissLoading();
        AppUtils.activityS.remove(this);
    }
}
