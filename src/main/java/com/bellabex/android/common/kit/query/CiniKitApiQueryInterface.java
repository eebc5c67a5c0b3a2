/*
 * Query contract: a result file name plus the class to parse the result into.
 */
package com.bellabex.android.common.kit.query;

import com.bellabex.android.common.model.base.BellabexModel;

public interface CiniKitApiQueryInterface extends BellabexModel {

    String getFilename();

    Class getType();

}
