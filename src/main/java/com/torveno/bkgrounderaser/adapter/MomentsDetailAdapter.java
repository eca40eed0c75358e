/*
 * Extends the moment row binding for a detail list. It adds like and comment counts, a like icon
 * chosen by the item's like state, and click targets for comment, like and share.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.MomentsBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MomentsDetailAdapter extends MomentsAdapter {

    public MomentsDetailAdapter(int layoutResId, @Nullable List<MomentsBean> data,
                                Activity activity) {
        super(layoutResId, data, activity);

    }

    @Override
    protected void convert(BaseViewHolder holder, MomentsBean item) {
        // The base binding runs first so the avatar, texts and images are in place. Then tv_look
        // gets the go_ps label, while keeping the click target the base already added.
        super.convert(holder, item);
        holder.setText(R.id.tv_look, mContext.getResources().getString(R.string.go_ps))
                .setText(R.id.tv_like_count, String.valueOf(item.getLikeCount()))
                .setText(R.id.tv_comment_count, String.valueOf(item.getCommentCount()))
                .setImageResource(R.id.iv_like, item.isLike() ? R.drawable.moments_like : R.drawable.moments_dislike)
                .addOnClickListener(R.id.iv_comment)
                .addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.iv_share);
    }
}
