/*
 * Implements the audio service by forwarding recording and license calls to a NortarenController
 * and keeping fingerprint files in a FingerPrintDatabaseManagerImpl. If the constructor's license
 * registration fails, the database stays null and the fingerprint methods degrade:
 * getFingerprintFiles returns an empty list, and loadFingerprints reports false for any non-empty
 * call. loadNortaren works separately, through the data provider.
 */
package com.bellabex.android.core.services.audio;

import android.content.Context;

import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.audio.internal.controller.AudioController;
import com.bellabex.android.core.services.audio.internal.controller.NortarenController;
import com.bellabex.android.core.services.audio.internal.data.FingerPrintDatabaseManager;
import com.bellabex.android.core.services.audio.internal.data.FingerPrintDatabaseManagerImpl;
import com.bellabex.android.core.services.containers.CiniKitStatelessService;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Recording is delegated to a NortarenController. Fingerprints are held in a database that exists
 * only after license registration.
 */
public class CiniKitAudioServiceImpl extends CiniKitStatelessService implements CiniKitAudioService {

    /**
     * Created in the constructor and used by every recording and license method.
     */
    private final AudioController mAudioController;
    //The audio fp database
    private FingerPrintDatabaseManager mFingerprintDatabase;

    public CiniKitAudioServiceImpl(final Context context, final CiniKitDataProvider dataProvider) {
        super(context, dataProvider);
        mAudioController = new NortarenController(context, dataProvider);
        // Relies on mAudioController being assigned on the line above. A later registerLicense
        // call does not create the database, so an unlicensed instance stays without one.
        if (registerLicense()) {
            mFingerprintDatabase = new FingerPrintDatabaseManagerImpl();
        }
    }

    @Override
    public boolean deRegisterLicense() {
        return mAudioController.deRegisterLicense();
    }

    @Override
    public void destroyAudioService() {
        mAudioController.destroyService();
    }

    @Override
    public List<File> getFingerprintFiles() {
        // Callers always get a non-null list; with no database it is a fresh empty ArrayList.
        return mFingerprintDatabase == null ? new ArrayList<File>() : mFingerprintDatabase.getLoadedFiles();
    }

    @Override
    public boolean isAudioServiceRunning() {
        return mAudioController.isRecording();
    }

    @Override
    public boolean loadFingerprints(final File... files) {
        // Starts true, so a call with no files returns true.
        boolean didOperationSucceed = true;

        for (final File file : files) {
            SdkLog.d("AudioController: Adding file to Audio Controller " + file);
            // A failed file clears the flag but the loop goes on. With three files and the second
            // rejected, all three are tried and false is returned.
            if (!(mFingerprintDatabase != null && mFingerprintDatabase.addSingleFingerPrint(file))) {
                SdkLog.w("Error in the operation");
                didOperationSucceed = false;
            }
        }
        return didOperationSucceed;
    }

    @Override
    public boolean registerLicense() {
        return mAudioController.registerLicense();
    }

    @Override
    public void startAudioService() {
        // Guards against a second start, which only logs. stopAudioService has no such guard and
        // always calls stopRecording.
        if (!mAudioController.isRecording()) {
            mAudioController.startRecording();
        } else {
            SdkLog.w("You tried to start the service twice");
        }
    }

    @Override
    public void stopAudioService() {
        mAudioController.stopRecording();
    }

    @Override
    public void loadNortaren() {
        // The result is only logged. Nothing is stored and no caller is told. onSuccess expects
        // getNortarenMetaData() to be non-null.
        getDataProvider().loadNortarenSync(CiniKitStrategyManagerImpl.getDefault(), new CiniKitObjectCallback<NortarenSync>() {
            @Override
            public void onFailure(BellabexError error) {
                SdkLog.d("CiniKitAudioServiceImpl.loadNortaren: " + error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<NortarenSync> deliverable) {
                SdkLog.d("CiniKitAudioServiceImpl.loadNortaren: " + deliverable.getContent().getNortarenMetaData().size());
            }
        });
    }
}
