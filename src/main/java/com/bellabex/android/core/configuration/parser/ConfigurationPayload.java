package com.bellabex.android.core.configuration.parser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bellabex.android.core.utils.AssetReader;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class takes country and language inputs in order to find the various config files related to the targets and
 * will return the configuration file as a string list from {@link #read(Context)}.
 *
 * The language is only used when a country is supplied.
 *
 * NOTES:
 *
 * <ul>
 *     <li>Note 1: A missing country will result in only the base "config.txt" file being returned.</li>
 *     <li>Note 2: A base config file is required! An error is raised if that one is missing!</li>
 * </ul>
 *
 */
public final class ConfigurationPayload {

    private static final String DEFAULT_LANGUAGE = "GN";
    private static final String DEFAULT_COUNTRY = "GN";
    private static final String BASE_PATH = "appconfig";

    private static final String BASE_CONFIG = "config.txt";
    /**
     * For country "FR" and language "EN", these formats give "FR_config.txt", "EN_FR_config.txt"
     * and the folder "EN_FR".
     */
    private static final String COUNTRY_CONFIG_FORMATTER = "%s_config.txt";
    private static final String LANGUAGE_COUNTRY_CONFIG_FORMATTER = "%s_%s_config.txt";
    private static final String LANGUAGE_COUNTRY_FOLDER_FORMATTER = "%s_%s";

    private final String country;
    private final String language;

    /**
     * This must match the key read by BellabexInternalConfigImpl.
     */
    protected static final String INTERNAL_LOCALE = "internal.application.configlocale";

    /**
     * Construct a payload for configuration reading.
     * @param country
     * @param language
     */
    private ConfigurationPayload(@Nullable String country, @Nullable String language) {
        // The constructor is private, so instances come only from the getPayload factories. Either
        // value may be null.
        SdkLog.d("APPCONFIG: *** Received: '" + country + "', '" + language + "'");

        this.country = country;
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Reads and returns the configuration file.
     * @param context - A context to read assets.
     * @return the configuration file as a string list.
     */
    /*package*/ List<String> read(Context context) {
        // The result order is base config, country file, language file, then the internal locale
        // line. Missing optional files are left out.
        List<String> methodResult = new ArrayList<>();
        AssetReader reader = new AssetReader(context);

        SdkLog.d("APPCONFIG: *** Reading config for: '" + country + "', '" + language + "'");

        StringBuilder sb = new StringBuilder();

        // Read base, will throw if not found
        final String base = constructPath(BASE_PATH, BASE_CONFIG);
        final String baseConfig = reader.readAsString(base);

        // An empty base file fails as well, not just a missing one.
        if (TextUtils.isEmpty(baseConfig)) {
            throw new IllegalStateException("No global config was found! " + base);
        }

        addIfNotNull(methodResult, baseConfig);

        // The language is only used inside this branch, so it is ignored when there is no country.
        if (!TextUtils.isEmpty(country)) {
            SdkLog.d("APPCONFIG: Reading country: '" + country + "'");

            // Read country file
            String countryFile = country;
            final String countryConfigFile = String.format(COUNTRY_CONFIG_FORMATTER, country);
            // For example, country "FR" gives "appconfig/FR/FR_config.txt".
            final String countryFile2 = constructPath(BASE_PATH, countryFile, countryConfigFile);

            SdkLog.d("APPCONFIG: Reading country file: '" + countryFile2 + "'");

            if (reader.exists(countryFile2)) {
                final String countryConfig = reader.readAsString(countryFile2);
                addIfNotNull(methodResult, countryConfig);
                // The locale names the country only when its file was actually found.
                sb.append(country);
            } else {
                SdkLog.d("APPCONFIG: file does not exist: '" + countryFile2 + "'");
            }

            if (!TextUtils.isEmpty(language)) {
                SdkLog.d("APPCONFIG: Reading language: '" + language + "'");

                // Read language file
                String languageFile = String.format(LANGUAGE_COUNTRY_FOLDER_FORMATTER, language, country);
                String languageFile2 = String.format(LANGUAGE_COUNTRY_CONFIG_FORMATTER, language, country);
                // For example, "EN" and "FR" give "appconfig/FR/EN_FR/EN_FR_config.txt", inside
                // the country folder.
                String languageFile3 = constructPath(BASE_PATH, countryFile, languageFile, languageFile2);

                SdkLog.d("APPCONFIG: Reading language file: '" + languageFile3 + "'");

                if (reader.exists(languageFile3)) {
                    // Prefixes "EN_" to whatever sb holds. The result is "EN_FR" if the country
                    // file was found, and just "EN_" if not.
                    sb.insert(0, "_");
                    sb.insert(0, language);
                    final String languageConfig = reader.readAsString(languageFile3);
                    addIfNotNull(methodResult, languageConfig);
                } else {
                    SdkLog.d("APPCONFIG: file does not exist: '" + languageFile3 + "'");
                }
            }
        }

        // If only the base file was found, sb is empty and the line reads
        // "internal.application.configlocale=GN_GN".
        final String locale = INTERNAL_LOCALE + "=" + sanitiseLocale(sb.toString());

        SdkLog.d("APPCONFIG: Internal Locale is: " + locale);

        methodResult.add(locale);

        return methodResult;
    }

    private static <T> void addIfNotNull(Collection<T> collection, T object) {
        if (object != null) {
            collection.add(object);
        }
    }

    /**
     * Joins the parts with File.separator, which is "/" on Android, with none before the first
     * part or after the last.
     */
    private static String constructPath(@NonNull String... pathsToConstruct) {
        StringBuilder sb = new StringBuilder();
        boolean firstRun = true;

        for (String string : pathsToConstruct) {
            if (!firstRun) {
                sb.append(File.separator);
            }
            sb.append(string);

            firstRun = false;
        }

        return sb.toString();
    }

    @NonNull
    public static ConfigurationPayload getPayload() {
        return new ConfigurationPayload(null, null);
    }

    @NonNull
    public static ConfigurationPayload getPayload(@Nullable String country) {
        return new ConfigurationPayload(country, null);
    }

    @NonNull
    public static ConfigurationPayload getPayload(@Nullable String country, @Nullable String language) {
        return new ConfigurationPayload(country, language);
    }

    /**
     * An empty value means neither a country file nor a language file was found.
     */
    private static String sanitiseLocale(String localeStringIn) {

        return TextUtils.isEmpty(localeStringIn) ? "GN_GN" : localeStringIn;
    }
}
