/*
 * Application id model: the id string, exposed both as getApplicationId and as the generic getId,
 * plus the Status of the call that returned it. Parceling restores an ApplicationIdImpl.
 */
package com.bellabex.android.common.model.appid;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;
import com.bellabex.android.common.model.base.WithStringId;

public interface ApplicationId extends BellabexModel, WithStatus, WithStringId {

    Parcelable.Creator<ApplicationId> CREATOR = new ApplicationIdCreator();

    String getApplicationId();

    @Override
    Status getStatus();

}
