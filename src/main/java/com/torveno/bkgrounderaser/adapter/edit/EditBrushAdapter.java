/*
 * Binds brush effect rows in a list: each row shows the effect's icon and name, and a separate
 * marker view is shown only on the row whose layout position equals the stored selected position.
 * The selection is just an int, so changing it through the setter redraws nothing until the caller
 * has the rows rebound.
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

public class EditBrushAdapter extends BaseQuickAdapter {
    /**
     * Index of the highlighted row, compared against each holder's layout position; starts at 0,
     * so the first row is marked.
     */
    private int selectedPosition = 0;

    public EditBrushAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        selectedPosition = 0;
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
        // Both branches set the visibility so a recycled row never keeps the marker from an
        // earlier position.
        if (selectedPosition == position) {
            helper.getView(R.id.iv_item_selected).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_item_selected).setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
