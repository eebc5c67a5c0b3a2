/*
 * Declares a parcelable wrapper of a campaign update, a locale string and a Status, rebuilt from
 * parcels as ServerContainerImpl.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;
import com.bellabex.android.common.model.campaign.details.CampaignUpdate;

public interface ServerContainer extends BellabexModel, WithStatus {

    CampaignUpdate getCampaignsUpdate();

    String getLocale();

    @Override
    Status getStatus();

    Parcelable.Creator<ServerContainer> CREATOR = new ServerContainerCreator();
}
