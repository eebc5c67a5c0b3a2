/*
 * Connects the game web view to its host screen and the SDK. When the game finishes, the activity
 * closes. A reported score is merged into the start request's trigger payload and submitted
 * through the game service. A finished page load flips the flipper to its content child. Vibration
 * requests buzz the device only when the flag given at construction is set. setPayload has to run
 * before any score arrives, because notifyGameScored reads the stored request without a null
 * check.
 */
package com.bellabex.android.app.ui.components.game;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.kit.TriggerPayloadImpl;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.game.CiniKitGameService;
import com.bellabex.android.core.utils.SdkConstants;
import com.bellabex.android.ui.views.game.BellabexGameWebViewClient;

class BellabexGameWebViewClientInternal extends BellabexGameWebViewClient {

    private final Activity mActivity;
    private final ViewFlipper mFlipper;
    private final boolean mVibrate;
    private final Vibrator mVibrator;
    /**
     * Not set by the constructor; filled only through setPayload, which the fragment calls right
     * after building this client.
     */
    private GameStartRequest mGameStartRequest;

    public BellabexGameWebViewClientInternal(Activity activity, ViewFlipper viewFlipper, boolean vibrate) {
        this.mActivity = activity;
        this.mVibrate = vibrate;
        // The vibrator is looked up even when vibration is off, so vibrate() only has to check the
        // flag.
        this.mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        this.mFlipper = viewFlipper;
    }

    @Override
    public void notifyFinished() {
        mActivity.finish();
    }

    @Override
    public void notifyGameScored(String score) {
        AppLog.d("Score received: " + score);

        final TriggerPayloadImpl.Builder builder = TriggerPayloadImpl.Builder();
        // Starts from the payload derived from the start request, so campaign fields carry over,
        // and then adds the reported score string as-is.
        builder.initWithBlueprint(mGameStartRequest.toTriggerPayload());
        builder.withScore(score);
        final CiniKitGameService service = (CiniKitGameService) BellabexSdk.getService(Service.GAME);
        service.submitScore(builder.build(), new ScoringCallback());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLog.d("On page finished " + url);
        // Child 1 is the content view in the fragment's flipper order; the fragment's own
        // showContent targets the same index.
        mFlipper.setDisplayedChild(1);
    }

    public void setPayload(GameStartRequest payload) {
        mGameStartRequest = payload;
    }

    @Override
    public void vibrate() {
        if (mVibrate) {
            mVibrator.vibrate(SdkConstants.GAME_VIBRATION_TIME);
        }
    }

    /**
     * Static, so it holds no reference to the activity while a submission is pending; it only logs
     * the outcome.
     */
    private static class ScoringCallback implements CiniKitCallback {

        @Override
        public void onFailure() {
            AppLog.d("Scoring failed");
        }

        @Override
        public void onSuccess() {
            AppLog.d("Operation complete");
        }
    }
}
