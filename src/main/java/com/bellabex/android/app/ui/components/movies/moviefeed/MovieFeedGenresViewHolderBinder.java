/*
 * Fills a genre block row from a MovieFeedGenreBlock. It sets the header and shows a "view more"
 * link when the block holds more than three genres. It then puts the block's selected genres, in
 * list order, into the holder's five fixed slots. Each filled slot shows the genre name, its movie
 * count and image, and opens a movie grid for that genre when tapped. Slots that get no genre are
 * hidden. Selection is recomputed from the block on every bind and for the debug text, so nothing
 * is cached between calls.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.content.Context;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.common.util.CollectionUtils;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.model.MovieFeedGenre;
import com.bellabex.android.ui.model.MovieFeedGenreBlock;

import java.util.ArrayList;
import java.util.List;

class MovieFeedGenresViewHolderBinder extends BaseViewBinder<MovieFeedGenresViewHolder, MovieFeedGenreBlock> {

    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;

    public MovieFeedGenresViewHolderBinder(Context context, CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        super(context, imageFetcher, intentDispatcher);
    }

    @Override
    public void setData(MovieFeedGenresViewHolder holder, final MovieFeedGenreBlock item) {
        holder.getHeaderTitle().setText(item.getTitle());

        // Counts every genre in the block, selected or not. For example, four genres with two
        // selected still show the link.
        final boolean showMore = item.getItems().size() > 3;
        showView(holder.getHeaderViewMore(), showMore);

        if (showMore) {
            holder.getHeaderViewMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getIntentDispatcher().openViewMore(view, item);
                }
            });
        }

        // Slot i takes the selected genre at index i, so a sixth or later selected genre has no
        // slot in this row.
        List<MovieFeedGenre> selectedGenres = getSelectedGenres(item);
        bindGenre(holder.getGenreWrapper1(), CollectionUtils.getPositionOrNull(selectedGenres, 0));
        bindGenre(holder.getGenreWrapper2(), CollectionUtils.getPositionOrNull(selectedGenres, 1));
        bindGenre(holder.getGenreWrapper3(), CollectionUtils.getPositionOrNull(selectedGenres, 2));
        bindGenre(holder.getGenreWrapper4(), CollectionUtils.getPositionOrNull(selectedGenres, 3));
        bindGenre(holder.getGenreWrapper5(), CollectionUtils.getPositionOrNull(selectedGenres, 4));
    }

    /**
     * Builds a new list on each call and keeps the block's order. An empty block, or one with
     * nothing selected, gives an empty list, which leaves all five slots hidden.
     */
    private static List<MovieFeedGenre> getSelectedGenres(MovieFeedGenreBlock item) {
        List<MovieFeedGenre> enabledGenres = new ArrayList<>();

        for (MovieFeedGenre genre : item.getItems()) {
            if (genre.isSelected()) {
                enabledGenres.add(genre);
            }
        }

        return enabledGenres;
    }

    /**
     * Every bind sets visibility and a listener for each of the five slots, so there is nothing
     * here to clear between uses.
     */
    @Override
    protected void reset(MovieFeedGenresViewHolder holder) {
        //no-op
    }

    @Override
    protected CharSequence getDebugText(MovieFeedGenreBlock item) {
        // Shows the total count next to the selected count, since only the selected genres are
        // placed in the slots.
        return new StringBuilder()
                .append("Genre Count: ").append(item.getItems().size()).append('\n')
                .append("Selected Count: ").append(getSelectedGenres(item).size());
    }

    /**
     * A null genre hides the slot. Otherwise the slot is shown and filled. The listener captures
     * this genre, so a tap opens the grid for whichever genre was bound last.
     */
    private void bindGenre(GenreViewWrapper wrapper, final MovieFeedGenre genre) {
        View.OnClickListener listener = null;
        if (genre == null) {
            wrapper.getRoot().setVisibility(View.GONE);
        } else {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getIntentDispatcher().openMovieGrid(v, genre.getDisplayName(), genre.getMovies());
                }
            };
            wrapper.getRoot().setVisibility(View.VISIBLE);
            wrapper.getTitleView().setText(genre.getDisplayName());
            wrapper.setGenreCount(genre.getMovies().size());
            getImageFetcher().loadIntoImageView(genre.getImage(), IMAGE_PLACEHOLDER, wrapper.getImageView());

            // The selection indicator is only touched when debug annotations are on. Otherwise it
            // keeps whatever state it had.
            if (isDebugAnnotationEnabled()) {
                showView(wrapper.getSelectedIndicator(), genre.isSelected());
            }
        }

        // Both branches reach this call, so the wrapper gets a listener on every bind, and a
        // hidden slot gets null.
        wrapper.setOnClickListener(listener);
    }
}
