/*
 * Base type for the per-type resolvers. Each subclass reports the ContentType it handles and
 * builds a NavigationRequest for it, while this class supplies notification construction and a
 * shared validity check.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.notification.NotificationInformation;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.ValidatorProcessorImpl;

abstract class NavigationForContentResolver {

    /**
     * A single validator processor, held in this static field, is shared by every resolver
     * instance.
     */
    private final static ValidatorProcessor VALIDATOR = new ValidatorProcessorImpl();

    /**
     * True only when the content passes the Content validator and its content type equals this
     * resolver's type. The && means invalid content never has its details read here.
     */
    boolean canIResolveThis(Content content) {
        return VALIDATOR.getValidator(Content.class).validate(content).isValid()
                && content.getDetails().getContentTypeEnum() == getType();
    }

    NotificationInformation getNotificationInformation(Content content) {
        return new NotificationInformation(content);
    }

    abstract NavigationRequest getNavigationEvent(Long campaignId, String campaignName, Content content, String basketItemId, boolean withNotification);

    abstract ContentType getType();

}
