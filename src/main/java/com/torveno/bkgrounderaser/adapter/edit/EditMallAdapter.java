/*
 * Binds template thumbnails in a strip whose shape depends on the style passed in: styles 1 and 2
 * show a round image, 3 and 5 a rectangle, 4 a square and 6 a large square, and any other style
 * changes no visibility in the switch. Each row layout holds all four image and check-mark pairs,
 * and a bind hides all but the pair for its style. The last row is a more entry drawn from a
 * selector drawable, and in style 6 the first row shows a gallery icon. A row is enabled only when
 * its bind starts a thumbnail load.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EditMallAdapter extends BaseQuickAdapter {
    /**
     * Used only to skip image loads once it is finishing; a null activity also skips them.
     */
    private Activity activity;
    /**
     * Fixed for the adapter's life; no setter changes it.
     */
    private int style;
    /**
     * Row whose check mark is shown; the setter only stores it, so rows reflect a change once
     * rebound.
     */
    private int selectedPosition;

    public EditMallAdapter(int layoutResId, @Nullable List<ImageItem> data, Activity activity, int style, int selectedPosition) {
        super(layoutResId, data);
        this.activity = activity;
        this.style = style;
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ImageItem) item);
    }

    /**
     * The position comes from getLayoutPosition and is compared with getItemCount() - 1, so the
     * more entry is the last item of the data list.
     */
    protected void bindItem(BaseViewHolder helper, ImageItem item) {
        View view = helper.itemView;
        int position = helper.getLayoutPosition();
        if (view == null || item == null) {
            return;
        }
        // Reset to disabled on every bind so a recycled row becomes clickable again only if this
        // bind starts an image load; the more row, the style 6 gallery row and rows with no
        // resource id or URL stay disabled.
        view.setEnabled(false);

        SimpleDraweeView iv1Img = helper.getView(R.id.iv_round_item_activity_template_edit);
        AppCompatImageView iv1Chk = helper.getView(R.id.iv_round_selected_item_activity_template_edit);

        SimpleDraweeView iv2Img = helper.getView(R.id.iv_square_item_activity_template_edit);
        AppCompatImageView iv2Chk = helper.getView(R.id.iv_square_selected_item_activity_template_edit);

        SimpleDraweeView iv4Img = helper.getView(R.id.iv_square_large_item_activity_template_edit);
        AppCompatImageView iv4Chk = helper.getView(R.id.iv_square_large_selected_item_activity_template_edit);

        SimpleDraweeView iv3Img = helper.getView(R.id.iv_rectangle_item_activity_template_edit);
        AppCompatImageView iv3Chk = helper.getView(R.id.iv_rectangle_selected_item_activity_template_edit);

        // If the layout lacks any of the eight views, the row is left as it was.
        if (iv1Img == null || iv1Chk == null || iv2Img == null || iv2Chk == null || iv3Img == null || iv3Chk == null || iv4Img == null || iv4Chk == null) {
            return;
        }

        //设置最后一位更多
        if (position == getItemCount() - 1) {
            // The last row gets the x7 margin on both sides, closing the strip with trailing
            // space, and first hides every view; the style branch below then shows the one image
            // it needs. Other rows get only a left margin of x7.
            ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x7), 0, DimenUtil.getDimenOffset(mContext, R.dimen.x7), 0);
            ViewUtils.makeGone(iv1Img);
            ViewUtils.makeGone(iv1Chk);
            ViewUtils.makeGone(iv2Img);
            ViewUtils.makeGone(iv2Chk);

            ViewUtils.makeGone(iv4Img);
            ViewUtils.makeGone(iv4Chk);
            ViewUtils.makeGone(iv3Img);
            ViewUtils.makeGone(iv3Chk);
        } else {
            ViewUtils.setMargins2(view, DimenUtil.getDimenOffset(mContext, R.dimen.x7), 0, 0, 0);
        }

        switch (style) {
            // Cases 1 and 2 are identical: only the round pair stays, its check mark hidden first
            // so it shows only on the selected row.
            case 1:
                ViewUtils.makeGone(iv2Img);
                ViewUtils.makeGone(iv2Chk);

                ViewUtils.makeGone(iv4Img);
                ViewUtils.makeGone(iv4Chk);
                ViewUtils.makeGone(iv3Img);
                ViewUtils.makeGone(iv3Chk);

                ViewUtils.makeVisible(iv1Img);
                ViewUtils.makeGone(iv1Chk);

                // The more row takes the round selector drawable and returns before loading, so it
                // stays disabled.
                if (position == getItemCount() - 1) {
                    iv1Img.setImageResource(R.drawable.selector_more_edit_round);
                    return;
                } else {
                    // The check mark appears only when selectedPosition equals this row; the more
                    // row never gets one.
                    if (selectedPosition == position) {
                        ViewUtils.makeVisible(iv1Chk);
                    }
                }
                // A resource id above 0 wins over the thumbnail URL; with neither, nothing is
                // loaded and the row stays disabled. Loading is skipped for a missing or finishing
                // activity.
                if (activity != null && !activity.isFinishing()) {
                    if (item.getResId() > 0) {
                        ImageLoader.loadResource(iv1Img, item.getResId());
                        view.setEnabled(true);
                    } else {
                        if (!TextUtils.isEmpty(item.getThumbUrl())) {
                            ImageLoader.loadImage(iv1Img, item.getThumbUrl());
                            view.setEnabled(true);
                        }
                    }
                }
                break;
            case 2:
                ViewUtils.makeGone(iv2Img);
                ViewUtils.makeGone(iv2Chk);

                ViewUtils.makeGone(iv4Img);
                ViewUtils.makeGone(iv4Chk);
                ViewUtils.makeGone(iv3Img);
                ViewUtils.makeGone(iv3Chk);

                ViewUtils.makeVisible(iv1Img);
                ViewUtils.makeGone(iv1Chk);

                if (position == getItemCount() - 1) {
                    iv1Img.setImageResource(R.drawable.selector_more_edit_round);
                    return;
                } else {
                    if (selectedPosition == position) {
                        ViewUtils.makeVisible(iv1Chk);
                    }
                }
                if (activity != null && !activity.isFinishing()) {
                    if (item.getResId() > 0) {
                        ImageLoader.loadResource(iv1Img, item.getResId());
                        view.setEnabled(true);
                    } else {
                        if (!TextUtils.isEmpty(item.getThumbUrl())) {
                            ImageLoader.loadImage(iv1Img, item.getThumbUrl());
                            view.setEnabled(true);
                        }
                    }
                }
                break;
            // Cases 3 and 5 are identical and use the rectangle pair.
            case 3:
                ViewUtils.makeGone(iv1Img);
                ViewUtils.makeGone(iv1Chk);
                ViewUtils.makeGone(iv2Img);
                ViewUtils.makeGone(iv2Chk);
                ViewUtils.makeGone(iv4Img);
                ViewUtils.makeGone(iv4Chk);

                ViewUtils.makeVisible(iv3Img);
                ViewUtils.makeGone(iv3Chk);

                if (position == getItemCount() - 1) {
                    iv3Img.setImageResource(R.drawable.selector_more_edit_rectangle);
                    return;
                } else {
                    if (selectedPosition == position) {
                        ViewUtils.makeVisible(iv3Chk);
                    }
                }

                if (activity != null && !activity.isFinishing()) {
                    if (item.getResId() > 0) {
                        ImageLoader.loadResource(iv3Img, item.getResId());
                        view.setEnabled(true);
                    } else {
                        if (!TextUtils.isEmpty(item.getThumbUrl())) {
                            ImageLoader.loadImage(iv3Img, item.getThumbUrl());
                            view.setEnabled(true);
                        }
                    }
                }
                break;
            // Style 4 uses the square pair, and its more row uses the square selector.
            case 4:
                ViewUtils.makeGone(iv1Img);
                ViewUtils.makeGone(iv1Chk);
                ViewUtils.makeGone(iv4Img);
                ViewUtils.makeGone(iv4Chk);
                ViewUtils.makeGone(iv3Img);
                ViewUtils.makeGone(iv3Chk);

                ViewUtils.makeVisible(iv2Img);
                ViewUtils.makeGone(iv2Chk);

                // For example, with five items in style 4, rows 0 to 3 load thumbnails and row 4
                // shows the square more drawable instead of its own data.
                if (position == getItemCount() - 1) {
                    iv2Img.setImageResource(R.drawable.selector_more_edit_square);
                    return;
                } else {
                    if (selectedPosition == position) {
                        ViewUtils.makeVisible(iv2Chk);
                    }
                }

                if (activity != null && !activity.isFinishing()) {
                    if (item.getResId() > 0) {
                        ImageLoader.loadResource(iv2Img, item.getResId());
                        view.setEnabled(true);
                    } else {
                        if (!TextUtils.isEmpty(item.getThumbUrl())) {
                            ImageLoader.loadImage(iv2Img, item.getThumbUrl());
                            view.setEnabled(true);
                        }
                    }
                }

                break;
            case 5:
                ViewUtils.makeGone(iv1Img);
                ViewUtils.makeGone(iv1Chk);
                ViewUtils.makeGone(iv2Img);
                ViewUtils.makeGone(iv2Chk);
                ViewUtils.makeGone(iv4Img);
                ViewUtils.makeGone(iv4Chk);

                ViewUtils.makeVisible(iv3Img);
                ViewUtils.makeGone(iv3Chk);

                if (position == getItemCount() - 1) {
                    iv3Img.setImageResource(R.drawable.selector_more_edit_rectangle);
                    return;
                } else {
                    if (selectedPosition == position) {
                        ViewUtils.makeVisible(iv3Chk);
                    }
                }
                if (activity != null && !activity.isFinishing()) {
                    if (item.getResId() > 0) {
                        ImageLoader.loadResource(iv3Img, item.getResId());
                        view.setEnabled(true);
                    } else {
                        if (!TextUtils.isEmpty(item.getThumbUrl())) {
                            ImageLoader.loadImage(iv3Img, item.getThumbUrl());
                            view.setEnabled(true);
                        }
                    }
                }
                break;
            // Style 6 uses the large square pair. Unlike the other styles it treats position 0 as
            // a gallery entry, and it does not return for the more row, but both reach break
            // without loading, so they stay disabled and never show the check mark.
            case 6:
                ViewUtils.makeGone(iv1Img);
                ViewUtils.makeGone(iv1Chk);
                ViewUtils.makeGone(iv2Img);
                ViewUtils.makeGone(iv2Chk);
                ViewUtils.makeGone(iv3Img);
                ViewUtils.makeGone(iv3Chk);

                ViewUtils.makeVisible(iv4Img);
                ViewUtils.makeGone(iv4Chk);

                if (position == 0) {
                    iv4Img.setImageResource(R.drawable.ic_gallery_square);
                } else if (position == getItemCount() - 1) {
                    iv4Img.setImageResource(R.drawable.selector_more_edit_square);
                } else {
                    if (selectedPosition == position) {
                        ViewUtils.makeVisible(iv4Chk);
                    }

                    if (activity != null && !activity.isFinishing()) {
                        if (item.getResId() > 0) {
                            ImageLoader.loadResource(iv4Img, item.getResId());
                            view.setEnabled(true);
                        } else {
                            if (!TextUtils.isEmpty(item.getThumbUrl())) {
                                ImageLoader.loadImage(iv4Img, item.getThumbUrl());
                                view.setEnabled(true);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the index; rows already on screen keep their old check mark until they are
     * rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
