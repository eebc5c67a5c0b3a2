/*
 * Copies the three Vuforia cloud recognition keys from the merged properties at construction and
 * returns them unchanged, with no validation or protocol prefixing.
 */
package com.bellabex.android.core.configuration.parser;

import com.bellabex.android.core.configuration.BellabexVuforiaConfig;

/* package */
class BellabexVuforiaConfigImpl implements BellabexVuforiaConfig {
    private final String cloudRecoAccessKey;
    private final String cloudRecoSecretKey;
    private final String cloudRecoAppLicenceKey;

    public BellabexVuforiaConfigImpl(PropertiesMap initialProperties) {
        // Vuforia
        this.cloudRecoAccessKey = initialProperties.getString("Vuforia.CloudReco.AccessKey");
        this.cloudRecoSecretKey = initialProperties.getString("Vuforia.CloudReco.SecretKey");
        // The property name spells License while the field and getter use Licence; a config file
        // must use the property spelling.
        this.cloudRecoAppLicenceKey = initialProperties.getString("Vuforia.CloudReco.AppLicenseKey");
    }

    @Override
    public String getCloudRecoAccessKey() {
        return cloudRecoAccessKey;
    }

    @Override
    public String getCloudRecoAppLicenceKey() {
        return cloudRecoAppLicenceKey;
    }

    @Override
    public String getCloudRecoSecretKey() {
        return cloudRecoSecretKey;
    }

}
