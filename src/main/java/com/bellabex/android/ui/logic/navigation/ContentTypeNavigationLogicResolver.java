/*
 * Picks the navigation logic for a content type from a static table that is built once, when the
 * class loads, so every resolver instance shares the same logic objects. Callers pass either a
 * content type or a navigation request. A missing request, or a request without content, falls
 * back to the UNKNOWN logic and logs a warning rather than failing.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.utils.SdkLog;

import java.util.HashMap;
import java.util.Map;

public final class ContentTypeNavigationLogicResolver {

    private static final Map<ContentType, NavigationLogicDefinition> LOGIC_DEFINITION_MAP = setupMap();

    /**
     * The key of each entry shown here equals what its logic returns from getContentType. A
     * content type with no entry here makes getDefinitionFor throw, so each new type needs a line
     * in this table.
     */
    private static Map<ContentType, NavigationLogicDefinition> setupMap() {
        final Map<ContentType, NavigationLogicDefinition> result = new HashMap<>();

        // must be able to handle all different content types
        result.put(ContentType.COUPON, new CouponNavigationLogic());
        result.put(ContentType.EMAIL, new EmailNavigationLogic());
        result.put(ContentType.EMAIL_COMPETITION, new EmailCompetitionNavigationLogic());
        result.put(ContentType.HTML_GAME, new HtmlGameNavigationLogic());
        result.put(ContentType.LINK, new LinkNavigationLogic());
        result.put(ContentType.LINK_COMPETITION, new LinkCompetitionNavigationLogic());
        result.put(ContentType.MOVIE_DETAIL, new MovieDetailNavigationLogic());
        result.put(ContentType.TEXT, new TextNavigationLogic());
        result.put(ContentType.VIDEO, new VideoNavigationLogic());
        result.put(ContentType.UNKNOWN, new UnknownNavigationLogic());

        return result;
    }

    public NavigationLogicDefinition getDefinitionFor(final ContentType contentType) {
        // HashMap allows a lookup with a null key and reports it as absent, so a null type also
        // lands here and throws with "null" in the message.
        if (!LOGIC_DEFINITION_MAP.containsKey(contentType)) {
            throw new IllegalStateException("No Logic Definition for " + contentType);
        }

        return LOGIC_DEFINITION_MAP.get(contentType);
    }

    public NavigationLogicDefinition getDefinitionFor(final NavigationRequest navigationRequest) {
        final boolean validNavigationRequest = navigationRequest != null && navigationRequest.getContent() != null;

        final NavigationLogicDefinition definition;
        if (validNavigationRequest) {
            // Only the request and its content are checked. The type the request reports goes to
            // the throwing lookup with no guard, so a type without an entry still ends in
            // IllegalStateException, not in the UNKNOWN fallback.
            final ContentType contentType = navigationRequest.getContentType();
            definition = getDefinitionFor(contentType);
        } else {
            SdkLog.w("Invalid Navigation Request");
            definition = getDefinitionFor(ContentType.UNKNOWN);
        }

        return definition;
    }

}
