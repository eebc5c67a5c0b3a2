package com.bellabex.android.app.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Small view helpers shared by the screens: showing or hiding views, text that hides its view
 * when empty, and the expand/collapse animation of the toolbar header.
 */
public final class ViewUtils {

    /** Duration of the expand and collapse animations. */
    private static final long EXPAND_COLLAPSE_DURATION_MS = 300;

    /** The height animator currently running on each view, if any. */
    private static final Map<View, ValueAnimator> RUNNING_ANIMATORS = new WeakHashMap<>();

    private ViewUtils() {
    }

    /**
     * Sets the text and shows the view, or hides it (GONE) when the text is null or empty. A null
     * view is ignored, so optional views can be passed as they are.
     */
    public static void setTextOrHide(@Nullable TextView view, @Nullable CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText(null);
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * VISIBLE when show is true, otherwise GONE. A null view is ignored.
     */
    public static void showView(@Nullable View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True when the laid out text does not fit: its last line is ellipsized, or it has more lines
     * than the view may show. False before the view has been laid out.
     */
    public static boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines == 0) {
            return false;
        }
        if (layout.getEllipsisCount(lines - 1) > 0) {
            return true;
        }
        return lines > textView.getMaxLines();
    }

    /**
     * Converts density independent pixels to pixels for the context's display, e.g. 10 dp gives
     * 20 px at xhdpi.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.density;
    }

    /**
     * Grows the view from zero to its natural (wrap content) height and makes it visible. The
     * callback, if any, runs once the view is fully expanded. A null view is ignored.
     */
    public static void expand(final View view, @Nullable final AnimationExpandFinishedCallback callback) {
        if (view == null) {
            return;
        }
        final View parent = (View) view.getParent();
        final int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Starts from the current height, so expanding a half collapsed view does not jump.
        final int startHeight = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;

        view.getLayoutParams().height = startHeight;
        view.setVisibility(View.VISIBLE);
        view.requestLayout();

        ValueAnimator animator = heightAnimator(view, startHeight, targetHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to wrap content so later content changes resize the view.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
                if (callback != null) {
                    callback.expandComplete();
                }
            }
        });
        animator.start();
    }

    /**
     * Shrinks the view to zero height, then hides it (GONE). A null or already hidden view is
     * left as it is.
     */
    public static void collapse(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        final int startHeight = view.getHeight();
        ValueAnimator animator = heightAnimator(view, startHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Restored so the next expand measures the natural height again.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Animates the view's layout height from one value to the other. An expand first stops a
     * height animation still running on the same view, without running its end actions.
     */
    private static ValueAnimator heightAnimator(final View view, int fromHeight, int toHeight) {
        ValueAnimator running = toHeight > 0 ? RUNNING_ANIMATORS.remove(view) : null;
        if (running != null) {
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (RUNNING_ANIMATORS.get(view) == animation) {
                    RUNNING_ANIMATORS.remove(view);
                }
            }
        });
        RUNNING_ANIMATORS.put(view, animator);
        animator.setDuration(EXPAND_COLLAPSE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        return animator;
    }
}
