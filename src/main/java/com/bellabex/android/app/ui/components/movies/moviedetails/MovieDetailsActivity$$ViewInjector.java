/*
 * Copies view references from the inflated layout into the fields of a MovieDetailsActivity, and
 * can clear them again. inject looks up each of ten views by resource id as a required view. Where
 * the field's declared type is narrower than View, it casts the view to that type before assigning
 * it to the matching field. Because the lookups are required, a layout missing any of these ids
 * makes inject fail instead of leaving a field null. reset sets the same ten fields back to null.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.videoplayback.ControlledVideoPlayerView;

public class MovieDetailsActivity$$ViewInjector<T extends MovieDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs in field declaration order. The three plain View fields (play button, image layout,
   * progress layout) take the found view directly, without a cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.appbarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = (AppBarLayout) finder.castView(view, R.id.appbarLayout, "field 'mAppBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (ImageView) finder.castView(view, R.id.image, "field 'mImage'");
    view = (View) finder.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.playButton = view;
    view = (View) finder.findRequiredView(source, R.id.image_lay, "field 'imageLay'");
    target.imageLay = view;
    view = (View) finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = (ControlledVideoPlayerView) finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = (View) finder.findRequiredView(source, R.id.video_progress_lay, "field 'videoProgressLay'");
    target.videoProgressLay = view;
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) finder.castView(view, R.id.status, "field 'status'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Drops all ten references so the target no longer holds the views; after this, any code that
   * reads these fields sees null.
   */
  @Override public void reset(T target) {
    target.mAppBarLayout = null;
    target.mImage = null;
    target.playButton = null;
    target.imageLay = null;
    target.videoPlayer = null;
    target.videoProgressLay = null;
    target.status = null;
    target.tabs = null;
    target.title = null;
    target.viewPager = null;
  }
}
