/*
 * Loads one page of subjects from the API for this tab, shows them in a two-column staggered grid,
 * and opens a detail screen when an item is tapped. loadData reads the subject id, mall type and
 * tab title from the arguments and calls loadSubjectList, whose observer stores a non-empty
 * response in beans and posts showListRunnable on the handler with a 500 ms delay. The runnable
 * fills the adapter and, for the first category key, reports the tab as shown to the app's
 * home-tab listener. A tap stores the item in pendingBeans and calls jumpToSubjectDetail at once,
 * which picks the screen by show type and starts it plainly or for a result. onDestroy disposes
 * the request and removes any pending runnable.
 */
package com.torveno.bkgrounderaser.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallMultipleActivity;
import com.torveno.bkgrounderaser.activity.mall.MallSingleActivity;
import com.torveno.bkgrounderaser.adapter.FragmentHomeSubAdapter;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomStaggeredGridLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import timber.log.Timber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTabFragment extends BaseFragment {

    public static final String TAG = "HomeTabFragment";


    @BindView(R.id.rv_fragment_home_sub)
    RecyclerView rv;


    /**
     * Set from the arguments in loadData; it decides both the first-category notification in
     * showListRunnable and which case of the launch switch in jumpToSubjectDetail runs.
     */
    private String mallType;
    private String tabTitle;

    private FragmentHomeSubAdapter adapter;

    /**
     * Latest non-empty subject list from the API; each such response replaces it, while an empty
     * or null response leaves the previous list in place.
     */
    private List<NetImageSubject.DataBean.ListBean> beans;

    /**
     * Single-slot holder that only ever uses the key "bean"; a tap writes the item and
     * jumpToSubjectDetail reads it straight back.
     */
    private Map<String, NetImageSubject.DataBean.ListBean> pendingBeans = new HashMap<>();

    /**
     * Set in onSubscribe; each call of loadSubjectList overwrites it, so only the most recent
     * subscription is disposed in onDestroy.
     */
    private Disposable subjectDisposable;

    /**
     * Does nothing when beans is empty, so a failed or empty load leaves the grid untouched.
     */
    private Runnable showListRunnable = new Runnable() {
        @Override
        public void run() {
            if (ListUtils.isNotEmpty(beans)) {
                adapter.setNewData(beans);
                // The null and length checks on Constants.categoryKeys come before the [0] index,
                // so an empty key array skips the notification without throwing.
                if (!TextUtils.isEmpty(mallType) && Constants.categoryKeys != null && Constants.categoryKeys.length > 0 && mallType.equals(Constants.categoryKeys[0]) ) {
                    // bundle is the fragment's own arguments object (see getLayoutId), so the flag
                    // is written into those arguments before they are handed to the listener.
                    bundle.putBoolean("bundle_show_home_tab", true);
                    app.getHomeTabListener().onHomeTabShown(bundle);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // The arguments are kept in bundle here for loadData and showListRunnable; bundle is null
        // when the fragment was created without arguments, and then loadData fetches nothing.
        bundle = getArguments();
        return R.layout.fragment_home_sub;
    }

    @Override
    protected void initView(View view) {
        // Two columns, scrolling vertically.
        RecyclerUtils.setupRecyclerView(new CustomStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL), rv);
        // The adapter starts with no data; showListRunnable supplies the list once a response
        // arrives.
        adapter = new FragmentHomeSubAdapter(R.layout.item_fragment_home_sub_item,null,activity);
        rv.setAdapter(adapter);

        rv.addOnItemTouchListener(new OnItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                app.setClickSource(7);
                // Guards against a tap on an empty adapter; position then indexes the adapter's
                // data directly.
                if (ListUtils.isNotEmpty(CastUtils.cast(adapter.getData()))) {
                    NetImageSubject.DataBean.ListBean myListBean = (NetImageSubject.DataBean.ListBean) adapter.getData().get(position);
                    pendingBeans.put("bean", myListBean);

                    jumpToSubjectDetail();
                }


            }
        });
    }

    @Override
    protected void loadData() {
        if (bundle != null) {
            String subject_id = bundle.getString("bundle_subject_id");
            mallType = bundle.getString("bundle_mall_type");
            tabTitle = bundle.getString("bundle_tab_title");

            // Both the subject id and the mall type must be non-empty; the request asks for page 1
            // with 8 items.
            if (!TextUtils.isEmpty(subject_id) && !TextUtils.isEmpty(mallType)) {
                loadSubjectList(subject_id,8,1);
            }

        }
    }

    @Override
    protected void onVisibilityChanged(boolean isHidden) {
        if (isHidden) {
            // Hiding the tab drops any stored tap, so a later jump cannot reuse an item from
            // before the tab was hidden.
            pendingBeans.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops a response that arrives after destruction from reaching handleSubject
        // and posting to the handler.
        if (subjectDisposable != null && !subjectDisposable.isDisposed()) {
            subjectDisposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacks(showListRunnable);
        }
        super.onDestroy();
    }

    /**
     * Example: loadSubjectList("12", 8, 1) logs the request path and sends subjectbao_id=12,
     * showCount=8 and currentPage=1, plus the shared parameters added by
     * ApiManager.addCommonParams, through fetchSubjects.
     */
    public void loadSubjectList(String subjectBaoId, int showCount, int currentPage) {
        ApiManager.logRequest("appCameraApi/subjectlist?subjectbao_id=" + subjectBaoId + "&showCount=" + showCount + "&currentPage=" + currentPage);
        Map<String, String> maps = new HashMap<>();
        maps.put("subjectbao_id", subjectBaoId);
        maps.put("showCount", "" + showCount);
        maps.put("currentPage", "" + currentPage);

        ApiManager.addCommonParams(maps);

        ApiManager.getInstance().getApiService()
                .fetchSubjects(maps)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subjectDisposable = d;
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void onNext(Object o) {
                        // The observer is raw, so each emitted item is cast to NetImageSubject
                        // here.
                        handleSubject((NetImageSubject) o);
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    public void handleSubject(NetImageSubject netImageSubject) {
                        Timber.d("getNetImageSubjectList-onNext>>>>>>>>>>");

                        // Each level is null-checked, so a response without data or with an empty
                        // list is ignored rather than clearing the grid.
                        if (netImageSubject != null && netImageSubject.getData() != null && ListUtils.isNotEmpty(netImageSubject.getData().getList())) {
                            beans = netImageSubject.getData().getList();
                            // The handler, not this observer, runs the grid update, so the update
                            // is dropped by onDestroy if still pending. Each response posts its
                            // own runnable.
                            handler.postDelayed(showListRunnable,500);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the grid keeps whatever it already shows.
                        Timber.d("getNetImageSubjectList-onError>>>>>>>>>>%s", e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageSubjectList-onComplete>>>>>>>>>>");

                    }
                });
    }


    private void jumpToSubjectDetail() {
        // The loading flag is cleared before any checks, so it is reset even when no screen is
        // started.
        app.setLoading(false);
        NetImageSubject.DataBean.ListBean listBean = pendingBeans.get("bean");
        // Returns when no item was stored, for example after the tab was hidden.
        if (listBean == null) return;
        if (!TextUtils.isEmpty(listBean.getSubject_id())) {
            Intent intent = null;
            // Show type 1 opens the single-item mall screen and 2 the multiple-item one; any other
            // value leaves intent null and nothing is started.
            switch (listBean.getShowtype()) {
                case 1:
                    intent = new Intent(context, MallSingleActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, MallMultipleActivity.class);
                    break;
            }

            if (intent != null) {
                intent.putExtra("intent_subject_id", listBean.getSubject_id());
                if (!TextUtils.isEmpty(listBean.getSubject_title())) {
                    intent.putExtra("intent_subject_title", listBean.getSubject_title());
                }
                if (!TextUtils.isEmpty(mallType)) {
                    intent.putExtra("intent_mall_type", mallType);
                }

                if (!TextUtils.isEmpty(tabTitle)) {
                    intent.putExtra("name", tabTitle);
                }


                // A non-empty "name" in the arguments overwrites the tab title set just above;
                // e.g. tabTitle "A" with argument name "B" sends "B".
                if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("name"))) {
                    intent.putExtra("name", getArguments().getString("name"));
                }



                // A mall type outside these eight cases builds the intent but starts no screen.
                switch (mallType) {
                    case "filter":
                        // When the mall was opened from a photo-edit tool, the screen starts for a
                        // result with request code 2004; otherwise it starts plainly. Only
                        // "tihuanbeijing" checks isFromCutout instead of isFromPhotoEdit.
                        if (app.isFromPhotoEdit()) {
                            ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                        } else {
                            ActivityUtils.startActivityForward(activity, intent, false);
                        }
                        break;
                    case "huazhonghua":
                        if (app.isFromPhotoEdit()) {
                            ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                        } else {
                            ActivityUtils.startActivityForward(activity, intent, false);
                        }
                        break;
                    case "haibaomoban":
                        if (app.isFromPhotoEdit()) {
                            ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                        } else {
                            ActivityUtils.startActivityForward(activity, intent, false);
                        }
                        break;
                    case "tiezhi":
                        if (app.isFromPhotoEdit()) {
                            ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                        } else {
                            ActivityUtils.startActivityForward(activity, intent, false);
                        }
                        break;
                    case "ronghe":
                        if (app.isFromPhotoEdit()) {
                            ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                        } else {
                            ActivityUtils.startActivityForward(activity, intent, false);
                        }
                        break;
                    case "tihuanbeijing":
                        if (app.isFromCutout()) {
                            ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                        } else {
                            ActivityUtils.startActivityForward(activity, intent, false);
                        }
                        break;
                    case "xiangkuang":
                        if (app.isFromPhotoEdit()) {
                            ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                        } else {
                            ActivityUtils.startActivityForward(activity, intent, false);
                        }
                        break;
                    case "font":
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
}
