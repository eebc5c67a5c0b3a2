/*
 * Populator for requests without a basket item id. It wraps the request's content in a
 * `ContentItem` when constructed and draws it in `onCreateView`. It configures the action button
 * on each resume. The menu offers share and always hides delete.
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
import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsFragment;
import com.bellabex.android.ui.model.ContentItem;
import com.bellabex.android.ui.model.ContentItemImpl;
import com.bellabex.android.ui.model.UiNavigationRequest;

class ContentItemPopulator extends FragmentPopulator {
    private final ContentItem mContentItem;

    public ContentItemPopulator(ContentDetailsFragment fragment) {
        super(fragment);
        // Runs inside `PopulatorResolver` during `onAttach`; the arguments were set earlier by
        // `ContentDetailsFragment.getInstance`.
        final UiNavigationRequest request = getArguments().getParcelable(ContentDetailsFragment.EXTRA_CONTENT);
        mContentItem = new ContentItemImpl(request.getContent());
    }

    @Override
    public PopulatorType getType() {
        return PopulatorType.CONTENT_ITEM;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_content_details, menu);
        // The share item stays visible only when a payload exists and is sharable; the null check
        // comes first so `isSharable` is never called on null.
        if (mContentItem.getSharePayload() == null || !mContentItem.getSharePayload().isSharable()) {
            // No share payload or not sharable - hide the share action
            MenuItem menuItem = menu.findItem(R.id.action_share);
            menuItem.setVisible(false);
        }

        // The menu resource is shared with `GoodieItemPopulator`, which uses the delete action;
        // plain content has no basket item to delete.
        MenuItem menuItem = menu.findItem(R.id.action_basket_item_delete);
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow `super.onCreateView`, which inflates the layout and injects the views that
        // `updateUi` writes to.
        updateUi(mContentItem);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        // The view for the menu item's id is passed to `share` as its source view.
        final View menuItemView = getActivity().findViewById(menuItemId);

        switch (menuItem.getItemId()) {
            case R.id.action_share:
                // The event is logged before the share starts, tagged with this populator's source
                // label.
                logShareEvent(mContentItem, "SHARE_OTHER_SOURCE");
                getIntentDispatcher().share(menuItemView, mContentItem);
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        // Runs after `onCreateView`, so it configures the button that `updateUi` had hidden.
        setupActionButton(mContentItem);
    }
}
