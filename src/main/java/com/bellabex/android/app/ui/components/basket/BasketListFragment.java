/*
 * Shows the basket as a single-column list that joins scanned items, read from UlabApiFactory
 * storage, with goodies fetched by GoodiesDataLoader and sorted newest unlock first. onViewCreated
 * binds the RecyclerView, wraps the adapter in a RecyclerManager that also shows empty and error
 * states, and registers a CiniKit action callback. onResume, and every basket update other than
 * VALIDATED, triggers loadData, which re-reads both sources and replaces the list. addScannedItems
 * prepends newly scanned items, saves them and shows a header; it, like loadData's error path,
 * casts getActivity() to LandingPageActivity.
 */
package com.bellabex.android.app.ui.components.basket;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.ulab.UlabApiFactory;
import com.bellabex.android.app.data.loader.feed.GoodiesDataLoader;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderCallback;
import com.bellabex.android.app.ui.components.GridItemDecorator;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.viewmanagement.SimpleUiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerBinder;
import com.bellabex.android.app.ui.utils.AnimationExpandFinishedCallback;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.events.UpdatedAction;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.common.events.ui.UiBasketUpdatedAction;
import com.bellabex.android.common.events.ui.UiDataUpdatedAction;
import com.bellabex.android.core.CiniKitCallbackDelegate;
import com.bellabex.android.core.CiniKitDelegate;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.ui.model.BasketDisplayableItem;
import com.bellabex.android.ui.model.GoodieItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BasketListFragment extends BaseFragment implements SmartFragmentPagerBinder.ListAwareFragment {

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Set in onViewCreated, and used by loadData and reloadList to show the loading state, the
     * items or an error.
     */
    private RecyclerManager<BasketDisplayableItem> mRecyclerManager;

    private CiniKitCallbackDelegate mDelegator;

    private BasketRecyclerViewAdapter adapter;

    /**
     * Holds the last scanned list read from storage; every read replaces it, and addScannedItems
     * prepends to it before writing it back.
     */
    private List<BasketDisplayableItem> scannedItems = new ArrayList<>();

    /**
     * Only basket updates are acted on; the other CiniKit events are ignored.
     */
    private CiniKitActionCallback mCallback = new CiniKitActionCallback() {

        @Override
        public void onCoreDataUpdated(UiDataUpdatedAction action) {

        }

        @Override
        public void onNavigationRequest(NavigationRequest action) {

        }

        @Override
        public void onAudioEvent(UiAudioAction action) {

        }

        @Override
        public void onBasketUpdated(UiBasketUpdatedAction event) {
            // VALIDATED updates are only logged. Any other action reloads through runOnUiThread,
            // because loadData touches views.
            if (event.getAction() == UpdatedAction.VALIDATED) {
                AppLog.d("Got BasketValidationAction='" + event.getAction() + "' which we are ignoring");
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.d(BasketListFragment.class.getSimpleName() + " onBasketUpdated()");
                        loadData();
                    }
                });
            }
        }
    };

    @Override
    public int getListQuantity() {
        // Reports zero until both the view and its adapter exist.
        return (mRecyclerView != null && mRecyclerView.getAdapter() != null) ? mRecyclerView.getAdapter().getItemCount() : 0;
    }

    /**
     * Fetches goodies asynchronously. On success they are sorted and merged with the scanned
     * items; on error the manager shows the message and the landing toolbar is expanded.
     */
    private void loadData() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            // won't be able to show anything anyway
            return;
        }

        DataFeedLoaderAbstract<GoodieItem> loader = new GoodiesDataLoader(getActivity());

        // show starting state
        mRecyclerManager.updateUiState();

        loader.setCallback(new DataFeedLoaderCallback<GoodieItem>() {
            @Override
            public void onError(UiDataLoadError error) {
                // in case the load failed but the user already left the activity
                if (getActivity() == null) {
                    return;
                }
            mRecyclerManager.setError(error.getMessage());
                ((LandingPageActivity) getActivity()).setToolbarExpanded(true);

            }
            @Override
            public void onSuccess(List<GoodieItem> result) {
                // in case we have a result but the user already left the activity
                if (getActivity() == null) {
                    return;
                }

                Collections.sort(result, new GoodieItemComparator());

                reloadList(result);


            }});

        loader.loadData();
    }

    /**
     * Scanned items come first, then the sorted goodies. For example, two scanned items and three
     * goodies give positions 0–1 for the scanned items and 2–4 for the goodies. Storage is read
     * again here, so it is the source of the scanned part.
     */
    private void reloadList(List<GoodieItem> result) {
        List<BasketDisplayableItem> newList = new ArrayList<>();

        scannedItems = UlabApiFactory.getScannedItems(getActivity());

        newList.addAll(scannedItems);
        newList.addAll(result);

        mRecyclerManager.setItems(newList);
        mRecyclerManager.clearError();

    }

    /**
     * Setting the same adapter again makes the RecyclerView drop its item views and bind every
     * item afresh.
     */
    private void forceRefreshList() {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        scannedItems = UlabApiFactory.getScannedItems(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_default_recycler, container, false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects storage and the loader's current data.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        mDelegator = new CiniKitDelegate();

        UiStateKeeper uiStateKeeper = new SimpleUiStateKeeper(view, mRecyclerView);

        // With one column, GridItemDecorator gives each item the full gap on its left and right,
        // half a gap between vertical neighbours, and the full gap above the first and below the
        // last item.
        int columnsCount = 1;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        int gapSizeInPx = (int) getResources().getDimension(R.dimen.margin_8dp);
        RecyclerView.ItemDecoration decoration = new GridItemDecorator(gapSizeInPx, columnsCount);
        mRecyclerView.addItemDecoration(decoration);

        String emptyMessage = getString(R.string.text_goodies_empty);

        adapter = new BasketRecyclerViewAdapter(getActivity());


        mRecyclerManager = new RecyclerManager.Builder<BasketDisplayableItem>(adapter)
                .setRecycler(mRecyclerView)
                .setStateKeeper(uiStateKeeper)
                .setEmptyMessage(emptyMessage)
                .build();


        // Registered last, after mRecyclerManager exists, because the callback's reload uses it.
        mDelegator.setActionCallback(mCallback);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the views are torn down, so a late basket update does not reload
        // into a destroyed view.
        mDelegator.setActionCallback(null);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_basket_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds scanned items to the list and shows a header for the first one
     *
     * @param basketDisplayableItem the scanned items
     */
    public void addScannedItems(List<BasketDisplayableItem> basketDisplayableItem) {
        // Does nothing when the fragment is not added or the list is empty; the list itself must
        // be non-null.
        if (!isAdded() || basketDisplayableItem.size() <= 0) {
            return;
        }

        final BasketDisplayableItem scannedItem = basketDisplayableItem.get(0);

        // are we already showing that goodie?
        String headerMsg;
        scannedItems = UlabApiFactory.getScannedItems(getActivity());

        // Only the first item decides the header. If storage already contains it, nothing is saved
        // or reloaded; otherwise the whole list is prepended, written back and reloaded. The check
        // uses BasketDisplayableItem's equals.
        if (scannedItems.contains(scannedItem)) {
            headerMsg = getString(R.string.found_content_is_already);
        } else {
            headerMsg = getString(R.string.found_and_added_to_list);
            scannedItems.addAll(0, basketDisplayableItem);

            UlabApiFactory.writeScannedItems(getActivity(), scannedItems);

            loadData();
        }

        // The header shows the first item's title and logo whichever branch ran, and the list is
        // rebuilt once the header's expand animation completes.
        final String textTitle = scannedItem.getTitle();
        final String imageUrl = scannedItem.getLogoUrl();

        ((LandingPageActivity) getActivity()).showHeader(headerMsg, textTitle, imageUrl, new AnimationExpandFinishedCallback() {
            @Override
            public void expandComplete() {
                forceRefreshList();
            }
        });

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The view whose id matches the menu item, possibly null, is passed on to openSettings.
        final View view = getActivity().findViewById(id);
        boolean handled = true;

            switch (item.getItemId()) {
                case R.id.action_open_settings:
                    getIntentDispatcher().openSettings(view);
                    break;
                default:
                    handled = false;
                    break;
            }

        return handled;
    }

    public static BasketListFragment newInstance() {
        return new BasketListFragment();
    }

    /**
     * Sorts by unlock date, newest first: compare swaps the arguments, so lhs 200 and rhs 100 give
     * compareLong(100, 200) = -1 and the item unlocked at 200 comes first.
     */
    private static class GoodieItemComparator implements Comparator<GoodieItem> {
        // most recently unlocked first
        @Override
        public int compare(GoodieItem lhs, GoodieItem rhs) {
            return compareLong(rhs.getUnlockDate(), lhs.getUnlockDate());
        }

        public static int compareLong(long x, long y) {
            // Returns -1, 0 or 1, the same result as Long.compare.
            return (x < y) ? -1 : ((x == y) ? 0 : 1);
        }
    }

}
