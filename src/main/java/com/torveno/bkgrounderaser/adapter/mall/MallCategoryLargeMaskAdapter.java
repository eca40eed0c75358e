/*
 * Binds remote subject items into cards, each with an image, a title and a mask overlay picked
 * from local drawables by the type string given to the constructor. Because the type is fixed per
 * adapter, every card in one list gets the same mask. Left and right margins depend on the card's
 * layout position, so the first and last cards get a wider outer edge. Taps go to an optional
 * ItemClickListener, and the card is disabled for a second after each tap.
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

public class MallCategoryLargeMaskAdapter extends BaseQuickAdapter {

    private Activity activity;
    /**
     * Key for the mask switch below; a null, empty or unmatched value loads no mask.
     */
    private String type;

    public MallCategoryLargeMaskAdapter(int layoutResId, Activity activity, String type) {
        super(layoutResId);
        this.activity = activity;
        this.type = type;
    }

    /**
     * BaseQuickAdapter hands items over as Object; each one is cast to the subject bean, so an
     * item of any other type throws ClassCastException here.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (NetImageSubject.DataBean.ListBean) o);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, NetImageSubject.DataBean.ListBean listBean) {
        View itemView = baseViewHolder.itemView;
        // Layout position at bind time; it drives the edge margins and is also the position later
        // passed to the listener.
        int position = baseViewHolder.getLayoutPosition();

        if (itemView != null && listBean != null) {
            SimpleDraweeView imageView = baseViewHolder.getView(R.id.iv_item_mall_category_large_mask_item);
            SimpleDraweeView maskView = baseViewHolder.getView(R.id.iv_mask_item_mall_category_large_mask_item);
            AppCompatTextView titleView = baseViewHolder.getView(R.id.tv_title_item_mall_category_medium_mask_item);
            AppCompatTextView priceView = baseViewHolder.getView(R.id.tv_price_item_mall_category_medium_image_item);

            if (imageView != null && maskView != null && titleView != null && priceView != null) {
                // The first card gets left x13 and later cards get x9; the last card also gets
                // right x13. With 4 items, position 0 gets (x13, 0) and position 3 gets (x9, x13);
                // a single item gets x13 on both sides.
                int marginLeft = position == 0 ? DimenUtil.getDimenOffset(mContext, R.dimen.x13) : DimenUtil.getDimenOffset(mContext, R.dimen.x9);
                int marginRight = position == getItemCount() - 1 ? DimenUtil.getDimenOffset(mContext, R.dimen.x13) : 0;
                int marginBottom = DimenUtil.getDimenOffset(mContext, R.dimen.y1);
                ViewUtils.setMargins2(itemView, marginLeft, 0, marginRight, marginBottom);

                // No image request is made once the activity is finishing.
                if (!TextUtils.isEmpty(listBean.getSbuject_image()) && activity != null && !activity.isFinishing()) {
                    ImageLoader.loadImage(imageView, listBean.getSbuject_image());
                }

                // The mask drawable depends on the category type
                if (!TextUtils.isEmpty(type) && activity != null && !activity.isFinishing()) {
                    switch (type) {
                        case "filter":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_filter);
                            break;
                        case "tiezhi":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_sticker);
                            break;
                        case "ronghe":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_fusion);
                            break;
                        case "huazhonghua":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_pip);
                            break;
                        case "font":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_font);
                            break;
                        case "tihuanbeijing":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_replace_bg);
                            break;
                        case "xiangkuang":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_frame);
                            break;
                        case "haibaomoban":
                            ImageLoader.loadResource(maskView, R.drawable.bg_mall_category_template);
                            break;
                        default:
                            break;
                    }
                }

                if (!TextUtils.isEmpty(listBean.getSubject_title())) {
                    titleView.setText(listBean.getSubject_title());
                }
            }

            // These handlers need only itemView and the bean, so they are attached even when a
            // child view was missing. They are attached only if a listener exists at bind time, so
            // setting one later affects only rows bound after that.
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
        // The re-enable is posted on the view's own queue and runs 1000 ms after the listener has
        // returned.
        view.postDelayed(() -> enableView(view), 1000);
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    private boolean onItemLongClick(View view, int position, View v) {
        // Returning true consumes the long press, so no click fires after it.
        itemListener.onItemChildLongClick(view, position);
        return true;
    }

    /**
     * Optional; while it is null, rows are bound without click or long-click handlers.
     */
    private ItemClickListener itemListener;

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
