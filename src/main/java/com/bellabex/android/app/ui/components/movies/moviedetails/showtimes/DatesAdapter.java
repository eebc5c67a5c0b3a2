/*
 * Lists showing dates as selectable RecyclerView rows. Each row shows the day and month and,
 * beneath it, the short weekday name. The row for the current date shows the today string instead
 * of a weekday. The base adapter supplies the dates and the selection state, and every date counts
 * as valid.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseSelectableRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;

import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Dates list for Movie Cinema showtimes
 */
public class DatesAdapter extends BaseSelectableRecyclerViewAdapter<LocalDate, DatesAdapter.Holder> {

    /**
     * Two-digit day and two-digit month separated by a dot.
     */
    protected static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("dd.MM");
    /**
     * Short weekday name, using the default locale read when the class loads; a later locale
     * change does not reach this formatter.
     */
    protected static final DateTimeFormatter DAY_NAME_FORMAT = DateTimeFormat.forPattern("E").withLocale(Locale.getDefault());


    public class Holder extends BaseSelectableRecyclerViewAdapter.SelectableViewHolder {

        @InjectView(R.id.movie_air_date)
        TextView movieAirDate;
        @InjectView(R.id.movie_day_name)
        TextView movieDayName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public DatesAdapter(Activity activity) {
        super(new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_movie_showtimes_date, viewGroup, false);
        return new Holder(v);
    }

    @Override
    protected boolean isItemValid(LocalDate item) {
        return true;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.movieAirDate.setText(getItem(position).toString(DATE_FORMAT));
        // Compares against the device's current date at bind time, so a row bound before midnight
        // keeps its weekday until it is rebound.
        if (LocalDate.now().equals(getItem(position))) {
            holder.movieDayName.setText(R.string.today);
        } else {
            holder.movieDayName.setText(getItem(position).toString(DAY_NAME_FORMAT));
        }
        // Marks the row selected so selection-state drawables can show which date is chosen.
        holder.itemView.setSelected(isSelected(position));
    }
}
