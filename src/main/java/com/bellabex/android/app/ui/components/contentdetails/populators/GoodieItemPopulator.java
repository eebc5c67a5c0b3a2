/*
 * Populator for requests that carry a basket item id. It first draws the request's own content. On
 * each resume it loads the goodie by that id through `GoodieDataLoader`, then redraws with the
 * loaded content and action button. The menu offers share and delete; a successful delete through
 * the basket service closes the activity.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.loader.item.GoodieDataLoader;
import com.bellabex.android.app.data.loader.item.base.DataItemLoaderCallback;
import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsFragment;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.model.ContentItem;
import com.bellabex.android.ui.model.ContentItemImpl;
import com.bellabex.android.ui.model.GoodieItem;
import com.bellabex.android.ui.model.UiNavigationRequest;

class GoodieItemPopulator extends FragmentPopulator {
    private final ContentItem mContentItem;
    /**
     * Non-empty, because `PopulatorResolver` picks this class only when the request's basket item
     * id is not empty.
     */
    private final String mBasketItemId;
    /**
     * Created in `onCreateView` and used in `onResume`, so it depends on the view being created
     * before the fragment resumes.
     */
    private GoodieDataLoader mDataLoader;

    public GoodieItemPopulator(ContentDetailsFragment fragment) {
        super(fragment);
        final UiNavigationRequest request = getArguments().getParcelable(ContentDetailsFragment.EXTRA_CONTENT);
        mContentItem = new ContentItemImpl(request.getContent());
        mBasketItemId = request.getBasketItemId();
    }

    @Override
    public PopulatorType getType() {
        return PopulatorType.GOODIE;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_content_details, menu);
        // Unlike `ContentItemPopulator`, the delete item is left visible because this content is a
        // basket item.
        if (mContentItem.getSharePayload() == null || !mContentItem.getSharePayload().isSharable()) {
            // No share payload or not sharable - hide the share action
            menu.findItem(R.id.action_share).setVisible(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A fresh loader is made each time the view is created, bound to the current activity.
        mDataLoader  = new GoodieDataLoader(getActivity());
        updateUi(mContentItem);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        final View menuItemView = getActivity().findViewById(menuItemId);

        switch (menuItem.getItemId()) {
            case R.id.action_basket_item_delete:

                ((CiniKitBasketService) getService(Service.BASKET)).deleteBasketItem(mBasketItemId, new CiniKitCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess() {
                        // Closes the screen once the item is gone, since there is nothing left to
                        // show.
                        getActivity().finish();
                    }
                });
                return true;

            case R.id.action_share:
                // The basket source label distinguishes these shares from those made on plain
                // content.
                logShareEvent(mContentItem, "SHARE_BASKET_SOURCE");
                getIntentDispatcher().share(menuItemView, mContentItem);
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        // The callback is set before `loadData` so the result reaches it; a new callback is set on
        // every resume.
        mDataLoader.setCallback(new DataItemLoaderCallback<GoodieItem>() {
            @Override
            public void onError(UiDataLoadError error) {
                // Errors are only logged; the screen keeps the content drawn in `onCreateView`.
                AppLog.e(error.toString());
            }

            @Override
            public void onSuccess(GoodieItem goodieItem) {
                // `updateUi` hides the action button, so `updateActionButton` must run after it to
                // show the button again.
                updateUi(goodieItem.getContentItem());
                updateActionButton(goodieItem);
            }
        });

        // Reloads on every resume, so returning to the screen refreshes the goodie by the same
        // basket item id.
        mDataLoader.loadData(mBasketItemId);
    }
}
