/*
 * Records the FragmentManager tag for each pager position so the fragment at that position can be
 * found again later. itemInstantiated must be called with each created fragment before get or has
 * can find it.
 */
package com.bellabex.android.app.ui.core.common.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;

public class FragmentViewPagerTagManager
{
    private final HashMap<Integer, String> fragmentTags = new HashMap<>();
    final FragmentManager fragmentManager;

    public FragmentViewPagerTagManager(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }

    public Fragment get(int position)
    {
        return fragmentManager.findFragmentByTag(fragmentTags.get(position));
    }

    public boolean has(int position)
    {
        // A recorded tag is not enough; the FragmentManager must still hold a fragment under that
        // tag.
        return fragmentTags.containsKey(position) &&
                fragmentManager.findFragmentByTag(fragmentTags.get(position)) != null;
    }

    public Fragment itemInstantiated(int position, Fragment fragment)
    {
        // A later fragment at the same position replaces the tag recorded earlier.
        fragmentTags.put(position, fragment.getTag());
        return fragment;
    }
}
