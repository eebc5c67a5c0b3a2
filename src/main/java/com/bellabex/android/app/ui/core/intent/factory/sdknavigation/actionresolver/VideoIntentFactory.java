/*
 * Builds intents for video content. The action wraps the request's link in a StreamableVideo and
 * asks the IntentFactory for an intent that opens it, and the details intent opens
 * ContentDetailsActivity. The VIDEO navigation definition chooses between them.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.events.navigation.VideoNavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.StreamableVideoImpl;
import com.bellabex.android.ui.model.UiNavigationRequest;
import com.bellabex.android.ui.model.base.StreamableVideo;

import java.util.ArrayList;

public class VideoIntentFactory extends AbstractActionIntentFactory {
    /**
     * Resolved once per instance for VIDEO, and assigned only after the superclass constructor has
     * returned.
     */
    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    public VideoIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest navigationRequest) {
        final VideoNavigationRequest request = (VideoNavigationRequest) navigationRequest.getNavigationRequest();
        // The wrapped request must be a VideoNavigationRequest, or this cast throws
        // ClassCastException. Only its link is used to build the video.
        final StreamableVideo video = new StreamableVideoImpl(request.getLink());

        // Two zero integers and a new, empty list of MovieItemInfo are passed on each call, so the
        // opened video carries no extra movie item entries.
        return getIntentFactory().getOpenIntent(video, 0, 0, new ArrayList<MovieItemInfo>());
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest navigationRequest) {
        return ContentDetailsActivity.getIntent(getContext(), navigationRequest);
    }

    @Override
    public ContentType getContentType() {
       return ContentType.VIDEO;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
