/*
 * Navigation logic for content of unknown type, which resolves every action to NONE whether it
 * comes from the basket or the SDK. Unlike the other two, the class is not final, but its two
 * resolve methods are.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

class UnknownNavigationLogic extends AbstractNavigationLogic {

    @Override
    public ContentType getContentType() {
        return ContentType.UNKNOWN;
    }

    /**
     * Final so a subclass can change getContentType but cannot make unknown content navigate
     * anywhere.
     */
    @Override
    protected final NavigationAction resolveForBasket(ContentActionType action) {
        return NavigationActions.NONE;
    }

    @Override
    protected final NavigationAction resolveForSdk(ContentActionType action) {
        return NavigationActions.NONE;
    }
}
