/*
 * Fills one grid cell: it loads the poster, opens the movie on a tap, and shows and toggles the
 * favourite star. A tap on the star sends a SetMovieFavorite request for the opposite of the
 * current flag. It then flips the item's flag and icon at once, without waiting for the reply. On
 * a success reply the database's feed favourite is updated from the item. On a failure status or
 * an error, onFavoriteError shows a toast and flips the flag and icon back.
 */
package com.bellabex.android.app.ui.components.movies.moviegrid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.models.Status;
import com.bellabex.android.app.data.api.bellabex.models.StatusResponse;
import com.bellabex.android.app.data.api.bellabex.usecases.SetMovieFavorite;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherRequest;
import com.bellabex.android.ui.imagefetcher.ScaleType;
import com.bellabex.android.ui.model.MovieFeedMovie;

import rx.functions.Action1;

class MovieGridHolderBinder extends BaseViewBinder<MovieGridViewHolder, MovieFeedMovie> {

    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;

    public MovieGridHolderBinder(Context context, CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        super(context, imageFetcher, intentDispatcher);
    }

    @Override
    protected CharSequence getDebugText(MovieFeedMovie item) {
        return null;
    }

    @Override
    protected void reset(MovieGridViewHolder holder) {

    }

    /**
     * The same placeholder image is shown while the poster loads and if the poster fails to load.
     */
    @Override
    public void setData(MovieGridViewHolder holder, final MovieFeedMovie item) {
        // set image
        new CiniKitImageFetcherRequest.Builder()
                .withScaleType(ScaleType.CENTER_INSIDE)
                .withErrorResId(IMAGE_PLACEHOLDER)
                .withPlaceholderResId(IMAGE_PLACEHOLDER)
                .withPath(item.getPosterImage())
                .build()
                .load(getImageFetcher(), holder.getImage());

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getIntentDispatcher().open(view, item);
            }
        });

        final ImageView favoritedStar = holder.getFavoritedStar();
        setFavoriteIcon(item.isFavorite(), favoritedStar);

        // The star's listener is replaced on every bind, so a recycled holder always acts on the
        // item bound most recently.
        favoritedStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Asks for the negated flag because toggleFavorite, further down, has not yet
                // flipped the item.
                final SetMovieFavorite useCase = new SetMovieFavorite(item.getId(), !item.isFavorite());
                useCase.performAndObserve().subscribe(new Action1<StatusResponse>() {
                    @Override
                    public void call(StatusResponse statusResponse) {
                        // Any return code other than SUCCESS is handled like an error and the
                        // change is undone.
                        if (statusResponse.getReturnCode().equals(Status.SUCCESS)) {
                            BellabexDatabase.getInstance().getMovies().setFeedFavorite(item.getId(), item.isFavorite());
                        } else {
                            onFavoriteError(v, favoritedStar, item);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFavoriteError(v, favoritedStar, item);
                    }
                });

                // The flip happens right after subscribing, so the star changes without waiting
                // for the reply; if the request fails, onFavoriteError flips it again, restoring
                // the earlier state.
                toggleFavorite(item, favoritedStar);
            }
        });

    }

    /**
     * Flips the item's flag and redraws the star from the new value. It is used both for the
     * change made on tap and for undoing that change.
     */
    private void toggleFavorite(MovieFeedMovie item, ImageView favoritedStar) {
        item.setFavorite(!item.isFavorite());
        setFavoriteIcon(item.isFavorite(), favoritedStar);
    }

    /**
     * Shows a toast and reverts the item's flag and the star to the state before the click.
     */
    private void onFavoriteError(View v, ImageView favoritedStar, MovieFeedMovie item) {
        Toast.makeText(v.getContext(), R.string.somethig_went_wrong, Toast.LENGTH_LONG).show();

        toggleFavorite(item, favoritedStar);
    }

    private void setFavoriteIcon(boolean isFavorite, ImageView favoritedStar) {
        favoritedStar.setImageResource(isFavorite ? R.drawable.ic_star_on : R.drawable.ic_star_off);
    }
}
