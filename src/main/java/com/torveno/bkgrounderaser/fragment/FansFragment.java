/*
 * Shows a paged, pull-to-refresh list of fan rows in a RecyclerView inside MineActivity. initView
 * binds the views, wires the refresh and load-more listeners and attaches the adapter. loadData,
 * onRefresh and onLoadMoreRequested all go through loadFans with the shared page counter, which
 * decides whether rows are replaced or appended and when paging stops.
 */
package com.torveno.bkgrounderaser.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.MineActivity;
import com.torveno.bkgrounderaser.adapter.FansAdapter;
import com.torveno.bkgrounderaser.bean.FansBean;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    MaskImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, so initView must have run
     * before the view is destroyed.
     */
    Unbinder unbinder;
    private MineActivity activity;

    private FansAdapter adapter;

    /**
     * Current page number; onRefresh resets it to 1 and each load-more request increments it
     * before loading.
     */
    private int page = 1;

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        activity.setUp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        // The host must be a MineActivity, otherwise this cast throws ClassCastException; both the
        // adapter and the iv_back click use it.
        activity = (MineActivity) getActivity();

        //设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.home_pressed);

        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context), mRecyclerView);

        // The adapter starts with no data; page 1 replaces the rows and later pages append them.
        adapter = new FansAdapter(R.layout.item_user_fans, null, activity);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // Only child views with the ids btn_follow and iv_avatar react, each with a bottom toast;
        // a plain row click does nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_follow:
                        ToastUtil.showToastAtBottom("关注");
                        break;
                    case R.id.iv_avatar:
                        ToastUtil.showToastAtBottom("进入用户个人中心");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onVisibilityChanged(boolean isHidden) {

    }

    @Override
    protected void loadData() {
        loadFans(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds ten FansBean rows with ids and names numbered 0 to 9, marking ids 6 to 9 as followed,
     * and pushes them into the adapter; the page argument only decides replace versus append and
     * when to stop.
     */
    private void loadFans(int page) {
        List<FansBean> mList = new ArrayList<>();
        for (int j = 0; j < 10; j++) {
            FansBean mFansBean = new FansBean();
            mFansBean.setUserId(j + "");
            mFansBean.setUserName("Draw" + j);
            mFansBean.setIsFollow(j > 5);
            mFansBean.setImage("http://images.example//teacher/userimages/15202884537415y0.jpg");
            mList.add(mFansBean);
        }
        if (page == 1) {
            adapter.setNewData(mList);
        } else {
            adapter.addData(mList);
        }
        // Clears the adapter's loading footer so the next scroll to the end can trigger
        // onLoadMoreRequested again.
        adapter.loadMoreComplete();
        // After a refresh at page 1, the fourth load-more request reaches page 5, so after 50 rows
        // the adapter is told there is nothing more to load.
        if (page == 5) {
            adapter.loadMoreEnd();
        }
        // Runs on every path, including load-more calls where no refresh spinner was showing.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Resetting to 1 makes loadFans replace the existing rows rather than append to them.
        page = 1;
        loadFans(page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadFans(page);
    }
}
