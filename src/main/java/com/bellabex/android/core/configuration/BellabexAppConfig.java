/*
 * Read-only view of app-level settings; BellabexAppConfigImpl fills it from parsed properties and
 * prefixes the link getters with the build connection protocol.
 */
package com.bellabex.android.core.configuration;

import com.bellabex.android.core.configuration.enums.AudioListeningTool;
import com.bellabex.android.core.configuration.enums.LocaleRetrievalMode;

public interface BellabexAppConfig {
    AudioListeningTool getAudioListeningTool();
    String getCreditsUrl();
    String getDefaultLocale();
    String getFaqUrl();
    String getFeedbackEmail();
    LocaleRetrievalMode getLocaleRetrievalMode();
    String getPrivacyPolicyUrl();
    String getTermsAndConditionsUrl();
    String getUlabUrl();
    /**
     * Boxed Boolean, returned as parsed.
     */
    Boolean isIpBasedLookupEnabled();
}
