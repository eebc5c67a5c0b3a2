package com.bellabex.android.app.ui.core.common.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered pages of a SmartFragmentPagerAdapter. The arrays it hands out are indexed by page
 * position.
 */
public class SmartFragmentPagerPages {

    private final List<SmartFragmentPagerPage> mPages = new ArrayList<>();
    /**
     * The fragment in use for each page. It starts as the page's own fragment and is replaced by
     * the one the fragment manager restored, so callers always reach the live fragment.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * Adds a page whose title serves both as tab title and nav bar title, without a tab icon.
     */
    public void add(CharSequence title, Fragment fragment) {
        add(new SmartFragmentPagerPage(title, title, SmartFragmentPagerPage.NO_ICON, fragment));
    }

    public void add(SmartFragmentPagerPage page) {
        mPages.add(page);
        mFragments.add(page.getFragment());
    }

    int size() {
        return mPages.size();
    }

    CharSequence getTabTitle(int position) {
        return mPages.get(position).getTabTitle();
    }

    /**
     * Records the fragment actually shown at the position.
     */
    void setFragment(int position, Fragment fragment) {
        mFragments.set(position, fragment);
    }

    public Fragment[] getFragments() {
        return mFragments.toArray(new Fragment[mFragments.size()]);
    }

    public CharSequence[] getNavBarTitles() {
        CharSequence[] titles = new CharSequence[mPages.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mPages.get(i).getNavBarTitle();
        }
        return titles;
    }

    public int[] getIcons() {
        int[] icons = new int[mPages.size()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = mPages.get(i).getTabIcon();
        }
        return icons;
    }
}
