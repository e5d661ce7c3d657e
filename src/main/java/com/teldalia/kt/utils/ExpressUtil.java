package com.teldalia.kt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The chat faces. The server sends them as a zip (EmotionGetRes saves it in Utils.ZIP_PATH) that
 * holds the phone's pictures under "mobile/" (png) and the watch's under "tracker/" (gif); a chat
 * face is stored as the path of its "mobile" picture.
 */
public class ExpressUtil {

    private static final File FACE_DIR = new File(Utils.ZIP_PATH, "faces");

    /** Unpacks the face packages received so far, then deletes them. */
    public ExpressUtil(Context context) {
        File[] zips = new File(Utils.ZIP_PATH).listFiles();
        if (zips == null) {
            return;
        }
        for (File zip : zips) {
            if (zip.getName().endsWith(".zip") && unzip(zip)) {
                zip.delete();
            }
        }
    }

    private static boolean unzip(File zip) {
        try {
            ZipFile zipFile = new ZipFile(zip);
            try {
                for (ZipEntry entry : Collections.list(zipFile.entries())) {
                    File out = new File(FACE_DIR, entry.getName());
                    // entries must stay inside FACE_DIR
                    if (entry.isDirectory() || !out.getCanonicalPath().startsWith(FACE_DIR.getCanonicalPath())) {
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    InputStream in = zipFile.getInputStream(entry);
                    OutputStream os = new FileOutputStream(out);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                    os.close();
                    in.close();
                }
            } finally {
                zipFile.close();
            }
            return true;
        } catch (IOException e) {
            Log.e("ExpressUtil", "unzip " + e);
            return false;
        }
    }

    /** The picture of a face, null when it is not there. */
    public static Bitmap getFaceImage(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Paths of all phone-side face pictures, in name order. */
    public ArrayList<String> getFaceNames() {
        ArrayList<String> names = new ArrayList<String>();
        collect(FACE_DIR, names);
        return names;
    }

    private static void collect(File dir, ArrayList<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, names);
            } else if (file.getName().endsWith(".png") && file.getParentFile().getName().equals("mobile")) {
                names.add(file.getAbsolutePath());
            }
        }
    }
}
