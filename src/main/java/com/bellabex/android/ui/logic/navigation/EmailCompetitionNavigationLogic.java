/*
 * Navigation table for email competition content, with one switch per request source, each
 * returning a shared NavigationActions constant. No action here resolves to ACTION, so the
 * outcomes are limited to DETAILS, DETAILS_VIA_POPUP, POPUP or NONE. The two tables differ in only
 * two rows. GOODIES gains a popup from the SDK. BASKET_NO_CONTENT_DETAILS shows a popup with no
 * destination from the SDK but does nothing from the basket.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

import static com.bellabex.android.ui.logic.navigation.NavigationActions.DETAILS;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.DETAILS_VIA_POPUP;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.NONE;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.POPUP;

final class EmailCompetitionNavigationLogic extends AbstractNavigationLogic {

    @Override
    public ContentType getContentType() {
        return ContentType.EMAIL_COMPETITION;
    }

    @Override
    protected NavigationAction resolveForBasket(final ContentActionType action) {
        final NavigationAction outcome;

        // An action constant not listed here reaches the default and throws IllegalStateException.
        // A null action throws NullPointerException at the switch.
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
                outcome = NONE;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = NONE;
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

        // Example: resolve(SDK, INSTANT) returns DETAILS, the same as from the basket.
        // DETAILS_NO_BASKET gives NONE from either source, unlike the coupon logic, where the SDK
        // maps it to DETAILS.
        switch (action) {
            case UNKNOWN:
                outcome = NONE;
                break;
            case GOODIES:
                outcome = DETAILS_VIA_POPUP;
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
                outcome = POPUP;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = NONE;
                break;
            case DETAILS_NO_BASKET:
                outcome = NONE;
                break;
            default:
                throw new IllegalStateException("Unknown action: " + action);
        }

        return outcome;
    }

}
