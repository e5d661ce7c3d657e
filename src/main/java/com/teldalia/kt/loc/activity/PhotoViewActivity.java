/*
 * Shows a chat picture full screen in a zoomable PhotoView and offers to delete it. loadPhoto
 * takes the serialized ChatBean from the "chatbean" extra and decodes its file; without that extra
 * it shows a failure toast and closes. Delete opens a confirmation dialog whose listener receives
 * this activity.
 */
package com.teldalia.kt.loc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.common.CustomTitleBarActivity;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.res.utils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览
 */
public class PhotoViewActivity extends CustomTitleBarActivity {

    /**
     * Kept after loadPhoto so that the delete flow can refer to the picture being shown.
     */
    ChatBean chatBean;
    private PhotoView photoView;
    private ImageView deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initViews();
        loadPhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PV");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PV");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        setTitle(R.string.text_photoview_title);
        photoView = (PhotoView) findViewById(R.id.photoview);
        deleteButton = (ImageView) findViewById(R.id.btn_del_photo);
        // Both buttons route to this activity's onClick override.
        titleLeftButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    private void loadPhoto() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("chatbean")) {
            chatBean = (ChatBean) bundle.getSerializable("chatbean");
            // The file path comes from the bean's getPicFile with its own IMEI, and photoView's
            // current width and height are passed as the decode size.
            Bitmap picture = BitmapUtils.getBitmapFromFile(chatBean.getPicFile(chatBean.getImei()), photoView.getWidth(), photoView.getHeight());
            photoView.setImageBitmap(picture);
        } else {
            // Without a chatbean extra there is nothing to display, so the screen reports failure
            // and closes.
            Toast.makeText(this, getString(R.string.operation_faild), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivTitleBtnLeftButton) {
            finish();
        } else if (id == R.id.btn_del_photo) {
            showDeleteConfirm();
        }
    }

    /**
     * Only asks for confirmation here; PhotoDeleteConfirmListener acts on the user's answer.
     */
    private void showDeleteConfirm() {
        new ConfirmDialog(this).setup(getString(R.string.text_photo_del_hint), getString(R.string.dialog_title),
                new PhotoDeleteConfirmListener(this)).show();
    }
}
