/*
 * Builds the app settings once from the merged properties. Link values get the build protocol's
 * scheme prepended through ConfigUtils.combine, and the locale mode and audio tool strings are
 * parsed into enums. Unknown enum values abort construction with IllegalStateException. Everything
 * except the default locale is fixed at construction; getDefaultLocale asks LocaleUtils on every
 * call, using the stored Context.
 */
package com.bellabex.android.core.configuration.parser;

import android.content.Context;

import com.bellabex.android.core.configuration.BellabexAppConfig;
import com.bellabex.android.core.configuration.enums.AudioListeningTool;
import com.bellabex.android.core.configuration.enums.ConnectionProtocol;
import com.bellabex.android.core.configuration.enums.LocaleRetrievalMode;
import com.bellabex.android.core.utils.LocaleUtils;

/* Package */ class BellabexAppConfigImpl implements BellabexAppConfig {
    // App
    final String creditsUrl;
    final String faqUrl;
    final String privacyPolicyUrl;
    final String termsAndConditionsUrl;
    final String ulabUrl;
    final String feedbackEmail;
    final Boolean ipBasedLookupEnabled;
    final LocaleRetrievalMode localeRetrievalMode;
    final AudioListeningTool audioListeningTool;

    /**
     * Used only by getDefaultLocale, which resolves the locale at call time instead of caching it.
     */
    private final Context context;

    public BellabexAppConfigImpl(Context context, PropertiesMap initialProperties, ConnectionProtocol protocol) {
        this.context = context;

        // App
        final String audioListeningToolString = initialProperties.getString("App.AudioListeningTool");
        final String localeRetrievalModeString = initialProperties.getString("App.LocaleRetrievalMode");

        this.creditsUrl = ConfigUtils.combine(protocol, initialProperties.getString("App.CreditsURL"));
        this.faqUrl = ConfigUtils.combine(protocol, initialProperties.getString("App.FAQURL"));
        this.privacyPolicyUrl = ConfigUtils.combine(protocol, initialProperties.getString("App.PPURL"));
        this.termsAndConditionsUrl = ConfigUtils.combine(protocol, initialProperties.getString("App.TAndCURL"));
        this.ulabUrl = ConfigUtils.combine(protocol, initialProperties.getString("App.UlabURL"));
        // Stored as read, with no protocol prefix.
        this.feedbackEmail = initialProperties.getString("App.FeedbackUrl");
        this.ipBasedLookupEnabled = initialProperties.getBoolean("App.IPBasedLookUpEnabled");
        this.localeRetrievalMode = LocaleRetrievalMode.fromString(localeRetrievalModeString);
        this.audioListeningTool = AudioListeningTool.fromString(audioListeningToolString);

        // Sanity
        if (LocaleRetrievalMode.UNKNOWN == localeRetrievalMode) {
            throw new IllegalStateException("Unknown LocaleRetrievalMode: " + localeRetrievalModeString);
        }

        if (AudioListeningTool.UNKNOWN == audioListeningTool) {
            throw new IllegalStateException("Unknown AudioListeningTool: " + audioListeningToolString);
        }
    }

    @Override
    public AudioListeningTool getAudioListeningTool() {
        return audioListeningTool;
    }

    @Override
    public String getCreditsUrl() {
        return creditsUrl;
    }

    @Override
    public String getDefaultLocale() {
        // Not taken from the properties: it is recomputed from the Context on each call through
        // toString() of the LocaleUtils result.
        return LocaleUtils.getApplicationLocale(context).toString();
    }

    @Override
    public String getFaqUrl() {
        return faqUrl;
    }

    @Override
    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    @Override
    public LocaleRetrievalMode getLocaleRetrievalMode() {
        return localeRetrievalMode;
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    @Override
    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    @Override
    public String getUlabUrl() {
        return ulabUrl;
    }

    @Override
    public Boolean isIpBasedLookupEnabled() {
        return ipBasedLookupEnabled;
    }
}
