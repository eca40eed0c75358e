/*
 * Shows a pageable list of moment details made of locally generated items. loadData reads and logs
 * dataId from the arguments, then loads page 1; each page adds ten MomentsBean items to the
 * adapter. Swipe-to-refresh clears the list and reloads page 1, and load-more advances page by
 * one; after page 5 the adapter is told there is nothing more to load. The ButterKnife binder is
 * created in initView and released in onDestroy.
 */
package com.torveno.bkgrounderaser.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.MomentsDetailAdapter;
import com.torveno.bkgrounderaser.bean.MomentsBean;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class MomentsDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in initView and unbound in onDestroy.
     */
    Unbinder binder;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private MomentsDetailAdapter adapter;
    private String dataId;
    /**
     * One-based page counter; onRefresh resets it to 1 and onLoadMoreRequested increments it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_detail;
    }

    @Override
    protected void initView(View view) {
        binder = ButterKnife.bind(this, view);
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context), mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        adapter = new MomentsDetailAdapter(R.layout.item_user_moments_detail, null, getActivity());
        // Ties the load-more callback to scrolling near the end of mRecyclerView.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }


    @Override
    protected void loadData() {
        // Arguments must be set before this runs, since getArguments() is dereferenced without a
        // check.
        dataId = getArguments().getString("dataId");
        Timber.d("动态详情Fragment dataId" + dataId);
        loadData(page);
    }

    /**
     * 加载数据
     *
     * @param page 页
     */
    private void loadData(int page) {
        // Each page holds ten items with user and data ids "0" to "9", so the same ids repeat on
        // every page.
        List<MomentsBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MomentsBean bean = new MomentsBean();
            bean.setContent("动态详情");
            bean.setUserId(String.valueOf(i));
            bean.setUserName("Draw" + i);
            bean.setPsImage("http://source.example//teacher//useruploadimages/15228621744285R8h1a_usershare.png");
            bean.setDataId(String.valueOf(i));
            bean.setUserImage("http://source.example//teacher//useruploadimages/15228621744285R8h1a_usershare.png");
            bean.setLikeCount(2018);
            bean.setCommentCount(2019);
            list.add(bean);
        }
        // Items are appended, never replaced; onRefresh clears the adapter first so page 1 does
        // not pile onto old data.
        adapter.addData(list);
        // Ends the current load-more state; on page 5 loadMoreEnd follows, so five pages give 50
        // items and no further requests.
        adapter.loadMoreComplete();
        //第五页后不再加载更多
        if (page == 5) {
            adapter.loadMoreEnd();
        }
        // Stops the refresh spinner whether the load came from refresh or from load-more.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 1;
        // Needed because loadData appends; without it a refresh would add ten more items to the
        // existing list.
        adapter.setNewData(null);
        loadData(page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData(page);
    }

    @Override
    protected void onVisibilityChanged(boolean isHidden) {

    }


}
