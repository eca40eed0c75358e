/*
 * Binds a row of background choices: the first cell shows a fixed small icon, the last shows a
 * fixed drawable in the main image, and the cells between show images loaded from a resource id or
 * a URL. A single selectedPosition decides which middle cell shows the selection mark. The mark is
 * cleared on every bind before the check, so recycled cells never keep a stale one.
 */
package com.torveno.bkgrounderaser.adapter.addBg;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LeftAddBgAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    private Activity activity;
    /**
     * The layout position of the middle cell that shows the selection mark. It is compared with
     * getLayoutPosition during binding, so the first cell counts as position 0.
     */
    private int selectedPosition;

    public LeftAddBgAdapter(int layoutResId, @Nullable List<ImageItem> data, Activity activity, int selectedPosition) {
        super(layoutResId, data);
        this.activity = activity;
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem imageItem) {
        bindItem(helper, imageItem);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, ImageItem imageItem) {
        final View view = baseViewHolder.itemView;
        // The layout position decides the cell kind: 0 is the fixed-icon cell, getItemCount() - 1
        // is the trailing cell, and anything else is an image cell. With only one item, only the
        // first case applies.
        int position = baseViewHolder.getLayoutPosition();

        if (view != null) {
            if (imageItem != null) {
                SimpleDraweeView image = baseViewHolder.getView(R.id.iv_item_add_bg_left);
                AppCompatImageView selected = baseViewHolder.getView(R.id.iv_selected_item_add_bg_left);
                AppCompatImageView small = baseViewHolder.getView(R.id.iv_small_item_add_bg_left);

                if (image != null) {
                    if (selected != null) {
                        if (small != null) {
                            // Hidden first on every bind, so only the cell that matches
                            // selectedPosition ends up showing it.
                            ViewUtils.makeGone(selected);

                            // bind position
                            if (position == 0) {
                                ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, 0, 0);
                                ViewUtils.makeGone(image);
                                ViewUtils.makeVisible(small);
                                small.setImageResource(R.drawable.ic_gallery_round);
                            } else if (position == getItemCount() - 1) {
                                ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0);
                                ViewUtils.makeVisible(image);
                                ViewUtils.makeInvisible(small);
                                image.setImageResource(R.drawable.selector_more_edit_round);
                            } else {
                                ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, 0, 0);
                                ViewUtils.makeVisible(image);
                                if (selectedPosition == position) {
                                    ViewUtils.makeVisible(selected);
                                }
                                ViewUtils.makeInvisible(small);

                                /* bind image */
                                if (null != activity && !activity.isFinishing()) {
                                    if (imageItem.getResId() > 0) {
                                        ImageLoader.loadResource(image, imageItem.getResId());
                                    } else if (!TextUtils.isEmpty(imageItem.getImageUrl())) {
                                        ImageLoader.loadImage(image, imageItem.getImageUrl());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the value; cells show the change once they are rebound, for example after the
     * caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
