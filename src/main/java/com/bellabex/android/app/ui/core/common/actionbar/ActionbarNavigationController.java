package com.bellabex.android.app.ui.core.common.actionbar;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Sets up the toolbar's navigation (up) button. Screens that start a task of their own (the
 * launcher entry, and screens opened with FLAG_ACTIVITY_CLEAR_TASK such as home and welcome) have
 * nothing to go back to and get no button; every other screen gets one that acts like Back, so
 * activities that block Back block it too.
 */
public class ActionbarNavigationController {

    @NonNull
    private final AppCompatActivity mActivity;

    public ActionbarNavigationController(@NonNull AppCompatActivity activity) {
        mActivity = activity;
    }

    public void bind(@NonNull ActionBar actionBar, @NonNull Toolbar toolbar) {
        final boolean showUp = !isTaskEntry();
        actionBar.setDisplayHomeAsUpEnabled(showUp);
        actionBar.setHomeButtonEnabled(showUp);
        if (showUp) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                }
            });
        }
    }

    private boolean isTaskEntry() {
        final Intent intent = mActivity.getIntent();
        if (intent == null) {
            return true;
        }
        return Intent.ACTION_MAIN.equals(intent.getAction())
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
    }
}
