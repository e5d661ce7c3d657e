package com.teldalia.kt.res.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears cached files: the app's internal cache and a folder of its own (the voice recordings).
 */
public class DataCleanManager {

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanCustomCache(String path) {
        deleteContents(new File(path));
    }

    // The folder itself stays; everything in it goes.
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // A missing path or a plain file gives null, and nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folders are emptied first, because File.delete fails on a folder that is not
                // empty.
                deleteContents(file);
            }
            // The result is ignored, so an undeletable file stays without notice.
            file.delete();
        }
    }
}
