/*
 * Contract for applying a server campaign update container to local storage and reporting the
 * single outcome through a CiniKitCallback.
 */
package com.bellabex.android.core.internal.providers;

import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;

public interface CiniKitDataSyncer {

    void doCampaignSync(final BellabexDeliverable<ServerContainer> deliverable, final CiniKitCallback callback);

}
