/*
 * A label's text, its colour as a string and a nullable font size.
 */
package com.bellabex.android.common.model.common;

import com.bellabex.android.common.model.base.BellabexModel;

public interface LabelElement extends BellabexModel {
    Integer getFontSize();

    String getText();

    String getTextColor();
}
