package com.bellabex.android.common.validators;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Passes an absolute web address: an http or https scheme and a host, such as
 * "https://example.com/page". Relative paths, file paths and other schemes fail. It holds no
 * state, so instances can be shared.
 */
public class UrlValidator implements StringValidator {

    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";

    @Override
    public boolean validate(String parameter) {
        if (TextUtils.isEmpty(parameter)) {
            return false;
        }
        final Uri uri = Uri.parse(parameter);
        final String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        final String lowerScheme = scheme.toLowerCase(Locale.US);
        return (SCHEME_HTTP.equals(lowerScheme) || SCHEME_HTTPS.equals(lowerScheme))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
