/*
 * Declares a Parcelable navigation request as seen by the UI: the underlying NavigationRequest and
 * its content, action and content type, where the request came from, and an optional basket item
 * id.
 */
package com.bellabex.android.ui.model;

import android.os.Parcelable;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.enums.Source;

public interface UiNavigationRequest extends Parcelable {
    String getBasketItemId();

    Content getContent();

    ContentActionType getContentAction();

    ContentType getContentType();

    NavigationRequest getNavigationRequest();

    Source getSource();

    boolean hasBasketItemId();
}
