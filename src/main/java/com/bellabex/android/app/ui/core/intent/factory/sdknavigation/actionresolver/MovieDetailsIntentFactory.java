/*
 * Builds intents for movie-detail content. The action wraps the request's content in a
 * ContentItem, reads the movie content id from its content data and asks the IntentFactory for a
 * movie details intent. The details intent opens ContentDetailsActivity, and the MOVIE_DETAIL
 * navigation definition chooses between the two.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.ContentItem;
import com.bellabex.android.ui.model.ContentItemImpl;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class MovieDetailsIntentFactory extends AbstractActionIntentFactory {
    /**
     * Resolved once per instance for MOVIE_DETAIL, and assigned only after the superclass
     * constructor has returned.
     */
    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    public MovieDetailsIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest uiNavigationRequest) {
        // Works from the content itself rather than casting the navigation request, so no
        // particular NavigationRequest subtype is needed here.
        ContentItem contentItem =
                new ContentItemImpl(uiNavigationRequest.getContent());
        // The content data string is passed on unchanged as the movie content id.
        final String movieContentId =
                contentItem.getContentDetails().getContentData();
        return getIntentFactory().getMovieDetailsIntent(movieContentId);
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest uiNavigationRequest) {
        return ContentDetailsActivity.getIntent(getContext(), uiNavigationRequest);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.MOVIE_DETAIL;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
