// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): a RecyclerView touch listener that turns taps on BaseQuickAdapter rows into item and child clicks.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Add with {@link RecyclerView#addOnItemTouchListener}. A tap on a row calls
 * {@link #onSimpleItemClick}; a tap on one of the row's views registered with
 * {@link BaseViewHolder#addOnClickListener} calls {@link #onItemChildClick} instead; a long press
 * calls {@link #onItemLongClick}. Positions are indexes in the adapter's data; the load-more and
 * empty rows report nothing. Touches are only watched, never consumed.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new ClickGestureListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private final class ClickGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            BaseViewHolder holder = findHolder(e);
            if (holder == null) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            int position = holder.getLayoutPosition();
            for (Integer id : holder.getChildClickViewIds()) {
                View child = holder.getView(id);
                if (child != null && child.isShown() && child.isEnabled() && contains(child, e)) {
                    onItemChildClick(adapter, child, position);
                    return true;
                }
            }
            onSimpleItemClick(adapter, holder.itemView, position);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            BaseViewHolder holder = findHolder(e);
            if (holder != null) {
                onItemLongClick((BaseQuickAdapter) recyclerView.getAdapter(), holder.itemView,
                        holder.getLayoutPosition());
            }
        }
    }

    /**
     * The holder of the data row under the touch, or null for no row or a load-more or empty row.
     */
    private BaseViewHolder findHolder(MotionEvent e) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return null;
        }
        View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.EMPTY_VIEW
                || holder.getLayoutPosition() == RecyclerView.NO_POSITION) {
            return null;
        }
        return (BaseViewHolder) holder;
    }

    /**
     * Whether the touch, in the recycler view's coordinates, falls inside the view.
     */
    private boolean contains(View view, MotionEvent e) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        recyclerView.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }
}
