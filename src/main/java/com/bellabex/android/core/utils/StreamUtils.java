package com.bellabex.android.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for streams.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes the stream, ignoring null and any failure to close.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SdkLog.w("Failed to close " + closeable, e);
            }
        }
    }

    /**
     * Reads the whole stream in the given charset and closes it; null when it can't be read.
     */
    public static String convertStreamToString(InputStream inputStream, String charsetName) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(charsetName);
        } catch (IOException e) {
            SdkLog.w("Failed to read stream", e);
            return null;
        } finally {
            close(inputStream);
        }
    }
}
