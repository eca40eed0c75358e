/*
 * Shows a list of image URLs, one image per row, each loaded through ImageLoader.
 */
package com.torveno.bkgrounderaser.adapter.mall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MallMultipleImgAdapter extends BaseQuickAdapter {

    private Activity activity;

    public MallMultipleImgAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a String; an item of any other type throws ClassCastException here.
        bindItem(baseViewHolder, (String) o);
    }

    /**
     * A null or empty URL, a missing image view or a finishing activity leaves the row without an
     * image request.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, String url) {
        View itemView = baseViewHolder.itemView;

        if (itemView != null && url != null) {
            SimpleDraweeView simpleDraweeView = baseViewHolder.getView(R.id.iv_item_mall_multiple_img);

            if (simpleDraweeView != null && !TextUtils.isEmpty(url) && activity != null && !activity.isFinishing()) {
                ImageLoader.loadImage(simpleDraweeView, url);
            }
        }
    }
}
