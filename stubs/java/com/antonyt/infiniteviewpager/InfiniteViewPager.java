package com.antonyt.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/*
 * Replacement for the small open-source infinite view pager widget (not on Maven Central): the
 * pager half, written for the members the movie feed uses.
 */

/**
 * A {@link ViewPager} for an {@link InfinitePagerAdapter}. Its current item and setCurrentItem
 * use the wrapped ("virtual") position; {@link #getRealCurrentItem()} gives the pager's own
 * position, which the page views are tagged with. Paging by touch can be switched off.
 */
public class InfiniteViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            super.setCurrentItem(((InfinitePagerAdapter) adapter).getStartPosition(), false);
        }
    }

    /**
     * @return the wrapped position of the current page
     */
    @Override
    public int getCurrentItem() {
        int real = super.getCurrentItem();
        return getAdapter() instanceof InfinitePagerAdapter
                ? ((InfinitePagerAdapter) getAdapter()).getVirtualPosition(real) : real;
    }

    /**
     * @return the pager's own position of the current page
     */
    public int getRealCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toRealPosition(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toRealPosition(item), smoothScroll);
    }

    /**
     * The real position nearest the current one that shows the given wrapped position. A real
     * position (as ViewPager itself passes when paging by keys) maps to the same page.
     */
    private int toRealPosition(int item) {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof InfinitePagerAdapter) || !((InfinitePagerAdapter) adapter).isWrapping()) {
            return item;
        }
        InfinitePagerAdapter infiniteAdapter = (InfinitePagerAdapter) adapter;
        int count = infiniteAdapter.getWrappedCount();
        int real = super.getCurrentItem();
        int step = infiniteAdapter.getVirtualPosition(item) - infiniteAdapter.getVirtualPosition(real);
        // the shorter way round; forwards on a tie
        if (step > count / 2) {
            step -= count;
        } else if (step < -((count - 1) / 2)) {
            step += count;
        }
        return real + step;
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
