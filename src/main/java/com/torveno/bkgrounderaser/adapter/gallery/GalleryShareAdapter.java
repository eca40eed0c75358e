/*
 * Binds a list of Share entries to a RecyclerView, with one inflated row per entry showing an
 * icon, a name and a foreground overlay icon that starts hidden. The context is captured from the
 * parent when a holder is created. Once a click listener is set, taps and long presses on a row
 * are forwarded with the holder's layout position. Below API 23, a touch listener shows the
 * overlay while a finger is down or moving and hides it on release, cancel or outside touch.
 */
package com.torveno.bkgrounderaser.adapter.gallery;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ViewUtils;

import java.util.List;

public class GalleryShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private Context context;
    private List<Share> shares;
    /**
     * Null until setClickListener is called; rows bound while it is null get no click or
     * long-click handlers.
     */
    private ItemClickListener clickListener;

    public GalleryShareAdapter(List<Share> shares) {
        this.shares = shares;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        return new ShareViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_gallery_share_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The list is read without a null check; a null list makes getItemCount report 0, so no
        // row is bound then.
        Share share = shares.get(i);
        View view = viewHolder.itemView;
        if (view == null || share == null) return;
        ShareViewHolder holder = (ShareViewHolder) viewHolder;
        AppCompatImageView icon = holder.icon;
        AppCompatImageView foregroundIcon = holder.foregroundIcon;
        AppCompatTextView name = holder.nameText;
        // A null drawable leaves whatever image the recycled holder showed last.
        if (share.getIcon() != null) {
            icon.setImageDrawable(share.getIcon());
        }
        // The overlay is reset to gone on every bind, so a recycled row does not keep the look of
        // a press on its old entry.
        ViewUtils.makeGone(foregroundIcon);

        // A null or empty name is written as an empty string, so a recycled row does not keep the
        // previous entry's name.
        if (!TextUtils.isEmpty(share.getName())) {
            name.setText(share.getName());
        } else {
            name.setText("");
        }
        if (clickListener != null) {
            // Both handlers are replaced on each bind; they receive the row view itself as the
            // clicked view.
            view.setOnClickListener(v -> onItemClick(view, viewHolder, v));
            view.setOnLongClickListener(v -> onItemLongClick(view, viewHolder, v));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.setOnTouchListener((v, event) -> handleTouch(foregroundIcon, v, event));
        }
    }

    /**
     * The position is read at click time, so it reflects where the row sits now rather than where
     * it was when bound.
     */
    private void onItemClick(View v, @NonNull RecyclerView.ViewHolder holder, View itemView) {
        clickListener.onItemChildClick(v, holder.getLayoutPosition());
    }

    private boolean onItemLongClick(View v, @NonNull RecyclerView.ViewHolder holder, View itemView) {
        clickListener.onItemChildLongClick(v, holder.getLayoutPosition());
        // Returning true consumes the long press, so a plain click does not also fire when the
        // finger lifts.
        return true;
    }

    /**
     * Always returns false, so the touch is not consumed and the view's own click and long-click
     * handling still runs after the overlay is toggled.
     */
    private static boolean handleTouch(AppCompatImageView foregroundIcon, View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_MOVE:
                ViewUtils.makeVisible(foregroundIcon);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                ViewUtils.makeGone(foregroundIcon);
                break;
            // Any other action calls performClick.
            default:
                v.performClick();
                break;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return shares == null ? 0 : shares.size();
    }

    public List<Share> getShares() {
        return shares;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ShareViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView icon;
        AppCompatImageView foregroundIcon;
        AppCompatTextView nameText;

        ShareViewHolder(View view) {
            super(view);
            icon = (AppCompatImageView) view.findViewById(R.id.iv_item_gallery_share_item);
            foregroundIcon = (AppCompatImageView) view.findViewById(R.id.iv_fg_item_gallery_share_item);
            nameText = (AppCompatTextView) view.findViewById(R.id.tv_item_gallery_share_item);
        }
    }
}
