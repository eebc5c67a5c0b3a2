/*
 * Collapses a description TextView to three lines and shows a toggle label only when the text is
 * actually cut off. configure hides the label, sets the line limit and registers a global layout
 * listener. That listener removes itself after its first call and posts a check, 10 ms later, of
 * ViewUtils.isEllipsized. When the text is cut off, each click on the label flips between the
 * collapsed and expanded line limits. It also swaps the label between the more and less strings
 * and animates the height between the two measured sizes.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.app.util.AppLog;

/**
 * Elastic description text
 */
public class ReadMoreConfigurator {

    private static final int DESCRIPTION_DEFAULT_LINES = 3;
    /**
     * Serves as the expanded state and its marker: the click handler treats a max of exactly 100
     * lines as expanded, and any other value as collapsed.
     */
    private static final int DESCRIPTION_EXPANDED_LINES = 100;
    private static final int DESCRIPTION_ANIMATION_DURATION = 250;

    public void configure(TextView description, TextView readMore) {
        readMore.setVisibility(View.GONE);
        readMore.setText(R.string.more);
        description.setMaxLines(DESCRIPTION_DEFAULT_LINES);

        ViewTreeObserver vto = description.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(description, readMore));
    }

    private static class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final TextView tv;
        private final TextView readMore;

        public MyOnGlobalLayoutListener(TextView tv, TextView readMore) {
            this.tv = tv;
            this.readMore = readMore;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            ViewTreeObserver obs = tv.getViewTreeObserver();
            // Removing the listener on its first call limits the check to one per configure call;
            // otherwise every later layout pass would post the check again.
            obs.removeGlobalOnLayoutListener(this);

            //wait till description will be updated
            tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isEllipsized = ViewUtils.isEllipsized(tv);
                    AppLog.d("Read more is needed: " + isEllipsized);

                    View.OnClickListener listener = null;
                    if (isEllipsized) {
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final int textId;
                                final int newLineCount;

                                // At 100 lines the click collapses to 3 and restores the more
                                // label; otherwise it expands to 100 and shows the less label.
                                if (tv.getMaxLines() == DESCRIPTION_EXPANDED_LINES) {
                                    textId = R.string.more;
                                    newLineCount = DESCRIPTION_DEFAULT_LINES;
                                } else {
                                    textId = R.string.less;
                                    newLineCount = DESCRIPTION_EXPANDED_LINES;
                                }

                                readMore.setText(textId);
                                animate(tv, newLineCount);
                            }
                        };
                    }

                    ViewUtils.showView(readMore, isEllipsized);
                    // When the text fits, listener stays null, so this also clears any click
                    // handler left from an earlier check.
                    readMore.setOnClickListener(listener);
                }
            }, 10);
        }
    }

    /**
     * Keeps the current measured height, applies the new line limit and remeasures at the same
     * exact width with unbounded height to get the target height. It then animates the height
     * property between the two, for example from 60 px collapsed to 200 px expanded over 250 ms.
     */
    private static void animate(final TextView text, final int newLineCount) {
        final int height = text.getMeasuredHeight();
        text.setHeight(0);
        text.setMaxLines(newLineCount);
        text.measure(View.MeasureSpec.makeMeasureSpec(text.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int newHeight = text.getMeasuredHeight();

        ObjectAnimator animation = ObjectAnimator.ofInt(text, "height", height, newHeight);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // setHeight leaves a pixel maximum in place, so the line count is applied again
                // once the animation ends.
                text.setMaxLines(newLineCount);
            }
        });
        animation.setDuration(DESCRIPTION_ANIMATION_DURATION).start();
    }
}
