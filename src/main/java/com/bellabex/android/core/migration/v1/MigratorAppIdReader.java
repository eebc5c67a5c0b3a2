/*
 * Searches a fixed list of candidate files for an application ID written by the previous version
 * and returns the first valid one. Paths are tried in order and each regular file goes to parse,
 * which reads it as UTF-8. parse takes the second space-separated token, trims it and accepts it
 * only at exactly 32 characters; a read or format error is logged and counts as no ID.
 */
package com.bellabex.android.core.migration.v1;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class MigratorAppIdReader {

    private final static String TAG = "UNITY_ID_MIGRATOR:";

    private final static String UNITY_ID_FILE = "/PlayerController.application_id";
    private final static String UNITY_ID_SD_FILE_PATH = "/Android/data/com.yummimedia/files";
    private final static String UNITY_ID_FILE_INTERNAL_1 = "/CTDataStorage" + UNITY_ID_FILE;
    private final static String UNITY_ID_FILE_INTERNAL_2 = UNITY_ID_FILE;
    private final static String UNITY_ID_FILE_EXTERNAL_1 = UNITY_ID_SD_FILE_PATH + "/CTDataStorage" + UNITY_ID_FILE;
    private final static String UNITY_ID_FILE_EXTERNAL_2 = UNITY_ID_SD_FILE_PATH + UNITY_ID_FILE;

    /**
     * Candidate paths in search order: two under the internal files directory, then two under
     * external storage. Earlier entries win because the search stops at the first file that yields
     * an ID.
     */
    private final List<String> mPaths;

    public MigratorAppIdReader(Context context) {
        mPaths = new ArrayList<>();
        mPaths.add(context.getFilesDir() + UNITY_ID_FILE_INTERNAL_1);
        mPaths.add(context.getFilesDir() + UNITY_ID_FILE_INTERNAL_2);
        mPaths.add(Environment.getExternalStorageDirectory() + UNITY_ID_FILE_EXTERNAL_1);
        mPaths.add(Environment.getExternalStorageDirectory() + UNITY_ID_FILE_EXTERNAL_2);
    }

    /**
     * Returns the first valid ID in path order, or null when no path holds a regular file with a
     * valid ID. It never returns an empty string, since only non-empty parse results are kept, and
     * a directory at a candidate path is logged and skipped.
     */
    public String getNativeApplicationId() {
        String extractedUUID = null;
        SdkLog.d(TAG + "Will look into: " + mPaths);
        for (String path : mPaths) {
            SdkLog.d(TAG + "Looking at: " + path);
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    SdkLog.w(TAG + "File '" + file + "' exists but its a directory?");
                } else {
                    String result = parse(file);
                    if (!TextUtils.isEmpty(result)) {
                        extractedUUID = result;
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(extractedUUID)) {
            SdkLog.d(TAG + "No ID found!");
        } else {
            SdkLog.d(TAG + "ID='" + extractedUUID + "'");
        }

        return extractedUUID;
    }

    private static String parse(File file) {
        String uuid = null;
        try {
            SdkLog.d(TAG + "Reading " + file.getAbsolutePath());

            String idFileContents = FileUtils.readFileToString(file, "UTF-8");

            if (!TextUtils.isEmpty(idFileContents)) {
                // The ID is the second space-separated token and must be 32 characters long
                String id = idFileContents.split(" ")[1];
                // Trimming strips a trailing newline when the ID is the last token, so the length
                // check sees exactly 32. A file with no space gives split a single element, so
                // index 1 throws; the catch below logs it and the result stays null.
                id = sanitize(id);
                if (id == null || id.length() != 32) {
                    SdkLog.d(TAG + "Invalid Id: " + id);
                } else {
                    uuid = id;
                }
            } else {
                SdkLog.d(TAG + "Is Empty: " + file.getAbsolutePath());
            }

        } catch (Exception e) {
            SdkLog.w(TAG + "Error reading ID file: " + e.getMessage(), e);
        }
        return uuid;
    }

    private static String sanitize(String id) {
        return id == null ? null : id.trim();
    }
}
