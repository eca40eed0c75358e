/*
 * Binds a mixed list of group cells and image cells, picking each cell's layout from its item type
 * through the two registered types. Group cells follow a position scheme: the first shows a fixed
 * small icon, the last a fixed drawable, and the cells between show a group thumbnail, grow wider
 * when checked and may show a download mark. Image cells show a thumbnail with a selection mark.
 * Clicks and long presses go to one ItemEventListener with the bound position and the cell type,
 * so the caller can tell groups from images.
 */
package com.torveno.bkgrounderaser.adapter.addBg;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.model.ImageGroup;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RightAddBgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These are the view types registered with addItemType. Each entity's item type must be one of
     * them, and it must be an ImageGroup for GROUP and an ImageItem for IMAGE, or the casts in
     * bindItem fail.
     */
    private static final int GROUP = 0;
    private static final int IMAGE = 1;

    private Activity activity;
    private ItemEventListener listener;

    public RightAddBgAdapter(List<MultiItemEntity> data, Activity activity) {
        super(data);
        this.activity = activity;

        addItemType(GROUP, R.layout.item_add_bg_right_group);
        addItemType(IMAGE, R.layout.item_add_bg_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity entity) {
        bindItem(helper, entity);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, MultiItemEntity entity) {
        final View view = baseViewHolder.itemView;
        int position = baseViewHolder.getLayoutPosition();

        if (view != null) {
            if (null != entity) {
                switch (baseViewHolder.getItemViewType()) {
                    case GROUP: {
                        ImageGroup group = (ImageGroup) entity;

                        SimpleDraweeView image = baseViewHolder.getView(R.id.iv_item_add_bg_right_group);
                        AppCompatImageView selected = baseViewHolder.getView(R.id.iv_selected_item_add_bg_right_group);
                        AppCompatImageView small = baseViewHolder.getView(R.id.iv_small_item_add_bg_right_group);
                        AppCompatImageView download = baseViewHolder.getView(R.id.iv_download_mark_item_add_bg_right_group);

                        if (image != null) {
                            if (selected != null) {
                                if (small != null) {
                                    if ( download != null ) {
                                        // Both marks are hidden first so a recycled cell never
                                        // keeps one from an earlier bind; the branches below turn
                                        // them back on where needed.
                                        ViewUtils.makeGone(selected);
                                        ViewUtils.makeGone(download);

                                        // bind position
                                        if (position == 0) {
                                            // The first and last cells are always x63 by x100,
                                            // while middle cells switch between x75 and x63 by
                                            // checked state. The size is set on every bind because
                                            // recycled views keep their last size.
                                            ViewUtils.setSize(view, DimenUtil.getDimenOffset(mContext, R.dimen.x63), DimenUtil.getDimenOffset(mContext, R.dimen.x100));
                                            ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, 0, 0);
                                            ViewUtils.makeGone(image);
                                            ViewUtils.makeVisible(small);
                                            small.setImageResource(R.drawable.ic_gallery_rectangle);
                                        } else if (position == getItemCount() - 1) {
                                            // Only the last cell also gets a right margin, closing
                                            // the row with an x8 gap on both sides.
                                            ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0);
                                            ViewUtils.setSize(view, DimenUtil.getDimenOffset(mContext, R.dimen.x63), DimenUtil.getDimenOffset(mContext, R.dimen.x100));
                                            ViewUtils.makeVisible(image);
                                            ViewUtils.makeGone(small);
                                            image.setImageResource(R.drawable.selector_more_edit_rectangle);
                                        } else {
                                            ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, 0, 0);
                                            ViewUtils.makeVisible(image);

                                            // when selected
                                            if (group.isChecked()) {
                                                ViewUtils.makeVisible(selected);
                                                ViewUtils.setSize(view, DimenUtil.getDimenOffset(mContext, R.dimen.x75), DimenUtil.getDimenOffset(mContext, R.dimen.x100));
                                            } else {
                                                ViewUtils.setSize(view, DimenUtil.getDimenOffset(mContext, R.dimen.x63), DimenUtil.getDimenOffset(mContext, R.dimen.x100));
                                            }

                                            // The download mark needs an expanded group whose
                                            // getCount() value differs from the ic_ad_add_bg_list
                                            // drawable id. For example, an expanded group with
                                            // getCount() equal to that id keeps the mark hidden,
                                            // while any other value shows it.
                                            if (group.isExpanded() && group.getCount() != R.drawable.ic_ad_add_bg_list) {
                                                ViewUtils.makeVisible(download);
                                            }

                                            ViewUtils.makeInvisible(small);

                                            /* bind image */
                                            if (null != activity && !activity.isFinishing()) {
                                                // A positive getCount() is passed to the loader as a
                                                // drawable resource id; otherwise getGroupId is
                                                // loaded as an image address, and with neither
                                                // nothing is loaded.
                                                if (group.getCount() > 0) {
                                                    ImageLoader.loadResource(image, group.getCount());
                                                } else if (!TextUtils.isEmpty(group.getGroupId())) {
                                                    ImageLoader.loadImage(image, group.getGroupId());
                                                }
                                            }
                                        }

                                        if (listener != null) {
                                            // The lambdas capture position at bind time, so clicks
                                            // report the index the cell had when last bound, and
                                            // cells must be rebound after items shift for it to
                                            // stay right. Every group cell, first and last
                                            // included, gets handlers, but only if a listener was
                                            // set before binding.
                                            view.setOnClickListener((view1) -> onGroupClick(view, position, view1));
                                            view.setOnLongClickListener((view1) -> onGroupLongClick(view, position, view1));
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case IMAGE: {
                        ImageItem imageItem = (ImageItem) entity;

                        SimpleDraweeView image = baseViewHolder.getView(R.id.iv_item_add_bg_right);
                        AppCompatImageView selected = baseViewHolder.getView(R.id.iv_selected_item_add_bg_right);

                        if (image != null) {
                            if (selected != null) {

                                // bind position
                                if (position == getItemCount() - 1) {
                                    // An image cell that is last in the whole list also gets the
                                    // right x8 margin; any other image cell has only the left one.
                                    ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0);
                                } else {
                                    ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x8), 0, 0, 0);
                                }

                                // when selected
                                if (imageItem.isSelected()) {
                                    // The mark is set both ways on each bind, so a recycled cell
                                    // follows the item's own isSelected flag.
                                    ViewUtils.makeVisible(selected);
                                } else {
                                    ViewUtils.makeInvisible(selected);
                                }

                                /* bind image */
                                if (null != activity && !activity.isFinishing()) {
                                    // The source order matches group cells: a positive resource id
                                    // first, then the URL, with loading skipped once the activity
                                    // is finishing.
                                    if (imageItem.getResId() > 0) {
                                        ImageLoader.loadResource(image, imageItem.getResId());
                                    } else if (!TextUtils.isEmpty(imageItem.getImageUrl())) {
                                        ImageLoader.loadImage(image, imageItem.getImageUrl());
                                    }
                                }

                                if (listener != null) {
                                    // As with group cells, the position is captured when the cell
                                    // is bound, and the listener receives IMAGE as the type.
                                    view.setOnClickListener((view1) -> onItemClick(view, position, view1));
                                    view.setOnLongClickListener((view1) -> onItemLongClick(view, position, view1));
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    private boolean onGroupLongClick(View view, int position, View view1) {
        listener.onLongClick(view, position, GROUP);
        // Returns true whatever the listener returns, so the long press is always consumed and no
        // click follows it.
        return true;
    }

    private void onGroupClick(View view, int position, View view1) {
        listener.onClick(view, position, GROUP);
    }

    private boolean onItemLongClick(View view, int position, View view1) {
        listener.onLongClick(view, position, IMAGE);
        return true;
    }

    private void onItemClick(View view, int position, View view1) {
        listener.onClick(view, position, IMAGE);
    }

    /**
     * Only affects cells bound after the call, since handlers are attached during binding.
     */
    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * One callback for both cell kinds: type is GROUP or IMAGE, and position is the layout
     * position captured when the cell was bound.
     */
    public interface ItemEventListener {
        void onClick(View view, int position, int type);

        boolean onLongClick(View view, int position, int type);
    }
}
