package com.bellabex.android.app.ui.core.common.recyclerview.dummy;

import android.view.View;
import android.widget.TextView;

import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;

/**
 * Row holder for placeholder rows: the platform's two line list item, label above description.
 */
public class DummyViewHolder extends BaseRecyclerViewHolder {
    private static final int ITEM_LAYOUT = android.R.layout.simple_list_item_2;

    private final TextView mLabel;
    private final TextView mDesc;

    public DummyViewHolder(View itemView) {
        super(itemView);
        mLabel = (TextView) itemView.findViewById(android.R.id.text1);
        mDesc = (TextView) itemView.findViewById(android.R.id.text2);
    }

    public TextView getLabel() {
        return mLabel;
    }

    public TextView getDesc() {
        return mDesc;
    }

    /**
     * The layout the adapter inflates for each row.
     */
    public static int getLayoutId() {
        return ITEM_LAYOUT;
    }
}
