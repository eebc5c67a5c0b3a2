package com.bellabex.android.core;

import android.content.Context;

import com.bellabex.android.core.utils.SdkConstants;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Gives this installation of the app a random id that stays the same across starts. It is kept in
 * a file of the app's private files folder, so it lasts until the app's data is cleared or the app
 * is removed.
 */
final class CiniKitInstaller {

    private static final String INSTALLATION_FILE = "BELLABEX_INSTALLATION";

    private CiniKitInstaller() {
    }

    /**
     * Returns the stored id, creating and storing a new random UUID on the first call of an
     * installation. If the file can't be written, the new id still serves this process.
     */
    static synchronized String generateInstallationId(final Context context) {
        final File installation = new File(context.getFilesDir(), INSTALLATION_FILE);
        String id = readInstallationFile(installation);
        if (id == null) {
            id = UUID.randomUUID().toString();
            writeInstallationFile(installation, id);
            SdkLog.d("New installation id created: " + id);
        }
        return id;
    }

    /**
     * Null when the file is missing, unreadable or holds only whitespace.
     */
    private static String readInstallationFile(final File installation) {
        if (!installation.isFile()) {
            return null;
        }
        try {
            final String content = StreamUtils.convertStreamToString(new FileInputStream(installation),
                    SdkConstants.ENCODING_UTF8);
            if (content == null || content.trim().isEmpty()) {
                return null;
            }
            return content.trim();
        } catch (IOException e) {
            SdkLog.w("Failed to read installation id", e);
            return null;
        }
    }

    private static void writeInstallationFile(final File installation, final String id) {
        FileOutputStream out = null;
        try {
            final File parent = installation.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                SdkLog.w("Failed to create folder for installation id: " + parent);
            }
            out = new FileOutputStream(installation);
            out.write(id.getBytes(SdkConstants.ENCODING_UTF8));
        } catch (IOException e) {
            SdkLog.w("Failed to store installation id", e);
        } finally {
            StreamUtils.close(out);
        }
    }
}
