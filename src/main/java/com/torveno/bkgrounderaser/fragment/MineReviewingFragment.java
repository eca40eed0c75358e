/*
 * Sets up a three-column grid backed by MineReviewingAdapter, which starts with no data and shows
 * the item_empty_reviewing layout while empty; loadData fills a local list with the integers 0 to
 * 29.
 */
package com.torveno.bkgrounderaser.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.MineReviewingAdapter;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineReviewingFragment extends BaseFragment {

    RecyclerView recyclerView;

    private BaseQuickAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_reviewing;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // With null data the adapter starts with its own empty list.
        adapter = new MineReviewingAdapter(R.layout.item_mine_reviewing_work, null);
        // Binding comes first because the layout-id form of setEmptyView inflates the empty view
        // against the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.item_empty_reviewing);
    }

    @Override
    protected void onVisibilityChanged(boolean isHidden) {

    }

    @Override
    protected void loadData() {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            items.add(i);
        }

    }
}
