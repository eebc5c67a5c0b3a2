/*
 * Fills one genre row. setData writes the genre's display name and movie count and loads its
 * image. It shows the selected indicator only when debug annotation is on, and it wires a click
 * that opens a movie grid for the genre.
 */
package com.bellabex.android.app.ui.components.movies.genrelist;

import android.content.Context;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherRequest;
import com.bellabex.android.ui.imagefetcher.ScaleType;
import com.bellabex.android.ui.model.MovieFeedGenre;

class GenreListHolderBinder extends BaseViewBinder<GenreListViewHolder, MovieFeedGenre> {

    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;
    private static final String COUNT_FORMAT = "(%d)";

    public GenreListHolderBinder(Context context, CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        super(context, imageFetcher, intentDispatcher);
    }

    @Override
    protected void reset(GenreListViewHolder holder) {
        //noop
    }

    @Override
    public void setData(GenreListViewHolder holder, final MovieFeedGenre item) {
        holder.getTitle().setText(item.getDisplayName());
        holder.setGenreCount(item.getMovies().size());

        // The same placeholder drawable is shown while the image loads and if loading fails.
        // CENTER_INSIDE keeps the whole image visible inside the view.
        new CiniKitImageFetcherRequest.Builder()
                .withScaleType(ScaleType.CENTER_INSIDE)
                .withErrorResId(IMAGE_PLACEHOLDER)
                .withPlaceholderResId(IMAGE_PLACEHOLDER)
                .withPath(item.getImage())
                .build()
                .load(getImageFetcher(), holder.getImage());

        if (isDebugAnnotationEnabled()) {
            showView(holder.getSelectedIndicator(), item.isSelected());
        }

        setupIntents(holder, item);
    }

    /**
     * A genre with a null or empty movie list gets a null listener, so binding also clears any
     * listener left on a reused holder. Otherwise a click opens a grid titled with the genre's
     * display name over its movies.
     */
    private void setupIntents(GenreListViewHolder holder, final MovieFeedGenre item) {
        final View.OnClickListener onClickListener;
        if (item.getMovies() == null || item.getMovies().isEmpty()) {
            onClickListener = null;
        }
        else {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getIntentDispatcher().openMovieGrid(view, item.getDisplayName(), item.getMovies());
                }
            };
        }
        holder.setOnClickListener(onClickListener);
    }

    @Override
    protected CharSequence getDebugText(MovieFeedGenre item) {
        return null;
    }
}
