package com.bellabex.android.app.ui.core.common.viewpager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;

import com.bellabex.android.app.R;

/**
 * Binds a ViewPager to a SmartFragmentPagerPages instance. Includes
 * some integration with the Pager's co-relationship to a TabLayout.
 */
public final class SmartFragmentPagerBinder
{
    private SmartFragmentPagerBinder()
    {}

    /** To be implemented by a containing activity to be notified of the pager's navigation */
    public interface MainPagerPagesListener {
        /**
         * Notifies that the main pager page has changed.
         * @param currentPage  The page currently shown
         * @param previousPage The page previous to the current page
         */
        void onMainPagerPageChanged(int currentPage, int previousPage);
    }

    public interface NavBarTitleNeedsChangingListener
    {
        /**
         * Notifies that the displayed page has changed.
         *
         * @param currentPageTitle     The nav bar title of the currently active page
         */
        void onNavBarTitleNeedsChanging(CharSequence currentPageTitle);
    }

    /**
     * To be implemented by any fragment that can report its list quantity.
     */
    public interface ListAwareFragment
    {
        int getListQuantity();
    }


    /**
     * Binds the given ViewPager to pages and sets up the tab icons. Adds a
     * {@link android.support.v4.view.ViewPager.OnPageChangeListener} listener to the ViewPager. Note that this
     * invokes {@link android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)} for the
     * {@link android.support.v4.view.ViewPager#getCurrentItem()} position to get the pager's state set up properly.
     */
    public static void bind(final ViewPager pager, SmartFragmentPagerPages pages, final TabLayout tabLayout,
                            final NavBarTitleNeedsChangingListener callback,
                            final MainPagerPagesListener changedListener)
    {
        // setupWithViewPager creates the tabs from the pager's adapter. The icons array must
        // therefore be at least as long as the tab count.
        tabLayout.setupWithViewPager(pager);
        final int[] icons = pages.getIcons();
        for(int i = 0; i < tabLayout.getTabCount(); ++i)
        {
            final int icon = icons[i];
            // An icon id of zero or less leaves that tab without an icon.
            if(icon > 0)
            {
                tabLayout.getTabAt(i).setIcon(icon);
            }
        }

        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener()
        {
            // Starts at 0, so the first idle report gives 0 as the previous page.
            private int previousPage;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // not used
            }

            @Override
            public void onPageSelected(int position)
            {
                if(callback != null)
                {
                    // navBarTitles is indexed by page position and must have an entry for every
                    // page.
                    final CharSequence navBarTitle = pages.getNavBarTitles()[position];
                    callback.onNavBarTitleNeedsChanging(navBarTitle);
                }
                final Resources res = pager.getContext().getResources();
                // Tints only the selected tab's icon. Clearing the tint list on the other icons
                // removes any earlier highlight. Tabs without icons are skipped.
                for(int i = 0; i < tabLayout.getTabCount(); ++i)
                {
                    final Drawable icon = tabLayout.getTabAt(i).getIcon();
                    if(icon != null)
                    {
                        if(position == i)
                        {
                            DrawableCompat.setTint(icon, res.getColor(R.color.bellabex_tab_indicator));
                        }
                        else
                        {
                            DrawableCompat.setTintList(icon, null);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                if(changedListener != null)
                {
                    // Reports only when scrolling settles, so a swipe that passes several pages
                    // gives a single callback. previousPage is updated after the callback so that
                    // the callback still sees the old value.
                    if(state == ViewPager.SCROLL_STATE_IDLE)
                    {
                        int currentPage = pager.getCurrentItem();
                        changedListener.onMainPagerPageChanged(currentPage, previousPage);
                        previousPage = currentPage;
                    }
                }
            }
        };

        // Adding the listener does not fire it for the page already shown, so the call below sets
        // the initial title and tints.
        pager.addOnPageChangeListener(listener);

        // Initialize the current page into the listener
        listener.onPageSelected(pager.getCurrentItem());
    }
}
