/*
 * A grid's images, its cell size, cell count and origin as strings, and a nullable useDefault
 * flag.
 */
package com.bellabex.android.common.model.common;

import com.bellabex.android.common.model.base.BellabexModel;

public interface GridDetails extends BellabexModel {
    ImageElement getBg();

    String getCellSize();

    ImageElement getFg();

    String getNumberOfCells();

    String getOrigin();

    ImageElement getStroke();

    Boolean isUseDefault();
}
