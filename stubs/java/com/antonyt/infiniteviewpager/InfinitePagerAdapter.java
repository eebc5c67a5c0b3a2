package com.antonyt.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/*
 * Replacement for the small open-source infinite view pager widget (not on Maven Central): the
 * adapter half, written for the members the movie feed uses.
 */

/**
 * Wraps a {@link PagerAdapter} so its pages repeat: the pager sees many rounds of the wrapped
 * pages, and a pager ("real") position maps back to the wrapped ("virtual") position. Each page
 * view is tagged with its real position, so the pager can find it with findViewWithTag. Without
 * wrapping, positions are passed through unchanged.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    /** Rounds of the wrapped pages the pager can move through. */
    private static final int ROUNDS = 1000;

    private final PagerAdapter mAdapter;
    private final boolean mWrap;

    /**
     * @param adapter the adapter whose pages repeat
     * @param wrap    true to repeat the pages, false to show them once
     */
    public InfinitePagerAdapter(PagerAdapter adapter, boolean wrap) {
        mAdapter = adapter;
        mWrap = wrap;
    }

    int getWrappedCount() {
        return mAdapter.getCount();
    }

    boolean isWrapping() {
        return mWrap && getWrappedCount() > 0;
    }

    /**
     * @return the wrapped position a real pager position shows
     */
    public int getVirtualPosition(int position) {
        int count = getWrappedCount();
        if (count == 0) {
            return position;
        }
        return ((position % count) + count) % count;
    }

    /**
     * @return the real position the pager starts at: the first page of the middle round, so it can
     * move the same way in both directions
     */
    int getStartPosition() {
        return isWrapping() ? getWrappedCount() * (getRounds() / 2) : 0;
    }

    private int getRounds() {
        // keep the page count within an int
        return Math.max(1, Math.min(ROUNDS, Integer.MAX_VALUE / getWrappedCount()));
    }

    @Override
    public int getCount() {
        return isWrapping() ? getWrappedCount() * getRounds() : getWrappedCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = mAdapter.instantiateItem(container, getVirtualPosition(position));
        if (page instanceof View) {
            ((View) page).setTag(position);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mAdapter.destroyItem(container, getVirtualPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public float getPageWidth(int position) {
        return mAdapter.getPageWidth(getVirtualPosition(position));
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mAdapter.setPrimaryItem(container, getVirtualPosition(position), object);
    }
}
