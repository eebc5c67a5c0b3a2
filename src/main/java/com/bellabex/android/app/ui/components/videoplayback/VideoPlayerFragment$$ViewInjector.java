/*
 * Binds the playback fragment's view fields to views found by id in the inflated layout. When a
 * required view is missing, the lookup fails with a message naming the field. The close view's
 * click goes through a debouncing listener to the fragment's onClose. reset sets every bound field
 * back to null, so the fragment holds no view references after it is called.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

public class VideoPlayerFragment$$ViewInjector<T extends VideoPlayerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cm_std_error, "field 'mErrorView'");
    target.mErrorView = view;
    view = (View) finder.findRequiredView(source, R.id.cm_std_progress, "field 'mProgress'");
    target.mProgress = view;
    view = (View) finder.findRequiredView(source, R.id.video_player, "field 'mVideoView'");
    // castView converts the found view to the field's declared type, VideoView here and TextView
    // for the two labels.
    target.mVideoView = finder.castView(view, R.id.video_player, "field 'mVideoView'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = (View) finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClose'");
    target.mClose = view;
    // The debouncing listener drops rapid repeat clicks, so onClose is not run twice for a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClose();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.video_previous, "field 'mPrevious'");
    target.mPrevious = view;
    view = (View) finder.findRequiredView(source, R.id.video_next, "field 'mNext'");
    target.mNext = view;
    view = (View) finder.findRequiredView(source, R.id.video_previous_label, "field 'mPreviousLabel'");
    target.mPreviousLabel = finder.castView(view, R.id.video_previous_label, "field 'mPreviousLabel'");
    view = (View) finder.findRequiredView(source, R.id.video_next_label, "field 'mNextLabel'");
    target.mNextLabel = finder.castView(view, R.id.video_next_label, "field 'mNextLabel'");
  }

  @Override public void reset(final T target) {
    target.mErrorView = null;
    target.mProgress = null;
    target.mVideoView = null;
    target.mContent = null;
    target.mClose = null;
    target.mPrevious = null;
    target.mNext = null;
    target.mPreviousLabel = null;
    target.mNextLabel = null;
  }
}
