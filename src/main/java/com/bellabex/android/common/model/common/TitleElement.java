/*
 * A title made of an image, a label and a position string.
 */
package com.bellabex.android.common.model.common;

import com.bellabex.android.common.model.base.BellabexModel;

public interface TitleElement extends BellabexModel {
    ImageElement getImage();

    LabelElement getLabel();

    String getPosition();
}
