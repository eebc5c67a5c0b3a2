/*
 * Runs game flows for the SDK. Firing a payload posts a UI navigation event through
 * GameStartRunnable. Submitting a score loads the campaign asynchronously, scores its other
 * contents with a CiniKitScoreProcessor, and hands the winners to the basket service. It also
 * forwards the score to the data provider through updateScore. The public methods and
 * handleContentScoring are synchronized on the instance, so they never run at the same time on one
 * service.
 */
package com.bellabex.android.core.services.game;

import android.content.Context;

import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.kit.TriggerPayloadImpl;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.PrizeAwardWinningGroup;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.CiniKitStateFullService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.content.internal.utils.ContentUtils;
import com.bellabex.android.core.services.game.internal.callbacks.ScoreUpdateCallback;
import com.bellabex.android.core.services.game.internal.resolver.CiniKitScoreProcessor;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;

public final class CiniKitGameServiceImpl extends CiniKitStateFullService implements
        CiniKitGameService {

    /**
     * Shared by every scoring call; decides whether a payload's score wins a given content.
     */
    private final CiniKitScoreProcessor mScoreProcessor = new CiniKitScoreProcessor();


    public CiniKitGameServiceImpl(Context context, CiniKitDataProvider dataProvider, String
            applicationId) {
        super(context, dataProvider, applicationId);
    }

    /**
     * Ignores a null payload or a payload without content. The offset is only logged;
     * GameStartRunnable runs directly on the calling thread while this method holds the lock.
     */
    @Override
    public synchronized void fireGameFromPayload(TriggerPayload payloadForWhichGameShouldPlay) {
        if(payloadForWhichGameShouldPlay == null) {
            SdkLog.w("Attempted to fire null payload");
            return;
        }

        if (payloadForWhichGameShouldPlay.getContent() == null) {
            SdkLog.w("Attempted to fire null content for payload " + payloadForWhichGameShouldPlay);
            return;
        }

        SdkLog.d("Waiting " + payloadForWhichGameShouldPlay.getOffset() + " to fire");

        Runnable rb = new GameStartRunnable(payloadForWhichGameShouldPlay);
        rb.run();
    }

    /**
     * Builds one payload per winning content by copying the incoming payload and swapping in that
     * content. It then passes the list to the basket service with masterCallback, even when the
     * list is empty.
     */
    private synchronized void handleContentScoring(TriggerPayload payload, CiniKitCallback
            masterCallback, Content... scored) {
        List<TriggerPayload> payloadsForUnlocking = new ArrayList<>();
        boolean scoredAnything = false;
        for (Content content : scored) {
            if (mScoreProcessor.didIScoreContent(payload.getScore(), content)) {
                scoredAnything = true;
                SdkLog.d("Content " + content.getContentId() + " has been scored for score " +
                        payload.getScore());
                TriggerPayloadImpl.Builder b = TriggerPayloadImpl.Builder();
                b.initWithBlueprint(payload);
                b.withContent(content);
                payloadsForUnlocking.add(b.build());
            } else {
                SdkLog.d("Content " + content.getContentId() + " has failed to score for score " +
                        payload.getScore());
            }
        }

        // When nothing won, contents in the SUBSETCORRECT group whose prize code begins with "0"
        // are still unlocked. So a losing score can still yield these contents, and their prize
        // code must be non-null.
        if (!scoredAnything) {
            for (Content scoredContent : scored) {
                if (scoredContent.getDetails().getPrizeAwardingGroupEnum() == PrizeAwardWinningGroup.SUBSETCORRECT && scoredContent.getDetails().getPrizeCode().startsWith("0")) {
                    SdkLog.d("Score: Did not score anything but found a 0 SUBSETCORRECT to score");
                    TriggerPayloadImpl.Builder b2 = TriggerPayloadImpl.Builder();
                    b2.initWithBlueprint(payload);
                    b2.withContent(scoredContent);
                    payloadsForUnlocking.add(b2.build());
                }
            }
        }

        if(!scoredAnything) {
            SdkLog.d("Player did not score anything");
        }
        SdkLog.d("Submitting " + payloadsForUnlocking.size() + " payloads for basket unlocking");
        ((CiniKitBasketService) BellabexSdk.getService(Service.BASKET)).addItemsFromPayloadList
                (payloadsForUnlocking, masterCallback);
    }

    /**
     * The payload's own content is excluded before scoring, so only the campaign's other contents
     * can be won. masterCallback hears of failure directly only when the campaign cannot be
     * loaded; otherwise its outcome comes from the basket service.
     */
    @Override
    public synchronized void submitScore(final TriggerPayload payload, final CiniKitCallback
            masterCallback) {
        SdkLog.d("Received score " + payload.getScore() + " for campaign id " + payload
                .getCampaignId());
        final Long campaignId = payload.getCampaignId();

        CiniKitCampaignService mCampaignService = (CiniKitCampaignService) BellabexSdk.getService
                (Service.CAMPAIGN);
        mCampaignService.getCampaignForId(campaignId, new CiniKitObjectCallback<Campaign>() {
            @Override
            public void onFailure(BellabexError error) {
                SdkLog.e("Failed to load campaign for id= " + campaignId + ". Unlocking aborted:" +
                        " " + error);
                masterCallback.onFailure();
            }

            @Override
            public void onSuccess(BellabexDeliverable<Campaign> campaignResponse) {

                Campaign campaign = campaignResponse.getContent();

                List<Content> contents = ContentUtils.getContentsForUnlocking(campaign, payload.getContent());
                SdkLog.d("Received " + contents.size() + " contents for unlocking");

                handleContentScoring(payload, masterCallback, contents.toArray(new Content[contents
                        .size()]));
                // The score update uses its own ScoreUpdateCallback, so its result never reaches
                // masterCallback.
                updateScore(payload.getScore(), payload.getStartTime(), campaign, new
                        ScoreUpdateCallback());
            }
        });
    }

    /**
     * Sends the new score, the campaign's ID, version and score format, and the start time to the
     * data provider, keyed by this service's application ID.
     */
    @Override
    public synchronized void updateScore(String newScore, Long startTime, Campaign campaign, CiniKitCallback
            masterCallback) {
        getDataProvider().updateScore(getApplicationId(), campaign.getCampaignId(), campaign.getDetails()
                        .getVersion(), newScore, campaign.getDetails().getScoreFormat(),
                startTime, masterCallback);
    }
}
