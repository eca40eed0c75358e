/*
 * Binds rows of any object type and gives each row the same gallery drawable in iv_work whatever
 * the item is. Only the row count follows the data.
 */
package com.torveno.bkgrounderaser.adapter;

import android.support.annotation.Nullable;

import com.torveno.bkgrounderaser.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineReviewingAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public MineReviewingAdapter(int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        helper.setImageResource(R.id.iv_work, R.drawable.ic_item_gallery);
    }
}
