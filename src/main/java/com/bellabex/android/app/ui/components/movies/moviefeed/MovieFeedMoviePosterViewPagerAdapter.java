/*
 * Supplies the pages of a horizontal poster pager, one page per Displayable. A POSTER page loads
 * the movie image, shows a favorite star and opens the movie when tapped. Any other type shows a
 * blank transparent image. Tapping the star flips the model and icon at once and sends a favorite
 * request. On success the new flag is written to the database and the landing page reloads its
 * feed. A failed status or error shows a toast and flips both back. Page width comes from a static
 * ratio that all instances share, recomputed from the container's width.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.models.Status;
import com.bellabex.android.app.data.api.bellabex.models.StatusResponse;
import com.bellabex.android.app.data.api.bellabex.usecases.SetMovieFavorite;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.List;

import rx.functions.Action1;

class MovieFeedMoviePosterViewPagerAdapter extends PagerAdapter {

    /**
     * Static, so it is shared by every adapter instance. A value of 1 means "not measured yet".
     * Every instantiateItem with a measured container replaces it with the screen/poster ratio,
     * and other adapters reuse that value. Example: a 1080px container and a 360px poster give
     * 3.0, so each page is one third of the width.
     */
    private static float itemsToDisplay = 1;
    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;

    /**
     * Stored as passed. Its size sets the page count, and positions index into it directly.
     */
    private final List<DisplayableFactory.Displayable> mDisplayables;
    private final LayoutInflater mLayoutInflater;
    private final IntentDispatcher mIntentDispatcher;
    private final CiniKitImageFetcher mImageFetcher;

    public MovieFeedMoviePosterViewPagerAdapter(Context context, List<DisplayableFactory.Displayable> displayables,
            CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        mDisplayables = displayables;
        mImageFetcher = imageFetcher;
        mIntentDispatcher = intentDispatcher;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private View createView(final ViewGroup collection, final DisplayableFactory.Displayable displayable) {
        // Not attached here, because instantiateItem adds the view to the container itself.
        final View v = mLayoutInflater.inflate(R.layout.list_item_movie_feed_movie_poster, collection, false);
        final ImageView favoritedStar = v.findViewById(R.id.movie_favorite);

        switch (displayable.getType()) {
            case POSTER:
                mImageFetcher.loadIntoImageView(displayable.getImageUrl(), IMAGE_PLACEHOLDER, (ImageView) v.findViewById(R.id.poster));

                final MovieFeedMovie movie = displayable.getMovieFeedMovie();
                setFavoriteIcon(movie.isFavorite(), favoritedStar);
                favoritedStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Requests the opposite of the current flag. The model and star are
                        // flipped right after subscribing, below, so the screen changes before any
                        // response arrives.
                        new SetMovieFavorite(movie.getId(), !movie.isFavorite())
                                .performAndObserve()
                                .subscribe(new Action1<StatusResponse>() {
                                    @Override
                                    public void call(StatusResponse statusResponse) {
                                        if (statusResponse.getReturnCode().equals(Status.SUCCESS)) {
                                            // Stores movie.isFavorite() as it stands when the
                                            // callback runs.
                                            BellabexDatabase.getInstance().getMovies().setFeedFavorite(movie.getId(),
                                                    movie.isFavorite());

                                            ((LandingPageActivity)collection.getContext()).reloadMovieFeed();
                                        } else {
                                            // A response that is not SUCCESS undoes the early
                                            // flip, the same as an error does.
                                            onFavoriteError(v, favoritedStar, movie);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onFavoriteError(v, favoritedStar, movie);
                                    }
                                });
                        // The early change. A failure calls toggleFavorite again, and two flips
                        // return the model and icon to where they started.
                        toggleFavorite(movie, favoritedStar);
                    }
                });

                // A tap on the page outside the star opens the movie itself.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntentDispatcher.open(v, movie);
                    }
                });
                break;

            default:
                // A transparent colour is used as both the image and the placeholder, so
                // non-poster pages stay blank but still take up their width.
                mImageFetcher.loadIntoImageView(android.R.color.transparent, android.R.color.transparent,
                        (ImageView) v.findViewById(R.id.poster));
                break;
        }

        return v;
    }

    /**
     * Flips the model flag and then redraws the star from it, so the icon always matches the model
     * after this call.
     */
    private void toggleFavorite(MovieFeedMovie movie, ImageView favoritedStar) {
        movie.setFavorite(!movie.isFavorite());
        setFavoriteIcon(movie.isFavorite(), favoritedStar);
    }

    /**
     * Shows a toast and reverts the model's favorite flag and the star to the previous state.
     */
    private void onFavoriteError(View v, ImageView favoritedStar, MovieFeedMovie movie) {
        Toast.makeText(v.getContext(), R.string.somethig_went_wrong, Toast.LENGTH_LONG).show();
        toggleFavorite(movie, favoritedStar);
    }

    private void setFavoriteIcon(boolean favorite, ImageView favoritedStar) {
        favoritedStar.setImageResource(favorite ? R.drawable.ic_star_on : R.drawable.ic_star_off);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mDisplayables.size();
    }

    @Override
    public float getPageWidth(int position) {
        // With the ratio still at 1, each page fills the pager. After a 720px container is
        // measured against a 360px poster, the ratio is 2 and each page is half the width. A
        // container narrower than one poster gives a width above 1.
        return 1f / itemsToDisplay;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Measures whenever the container has a width, so the ratio follows the current layout.
        final float screenWidth = collection.getMeasuredWidth();
        // Before layout the width is 0. Skipping that case keeps the earlier ratio, so the
        // division in getPageWidth never sees zero.
        if (screenWidth > 0) {
            final float posterWidth = collection.getResources().getDimensionPixelSize(R.dimen.movie_feed_poster_width);
            // Float division, so partial posters count. For example, 1000px over 360px gives about
            // 2.78 pages.
            itemsToDisplay = screenWidth / posterWidth;
        }

        View v = createView(collection, mDisplayables.get(position));
        // The returned object must be this same view, because isViewFromObject compares by
        // identity.
        collection.addView(v);

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
