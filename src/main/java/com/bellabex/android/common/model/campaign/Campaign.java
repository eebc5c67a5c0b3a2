/*
 * Declares the read-only view of a campaign: its id, details, formatting, game definition,
 * triggers, cities, configurations and contents, plus derived promotion and activity flags.
 * Instances are passed between components as Parcelables.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithLongId;
import com.bellabex.android.common.model.campaign.details.CampaignDetails;
import com.bellabex.android.common.model.campaign.details.Configuration;
import com.bellabex.android.common.model.campaign.details.PathFollowingGameDef;
import com.bellabex.android.common.model.campaign.gameformatting.GameFormatting;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.trigger.Trigger;

import java.util.List;

public interface Campaign extends BellabexModel, WithLongId {

    Long getCampaignId();

    CampaignDetails getDetails();

    GameFormatting getGameFormatting();

    PathFollowingGameDef getPathFollowingGameDef();

    List<Trigger> getTriggers();

    List<String> getCities();

    List<Configuration> getConfigurations();

    List<Content> getContents();

    boolean isPromo();

    boolean hasPromoItem();

    boolean isActive();

    /**
     * Shared creator that rebuilds any parcelled Campaign as a CampaignImpl, so every Campaign
     * written to a parcel must follow CampaignImpl's field order.
     */
    Parcelable.Creator<Campaign> CREATOR = new CampaignCreator();
}
