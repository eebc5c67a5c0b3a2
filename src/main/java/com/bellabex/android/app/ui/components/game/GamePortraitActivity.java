/*
 * Full-screen portrait counterpart of the landscape game screen, without an orientation
 * preference. It reads a game start request from its intent, takes the vibration setting from app
 * preferences and adds the game fragment under a fixed tag. Back blocking is held in a field that
 * is not persisted.
 */
package com.bellabex.android.app.ui.components.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.AudioServiceUnawareActivity;
import com.bellabex.android.app.ui.core.common.activity.BackBlocker;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.common.kit.GameStartRequest;

public class GamePortraitActivity extends BaseActivity
        implements AudioServiceUnawareActivity, BackBlocker {

    /**
     * The class-name prefix keeps this key apart from the landscape screen's key and from other
     * extras.
     */
    private static final String EXTRA_CONTENT = GamePortraitActivity.class.getName() + ".EXTRA_CONTENT";

    private static final String FRAGMENT_TAG = GamePortraitActivity.class.getName() + ".FRAGMENT";

    private boolean mBackBlocked;

    @Override
    public boolean isBackBlockingEnabled() {
        return mBackBlocked;
    }

    @Override
    public void setBackBlockingEnabled(boolean enabled) {
        mBackBlocked = enabled;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called directly, hence the MissingSuperCall suppression.
        onCreateFullScreen(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);

        getBellabexActionbar().hide();

        // Assumes the intent came from getIntent below; missing extras would fail here.
        GameStartRequest payload = getIntent().getExtras().getParcelable(EXTRA_CONTENT);
        boolean vibrate = getAppPreferences().isVibrationEnabled();
        Fragment fragment = GameWebViewFragment.getInstance(payload, vibrate);
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
    }

    /**
     * Builds the launch intent, with the request stored as a parcelable under EXTRA_CONTENT.
     */
    public static Intent getIntent(Context context, GameStartRequest contentItem) {
        final Intent intent = new Intent(context, GamePortraitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CONTENT, contentItem);
        intent.putExtras(bundle);
        return intent;
    }
}
