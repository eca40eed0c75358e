/*
 * Binds fusion mode rows, each a single text view set to the mode's name; rows whose view is
 * missing or whose name is empty return early and keep whatever text the recycled view last had.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.FusionMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EditFusionModeAdapter extends BaseQuickAdapter {

    public EditFusionModeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list data must hold FusionMode objects; any other type throws ClassCastException
        // here.
        bindFusionMode(helper, (FusionMode) item);
    }


    protected void bindFusionMode(BaseViewHolder helper, FusionMode item) {
        View view = helper.itemView;
        if (view == null || item == null) {
            return;
        }

        AppCompatTextView iv = helper.getView(R.id.tv_item_fusion_mode);
        if (iv == null || TextUtils.isEmpty(item.getName())) {
            return;
        }
        iv.setText(item.getName());
    }

}
