/*
 * Lists downloaded items in a SwipeMenuRecyclerView, with a thumbnail, a name and a drag handle on
 * each row. The adapter holds the item list by reference and exposes it through getItems and
 * setItems. The recycler view passed in is used to start a drag when a row's handle is touched.
 * Binding loads the thumbnail only while the activity is not finishing and sets the name when it
 * is present.
 */
package com.torveno.bkgrounderaser.adapter.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MallDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private Context context;
    private Activity activity;
    private List<ImageItem> items;
    /**
     * Used by the inner view holder, which is a non-static class so that it can reach this field.
     */
    private SwipeMenuRecyclerView recyclerView;

    public MallDownloadAdapter(Activity activity, List<ImageItem> items, SwipeMenuRecyclerView recyclerView) {
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new MallDownloadViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mall_download, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i,
                                 @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, i, payloads);

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, i);
        } else {
            MallDownloadViewHolder mallDownloadViewHolder = (MallDownloadViewHolder) holder;
            View itemView = mallDownloadViewHolder.itemView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        MallDownloadViewHolder mallDownloadViewHolder = (MallDownloadViewHolder) holder;

        View itemView = mallDownloadViewHolder.itemView;
        View dragView = mallDownloadViewHolder.dragView;
        SimpleDraweeView thumbView = mallDownloadViewHolder.thumbView;
        AppCompatTextView nameView = mallDownloadViewHolder.nameView;
        AppCompatTextView applyView = mallDownloadViewHolder.applyView;

        // The index comes straight from RecyclerView, so items must not change size without the
        // adapter being notified.
        ImageItem imageItem = items.get(i);

        // If any view is missing from the row layout, nothing is bound.
        if (itemView != null && dragView != null && thumbView != null && nameView != null && applyView != null) {

            if (!TextUtils.isEmpty(imageItem.getThumbUrl()) && activity != null && !activity.isFinishing()) {
                ImageLoader.loadImage(thumbView, imageItem.getThumbUrl());
            }

            if (!TextUtils.isEmpty(imageItem.getName())) {
                nameView.setText(imageItem.getName());
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return items == null ? 0 : items.size();
    }

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for rows to refresh.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    class MallDownloadViewHolder extends RecyclerView.ViewHolder {

        View dragView;

        SimpleDraweeView thumbView;
        AppCompatTextView nameView;
        AppCompatTextView applyView;

        @SuppressLint("ClickableViewAccessibility")
        MallDownloadViewHolder(View itemView) {
            super(itemView);
            dragView = itemView.findViewById(R.id.v_drag_item_mall_download);
            thumbView = itemView.findViewById(R.id.iv_item_mall_download);
            nameView = itemView.findViewById(R.id.tv_item_mall_download);
            applyView = itemView.findViewById(R.id.tv_apply_item_mall_download);

            // Set once per holder rather than on each bind, because the handle's behavior does not
            // depend on the item.
            dragView.setOnTouchListener((view, motionEvent) -> onDragTouch(view, motionEvent));
        }

        // Touching the drag handle hands this row to the list's drag support
        private boolean onDragTouch(View view, MotionEvent motionEvent) {
            // Only the first touch of a gesture starts a drag; returning false leaves the event
            // free for other handlers.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                recyclerView.startDrag(this);
            }
            return false;
        }
    }
}
