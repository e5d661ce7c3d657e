/*
 * Lets the user draw a handwritten signature over an optional background picture and returns it to
 * the caller as PNG bytes. The caller may pass the background as a picBytes extra, which initViews
 * decodes and hands to SignatureBoardView. Saving requires a drawn board. It then compresses the
 * drawing and finishes with RESULT_FIRST_USER, with the bytes in the same picBytes extra. The left
 * title id and the back key finish without setting a result.
 */
package com.teldalia.kt.loc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.res.AppUtils;
import com.teldalia.kt.res.widget.SignatureBoardView;

import java.io.ByteArrayOutputStream;

/**
 * 手写签名界面
 */
public class SignatureActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private SignatureBoardView signatureBoard;//手写签名view
    private TextView saveButton;//保存
    private TextView cancelButton;//取消
    /**
     * When true, the result carries an empty array instead of the drawing.
     */
    private boolean omitPicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        initViews();
        bindListeners();
        AppUtils.activityS.add(this);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initViews() {
        setTitle(getString(R.string.insure_signature_title));
        u.setVisibility(View.VISIBLE);
        u.setOnClickListener(this);
        byte[] picBytes = getIntent().getByteArrayExtra("picBytes");
        Bitmap bitmap = null;
        // A missing or empty extra leaves the background null.
        if (picBytes != null && picBytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
        }
        saveButton = (TextView) findViewById(R.id.btn_signature_save);
        cancelButton = (TextView) findViewById(R.id.btn_signature_cancel);
        signatureBoard = (SignatureBoardView) findViewById(R.id.signature_draw);
        signatureBoard.setBackgroundBitmap(bitmap);
        signatureBoard.setTextView(getString(R.string.insurance_signaturehint));
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The left title button id closes, save returns the drawing, and cancel only clears the
        // board.
        if (v.getId() == R.id.ivTitleBtnLeftButton) {
            closePage();// 关闭当前activity.
        } else if (v.getId() == R.id.btn_signature_save) {
            // An untouched board shows a hint toast and keeps the page open.
            if (!signatureBoard.isClean) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output.
                signatureBoard.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] picBytes = baos.toByteArray();
                if (omitPicture) {
                    picBytes = new byte[0];
                }
                Intent intent = new Intent();
                intent.putExtra("picBytes", picBytes);
                // Success is marked with RESULT_FIRST_USER, not RESULT_OK, so the caller must
                // check for that code.
                setResult(RESULT_FIRST_USER, intent);
                finish();
            } else {
                Toast.makeText(SignatureActivity.this, getString(R.string.insure_signature_hint), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btn_signature_cancel) {
            // Cancel clears the drawing and stays on the page; leaving goes through the title bar
            // or the back key.
            signatureBoard.clean();
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes without setResult, so the caller receives the default canceled result.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.activityS.remove(SignatureActivity.this);
    }
}
