/*
 * Turns a trigger payload into a game navigation request and posts it to the SDK as a UI
 * navigation event. The request carries the campaign ID, the content, the payload itself and no
 * notification. The runnable holds the payload given at construction and builds a new request each
 * time run() is called.
 */
package com.bellabex.android.core.services.game;

import com.bellabex.android.common.events.navigation.GameNavigationRequest;
import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.event.events.CiniKitUiNavigationEvent;
import com.bellabex.android.core.utils.SdkLog;

class GameStartRunnable implements Runnable {

    private final TriggerPayload payload;

    public GameStartRunnable(TriggerPayload payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        final GameNavigationRequest.Builder gameRequestBuilder = GameNavigationRequest.Builder();
        gameRequestBuilder.withCampaignId(payload.getCampaignId());
        gameRequestBuilder.withContent(payload.getContent());
        gameRequestBuilder.withTriggerPayload(payload);
        gameRequestBuilder.withNotification(null);

        SdkLog.d("Trigger fired and commencing UI navigation event from payload="+payload.toString());
        BellabexSdk.addEvent(new CiniKitUiNavigationEvent(gameRequestBuilder.build()));
    }

}
