/*
 * Activity that fails on creation: after base setup, onCreate always throws IllegalStateException.
 */
package com.bellabex.android.app.optional;

import android.os.Bundle;

import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

public class DeveloperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new IllegalStateException("You should NOT be here");
    }
}
