/*
 * Wraps an app-compat Toolbar that has already been set as the activity's support action bar. It
 * writes titles into a gradient text view inside the toolbar instead of using the built-in title.
 * Listening-icon calls are logged and passed on to a presenter: an animated one when the toolbar
 * has the icon view, otherwise one that does nothing. The constructor binds navigation and starts
 * with the icon hidden.
 */
package com.bellabex.android.app.ui.core.common.actionbar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.ui.views.gradient.text.BellabexGradientTextView;

public class BellabexGradientToolbar implements BellabexActionbar, ActionbarListeningIcon {

    private static final int CUSTOM_TITLE_ID = R.id.bellabex_toolbar_title_view;
    @NonNull
    private final ActionbarListeningIcon mListeningIconPresenter;
    @NonNull
    private final BellabexGradientTextView mTitleTextView;
    @NonNull
    private final ActionBar mActionbar;
    @NonNull
    private final Toolbar mToolbar;
    @NonNull
    private final AppCompatActivity mActivity;

    public BellabexGradientToolbar(@NonNull AppCompatActivity activity, @NonNull Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
        mActionbar = activity.getSupportActionBar();
        // The view with this ID must be a BellabexGradientTextView, otherwise the cast throws.
        mTitleTextView = (BellabexGradientTextView)toolbar.findViewById(CUSTOM_TITLE_ID);
        ImageView listeningIcon = (ImageView) toolbar.findViewById(R.id.bellabex_toolbar_listening_icon);

        // Toolbars without a listening icon get a presenter that does nothing.
        if (listeningIcon != null) {
            mListeningIconPresenter = new ListeningIconPresenter(listeningIcon);
        } else {
            mListeningIconPresenter = new FakeListeningIconPresenter();
        }

        // Both checks run after the presenter is built, and each throws IllegalStateException, so
        // construction fails fast on a toolbar with the wrong setup.
        if (mActionbar == null) {
            throw new IllegalStateException("The actionbar is null. Did you forget to call AppCompatActivity.setSupportActionBar(Toolbar)?");
        }

        if (mTitleTextView == null) {
            throw new IllegalStateException("Passed toolbar is not a BellabexGradientToolbar");
        }

        // Navigation handling is bound here, so callers need no further setup step.
        ActionbarNavigationController navController =  new ActionbarNavigationController(mActivity);
        navController.bind(mActionbar, mToolbar);

        // The icon starts hidden; this has an effect only when the toolbar has the icon view.
        hideListeningIcon();
    }


    @Override
    public View findViewById(int id) {
        return mToolbar.findViewById(id);
    }

    @Override
    public void goTransparent() {
        mToolbar.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void hide() {
        mActionbar.hide();
    }

    @Override
    public void setBackDrawable(int drawable) {
    	mActionbar.setHomeAsUpIndicator(drawable);
    }

    @Override
    public void setTitle(CharSequence title, int[] colors) {
        // The text is set before the gradient colors are applied.
        setTitle(title);
        mTitleTextView.setGradientColors(colors);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The built-in title is turned off on each call, so only the custom view ever shows text.
        mActionbar.setDisplayShowTitleEnabled(false);
        mTitleTextView.setText(title);
    }

    @Override
    public void setTitleAlpha(float alpha) {
        mTitleTextView.setAlpha(alpha);
    }

    @Override
    public void setupListeningIcon(UiAudioAction uiAction) {
        // uiAction must not be null, because toString is called before the call is passed on.
        AppLog.w("BellabexGradientToolbar.setupListeningIcon: " + uiAction.toString());
        mListeningIconPresenter.setupListeningIcon(uiAction);
    }

    @Override
    public void showListeningIcon() {
        AppLog.w("BellabexGradientToolbar.showListeningIcon");
        mListeningIconPresenter.showListeningIcon();
    }

    @Override
    public void hideListeningIcon() {
        AppLog.w("BellabexGradientToolbar.hideListeningIcon");
        mListeningIconPresenter.hideListeningIcon();
    }

    @Override
    public void registerIconClickAction(@Nullable Runnable runnable) {
        AppLog.w("BellabexGradientToolbar.registerIconClickAction");
        mListeningIconPresenter.registerIconClickAction(runnable);
    }

    @Override
    public void show() {
        mActionbar.show();
    }
}
