/*
 * Binds the player view's widget fields to the views found under their resource ids in the source,
 * and clears those fields again on reset. inject has to run after the layout is inflated into the
 * source, because every lookup is required. The video view and seek bar also go through castView,
 * so a view of the wrong class is reported with the field name.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class ControlledVideoPlayerView$$ViewInjector<T extends ControlledVideoPlayerView>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target,
            Object source) {
        View view;
        // The quoted field description goes into the finder's failure message when the id cannot
        // be found.
        view = finder.findRequiredView(source, R.id.kkkk, "field 'videoPlayerView'");
        target.videoPlayerView = finder.castView(view, R.id.kkkk,
                "field 'videoPlayerView'");
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = view;
        view = finder.findRequiredView(source, R.id.buttons_lay, "field 'buttonsLay'");
        target.buttonsLay = view;
        view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
        target.nextBtn = view;
        view = finder.findRequiredView(source, R.id.pause_btn, "field 'pauseBtn'");
        target.pauseBtn = view;
        view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
        target.playBtn = view;
        view = finder.findRequiredView(source, R.id.seek, "field 'seekBar'");
        target.seekBar = finder.castView(view, R.id.seek,
                "field 'seekBar'");
    }

    @Override
    public void reset(T target) {
        target.videoPlayerView = null;
        target.backBtn = null;
        target.buttonsLay = null;
        target.nextBtn = null;
        target.pauseBtn = null;
        target.playBtn = null;
        target.seekBar = null;
    }
}
