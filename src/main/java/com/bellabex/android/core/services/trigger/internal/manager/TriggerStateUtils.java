/*
 * Stateless helpers for the trigger state manager: the firing decision, the blackout test against
 * a map from trigger id to last fire time, and the firing itself. fireTrigger logs a CAMPAIGN_HEAR
 * analytics event and, for an HTML game campaign, starts the game through the game service with a
 * computed start time. It then unlocks the campaign in the basket through the campaign service,
 * asking for the unlock event only when the campaign is not a game.
 */
package com.bellabex.android.core.services.trigger.internal.manager;

import com.bellabex.android.common.kit.TriggerPayloadImpl;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.types.CampaignType;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.content.internal.utils.ContentUtils;
import com.bellabex.android.core.services.game.CiniKitGameService;
import com.bellabex.android.core.utils.SdkLog;

import java.util.HashMap;

final class TriggerStateUtils {
    private TriggerStateUtils() {
    }


    /**
     * Fires when the score reaches the required level (an equal score counts), or else when the
     * fingerprint has been counted at least the maximum number of times. Example: a score of 65
     * against 65 fires; 64 against 65 with a count of 2 of 3 does not; the same score with a count
     * of 3 does.
     */
    static boolean checkIfShouldFire(int confidenceScore, int requiredConfidenceLevel,
                                     int mTimesEncountered, int MAX_TIMES_ENCOUNTERED) {
        boolean shouldFire = false;

        SdkLog.d("Checking confidence level against " + requiredConfidenceLevel);
        if (confidenceScore >= requiredConfidenceLevel) {
            // Confidence level is adequate
            SdkLog.d("Confidence level adequate. Firing.");
            shouldFire = true;
        } else {
            SdkLog.w("Confidence level not adequate.");
            if (mTimesEncountered >= MAX_TIMES_ENCOUNTERED) {
                SdkLog.d("Encountered multiple times. Firing");
                shouldFire = true;
            } else {
                SdkLog.d("All checks failed. Trigger will not be fired.");
            }
        }

        return shouldFire;
    }

    static void fireGame(Trigger singleTrigger, Campaign singleCampaign, long muffinOffset) {
        SdkLog.d("Firing trigger with id= " + singleTrigger.getTriggerId() + " with offset= " + muffinOffset);

        SdkLog.d("Trigger offset is= " + singleTrigger.getDetails().getTriggerOffset());

        // Time from now until the campaign starts: the trigger offset minus the offset already
        // elapsed. Example: a trigger offset of 10000 and a muffinOffset of 4000 give 6000, so
        // startTime is 6000 ms after now. A muffinOffset larger than the trigger offset gives a
        // negative value and a start time already past.
        long nortarenCampaignOffset = singleTrigger.getDetails().getTriggerOffset() - muffinOffset;

        SdkLog.d("Final offset is= " + nortarenCampaignOffset);

        long currentTime = System.currentTimeMillis();
        long startTime = currentTime + nortarenCampaignOffset;

        Content gameContent = ContentUtils.getGameTriggerContentForCampaign(singleCampaign);

        TriggerPayloadImpl.Builder payloadBuilder = TriggerPayloadImpl.Builder()
                .withCampaignId(singleCampaign.getCampaignId())
                .withCampaignName(singleCampaign.getDetails().getTitle())
                .withStartTime(startTime)
                .withContent(gameContent)
                .withTrigger(singleTrigger)
                .withOffset(nortarenCampaignOffset)
                .withTriggerTime(currentTime);

        ((CiniKitGameService) BellabexSdk.getService(Service.GAME)).fireGameFromPayload(payloadBuilder.build());
    }

    /**
     * Does nothing for a null campaign. For an HTML game campaign the game starts before the
     * basket unlock.
     */
    static void fireTrigger(Trigger singleTrigger, Campaign singleCampaign, long muffinOffset, long searchDuration) {
        if (singleCampaign != null) {

            logTriggeringCampaignFromSound(searchDuration, singleCampaign.getCampaignId(), singleCampaign.getDetails().getTitle());

            boolean shouldIFireUnlockEvent = true;
            if (singleCampaign.getDetails().getCampaignTypeEnum() == CampaignType.HTML_GAME) {
                shouldIFireUnlockEvent = false;
                // Example: a muffinOffset of 4000 and a searchDuration of 1500 give 5500, which
                // fireGame subtracts from the trigger offset.
                long muffinOffsetToAdd = muffinOffset + searchDuration;
                fireGame(singleTrigger, singleCampaign, muffinOffsetToAdd);
            }
            ((CiniKitCampaignService) BellabexSdk.getService(Service.CAMPAIGN))
                    .unlockCampaignInBasket(singleCampaign, shouldIFireUnlockEvent);
        }
    }

    /**
     * Reports the hearing with the search duration and campaign id sent as decimal strings,
     * together with the campaign title.
     */
    private static void logTriggeringCampaignFromSound(long searchDuration, long campaignId, String campaignTitle) {
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("CAMPAIGN_HEAR",
                AnalyticsLogger.ParamsBuilder.create()
                        .addParams("HEAR_DURATION", Long.toString(searchDuration))
                        .addParams("CONTENT_CAMPAIGN_NAME", campaignTitle)
                        .addParams("CONTENT_CAMPAIGN_ID", Long.toString(campaignId)));
    }

    /**
     * A trigger id that has never fired is not in blackout. Otherwise the trigger stays in
     * blackout until its last fire time plus its blackout period, including that instant. Example:
     * a fire at 1000 with a period of 30000 blocks up to and including 31000.
     */
    static boolean isTriggerInBlackout(Trigger singleTrigger, HashMap<Long, Long> triggeredEventsMap) {
        boolean inBlackout;
        if (!triggeredEventsMap.containsKey(singleTrigger.getTriggerId())) {
            SdkLog.d("Triggered events do not contain key: " + singleTrigger.getTriggerId());
            inBlackout = false;
        } else {
            long triggerBlackoutUntilTime = triggeredEventsMap.get(singleTrigger.getTriggerId()) + singleTrigger.getDetails().getBlackOutPeriod();
            SdkLog.d("Lockout time is: " + triggerBlackoutUntilTime);
            inBlackout = triggerBlackoutUntilTime >= System.currentTimeMillis();
        }
        return inBlackout;
    }
}
