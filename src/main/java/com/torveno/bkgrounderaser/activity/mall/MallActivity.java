/*
 * Shows the shop's category grid. onCreate builds a two-column list, fills it from the parallel
 * category arrays in Constants, and loads a banner ad into rlAdBanner. Tapping a category logs an
 * event and opens MallCategoryActivity with the category's type, its name and a type label. In the
 * top bar, the left frame leaves the screen and the right frame opens MallDownloadActivity. setUp
 * must run before initCategories, because categories reach the list only through the adapter that
 * setUp creates.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.mall.MallCategoryListAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.MallCategory;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity {

    @BindView(R.id.tv_layout_mall_top)
    AppCompatTextView tvTop;
    @BindView(R.id.fl_right_layout_mall_top)
    FrameLayout flRight;
    @BindView(R.id.rv_activity_mall)
    RecyclerView rv;
    @BindView(R.id.rl_ad_banner_activity_mall)
    RelativeLayout rlAdBanner;

    /**
     * The adapter is built by setUp with no data and is filled only by initCategories.
     */
    private MallCategoryListAdapter adapter;
    /**
     * initCategories clears and refills this list and then hands this same list to the adapter.
     */
    private List<MallCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFresco();
        setContentView(R.layout.activity_mall);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and a missing id throws.
        ButterKnife.bind(this);
        // setUp creates the adapter that initCategories checks for non-null. Swapping these two
        // calls would build the list but show nothing.
        setUp();
        initCategories();
        loadAdBanner();
    }

    @Override
    protected void onStart() {
        // Redraws every row each time the activity becomes visible again, including on return from
        // a screen it opened. Rows therefore re-read whatever state they display.
        super.onStart();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack, the same path as the top-left frame, instead of the default
        // finish.
        goBack();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseActivity's own handling is kept. Both ids handled below
        // were registered in setUp; any other id falls through untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_left_layout_mall_top:
                goBack();
                break;
            case R.id.fl_right_layout_mall_top:
                Intent intent = new Intent(context, MallDownloadActivity.class);
                ActivityUtils.startActivityForward(activity, intent, false);
                break;
            default:
                break;
        }
    }

    private void setUp() {
        // Registers the top bar frames for clicks, which onClick then dispatches by id.
        setOnClickListenersById(new int[]{R.id.fl_left_layout_mall_top, R.id.fl_right_layout_mall_top});
        // The right frame is hidden by default in the shared top bar layout handling, so it is
        // made visible here; its click comes through the id registered above.
        ViewUtils.makeVisible(flRight);
        tvTop.setText(R.string.settings_14);
        // Two columns, so eight categories would lay out as four rows.
        RecyclerUtils.setupRecyclerView(new CustomGridLayoutManager(context, 2), rv);
        adapter = new MallCategoryListAdapter(R.layout.item_mall_category, activity);
        rv.setAdapter(adapter);
        adapter.setItemListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // Does nothing while the adapter has no data. Otherwise position indexes the
                // adapter's current list.
                if (ListUtils.isNotEmpty(CastUtils.cast(adapter.getData()))) {
                    MallCategory category = (MallCategory) adapter.getData().get(position);
                    // Categories with a null or empty type are ignored.
                    if (category != null && !TextUtils.isEmpty(category.getType())) {
                        Intent intent = new Intent(context, MallCategoryActivity.class);
                        // MallCategoryActivity reads intent_mall_type to choose what to request.
                        // It reads the type extra, set per case below, for its event labels.
                        intent.putExtra("intent_mall_type", category.getType());
                        intent.putExtra("name", getString(category.getName()));
                        // Each known type logs a shop event, adds its own label as the type extra
                        // and opens the page. A type that matches no case falls out of the switch
                        // without logging or navigating.
                        switch (category.getType()) {
                            case "font":
                                // Only the font case writes sp_mall_new, setting it to false on
                                // every font tap.
                                PreferenceUtil.saveBoolean("sp_mall_new", false);
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "文字");
                                intent.putExtra("type", "文字");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                            case "xiangkuang":
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "相框");
                                intent.putExtra("type", "相框");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                            case "filter":
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "滤镜");
                                intent.putExtra("type", "滤镜");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                            case "huazhonghua":
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "画中画");
                                intent.putExtra("type", "画中画");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                            case "haibaomoban":
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "海报模板");
                                intent.putExtra("type", "海报模板");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                            case "tiezhi":
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "贴纸");
                                intent.putExtra("type", "贴纸");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                            case "ronghe":
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "融合背景图");
                                intent.putExtra("type", "融合背景图");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                            case "tihuanbeijing":
                                EventLogger.getInstance(getApplicationContext()).logEvent("商城", "抠图替换背景图");
                                intent.putExtra("type", "抠图替换背景图");
                                ActivityUtils.startActivityForward(activity, intent, false);
                                break;
                        }
                    }
                }
            }
            @Override
            public boolean onItemChildLongClick(View v, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void initCategories() {
        // Clearing first keeps repeated calls from appending duplicates.
        if (ListUtils.isNotEmpty(categories))
            categories.clear();
        // All four arrays must be present, non-empty and of equal length, because one index reads
        // from each. If any check fails, the list stays empty and the adapter keeps whatever data
        // it had.
        if (Constants.categoryKeys != null
                && Constants.categoryKeys.length > 0
                && Constants.categoryNormalIcons != null
                && Constants.categoryNormalIcons.length > 0
                && Constants.categoryPressedIcons != null
                && Constants.categoryPressedIcons.length > 0
                && Constants.categoryTitles != null
                && Constants.categoryTitles.length > 0
                && Constants.categoryKeys.length == Constants.categoryNormalIcons.length
                && Constants.categoryNormalIcons.length == Constants.categoryPressedIcons.length
                && Constants.categoryPressedIcons.length == Constants.categoryTitles.length) {
            // Entry i pairs the key, normal icon, pressed icon and title found at the same index.
            // With five keys, five categories are built in array order.
            for (int i = 0; i < Constants.categoryKeys.length; i ++) {
                MallCategory category = new MallCategory();
                category.setType(Constants.categoryKeys[i]);
                category.setBg_normal(Constants.categoryNormalIcons[i]);
                category.setBg_pressed(Constants.categoryPressedIcons[i]);
                category.setName(Constants.categoryTitles[i]);
                categories.add(category);
            }
            // The field list itself is handed to the adapter, and only when the adapter already
            // exists.
            if (ListUtils.isNotEmpty(categories) && adapter != null)
                adapter.setNewData(categories);
        }
    }

    @SuppressWarnings("all")
    private void goBack() {
        // The same finishActivityBackward call closes MallCategoryActivity too.
        ActivityUtils.finishActivityBackward(activity);
    }

    private void loadAdBanner() {
        // Configs come from the mall_ad_banner slot, which MallCategoryActivity also uses. With no
        // configs nothing loads and the banner container keeps its layout visibility.
        List<AdConfig2> configs = AdManager.getInstance().getAds("mall_ad_banner");
        if (ListUtils.isNotEmpty(configs)) {
            AdManager.getInstance().loadAds(context, configs, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 config) {
                    // Each onLoaded call shows the container and appends another ad view; earlier
                    // views are never removed here.
                    rlAdBanner.setVisibility(View.VISIBLE);
                    rlAdBanner.addView((View) AdManager.getInstance().createAd(context, ad, config));
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onClosed() {

                }
            });
        }
    }
}
