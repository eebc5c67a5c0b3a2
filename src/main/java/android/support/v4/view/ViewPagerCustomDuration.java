package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A {@link ViewPager} whose settling scroll (after a swipe, or a page change from code or from a
 * tab) always takes {@link #SCROLL_DURATION_MS}, instead of the 0-600 ms the pager works out from
 * the distance and the fling speed. Lives in the support package so that the tab utility beside
 * TabLayout can share the duration.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Duration of every settling scroll.
     */
    public static final int SCROLL_DURATION_MS = 400;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        replaceScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    /**
     * Swaps the pager's private scroller for one with the fixed duration, keeping the pager's own
     * interpolator. Should the fields not be found, the pager keeps its normal durations.
     */
    private void replaceScroller() {
        try {
            Interpolator interpolator = null;
            final Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            interpolator = (Interpolator) interpolatorField.get(null);

            final Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext(), interpolator));
        } catch (NoSuchFieldException e) {
            // keep the default scroller
        } catch (IllegalAccessException e) {
            // keep the default scroller
        }
    }

    private static class FixedDurationScroller extends Scroller {

        FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
        }
    }
}
