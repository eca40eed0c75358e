/*
 * Binds sticker banner items, each an image in a container sized by style and filled through
 * Glide. Style 7 uses a shorter y28 row with a y25 square image; every other style uses a y42 row
 * with a y39 square image. Sizes are set on each bind before the early return for the activity, so
 * recycled rows take the current style's size even when no image loads. Images load with a
 * cross-fade, with both the source and the decoded result cached on disk.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.bumptech.glide.Glide;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EditStickerBannerItemAdapter extends BaseQuickAdapter {
    private Activity activity;
    private int style;

    public EditStickerBannerItemAdapter(int layout, @Nullable List<ImageItem> itemList, Activity activity, int style) {
        super(layout, itemList);
        this.activity = activity;
        this.style = style;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ImageItem) item);
    }

    protected void bindItem(BaseViewHolder helper, ImageItem item) {
        View view = helper.itemView;
        if (view == null || item == null) {
            return;
        }

        ConstraintLayout cl1 = helper.getView(R.id.cl_item_sticker_banner_1_item);
        MaskImageView iv1 = helper.getView(R.id.iv_item_sticker_banner_1_item);

        if (cl1 == null || iv1 == null) {
            return;
        }

        if (style == 7) {
            ViewUtils.setSize(cl1, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.getDimenOffset(mContext, R.dimen.y28));
            ViewUtils.setSize(iv1, DimenUtil.getDimenOffset(mContext, R.dimen.y25), DimenUtil.getDimenOffset(mContext, R.dimen.y25));
        } else {
            ViewUtils.setSize(cl1, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.getDimenOffset(mContext, R.dimen.y42));
            ViewUtils.setSize(iv1, DimenUtil.getDimenOffset(mContext, R.dimen.y39), DimenUtil.getDimenOffset(mContext, R.dimen.y39));
        }

        // No load is started into a missing or finishing activity; the image view then keeps
        // whatever it last showed.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A resource id above 0 wins over the image URL; Integer.valueOf makes Glide treat it as a
        // resource id rather than a string. With neither set, nothing is loaded.
        if (item.getResId() > 0) {
            Glide.with(mContext).load(Integer.valueOf(item.getResId())).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(iv1);
        } else {
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                Glide.with(mContext).load(item.getImageUrl()).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(iv1);
            }
        }
    }
}
