/*
 * Looks up four views by id in source and assigns them to CinemaSearchUiStateKeeper's fields: the
 * ViewFlipper, the recycler list, the empty view and the progress view. Every lookup is required,
 * so a missing id makes the finder fail. reset nulls all four fields.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class CinemaSearchUiStateKeeper$$ViewInjector<T extends CinemaSearchUiStateKeeper> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.cm_std_view_changer, "field 'viewFlipper'");
        target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.cm_std_view_changer, "field 'viewFlipper'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'contentView'");
        // Fields typed as plain View take the found view without the castView step the flipper
        // needs.
        target.contentView = view;
        view = (View) finder.findRequiredView(source, R.id.empty_showtimes, "field 'emptyView'");
        target.emptyView = view;
        view = (View) finder.findRequiredView(source, R.id.cm_std_progress, "field 'progressView'");
        target.progressView = view;
    }

    @Override public void reset(T target) {
        target.viewFlipper = null;
        target.contentView = null;
        target.emptyView = null;
        target.progressView = null;
    }
}
