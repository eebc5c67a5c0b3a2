/*
 * Shows one movie's details, taken from a MovieFeedMovie stored in the fragment arguments by
 * newInstance. The details are the poster, certificate, runtime, release date, first genre, short
 * synopsis, cast and directors. onCreateView inflates the layout, binds the view fields with
 * ButterKnife and clears readMoreConfigurator. Each onResume reads the movie back from the
 * arguments and calls updateUi to fill every view. The description gets its read-more toggle only
 * once per inflated view, tracked through readMoreConfigurator.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.movies.moviedetails.ReadMoreConfigurator;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.app.util.BellabexTextUtils;
import com.bellabex.android.common.util.CollectionUtils;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherRequest;
import com.bellabex.android.ui.imagefetcher.ScaleType;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MovieDetailsInfoFragment extends BaseFragment {

    /**
     * Bundle key for the movie; prefixing it with the class name keeps it apart from other
     * argument keys.
     */
    private static final String EXTRA_CONTENT = MovieDetailsInfoFragment.class.getName() + ".EXTRA_CONTENT";

    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;

    @InjectView(R.id.age_rating)
    protected TextView ageRating;
    @InjectView(R.id.cast_listing)
    protected TextView castListing;
    @InjectView(R.id.director_listing)
    protected TextView directorListing;
    @InjectView(R.id.duration)
    protected TextView duration;
    @InjectView(R.id.genre)
    protected TextView genre;
    @InjectView(R.id.poster)
    protected ImageView poster;
    @InjectView(R.id.released_date)
    protected TextView releasedDate;
    @InjectView(R.id.description)
    protected TextView description;
    @InjectView(R.id.read_more)
    protected TextView readMore;

    /**
     * Null means the current view's description has not had its read-more toggle set up yet.
     */
    ReadMoreConfigurator readMoreConfigurator;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, which is why
        // onCreateView must reset readMoreConfigurator for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_details_movie_info, container, false);
        ButterKnife.inject(this, view);
        // Clearing it here makes the next updateUi configure the freshly inflated description and
        // readMore views, not the old ones.
        readMoreConfigurator = null;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments are read on every resume, so the fragment must have been created through
        // newInstance.
        final MovieFeedMovie content = getArguments().getParcelable(EXTRA_CONTENT);
        updateUi(content);
    }

    private void updateUi(MovieFeedMovie content) {

        //poster
        new CiniKitImageFetcherRequest.Builder()
                .withScaleType(ScaleType.CENTER_CROP)
                .withErrorResId(IMAGE_PLACEHOLDER)
                .withPlaceholderResId(IMAGE_PLACEHOLDER)
                .withPath(content.getPosterImage())
                .build()
                .load(getImageFetcher(), poster);

        ViewUtils.setTextOrHide(ageRating, content.getCertificate());
        // An empty or null runtime arrives here as null.
        ViewUtils.setTextOrHide(duration, getFormattedRuntime(getActivity(), content.getRuntime()));
        ViewUtils.setTextOrHide(releasedDate, getFormattedReleaseDate(getActivity(), content.getMovieDate()));
        // Only the first genre is shown; getFirstOrNull gives null when there is none.
        ViewUtils.setTextOrHide(genre, CollectionUtils.getFirstOrNull(content.getGenreDisplayNames()));
        ViewUtils.setTextOrHide(description, content.getShortSynopsis());
        // configure runs once per created view. Later resumes only replace the text.
        if (readMoreConfigurator == null) {
            readMoreConfigurator = new ReadMoreConfigurator();
            readMoreConfigurator.configure(description, readMore);
        }

        // An empty actor or director list shows the unavailable text instead of a blank field.
        setStaffSection(castListing, content.getCastStore().getActors());
        setStaffSection(directorListing, content.getCastStore().getDirectors());
    }

    /**
     * Takes the date in epoch milliseconds. Zero, negatives and Long.MAX_VALUE yield null. Any
     * other value is formatted in the default locale's short date style and inserted into the
     * release date string resource.
     */
    private static String getFormattedReleaseDate(Context context, long releaseDate) {
        String formattedReleaseDate = null;
        if (releaseDate > 0 && releaseDate != Long.MAX_VALUE) {
            Date date = new Date(releaseDate);
            DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
            String shortFormattedReleaseDate = dateFormat.format(date);
            formattedReleaseDate = context.getString(R.string.formatter_release_date, shortFormattedReleaseDate);
        }
        return formattedReleaseDate;
    }

    /**
     * Null or empty input returns null; any other text is inserted into the runtime string
     * resource.
     */
    private static String getFormattedRuntime(Context context, String runtime) {
        if (TextUtils.isEmpty(runtime)) {
            runtime = null;
        } else {
            runtime = context.getString(R.string.formatter_runtime, runtime);
        }
        return runtime;
    }

    public static Fragment newInstance(MovieFeedMovie content) {
        Fragment fragment = new MovieDetailsInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list must be non-null; names are joined by BellabexTextUtils.delimit with a comma and
     * space between them.
     */
    private static void setStaffSection(TextView textView, List<String> staffList) {
        if (staffList.isEmpty()) {
            textView.setText(R.string.information_unavailable);
        } else {
            textView.setText(BellabexTextUtils.delimit(staffList, ", "));
        }
    }
}
