/*
 * Binds a list of GalleryImage entries to full-size PhotoView rows, loading each picture with
 * Glide from a file path or a resource id. The context is taken from the parent in
 * onCreateViewHolder and reused by the bind methods. refresh swaps in a new list, redraws every
 * row and jumps back to the first one. Rows get click handlers only when a listener is present at
 * bind time.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.view.photoView.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to skip image loads once the activity is finishing.
     */
    private Activity activity;
    /**
     * Set from the parent view in onCreateViewHolder rather than the constructor, then used for
     * every Glide request.
     */
    private Context context;
    private ItemClickListener listener;
    private List<GalleryImage> images;

    public ImageDetailAdapter(Activity activity, List<GalleryImage> images) {
        this.activity = activity;
        this.images = images;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new ImageDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // An empty payload list means a full bind, so the call falls through to the two-argument
        // onBindViewHolder; a bind that carries payloads leaves the row's content unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            GalleryImage image = images.get(position);

            final View view = holder.itemView;
            if (view != null) {
                if (image != null) {
                    ImageDetailViewHolder thisHolder = (ImageDetailViewHolder) holder;
                    // do nothing here
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final View view = holder.itemView;
        GalleryImage image = images.get(position);

        if (view != null) {
            if (image != null) {
                ImageDetailViewHolder thisHolder = (ImageDetailViewHolder) holder;
                PhotoView photoView = thisHolder.photoView;

                // bind path
                if (!TextUtils.isEmpty(image.getPath())) {
                    // 判空
                    if (null != activity && !activity.isFinishing()) {
                        // Images fade in, and the disk cache strategy lets Glide reuse them from
                        // disk on later binds.
                        Glide.with(context)
                                .load(image.getPath())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .into(photoView);
                    }
                }
                // bind res Id
                if (image.getResId() > 0) {
                    // 判空
                    if (null != activity && !activity.isFinishing()) {
                        Glide.with(context)
                                .load(Integer.valueOf(image.getResId()))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .into(photoView);
                    }
                }

                // set listener
                if (listener != null) {
                    // The handlers read getLayoutPosition when they fire, so they report the row's
                    // current place even if items moved since binding.
                    view.setOnClickListener((view1) -> onItemClick(view, holder, view1));
                    view.setOnLongClickListener((view1) -> onItemLongClick(view, holder, view1));
                }
            }
        }
    }

    private void onItemClick(View view, @NonNull RecyclerView.ViewHolder holder, View view1) {
        this.listener.onItemChildClick(view, holder.getLayoutPosition());
    }

    private boolean onItemLongClick(View view, @NonNull RecyclerView.ViewHolder holder, View view1) {
        this.listener.onItemChildLongClick(view, holder.getLayoutPosition());
        // Returning true consumes the long press, so a plain click does not also fire after it.
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return images == null ? 0 : images.size();
    }

    /**
     * The list is replaced by reference, then every row is redrawn and the view scrolls to
     * position 0, so after a refresh the first image shows no matter where the user had scrolled.
     */
    public void refresh(List<GalleryImage> images, RecyclerView recyclerView) {
        this.setImages(images);

        this.notifyDataSetChanged();

        recyclerView.scrollToPosition(0);
    }

    public List<GalleryImage> getImages() {
        return images;
    }

    public void setImages(List<GalleryImage> images) {
        this.images = images;
    }

    public class ImageDetailViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        ImageDetailViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.pv_item_image_detail);
        }
    }
}
