/*
 * Holds one campaign row's views. Each is looked up by id once, when the holder is built, so
 * repeated binding reuses them without searching the view tree again. The binder reads them
 * through the getters.
 */
package com.bellabex.android.app.ui.components.campaigns;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;

class CampaignViewHolder extends BaseRecyclerViewHolder {
    /**
     * The row layout the adapter inflates through getLayoutId. The ids looked up below must exist
     * in it, because findViewById returns null for an id it cannot find.
     */
    static private final int ITEM_LAYOUT = R.layout.list_item_campaign_item;
    private final View mInformationConteiner;
    private final TextView mLine1;
    private final TextView mLine2;
    private final ImageView mImage;
    private final View mMoreButton;

    public CampaignViewHolder(View itemView) {
        super(itemView);
        mInformationConteiner = itemView.findViewById(R.id.information_container);
        mLine1 = (TextView)itemView.findViewById(R.id.line1);
        mLine2 = (TextView)itemView.findViewById(R.id.line2);
        mImage = (ImageView)itemView.findViewById(R.id.image);
        mMoreButton = itemView.findViewById(R.id.more_button);
    }

    public ImageView getImage() {
        return mImage;
    }

    public View getInformationContainer() {
        return mInformationConteiner;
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

    public static int getLayoutId() {
        return ITEM_LAYOUT;
    }
}
