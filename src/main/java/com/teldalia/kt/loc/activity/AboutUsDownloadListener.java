package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.ForceDownload;

/**
 * Result of the about screen's update check: a check that could not run (no network) is told with
 * a toast, and a refused forced update closes the screen.
 */
class AboutUsDownloadListener implements ForceDownload.Listener {
    final AboutUsActivity activity;

    AboutUsDownloadListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean succ, Object result) {
        // succ is false only for result 0 (no network); the other results need nothing here.
        if (!succ) {
            Toast.makeText(activity, activity.getString(R.string.err_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
