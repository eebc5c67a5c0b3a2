/*
 * An image described by its source URL and tint colour, both as strings.
 */
package com.bellabex.android.common.model.common;

import com.bellabex.android.common.model.base.BellabexModel;

public interface ImageElement extends BellabexModel {
    String getSourceUrl();

    String getTintColor();
}
