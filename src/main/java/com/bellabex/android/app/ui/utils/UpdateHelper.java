/*
 * Starts a full campaign sync through the SDK's campaign service and reports the result as
 * notifications on the given activity. Each UI action is posted with runOnUiThread because the
 * callback's thread is not fixed here. Failure is always reported. Success is reported only when
 * notify is true, and if any campaigns were updated the application is also restarted through the
 * debug preferences.
 */
package com.bellabex.android.app.ui.utils;

import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;

public class UpdateHelper {
    private final BaseActivity mActivity;
    public UpdateHelper(final BaseActivity activity) {
        this.mActivity = activity;
    }

    public void checkForCampaignUpdates(final boolean notify) {
        AppLog.d("Checking for campaign updates");
        // The cast assumes the service registered under CAMPAIGN is a CiniKitCampaignService; any
        // other type would throw ClassCastException.
        final CiniKitCampaignService campaignService = (CiniKitCampaignService) BellabexSdk.getService(Service.CAMPAIGN);
        campaignService.performCampaignSync(AssetOperationFlag.ALL, new CiniKitObjectCallback<ServerContainer>() {
            @Override
            public void onFailure(final BellabexError error) {
                // The failure message is shown whatever the value of notify.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.getNotificationController().showNotification("Failed to retrieve updates");
                    }
                });
            }

            @Override
            public void onSuccess(final BellabexDeliverable<ServerContainer> deliverable) {
                // With notify false a successful sync is silent and never restarts the app, even
                // when updates arrived.
                if (notify) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The update count is the size of the campaign info list, reached
                            // through a chain of getters that all must be non-null.
                            int numberOfUpdates = deliverable.getContent().getCampaignsUpdate().getCampaignInfo().size();
                            if (numberOfUpdates > 0) {
                                String message = String.format("Updates retrieved: %s - will restart", numberOfUpdates);
                                mActivity.getNotificationController().showNotification(message);
                                // The restart is requested right after the message is queued,
                                // within the same UI-thread runnable.
                                new DebugPrefsImpl(mActivity).restartApplication();
                            } else {
                                mActivity.getNotificationController().showNotification("Data already up to date");
                            }
                        }
                    });
                }
            }
        });
    }

}
