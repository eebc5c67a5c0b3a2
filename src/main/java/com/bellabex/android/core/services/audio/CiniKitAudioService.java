package com.bellabex.android.core.services.audio;

import com.bellabex.android.core.services.containers.CiniKitService;

import java.io.File;
import java.util.List;

/**
 * Obtained through BellabexSdk.getService(Service.AUDIO), which may return null.
 */
public interface CiniKitAudioService extends CiniKitService {

    void destroyAudioService();

    boolean isAudioServiceRunning();

    /**
     * Loads fingerprint files for audio recognition.
     */
    boolean loadFingerprints(final File... files);

    /**
     * The shown implementation returns an empty list, not null, when it has no database.
     */
    List<File> getFingerprintFiles();

    void startAudioService();

    void stopAudioService();

    void loadNortaren();

    boolean registerLicense();

    boolean deRegisterLicense();

}
