/*
 * Binds video rows from a Video model that holds resource ids: one drawable id for the picture and
 * three string ids for the titles. Each id above zero is shown. A zero or negative id clears its
 * view, so a reused row keeps nothing from its previous item. The adapter is created without a
 * data list, so it starts empty.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.Video;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    private Activity activity;

    public VideoAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        View itemView = helper.itemView;
        if (itemView == null || item == null) {
            return;
        }
        AppCompatImageView imageView = helper.getView(R.id.iv_item_activity_video);
        AppCompatTextView title1 = helper.getView(R.id.tv_title_1_item_activity_video);
        AppCompatTextView title2 = helper.getView(R.id.tv_title_2_item_activity_video);
        AppCompatTextView title3 = helper.getView(R.id.tv_title_3_item_activity_video);
        // A row with a missing view is left unbound. A missing image resource clears the image.
        if (imageView == null || title1 == null || title2 == null || title3 == null) {
            return;
        }
        // While the activity is finishing, the image is neither loaded nor cleared. The titles are
        // still set.
        if (activity != null && !activity.isFinishing()) {
            // The id is boxed to Integer so Glide loads it as a resource. The image is
            // center-cropped, cached on disk under every strategy, and faded in.
            if (item.getImage() > 0) {
                Glide.with(mContext)
                        .load(Integer.valueOf(item.getImage()))
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } else {
                Glide.with(mContext).clear(imageView);
            }
        }
        // A title id of 0 or less clears the old text.
        if (item.getTitle1() > 0) {
            title1.setText(item.getTitle1());
        } else {
            title1.setText("");
        }
        if (item.getTitle2() > 0) {
            title2.setText(item.getTitle2());
        } else {
            title2.setText("");
        }
        if (item.getTitle3() > 0) {
            title3.setText(item.getTitle3());
        } else {
            title3.setText("");
        }
    }
}
