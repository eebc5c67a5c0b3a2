package com.bellabex.android.ui.model.base;

import com.bellabex.android.common.events.navigation.NavigationRequest;

/**
 * Interface representing an element which provides a navigation request
 */
public interface Navigable {

    NavigationRequest getNavigationRequest();
}
