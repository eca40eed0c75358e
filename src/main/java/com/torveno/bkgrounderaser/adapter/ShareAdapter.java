/*
 * Lists share targets as cards with a title, an optional icon and a press overlay, and reports
 * clicks and long presses to an ItemClickListener. Binding sets per-position margins so the first
 * and last cards get wider outer gaps than the inner ones. A touch listener shows the overlay
 * while a finger is down and hides it on release or cancel without consuming the event, so the
 * click listeners still run. The listener must be set before rows are bound for those rows to get
 * click handlers.
 */
package com.torveno.bkgrounderaser.adapter;

import android.content.Context;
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
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Captured in onCreateViewHolder and used to convert dp margins to pixels while binding.
     */
    private Context context;
    private List<Share> shares;
    private ItemClickListener listener;

    public ShareAdapter(List<Share> shares) {
        this.shares = shares;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new ShareViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Share share = shares.get(position);

        final View view = holder.itemView;
        if (view != null) {
            if (share != null) {
                ShareViewHolder thisHolder = (ShareViewHolder) holder;

                // bind margins
                if (position == 0) {
                    // The first card gets 15dp on the left and 8dp elsewhere, the last card
                    // mirrors this with 15dp on the right, and inner cards use 8dp on all sides.
                    // With a single item the first-card branch wins, so its right gap stays 8dp.
                    ViewUtils.setMargins2(view, ScreenUtils.dp2px(context, 15), ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 8));
                } else if (position == getItemCount()-1) {
                    ViewUtils.setMargins2(view, ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 15), ScreenUtils.dp2px(context, 8));
                } else {
                    ViewUtils.setMargins2(view, ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 8));
                }

                AppCompatImageView icon = thisHolder.icon;
                AppCompatImageView foreground = thisHolder.foreground;
                AppCompatTextView title = thisHolder.title;

                // bind name
                if (!TextUtils.isEmpty(share.getName())) {
                    title.setText(share.getName());
                } else {
                    // An empty name clears whatever text the recycled view last showed.
                    title.setText("");
                }
                // bind icon
                if (share.getIcon() != null) {
                    icon.setImageDrawable(share.getIcon());
                    icon.setVisibility(View.VISIBLE);
                } else {
                    // A hidden icon is made visible again above, so a recycled view that once
                    // had no icon still shows one for items that have one.
                    icon.setVisibility(View.GONE);
                }
                // The overlay starts hidden on every bind, so a recycled card that was pressed
                // does not keep it.
                foreground.setVisibility(View.GONE);

                // set listener
                if (listener != null) {
                    // Positions are read with getLayoutPosition when the event fires, not captured
                    // at bind time.
                    view.setOnClickListener((view1) -> onItemClick(view, holder, view1));
                    view.setOnLongClickListener((view1) -> onItemLongClick(view, holder, view1));
                }

                // Set whether or not a listener exists, so the pressed look works even without
                // click handling.
                view.setOnTouchListener((view1, motionEvent) -> ShareAdapter.handleTouch(foreground, view1, motionEvent));
            }
        }
    }

    private void onItemClick(View view, @NonNull RecyclerView.ViewHolder holder, View view1) {
        listener.onItemChildClick(view, holder.getLayoutPosition());
    }

    private boolean onItemLongClick(View view, @NonNull RecyclerView.ViewHolder holder, View view1) {
        listener.onItemChildLongClick(view, holder.getLayoutPosition());
        // True consumes the long press so no click follows it.
        return true;
    }

    private static boolean handleTouch(AppCompatImageView foreground, View view, MotionEvent motionEvent) {
        // Down, move and extra-pointer events show the overlay; up, cancel and outside events hide
        // it. Any other masked action calls performClick on the view.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                foreground.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                foreground.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_MOVE:
                foreground.setVisibility(View.VISIBLE);
                break;
            default:
                view.performClick();
                break;
         }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still receives it.
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return shares == null ? 0 : shares.size();
    }

    public List<Share> getShares() {
        return shares;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private class ShareViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icon;
        AppCompatImageView foreground;
        AppCompatTextView title;

        ShareViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_item_share);
            foreground = view.findViewById(R.id.iv_fg_item_share);
            title = view.findViewById(R.id.tv_title);
        }
    }
}
