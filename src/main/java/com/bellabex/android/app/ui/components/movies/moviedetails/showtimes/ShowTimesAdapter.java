/*
 * Lists the show times of one cinema and date as selectable rows, each a TextView with the time in
 * 24-hour "HH:mm" form, e.g. 7:05 pm as "19:05". Items and selection are managed by
 * BaseSelectableRecyclerViewAdapter, and isItemValid accepts every time.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseSelectableRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ShowTimesAdapter extends BaseSelectableRecyclerViewAdapter<LocalTime, ShowTimesAdapter.Holder> {

    protected static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");

    public ShowTimesAdapter( Activity activity) {
        // The base adapter takes an image fetcher and an intent dispatcher built from the
        // activity; none of this class's own methods use them.
        super(new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of the row layout to be a TextView.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_showtimes_showtime, parent, false);
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.movieShowTime.setText(getItem(position).toString(TIME_FORMAT));
    }

    @Override
    protected boolean isItemValid(LocalTime showtime) {
        return true;
    }

    public class Holder extends BaseSelectableRecyclerViewAdapter.SelectableViewHolder {

        @InjectView(R.id.movie_showtime) TextView movieShowTime;

        public Holder(TextView view) {
            super(view);
            // The row root is itself the time text, so the field is set directly from the
            // constructor argument and works without view injection.
            movieShowTime = view;
        }
    }
}
