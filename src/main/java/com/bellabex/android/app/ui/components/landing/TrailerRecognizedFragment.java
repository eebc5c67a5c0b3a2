/*
 * Shows a full-screen transparent dialog for a recognized trailer: its title, its poster when an
 * image URL exists, a one-second vibration and a 30-second auto-dismiss. Callers supply the
 * metadata through setNortarenMetaData before the view is built. Tapping yes passes the movie id
 * to the landing activity's markMovieFavoriteAndReloadFeed, and every button closes the dialog.
 */
package com.bellabex.android.app.ui.components.landing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.common.model.nortaren.NortarenMetaData;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherRequest;
import com.bellabex.android.ui.imagefetcher.ScaleType;

public class TrailerRecognizedFragment extends DialogFragment {

    public static final int TIME_TO_AUTO_DISMISS = 30000; // 30 s
    public static final int VIBRATE_TIME = 1000; // 1 s

    @InjectView(R.id.missing_artwork_placeholder)
    LinearLayout missingArtworkPlaceholder;

    @InjectView(R.id.poster)
    ImageView poster;

    @InjectView(R.id.movie_title)
    TextView movieTitle;

    /**
     * Must be set through setNortarenMetaData before the view is created; otherwise the dialog
     * dismisses itself at once.
     */
    private NortarenMetaData nortarenMetaData;

    /**
     * Both are created in hideAfterSpecificTime, and both dismiss paths remove the pending
     * runnable.
     */
    private Handler handler;
    private Runnable runnable;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.TransparentFullScreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_movie_recognized_modal, container, false);
        ButterKnife.inject(this, view);

        if(nortarenMetaData == null) {
            dismiss();
            return view;
        }

        movieTitle.setText(nortarenMetaData.getMediaTitle());

        // The poster loads only for a non-empty URL with a BaseActivity host, which supplies the
        // image fetcher; otherwise the placeholder stays visible.
        if (!TextUtils.isEmpty(nortarenMetaData.getImageUrl()) &&
                getActivity() instanceof BaseActivity) {
            new CiniKitImageFetcherRequest
                    .Builder()
                    .withScaleType(ScaleType.CENTER_INSIDE)
                    .withPath(nortarenMetaData.getImageUrl())
                    .build()
                    .load(((BaseActivity) getActivity()).getImageFetcher(), poster);

            missingArtworkPlaceholder.setVisibility(View.GONE);
        }

        // The timer and the vibration start only after the metadata check has passed.
        hideAfterSpecificTime();
        vibrateIfPossible();

        return view;
    }

    private void vibrateIfPossible() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrates for VIBRATE_TIME only when the device reports vibrator hardware.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_TIME);
        }
    }

    public TrailerRecognizedFragment setNortarenMetaData(NortarenMetaData nortarenMetaData) {
        this.nortarenMetaData = nortarenMetaData;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // handler is still null if the dialog closed before the timer was set up, for example when
        // metadata was missing.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @OnClick({R.id.dismiss, R.id.make_favorite_no, R.id.make_favorite_yes})
    public void onClick(View view) {
        if (view.getId() == R.id.make_favorite_yes) {
            // This cast assumes the dialog is hosted by LandingPageActivity.
            LandingPageActivity activity = (LandingPageActivity) getActivity();
            activity.markMovieFavoriteAndReloadFeed(nortarenMetaData.getMovieId());
        }
        dismiss();
    }

    private void hideAfterSpecificTime() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };

        // This listener cancels the timer when the dialog itself is dismissed, so the pending
        // runnable does not run afterwards.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });

        // Closes the dialog after TIME_TO_AUTO_DISMISS, 30000 ms, unless it is dismissed first.
        handler.postDelayed(runnable, TIME_TO_AUTO_DISMISS);
    }
}
