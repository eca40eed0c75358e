/*
 * Shows a caller-supplied list of ready-made views as ViewPager pages, one page per view. It can
 * report clicks and long clicks on each page together with its position. getItemPosition always
 * answers POSITION_NONE, so every data-set change makes the pager rebuild all pages from the
 * current list. This is what lets setViews swap the whole set.
 */
package com.torveno.bkgrounderaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.listener.ItemClickListener;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;
    private ItemClickListener listener;

    public ViewListPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        if (views != null && views.size() > 0) {
            return views.size();
        }
        return 0;
    }

    /**
     * Views are removed from the container when a page is destroyed. instantiateItem detaches them from any old
     * parent before adding them again.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * 每次更新完成ViewPager的内容后，需要重新加载适配器
     * ViewPager的适配器有记忆性。
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The position indexes the list directly, so it must be below views.size().
        View view = views.get(position);
        // The listeners are set on the view object itself. They stay on it after its page is
        // destroyed, because the same views are used again.
        if (listener != null) {
            view.setOnClickListener(v -> onItemClick(view, position, v));
            view.setOnLongClickListener(v -> onItemLongClick(view, position, v));
        }
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    private void onItemClick(View itemView, int position, View v) {
        listener.onItemChildClick(itemView, position);
    }

    private boolean onItemLongClick(View itemView, int position, View v) {
        listener.onItemChildLongClick(itemView, position);
        // Consumes the long press so no click follows it.
        return true;
    }

    /**
     * Only the reference is replaced. Pages already built remain until the pager rebuilds them.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
