/*
 * Contract behind the resolver's lookup: each implementation names the content type it serves and
 * turns a source plus a content action into a navigation outcome.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;

public interface NavigationLogicDefinition {

    ContentType getContentType();

    NavigationAction resolve(Source source, ContentActionType contentActionType);

}
