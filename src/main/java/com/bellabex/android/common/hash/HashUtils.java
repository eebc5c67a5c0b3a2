package com.bellabex.android.common.hash;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers. Digests are returned as lower-case hex strings.
 */
public final class HashUtils {

    private static final String SHA1 = "SHA-1";
    private static final String UTF8 = "UTF-8";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }

    /**
     * SHA-1 of the UTF-8 bytes of the text, as 40 lower-case hex digits. A null text hashes as the
     * empty string, so the result is never null.
     */
    public static String sha1(String text) {
        try {
            final MessageDigest digest = MessageDigest.getInstance(SHA1);
            final byte[] bytes = (text == null ? "" : text).getBytes(UTF8);
            return toHex(digest.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must provide UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two hex digits per byte, high nibble first. For example, bytes 0x0A 0xFF give "0aff".
     */
    public static String toHex(byte[] bytes) {
        final char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            final int value = bytes[i] & 0xFF;
            chars[i * 2] = HEX[value >>> 4];
            chars[i * 2 + 1] = HEX[value & 0x0F];
        }
        return new String(chars);
    }
}
