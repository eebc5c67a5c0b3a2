/*
 * Lists cinemas as selectable RecyclerView rows, each showing the cinema name and a formatted
 * distance. The base adapter supplies the items and the selection state. onBindViewHolder reads
 * both, picking a filled or outline pin icon and marking the row view selected for the selected
 * position.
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
import com.bellabex.android.app.ui.utils.DistanceFormatter;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;

/**
 * Cinemas list for Movie Cinema showtimes
 */
public class CinemaAdapter extends BaseSelectableRecyclerViewAdapter<Cinema, CinemaAdapter.Holder> {

    /**
     * Kept so each bind can build a DistanceFormatter from it.
     */
    private Activity activity;

    public CinemaAdapter(Activity activity) {
        super(new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
        this.activity = activity;
    }

    public class Holder extends BaseSelectableRecyclerViewAdapter.SelectableViewHolder {

        @InjectView(R.id.cinema_name)
        TextView cinemaName;
        @InjectView(R.id.cinema_distance)
        TextView cinemaDistance;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_movie_showtimes_cinema, viewGroup, false);
        return new Holder(v);
    }

    @Override
    protected boolean isItemValid(Cinema item) {
        // Accepts every cinema.
        return true;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.cinemaName.setText(getItem(position).getName());
        // A new formatter is created on every bind.
        DistanceFormatter distanceFormatter = new DistanceFormatter(activity);
        holder.cinemaDistance.setText(distanceFormatter.format(getItem(position).getDistance()));
        // The selected row gets ic_pin_min and the others ic_pin_outline, drawn at the start; the
        // zeros leave the other three sides without a drawable.
        holder.cinemaDistance.setCompoundDrawablesWithIntrinsicBounds(isSelected(position) ? R.drawable.ic_pin_min
            : R.drawable.ic_pin_outline, 0, 0, 0);

        holder.itemView.setSelected(isSelected(position));
    }
}
