/*
 * Shows a one-time swipeable guide on the first launch and, on later launches, forwards to
 * HomeActivity after a pause. onCreate binds the views, then loadPages wraps buildPages in an
 * Observable. buildPages reads and clears the first-entry flag, builds one page per entry image
 * and emits the list, which the observer hands to a ViewPagerAdapter. The last page carries the
 * start button. Its click, like the later-launch branch, goes through goHomeDelayed and the
 * handler to navigateToHome. One index walks entryImages, titleTexts and tipTexts together, so the
 * text arrays must be at least as long as entryImages.
 */
package com.torveno.bkgrounderaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次进入app展示的一系列引导UI
 * First entry app show some guide UI
 */
public class FirstScreenActivity extends BaseActivity {

    @BindView(R.id.vp_tip)
    ViewPager vpTip;
    /**
     * Collects the inflated guide pages in order; this same list object is emitted to the observer
     * and then held by the adapter.
     */
    private List<View> pageViews = new ArrayList<>();
    @BindView(R.id.iv_first)
    AppCompatImageView flFirst;
    private ViewPagerAdapter pagerAdapter;

    /**
     * One entry per guide page; its length sets both the page count and the number of indicator
     * dots on every page, and the last image belongs to the start page.
     */
    private int[] entryImages = {
            R.drawable.img_first_entry_1,
            R.drawable.img_first_entry_2,
            R.drawable.img_first_entry_3,
            R.drawable.img_first_entry_start
    };
    /**
     * Indexed in step with entryImages; the last value repeats the previous one because the start
     * page hides its title.
     */
    private int[] titleTexts = {
            R.string.first_1,
            R.string.first_2,
            R.string.first_3,
            R.string.first_3
    };
    /**
     * Same indexing rule as titleTexts; the last entry is set but hidden on the start page.
     */
    private int[] tipTexts = {
            R.string.first_4,
            R.string.first_5,
            R.string.first_6,
            R.string.first_6
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);
        ButterKnife.bind(this);
        setUp();
        loadPages();
    }

    /**
     * Called from onCreate before loadPages; its body is empty.
     */
    private void setUp() {
    }

    /**
     * 异步加载page视图
     * Builds the guide pages and shows them in the pager.
     */
    private void loadPages() {
        // buildPages is the Observable's source; it calls onNext at most once and never
        // onComplete, so the subscriber only ever sees one list. It builds and hides views, so it
        // is subscribed on the main thread; the first subscribeOn wins over the io one in
        // RxSchedulers.applySchedulers, which still delivers the callback on the main thread.
        Observable.create(this::buildPages)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object result) {
                        // 加载pageViews数据
                        showPages((List<View>) result);
                    }

                    public void showPages(List<View> views) {
                        super.onNext(views);
                        // 缓存所有页面的视图
                        vpTip.setOffscreenPageLimit(views.size());
                        pagerAdapter = new ViewPagerAdapter(views);
                        vpTip.setAdapter(pagerAdapter);
                    }
                });
    }

    /**
     * The flag defaults to true, so a fresh install takes the guide branch. It is written as false
     * before any page is built, so the guide is shown at most once, even if the activity is closed
     * part-way through it.
     */
    private void buildPages(ObservableEmitter<List<View>> emitter) throws Exception {
        // 是否第一次进入app
        if (PreferenceUtil.getBoolean2("sp_app_first_entry", true)) {
            // 更改状态为非第一次进入app
            PreferenceUtil.saveBoolean("sp_app_first_entry", false);
            // Hides the iv_first image so the pager takes its place; in the later-launch branch it
            // stays as laid out during the two-second wait.
            ViewUtils.makeGone(flFirst);
            // 未引导过直接进入多页引导界面
            for (int i = 0; i < entryImages.length; i++) {
                // 加载布局item_pager_view
                View pager = View.inflate(context, R.layout.item_pager_view, null);
                AppCompatImageView imageView = pager.findViewById(R.id.iv_item_page_view);
                imageView.setImageResource(entryImages[i]);
                AppCompatTextView titleView = pager.findViewById(R.id.tv_title);
                AppCompatTextView tipView = pager.findViewById(R.id.tv_tip);
                titleView.setText(titleTexts[i]);
                tipView.setText(tipTexts[i]);

                // 初始化指示点，每页一个
                LinearLayout llPoint = pager.findViewById(R.id.ll_point);
                // Each page builds its own full row of dots and highlights only dot i, so the
                // indicator is part of the page rather than updated on swipe. With four images,
                // the page at index 2 gets unselected, unselected, selected, unselected.
                for (int j = 0; j < entryImages.length; j++) {
                    AppCompatImageView point = new AppCompatImageView(context);
                    // getDimension returns pixels as a float; the cast truncates any fraction.
                    int width = (int) getResources().getDimension(R.dimen.x7);
                    int height = (int) getResources().getDimension(R.dimen.x7);
                    point.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    int margin = (int) getResources().getDimension(R.dimen.x1);
                    ViewUtils.setMargins2(point, margin, margin, margin, margin);
                    if (i == j) {
                        point.setBackgroundResource(R.drawable.ic_point_selected);
                    } else {
                        point.setBackgroundResource(R.drawable.ic_point_unselected);
                    }
                    llPoint.addView(point);
                }
                // 设置最后一页的item结构
                if (i == entryImages.length - 1) {
                    // 显示开始按钮，隐藏标题和描述文字
                    AppCompatTextView tvStart = pager.findViewById(R.id.tv_start);
                    AppCompatImageView ivStart = pager.findViewById(R.id.iv_start);
                    AppCompatTextView tvStartInfo = pager.findViewById(R.id.tv_start_info);
                    tvStart.setVisibility(View.VISIBLE);
                    ivStart.setVisibility(View.VISIBLE);
                    tvStartInfo.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);
                    // 点击开始按钮后跳转到首页
                    ivStart.setOnClickListener(v -> onStartClicked(ivStart, v));
                }
                pageViews.add(pager);
            }
            // With a non-empty entryImages the list always holds pages, so this check only matters
            // if that array were empty; then nothing is emitted and the pager stays blank.
            if (ListUtils.isNotEmpty(pageViews)) {
                // 把页面列表发送给观察者
                emitter.onNext(pageViews);
            }
        } else {
            // 延迟两秒跳转到主界面
            goHomeDelayed(2000);
        }
    }

    private void onStartClicked(AppCompatImageView ivStart, View v) {
        //不可多次点击，避免重复
        ivStart.setEnabled(false);
        //进入主界面
        goHomeDelayed(500);
    }

    /**
     * 延迟一段时间后进入主界面
     *
     * @param delay 延迟时间
     */
    private void goHomeDelayed(int delay) {
        // The delay is in milliseconds: 2000 on later launches, 500 after the start tap.
        handler.postDelayed(this::navigateToHome, delay);
    }

    private void navigateToHome() {
        ActivityUtils.startActivityForward(
                activity,
                new Intent(context, HomeActivity.class),
                true);
    }

    /**
     * 自定义ViewPagerAdapter，显示引导布局item_pager_view
     */
    private class ViewPagerAdapter extends PagerAdapter {
        /**
         * The same list the observer passed in; pager positions map directly to indices in it.
         */
        private List<View> pages;

        ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // A null or empty list yields 0, so the pager shows nothing instead of failing.
            if (pages != null && pages.size() > 0) {
                return pages.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            // Undoes the addView in instantiateItem; the view stays in pages and can be added
            // again later.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page view itself is returned as the item key, which is why isViewFromObject
            // compares by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged,
            // so all pages are destroyed and instantiated again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
