/*
 * Binds each GalleryFolder into one row showing its name, its cover image, an image count, an
 * optional icon and three badges: selected, new and external SD. A row starts disabled and is
 * enabled only once a cover load has begun while the activity is still alive, so a disabled row
 * performs no click. Click and long-click go to the ItemClickListener with the row's bind-time
 * position, and no handlers are installed while no listener has been set. Below API 23 a touch
 * listener also shows a mask view while the row is pressed.
 */
package com.torveno.bkgrounderaser.adapter.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.GalleryFolder;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GalleryFolderAdapter extends BaseQuickAdapter<GalleryFolder, BaseViewHolder> {

    /**
     * Stays null until setItemClickListener is called, and convert reads it on each bind, so a
     * listener set later reaches only the rows bound after that.
     */
    private ItemClickListener itemClickListener;

    /**
     * Used only to skip image loading and row enabling once the activity is null or finishing.
     */
    private Activity activity;

    public GalleryFolderAdapter(int layoutResId, @Nullable List<GalleryFolder> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder viewHolder, GalleryFolder galleryFolder) {
        View itemView = viewHolder.itemView;
        // The click lambdas capture this bind-time position instead of reading it when the click
        // happens.
        int pos = viewHolder.getLayoutPosition();
        if (itemView != null && galleryFolder != null) {
            // Each of the three cover branches below enables the row again, but only if the
            // activity check passes.
            itemView.setEnabled(false);

            AppCompatTextView name = viewHolder.getView(R.id.tv_name_item_gallery_folder);
            SimpleDraweeView bg = viewHolder.getView(R.id.iv_bg_item_gallery_folder);
            AppCompatTextView size = viewHolder.getView(R.id.tv_size_item_gallery_folder);
            AppCompatImageView icon = viewHolder.getView(R.id.iv_icon_item_gallery_folder);
            View selected = viewHolder.getView(R.id.v_selected_item_gallery_folder);
            AppCompatTextView newItem = viewHolder.getView(R.id.tv_new_item_gallery_folder);
            AppCompatImageView sd = viewHolder.getView(R.id.iv_sd_item_gallery_folder);
            AppCompatImageView mask = viewHolder.getView(R.id.iv_mask_item_gallery_folder);

            // If any view is missing, the row stays disabled and gets no click handlers.
            if (name == null || bg == null || size == null || icon == null || selected == null || newItem == null || sd == null || mask == null)
                return;

            // A null or empty name clears the text, so a recycled row never keeps the previous
            // folder's name.
            if (!TextUtils.isEmpty(galleryFolder.getName())) {
                name.setText(galleryFolder.getName());
            } else {
                name.setText("");
            }

            // Cover priority is the file path, then a positive resource id, then the no-cover
            // placeholder drawable.
            if (!TextUtils.isEmpty(galleryFolder.getCoverImagePath())) {
                if (activity != null && !activity.isFinishing()) {
                    ImageLoader.loadFile(bg, galleryFolder.getCoverImagePath());
                    itemView.setEnabled(true);
                }
            } else if (galleryFolder.getCoverImageResId() > 0) {
                if (activity != null && !activity.isFinishing()) {
                    ImageLoader.loadResource(bg, galleryFolder.getCoverImageResId());
                    itemView.setEnabled(true);
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    ImageLoader.loadResource(bg, R.drawable.img_gallery_folder_no_cover);
                    itemView.setEnabled(true);
                }
            }

            // A count of zero clears the text; 1 uses the singular string and 2
            // or more the plural, for example "3 " plus the plural string.
            if (galleryFolder.getCount() > 0) {
                size.setText(galleryFolder.getCount() + " " + (galleryFolder.getCount() > 1 ? mContext.getString(R.string.gallery_13) : mContext.getString(R.string.gallery_12)));
            } else {
                size.setText("");
            }

            // A zero or negative id leaves the icon view as it is.
            if (galleryFolder.getIcon() > 0) {
                icon.setImageResource(galleryFolder.getIcon());
            }

            if (galleryFolder.isSelected()) {
                ViewUtils.makeVisible(selected);
            } else {
                ViewUtils.makeInvisible(selected);
            }
            if (galleryFolder.isNew()) {
                ViewUtils.makeVisible(newItem);
            } else {
                ViewUtils.makeGone(newItem);
            }
            if (galleryFolder.isExtSd()) {
                ViewUtils.makeVisible(sd);
            } else {
                ViewUtils.makeGone(sd);
            }

            // Only below API 23 is the mask driven by hand.
            if (Build.VERSION.SDK_INT < 23) {
                itemView.setOnTouchListener((v, event) -> onItemTouch(mask, v, event));
            }

            // Both handlers are installed together, and only when a listener exists.
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> onItemClick(itemView, pos, v));
                itemView.setOnLongClickListener(v -> onItemLongClick(itemView, pos, v));
            }
        }
    }

    // Shows the press mask while the item is touched
    private static boolean onItemTouch(AppCompatImageView mask, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                ViewUtils.makeVisible(mask);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                ViewUtils.makeInvisible(mask);
                break;
        }
        // Returning false lets the view's own touch handling run as well, so click and long-click
        // still fire.
        return false;
    }

    private void onItemClick(View itemView, int pos, View v) {
        // Keep the item disabled for a second after a click
        itemView.setEnabled(false);
        // The listener gets the row view, not the clicked view v, together with the position
        // captured in convert.
        itemClickListener.onItemChildClick(itemView, pos);
        // After 1000 ms the row is enabled again, so a second tap within that second performs no
        // click.
        itemView.postDelayed(() -> reenable(itemView), 1000);
    }

    private static void reenable(View v) {
        v.setEnabled(true);
    }

    private boolean onItemLongClick(View itemView, int pos, View v) {
        itemClickListener.onItemChildLongClick(itemView, pos);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
