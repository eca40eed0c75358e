/*
 * Adds a bottom gap of the given size under list items. When includeLast is false, the item at the
 * adapter's final position gets none.
 */
package com.torveno.bkgrounderaser.util.spacing;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeLast;

    public LinearSpacingDecoration(int spaceInDp, boolean includeLastItem) {
        spacing = spaceInDp;
        includeLast = includeLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);

        // The count is read on every offset pass, so the item left without a gap follows changes
        // to the data. This assumes an adapter is attached.
        int lastItem = parent.getAdapter().getItemCount();

        if (includeLast) {
            outRect.bottom = spacing;
        } else if (pos != lastItem - 1) {
            outRect.bottom = spacing;
        }
    }
}
