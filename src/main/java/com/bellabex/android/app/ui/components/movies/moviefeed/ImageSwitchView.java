/*
 * A frame holding two stacked image views that take turns as the current one. getNextImageView
 * makes the hidden view current and slides it in from one side over the other. When the slide
 * ends, the view left behind has its drawable cleared. onFinishInflate must run before other
 * calls, since it inflates the layout, injects both views and sets currentImageView.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.ui.imagefetcher.ParallaxImageView;

public class ImageSwitchView extends FrameLayout {

    public static final int DURATION = 300;

    @InjectView(R.id.image1)
    protected ParallaxImageView imageView1;

    @InjectView(R.id.image2)
    protected ParallaxImageView imageView2;

    private ParallaxImageView currentImageView;

    public ImageSwitchView(Context context) {
        super(context);
    }

    public ImageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.view_image_switch, this);
        ButterKnife.inject(this, this);
        // Starting at imageView2 means the first getNextImageView call returns imageView1.
        currentImageView = imageView2;
    }

    private ParallaxImageView getHiddenImageView() {
        return currentImageView.equals(imageView1) ? imageView2 : imageView1;
    }

    public ImageView getCurrentImageView() {
        return currentImageView;
    }

    public ImageView getNextImageView(boolean fromRight) {
        // The returned view is already sliding in; the caller loads the new image into it.
        currentImageView = getHiddenImageView();
        swipe(fromRight);
        return currentImageView;
    }

    private void swipe(boolean fromRight) {
        // Raises the incoming view above the outgoing one so it covers it while sliding.
        currentImageView.bringToFront();
        // Example: width 500 and fromRight start the view at x = 500 and slide it to 0 over 300
        // ms; from the left it starts at -500.
        currentImageView.setTranslationX(fromRight ? currentImageView.getWidth() : -currentImageView.getWidth());
        ViewPropertyAnimator animator = currentImageView.animate().translationX(0).setDuration(DURATION);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // The hidden view is worked out when the slide ends, so after a quicker second
                // switch it is whichever view is not current at that moment.
                getHiddenImageView().setImageDrawable(null);
            }
        });
        animator.start();
    }
}
