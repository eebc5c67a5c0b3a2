/*
 * Gives each grid item spacing on all four sides from its adapter position and a fixed column
 * count. Outer edges of the grid get the full spacing, and two neighbouring cells each add half,
 * which together make one full gap.
 */
package com.bellabex.android.app.ui.components;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecorator extends RecyclerView.ItemDecoration {

    private final int mColumnsCount;

    private final int mSizeGridSpacingPx;

    public GridItemDecorator(int sizeGridSpacingPx, int gridColumnCount) {
        mSizeGridSpacingPx = sizeGridSpacingPx;
        mColumnsCount = gridColumnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int totalItemCount = state.getItemCount();
        int numItemsPerRow = mColumnsCount;
        // Rounds up, so 7 items in 3 columns give 3 rows, and position 6 (row 2) gets the full
        // bottom spacing.
        int numRows = (int) Math.ceil(((float) totalItemCount) / ((float) numItemsPerRow));
        int position = parent.getChildAdapterPosition(view);
        int row = position / numItemsPerRow;
        int col = position % numItemsPerRow;
        // outer edges get the full spacing, inner edges half of it on each side
        outRect.left = col == 0 ? mSizeGridSpacingPx : mSizeGridSpacingPx / 2;
        outRect.right = col == numItemsPerRow - 1 ? mSizeGridSpacingPx : mSizeGridSpacingPx / 2;
        outRect.top = row == 0 ? mSizeGridSpacingPx : mSizeGridSpacingPx / 2;
        outRect.bottom = row == numRows - 1 ? mSizeGridSpacingPx : mSizeGridSpacingPx / 2;

    }
}
