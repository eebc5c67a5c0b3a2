/*
 * Trigger service that hands audio recognition results and the trailer handler to its own
 * TriggerStateManagerImpl, which holds all matching and firing state. The context, data provider
 * and application id are passed to the stateful base class and not used here.
 */
package com.bellabex.android.core.services.trigger;

import android.content.Context;

import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.containers.CiniKitStateFullService;
import com.bellabex.android.core.services.trigger.internal.manager.TriggerStateManager;
import com.bellabex.android.core.services.trigger.internal.manager.TriggerStateManagerImpl;
import com.bellabex.android.core.utils.SdkLog;

/**
 * Implementation of the CiniKitTriggerService interface.
 */
public class CiniKitTriggerServiceImpl extends CiniKitStateFullService implements CiniKitTriggerService {


    /**
     * State manager
     */
    private final TriggerStateManager mStateManager;


    /**
     * Constructor
     *
     * @param context      Context
     * @param dataProvider Instance of data provider
     */
    public CiniKitTriggerServiceImpl(final Context context, final CiniKitDataProvider dataProvider,
                                     final String applicationId) {
        super(context, dataProvider, applicationId);
        // Each service instance gets its own manager. Repeat counts, blackout times, shown
        // trailers and the trailer handler are therefore not shared between instances.
        mStateManager = new TriggerStateManagerImpl() ;
    }

    @Override
    public void submitAudioEvent(final String resultString, final int confidenceScore, final long numberOfMatches, final long timeToResultItRenders) {
        // The state manager logs the same line again, so each event appears twice in the debug
        // log.
        SdkLog.d("Received audio event " + resultString + " | " + confidenceScore);
        mStateManager.submitAudioEvent(resultString, confidenceScore, numberOfMatches, timeToResultItRenders);
    }

    @Override
    public void setScanAllTrailersHandler(ScanAllTrailersHandler scanAllTrailersHandler) {
        mStateManager.setScanAllTrailersHandler(scanAllTrailersHandler);
    }

}
