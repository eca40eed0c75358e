/*
 * Shows a user's moments page inside MineActivity: a header with a blurred, darkened background
 * avatar, a round avatar and a user name, above a pageable list of locally generated moments.
 * initView binds the views, sets up refresh and load-more and loads page 1; loadData fills the
 * header with Glide. Page 1 replaces the list and later pages append until page 5 ends loading.
 * Tapping the tv_look child of an item opens MomentsDetailActivity with that item's dataId, and
 * the back button is passed on to the host activity.
 */
package com.torveno.bkgrounderaser.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.MineActivity;
import com.torveno.bkgrounderaser.activity.MomentsDetailActivity;
import com.torveno.bkgrounderaser.adapter.MomentsAdapter;
import com.torveno.bkgrounderaser.bean.MomentsBean;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态Fragment
 */
public class MomentsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    Unbinder binder;
    @BindView(R.id.iv_bg_avatar)
    AppCompatImageView ivBgAvatar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_back)
    MaskImageView ivBack;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MomentsAdapter adapter;
    /**
     * Host activity cast in initView; hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    private MineActivity mineActivity;
    /**
     * One-based page counter; onRefresh resets it to 1 and onLoadMoreRequested increments it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments;
    }

    @Override
    protected void initView(View view) {
        binder = ButterKnife.bind(this, view);
        mineActivity = (MineActivity) getActivity();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.home_pressed);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        adapter = new MomentsAdapter(R.layout.item_user_moments, null, mineActivity);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Items fade in as they are added.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);

        // Only child-view clicks are handled; plain item taps do nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MomentsBean bean = (MomentsBean) adapter.getItem(position);
                switch (view.getId()) {
                    // Only the tv_look child reacts; clicks on other child views fall through the
                    // switch.
                    case R.id.tv_look:
                        Intent intent = new Intent(context, MomentsDetailActivity.class);
                        intent.putExtra("dataId", bean.getDataId());
                        // Opens the detail screen with horizontal forward enter and exit
                        // animations.
                        ActivityUtils.startActivityWithAnimation(activity, intent, false, R.anim.activity_forward_enter_horizontal, R.anim.activity_forward_exit_horizontal);
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Page 1 is loaded right here in initView, separately from the header filled by
        // loadData().
        loadData(page);

    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadData() {
        // Glide loads run only while the host activity is not finishing.
        if (mineActivity != null && !mineActivity.isFinishing()) {
            RequestOptions requestOptions = new RequestOptions();
            // Blur with radius 10 and sampling 1, then a #80000000 filter, which is black at about
            // half opacity, to darken the blurred image.
            Transformation[] transformations = new Transformation[]{
                    new BlurTransformation(10, 1),
                    new ColorFilterTransformation(Color.parseColor("#80000000"))
            };
            requestOptions.transforms(transformations);
            Glide.with(context)
                    .load("http://source.example//teacher//useruploadimages/15228621744285R8h1a_usershare.png")
                    .apply(requestOptions)
                    .into(ivBgAvatar);
            Glide.with(context)
                    .load("http://source.example//teacher//useruploadimages/15228621744285R8h1a_usershare.png")
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivAvatar);
        }

        // The name is set even when the avatar loads were skipped.
        tvUserName.setText("张三");
    }

    private void loadData(int page) {
        List<MomentsBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MomentsBean bean = new MomentsBean();
            bean.setContent("无丝竹之乱耳，无案牍之劳形。");
            bean.setUserId(String.valueOf(i));
            bean.setUserName("Draw" + i);
            bean.setPsImage("http://source.example//teacher//useruploadimages/15228621744285R8h1a_usershare.png");
            bean.setDataId(String.valueOf(i));
            bean.setUserImage("http://source.example//teacher//useruploadimages/15228621744285R8h1a_usershare.png");
            list.add(bean);
        }
        // Page 1 replaces the list and later pages append, so a refresh needs no separate clear;
        // e.g. loading pages 1 to 3 gives 30 items, and refreshing then leaves 10.
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // Ends the current load-more state; on page 5 loadMoreEnd follows, so no further pages are
        // requested.
        adapter.loadMoreComplete();
        //第五页后不再加载更多
        if (page == 5) {
            adapter.loadMoreEnd();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released in onDestroyView, since the view hierarchy can be destroyed while the
        // fragment itself lives on.
        binder.unbind();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back click is handed to the host activity.
        mineActivity.setUp();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Resetting to page 1 makes loadData replace the list instead of appending.
        page = 1;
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
