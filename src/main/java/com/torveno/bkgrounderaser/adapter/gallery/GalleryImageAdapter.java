/*
 * Binds GalleryImage entries into grid cells of three kinds: a camera tile, an ad slot filled from
 * a map of prebuilt views, and an image drawn from a file path or a drawable resource. A cell
 * starts disabled and becomes enabled once an image load begins while the activity is alive. Ad
 * cells are never enabled here. A check mark follows isOk, and a text label shows for resource
 * images other than the locked and empty drawables. Clicks go to the ItemClickListener with the
 * bind-time position, and setAdViews supplies the ad views, keyed by each item's resource id.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import timber.log.Timber;

import java.util.List;
import java.util.Map;

public class GalleryImageAdapter extends BaseQuickAdapter<GalleryImage, BaseViewHolder> {

    private ItemClickListener itemClickListener;

    private Activity activity;

    /**
     * Ad items look up their view here by GalleryImage.getResId(). While the map is null, ad cells
     * stay empty and hidden.
     */
    private Map<Integer, View> adViews;

    public GalleryImageAdapter(int layoutResId, @Nullable List<GalleryImage> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder viewHolder, GalleryImage galleryImage) {
        View itemView = viewHolder.itemView;
        // Captured once per bind and used later by the click lambdas.
        int pos = viewHolder.getLayoutPosition();

        if (itemView != null && galleryImage != null) {
            itemView.setEnabled(false);

            AppCompatImageView img = viewHolder.getView(R.id.iv_item_gallery_image);
            AppCompatImageView ok = viewHolder.getView(R.id.iv_ok_item_gallery_image);
            AppCompatTextView locked = viewHolder.getView(R.id.tv_item_gallery_image);
            AppCompatImageView mask = viewHolder.getView(R.id.iv_mask_item_gallery_image);
            RelativeLayout ad = viewHolder.getView(R.id.rl_ad_native_list);

            // The ad container is hidden before the null check. Only the ad branch makes it
            // visible again, and only when it finds a view.
            ViewUtils.makeInvisible(ad);
            if (img == null || ok == null || locked == null || mask == null || ad == null) return;

            if (galleryImage.isCamera()) {
                if (activity != null && !activity.isFinishing()) {
                    ImageLoader.getInstance().displayImageResource(mContext, R.drawable.ic_gallery_camera, img);
                    itemView.setEnabled(true);
                }
                ViewUtils.makeInvisible(locked);
            } else if (galleryImage.isAd()) {
                Timber.d("key = " + galleryImage.getResId());
                ViewUtils.makeInvisible(locked);
                if (adViews != null) {
                    // The resource id serves as the map key, so ad items must carry the same ids
                    // the map was filled with.
                    View itemView2 = adViews.get(galleryImage.getResId());
                    if (itemView2 != null) {
                        // A view can have only one parent, and addView throws if it still has one.
                        // Detaching it first lets the same ad view move to whichever cell is bound
                        // now.
                        ViewGroup parent = (ViewGroup) itemView2.getParent();
                        if (parent != null) {
                            parent.removeView(itemView2);
                        }
                        // Clearing first keeps exactly one ad view in the container, even when a
                        // recycled cell held another.
                        ad.removeAllViews();
                        ad.addView(itemView2);
                        ad.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The path and the resource id are checked separately. When both are set, the
                // resource load runs second.
                if (!TextUtils.isEmpty(galleryImage.getPath())) {
                    if (activity != null && !activity.isFinishing()) {
                        ImageLoader.getInstance().displayImage(mContext, galleryImage.getPath(), img);
                        itemView.setEnabled(true);
                    }
                    ViewUtils.makeInvisible(locked);
                }
                // With no path and no positive resource id, the cell stays disabled and the label
                // keeps its earlier visibility.
                if (galleryImage.getResId() > 0) {
                    if (activity != null && !activity.isFinishing()) {
                        ImageLoader.getInstance().displayImageResource(mContext, galleryImage.getResId(), img);
                        itemView.setEnabled(true);
                    }
                    // For example, a resource image that is neither the locked nor the empty
                    // drawable shows the label, and those two hide it.
                    if (galleryImage.getResId() == R.drawable.ic_item_locked
                            || galleryImage.getResId() == R.drawable.ic_item_empty) {
                        ViewUtils.makeInvisible(locked);
                    } else {
                        ViewUtils.makeVisible(locked);
                    }
                }
            }

            if (galleryImage.isOk()) {
                ViewUtils.makeVisible(ok);
            } else {
                ViewUtils.makeInvisible(ok);
            }

            // Only below API 23 is the press mask shown by hand.
            if (Build.VERSION.SDK_INT < 23) {
                itemView.setOnTouchListener((v, event) -> onItemTouch(mask, v, event));
            }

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
        // Returning false keeps the normal click and long-click handling working.
        return false;
    }

    private void onItemClick(View itemView, int pos, View v) {
        // Keep the item disabled for a second after a click
        itemView.setEnabled(false);
        itemClickListener.onItemChildClick(itemView, pos);
        // Clicks performed in the next 1000 ms are ignored because the cell stays disabled.
        itemView.postDelayed(() -> reenable(itemView), 1000);
    }

    private static void reenable(View v) {
        v.setEnabled(true);
    }

    private boolean onItemLongClick(View itemView, int pos, View v) {
        itemClickListener.onItemChildLongClick(itemView, pos);
        // Consumes the long press, so no click follows it.
        return true;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Ad cells read the map only when they are bound, so a new map shows up only after those cells
     * are bound again.
     */
    public void setAdViews(Map<Integer, View> adViews) {
        this.adViews = adViews;
    }
}
