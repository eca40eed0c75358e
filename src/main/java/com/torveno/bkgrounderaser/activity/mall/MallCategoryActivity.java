/*
 * Shows the items of one shop category. The screen starts in a loading state and reads the mall
 * type from its launch intent. It then builds the list adapter and requests that type's materials
 * from the API. When the request completes, the adapter's data is replaced and the loading state
 * ends. Results from screens opened out of the list come back through onActivityResult, which may
 * pass them up and close this screen. A banner ad loads into rlAdBanner independently of the list.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.mall.MallCategoryAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

import timber.log.Timber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallCategoryActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back_activity_mall_category)
    AppCompatImageView ivBack;
    @BindView(R.id.rv_layout_recycler)
    RecyclerView rv;
    @BindView(R.id.cl_layout_loading)
    ConstraintLayout clLoading;
    @BindView(R.id.slv_layout_loading)
    SmileyLoadingView slvLoading;
    @BindView(R.id.rl_ad_banner)
    RelativeLayout rlAdBanner;

    private MallCategoryAdapter adapter;
    private Disposable disposable;

    /**
     * Sent as showCount along with currentPage 1. Neither value changes in this class, so one
     * request returns the whole category.
     */
    private int showCount = 9999;
    private int currentPage = 1;
    /**
     * Both default to empty so the event label built from them never contains null.
     */
    private String categoryName = "";
    private String categoryType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFresco();
        setContentView(R.layout.activity_mall_category);
        ButterKnife.bind(this);
        // setUp shows the loading state before loadIntentData starts the request, so hideLoading
        // in onComplete always comes after it.
        setUp();
        loadIntentData();
        loadAdBanner();
    }

    @Override
    protected void onDestroy() {
        // Auto-scroll is stopped before super.onDestroy. The adapter is null when the intent
        // carried no mall type.
        if (adapter != null)
            adapter.stopAutoScroll();
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results matter. Cancelled results and unlisted request codes leave this
        // screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 2003 passes a bare RESULT_OK to the screen that started this one, then
                // closes.
                case 2003:
                    setResult(Activity.RESULT_OK);
                    ActivityUtils.finishActivityBackward(activity);
                    break;
                case 2004:
                    // Request 2004 forwards intent_total_id under the same key and closes. With an
                    // empty or missing id nothing is forwarded and the screen stays open.
                    if (!TextUtils.isEmpty(data.getStringExtra("intent_total_id"))) {
                        Intent intent = new Intent();
                        intent.putExtra("intent_total_id", data.getStringExtra("intent_total_id"));
                        setResult(Activity.RESULT_OK, intent);
                        ActivityUtils.finishActivityBackward(activity);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.finishActivityBackward(activity);
        // The event label joins categoryName, a fixed text and categoryType, the same label that
        // was given to the adapter.
        EventLogger.getInstance(getApplicationContext()).logEvent(categoryName + "商城" + categoryType, "返回");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_activity_mall_category:
                // The back icon goes through onBackPressed so it is logged the same way as the
                // system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void setUp() {
        setOnClickListenersById(new int[]{R.id.iv_back_activity_mall_category});
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false), rv);
        // The back icon and the list stay hidden until hideLoading runs.
        showLoading();
    }

    private void loadIntentData() {
        // Stores the intent in the inherited intent field. Without an intent, or without a
        // non-empty intent_mall_type, no adapter is made, no request is sent and the loading view
        // stays up.
        if ((intent = getIntent()) == null) return;
        if (!TextUtils.isEmpty(intent.getStringExtra("intent_mall_type"))) {
            final String mallType = intent.getStringExtra("intent_mall_type");
            categoryName = intent.getStringExtra("name");
            if (categoryName == null)
                categoryName = "";
            categoryType = intent.getStringExtra("type");
            if (categoryType == null)
                categoryType = "";
            // The adapter starts with null data and is filled by handlePackage.
            adapter = new MallCategoryAdapter(null, activity, mallType, categoryName + "商城" + categoryType);
            rv.setAdapter(adapter);
            // The request is started through TaskRunner only after the adapter is attached, so
            // handlePackage finds it non-null.
            TaskRunner.execute(() -> loadCategory(mallType));
        }
    }

    private void loadCategory(String mallType) {
        fetchMaterials(mallType, showCount, currentPage);
    }

    private void showLoading() {
        ViewUtils.makeGone(ivBack);
        ViewUtils.makeGone(rv);
        ViewUtils.makeVisible(clLoading);
        slvLoading.start();
    }

    private void hideLoading() {
        ViewUtils.makeVisible(ivBack);
        ViewUtils.makeVisible(rv);
        ViewUtils.makeGone(clLoading);
        slvLoading.stop();
    }

    public void fetchMaterials(String type, int showCount, int currentPage) {
        // Example: type font with the default fields logs
        // appCameraApi/materialforapp?type=font&showCount=9999&currentPage=1.
        ApiManager.logRequest("appCameraApi/materialforapp?type=" + type + "&showCount=" + showCount + "&currentPage=" + currentPage);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("showCount", showCount + "");
        params.put("currentPage", currentPage + "");
        // Common parameters are merged into the same map after the three query values.
        ApiManager.addCommonParams(params);
        ApiManager.getInstance().getApiService().fetchMaterials(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;

            }
            @Override
            public void onNext(Object o) {
                handlePackage((NetImageSubjectPkg) o);
            }
            private void handlePackage(final NetImageSubjectPkg pkg) {
                Timber.d("getNetImageSubjectPkg-onNext>>>>>>>>>>");
                // Data is replaced only when the package, its data and its list are all present
                // and the list is non-empty. Otherwise the adapter keeps its previous contents.
                if (pkg != null && pkg.getData() != null && ListUtils.isNotEmpty(pkg.getData().getList())) {
                    List<NetImageSubjectPkg.DataBean.ListBean> lb = pkg.getData().getList();
                    if (ListUtils.isNotEmpty(lb) && adapter != null) {
                        adapter.setNewData(lb);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Errors are recorded and the loading state ends, showing the list and back icon.
                Timber.d("getNetImageSubjectPkg-onError>>>>>>>>>>%s", e.getMessage());
                hideLoading();
            }
            @Override
            public void onComplete() {
                Timber.d("getNetImageSubjectPkg-onComplete>>>>>>>>>>");
                hideLoading();
            }
        });
    }

    private void loadAdBanner() {
        // Uses the same slot and handling as MallActivity's banner. Each loaded ad shows the
        // container and adds a view; failures and closes are ignored.
        List<AdConfig2> configs = AdManager.getInstance().getAds("mall_ad_banner");
        if (ListUtils.isNotEmpty(configs)) {
            AdManager.getInstance().loadAds(context, configs, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 config) {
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
