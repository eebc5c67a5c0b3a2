/*
 * Holds the views of one basket list row, looked up once from the row layout so the binder can set
 * them on each bind without searching again. The play and share views are exposed through the
 * playback-aware and share-aware holder interfaces. The layout to inflate is exposed through a
 * static getter, and the other views through plain getters.
 */
package com.bellabex.android.app.ui.components.basket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.ShareAwareHolder;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.ViewPlaybackAwareHolder;

class BasketViewHolder extends BaseRecyclerViewHolder implements ShareAwareHolder, ViewPlaybackAwareHolder {

    /**
     * This is the layout the row is inflated from, returned by getLayoutId. Every id looked up in
     * the constructor must exist in it.
     */
    private static final int ITEM_LAYOUT = R.layout.list_item_goodie_item;

    private final TextView mLine1;
    private final TextView mLine2;
    private final ImageView mImage;
    private final View mPlay;
    private final View mShare;
    private final View mExpired;
    private final View mMoreButton;
    private final View mNewSection;
    /**
     * This view shows either the time left until expiry or, for blocked items, the time left until
     * unlock.
     */
    private final TextView mExpiresIn;
    private final View mNew;
    private final View mLock;

    /**
     * Each child view is found by id once, here. If an id is missing from the layout, findViewById
     * returns null, so that field and its getter stay null.
     */
    public BasketViewHolder(View itemView) {
        super(itemView);
        mLine1 = (TextView) itemView.findViewById(R.id.line1);
        mLine2 = (TextView) itemView.findViewById(R.id.line2);
        mImage = (ImageView) itemView.findViewById(R.id.image);
        mPlay = itemView.findViewById(R.id.play_button);
        mShare = itemView.findViewById(R.id.share_button);
        mMoreButton = itemView.findViewById(R.id.more_button);
        mExpired = itemView.findViewById(R.id.expired);
        mNewSection = itemView.findViewById(R.id.section_new);
        mExpiresIn = (TextView) itemView.findViewById(R.id.expires_in);
        mNew = (TextView) itemView.findViewById(R.id.item_new);
        mLock = itemView.findViewById(R.id.lock_icon);
    }

    public View getExpired() {
        return mExpired;
    }

    public TextView getExpiresIn() {
        return mExpiresIn;
    }

    public ImageView getImage() {
        return mImage;
    }

    public TextView getLine1() {
        return mLine1;
    }

    public TextView getLine2() {
        return mLine2;
    }

    public View getMoreButton() {
        return mMoreButton;
    }

    public View getNewSection() {
        return mNewSection;
    }

    @Override
    public View getPlaybackView() {
        return mPlay;
    }

    @Override
    public View getShareView() {
        return mShare;
    }

    public static int getLayoutId () {
        return ITEM_LAYOUT;
    }

    public View getLock() {
        return mLock;
    }

    public View getNew() {
        return mNew;
    }
}
