/*
 * Binds Effect entries to rows that show an icon and a name, and shows a selection marker only on
 * the row whose layout position equals selectedPosition; position 0 never shows the marker.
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

public class EditWaterMarkAdapter extends BaseQuickAdapter<Effect, BaseViewHolder> {

    /**
     * Starts at 1, so the second row is marked until setSelectedPosition changes it.
     */
    private int selectedPosition = 1;

    @Override
    protected void convert(BaseViewHolder helper, Effect item) {
        bindEffect(helper, item);
    }

    public EditWaterMarkAdapter(int layoutResId, @Nullable List<Effect> data) {
        super(layoutResId, data);
        this.selectedPosition = 1;
    }

    protected void bindEffect(BaseViewHolder holder, Effect effect) {
        View view = holder.itemView;
        int position = holder.getLayoutPosition();
        if (view != null && effect != null) {
            final AppCompatImageView ivIcon = ((AppCompatImageView) holder.getView(R.id.iv_icon));
            final AppCompatTextView tvName = ((AppCompatTextView) holder.getView(R.id.tv_name));

            if (ivIcon != null && tvName != null) {
                ivIcon.setImageResource(effect.getResId());
                tvName.setText(effect.getName());
            }

            // Example: with selectedPosition 2, row 2 shows the marker and every other row hides
            // it; with selectedPosition 0 every row hides it. The else branch also clears a marker
            // left on a recycled view.
            if (selectedPosition == position) {
                if (selectedPosition == 0) {
                    holder.getView(R.id.iv_item_selected).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_item_selected).setVisibility(View.VISIBLE);
                }
            } else {
                holder.getView(R.id.iv_item_selected).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only stores the value; rows show the change once they are rebound, for instance after the
     * caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


}
