/*
 * Navigation table for HTML game content, with one switch per request source, each returning a
 * shared NavigationActions constant. Both tables match EmailNavigationLogic entry for entry, but
 * they are separate copies, so changing one does not change the other. From the basket, details
 * open for GOODIES, INSTANT and BASEBALL_CARD, and the action opens for the NO_CONTENT_DETAILS
 * pair. From the SDK, every action except UNKNOWN leads somewhere, with popups in front for
 * GOODIES and BASKET_NO_CONTENT_DETAILS.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

import static com.bellabex.android.ui.logic.navigation.NavigationActions.ACTION;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.ACTION_VIA_POPUP;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.DETAILS;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.DETAILS_VIA_POPUP;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.NONE;

final class HtmlGameNavigationLogic extends AbstractNavigationLogic {

    @Override
    public ContentType getContentType() {
        return ContentType.HTML_GAME;
    }

    @Override
    protected NavigationAction resolveForBasket(final ContentActionType action) {
        final NavigationAction outcome;

        // An action constant not listed here reaches the default and throws IllegalStateException,
        // and a null action throws NullPointerException. Keep both switches in step when
        // ContentActionType grows.
        switch (action) {
            case UNKNOWN:
                outcome = NONE;
                break;
            case GOODIES:
                outcome = DETAILS;
                break;
            case INSTANT:
                outcome = DETAILS;
                break;
            case BASEBALL_CARD:
                outcome = DETAILS;
                break;
            case INSTANT_NO_BASKET:
                outcome = NONE;
                break;
            case BASKET_NO_CONTENT_DETAILS:
                outcome = ACTION;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = ACTION;
                break;
            case DETAILS_NO_BASKET:
                outcome = NONE;
                break;
            default:
                throw new IllegalStateException("Unknown action: " + action);
        }

        return outcome;
    }

    @Override
    protected NavigationAction resolveForSdk(final ContentActionType action) {
        final NavigationAction outcome;

        // Example: resolve(SDK, BASKET_NO_CONTENT_DETAILS) returns ACTION_VIA_POPUP, the
        // Destination.ACTION constant with its flag set, while from the basket the same action
        // returns plain ACTION with the flag cleared.
        switch (action) {
            case UNKNOWN:
                outcome = NONE;
                break;
            case GOODIES:
                outcome = DETAILS_VIA_POPUP;
                break;
            case INSTANT:
                outcome = ACTION;
                break;
            case BASEBALL_CARD:
                outcome = DETAILS;
                break;
            case INSTANT_NO_BASKET:
                outcome = ACTION;
                break;
            case BASKET_NO_CONTENT_DETAILS:
                outcome = ACTION_VIA_POPUP;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = ACTION;
                break;
            case DETAILS_NO_BASKET:
                outcome = DETAILS;
                break;
            default:
                throw new IllegalStateException("Unknown action: " + action);
        }

        return outcome;
    }

}
