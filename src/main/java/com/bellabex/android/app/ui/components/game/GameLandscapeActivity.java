/*
 * Full-screen landscape screen that hosts the game fragment. getIntent packs a game start request
 * into the extras, and onCreate unpacks it. onCreate also reads the vibration preference and adds
 * a GameWebViewFragment under a fixed tag through addContentFragmentIfMissing. The action bar is
 * hidden, and orientation is declared through getPreferredOrientation. Back blocking is a plain
 * in-memory flag that the BackBlocker interface exposes for others to toggle and read.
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
import com.bellabex.android.app.ui.core.common.activity.orientation.OriantationPreferring;
import com.bellabex.android.app.ui.core.common.activity.orientation.PreferredOrientation;
import com.bellabex.android.common.kit.GameStartRequest;

public class GameLandscapeActivity extends BaseActivity
        implements OriantationPreferring, AudioServiceUnawareActivity, BackBlocker {

    /**
     * The extra key is prefixed with the class name so it cannot clash with keys placed by other
     * screens in the same intent.
     */
    private static final String EXTRA_CONTENT = GameLandscapeActivity.class.getName() + ".EXTRA_CONTENT";

    private static final String FRAGMENT_TAG = GameLandscapeActivity.class.getName() + ".FRAGMENT";

    /**
     * Not saved to instance state, so after recreation it starts again as false until someone sets
     * it.
     */
    private boolean mBackBlocked;

    @Override
    public PreferredOrientation getPreferredOrientation() {
        return PreferredOrientation.LANDSCAPE;
    }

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
        // super.onCreate is not called directly here, which the MissingSuperCall suppression above
        // covers.
        onCreateFullScreen(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);

        getBellabexActionbar().hide();

        // Extras are read without a null check, so this screen must be started with an intent
        // built by getIntent below.
        GameStartRequest payload = getIntent().getExtras().getParcelable(EXTRA_CONTENT);
        boolean vibrate = getAppPreferences().isVibrationEnabled();
        Fragment fragment = GameWebViewFragment.getInstance(payload, vibrate);
        // The fixed tag lets the helper detect a fragment already present, for example after
        // recreation.
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
    }

    /**
     * A static overload distinct from Activity.getIntent(); callers use it to build the launch
     * intent.
     */
    public static Intent getIntent(Context context, GameStartRequest contentItem) {
        final Intent intent = new Intent(context, GameLandscapeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CONTENT, contentItem);
        intent.putExtras(bundle);
        return intent;
    }
}
