/*
 * Base of the per-content-type resolvers. resolve runs two validation stages and asks the
 * subclass's action intent factory for an Intent only when both pass; otherwise it returns null.
 * The common stage needs four things: a non-null request, a content type equal to getContentType,
 * non-null content, and a non-null action type. The subclass validate rule runs only after that,
 * and a failure at either stage is logged as a warning.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Intent;

import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.model.UiNavigationRequest;

/**
 * Resolves all possible {@link UiNavigationRequest}'s that can exist. A facade to the injected
 * {@link AbstractActionIntentFactory}.
 */
abstract class AbstractResolver {

    public final Intent resolve(final Source source, final UiNavigationRequest item) {
        Intent result = null;
        if (validateFull(item)) {
            result = getActionIntentFactory().getIntent(source, item);
        }
        return result;
    }

    private boolean validateCommon(final UiNavigationRequest item) {
        // Example: a resolver whose getContentType is VIDEO, given a request of content type TEXT,
        // fails here, logs the common-validation warning, and resolve returns null.
        return (item != null) && (item.getContentType() == getContentType()) && (item.getContent() != null)
                && (item.getContent().getDetails().getActionTypeEnum() != null);
    }

    protected boolean validateFull(final UiNavigationRequest item) {
        final boolean result;
        if (validateCommon(item)) {
            // This runs only when item is non-null, so subclass rules can dereference it without a
            // null check.
            result = validate(item);
            if (!result) {
                final String type = item.getClass().getSimpleName();
                NavLog.w("NAV REQUEST VALIDATION FAILED: Content specific rule. Type=" + type);
            }
        } else {
            NavLog.w("NAV REQUEST VALIDATION FAILED: Common validation.");
            result = false;
        }
        return result;
    }

    protected abstract AbstractActionIntentFactory getActionIntentFactory();

    protected abstract boolean validate(UiNavigationRequest item);

    public abstract ContentType getContentType();

    protected final void validateIntentFactory() {
        // No-op.
    }

}
