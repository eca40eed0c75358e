/*
 * Builds a tabbed download screen with one MallDownloadFragment per entry of
 * Constants.downloadSelectors, shown in a PerformDragViewPager and linked to a TabLayout. onCreate
 * inflates the layout, binds the views, then runs setUp, which reads the shared static arrays in
 * Constants to build the fragments, tab icons and per-fragment arguments. The fragments list is
 * shared by the adapter and the tab listener, so tab position, fragment index and selector index
 * all refer to the same entry. Selecting a tab switches the pager page, moves the selected state
 * between tab icons and calls loadDownloadedItems on that fragment.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.adapter.FragmentListAdapter;
import com.torveno.bkgrounderaser.fragment.MallDownloadFragment;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;

import java.util.ArrayList;
import java.util.List;

public class MallDownloadActivity extends BaseActivity {
    @BindView(R.id.tv_layout_mall_top)
    AppCompatTextView tvTop;
    @BindView(R.id.fl_right_layout_mall_top)
    FrameLayout flRight;
    @BindView(R.id.tl_activity_mall_download)
    TabLayout tl;
    @BindView(R.id.vp_activity_mall_download)
    PerformDragViewPager vp;

    /**
     * Filled in the same order as Constants.downloadSelectors, and indexed by tab position in the
     * tab listener.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated.
        initFresco();
        setContentView(R.layout.activity_mall_download);
        // Must follow setContentView, because the bound ids are looked up in the inflated layout,
        // and must precede setUp, which uses every bound field.
        ButterKnife.bind(this);
        setUp();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses close the screen through ActivityUtils.finishActivityBackward instead of
        // the default handling.
        ActivityUtils.finishActivityBackward(activity);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fl_left_layout_mall_top:
                onBackPressed();
                break;
        }
    }

    private void setUp() {
        // Only the left top-bar button is registered, so the onClick switch handles only that id.
        setOnClickListenersById(new int[]{R.id.fl_left_layout_mall_top});
        ViewUtils.makeInvisible(flRight);
        tvTop.setText(R.string.mall_1);

        // Res selector 为空
        if (Constants.downloadSelectors == null || Constants.downloadSelectors.length < 1) {
            return;
        }
        // Clearing first keeps a repeated setUp call from appending a second set of fragments.
        if (ListUtils.isNotEmpty(fragments)) {
            fragments.clear();
        }
        for (int i = 0; i < Constants.downloadSelectors.length; i++) {
            MallDownloadFragment fragment = new MallDownloadFragment();
            Bundle bundle = new Bundle();
            // Arguments are attached only when categoryKeys and categoryTitles are both non-empty
            // and exactly as long as downloadSelectors; for example 3 selectors with 2 keys gives
            // all 3 fragments no arguments.
            if (Constants.categoryKeys != null && Constants.categoryKeys.length > 0
                    && Constants.categoryKeys.length == Constants.downloadSelectors.length
                    && Constants.categoryTitles != null && Constants.categoryTitles.length > 0
                    && Constants.categoryTitles.length == Constants.downloadSelectors.length) {
                bundle.putString("bundle_mall_type", Constants.categoryKeys[i]);
                bundle.putInt("bundle_mall_category_names", Constants.categoryTitles[i]);
                bundle.putString("name", Constants.categoryNames[i]);
                fragment.setArguments(bundle);
            }
            fragments.add(fragment);
        }
        // Six or more tabs scroll; five or fewer share the width in fixed mode.
        if (fragments.size() > 5) {
            tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tl.setTabMode(TabLayout.MODE_FIXED);
        }
        if (ListUtils.isNotEmpty(fragments)) {
            adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            vp.setAdapter(adapter);
            tl.setupWithViewPager(vp);
        }
        // setupWithViewPager created one tab per page; each gets the custom item layout with its
        // icon taken from downloadSelectors at the same index.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tl.getTabAt(i);
            if (tab == null) continue;
            tab.setCustomView(R.layout.item_mall_tab);
            if (tab.getCustomView() == null) continue;
            AppCompatImageView iv = tab.getCustomView().findViewById(R.id.iv_item_mall_tab);
            // The listener below is registered only after this loop, so the initially selected
            // first tab is not reported to it and its icon is marked here.
            if (i == 0) {
                iv.setSelected(true);
            }
            iv.setImageResource(Constants.downloadSelectors[i]);
        }
        // Keeps the icon selected state and the pager page in step with the tab strip.
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.iv_item_mall_tab).setSelected(true);
                    vp.setCurrentItem(tab.getPosition());
                }
                // loadDownloadedItems runs every time a tab becomes selected, including when the user
                // switches back to a tab already visited.
                if (ListUtils.isNotEmpty(adapter.getFragments()) && adapter.getFragments().get(tab.getPosition()) != null) {
                    ((MallDownloadFragment) fragments.get(tab.getPosition())).loadDownloadedItems();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.iv_item_mall_tab).setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {

    }
}
