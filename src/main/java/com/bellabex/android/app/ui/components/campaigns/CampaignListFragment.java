/*
 * Shows campaigns in a vertical RecyclerView that fades and slides in on its first layout.
 * onViewCreated binds the view, builds the list manager and delegate, and may report an
 * interaction with the campaign id from the arguments. onResume then registers the SDK action
 * callback and loads data, and onPause removes the callback. Each load creates a fresh
 * CampaignsDataLoader whose callback passes items or an error to the RecyclerManager. A core data
 * update event starts another load on the UI thread.
 */
package com.bellabex.android.app.ui.components.campaigns;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.loader.feed.CampaignsDataLoader;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderCallback;
import com.bellabex.android.app.ui.components.GridItemDecorator;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.viewmanagement.SimpleUiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.common.events.ui.UiBasketUpdatedAction;
import com.bellabex.android.common.events.ui.UiDataUpdatedAction;
import com.bellabex.android.core.CiniKitCallbackDelegate;
import com.bellabex.android.core.CiniKitDelegate;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.model.CampaignItem;

import java.util.List;

public class CampaignListFragment extends BaseFragment {
    /**
     * Argument key for the campaign id. A stored value of -1 counts as no id.
     */
    public static final String EXTRA_CAMPAIGN_ID = "campaignId";

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    private RecyclerManager<CampaignItem> mRecyclerManager;
    private CiniKitCallbackDelegate mDelegator;
    /**
     * Acts only on core data updates and ignores audio, basket and navigation events. It is
     * registered in onResume and removed in onPause, so reloads happen only while the fragment is
     * resumed.
     */
    private CiniKitActionCallback mCallback = new CiniKitActionCallback() {
        @Override
        public void onAudioEvent(UiAudioAction uiAudioAction) {

        }

        @Override
        public void onBasketUpdated(UiBasketUpdatedAction uiBasketUpdatedAction) {

        }

        @Override
        public void onCoreDataUpdated(UiDataUpdatedAction uiDataUpdatedAction) {
            // loadData touches views, so the reload is posted to the UI thread whichever thread
            // delivered the event.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }

        @Override
        public void onNavigationRequest(NavigationRequest navigationRequest) {

        }
    };

    /**
     * Each call builds a new loader and refreshes the manager's UI state before starting the load.
     * The outcome reaches mRecyclerManager only through the callback below.
     */
    private void loadData() {
        DataFeedLoaderAbstract<CampaignItem> loader = new CampaignsDataLoader(getActivity());
        mRecyclerManager.updateUiState();
        loader.setCallback(new DataFeedLoaderCallback<CampaignItem>() {
            @Override
            public void onError(UiDataLoadError error) {
                // in case the load failed but the user already left the activity
                if (getActivity() == null) {
                    return;
                }
                // The message goes to the manager. The toolbar call below casts the host to
                // LandingPageActivity, so this fragment must be hosted by that activity.
                mRecyclerManager.setError(error.getMessage());
                // Make sure the toolbar is expanded on error
                ((LandingPageActivity)getActivity()).setToolbarExpanded(true);
            }

            @Override
            public void onSuccess(List<CampaignItem> items) {
                // Items are set before the error is cleared, so a new list replaces an earlier
                // error state.
                mRecyclerManager.setItems(items);
                mRecyclerManager.clearError();
            }
        });

        loader.loadData();
    }

    public CampaignListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_recycler, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called and add the campaign list menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_campaign_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here stops data update events from triggering reloads while the fragment is
        // paused.
        mDelegator.setActionCallback(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mDelegator is created in onViewCreated, which the fragment lifecycle runs before
        // onResume.
        mDelegator.setActionCallback(mCallback);
        // Loads on every resume, so returning to the screen refreshes the list.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        mDelegator = new CiniKitDelegate();

        UiStateKeeper uiStateKeeper = new SimpleUiStateKeeper(view, mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getDimension returns pixels as a float, and the int cast truncates the value. For
        // example, 8dp at density 2.75 gives 22.0, which becomes 22.
        int padding = (int) getResources().getDimension(R.dimen.margin_8dp);
        RecyclerView.ItemDecoration itemDecoration = new GridItemDecorator(padding, 1);
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerManager = new RecyclerManager.Builder<CampaignItem>(new CampaignRecyclerViewAdapter(getActivity()))
                .setRecycler(mRecyclerView)
                .setStateKeeper(uiStateKeeper)
                .setEmptyMessage(null)
                .build();

        // Fade in animation for the recycler view
        mRecyclerView.setAlpha(0);
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the animation run only on the first layout,
                // not on later layout changes.
                mRecyclerView.removeOnLayoutChangeListener(this);
                // The list starts 30% of its height below its final position, for example 300 px
                // down for a 1000 px list. It then slides to 0 while fading in from the alpha 0
                // set above, over 800 ms after a 50 ms delay.
                mRecyclerView.setTranslationY(mRecyclerView.getMeasuredHeight() * 0.3f);
                mRecyclerView.animate().setStartDelay(50).translationY(0f).alpha(1f).setDuration(800).start();
            }
        });

        // Reports the interaction only when the arguments hold an id other than -1, so a fragment
        // with no arguments or built with newInstance(-1) skips it. The check runs each time the
        // view is created.
        if (getArguments() != null && getArguments().getLong(EXTRA_CAMPAIGN_ID, -1L) != -1L){
            CiniKitCampaignService campaignService = (CiniKitCampaignService)BellabexSdk.getService(Service.CAMPAIGN);
            campaignService.interactedWithCampaign(getArguments().getLong(EXTRA_CAMPAIGN_ID));
        }
    }

    /**
     * Stores the id in the arguments, where onViewCreated reads it to report the interaction.
     */
    public static CampaignListFragment newInstance(long campaignId) {
        Bundle args = new Bundle();
        CampaignListFragment campaignListFragment = new CampaignListFragment();
        args.putLong(EXTRA_CAMPAIGN_ID, campaignId);
        campaignListFragment.setArguments(args);
        return campaignListFragment;
    }
}
