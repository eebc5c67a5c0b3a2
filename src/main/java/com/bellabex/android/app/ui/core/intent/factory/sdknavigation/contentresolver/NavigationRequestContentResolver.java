package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.model.UiNavigationRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves all possible {@link UiNavigationRequest}'s that can exist. In the end you get an Intent
 * for Activity starting but only if in a state that allows starting an Activity.
 */
public class NavigationRequestContentResolver {

    /**
     * One resolver per content type; a type with no entry yields no Intent.
     */
    private final Map<ContentType, AbstractResolver> mResolverMap = new HashMap<ContentType, AbstractResolver>();

    /**
     * Registration order has no effect on lookup, but a later resolver with the same content type
     * replaces an earlier one.
     */
    public NavigationRequestContentResolver(final Context context, final IntentFactory intentFactory) {
        // Keep it alphabetical.
        register(new CouponResolver(context, intentFactory));
        register(new EmailCompetitionResolver(context, intentFactory));
        register(new EmailResolver(context, intentFactory));
        register(new HtmlGameResolver(context, intentFactory));
        register(new LinkCompetitionResolver(context, intentFactory));
        register(new LinkResolver(context, intentFactory));
        register(new MovieDetailsResolver(context, intentFactory));
        register(new TextResolver(context, intentFactory));
        register(new VideoResolver(context, intentFactory));

        // Handles content of unknown type.
        register(new UnknownResolver());
    }

    /**
     * Returns an Intent for a Basket action.
     *
     * @param request the {@link UiNavigationRequest} request object.
     * @return an {@link android.content.Intent} intent for {@link android.app.Activity#startActivity(android.content.Intent)} or null.
     */
    public Intent getIntentForBasketAction(final UiNavigationRequest request) {
        return getIntentInternal(Source.BASKET, request);
    }

    /**
     * Returns an Intent for an SDK action.
     *
     * @param request the {@link UiNavigationRequest} request object.
     * @return an {@link android.content.Intent} intent for {@link android.app.Activity#startActivity(android.content.Intent)} or null.
     */
    public Intent getIntentForSdkAction(final UiNavigationRequest request) {
        return getIntentInternal(Source.SDK, request);
    }

    /**
     * Returns null, without logging, when the request, its inner request, or the inner content or
     * details are null. The resolver is chosen by the inner request's content type.
     */
    private Intent getIntentInternal(final Source source, final UiNavigationRequest request) {
        Intent result = null;

        if (request != null) {
            final NavigationRequest item = request.getNavigationRequest();
            if ((item != null) && (item.getContent() != null) && (item.getContent().getDetails() != null)) {
                // Built only after the inner content and details are known to be non-null, since
                // the message reads the title and terms.
                NavLog.d(getDebugMessage(request, source));

                final AbstractResolver delegate = getResolver(item.getContentType());
                // Unregistered types only log a warning; UNKNOWN content is registered and so goes
                // through UnknownResolver.
                if (delegate != null) {
                    result = delegate.resolve(source, request);
                } else {
                    NavLog.w("No resolver for Content Type: " + item.getContentType() + " cannot produce Intent");
                }
            }
        }

        return result;
    }

    /**
     * Package-private lookup by content type; returns null for an unregistered type.
     */
    AbstractResolver getResolver(final ContentType id) {
        return mResolverMap.get(id);
    }

    /**
     * Keyed by the resolver's own getContentType(), so that value must be unique across resolvers.
     */
    private void register(final AbstractResolver resolver) {
        mResolverMap.put(resolver.getContentType(), resolver);
    }

    private static String getDebugMessage(final UiNavigationRequest request, final Source source) {
        final ContentActionType action = request.getContentAction();
        final ContentType type = request.getContentType();
        final String basketId = request.getBasketItemId();
        final String title = request.getContent().getDetails().getTitle();
        final String debugFormat = "Deciding the fate of NavigationRequest: source='%s' type='%s', action='%s', Terms='%s' title='%s', basketId=%s'";
        // Terms is logged as a flag, true when terms and conditions are non-empty, not as their
        // text.
        return String.format(debugFormat, source, type, action, !TextUtils.isEmpty(request.getContent().getDetails().getTermsAndConditions()), title, basketId);
    }

}
