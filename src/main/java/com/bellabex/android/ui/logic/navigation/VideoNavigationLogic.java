/*
 * Maps each content action to a navigation outcome for video content, with separate tables for
 * actions from the basket and from the SDK, as overrides of AbstractNavigationLogic hooks. It
 * differs from the text tables because video can go straight to the action. From the basket, the
 * two NO_CONTENT_DETAILS actions lead to ACTION. From the SDK, every INSTANT variant leads to
 * ACTION, BASKET_NO_CONTENT_DETAILS leads to ACTION_VIA_POPUP, and GOODIES shows details in a
 * popup.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

final class VideoNavigationLogic extends AbstractNavigationLogic {

    @Override
    public ContentType getContentType() {
        return ContentType.VIDEO;
    }

    @Override
    protected NavigationAction resolveForBasket(ContentActionType action) {
        NavigationAction outcome;
        // A null action throws NullPointerException at the switch. The cases are not in the same
        // order as in the SDK table, so compare the two tables by constant, not by position.
        switch (action) {
            case BASEBALL_CARD:
                outcome = NavigationActions.DETAILS;
                break;
            case GOODIES:
                outcome = NavigationActions.DETAILS;
                break;
            case DETAILS_NO_BASKET:
                outcome = NavigationActions.NONE;
                break;
            case BASKET_NO_CONTENT_DETAILS:
                // With no content details to show, the basket goes straight to the action instead
                // of NONE.
                outcome = NavigationActions.ACTION;
                break;
            case INSTANT_NO_BASKET:
                outcome = NavigationActions.NONE;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = NavigationActions.ACTION;
                break;
            // INSTANT from the basket opens details, while the same action from the SDK goes to
            // ACTION.
            case INSTANT:
                outcome = NavigationActions.DETAILS;
                break;
            case UNKNOWN:
                outcome = NavigationActions.NONE;
                break;
            default:
                // Reached only by a ContentActionType constant with no case here.
                throw new IllegalStateException("Unknown action: " + action);
        }
        return outcome;
    }

    @Override
    protected NavigationAction resolveForSdk(ContentActionType action) {
        NavigationAction outcome;
        switch (action) {
            case BASEBALL_CARD:
                outcome = NavigationActions.DETAILS;
                break;
            case GOODIES:
                // GOODIES from the SDK keeps the details destination but through a popup, the same
                // as for text.
                outcome = NavigationActions.DETAILS_VIA_POPUP;
                break;
            case DETAILS_NO_BASKET:
                outcome = NavigationActions.DETAILS;
                break;
            case BASKET_NO_CONTENT_DETAILS:
                // This is the one case in either video table that shows a popup before the action.
                outcome = NavigationActions.ACTION_VIA_POPUP;
                break;
            case INSTANT_NO_BASKET:
                // All three INSTANT variants resolve to ACTION from the SDK, whatever the basket
                // or details flags in their names.
                outcome = NavigationActions.ACTION;
                break;
            case INSTANT_NO_CONTENT_DETAILS:
                outcome = NavigationActions.ACTION;
                break;
            case INSTANT:
                outcome = NavigationActions.ACTION;
                break;
            case UNKNOWN:
                outcome = NavigationActions.NONE;
                break;
            default:
                // Any constant missing from this table fails here at runtime.
                throw new IllegalStateException("Unknown action: " + action);
        }
        return outcome;
    }
}
