/*
 * Read-only, parcelable view of a campaign's id, display texts, image, dates and featured
 * ordering.
 */
package com.bellabex.android.ui.model;

import android.os.Parcelable;

public interface CampaignItem extends Parcelable {

    long getCampaignStartDate();
    long getFeaturedOrdering();
    long getFeaturedStartDate();
    long getId();
    String getImageUrl();
    String getSubtitle();
    String getTitle();
    boolean isDeletable();
}
