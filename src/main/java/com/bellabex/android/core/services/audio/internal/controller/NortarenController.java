/*
 * Drives audio recognition on a native engine. The constructor loads the native libraries and
 * calls init(), which reads component ids from a bundled JSON asset, stores them and builds a
 * recording controller whose callbacks go to a ControllerEvents bound to this object.
 * registerLicense() reads the licence asset, converts its line endings to CRLF, and registers it
 * together with each stored component id, so init must already have run. startRecording and
 * stopRecording delegate to the recording controller, and destroyService destroys that controller
 * and deregisters the licence.
 */
package com.bellabex.android.core.services.audio.internal.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.containers.CiniKitStatelessService;
import com.bellabex.android.core.utils.AssetReader;
import com.bellabex.android.core.utils.SdkLog;
import com.nortaren.ears.common.ComponentIds;
import com.nortaren.ears.common.License;
import com.nortaren.ears.common.LicenseException;
import com.nortaren.framework.lars.RecordingIdentificationController;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class NortarenController extends CiniKitStatelessService implements AudioController {

    private static final String LICENCE_BASE = "nortaren_lic/";

    private static final String LICENCE_FILE_LOCATION = LICENCE_BASE + "nortaren.lic";

    private static final String INFO_FILE_LOCATION = LICENCE_BASE + "info";

    private static final String LICENCE_KEY_LOCATION = LICENCE_BASE + "nortaren.json";

    // user id passed on licence registration
    private static final String USER_ID = "sampleuser";

    /**
     * Maps each native component id to the licence string given to init; registerLicense iterates
     * it.
     */
    private final SparseArray<String> mRegistrationInfo = new SparseArray<>();

    /**
     * Replaced on every init, and null until the first init completes.
     */
    private RecordingIdentificationController mRecorderIdentificationController;

    public NortarenController(final Context context, final CiniKitDataProvider dataProvider) {

        super(context, dataProvider);

        // A load failure is only logged, so later native calls can throw UnsatisfiedLinkError;
        // initInternal and registerLicense catch it.
        try {
            System.loadLibrary("ears-common-jni");
            System.loadLibrary("ears-local-jni");
            System.loadLibrary("ears-predator-jni");
            System.loadLibrary("ears-xtr-jni");
        } catch (UnsatisfiedLinkError e) {
            SdkLog.e("NortarenPlugin: UnsatisfiedLinkError: " + e.getMessage());
        }

        // An empty key asset makes readIdsFromResources throw IllegalStateException, and that
        // exception leaves the constructor.
        init();
    }

    @Override
    public boolean deRegisterLicense() {
        SdkLog.d("NortarenPlugin: De-registering license");
        boolean result;
        try {
            // Components are released before License.deregister(); a LicenseException at any step
            // skips the remaining calls and returns false.
            License.deregisterComponent(ComponentIds.getExtractorId());
            License.deregisterComponent(ComponentIds.getRefdbId());
            License.deregisterComponent(ComponentIds.getPredatorId());
            License.deregister();
            SdkLog.d("NortarenPlugin: License de-registered");
            result = true;
        } catch (LicenseException e) {
            SdkLog.e("NortarenPlugin: License Exception", e);
            result = false;
        }
        return result;
    }

    @Override
    public void destroyService() {
        SdkLog.d("NortarenPlugin: Destroying Nortaren task");
        // The boolean from deRegisterLicense is ignored here.
        mRecorderIdentificationController.destroy();
        deRegisterLicense();
    }

    @Override
    public void init() {
        NortarenLicenseIds licenseIds = readIdsFromResources();
        if (licenseIds != null) {
            init(licenseIds.getExtractorId(), licenseIds.getRefDbId(), licenseIds.getPredatorId());
        } else {
            SdkLog.e("NortarenPlugin: Failed to get license ids");
        }
    }

    @Override
    public void init(final String extractorId, final String refDbId, final String predatorId) {
        initInternal(extractorId, refDbId, predatorId);
    }

    private void initInternal(final String extractorId, final String refDbId, final String predatorId) {

        // Cleared first, so ids from an earlier init do not survive a re-init.
        mRegistrationInfo.clear();

        try {
            // If the native id lookups throw UnsatisfiedLinkError, the map may be left partly
            // filled, and registerLicense then registers only those entries.
            mRegistrationInfo.put(ComponentIds.getExtractorId(), extractorId);
            mRegistrationInfo.put(ComponentIds.getRefdbId(), refDbId);
            mRegistrationInfo.put(ComponentIds.getPredatorId(), predatorId);
        } catch (UnsatisfiedLinkError e) {
            SdkLog.e("NortarenPlugin: UnsatisfiedLinkError: " + e.getMessage());
        }

        // A fresh recording controller is built each time, and its events handler gets this object
        // so that callbacks can query isRecording and call stopRecording.
        mRecorderIdentificationController = new RecordingIdentificationController(NortarenConstants.QUERY_DURATION, NortarenConstants.RECORDING_OVERLAP);
        mRecorderIdentificationController.setControllerEventsHandler(new ControllerEvents(this));
    }

    @Override
    public boolean isRecording() {
        // Returns false before any controller exists rather than failing.
        return mRecorderIdentificationController != null && mRecorderIdentificationController.isRecording();
    }

    NortarenLicenseIds readIdsFromResources() {
        AssetReader reader = new AssetReader(getContext());
        String keyContent = reader.readAsString(LICENCE_KEY_LOCATION);

        if (TextUtils.isEmpty(keyContent)) {
            throw new IllegalStateException("Invalid nortaren keys found in: " + LICENCE_KEY_LOCATION);
        } else {
            // The info asset is read only to be logged.
            SdkLog.d("NortarenPlugin: Read nortaren keys from " + reader.readAsString(INFO_FILE_LOCATION));
        }
        // Parses the JSON into ids; keys missing from the JSON come back as null fields.
        return CiniKitGson.get().fromJson(keyContent, NortarenLicenseIds.class);
    }

    @Override
    public boolean registerLicense() {
        boolean result;

        try {

            AssetReader reader = new AssetReader(getContext());
            String licenceContent = reader.readAsString(LICENCE_FILE_LOCATION);

            // An empty licence asset throws IllegalStateException, which is not among the caught
            // types, so it reaches the caller.
            if (TextUtils.isEmpty(licenceContent)) {
                throw new IllegalStateException("NortarenPlugin: Invalid nortaren licence found in: " + LICENCE_FILE_LOCATION);
            } else {
                SdkLog.d("NortarenPlugin: Read nortaren license from " + reader.readAsString(INFO_FILE_LOCATION));
            }

            // The licence is read a second time, as a stream handed to the library; the string
            // read above only served the emptiness check.
            String licenseStr = License.getLicenseString(reader.getStream(LICENCE_FILE_LOCATION));

            SdkLog.d("NortarenPlugin: License file read. Size=" + (licenseStr == null ? "null" : licenseStr.length()));

            // The normalised text replaces licenceContent and is what gets registered.
            licenceContent = fixLineEndings(licenseStr);

            License.register(getContext(), licenceContent, USER_ID);

            SdkLog.d("NortarenPlugin: License loaded!");

            // Registers each id stored by the last init; if init never ran or filled nothing, no
            // components are registered.
            for (int i = 0; i < mRegistrationInfo.size(); i++) {

                int key = mRegistrationInfo.keyAt(i);
                String value = mRegistrationInfo.valueAt(i);
                SdkLog.d("NortarenPlugin: Registering key " + key + " and value " + value);
                License.registerComponent(key, value);
            }

            SdkLog.d("NortarenPlugin: Finished registering license");
            result = true;

        } catch (LicenseException e) {
            SdkLog.e("NortarenPlugin: LicenseException: " + e.getMessage(), e);
            result = false;
        } catch (FileNotFoundException e) {
            SdkLog.e("NortarenPlugin: FileNotFoundException: " + e.getMessage(), e);
            result = false;
        } catch (IOException e) {
            SdkLog.e("NortarenPlugin: IOException: " + e.getMessage(), e);
            result = false;
        } catch (UnsatisfiedLinkError e) {
            SdkLog.e("NortarenPlugin: UnsatisfiedLinkError: " + e.getMessage());
            result = false;
        }

        return result;
    }

    @Override
    public void startRecording() {

        SdkLog.d("NortarenPlugin: startRecording() ");
        // Sets the same duration the constructor used again before each start.
        mRecorderIdentificationController.setQueryDuration(NortarenConstants.QUERY_DURATION);

        // MAX_TRIES appears only in this log line.
        SdkLog.d("NortarenPlugin: start recording with max tries " + NortarenConstants.MAX_TRIES);
        mRecorderIdentificationController.startRecorder();
    }

    @Override
    public void stopRecording() {
        SdkLog.d("NortarenPlugin: stopRecording()");
        mRecorderIdentificationController.stopRecorder();
    }

    /**
     * Converts LF line endings to CRLF; text that already has CRLF or has no line breaks is returned as is.
     */
    private static String fixLineEndings(final String licenseStr) {
        String result = licenseStr;

        if (!TextUtils.isEmpty(licenseStr)) {
            // Any CRLF present leaves the text untouched, so lone LFs in mixed text stay as they
            // are.
            if (licenseStr.contains("\r\n")) {
                SdkLog.d("NortarenPlugin: Detected CRLF, we are ok.");
            } else if (licenseStr.contains("\n")) {
                SdkLog.d("NortarenPlugin: Detected LF, will convert to CRLF.");
                // For example, "a\nb" becomes "a\r\nb".
                result = licenseStr.replaceAll("\n", "\r\n");
            } else {
                SdkLog.w("NortarenPlugin: Could not detect any line endings. Will return as is.");
            }
        }

        return result;
    }

}
