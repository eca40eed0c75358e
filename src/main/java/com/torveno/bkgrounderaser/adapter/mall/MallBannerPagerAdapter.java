/*
 * Shows a list of remote subject images as pages of a pager that can be swiped without reaching an
 * end. The page count is a huge constant and each page position is folded back onto the list with
 * a modulo, so the images repeat in order. Each page is inflated, filled through ImageLoader,
 * given click handlers if a listener is set, and added to the container; destroyItem takes it out
 * again.
 */
package com.torveno.bkgrounderaser.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MallBannerPagerAdapter extends PagerAdapter {

    private Context context;
    private Activity activity;
    private List<NetImageSubject.DataBean.ListBean> images;

    public MallBannerPagerAdapter(Context context, Activity activity,
                                  List<NetImageSubject.DataBean.ListBean> images) {
        this.context = context;
        this.activity = activity;
        this.images = images;
    }

    // Practically endless paging; positions wrap around the image list
    @Override
    public int getCount() {
        // A null or empty list reports zero pages, which also keeps instantiateItem from taking a
        // modulo by a zero size.
        return images == null || images.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is enough
     * here.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_mall_category_banner_item, null);
        SimpleDraweeView imageView = view.findViewById(R.id.iv_item_mall_category_banner_item);
        // Wraps the pager position onto the list: with 3 images, position 7 shows index 7 % 3 = 1.
        NetImageSubject.DataBean.ListBean listBean = images.get(position % images.size());

        if (listBean != null && !TextUtils.isEmpty(listBean.getSbuject_image())
                && activity != null && !activity.isFinishing()) {
            ImageLoader.loadImage(imageView, listBean.getSbuject_image());
        }

        // Handlers are attached only if a listener was set before this page was created, and the
        // listener receives the raw pager position (7 in the example above), not the wrapped list
        // index.
        if (itemListener != null) {
            view.setOnClickListener(v -> onItemClick(view, position, v));
            view.setOnLongClickListener(v -> onItemLongClick(view, position, v));
        }

        container.addView(view);
        return view;
    }

    /**
     * Pages are added to the container when instantiated and removed from it here when destroyed.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void onItemClick(View view, int position, View v) {
        itemListener.onItemChildClick(view, position);
    }

    private boolean onItemLongClick(View view, int position, View v) {
        itemListener.onItemChildLongClick(view, position);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private ItemClickListener itemListener;

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
