/*
 * Binds local MallCategory entries, which hold background resource ids and a name string resource,
 * into category tiles. Tiles are spaced in pairs: even positions sit flush left, odd positions get
 * a left gap, and every tile after the first pair gets a top gap. Each tile swaps between its
 * normal and pressed backgrounds through its own touch listener. One entry can show a "new" badge
 * that a stored preference controls. Taps go to an optional ItemClickListener.
 */
package com.torveno.bkgrounderaser.adapter.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.MallCategory;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MallCategoryListAdapter extends BaseQuickAdapter {

    private Activity activity;

    public MallCategoryListAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    /**
     * Items are cast to MallCategory; an item of any other type throws ClassCastException here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MallCategory) o);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindItem(BaseViewHolder baseViewHolder, MallCategory mallCategory) {
        View itemView = baseViewHolder.itemView;
        // Captured once per bind and reused by the click and long-click handlers.
        final int position = baseViewHolder.getLayoutPosition();

        if (itemView != null && mallCategory != null) {
            SimpleDraweeView categoryImageView = baseViewHolder.getView(R.id.iv_item_mall_category);
            AppCompatImageView newTextView = baseViewHolder.getView(R.id.iv_new_item_mall_category);
            AppCompatTextView categoryTextView = baseViewHolder.getView(R.id.tv_item_mall_category);

            // If any of the three views is missing, the whole bind is skipped, including margins,
            // content and every listener.
            if (categoryImageView != null && newTextView != null && categoryTextView != null) {
                // Example: position 0 gets no margins, position 1 only left x4, position 4 only
                // top y7, and position 5 both left x4 and top y7.
                if (position % 2 == 0) {
                    if (position != 0) {
                        ViewUtils.setMargins2(itemView
                                , 0
                                , DimenUtil.getDimenOffset(mContext, R.dimen.y7)
                                , 0
                                , 0);
                    } else {
                        ViewUtils.setMargins2(itemView
                                , 0
                                , 0
                                , 0
                                , 0);
                    }
                } else {
                    if (position != 1) {
                        ViewUtils.setMargins2(itemView
                                , DimenUtil.getDimenOffset(mContext, R.dimen.x4)
                                , DimenUtil.getDimenOffset(mContext, R.dimen.y7)
                                , 0
                                , 0);
                    } else {
                        ViewUtils.setMargins2(itemView
                                , DimenUtil.getDimenOffset(mContext, R.dimen.x4)
                                , 0
                                , 0
                                , 0);
                    }
                }

                // Resource ids are positive, so a value of 0 or less means no background, and the
                // image view is left as it is.
                if (mallCategory.getBg_normal() > 0 && activity != null
                        && !activity.isFinishing()) {
                    ImageLoader.loadResource(categoryImageView, mallCategory.getBg_normal());
                }

                // getName is a string resource id, not text; a value of 0 or less skips both the
                // badge and the label.
                if (mallCategory.getName() > 0) {
                    // The badge shows only for the edit_tool_text entry, and only while the
                    // "sp_mall_new" preference is true, which is also its default when unset.
                    if (mallCategory.getName() == R.string.edit_tool_text
                            && PreferenceUtil.getBoolean2("sp_mall_new",true)) {
                        ViewUtils.makeVisible(newTextView);
                    } else {
                        ViewUtils.makeGone(newTextView);
                    }

                    categoryTextView.setText(mallCategory.getName());
                }

                if (itemListener != null) {
                    itemView.setOnClickListener(view -> onItemClick(itemView, position, view));
                    itemView.setOnLongClickListener(view -> onItemLongClick(itemView, position, view));
                }

                // This listener is set on every tile, with or without an item listener, so the
                // pressed look works even when taps go nowhere.
                itemView.setOnTouchListener((view, motionEvent)
                        -> onItemTouch(mallCategory, categoryImageView, view, motionEvent));
            }
        }
    }

    private void onItemClick(View view, int position, View v) {
        itemListener.onItemChildClick(view, position);
    }

    private boolean onItemLongClick(View view, int position, View v) {
        itemListener.onItemChildLongClick(view, position);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    // Swaps between the pressed and normal backgrounds; never consumes the event
    private boolean onItemTouch(MallCategory mallCategory, SimpleDraweeView categoryImageView,
                                View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // The pressed resource is requested again on every move event while the finger stays
            // down.
            case MotionEvent.ACTION_MOVE:
                if (mallCategory.getBg_pressed() > 0 && activity != null
                        && !activity.isFinishing()) {
                    ImageLoader.loadResource(categoryImageView, mallCategory.getBg_pressed());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (mallCategory.getBg_normal() > 0 && activity != null
                        && !activity.isFinishing()) {
                    ImageLoader.loadResource(categoryImageView, mallCategory.getBg_normal());
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Optional; while it is null, tiles are bound without click or long-click handlers.
     */
    private ItemClickListener itemListener;

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
