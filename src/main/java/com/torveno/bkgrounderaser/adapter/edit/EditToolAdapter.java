/*
 * Binds a list of EditTool entries to rows that show each tool's icon and name.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EditToolAdapter extends BaseQuickAdapter<EditTool, BaseViewHolder> {

    private int selectedIndex = 1;

    @Override
    protected void convert(BaseViewHolder helper, EditTool item) {
        bindTool(helper, item);
    }

    public EditToolAdapter(int layoutResId, @Nullable List<EditTool> data) {
        super(layoutResId, data);
        this.selectedIndex = 1;
    }

    /**
     * Skips binding when the row view or the tool is null, and fills nothing unless both iv_icon
     * and tv_name are found, so the layout given to the constructor needs both views for a row to
     * show anything.
     */
    protected void bindTool(BaseViewHolder holder, EditTool tool) {
        if (holder.itemView != null && tool != null) {
            final AppCompatImageView ivIcon = ((AppCompatImageView) holder.getView(R.id.iv_icon));
            final AppCompatTextView tvName = ((AppCompatTextView) holder.getView(R.id.tv_name));

            if (ivIcon != null && tvName != null) {
                ivIcon.setImageResource(tool.getIcon());
                tvName.setText(tool.getName());
            }
        }
    }

}
