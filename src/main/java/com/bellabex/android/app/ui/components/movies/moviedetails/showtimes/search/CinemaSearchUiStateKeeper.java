/*
 * Switches the cinema search screen between list, progress and empty states by choosing a child of
 * one ViewFlipper. Child 0 is the content, child 1 the progress view and child 2 serves both the
 * empty and the error state. The constructor injects the views from the given root and gives every
 * switch a quick fade in and out. Message texts and reload wrappers passed to these methods are
 * not shown.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuoteOnClickListenerWrapper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;

public class CinemaSearchUiStateKeeper implements UiStateKeeper {

	@InjectView(R.id.recycler_view)       View          contentView;
	@InjectView(R.id.empty_showtimes)     View          emptyView;
	@InjectView(R.id.cm_std_progress)     View          progressView;
	/**
	 * The flipper's children must appear in the layout in the order the indices below assume: list
	 * at 0, progress at 1, empty view at 2.
	 */
	@InjectView(R.id.cm_std_view_changer) ViewFlipper   viewFlipper;

	public CinemaSearchUiStateKeeper(View view) {
		ButterKnife.inject(this, view);
		// Must run after inject, since viewFlipper is null until then.
		viewFlipper.setInAnimation(viewFlipper.getContext(), R.anim.quick_fade_in);
		viewFlipper.setOutAnimation(viewFlipper.getContext(), R.anim.quick_fade_out);
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public View getEmptyView() {
		return emptyView;
	}

	@Override
	public View getErrorView() {
		// Errors have no view of their own; they reuse the empty view.
		return emptyView;
	}

	@Override
	public View getProgressView() {
		return progressView;
	}

	@Override
	public void showContent() {
		viewFlipper.setDisplayedChild(0);
	}

	@Override
	public void showEmpty() {
		viewFlipper.setDisplayedChild(2);
	}

	@Override
	public void showEmpty(CharSequence emptyMessage) {
		showEmpty();
	}

	@Override
	public void showError(CharSequence errorMessage) {
		// Shows the same child as showEmpty, so an error looks the same as an empty result.
		viewFlipper.setDisplayedChild(2);
	}

	@Override
	public void showError(CharSequence errorMessage, QuoteOnClickListenerWrapper reloadClickWrapper) {
		showError(errorMessage);
	}

	@Override
	public void showProgress() {
		viewFlipper.setDisplayedChild(1);
	}
}
