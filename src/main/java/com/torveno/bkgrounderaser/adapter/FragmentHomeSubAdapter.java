/*
 * Lays out subject posters in a two-column grid with staggered heights. Each cell's width is half
 * the screen minus two side gaps, and its height switches between two aspect ratios by position.
 * Margins and paddings are also chosen by position: the final row gets extra bottom space, and the
 * side gaps differ from cell to cell. All sizing, spacing and the poster load are skipped when the
 * image view is missing or the activity is finishing.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FragmentHomeSubAdapter extends BaseQuickAdapter<NetImageSubject.DataBean.ListBean, BaseViewHolder> {
    private Activity activity;

    public FragmentHomeSubAdapter(int layoutResId, @Nullable List<NetImageSubject.DataBean.ListBean> data,
                                  Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, NetImageSubject.DataBean.ListBean item) {
        View itemView = holder.itemView;
        // Read before the null check. Every position-based choice below uses this value.
        int layoutPosition = holder.getLayoutPosition();
        if (itemView == null || item == null) {
            return;
        }
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_item_fragment_home_sub_item);
        if (simpleDraweeView != null && activity != null && !activity.isFinishing()) {
            // Every cell gets the same width, and its height is derived from that width.
            float width = ScreenUtils.getScreenWidth(mContext) / 2F -
                    DimenUtil.getDimenOffset(mContext, R.dimen.x12) -
                    DimenUtil.getDimenOffset(mContext, R.dimen.x8);
            int height;
            // Even positions use the ratio 390:316 and odd positions use 265:316. A width of 316
            // px gives heights 390 and 265. A width of 158 px gives 195 and 132 after truncation.
            if (layoutPosition % 2 == 0) {
                height = (int) (width * 390f / 316);
            } else {
                height = (int) (width * 265f / 316);
            }
            ViewUtils.setSize(simpleDraweeView, (int) width, height);
            // Every cell gets top margin y9, and only the last row gets bottom margin y17. With 5
            // items that is position 4 alone. With 6 items it is positions 4 and 5.
            if (getItemCount() % 2 != 0) {
                //如果总数是单数的，最后一条数据设置有大间距
                if (layoutPosition == getItemCount() - 1) {
                    ViewUtils.setMargins2(itemView, 0, DimenUtil.getDimenOffset(mContext, R.dimen.y9), 0,
                            DimenUtil.getDimenOffset(mContext, R.dimen.y17));
                } else {
                    ViewUtils.setMargins2(itemView, 0, DimenUtil.getDimenOffset(mContext, R.dimen.y9), 0, 0);
                }
            } else {
                //如果总数是双数的，最后两条数据设置有大间距
                if (layoutPosition == getItemCount() - 1 || layoutPosition == getItemCount() - 2) {
                    ViewUtils.setMargins2(itemView, 0, DimenUtil.getDimenOffset(mContext, R.dimen.y9), 0,
                            DimenUtil.getDimenOffset(mContext, R.dimen.y17));
                } else {
                    ViewUtils.setMargins2(itemView, 0, DimenUtil.getDimenOffset(mContext, R.dimen.y9), 0,
                            0);
                }
            }
            // Java's remainder gives -1 for position 0. So positions 0, 3, 4, 7 and 8 get x12 on
            // the left and x8 on the right, while positions 1, 2, 5 and 6 get the mirror image.
            if ((layoutPosition - 1) % 4 != 0 && (layoutPosition - 1) % 4 != 1) {
                itemView.setPadding(DimenUtil.getDimenOffset(mContext, R.dimen.x12),
                        0, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0);
            } else {
                itemView.setPadding(DimenUtil.getDimenOffset(mContext, R.dimen.x8),
                        0, DimenUtil.getDimenOffset(mContext, R.dimen.x12), 0);
            }
            // An empty poster address starts no load, so a reused view keeps the image it showed
            // before.
            if (!TextUtils.isEmpty(item.getSubject_newposter()) &&
                    activity != null && !activity.isFinishing()) {
                ImageLoader.loadImage(simpleDraweeView, item.getSubject_newposter());
            }
        }
    }
}
