package com.bellabex.android.app.ui.core.common.actionbar;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.configuration.enums.AudioListeningTool;
import com.bellabex.android.ui.anim.SpriteSheetAnimationFactory;

import java.util.concurrent.TimeUnit;

/**
 * Class that is responsible for animating actionbar listening icon.
 */
public class ListeningIconPresenter implements ActionbarListeningIcon {

    /**
     * How much time should elapse between confidence change events for the icon to revert to inactive state.
     */
    private static final long INACTIVITY_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * How much percent of confidence should be exceeded for with color animation to be launched.
     */
    private static final int SHOW_ANIMATION_WITH_COLOR_THRESHOLD_PERCENT = 80;

    /**
     * How much percent of confidence should be exceeded for no color animation to be launched.
     */
    private static final int SHOW_ANIMATION_NO_COLOR_THRESHOLD_PERCENT = 50;

    /**
     * Listening icon in the activity.
     */
    private final ImageView mIcon;

    /**
     * Runnable that should be invoked on inactivity (as defined in {@link #INACTIVITY_INTERVAL_MS}).
     */
    private final Runnable mCheckStateRunnable;

    /**
     * Runnable that is explicitly registered (invoked on single click) - defined by {@link #registerIconClickAction(Runnable)}.
     */
    @Nullable
    private Runnable mRegisteredIconClickAction;

    /**
     * The icon must sit directly in a Toolbar, because its layout params are cast to
     * Toolbar.LayoutParams.
     */
    public ListeningIconPresenter(ImageView icon) {
        mIcon = icon;
        correctIconLayoutParams();

        mCheckStateRunnable = new Runnable() {
            @Override
            public void run() {
                showStaticState();
            }
        };


        // Unless the tool is NORTAREN, no image or click listener is set, and show, hide and setup do
        // nothing. A registered action is stored but never run.
        if (isServiceEnabled()) {
            showStaticState();
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click starts the uncolored animation unless one is running. The registered
                    // action runs on every click.
                    Drawable ad = mIcon.getDrawable();

                    // A running animation is not restarted.
                    if (ad != null && ad instanceof AnimationDrawable) {
                        if (!((AnimationDrawable)ad).isRunning()) {
                            showWithAnimationNoColored();
                        }
                    } else {
                        showWithAnimationNoColored();
                    }

                    if (mRegisteredIconClickAction != null) {
                        mRegisteredIconClickAction.run();
                    }
                }
            });
        }
    }

    @Override
    public void setupListeningIcon(UiAudioAction uiAction) {
        if (isServiceEnabled()) {
            // Each event cancels the pending revert, so the icon returns to static only 5000 ms
            // after the last animating event.
            mIcon.removeCallbacks(mCheckStateRunnable);

            // For example, 85 gives a colored animation, 60 an uncolored one, and 40 the static
            // image at once.
            int confidenceLevel = uiAction.getConfidenceLevel();
            if (confidenceLevel >= SHOW_ANIMATION_WITH_COLOR_THRESHOLD_PERCENT) {
                showWithAnimationAndColored();
            } else if (confidenceLevel >= SHOW_ANIMATION_NO_COLOR_THRESHOLD_PERCENT) {
                showWithAnimationNoColored();
            } else {
                showStaticState();
            }
        }
    }

    @Override
    public void showListeningIcon() {
        if (isServiceEnabled()) {
            mIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideListeningIcon() {
        if (isServiceEnabled()) {
            mIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerIconClickAction(@Nullable Runnable runnable) {
        mRegisteredIconClickAction = runnable;
    }

    /**
     * Set correct icon layout params, moving the icon to the end edge of the toolbar.
     */
    private void correctIconLayoutParams() {
        final Toolbar.LayoutParams lp = (Toolbar.LayoutParams) mIcon.getLayoutParams();
        lp.gravity = Gravity.END;
        mIcon.setLayoutParams(lp);
    }

    /**
     * Stops the old animation before replacing the image so it does not keep running.
     */
    private void showStaticState() {
        // Stop the running animation before replacing the image.
        Drawable ad = mIcon.getDrawable();
        if (ad instanceof AnimationDrawable) {
            ((AnimationDrawable) ad).stop();
        }

        mIcon.clearColorFilter();
        mIcon.setImageResource(R.drawable.ic_listening);
    }

    private void showWithAnimationNoColored() {
        // A running animation is reused, and only its colour changes. The revert timer is re-armed
        // either way.
        if (!checkIsRunning()) {
            AnimationDrawable ad = prepareDrawable(mIcon.getContext(), false);
            mIcon.setImageDrawable(ad);
        } else {
            mIcon.getDrawable().clearColorFilter();
        }

        scheduleInactivityStateChange();
    }

    private void showWithAnimationAndColored() {
        if (!checkIsRunning()) {
            AnimationDrawable ad = prepareDrawable(mIcon.getContext(), true);
            mIcon.setImageDrawable(ad);
        } else {
            mIcon.setColorFilter(prepareColorFilter(mIcon.getContext()));
        }

        scheduleInactivityStateChange();
    }

    /**
     * A null drawable or one that is not an animation counts as not running.
     */
    private boolean checkIsRunning() {
        Drawable d = mIcon.getDrawable();
        return d != null && (d instanceof AnimationDrawable) && ((AnimationDrawable)d).isRunning();
    }

    private void scheduleInactivityStateChange() {
        mIcon.postDelayed(mCheckStateRunnable, INACTIVITY_INTERVAL_MS);
    }

    /**
     * Builds a new drawable on every start. The load time is logged.
     */
    private AnimationDrawable prepareDrawable(Context context, boolean withColor) {
        final long startTime = System.currentTimeMillis();
        AppLog.d("Starting animation load");

        AnimationDrawable result = SpriteSheetAnimationFactory.create(context,
                "spriteSheets", R.raw.listening_anim, 30);

        if (withColor) {
            mIcon.setColorFilter(prepareColorFilter(context));
        }

        // Loops until showStaticState stops it.
        result.setOneShot(false);
        result.start();

        final long endTime = System.currentTimeMillis() - startTime;
        AppLog.d(String.format("Animation loading took %ds (%dms)",
                TimeUnit.MILLISECONDS.toSeconds(endTime), endTime));
        return result;
    }

    private static ColorFilter prepareColorFilter(Context context) {
        // MULTIPLY tints the frames with the color resource.
        return new PorterDuffColorFilter(context.getResources().getColor(R.color.bellabex_the_bride), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Reads the config on every call, so a change of tool applies to later calls.
     */
    private static boolean isServiceEnabled() {
        AudioListeningTool audioListeningTool = BellabexSdk.getConfig().getAppConfig().getAudioListeningTool();
        return audioListeningTool.equals(AudioListeningTool.NORTAREN);
    }
}
