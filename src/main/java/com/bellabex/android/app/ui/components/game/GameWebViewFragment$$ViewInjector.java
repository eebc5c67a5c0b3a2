/*
 * Binds the four injected fields of GameWebViewFragment to views in its layout by id. inject fails
 * through findRequiredView if any id is absent, and casts the flipper and web view to their
 * concrete types. reset nulls all four references so the fragment no longer holds a detached view
 * tree.
 */
package com.bellabex.android.app.ui.components.game;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;
import com.bellabex.android.ui.views.game.BellabexGameWebView;

public class GameWebViewFragment$$ViewInjector<T extends GameWebViewFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.close, "field 'mCloseButton'");
        target.mCloseButton = view;
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorQuote'");
        target.mErrorQuote = view;
        view = finder.findRequiredView(source, R.id.view_flipper, "field 'mFlipper'");
        // castView checks the found view against the field type, using the id and description for
        // the error message.
        target.mFlipper = finder.<ViewFlipper>castView(view, R.id.view_flipper, "field 'mFlipper'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.<BellabexGameWebView>castView(view, R.id.web_view, "field 'mWebView'");
    }

    @Override
    public void reset(T target) {
        target.mCloseButton = null;
        target.mErrorQuote = null;
        target.mFlipper = null;
        target.mWebView = null;
    }
}
