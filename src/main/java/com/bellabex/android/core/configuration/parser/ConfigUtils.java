/*
 * Prepends the URL scheme chosen by the connection protocol to a value stored without one.
 */
package com.bellabex.android.core.configuration.parser;

import com.bellabex.android.core.configuration.enums.ConnectionProtocol;

final class ConfigUtils {
    private ConfigUtils() {
    }

    public static String combine(ConnectionProtocol protocol, String urlLacking) {
        final String url;

        switch (protocol) {
            case HTTP:
                url = "http://" + urlLacking;
                break;

            case HTTPS:
                url = "https://" + urlLacking;
                break;

            // UNKNOWN lands here and throws; a null protocol throws NullPointerException at the
            // switch instead.
            default:
                throw new IllegalStateException("Unknown protocol: " + protocol);
        }

        return url;
    }
}
