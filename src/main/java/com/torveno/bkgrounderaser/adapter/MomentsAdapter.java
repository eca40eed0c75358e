/*
 * Binds moment rows: a round avatar and a second image loaded with Glide, the user name and
 * content text, and a tap target on tv_look. Both image requests are skipped while the activity is
 * finishing, but the texts are always set. MomentsDetailAdapter builds its rows on top of this
 * binding.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.MomentsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MomentsAdapter extends BaseQuickAdapter<MomentsBean, BaseViewHolder> {
    private Activity activity;

    public MomentsAdapter(int layoutResId, @Nullable List<MomentsBean> data,
                          Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentsBean item) {
        if (activity != null && !activity.isFinishing()) {
            Glide.with(mContext)
                    .load(item.getUserImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into((ImageView) holder.getView(R.id.iv_avatar));
        }
        // BaseViewHolder's setGone shows the view when its flag is true and removes it from layout
        // when the flag is false. So content_group stays visible only when the content text is
        // non-empty.
        holder.setText(R.id.tv_userName, item.getUserName())
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.content_group, !TextUtils.isEmpty(item.getContent()))
                .addOnClickListener(R.id.tv_look);
        if (activity != null && !activity.isFinishing()) {
            // The second image is loaded without the circle crop used for the avatar.
            Glide.with(mContext)
                    .load(item.getPsImage())
                    .into((ImageView) holder.getView(R.id.iv_ps_before));
        }
    }
}
