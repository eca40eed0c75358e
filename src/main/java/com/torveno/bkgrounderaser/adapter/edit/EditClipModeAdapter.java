/*
 * Binds clip mode rows that show each effect's icon and name, and marks the one row at the stored
 * selected position by setting the selected state on both its icon and name views, which selector
 * drawables and colours react to. The setter only stores the index, so a new selection shows once
 * the caller has the rows rebound.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.Effect;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EditClipModeAdapter extends BaseQuickAdapter {
    /**
     * Starts at 1, so the second row is selected until the setter changes it.
     */
    private int selectedPosition = 1;

    public EditClipModeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        selectedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEffect(helper, (Effect) item);
    }

    protected void bindEffect(BaseViewHolder helper, Effect item) {
        View view = helper.itemView;
        int position = helper.getLayoutPosition();
        if (view == null || item == null) {
            return;
        }

        AppCompatImageView appCompatImageView = helper.getView(R.id.iv_icon);
        AppCompatTextView appCompatTextView = helper.getView(R.id.tv_name);
        if (appCompatImageView != null && appCompatTextView != null) {
            appCompatImageView.setImageResource(item.getResId());
            appCompatTextView.setText(item.getName());
        }
        // Selected is set true or false on every bind so recycled views don't keep an old state.
        if (selectedPosition == position) {
            helper.getView(R.id.iv_icon).setSelected(true);
            helper.getView(R.id.tv_name).setSelected(true);
        } else {
            helper.getView(R.id.iv_icon).setSelected(false);
            helper.getView(R.id.tv_name).setSelected(false);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
