package com.teldalia.kt.res.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.teldalia.kt.res.CustomProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a file (the watch's Bluetooth firmware) into a folder on a worker thread and reports
 * the end on the main thread, optionally behind a busy dialog.
 */
public class DownloadFileUtil {

    public interface OnDownloadCompleteListener {
        /** status is 0 when the file was written, -1 when it was not. */
        void onDownloadComplete(int status);
    }

    private final Context context;
    private final OnDownloadCompleteListener listener;
    private final boolean showProgress;

    public DownloadFileUtil(Context context, OnDownloadCompleteListener listener, boolean showProgress) {
        this.context = context;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    /** Writes url to dir/fileName, creating the folder and replacing an older copy. */
    public void download(final String url, final String dir, final String fileName) {
        final CustomProgressDialog dialog = showProgress ? new CustomProgressDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final int status = fetch(url, new File(dir, fileName));
            handler.post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onDownloadComplete(status);
            });
        }).start();
    }

    private static int fetch(String url, File file) {
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return 0;
        } catch (IOException e) {
            file.delete();
            return -1;
        }
    }
}
