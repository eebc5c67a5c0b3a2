package com.bellabex.android.ui.model.base;

import com.bellabex.android.ui.model.ContentItem;

/**
 * Interface representing a bellabex object exposing its content item
 */
public interface ContentFull {

    ContentItem getContentItem();
}
