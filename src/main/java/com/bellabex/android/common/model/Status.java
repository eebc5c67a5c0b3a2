/*
 * Read-only view of a server status: the return code, the description and the parsed
 * ApiStatusCode.
 */
package com.bellabex.android.common.model;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;

public interface Status extends BellabexModel, WithStatus {

    /**
     * Any parceled Status is rebuilt through StatusCreator as a StatusImpl.
     */
    Parcelable.Creator<Status> CREATOR = new StatusCreator();

    String getDescription();

    String getReturnCode();

    ApiStatusCode getStatusCode();
}
