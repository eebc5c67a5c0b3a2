/*
 * Decides what an audio recognition result should do. submitAudioEvent loads the campaign map with
 * the offline strategy and, only on success, stores the campaigns and runs processAudioEvent; if
 * loading fails, the event is logged and dropped. processAudioEvent looks the fingerprint up among
 * campaign triggers first and otherwise among trailer metadata stored in the database. Campaign
 * matches pass a per-trigger blackout and a confidence check that repeated hearings can override.
 * Trailer matches go to the registered ScanAllTrailersHandler once per movie id. The fired-trigger
 * times, the shown trailers and the repeat counter all live in this instance.
 */
package com.bellabex.android.core.services.trigger.internal.manager;

import android.util.Pair;

import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.nortaren.NortarenMetaData;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.core.internal.providers.database.accessors.NortarenMetaDatas;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.trigger.ScanAllTrailersHandler;
import com.bellabex.android.core.services.trigger.internal.utils.CiniKitTriggerUtils;
import com.bellabex.android.core.utils.SdkLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TriggerStateManagerImpl implements TriggerStateManager {
    /**
     * Score a result must reach when the trigger's own required level is zero or less (see
     * shouldFireTrigger).
     */
    public static final int DEFAULT_REQUIRED_CONFIDENCE_LEVEL = 65;
    /**
     * One minute (1 × 60 × 1000 = 60000 ms). A repeat of the same fingerprint more than this long
     * after the previous hearing restarts its count at 1.
     */
    private static final long STALE_RESULT_TIMEOUT = 1 * 60 * 1000;    // timeout for stale results in millis
    /**
     * A trigger whose score stays below the required level still fires once its fingerprint has
     * been heard this many times in a row, each hearing within a minute of the last.
     */
    private static final int MAX_TIMES_ENCOUNTERED = 3;


    /**
     * Map used to check whether to fire a trigger
     */
    private final HashMap<Long, Long> mTriggeredEventsMap = new HashMap<>();

    /**
     * Map used to check whether to fire a trailer info display
     */
    private final HashMap<String, Long> mTriggeredTrailers = new HashMap<>();

    /**
     * Campaign collection used to determine trigger
     */
    private Collection<Campaign> mCampaignCollection;

    /**
     * Last fingerpint received
     */
    private String mLastFingerprint = "";

    /**
     * Time of the last audio trigger
     */
    private long mTimeOfLastResult;

    /**
     * How many times the same result was received in a short period
     */
    private int mTimesEncountered = 0;

    /**
     * May be null. Trailer matches are still recorded as shown in that case, but only an error is
     * logged.
     */
    private ScanAllTrailersHandler scanAllTrailersHandler;


    /**
     * Checks the blackout again before firing. When firing, the trigger id's entry is set to now
     * before TriggerStateUtils.fireTrigger runs. Example: with a blackout of 30000 ms and a fire
     * at t=1000, a result at t=20000 is ignored and one after t=31000 may fire.
     */
    private void handleTriggerFiring(Trigger singleTrigger, Campaign singleCampaign, long muffinOffset, long searchDuration) {
        SdkLog.d("Attempting to fire trigger: " + singleTrigger.getId());

        if (TriggerStateUtils.isTriggerInBlackout(singleTrigger, mTriggeredEventsMap)) {
            // The trigger is currently in blackout
            SdkLog.d("Trigger is in blackout. Aborting firing.");
        } else {
            // The trigger is not in blackout
            SdkLog.d("Trigger can be fired with ID= " + singleTrigger.getTriggerId());

            // Add to tirggered map
            mTriggeredEventsMap.put(singleTrigger.getTriggerId(), System.currentTimeMillis());

            TriggerStateUtils.fireTrigger(singleTrigger, singleCampaign, muffinOffset, searchDuration);
        }
    }

    /**
     * muffinOffset and searchDuration are the numberOfMatches and timeToResultItRenders values
     * given to submitAudioEvent; they are used only when firing a campaign trigger.
     */
    private void processAudioEvent(String fingerPrint, int confidenceScore, long muffinOffset, long searchDuration) {

        Trigger singleTrigger = null;
        Campaign singleCampaign = null;
        NortarenMetaData movieMetaData = null;

        // Try to match a campaign
        Pair<Campaign,Trigger> campaignTriggerPair = CiniKitTriggerUtils.getValuesForFingerprint(
                fingerPrint, mCampaignCollection);

        // Campaign triggers take priority. Trailer metadata is searched only when no campaign
        // trigger matches.
        if (campaignTriggerPair != null) {
            // Campaign found
            singleTrigger = campaignTriggerPair.second;
            singleCampaign = campaignTriggerPair.first;
        } else {
            // Campaign not found, try to find tariler info
            movieMetaData = findMovieInfoForTrailer(fingerPrint);

            // An unknown fingerprint is logged and ignored.
            if (movieMetaData == null) {
                // No trigger, no trailer info
                SdkLog.e("Don't know what to do with this fingerprint: " + fingerPrint);
                // Returning here leaves the repeat counter untouched, so an unknown fingerprint
                // does not reset the count for the previous one.
                return;
            }
        }

        // A trigger in blackout is dropped before the repeat counter is updated, so hearings
        // during a blackout do not count toward MAX_TIMES_ENCOUNTERED. Trailer matches have no
        // trigger and skip this check.
        if (singleTrigger != null && TriggerStateUtils.isTriggerInBlackout(singleTrigger, mTriggeredEventsMap)) {
            SdkLog.d("Trigger has been fired recently");
        } else {
            // The trigger is not in blackout

            checkIfFingerPrintWasFiredRecently(fingerPrint);

            // A null pair means the trailer lookup above found metadata, so movieMetaData is
            // non-null in this branch.
            if (campaignTriggerPair == null) {
                handleTrailerInfoDisplay(movieMetaData);
            } else if (shouldFireTrigger(confidenceScore, singleTrigger)) {
                handleTriggerFiring(singleTrigger, singleCampaign, muffinOffset, searchDuration);
            } else {
                SdkLog.d("Unable to fire trigger: " + singleTrigger.getId());
            }

        }

    }

    /**
     * Counts how many times in a row the same fingerprint has arrived, each within
     * STALE_RESULT_TIMEOUT of the hearing before; the gap is measured from the previous hearing,
     * not the first. Example: fingerprint X heard at 0 s, 50 s and 100 s gives counts 1, 2 and 3,
     * and a hearing at 170 s resets the count to 1. A different fingerprint also resets it to 1.
     * This runs before shouldFireTrigger, which reads the count.
     */
    private void checkIfFingerPrintWasFiredRecently(final String resultString) {
        if (mLastFingerprint.equals(resultString)) {
            // The same string got fired again
            if ((System.currentTimeMillis() - mTimeOfLastResult) > STALE_RESULT_TIMEOUT) {
                // The string has gone stale
                mTimeOfLastResult = System.currentTimeMillis();
                mLastFingerprint = resultString;
                mTimesEncountered = 1;
                SdkLog.d("New fingerprint encountered");
            } else {
                // Regular occurrence
                mTimeOfLastResult = System.currentTimeMillis();
                // A gap of exactly 60000 ms still counts here, because only a strictly larger gap
                // is treated as stale.
                mTimesEncountered++;
                SdkLog.d("Fingerprint encountered " + mTimesEncountered + " times");
            }
        } else {
            // New result
            mTimeOfLastResult = System.currentTimeMillis();
            mLastFingerprint = resultString;
            mTimesEncountered = 1;
            SdkLog.d("New fingerprint encountered");
        }
    }

    /**
     * Shows each movie's trailer info at most once for the life of this manager. The movie id is
     * recorded before the handler is called, and only the key is ever checked, so the stored time
     * never makes an entry expire.
     */
    private void handleTrailerInfoDisplay(NortarenMetaData movieMetaData) {
        if (mTriggeredTrailers.containsKey(movieMetaData.getMovieId())) {
            SdkLog.d("Trailer info for movie " + movieMetaData.getMediaTitle() + " was already displayed");
        } else {
            SdkLog.d("Showing trailer info for " + movieMetaData.getMediaTitle());
            // Add to displayed map
            mTriggeredTrailers.put(movieMetaData.getMovieId(), System.currentTimeMillis());
            // fire action
            if (scanAllTrailersHandler != null) {
                scanAllTrailersHandler.handleTriggeredTrailer(movieMetaData);
            } else {
                SdkLog.e("No handler connected to handleTrailerInfoDisplay");
            }

        }
    }

    /**
     * Example: a trigger with required level 0 uses the default 65, so a score of 60 fires only
     * once the count reaches 3. A trigger with level 80 rejects a score of 70 on the first two
     * hearings and accepts it on the third.
     */
    private boolean shouldFireTrigger(int confidenceScore, Trigger singleTrigger) {
        int requiredConfidenceLevel = DEFAULT_REQUIRED_CONFIDENCE_LEVEL;

        if (singleTrigger.getDetails().getRequiredConfidenceLevel() > 0) {
            // Trigger confidence level has been set, use it instead of the default one
            requiredConfidenceLevel = singleTrigger.getDetails().getRequiredConfidenceLevel();
        }

        return TriggerStateUtils.checkIfShouldFire(confidenceScore, requiredConfidenceLevel,
                mTimesEncountered, MAX_TIMES_ENCOUNTERED);
    }

    /**
     * Scans all stored trailer metadata and returns the first entry whose fingerprint id equals
     * the result with "0x" in front; for example, result "abc" matches a stored "0xabc". Returns
     * null when nothing matches, which processAudioEvent treats as an unknown fingerprint.
     */
    private NortarenMetaData findMovieInfoForTrailer(String resultString) {

        NortarenMetaData foundMetaData = null;

        NortarenMetaDatas nortarenMetaDatas = BellabexDatabase.getInstance().getNortarenMetaDatas();

        List<NortarenMetaData> allMetaDatas = nortarenMetaDatas.getAll();
        Iterator<NortarenMetaData> allMetaDatasIterator = allMetaDatas.iterator();

        while (allMetaDatasIterator.hasNext()) {
            NortarenMetaData currentMetaData = allMetaDatasIterator.next();
            if (currentMetaData.getFingerPrintId().equals("0x" + resultString)) {
                SdkLog.d("TriggerStateManagerImpl.foundFingerPrint in additional metadata: " + currentMetaData);
                foundMetaData = currentMetaData;
                break;
            }
        }

        return foundMetaData;

    }


    /**
     * Each event reloads the campaign map before processing. Processing runs inside the success
     * callback, so it happens on whatever thread that callback is delivered on, and not at all if
     * loading fails.
     */
    @Override
    public void submitAudioEvent(final String resultString, final int confidenceScore, final long numberOfMatches,
                                 final long timeToResultItRenders) {

        SdkLog.d("Received audio event " + resultString + " | " + confidenceScore);

        ((CiniKitCampaignService) BellabexSdk.getService(Service.CAMPAIGN))
                .loadCampaignMap(CiniKitStrategyManagerImpl.getOffline(), new CiniKitObjectCallback<CampaignMapWrapper>() {
                    @Override
                    public void onFailure(BellabexError bellabexError) {
                        SdkLog.e("Error loading campaigns " + bellabexError);
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<CampaignMapWrapper> bellabexDeliverable) {
                        // Replaced on every successful load, so matching always uses the campaigns
                        // from the latest load.
                        mCampaignCollection = bellabexDeliverable.getContent()
                            .getBellabexCampaignMap()
                            .values();
                        processAudioEvent(resultString, confidenceScore, numberOfMatches, timeToResultItRenders);
                    }
                });
    }

    @Override
    public void setScanAllTrailersHandler(ScanAllTrailersHandler scanAllTrailersHandler) {
        this.scanAllTrailersHandler = scanAllTrailersHandler;
    }


}
