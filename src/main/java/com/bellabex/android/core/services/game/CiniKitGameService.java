/*
 * Game service contract: start a game from a trigger payload, submit a score that unlocks matching
 * contents and reports through a callback, and record a score with its start time for a campaign.
 */
package com.bellabex.android.core.services.game;

import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.services.containers.CiniKitService;

public interface CiniKitGameService extends CiniKitService {
    void fireGameFromPayload(TriggerPayload payload);

    void submitScore(TriggerPayload payload, CiniKitCallback callback);

    void updateScore(String score, Long startTime, Campaign campaign, CiniKitCallback callback);
}
