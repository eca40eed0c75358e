/*
 * Binds a list of Integer items and sets every row's iv_work image to one fixed drawable. The item
 * value is never read, so only the size of the list shapes what is shown.
 */
package com.torveno.bkgrounderaser.adapter;

import android.support.annotation.Nullable;

import com.torveno.bkgrounderaser.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MinePassedAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MinePassedAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_work, R.drawable.googleg_standard_color_18);
    }
}
