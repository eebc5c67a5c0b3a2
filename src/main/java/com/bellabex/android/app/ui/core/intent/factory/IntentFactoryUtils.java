/*
 * Turns a string into a Uri, returning null for null or empty input.
 */
package com.bellabex.android.app.ui.core.intent.factory;

import android.net.Uri;
import android.text.TextUtils;

public final class IntentFactoryUtils  {
    private IntentFactoryUtils() {
    }

    public static Uri parseUri(final String str) {
        return TextUtils.isEmpty(str) ? null : Uri.parse(str);
    }
}
