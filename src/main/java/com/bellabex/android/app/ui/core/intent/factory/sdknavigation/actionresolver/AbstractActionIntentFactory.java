/*
 * Turns a navigation request for one content type into an Android Intent, and leaves the concrete
 * intents to subclasses. getIntent asks the subclass's NavigationLogicDefinition which outcome
 * fits the request's action type and source. It then dispatches to createDetailsIntent, to
 * createActionIntent or to a null intent. The Content overloads first wrap the content in a
 * UiNavigationRequest tagged Source.BASKET and skip the logic step, going straight to the action
 * or details intent. Subclasses supply the content type, the logic definition and the two intent
 * builders, and reach the shared Context and IntentFactory through the getters.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.navigation.content.NavigationContentProcessor;
import com.bellabex.android.core.navigation.content.NavigationContentProcessorImpl;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;
import com.bellabex.android.ui.model.UiNavigationRequest;
import com.bellabex.android.ui.model.UiNavigationRequestImpl;

public abstract class AbstractActionIntentFactory {

    /**
     * Outcome NONE maps to this null value, so callers of getIntent must be ready for a null
     * Intent.
     */
    private static final Intent INVALID = null;
    private final Context mContext;
    private final IntentFactory mIntentFactory;

    public AbstractActionIntentFactory(Context context, IntentFactory intentFactory) {
        mContext = context;
        mIntentFactory = intentFactory;
    }

    private Intent createInvalidIntent() {
        return INVALID;
    }

    public abstract ContentType getContentType();

    /**
     * Goes straight to createActionIntent without consulting the navigation logic, whatever
     * outcome the logic would have chosen.
     */
    public final Intent getActionIntent(com.bellabex.android.common.model.content.Content content) {
        return getActionIntent(getUiNavigationRequest(content));
    }

    public final Intent getActionIntent(UiNavigationRequest uiNavigationRequest) {
        return createActionIntent(uiNavigationRequest);
    }

    public Context getContext() {
        return mContext;
    }

    public final Intent getDetailsIntent(Content content) {
        return createDetailsIntent(getUiNavigationRequest(content));
    }

    /**
     * Example: if the logic resolves the content's action type from the given source to DETAILS,
     * the subclass's details intent comes back, and for NONE the result is null. The request's
     * content and its details must be non-null, because the action type is read from them.
     */
    public final Intent getIntent(Source source, UiNavigationRequest navigationRequest) {
        final ContentActionType contentActionType = navigationRequest.getContent().getDetails().getActionTypeEnum();
        final NavigationLogicDefinition logicBox = getNavigationLogic();
        final NavigationAction result = logicBox.resolve(source, contentActionType);

        final String message = String.format("The logic outcome of action='%s' from source='%s' on a type='%s' is: '%s'", contentActionType, source, getContentType(), result);
        NavLog.d(message);

        final Intent intent;
        switch (result.getNavigateTo()) {
            case DETAILS:
                intent = createDetailsIntent(navigationRequest);
                break;
            case ACTION:
                intent = createActionIntent(navigationRequest);
                break;
            case NONE:
                intent = createInvalidIntent();
                break;
            default:
                // Reached only if the outcome enum has a value that none of the cases above
                // handle.
                throw new IllegalStateException("Unknown LogicOutcome: " + result);
        }
        return intent;
    }

    protected IntentFactory getIntentFactory() {
        return mIntentFactory;
    }

    protected abstract Intent createActionIntent(final UiNavigationRequest request);

    protected abstract Intent createDetailsIntent(UiNavigationRequest request);

    protected abstract NavigationLogicDefinition getNavigationLogic();

    protected final void validateNavigationLogic() {
    }

    /**
     * A new processor is built on each call and receives the content id and the title from its
     * details, so both the content and its details must be non-null. The resulting request is
     * always tagged Source.BASKET.
     */
    private static UiNavigationRequest getUiNavigationRequest(final com.bellabex.android.common.model.content.Content content) {
        final NavigationContentProcessor mNavigationContentProcessor = new NavigationContentProcessorImpl();
        final NavigationRequest request = mNavigationContentProcessor.getNavigationEvent(content,
                content.getId(),
                content.getDetails().getTitle(),
                null,
                false);

        return new UiNavigationRequestImpl(
                request,
                Source.BASKET);
    }
}
