package com.bellabex.android.app.ui.core.common.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Fragment pager over SmartFragmentPagerPages. After a restore the fragment manager brings back
 * the page fragments itself, so the instances in the pages are not the ones shown; this adapter
 * tracks the fragments it instantiates by tag, so getItem and the pages' fragments always give the
 * live fragment.
 */
public class SmartFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentViewPagerTagManager mTagManager;
    private SmartFragmentPagerPages mPages = new SmartFragmentPagerPages();

    public SmartFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        mTagManager = new FragmentViewPagerTagManager(fragmentManager);
    }

    /**
     * Sets the pages to show; call before the adapter is given to the pager.
     */
    public void setFragments(SmartFragmentPagerPages pages) {
        mPages = pages;
        notifyDataSetChanged();
    }

    /**
     * The live fragment of the position once the pager has instantiated it, otherwise the page's
     * own fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (mTagManager.has(position)) {
            return mTagManager.get(position);
        }
        return mPages.getFragments()[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment the manager already holds for this position, or adds the
        // one from getItem.
        Fragment fragment = mTagManager.itemInstantiated(position, (Fragment) super.instantiateItem(container, position));
        mPages.setFragment(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.getTabTitle(position);
    }
}
