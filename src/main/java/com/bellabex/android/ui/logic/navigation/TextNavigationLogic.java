/*
 * Maps each content action to a navigation outcome for text content, with one table for actions
 * coming from the basket and another for actions coming from the SDK. Both tables are overrides of
 * hooks declared by AbstractNavigationLogic, and getContentType reports that these tables cover
 * ContentType.TEXT. From the basket, text only opens details for BASEBALL_CARD, GOODIES and
 * INSTANT. From the SDK it also opens details for the two NO_BASKET actions and uses a popup for
 * GOODIES.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

final class TextNavigationLogic extends AbstractNavigationLogic {

    @Override
    public ContentType getContentType() {
        return ContentType.TEXT;
    }

    @Override
    protected NavigationAction resolveForBasket(ContentActionType action) {
        // The switch on an enum throws NullPointerException if action is null, before any case is
        // tried.
        NavigationAction outcome;
        switch (action) {
            // Three actions lead to DETAILS from the basket; every other listed action resolves to
            // NONE.
            case BASEBALL_CARD:
                outcome = NavigationActions.DETAILS;
                break;
            case GOODIES:
                outcome = NavigationActions.DETAILS;
                break;
            case INSTANT:
                outcome = NavigationActions.DETAILS;
                break;
            case DETAILS_NO_BASKET:
                outcome = NavigationActions.NONE;
                break;
            case INSTANT_NO_BASKET:
                outcome = NavigationActions.NONE;
                break;
            case BASKET_NO_CONTENT_DETAILS:
                outcome = NavigationActions.NONE;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = NavigationActions.NONE;
                break;
            case UNKNOWN:
                outcome = NavigationActions.NONE;
                break;
            default:
                // Only reached by a ContentActionType constant that has no case here, so a new
                // constant must be added to this switch or it fails at runtime.
                throw new IllegalStateException("Unknown action: " + action);
        }
        return outcome;
    }

    @Override
    protected NavigationAction resolveForSdk(ContentActionType action) {
        // A null action throws NullPointerException at the switch, as in the basket table.
        NavigationAction outcome;
        switch (action) {
            case BASEBALL_CARD:
                outcome = NavigationActions.DETAILS;
                break;
            case GOODIES:
                // Unlike the basket table, GOODIES from the SDK keeps the details destination but
                // adds a popup.
                outcome = NavigationActions.DETAILS_VIA_POPUP;
                break;
            case INSTANT:
                outcome = NavigationActions.DETAILS;
                break;
            case DETAILS_NO_BASKET:
                // Both NO_BASKET actions still reach details when they come from the SDK, while
                // the basket table sends them to NONE.
                outcome = NavigationActions.DETAILS;
                break;
            case INSTANT_NO_BASKET:
                outcome = NavigationActions.DETAILS;
                break;
            case BASKET_NO_CONTENT_DETAILS:
                outcome = NavigationActions.NONE;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = NavigationActions.NONE;
                break;
            case UNKNOWN:
                outcome = NavigationActions.NONE;
                break;
            default:
                // Any constant missing from this switch ends here, so both tables must be kept in
                // step with ContentActionType.
                throw new IllegalStateException("Unknown action: " + action);
        }
        return outcome;
    }
}
