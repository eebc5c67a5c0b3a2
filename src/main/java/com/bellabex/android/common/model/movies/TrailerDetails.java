package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

/**
 * Read-only trailer metadata: asset and image locations, a certificate with its age, a title, a
 * run time and a selected flag. The boxed Integer and Boolean let those values be null, and
 * CREATOR rebuilds parcels as TrailerDetailsImpl.
 */
public interface TrailerDetails extends BellabexModel
{
    Parcelable.Creator<TrailerDetails> CREATOR = new TrailerDetailsCreator();

    String getAssetUrl();

    String getCertificate();

    Integer getCertificateAge();

    String getMediaTitle();

    String getRunTime();

    Boolean getSelected();

    String getTrailerImage();
}
