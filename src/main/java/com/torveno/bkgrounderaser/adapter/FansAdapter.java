/*
 * Binds follower rows: the user name, a follow button whose text follows the item's follow state,
 * and a round avatar loaded with Glide. Taps on the button and on the avatar go to the adapter's
 * child-click handling.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.FansBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {
    private Activity activity;

    public FansAdapter(int layoutResId, @Nullable List<FansBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, FansBean item) {
        // The button text only mirrors isFollow. The text changes only when the row is bound again
        // with an updated item.
        holder.setText(R.id.tv_userName, item.getUserName())
                .setText(R.id.btn_follow, mContext.getResources().getString(item.isFollow() ?
                        R.string.follow_cancel : R.string.follow))
                .addOnClickListener(R.id.btn_follow)
                .addOnClickListener(R.id.iv_avatar);
        ImageView avatar = holder.getView(R.id.iv_avatar);
        // No avatar request is started once the activity is finishing, so the view keeps whatever
        // image it already had.
        if (activity != null && !activity.isFinishing()) {
            Glide.with(avatar.getContext())
                    .load(item.getImage())
                    .apply(new RequestOptions().fitCenter()
                    .circleCrop()).into(avatar);
        }
    }
}
