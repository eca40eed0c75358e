/*
 * Fills a vertical mall category list in which each row is a subject package, shown either as an
 * auto-scrolling banner or as a titled horizontal strip. bindItem finds the row's views and calls
 * loadSubjectList, which requests up to 9999 subjects of the package for the current mall type.
 * When the response arrives it is bound to the row: a paging banner with dot indicators for type
 * 1, or one of four child adapters for types 2, 4, 5 and 6. A tap on any subject goes through
 * openSubject, which logs an event and starts the single or multiple subject screen. Banner
 * auto-scroll is driven by one Handler and one Runnable that all banner rows share.
 */
package com.torveno.bkgrounderaser.adapter.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallMultipleActivity;
import com.torveno.bkgrounderaser.activity.mall.MallSingleActivity;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Row view types are fixed numbers coming from each list item; only 1, 2, 4, 5 and 6 get content,
 * and the others are bound to an empty layout.
 */
public class MallCategoryAdapter extends BaseMultiItemQuickAdapter<NetImageSubjectPkg.DataBean.ListBean, BaseViewHolder> {
    /**
     * Used to build the child adapters and as the source activity when a subject screen is
     * launched.
     */
    private Activity activity;
    /**
     * Sent as the type of each subject list request, added to launch intents, and mapped to a
     * category index in openSubject.
     */
    private String mallType;
    /**
     * Used both as the name in the analytics event and as the "name" extra of the launched screen.
     */
    private String categoryName;
    /**
     * Queried in openSubject for the isFromPhotoEdit and isFromCutout flags that decide whether a
     * result is expected.
     */
    private BaseApplication app;

    /**
     * The list data is handed to the base adapter, which reads each item's type to choose one of
     * the layouts registered below.
     */
    public MallCategoryAdapter(List<NetImageSubjectPkg.DataBean.ListBean> data,
                               Activity activity, String mallType, String categoryName) {
        super(data);
        this.activity = activity;
        this.mallType = mallType;
        this.categoryName = categoryName;
        app = BaseApplication.getInstance();
        // Type 1 is the banner; types 2, 4, 5 and 6 share one strip layout and differ only in
        // which child adapter loadSubjectList attaches.
        addItemType(1, R.layout.item_mall_category_banner);
        addItemType(2, R.layout.item_mall_category_normal);
        // Types 3 and 7 to 10 use the empty layout, and bindItem's switch sends them to its
        // default branch, so nothing is bound for them.
        addItemType(3, R.layout.item_null);
        addItemType(4, R.layout.item_mall_category_normal);
        addItemType(5, R.layout.item_mall_category_normal);
        addItemType(6, R.layout.item_mall_category_normal);
        addItemType(7, R.layout.item_null);
        addItemType(8, R.layout.item_null);
        addItemType(9, R.layout.item_null);
        addItemType(10, R.layout.item_null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetImageSubjectPkg.DataBean.ListBean item) {
        bindItem(helper, item);
    }

    /**
     * Only the pager of the banner row bound most recently is kept here; the auto-scroll task
     * advances that pager and no other.
     */
    private ViewPager bannerPager;

    /**
     * Any row that needs content starts a fresh network request on every bind, so scrolling a row
     * back into view loads its subjects again.
     */
    protected void bindItem(BaseViewHolder holder, NetImageSubjectPkg.DataBean.ListBean item) {
        View item_view = holder.itemView;
        // Read at bind time and compared with getItemCount() - 1 below to find the last row.
        int position = holder.getLayoutPosition();
        if (item_view == null) {
            return;
        }
        if (item == null) {
            return;
        }

        switch (holder.getItemViewType()) {
            // The banner needs both the pager and the indicator container; if either is missing
            // from the layout, no request is made.
            case 1:
                PerformDragViewPager adapterViewPager = holder.getView(R.id.vp_item_mall_category_banner);
                // This is set before the null checks, so a banner row overwrites the auto-scroll
                // target even when its views are incomplete.
                bannerPager = adapterViewPager;
                LinearLayout indicators = holder.getView(R.id.ll_indicators_item_mall_category_banner);
                if (adapterViewPager != null && indicators != null) {
                    if (!TextUtils.isEmpty(item.getSubjectbao_id()) && !TextUtils.isEmpty(mallType)) {
                        // The banner passes null for the strip views; loadSubjectList picks its
                        // branch from the holder's view type, not from which arguments are null.
                        loadSubjectList(mContext, item.getSubjectbao_id(), mallType, 9999,
                                1, holder, adapterViewPager, indicators,
                                null, null);
                    }
                }
                break;
            // All five views must be found, or the row is left untouched and no request is sent.
            case 2: {
                ConstraintLayout subjectConstraintLayout = holder.getView(R.id.cl_item_mall_category_large_normal);
                ConstraintLayout moreConstraintLayout = holder.getView(R.id.layout_mall_category_more);
                AppCompatTextView titleTextView = holder.getView(R.id.tv_title_layout_mall_category_more);
                AppCompatTextView moreTextView = holder.getView(R.id.tv_more_layout_mall_category_more);
                RecyclerView recyclerView = holder.getView(R.id.rv_item_mall_category_normal);
                if (subjectConstraintLayout != null && moreConstraintLayout != null &&
                        titleTextView != null && moreTextView != null && recyclerView != null) {
                    // The last row gets a bottom margin of y11 and every other row gets zero; the
                    // zero case is needed because holders are reused, and a holder that was last
                    // would otherwise keep its margin.
                    if (position == getItemCount() - 1) {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, DimenUtil.getDimenOffset(mContext, R.dimen.y11));
                    } else {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, 0);
                    }

                    // An empty title leaves the text view as it is, so a reused holder keeps
                    // whatever title it showed before.
                    if (!TextUtils.isEmpty(item.getSubjectbao_title())) {
                        titleTextView.setText(item.getSubjectbao_title());
                    }

                    // The "more" text is hidden for every strip type; only the title bar around it
                    // is shown, and only after data arrives.
                    ViewUtils.makeGone(moreTextView);

                    // horizontal list
                    RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(mContext,
                            0, false), recyclerView);

                    // A new horizontal layout manager is attached on each bind before loading. The
                    // header bar stays as the layout left it until onNext makes it visible.
                    if (!TextUtils.isEmpty(item.getSubjectbao_id()) && !TextUtils.isEmpty(mallType)) {
                        loadSubjectList(mContext, item.getSubjectbao_id(), mallType, 9999,
                                1, holder, null, null,
                                moreConstraintLayout, recyclerView);
                    }
                }
                break;
            }
            // Identical to case 2; in loadSubjectList, type 4 attaches the medium image adapter.
            case 4: {
                ConstraintLayout subjectConstraintLayout = holder.getView(R.id.cl_item_mall_category_large_normal);
                ConstraintLayout moreConstraintLayout = holder.getView(R.id.layout_mall_category_more);
                AppCompatTextView titleTextView = holder.getView(R.id.tv_title_layout_mall_category_more);
                AppCompatTextView moreTextView = holder.getView(R.id.tv_more_layout_mall_category_more);
                RecyclerView recyclerView = holder.getView(R.id.rv_item_mall_category_normal);
                if (subjectConstraintLayout != null && moreConstraintLayout != null &&
                        titleTextView != null && moreTextView != null && recyclerView != null) {
                    if (position == getItemCount() - 1) {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, DimenUtil.getDimenOffset(mContext, R.dimen.y11));
                    } else {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, 0);
                    }

                    if (!TextUtils.isEmpty(item.getSubjectbao_title())) {
                        titleTextView.setText(item.getSubjectbao_title());
                    }

                    ViewUtils.makeGone(moreTextView);

                    // horizontal list
                    RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(mContext,
                            0, false), recyclerView);

                    if (!TextUtils.isEmpty(item.getSubjectbao_id()) && !TextUtils.isEmpty(mallType)) {
                        loadSubjectList(mContext, item.getSubjectbao_id(), mallType, 9999,
                                1, holder, null, null,
                                moreConstraintLayout, recyclerView);
                    }
                }
                break;
            }
            // Identical to case 2; in loadSubjectList, type 5 attaches the small image adapter.
            case 5: {
                ConstraintLayout subjectConstraintLayout = holder.getView(R.id.cl_item_mall_category_large_normal);
                ConstraintLayout moreConstraintLayout = holder.getView(R.id.layout_mall_category_more);
                AppCompatTextView titleTextView = holder.getView(R.id.tv_title_layout_mall_category_more);
                AppCompatTextView moreTextView = holder.getView(R.id.tv_more_layout_mall_category_more);
                RecyclerView recyclerView = holder.getView(R.id.rv_item_mall_category_normal);
                if (subjectConstraintLayout != null && moreConstraintLayout != null &&
                        titleTextView != null && moreTextView != null && recyclerView != null) {
                    if (position == getItemCount() - 1) {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, DimenUtil.getDimenOffset(mContext, R.dimen.y11));
                    } else {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, 0);
                    }

                    if (!TextUtils.isEmpty(item.getSubjectbao_title())) {
                        titleTextView.setText(item.getSubjectbao_title());
                    }

                    ViewUtils.makeGone(moreTextView);

                    // horizontal list
                    RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(mContext,
                            0, false), recyclerView);

                    if (!TextUtils.isEmpty(item.getSubjectbao_id()) && !TextUtils.isEmpty(mallType)) {
                        loadSubjectList(mContext, item.getSubjectbao_id(), mallType, 9999,
                                1, holder, null, null,
                                moreConstraintLayout, recyclerView);
                    }
                }
                break;
            }
            // Identical to case 2; in loadSubjectList, type 6 attaches the large image adapter.
            case 6: {
                ConstraintLayout subjectConstraintLayout = holder.getView(R.id.cl_item_mall_category_large_normal);
                ConstraintLayout moreConstraintLayout = holder.getView(R.id.layout_mall_category_more);
                AppCompatTextView titleTextView = holder.getView(R.id.tv_title_layout_mall_category_more);
                AppCompatTextView moreTextView = holder.getView(R.id.tv_more_layout_mall_category_more);
                RecyclerView recyclerView = holder.getView(R.id.rv_item_mall_category_normal);
                if (subjectConstraintLayout != null && moreConstraintLayout != null &&
                        titleTextView != null && moreTextView != null && recyclerView != null) {
                    if (position == getItemCount() - 1) {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, DimenUtil.getDimenOffset(mContext, R.dimen.y11));
                    } else {
                        ViewUtils.setMargins2(subjectConstraintLayout, 0, 0,
                                0, 0);
                    }

                    if (!TextUtils.isEmpty(item.getSubjectbao_title())) {
                        titleTextView.setText(item.getSubjectbao_title());
                    }

                    ViewUtils.makeGone(moreTextView);

                    // horizontal list
                    RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(mContext,
                            0, false), recyclerView);

                    if (!TextUtils.isEmpty(item.getSubjectbao_id()) && !TextUtils.isEmpty(mallType)) {
                        loadSubjectList(mContext, item.getSubjectbao_id(), mallType, 9999,
                                1, holder, null, null,
                                moreConstraintLayout, recyclerView);
                    }
                }
                break;
            }
            // Types 3 and 7 to 10 need no binding because their layout is empty.
            default:
                break;
        }
    }

    /**
     * Created without a looper, so it is bound to the looper of the thread that builds the
     * adapter, and the task runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Each run moves the banner one page forward and schedules itself again after 5000 ms. The
     * chain ends when there is no banner pager or the pager has no adapter.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (bannerPager != null && bannerPager.getAdapter() != null) {
                int currentItem = bannerPager.getCurrentItem();
                int count = bannerPager.getAdapter().getCount();
                // The move wraps at the adapter's count: with count 5, page 4 goes to page 0 and
                // page 2 goes to page 3.
                if (currentItem + 1 >= count) {
                    bannerPager.setCurrentItem(0);
                } else {
                    bannerPager.setCurrentItem(currentItem + 1);
                }
                // The task reposts itself only inside the null check. If the chain ends there,
                // paused stays false, and startAutoScroll posts nothing until stopAutoScroll has
                // been called.
                handler.postDelayed(autoScrollTask, 5000);
            }
        }
    };
    /**
     * Starts true so the first startAutoScroll call posts the task; while false, further start
     * calls are ignored, which keeps the task from being queued twice.
     */
    private boolean paused = true;

    /**
     * Posts the first tick 5000 ms ahead and marks the loop running. Banner binding and the drag
     * handler both call this, so the paused flag is what prevents parallel chains.
     */
    public void startAutoScroll() {
        if (paused && handler != null && autoScrollTask != null) {
            handler.postDelayed(autoScrollTask, 5000);
            paused = false;
        }
    }

    /**
     * Removes every pending run of the shared task and allows the next startAutoScroll to post
     * again.
     */
    public void stopAutoScroll() {
        if (handler != null && autoScrollTask != null) {
            paused = true;
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Requests page 1 of the package's subjects, with up to 9999 per page, and binds the result
     * into the holder. The views not used by the row's type arrive as null.
     */
    private void loadSubjectList(@NonNull Context context, String id, String type, int show, int page,
                                 final BaseViewHolder holder, ViewPager adapterViewPager,
                                 final LinearLayout indicators,
                                 final ConstraintLayout moreConstraintLayout,
                                 final RecyclerView recyclerView) {
        // Logs the request as a path plus query string; the request itself is sent as a parameter
        // map.
        ApiManager.logRequest("appCameraApi/subjectlist?subjectbao_id=" + id + "&showCount=" + show + "&currentPage=" + page);
        Map<String, String> params = new HashMap<>();
        params.put("subjectbao_id", id);
        // The numbers are sent as decimal strings, for example show 9999 becomes "9999".
        params.put("showCount", show + "");
        params.put("currentPage", page + "");
        // Common parameters are added after the request-specific ones, into the same map sent to
        // fetchSubjects.
        ApiManager.addCommonParams(params);

        Observable<NetImageSubject> subjectObservable = ApiManager.getInstance().getApiService()
                .fetchSubjects(params)
                .compose(RxSchedulers.applySchedulers());

        // The Disposable is never stored, so the request is not cancelled when the row is recycled
        // or the screen closes. The row is tagged with its package, and a response for a package
        // the row no longer shows is dropped.
        holder.itemView.setTag(id);
        // The request starts as soon as this subscribe call is made; each bind sends one request,
        // and any response that comes back is checked against the row's tag.
        subjectObservable.subscribe(new Observer<NetImageSubject>() {

            // The subscription handle is not needed here, so nothing is done with it.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void onNext(NetImageSubject netImageSubject) {
                Timber.d("getNetImageSubjectList-onNext>>>>>>>>>>");
                // A null response or a row that has been rebound to another package id stops here,
                // so stale data cannot reach reused views.
                if (netImageSubject != null && id.equals(holder.itemView.getTag())) {
                    final NetImageSubject netImageSubject1 = netImageSubject;
                    if (netImageSubject1.getData() != null) {
                        if (netImageSubject1.getData() != null &&
                                ListUtils.isNotEmpty(netImageSubject1.getData().getList())) {

                            final List<NetImageSubject.DataBean.ListBean> subjectList =
                                    netImageSubject1.getData().getList();

                            if (!ListUtils.isNotEmpty(subjectList)) {
                                if (moreConstraintLayout != null) {
                                    ViewUtils.makeGone(moreConstraintLayout);
                                }
                                return;
                            }

                            // The branch is chosen by the holder's view type at the time the
                            // response arrives, and only the views passed for that type are used.
                            switch (holder.getItemViewType()) {
                                case 1:
                                    if (adapterViewPager != null && indicators != null) {
                                        // Old dots are cleared first, so rebinding a banner does
                                        // not stack a second set of indicators.
                                        if (indicators.getChildCount() > 0) {
                                            indicators.removeAllViews();
                                        }
                                        // A new pager adapter is built from this response on every
                                        // load.
                                        MallBannerPagerAdapter adapter = new MallBannerPagerAdapter(context,activity,subjectList);
                                        int size = subjectList.size();
                                        for (int i = 0; i < size; i++) {
                                            View indicator = new View(context);
                                            // Each dot is a square x5 on each side, with x4
                                            // margins left and right, and draws from a selector,
                                            // so setSelected switches its look.
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                    DimenUtil.getDimenOffset(context, R.dimen.x5),
                                                    DimenUtil.getDimenOffset(context, R.dimen.x5));
                                            layoutParams.setMargins(DimenUtil.getDimenOffset(context, R.dimen.x4),
                                                    0, DimenUtil.getDimenOffset(context, R.dimen.x4),
                                                    0);
                                            indicator.setLayoutParams(layoutParams);
                                            indicator.setBackgroundResource(R.drawable.selector_mall_indicators);
                                            indicators.addView(indicator);
                                            // The first dot starts selected, which matches the
                                            // start page set below: size*10 modulo size is 0.
                                            if (i == 0) {
                                                View child = indicators.getChildAt(i);
                                                if (child != null) {
                                                    child.setSelected(true);
                                                }
                                            }
                                        }

                                        // The touch listener returns false, so the pager still
                                        // handles the event itself after the parent has been told
                                        // not to intercept.
                                        adapterViewPager.setOnTouchListener((v, event) -> handleTouch(v, event));

                                        adapterViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                // Repeats the request on every scroll frame, so the
                                                // vertical list does not take over a horizontal
                                                // swipe part way through.
                                                adapterViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                                            }
                                            @Override
                                            public void onPageSelected(int position) {
                                                // Pager pages are mapped back to subjects by modulo:
                                                // with 3 subjects, page 31 selects dot 1.
                                                int currentSelected = adapterViewPager.getCurrentItem() % subjectList.size();
                                                for (int i1 = 0; i1 < subjectList.size(); i1++) {
                                                    View child1 = indicators.getChildAt(i1);
                                                    if (child1 != null) {
                                                        child1.setSelected(i1 == currentSelected);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {
                                                // State 1 is ViewPager's dragging state. A drag on a
                                                // banner with more than one subject restarts the
                                                // 5000 ms delay, so an automatic move does not
                                                // follow straight after the user's swipe.
                                                if (state == 1) {
                                                    // 如果手指拖动banner
                                                    if (subjectList.size() > 1) {
                                                        stopAutoScroll();
                                                        startAutoScroll();
                                                    }
                                                }
                                            }
                                        });

                                        // The page-change listener is set before the adapter and
                                        // the start page, so the initial setCurrentItem is
                                        // reported through it.
                                        adapterViewPager.setAdapter(adapter);
                                        // The page limit equals the subject count, so that many
                                        // pages stay built on each side of the current one.
                                        adapterViewPager.setOffscreenPageLimit(subjectList.size());
                                        // Starts at subject count times 10, for example page 40
                                        // for 4 subjects. Its remainder by the count is always 0,
                                        // so the first subject is shown.
                                        adapterViewPager.setCurrentItem(subjectList.size()*10);
                                        // The position passed to the listener is not used; the
                                        // subject is taken from the pager's current page instead.
                                        adapter.setItemListener(new ItemClickListener() {
                                            @Override
                                            public void onItemChildClick(View view, int position) {
                                                if (ListUtils.isNotEmpty(subjectList)) {
                                                    // The page-to-subject mapping uses the same modulo
                                                    // as the indicators, so the subject opened is the
                                                    // one whose dot is lit.
                                                    NetImageSubject.DataBean.ListBean subject = subjectList.get(
                                                            adapterViewPager.getCurrentItem() % subjectList.size());

                                                    openSubject(context, subject);
                                                }
                                            }

                                            @Override
                                            public boolean onItemChildLongClick(View view, int position) {
                                                return false;
                                            }
                                        });
                                        // A single-subject banner never auto-scrolls.
                                        if(subjectList.size()>1)
                                        {
                                            startAutoScroll();
                                        }

                                    }
                                    break;
                                // The header bar appears only after a non-empty list has arrived,
                                // and a new mask adapter receives the mall type as well as the
                                // activity.
                                case 2:
                                    if (moreConstraintLayout != null) {
                                        ViewUtils.makeVisible(moreConstraintLayout);
                                    }
                                    if (recyclerView != null) {
                                        final MallCategoryLargeMaskAdapter largeMaskAdapter = new MallCategoryLargeMaskAdapter(
                                                R.layout.item_mall_category_large_mask_item, activity,
                                                type);
                                        recyclerView.setAdapter(largeMaskAdapter);
                                        // The data is set before the click listener is attached;
                                        // the child adapter attaches its row listeners only when a
                                        // row is bound.
                                        largeMaskAdapter.setNewData(subjectList);
                                        largeMaskAdapter.setItemListener(new ItemClickListener() {
                                            @Override
                                            public void onItemChildClick(View view, int position) {
                                                // The tapped subject is read from the adapter's
                                                // current data at click time, by the position the
                                                // row was bound with.
                                                List<NetImageSubject.DataBean.ListBean> subjectList1 =
                                                        CastUtils.cast(largeMaskAdapter.getData());

                                                if (ListUtils.isNotEmpty(subjectList1)) {
                                                    NetImageSubject.DataBean.ListBean subject = subjectList1.get(position);

                                                    openSubject(context, subject);
                                                }
                                            }

                                            @Override
                                            public boolean onItemChildLongClick(View view, int position) {
                                                return false;
                                            }
                                        });
                                    }
                                    break;
                                // Same pattern as case 2, but using the large image adapter, which
                                // does not take the mall type.
                                case 6:
                                    if (moreConstraintLayout != null) {
                                        ViewUtils.makeVisible(moreConstraintLayout);
                                    }
                                    if (recyclerView != null) {
                                        final MallCategoryLargeImageAdapter largeImageAdapter = new MallCategoryLargeImageAdapter(
                                                R.layout.item_mall_category_large_image_item, activity);
                                        recyclerView.setAdapter(largeImageAdapter);
                                        largeImageAdapter.setNewData(subjectList);
                                        largeImageAdapter.setItemListener(new ItemClickListener() {
                                            @Override
                                            public void onItemChildClick(View view, int position) {
                                                List<NetImageSubject.DataBean.ListBean> subjectList1 =
                                                        CastUtils.cast(largeImageAdapter.getData());

                                                if (ListUtils.isNotEmpty(subjectList1)) {
                                                    NetImageSubject.DataBean.ListBean subject = subjectList1.get(position);

                                                    openSubject(context, subject);
                                                }
                                            }

                                            @Override
                                            public boolean onItemChildLongClick(View view, int position) {
                                                return false;
                                            }
                                        });
                                    }
                                    break;
                                // Same pattern as case 6, but using the medium image adapter.
                                case 4:
                                    if (moreConstraintLayout != null) {
                                        ViewUtils.makeVisible(moreConstraintLayout);
                                    }
                                    if (recyclerView != null) {
                                        final MallCategoryMediumImageAdapter mediumImageAdapter = new MallCategoryMediumImageAdapter(
                                                R.layout.item_mall_category_medium_image_item, activity);
                                        recyclerView.setAdapter(mediumImageAdapter);
                                        mediumImageAdapter.setNewData(subjectList);
                                        mediumImageAdapter.setItemListener(new ItemClickListener() {
                                            @Override
                                            public void onItemChildClick(View view, int position) {
                                                List<NetImageSubject.DataBean.ListBean> subjectList1 =
                                                        CastUtils.cast(mediumImageAdapter.getData());

                                                if (ListUtils.isNotEmpty(subjectList1)) {
                                                    NetImageSubject.DataBean.ListBean subject = subjectList1.get(position);

                                                    openSubject(context, subject);
                                                }
                                            }

                                            @Override
                                            public boolean onItemChildLongClick(View view, int position) {
                                                return false;
                                            }
                                        });
                                    }
                                    break;
                                // Same pattern as case 6, but using the small image adapter.
                                case 5:
                                    if (moreConstraintLayout != null) {
                                        ViewUtils.makeVisible(moreConstraintLayout);
                                    }
                                    if (recyclerView != null) {
                                        final MallCategorySmallImageAdapter smallImageAdapter = new MallCategorySmallImageAdapter(
                                                R.layout.item_mall_category_small_image_item, activity);
                                        recyclerView.setAdapter(smallImageAdapter);
                                        smallImageAdapter.setNewData(subjectList);
                                        smallImageAdapter.setItemListener(new ItemClickListener() {
                                            @Override
                                            public void onItemChildClick(View view, int position) {
                                                List<NetImageSubject.DataBean.ListBean> subjectList1 =
                                                        CastUtils.cast(smallImageAdapter.getData());

                                                if (ListUtils.isNotEmpty(subjectList1)) {
                                                    NetImageSubject.DataBean.ListBean subject = subjectList1.get(position);

                                                    openSubject(context, subject);
                                                }
                                            }

                                            @Override
                                            public boolean onItemChildLongClick(View view, int position) {
                                                return false;
                                            }
                                        });
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            // Used as the pager's touch listener. Every touch asks the parent not to intercept,
            // and false lets the pager go on handling the event.
            private boolean handleTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true); //用来阻止父view获得ontouch事件
                return false;
            }

            @Override
            public void onError(Throwable t) {
                Timber.d("getNetImageSubjectList-onError>>>>>>>>>>%s", t.getMessage());
            }

            @Override
            public void onComplete() {
                Timber.d("getNetImageSubjectList-onComplete>>>>>>>>>>");
            }
        });
    }

    /**
     * Does nothing for a null subject or one with an empty subject id. Otherwise it logs a click
     * event and then tries to launch a screen chosen by showtype and mall type.
     */
    private void openSubject(Context context, final NetImageSubject.DataBean.ListBean subject) {
        if (subject == null) {
            return;
        }

        if (TextUtils.isEmpty(subject.getSubject_id())) {
            return;
        }

        // 专题点击事件上报
        EventLogger eventLogger = EventLogger.getInstance(context.getApplicationContext());
        // The event is logged before the showtype check, so it is recorded even when no screen is
        // started.
        eventLogger.logEvent(categoryName, subject.getSubject_title());

        Intent intent = null;
        // Showtype 1 opens the single subject screen and 2 opens the multiple subject screen; any
        // other value leaves the intent null, so nothing is launched.
        switch (subject.getShowtype()) {
            case 1:
                intent = new Intent(context, MallSingleActivity.class);
                break;
            case 2:
                intent = new Intent(context, MallMultipleActivity.class);
                break;
            default:
                break;
        }

        if (intent != null) {
            intent.putExtra("intent_subject_id", subject.getSubject_id());
            if (!TextUtils.isEmpty(subject.getSubject_title())) {
                intent.putExtra("intent_subject_title", subject.getSubject_title());
            }

            // The category name is always added, even when it is null.
            intent.putExtra("name", categoryName);

            if (!TextUtils.isEmpty(mallType)) {
                intent.putExtra("intent_mall_type", mallType);
            }

            // map the mall type to its category index
            int type = -1;
            // A mall type not listed here keeps type -1, which matches no case below, so no
            // activity is started.
            switch (mallType) {
                case "filter":
                    type = 0;
                    break;
                case "font":
                    type = 7;
                    break;
                case "haibaomoban":
                    type = 2;
                    break;
                case "huazhonghua":
                    type = 1;
                    break;
                case "ronghe":
                    type = 4;
                    break;
                case "tiezhi":
                    type = 3;
                    break;
                case "tihuanbeijing":
                    type = 5;
                    break;
                case "xiangkuang":
                    type = 6;
                    break;
            }

            // Index 5 uses request code 2003 when app.isFromCutout() is true. All other indexes
            // use request code 2004 when app.isFromPhotoEdit() is true. Otherwise the activity is
            // started without a request code.
            switch (type) {
                // In the other cases only the request code differs: 2004 for a photo-edit flow and
                // none otherwise, so the launched screen's result comes back to the activity only
                // in the first case.
                case 1:
                    if (app.isFromPhotoEdit()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
                case 5:
                    if (app.isFromCutout()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2003, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
                case 4:
                    if (app.isFromPhotoEdit()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
                case 3:
                    if (app.isFromPhotoEdit()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
                case 0:
                    if (app.isFromPhotoEdit()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
                case 7:
                    if (app.isFromPhotoEdit()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
                case 6:
                    if (app.isFromPhotoEdit()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
                case 2:
                    if (app.isFromPhotoEdit()) {
                        ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                    break;
            }
        }
    }
}
