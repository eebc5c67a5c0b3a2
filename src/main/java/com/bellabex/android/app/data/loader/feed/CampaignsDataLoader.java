/*
 * Loads promotional campaigns from the SDK's campaign service, converts the returned campaign map
 * into CampaignItem rows, orders them with a nested comparator and passes the sorted list to the
 * base loader's success notification. A service failure is instead turned into a UI load error and
 * passed to notifyError. Both loadData() and loadLiveData() end up in the strategy-taking
 * loadData, so every entry point triggers the same campaign request.
 */
package com.bellabex.android.app.data.loader.feed;

import android.app.Activity;
import android.content.Context;

import com.bellabex.android.app.data.converter.campaign.CampaignConverter;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.util.DebugPrefs;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.util.CompareUtils;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.model.CampaignItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CampaignsDataLoader extends DataFeedLoaderAbstract<CampaignItem> {

    private final CampaignConverter mConverter;
    private final DebugPrefs mDebugPrefs;

    /**
     * Builds a loader from a plain Context and passes null to the base class where the Activity
     * constructor passes its activity; the debug prefs and converter are built from the context
     * either way.
     */
    public CampaignsDataLoader(final Context context) {
        super(null);
        mDebugPrefs = new DebugPrefsImpl(context);

        mConverter = new CampaignConverter(context);
    }

    public CampaignsDataLoader(final Activity activity) {
        super(activity);
        mDebugPrefs = new DebugPrefsImpl(activity);

        mConverter = new CampaignConverter(activity);
    }

    @Override
    public void loadData(final CiniKitLoaderStrategy... strategies) {
        // The lookup returns a general service type, so it is cast to the campaign service; a
        // service of another type registered under Service.CAMPAIGN would throw ClassCastException
        // here.
        CiniKitCampaignService campaignService = (CiniKitCampaignService) BellabexSdk.getService(Service.CAMPAIGN);
        campaignService.loadPromoCampaigns(new CiniKitObjectCallback<CampaignMapWrapper>() {
            @Override
            public void onFailure(BellabexError error) {
                notifyError(UiDataLoadErrorFactory.createError(getActivity(), error));
            }

            @Override
            public void onSuccess(BellabexDeliverable<CampaignMapWrapper> deliverable) {
                //Parse and notify
                List<CampaignItem> campaignItems = mConverter.convert(deliverable.getContent().getBellabexCampaignMap());

                //Sort the content by featuredOrdering ascending, then featuredStartDate, campaignStartDate and id descending
                Collections.sort(campaignItems, new CampaignItemComparator());

                // The list passed on is the one sorted in place just above.
                notifySuccess(campaignItems);
            }
        });
    }

    @Override
    public void loadData() {
        // The default load asks for the local source first, then the network.
        loadData(CiniKitLoaderStrategy.LOCAL, CiniKitLoaderStrategy.NETWORK);
    }

    @Override
    public void loadLiveData() {
        loadData();
    }

    /**
     * Each key is consulted only when all earlier keys compare equal, so the featured ordering
     * dominates. For example, items with orderings 1 and 2 place the 1 first whatever their dates.
     * If the orderings and featured start dates tie, the item whose campaign starts later comes
     * first, and the id only decides between otherwise equal items.
     */
    private static class CampaignItemComparator implements Comparator<CampaignItem> {
        @Override
        public int compare(final CampaignItem lhs, final CampaignItem rhs) {
            int startValue;
            startValue = CompareUtils.compareToAsc(lhs.getFeaturedOrdering(), rhs.getFeaturedOrdering());
            if (startValue == 0) {
                startValue = CompareUtils.compareToDsc(lhs.getFeaturedStartDate(), rhs.getFeaturedStartDate());
                if (startValue == 0) {
                    startValue = CompareUtils.compareToDsc(lhs.getCampaignStartDate(), rhs.getCampaignStartDate());
                    if (startValue == 0) {
                        startValue = CompareUtils.compareToDsc(lhs.getId(), rhs.getId());
                    }
                }
            }
            return startValue;
        }
    }

}
