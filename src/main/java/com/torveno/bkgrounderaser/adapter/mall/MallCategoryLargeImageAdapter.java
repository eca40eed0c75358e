/*
 * Shows the subjects of one package as a horizontal row of images with a price view, and reports
 * taps to a listener set from outside. Each bind sets the item's margins, loads its image if there
 * is an address, and wires click handlers that pass on the position captured at bind time.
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

public class MallCategoryLargeImageAdapter extends
        BaseQuickAdapter<NetImageSubject.DataBean.ListBean, BaseViewHolder> {
    /**
     * If no listener is set, rows are bound without any click handling.
     */
    private ItemClickListener itemListener;
    private Activity activity;

    public MallCategoryLargeImageAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, NetImageSubject.DataBean.ListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, NetImageSubject.DataBean.ListBean item) {
        // Holders are made non-recyclable, so each row keeps the views and handlers from its own
        // bind.
        holder.setIsRecyclable(false);
        View item_view = holder.itemView;
        final int position = holder.getLayoutPosition();
        if (item_view == null) {
            return;
        }
        if (item == null) {
            return;
        }
        SimpleDraweeView subjectImageView = holder.getView(R.id.iv_item_mall_category_large_image_item);
        AppCompatTextView priceTextView = holder.getView(R.id.tv_price_item_mall_category_large_image_item);
        if (subjectImageView != null && priceTextView != null) {
            // The first item gets an x13 left margin and the others x12. The last item gets an x13
            // right margin, and every item gets a y1 bottom margin.
            ViewUtils.setMargins2(item_view, position == 0 ? DimenUtil.getDimenOffset(mContext, R.dimen.x13) :
                            DimenUtil.getDimenOffset(mContext, R.dimen.x12),
                    0, position == getItemCount() - 1 ? DimenUtil.getDimenOffset(mContext, R.dimen.x13) : 0,
                    DimenUtil.getDimenOffset(mContext, R.dimen.y1));

            // The image is loaded only when the item has an image address and the activity exists
            // and is not finishing.
            if (!TextUtils.isEmpty(item.getSbuject_image()) && activity != null && !activity.isFinishing()) {
                ImageLoader.loadImage(subjectImageView, item.getSbuject_image());
            }
        }

        if (itemListener != null) {
            item_view.setOnClickListener(v -> onItemClick(item_view, position, v));
            item_view.setOnLongClickListener(v -> onItemLongClick(item_view, position, v));
        }
    }

    /**
     * The view is disabled during the click and enabled again 1000 ms later, so repeated taps in
     * that second are ignored.
     */
    private void onItemClick(final View view, int position, View v) {
        view.setEnabled(false);
        itemListener.onItemChildClick(view, position);
        view.postDelayed(() -> enableView(view),1000);
    }
    private static void enableView(View view){
        view.setEnabled(true);
    }

    /**
     * Always returns true, consuming the long press whatever the listener returns.
     */
    private boolean onItemLongClick(final View view, int position, View v) {
        itemListener.onItemChildLongClick(view, position);
        return true;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

}
