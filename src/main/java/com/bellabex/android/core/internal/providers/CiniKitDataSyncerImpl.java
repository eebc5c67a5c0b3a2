/*
 * Applies a server campaign update list to local storage. Each entry with a config is handed to a
 * new background thread that stores, updates or deletes the campaign according to the entry's
 * state. doCampaignSync counts down a shared counter as entries succeed and reports success once
 * the counter reaches zero. handleCampaignResult decides and runs the action for a single entry.
 */
package com.bellabex.android.core.internal.providers;

import android.content.Context;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.campaign.details.Info;
import com.bellabex.android.common.model.campaign.details.InfoConfig;
import com.bellabex.android.common.model.campaign.types.CampaignStateType;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.services.containers.CiniKitProvider;
import com.bellabex.android.core.utils.SdkLog;

import java.util.concurrent.atomic.AtomicInteger;

public class CiniKitDataSyncerImpl
        extends CiniKitProvider
        implements CiniKitDataSyncer {

    /**
     * Created here rather than received from the provider, so this class writes through its own
     * persister instance.
     */
    private final CiniKitDataPersisterImpl mPersister;

    CiniKitDataSyncerImpl(Context context) {
        super(context);
        mPersister = new CiniKitDataPersisterImpl(context);
    }

    @Override
    public void doCampaignSync(final BellabexDeliverable<ServerContainer> deliverable, final CiniKitCallback callback) {

        // Both counters are atomic because the per-entry callbacks arrive from the separate
        // threads started in handleCampaignResult, possibly at the same time.
        final AtomicInteger mProgress = new AtomicInteger(deliverable.getContent().getCampaignsUpdate().getCampaignInfo().size());
        final AtomicInteger mErrors = new AtomicInteger(0);

        //  If we have no work to do, we can safely assume this worked
        if (deliverable.getContent().getCampaignsUpdate().getCampaignInfo().size() == 0) {
            SdkLog.d("Syncer: No need to update campaigns");
            callback.onSuccess();
        }
        //  Otherwise, we'll handle the campaigns that have been updated.
        else {
            SdkLog.d("Initial Progress count at " + mProgress.get() + " with initial list size " + deliverable.getContent().getCampaignsUpdate().getCampaignInfo().size());

            for (Info campaignInfo : deliverable.getContent()
                    .getCampaignsUpdate().getCampaignInfo()) {
                if (campaignInfo.getCampaign() != null) {
                    SdkLog.d("Campaign " + campaignInfo.getCampaign().getCampaignId()
                            + " status " + (campaignInfo.getConfig() != null ? campaignInfo.getConfig().getState() : null));
                } else {
                    SdkLog.d("Null campaign with status " + (campaignInfo.getConfig() != null ? campaignInfo.getConfig().getState() : null));
                }
                // Only successes decrement the counter. With three entries where one fails, the
                // count goes from 3 to 2 to 1 and stops there; the caller gets one onFailure for
                // each failed entry and never receives onSuccess.
                handleCampaignResult(campaignInfo.getCampaign(), campaignInfo.getConfig(),
                        new CiniKitCallback() {
                            @Override
                            public void onFailure() {
                                mErrors.incrementAndGet();
                                callback.onFailure();
                            }

                            @Override
                            public void onSuccess() {
                                int remaining = mProgress.decrementAndGet();
                                SdkLog.d("Progress is at " + remaining);
                                if (remaining == 0) {
                                    SdkLog.d("All campaigns processed.");
                                    callback.onSuccess();
                                }
                            }
                        });
            }
        }
    }

    private void handleCampaignResult(Campaign campaign, InfoConfig config,
                                      final CiniKitCallback ciniKitCallback) {

        // A missing config fails at once on the calling thread, before any thread is started; a
        // null campaign is not checked here.
        if (config == null) {
            SdkLog.w("Null config. Something went wrong.");
            ciniKitCallback.onFailure();
        } else {
            final CampaignStateType type = CampaignStateType.fromString(config.getState());

            SdkLog.d("Handler received a campaign to " + type);

            // One new thread per entry, lowered to background priority, does the storage work, so
            // doCampaignSync can return before any write finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // ADD and UPDATE both write the campaign object, and DELETE removes by the
                    // config's campaign id converted to a String. Any other state, including
                    // whatever fromString yields for unrecognised text, counts as a failure.
                    if (type == CampaignStateType.ADD || type == CampaignStateType.UPDATE) {
                        mPersister.persistResult(campaign, null, ciniKitCallback);
                    } else if (type == CampaignStateType.DELETE) {
                        mPersister.deleteItems(String.valueOf(config.getCampaignId()),
                                Campaign.class, ciniKitCallback);  //  CHECKSTYLE SUPPRESS LineLength
                    } else {
                        SdkLog.w("Unhandled state " + config.getState() + " for campaign " + config.getCampaignId()); //  CHECKSTYLE SUPPRESS LineLength
                        ciniKitCallback.onFailure();
                    }
                }
            }).start();
        }
    }

}
