package com.torveno.bkgrounderaser.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.key.Constants;

/**
 * Load-more footer of the gallery grid. The orientation index picks the layout from
 * Constants.loadMoreLayouts: 0 for the vertical one, 1 for the horizontal one.
 */
public class GalleryLoadMoreView extends LoadMoreView {

    private final int orientation;

    public GalleryLoadMoreView(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int getLayoutId() {
        return Constants.loadMoreLayouts[orientation];
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
