package com.bellabex.android.core.configuration;

/**
 * This value comes from the SDK rather than the host config files. ConfigurationPayload appends
 * the loaded locale as a property line.
 */
public interface BellabexInternalConfig {
    /**
     * Returns the host app default locale which is loaded successfully as config files.
     *
     * Normally this can be a lower locale than the phone's actual locale if the config files are not matched to it.
     *
     * Defaults to the Global locale: "GN_GN"
     *
     * @return The default locale string under the format ISO 3166 alpha-2 standard for Country and Language ISO 639 standard for Language, separated by an underscore
     * (e.g.:  FR_FR, FR_CA, EN_GB, EN_US, etc.).
     */
    String getLoadedLocale();
}
