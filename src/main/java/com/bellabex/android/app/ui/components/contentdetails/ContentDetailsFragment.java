/*
 * A thin fragment that forwards its lifecycle and menu callbacks to a `FragmentPopulator`.
 * `PopulatorResolver` picks that populator in `onAttach` from the request in the fragment's
 * arguments. `getInstance` puts the request there under `EXTRA_CONTENT`, where the populators read
 * it. Since `onAttach` runs before `onCreate`, `onCreateView` and the rest, every later callback
 * finds the populator already set.
 */
package com.bellabex.android.app.ui.components.contentdetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.ui.components.contentdetails.populators.FragmentPopulator;
import com.bellabex.android.app.ui.components.contentdetails.populators.PopulatorResolver;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class ContentDetailsFragment extends BaseFragment {
    /**
     * Public so the populators, in another package, can read the request with the same key
     * `getInstance` writes.
     */
    public static final String EXTRA_CONTENT = ContentDetailsFragment.class.getName() + ".EXTRA_CONTENT";

    private FragmentPopulator mDetailsPopulator;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDetailsPopulator.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Resolved on every attach, so a fragment reattached to a new activity also gets a new
        // populator bound to that activity.
        mDetailsPopulator = PopulatorResolver.getPopulator(this);
        mDetailsPopulator.onAttach(activity);
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailsPopulator.onCreate(savedInstanceState);
    }

    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mDetailsPopulator.onCreateOptionsMenu(menu, inflater);
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Super is not called; the populator alone inflates and returns the view.
        return mDetailsPopulator.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // The populator's boolean tells Android whether the item was handled; false lets other
        // handlers see it.
        return mDetailsPopulator.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        mDetailsPopulator.onResume();
    }

    /**
     * Arguments set here are what `PopulatorResolver` and the populator constructors read during
     * `onAttach`.
     */
    public static Fragment getInstance(final UiNavigationRequest request) {
        final Fragment newFragment = new ContentDetailsFragment();
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONTENT, request);
        newFragment.setArguments(args);
        return newFragment;
    }
}
