/*
 * Exposes the three Vuforia cloud recognition keys read from properties.
 */
package com.bellabex.android.core.configuration;

public interface BellabexVuforiaConfig {
    String getCloudRecoAccessKey();
    String getCloudRecoAppLicenceKey();
    String getCloudRecoSecretKey();
}
