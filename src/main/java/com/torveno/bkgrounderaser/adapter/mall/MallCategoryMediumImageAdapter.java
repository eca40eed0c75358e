/*
 * Binds remote subject items into image cards with a title. Margins depend on the card's position,
 * so the first and last cards get a wider outer gap. No image is requested while the activity is
 * finishing, and taps reach an optional ItemClickListener with the card disabled for one second
 * after each tap.
 */
package com.torveno.bkgrounderaser.adapter.mall;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MallCategoryMediumImageAdapter extends BaseQuickAdapter {

    private Activity activity;

    public MallCategoryMediumImageAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast assumes every item is a subject bean; any other type throws ClassCastException.
        bindItem(baseViewHolder, (NetImageSubject.DataBean.ListBean) o);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, NetImageSubject.DataBean.ListBean listBean) {
        View itemView = baseViewHolder.itemView;
        int position = baseViewHolder.getLayoutPosition();

        if (itemView != null && listBean != null) {
            SimpleDraweeView imageView = baseViewHolder.getView(R.id.iv_item_mall_category_medium_image_item);
            AppCompatTextView titleView = baseViewHolder.getView(R.id.tv_title_item_mall_category_medium_image_item);
            AppCompatTextView priceView = baseViewHolder.getView(R.id.tv_price_item_mall_category_medium_image_item);

            if (imageView != null && titleView != null && priceView != null) {
                // The first card gets left x13 and the others x9; only the last card gets right
                // x13; every card gets bottom y1. With 2 items, position 0 gets (x13, 0) and
                // position 1 gets (x9, x13).
                int marginLeft = position == 0 ? DimenUtil.getDimenOffset(mContext, R.dimen.x13) : DimenUtil.getDimenOffset(mContext, R.dimen.x9);
                int marginRight = position == getItemCount() - 1 ? DimenUtil.getDimenOffset(mContext, R.dimen.x13) : 0;
                int marginBottom = DimenUtil.getDimenOffset(mContext, R.dimen.y1);
                ViewUtils.setMargins2(itemView, marginLeft, 0, marginRight, marginBottom);

                if (!TextUtils.isEmpty(listBean.getSbuject_image()) && activity != null && !activity.isFinishing()) {
                    ImageLoader.loadImage(imageView, listBean.getSbuject_image());
                }

                if (!TextUtils.isEmpty(listBean.getSubject_title())) {
                    titleView.setText(listBean.getSubject_title());
                }
            }

            // These handlers need only itemView and the bean, so they are attached even when a
            // child view was missing. They are attached only if a listener was set before this row
            // was bound.
            if (itemListener != null) {
                itemView.setOnClickListener(view -> onItemClick(itemView, position, view));
                itemView.setOnLongClickListener(view -> onItemLongClick(itemView, position, view));
            }
        }
    }

    private void onItemClick(View view, int position, View v) {
        // Disabled for a second to block repeated taps
        view.setEnabled(false);
        itemListener.onItemChildClick(view, position);
        // A Runnable posted to the view turns it back on 1000 ms after the listener returns.
        view.postDelayed(() -> enableView(view), 1000);
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private boolean onItemLongClick(View view, int position, View v) {
        itemListener.onItemChildLongClick(view, position);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Optional; while it is null, rows get no click or long-click handlers.
     */
    private ItemClickListener itemListener;

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
