/*
 * Switches among three views (video, progress and error) for a UiStateKeeper caller and has no
 * empty state. showContent and showError each leave exactly one of the three visible, while
 * showProgress keeps the video visible alongside the progress view. Error text goes through a
 * quote page controller built on the error view.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.view.View;

import com.bellabex.android.app.ui.core.common.error.errorpage.DefaultQuotePageController;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuoteOnClickListenerWrapper;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuotePageController;
import com.bellabex.android.app.ui.core.common.error.quotes.ErrorQuotePicker;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;

class VideoFragmentUiStateKeeper implements UiStateKeeper {
	private final View video;
	private final View progress;
	private final View error;
	private final QuotePageController mErrorPageController;

	public VideoFragmentUiStateKeeper(View video, View progress, View error) {
		this.video = video;
		this.progress = progress;
		this.error = error;
		// The asserts take effect only when assertions are enabled. The error view is dereferenced
		// below for its context in any case.
		assert video != null;
		assert progress != null;
		assert error != null;

		mErrorPageController = new DefaultQuotePageController(error, new ErrorQuotePicker(error.getContext()));
	}


	@Override
	public View getContentView() {
		return video;
	}

	@Override
	public View getEmptyView() {
		// There is no empty view, and both showEmpty variants throw.
		return null;
	}

	@Override
	public View getErrorView() {
		return error;
	}

	@Override
	public View getProgressView() {
		return progress;
	}

	@Override
	public void showContent() {
		video.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		error.setVisibility(View.GONE);
	}

	@Override
	public void showEmpty() {
		throw new IllegalStateException("Unimplemented");
	}

	@Override
	public void showEmpty(CharSequence message) {
		throw new IllegalStateException("Unimplemented");
	}

	@Override
	public void showError(CharSequence message) {
		showError(message, null);
	}

	@Override
	public void showError(CharSequence message, QuoteOnClickListenerWrapper listenerWrapper) {
		// The controller receives the message, and a possibly null click wrapper, before the error
		// view is made visible.
		mErrorPageController.display(message, listenerWrapper);
		video.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		error.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProgress() {
		// The video stays visible during progress, unlike in the error state.
		video.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		error.setVisibility(View.GONE);
	}
}
