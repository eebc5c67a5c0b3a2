/*
 * Read-only contract for a movie's descriptive data: advice, certificate and certificate age,
 * date, year, images, provider id, run time, synopses and title. Its shared CREATOR unparcels
 * instances through MovieDetailsCreator.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface MovieDetails extends BellabexModel {
    @SuppressWarnings("unused")
    Parcelable.Creator<MovieDetails> CREATOR = new MovieDetailsCreator();

    String getAdvice();

    String getCertificate();

    Integer getCertificateAge();

    Long getMovieDate();

    String getMovieDetailsImage();

    String getMovieProviderId();

    String getMovieYear();

    String getPosterImageUrl();

    String getRunTime();

    String getShortSynopsis();

    String getSynopsis();

    String getTitle();
}
