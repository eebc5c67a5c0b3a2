/*
 * Navigation table for coupon content, with one switch per request source, each returning a shared
 * constant from NavigationActions. In the basket table only GOODIES and BASEBALL_CARD lead
 * anywhere, both to DETAILS, and every other action gives NONE. The SDK table adds popups: GOODIES
 * opens details via a popup, and BASKET_NO_CONTENT_DETAILS shows a popup with no destination. No
 * action in either table reaches Destination.ACTION.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

import static com.bellabex.android.ui.logic.navigation.NavigationActions.DETAILS;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.DETAILS_VIA_POPUP;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.NONE;
import static com.bellabex.android.ui.logic.navigation.NavigationActions.POPUP;

class CouponNavigationLogic extends AbstractNavigationLogic {

    @Override
    public ContentType getContentType() {
        return ContentType.COUPON;
    }

    @Override
    protected NavigationAction resolveForBasket(final ContentActionType action) {
        final NavigationAction outcome;

        // An action constant not listed here falls to the default and throws, so a new
        // ContentActionType needs a case in both switches. A null action throws
        // NullPointerException before any case is tried.
        switch (action) {
            case UNKNOWN:
                outcome = NONE;
                break;
            case GOODIES:
                outcome = DETAILS;
                break;
            case INSTANT:
                outcome = NONE;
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

        // Example: resolve(SDK, DETAILS_NO_BASKET) gives DETAILS here but NONE from the basket
        // table. INSTANT and both INSTANT_NO_ variants give NONE from either source.
        switch (action) {
            case UNKNOWN:
                outcome = NONE;
                break;
            case GOODIES:
                outcome = DETAILS_VIA_POPUP;
                break;
            case INSTANT:
                outcome = NONE;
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
                outcome = DETAILS;
                break;
            default:
                throw new IllegalStateException("Unknown action: " + action);
        }

        return outcome;
    }

}
