/*
 * Robolectric tests of the landing page's movie feed and of the genre, grid and search screens
 * reached from it, each run against the started and reset local backend. The feed is read through
 * MovieScreens.feed, which builds a landing activity and waits until its list holds at least two
 * items. The helpers here pick a block by title and flatten the movie blocks into one list. That
 * list is what the grid and search intents are given, so their expected results follow from the
 * feed's contents.
 */
package com.bellabex.android.app.ui.components.movies;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.movies.genrelist.GenreListActivity;
import com.bellabex.android.app.ui.components.movies.genrelist.GenreListFragment;
import com.bellabex.android.app.ui.components.movies.moviedetails.MovieDetailsActivity;
import com.bellabex.android.app.ui.components.movies.moviefeed.MovieFeedFragment;
import com.bellabex.android.app.ui.components.movies.moviegrid.MovieGridActivity;
import com.bellabex.android.app.ui.components.movies.moviegrid.MovieGridFragment;
import com.bellabex.android.app.ui.components.movies.moviesearch.MovieSearchActivity;
import com.bellabex.android.app.ui.components.movies.moviesearch.MovieSearchFragment;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryImpl;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.ui.model.MovieFeedGenreBlock;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieBlock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieFeedTest {

    private IntentFactoryImpl intents;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        intents = MovieScreens.startApp();
    }

    /**
     * Each call builds a new landing activity, so a feed read after a change reflects the stored
     * state at that moment.
     */
    private List<MovieFeedBlock> feed() throws Exception {
        return MovieScreens.feed(intents);
    }

    /**
     * Accepts blocks or movies; any element that is not a MovieFeedBlock is cast to
     * MovieFeedMovie, so other types throw ClassCastException. String.valueOf turns a block title
     * into a String.
     */
    private static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            titles.add(item instanceof MovieFeedBlock ? String.valueOf(((MovieFeedBlock) item).getTitle())
                    : ((MovieFeedMovie) item).getTitle());
        }
        return titles;
    }

    /**
     * Returns the first block whose title matches; on failure the message lists every title, for
     * example "No block Genres in [New releases, Now showing, Coming soon]".
     */
    private MovieFeedBlock block(List<MovieFeedBlock> feed, String title) {
        for (MovieFeedBlock block : feed) {
            if (title.contentEquals(block.getTitle())) {
                return block;
            }
        }
        throw new AssertionError("No block " + title + " in " + titles(feed));
    }

    /**
     * Concatenates the items of every movie block in feed order, skipping the Favourites block so
     * its movies are not added from it; duplicates across other blocks are kept.
     */
    private static List<MovieFeedMovie> movies(List<MovieFeedBlock> feed) {
        List<MovieFeedMovie> movies = new ArrayList<>();
        for (MovieFeedBlock block : feed) {
            if (block instanceof MovieFeedMovieBlock && !"Favourites".contentEquals(block.getTitle())) {
                movies.addAll(((MovieFeedMovieBlock) block).getItems());
            }
        }
        return movies;
    }

    @Test
    public void feedShowsItsBlocksFromTheServersMovies() throws Exception {
        List<MovieFeedBlock> feed = feed();
        // A favourites block (from the stored favourites) may sit between these and the genres.
        assertEquals(Arrays.asList("New releases", "Now showing", "Coming soon"), titles(feed).subList(0, 3));
        // The cast is needed because block() returns the base type; the genre block must hold 5
        // genres.
        assertEquals(5, ((MovieFeedGenreBlock) block(feed, "Genres")).getItems().size());
        assertEquals(Arrays.asList("Signal Lost", "Wedding Season"), titles(block(feed, "New releases").getItems()));
        assertEquals(Arrays.asList("The Last Harbour", "Paper Moons"), titles(block(feed, "Now showing").getItems()));
        assertEquals(Arrays.asList("The Quiet Orchard"), titles(block(feed, "Coming soon").getItems()));
    }

    @Test
    public void feedShowsTheSelectedGenresAsTiles() throws Exception {
        // The landing activity is built directly so the test can reach its RecyclerView, and items
        // waits for at least two blocks.
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class, intents.getHomeIntent(-1)).setup().get();
        MovieFeedFragment fragment = MovieScreens.fragment(landing, MovieFeedFragment.class, 0);
        List<MovieFeedBlock> feed = MovieScreens.items(fragment, 2);
        int position = feed.indexOf(block(feed, "Genres"));
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        // Idling the main looper after scrolling lets the list lay out the genre row; without it
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View tiles = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.genre1).getVisibility());
        assertEquals("Action", ((TextView) tiles.findViewById(R.id.genre1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, tiles.findViewById(R.id.genre4).getVisibility());
    }

    @Test
    public void aGenreOpensTheGridOfThatGenre() throws Exception {
        MovieFeedGenreBlock genres = (MovieFeedGenreBlock) block(feed(), "Genres");
        // The view-all intent for the genre block opens the genre list, and the test waits for all
        // 5 rows before clicking the first.
        GenreListActivity list = Robolectric.buildActivity(GenreListActivity.class, intents.getViewAllIntent(genres)).setup().get();
        GenreListFragment fragment = MovieScreens.fragment(list, GenreListFragment.class, 0);
        MovieScreens.items(fragment, 5);
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent grid = MovieScreens.nextStarted("grid");
        // The grid is built from the intent the genre click started; page 0 must hold exactly the
        // two movies of that genre.
        MovieGridActivity activity = Robolectric.buildActivity(MovieGridActivity.class, grid).setup().get();
        assertEquals(Arrays.asList("The Last Harbour", "Signal Lost"),
                titles(MovieScreens.items(MovieScreens.page(activity, 0), 2)));
    }

    @Test
    public void viewAllGridSortsByDateAndByName() throws Exception {
        // The grid receives the five feed movies in feed order: Signal Lost, Wedding Season, The
        // Last Harbour, Paper Moons, The Quiet Orchard.
        MovieGridActivity activity = Robolectric.buildActivity(MovieGridActivity.class,
                intents.getViewMovieGridIntent("All", movies(feed()))).setup().get();
        assertEquals(Arrays.asList("Paper Moons", "The Last Harbour", "Signal Lost", "Wedding Season", "The Quiet Orchard"),
                titles(MovieScreens.items(MovieScreens.page(activity, 0), 5)));
        // Page 1 is in alphabetical order, since "Paper Moons" < "Signal Lost" < "The Last
        // Harbour" < "The Quiet Orchard" < "Wedding Season", while page 0 follows the release
        // order.
        assertEquals(Arrays.asList("Paper Moons", "Signal Lost", "The Last Harbour", "The Quiet Orchard", "Wedding Season"),
                titles(MovieScreens.items(MovieScreens.page(activity, 1), 5)));
    }

    @Test
    public void searchFindsAMovieByTitleAndByActorAndNoneForAnUnknownWord() throws Exception {
        MovieSearchActivity search = Robolectric.buildActivity(MovieSearchActivity.class, intents.getSearchMoviesIntent(movies(feed()))).setup().get();
        MovieSearchFragment fragment = MovieScreens.fragment(search, MovieSearchFragment.class, 0);
        EditText field = (EditText) search.findViewById(R.id.search);
        // A min of 0 makes items return as soon as the adapter exists; lowercase "orchard" still
        // finds the title.
        field.setText("orchard");
        assertEquals(Arrays.asList("The Quiet Orchard"), titles(MovieScreens.items(fragment, 0)));
        // An actor's name matches through the cast, giving two movies.
        field.setText("Tobias Renn");
        assertEquals(Arrays.asList("Signal Lost", "The Last Harbour"), titles(MovieScreens.items(fragment, 0)));
        field.setText("zeppelin");
        assertEquals(0, MovieScreens.items(fragment, 0).size());
    }

    @Test
    public void favouritingAMovieIsStoredAndShowsInTheFavouritesBlock() throws Exception {
        // The details helper loads the feed first, so movie 1004 is stored before it is
        // favourited.
        MovieDetailsActivity details = MovieScreens.details(intents, "1004");
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        final String appId = BellabexSdk.getCurrentApplicationId();
        // Both the server's favourites for the current application id and the local database flag
        // must show the change before the feed is read again.
        Await.until("favourite stored", () -> BackendServer.start().favourites(appId).contains("1004")
                && BellabexDatabase.getInstance().getMovies().getForId("1004").isFavorite());
        assertEquals(Arrays.asList("Wedding Season"), titles(block(feed(), "Favourites").getItems()));
    }
}
