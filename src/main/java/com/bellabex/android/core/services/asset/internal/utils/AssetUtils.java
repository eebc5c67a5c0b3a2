package com.bellabex.android.core.services.asset.internal.utils;

import android.net.Uri;

import com.bellabex.android.common.hash.HashUtils;
import com.bellabex.android.core.utils.SdkConstants;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Helpers shared by the asset service and the image cache: which URIs are downloaded, the local
 * file name of a downloaded asset, and whether a local copy can be used.
 */
public final class AssetUtils {

    private static final String HASH_ALGORITHM = "SHA-1";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";

    private AssetUtils() {
    }

    /**
     * The file name a downloaded asset is stored under in the asset folder: the SHA-1 of the full
     * URL string as 40 lower-case hex digits. The same URL always gives the same name, and URLs
     * that differ in any character give different names.
     *
     * @throws NoSuchAlgorithmException when the platform has no SHA-1 digest
     */
    public static String calcNameHash(final String url) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        return HashUtils.toHex(digest.digest(url.getBytes(Charset.forName(SdkConstants.ENCODING_UTF8))));
    }

    /**
     * True for an http or https URI, which is fetched from the network; anything else, such as a
     * plain path or a file URI, is already local.
     */
    public static boolean isUrl(final Uri uri) {
        final String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        final String lowerScheme = scheme.toLowerCase(Locale.US);
        return SCHEME_HTTP.equals(lowerScheme) || SCHEME_HTTPS.equals(lowerScheme);
    }

    /**
     * True when the local copy can be served without a download: a non-empty file, or a non-empty
     * folder (an HTML game is stored unpacked into a folder).
     */
    public static boolean isLocalAssetValid(final File localAsset) {
        if (localAsset == null || !localAsset.exists()) {
            return false;
        }
        if (localAsset.isDirectory()) {
            final String[] children = localAsset.list();
            return children != null && children.length > 0;
        }
        return localAsset.length() > 0;
    }
}
