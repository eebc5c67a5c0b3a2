/*
 * Maps a content action to a navigation outcome for one content type, split by where the request
 * came from. resolve picks the basket or SDK table that each subclass supplies, logs the action,
 * source, type and outcome at debug level, then returns the outcome. Subclasses supply only the
 * two tables and their content type, and resolve is final so that step cannot be bypassed.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

abstract class AbstractNavigationLogic implements NavigationLogicDefinition {

    @Override
    public abstract ContentType getContentType();

    @Override
    public final NavigationAction resolve(final Source source, final ContentActionType action) {
        final NavigationAction outcome;

        // Switching on a null source throws NullPointerException, and a Source constant not listed
        // here falls to the default and throws.
        switch (source) {
            case BASKET:
                outcome = resolveForBasket(action);
                break;
            case SDK:
                outcome = resolveForSdk(action);
                break;
            default:
                throw new IllegalStateException("Unknown source: " + source);
        }

        final String message =
                String.format("The logic outcome of action='%s' from source='%s' on a type='%s' is: '%s'", action, source, getContentType(), outcome);
        SdkLog.d(message);
        return outcome;
    }

    /**
     * A content type must be able to handle each content action type (content-specific)
     */
    protected abstract NavigationAction resolveForBasket(ContentActionType action);

    /**
     * A content type must be able to handle each content action type (sdk-specific)
     */
    protected abstract NavigationAction resolveForSdk(ContentActionType action);

}
