/*
 * An ImageView that clips its image below a thin top strip and can stroke a colored line along
 * that strip's lower edge, with an upward triangular notch at the horizontal center. calculatePath
 * builds two paths from the measured size: a closed clip region and an open edge line.
 * setShowArrow fades the line's paint alpha with an ObjectAnimator, while showDrawArrow swaps the
 * geometry and the draw flag. onDraw clips first, then draws the image, then the line.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bellabex.android.app.R;

public class ArrowImageView extends ImageView {

    /**
     * Milliseconds; used both as the fade length and as the start delay when the arrow is shown.
     */
    public static final int DURATION = 200;
    Path path = new Path();
    Path arrowPath;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ValueAnimator animator;
    private Paint yellowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean showArrow = false;
    /**
     * Notch height as a fraction of the measured height, e.g. 0.05 of 400 px gives a 20 px notch
     * and top inset.
     */
    float arrowRatio = 0.05f;
    /**
     * Controls whether onDraw strokes the edge line at all, separately from its alpha.
     */
    private boolean drawArrow = false;

    public ArrowImageView(Context context) {
        super(context);
        init();
    }

    public ArrowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        yellowPaint.setColor(getResources().getColor(R.color.bellabex_tab_indicator));
        yellowPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.margin_3dp));
        yellowPaint.setStyle(Paint.Style.STROKE);
        // Starts fully transparent, so the line stays invisible until one of the setShowArrow
        // methods raises it.
        yellowPaint.setAlpha(0);
        paint.setAntiAlias(true);

        // Draws through a software layer, which supports clipPath with an arbitrary path in
        // onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculatePath(showArrow);
    }

    /**
     * Builds the clip path and the top edge line, with an optional arrow in the middle of the top edge.
     */
    private void calculatePath(boolean showArrow) {
        // Example: width 300, height 400 gives arrowSize 20 and top-edge points (0,20), (130,20),
        // (150,0), (170,20), (300,20) when showArrow is true; width / 2 is integer division.
        int arrowSize = (int) (arrowRatio * getMeasuredHeight());
        path.reset();
        path.moveTo(0, arrowSize);
        if (showArrow) {
            path.lineTo(getMeasuredWidth() / 2 - arrowSize, arrowSize);
            path.lineTo(getMeasuredWidth() / 2, 0);
            path.lineTo(getMeasuredWidth() / 2 + arrowSize, arrowSize);
        }
        path.lineTo(getMeasuredWidth(), arrowSize);

        // Copied before the bottom corners are added, so arrowPath holds only the open top edge
        // while path goes on to enclose the clip region.
        arrowPath = new Path(path);

        path.lineTo(getMeasuredWidth(), getMeasuredHeight());
        path.lineTo(0, getMeasuredHeight());
        path.close();

        invalidate();
    }

    public void setShowArrowNow(boolean showArrow) {
        // end() jumps any running fade to its final alpha before the state is forced.
        if (animator != null) {
            animator.end();
        }
        if (showArrow) {
            yellowPaint.setAlpha(255);
        }
        showDrawArrow(showArrow);
        invalidate();
    }


    /**
     * Does nothing when the requested state equals the current one. A pending hide waits out
     * whatever time is left of the previous fade.
     */
    public void setShowArrow(boolean showArrow) {
        if (this.showArrow != showArrow) {
            this.showArrow = showArrow;
            long remainingDelay = 0;
            if (animator != null && !animator.isStarted()) {
                animator.end();
                animator = null;
            } else if (animator != null && animator.isRunning()) {
                // Example: duration 200 with 150 ms played gives a 50 ms delay before the hide
                // fade starts.
                remainingDelay = animator.getDuration() - animator.getCurrentPlayTime();
            }
            animator = ObjectAnimator.ofInt(yellowPaint, "alpha", showArrow ? 0 : 255, showArrow ? 255 : 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(DURATION);
            animator.setStartDelay(showArrow ? DURATION : remainingDelay);
            if (showArrow) {
                // The notch geometry switches at once, so it is already in place while the alpha
                // rises from 0 after the delay.
                showDrawArrow(true);
            } else {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // Compares against the current field, so an older animator that ends after
                        // being replaced does not remove the arrow.
                        if (animation.equals(animator)) {
                            showDrawArrow(false);
                        }
                    }
                });
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    // A change to the paint's alpha does not redraw the view by itself, so every
                    // frame invalidates.
                    invalidate();
                }
            });
            animator.start();
        }
    }

    private void showDrawArrow(boolean show) {
        calculatePath(show);
        showArrow = show;
        drawArrow = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw cuts the image itself along the top edge and notch.
        canvas.clipPath(path);
        super.onDraw(canvas);
        if (drawArrow) {
            canvas.drawPath(arrowPath, yellowPaint);
        }
    }
}
