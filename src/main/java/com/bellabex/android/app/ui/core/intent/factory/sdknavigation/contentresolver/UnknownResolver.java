/*
 * Handles the UNKNOWN content type, using the shared dummy factory and no type-specific rule.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import com.bellabex.android.common.model.content.types.ContentType;

class UnknownResolver extends AbstractDummyResolver {
    @Override
    public ContentType getContentType() {
        return ContentType.UNKNOWN;
    }
}
