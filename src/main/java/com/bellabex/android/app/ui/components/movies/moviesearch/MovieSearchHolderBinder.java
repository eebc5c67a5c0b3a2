/*
 * Fills one search result row from a MovieFeedMovie. Title and short synopsis are set directly,
 * age rating and showing status go through ViewUtils.setTextOrHide, and the poster is loaded
 * through the image fetcher with one drawable used as both placeholder and error image. A click on
 * the row opens the item through the intent dispatcher. The status text comes from a
 * MovieFeedMovieCreatorResolver built once per binder.
 */
package com.bellabex.android.app.ui.components.movies.moviesearch;

import android.content.Context;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks.MovieFeedMovieCreatorResolver;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherRequest;
import com.bellabex.android.ui.imagefetcher.ScaleType;
import com.bellabex.android.ui.model.MovieFeedMovie;

class MovieSearchHolderBinder extends BaseViewBinder<MovieSearchViewHolder, MovieFeedMovie> {
    private static final int IMAGE_PLACEHOLDER =
            R.drawable.default_img_placeholder;

    /**
     * Built once in the constructor and reused for the status text of every row.
     */
    private final MovieFeedMovieCreatorResolver mResolver;

    public MovieSearchHolderBinder(Context               context,
                                 CiniKitImageFetcher   imageFetcher,
                                 IntentDispatcher      intentDispatcher) {
        super(context, imageFetcher, intentDispatcher);
        mResolver = new MovieFeedMovieCreatorResolver(context);
    }

    @Override
    protected CharSequence getDebugText(MovieFeedMovie item) {
        return "Movie ID: " + item.getId();
    }

    /**
     * Nothing to clear here: setData rewrites every view it touches, including the click listener.
     */
    @Override
    protected void reset(MovieSearchViewHolder holder) {

    }

    @Override
    public void setData(final MovieSearchViewHolder holder, final MovieFeedMovie item) {
        holder.getTitle().setText(item.getTitle());
        holder.getShortSynopsis().setText(item.getShortSynopsis());

        ViewUtils.setTextOrHide(holder.getAgeRating(), item.getCertificate());

        // The same drawable is shown while the poster loads and if it fails, scaled with
        // CENTER_INSIDE.
        new CiniKitImageFetcherRequest.Builder()
                .withScaleType(ScaleType.CENTER_INSIDE)
                .withErrorResId(IMAGE_PLACEHOLDER)
                .withPlaceholderResId(IMAGE_PLACEHOLDER)
                .withPath(item.getPosterImage())
                .build()
                .load(getImageFetcher(), holder.getPoster());

        updateShowingStatus(holder, item);
        // The listener is replaced on each bind, so a recycled holder opens the item it currently
        // shows.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIntentDispatcher().open(v, item);
            }
        });
    }

    /**
     * The status label is whatever resolveTitle returns for the movie, passed to setTextOrHide in
     * the same way as the age rating.
     */
    private void updateShowingStatus(MovieSearchViewHolder holder, MovieFeedMovie item) {
        CharSequence title;
        title = mResolver.resolveTitle(item);
        ViewUtils.setTextOrHide(holder.getStatus(), title);
    }
}
