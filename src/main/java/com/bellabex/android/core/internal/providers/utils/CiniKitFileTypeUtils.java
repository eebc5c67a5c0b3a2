/*
 * Recognises a file's format by comparing its first bytes against a known signature, and SEVEN_ZIP
 * is the only supported type. isFileOfType picks the signature for the requested type, and
 * validateHeaderSignature reads the header and compares it.
 */
package com.bellabex.android.core.internal.providers.utils;

import com.bellabex.android.core.utils.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class CiniKitFileTypeUtils {

    private static final byte[] SEVEN_ZIP_MAGIC_NUMBER = new byte[]{
            (byte) 0x37,
            (byte) 0x7A,
            (byte) 0xBC,
            (byte) 0xAF,
            (byte) 0x27,
            (byte) 0x1C
    };

    public static enum Type {
        SEVEN_ZIP
    }

    private CiniKitFileTypeUtils() {
    }

    public static boolean isFileOfType(File file, Type type) {
        // Any other type throws IllegalStateException. With a single enum constant, this guard
        // only fires for null.
        if (type != Type.SEVEN_ZIP) {
            throw new IllegalStateException("Cannot check for file type " + type);
        }
        return validateHeaderSignature(file, SEVEN_ZIP_MAGIC_NUMBER);
    }

    private static boolean validateHeaderSignature(File file, byte[] magicNumber) {
        boolean correctSignature = false;
        // A missing file or a directory returns false without anything being opened.
        if (file.exists() && (!file.isDirectory())) {
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(file.getAbsolutePath(), "r");
                byte[] processedBytes = new byte[magicNumber.length];
                // Reads exactly as many bytes as the signature holds. A shorter file makes
                // readFully throw an EOFException, which is caught and leaves the result false.
                randomAccessFile.readFully(processedBytes);
                correctSignature = Arrays.equals(processedBytes, magicNumber);
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                StreamUtils.close(randomAccessFile);
            }
        }
        return correctSignature;
    }

}
