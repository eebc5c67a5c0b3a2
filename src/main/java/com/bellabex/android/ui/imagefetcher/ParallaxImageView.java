/*
 * An ImageView that shifts its image vertically as it moves inside an enclosing RecyclerView,
 * giving a parallax effect. When attached, it finds the nearest RecyclerView ancestor and
 * registers a scroll listener. Each scroll and each layout pass recomputes an offset from the
 * view's on-screen position relative to the list and applies it with scrollTo. The listener is
 * removed when the view is detached, and setting a new drawable resets the offset to zero.
 */
package com.bellabex.android.ui.imagefetcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bellabex.android.ui.R;

public class ParallaxImageView extends ImageView {

    /**
     * These are reused buffers for getLocationOnScreen, so scroll callbacks allocate no arrays;
     * index 1 holds the y coordinate.
     */
    private int[] myCoordinates = new int[2];

    private int[] parentCoordinates = new int[2];

    /**
     * This is read from the parallaxSpeedDivider attribute and defaults to 15 when that attribute
     * is absent; larger values shrink the offset.
     */
    public int parallaxSlowDownDivider;
    public static final int DEFAULT_PARALLAX_SLOW_DOWN_FACTOR = 15;

    private RecyclerView recyclerView;

    /**
     * The listener is held in a field so the same instance is passed to both addOnScrollListener
     * and removeOnScrollListener.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            refreshParallax();
        }
    };

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCropToPadding(false);
        loadStateFromAttrs(attrs);
    }

    private void loadStateFromAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                // The TypedArray is recycled in finally, so it is released even if reading the
                // attribute throws.
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ParallaxImageView);
                parallaxSlowDownDivider = typedArray.getInt(R.styleable.ParallaxImageView_parallaxSpeedDivider, DEFAULT_PARALLAX_SLOW_DOWN_FACTOR);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View viewParent = (View) this;

        // Walk up the hierarchy to the nearest enclosing RecyclerView, if any
        do {
            // The walk starts from this view itself and stops at the first RecyclerView, or ends
            // with null once a parent is not a View.
            ViewParent nextParent = viewParent.getParent();
            viewParent = nextParent instanceof View ? (View) nextParent : null;
        } while (viewParent != null && !(viewParent instanceof RecyclerView));

        // A null result here means no listener is added and refreshParallax does nothing.
        recyclerView = (RecyclerView) viewParent;

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removing the listener stops the list from updating, and keeping a reference to, a view
        // that is no longer attached.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
    }

    private void refreshParallax() {
        // Only BitmapDrawable content is offset; other drawables, and views outside a
        // RecyclerView, keep their current scroll.
        if (getDrawable() instanceof BitmapDrawable && recyclerView != null) {

            getLocationOnScreen(myCoordinates);
            recyclerView.getLocationOnScreen(parentCoordinates);

            float percentage = calculatePercentageOfParallaxOffset(myCoordinates[1], parentCoordinates[1]);

            scrollTo(0, getScrollPossitionRelativeToHeight(percentage));
        }
    }

    // Offset grows with the distance from the RecyclerView's vertical center, damped by the divider
    private float calculatePercentageOfParallaxOffset(int myCurrentY, int recyclerViewCurrentY) {
        // For example, take a list 1000 px tall with its top at y=200 and this view's top at
        // y=500. distanceFromCenter gives |500 - (200 - 500)| = 800, so the result is 800 / 1000 /
        // 15 ≈ 0.053.
        return distanceFromCenter(myCurrentY, recyclerViewCurrentY) / getRecyclerViewCurrentHeight() / parallaxSlowDownDivider;
    }

    private float distanceFromCenter(int myCurrentY, int recyclerViewCurrentY) {
        float distanceFromTopOfTheRecyclerView = recyclerViewCurrentY - myCurrentY;
        // The height / 2 term uses integer division, so an odd height is rounded down.
        return Math.abs((getRecyclerViewCurrentHeight() / 2) - distanceFromTopOfTheRecyclerView);
    }

    private int getRecyclerViewCurrentHeight() {
        return recyclerView.getHeight();
    }

    private int getScrollPossitionRelativeToHeight(float percentage) {
        // For a 300 px tall view and 0.053, the result rounds to 16, so the content is scrolled by
        // 16 px.
        return Math.round(getHeight() * percentage);
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The offset is reset so a new image starts unshifted until the next scroll or layout
        // recomputes it.
        scrollTo(0,0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputing after layout aligns the offset with the new position even when no scroll has
        // happened.
        refreshParallax();
    }
}
