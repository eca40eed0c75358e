/*
 * Grid item spacing that splits each gap between neighbouring columns. The gaps between columns
 * stay equal, and with includeEdge the outer borders get the full spacing too. The column is taken
 * as the adapter position modulo spanCount, so every item is assumed to fill one span.
 */
package com.torveno.bkgrounderaser.util.spacing;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount,spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % spanCount;

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30. Every inner gap adds to 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (pos < spanCount)
                outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // With the same numbers but no edge, the values are 0/20, 10/10 and 20/0. Only the
            // inner gaps of 30 remain, and the first row gets no top.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (pos >= spanCount)
                outRect.top = spacing;
        }
    }
}
