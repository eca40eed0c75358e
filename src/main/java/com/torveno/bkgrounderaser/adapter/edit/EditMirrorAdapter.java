/*
 * Binds mirror effect rows that show each effect's own bitmap as the icon, with a marker view
 * visible only on the row at the selected position. setBitmaps stores a source and a result bitmap
 * and swaps in a new effect list in one call. Detach events pass through detachHolder to the base
 * adapter's handling.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.Effect;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EditMirrorAdapter extends BaseQuickAdapter {

    private int reserved = 0;
    /**
     * Declared as 1, but the constructor sets it to 0, so the first row is marked until the setter
     * runs.
     */
    private int selectedPosition = 1;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;

    public void detachHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast assumes every holder this adapter gets is a BaseViewHolder; another holder type
        // would throw ClassCastException.
        detachHolder((BaseViewHolder) holder);
    }

    public EditMirrorAdapter(int layoutResId, @Nullable List data) {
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
        appCompatImageView.setImageBitmap(item.getBitmap());
        if (selectedPosition == position) {
            helper.getView(R.id.iv_item_selected).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_item_selected).setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setBitmaps(Bitmap sourceBitmap, Bitmap resultBitmap, ArrayList<Effect> bitmaps) {
        this.sourceBitmap = sourceBitmap;
        this.resultBitmap = resultBitmap;
        // setNewData replaces the list the rows bind from and refreshes the view, so the stored
        // bitmaps and the new rows arrive together.
        setNewData(bitmaps);
    }
}
