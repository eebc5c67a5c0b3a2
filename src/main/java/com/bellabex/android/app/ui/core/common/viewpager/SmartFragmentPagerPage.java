package com.bellabex.android.app.ui.core.common.viewpager;

import android.support.v4.app.Fragment;

/**
 * One page of a SmartFragmentPagerAdapter: its fragment, the title shown in the nav bar while the
 * page is current, and its tab's title and icon. A page without a tab title gets an icon-only tab.
 */
public class SmartFragmentPagerPage {

    /** Icon value meaning "no icon"; SmartFragmentPagerBinder skips icons of zero or less. */
    static final int NO_ICON = 0;

    private final CharSequence mNavBarTitle;
    private final CharSequence mTabTitle;
    private final int mTabIcon;
    private final Fragment mFragment;

    SmartFragmentPagerPage(CharSequence navBarTitle, CharSequence tabTitle, int tabIcon, Fragment fragment) {
        mNavBarTitle = navBarTitle;
        mTabTitle = tabTitle;
        mTabIcon = tabIcon;
        mFragment = fragment;
    }

    CharSequence getNavBarTitle() {
        return mNavBarTitle;
    }

    CharSequence getTabTitle() {
        return mTabTitle;
    }

    int getTabIcon() {
        return mTabIcon;
    }

    Fragment getFragment() {
        return mFragment;
    }

    /**
     * Builds a page with a nav bar title, a tab icon and a fragment; the fragment is required.
     */
    public static class Builder {
        private CharSequence mNavBarTitle;
        private int mTabIcon = NO_ICON;
        private Fragment mFragment;

        public Builder setNavBarTitle(CharSequence navBarTitle) {
            mNavBarTitle = navBarTitle;
            return this;
        }

        public Builder setTabIcon(int tabIcon) {
            mTabIcon = tabIcon;
            return this;
        }

        public Builder setFragment(Fragment fragment) {
            mFragment = fragment;
            return this;
        }

        public SmartFragmentPagerPage build() {
            if (mFragment == null) {
                throw new IllegalStateException("A page needs a fragment");
            }
            return new SmartFragmentPagerPage(mNavBarTitle, null, mTabIcon, mFragment);
        }
    }
}
