/*
 * Shows a saved image after export: it decodes the file named in the intent extra as a preview,
 * lists installed apps that handle ACTION_SEND with some packages moved to the top, and sends the
 * image to the chosen app through an explicit SEND intent. onCreate runs initViews, setupShareList
 * and setupAds in that order. initViews sets imagePath, which the share and works actions later
 * read, and pageName, which prefixes every logged event. A rating dialog appears once, on the
 * first visit, tracked by a stored preference flag. Interstitial ads are requested at start, shown
 * on the next navigation, and capped by a stored per-day counter.
 */
package com.torveno.bkgrounderaser.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import timber.log.Timber;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.edit.FusionEditActivity;
import com.torveno.bkgrounderaser.activity.works.WorksActivity;
import com.torveno.bkgrounderaser.activity.works.WorksDetailActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.ShareAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CornerTransform;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DateUtils;
import com.torveno.bkgrounderaser.util.GravitySnapHelper;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.MarketUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 分享界面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_activity_share)
    RecyclerView rv;
    @BindView(R.id.tv_picture_activity_share)
    AppCompatTextView tvPicture;
    @BindView(R.id.iv_picture_activity_share)
    AppCompatImageView ivPicture;
    @BindView(R.id.rl_ad_banner)
    RelativeLayout rlAdBanner;
    @BindView(R.id.slv_loading)
    SmileyLoadingView slvLoading;

    /**
     * Prefix for every analytics event in this screen; taken from the intent extra, else from the
     * application's stored page name.
     */
    private String pageName;

    /**
     * Decoded full-size image used for the preview; this activity owns it and recycles it in
     * onDestroy.
     */
    private Bitmap shareBitmap;
    /**
     * Path of the image to share, read from the intent; an empty value makes initViews finish the
     * activity.
     */
    private String imagePath;

    private ShareAdapter shareAdapter;

    /**
     * Parent the score view may be attached to; the view is detached before it goes into a dialog,
     * since a view can have only one parent.
     */
    private ViewGroup dialogParent;
    private View scoreDialogView;
    /**
     * Created anew each time showScoreDialog runs; dismissScoreDialog does nothing while it is
     * still null.
     */
    private AlertDialog scoreDialog;

    /**
     * The five rating stars inside scoreDialogView; updateScoreStars toggles their selected state.
     */
    private AppCompatImageView star1, star2, star3, star4, star5;

    /**
     * Set when an interstitial request starts in loadInterstitialAd; showInterstitialAd reads the
     * ad cache only while this is true and clears it afterwards, so each request is followed by at
     * most one show attempt.
     */
    private boolean interstitialShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFresco();
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // initViews must run before setupShareList, because it reads imagePath and pageName, which
        // the share list's click handler uses.
        initViews();
        setupShareList();
        setupAds();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory; the guards skip a failed decode or a repeated
        // call, and nulling the field keeps later code away from a recycled bitmap.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed; setUp logs the event, resets the home child page to 0
        // and finishes through ActivityUtils, and a pending interstitial may then be shown.
        setUp();
        showInterstitialAd();
    }

    /**
     * Shared by the back key and the back button, so both log the same event and leave the same
     * way.
     */
    private void setUp() {
        EventLogger.getInstance(getApplicationContext()).logEvent(pageName + "保存分享", "返回");
        application.setHomeChildPage(0);
        ActivityUtils.finishActivityBackward(activity);
    }

    @Override
    public void onClick(View view) {
        // Only the five star views of the score dialog register this listener; star index n (0–4)
        // selects stars 1 through n+1.
        switch (view.getId()) {
            case R.id.iv_1_layout_dialog_score: {
                updateScoreStars(0);
                break;
            }
            case R.id.iv_2_layout_dialog_score: {
                updateScoreStars(1);
                break;
            }
            case R.id.iv_3_layout_dialog_score: {
                updateScoreStars(2);
                break;
            }
            case R.id.iv_4_layout_dialog_score: {
                updateScoreStars(3);
                break;
            }
            case R.id.iv_5_layout_dialog_score: {
                updateScoreStars(4);
                break;
            }
        }
    }

    @OnClick({R.id.fl_back_share, R.id.fl_home_share,
            R.id.ll_continue_activity_share, R.id.ll_works_activity_share})
    public void onClicked(View view) {
        // Navigation runs first and a ready interstitial then shows over the next screen;
        // showInterstitialAd still runs when the works branch returns early, because that return
        // leaves only handleNavClick.
        handleNavClick(view);
        showInterstitialAd();
    }

    private void handleNavClick(View view) {
        switch (view.getId()) {

            case R.id.fl_back_share : {
                setUp();
                break;
            }
            case R.id.fl_home_share : {
                EventLogger.getInstance(getApplicationContext()).logEvent(pageName + "保存分享", "首界面");
                application.setHomeChildPage(0);
                // The home child page is reset to 0 before HomeActivity opens, unlike the continue
                // branch, which keeps the stored value to route further.
                ActivityUtils.startActivityForward(activity, new Intent(context, HomeActivity.class), true);
                break;
            }
            case R.id.ll_continue_activity_share : {
                EventLogger.getInstance(getApplicationContext()).logEvent(pageName + "保存分享", "继续");
                // HomeActivity starts first, and the stored home child page then decides which
                // screen, if any, opens on top of it; a value matching none of the cases leaves
                // the user on HomeActivity.
                ActivityUtils.startActivityForward(activity, new Intent(context, HomeActivity.class), true);
                switch (application.getHomeChildPage()) {
                    case 4000 : {
                        Intent intent = new Intent();
                        // The gallery cases differ only in the three flags passed to
                        // setGalleryIntentExtras: all true here, and true/false/false in the other
                        // two.
                        ActivityUtils.setGalleryIntentExtras(context, intent, true, true, true);
                        ActivityUtils.startActivityForward(activity, intent, true);
                        break;
                    }
                    case 4001 : {
                        Intent intent = new Intent();
                        ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                        ActivityUtils.startActivityForward(activity, intent, true);
                        break;
                    }
                    case 4002 : {
                        ActivityUtils.startActivityForward(activity, new Intent(context, WorksActivity.class), true);
                        break;
                    }
                    case 4003 : {
                        ActivityUtils.startActivityForward(activity, new Intent(context, CommunityActivity.class), true);
                        break;
                    }
                    case 4004 : {
                        Intent intent = new Intent();
                        intent.setClass(context, FusionEditActivity.class);
                        intent.putExtra("intent_is_from_home", true);
                        ActivityUtils.startActivityForward(activity, intent, true);
                        break;
                    }
                    case 4005 : {
                        Intent intent = new Intent();
                        ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                        ActivityUtils.startActivityForward(activity, intent, true);
                        break;
                    }
                }
                break;
            }
            case R.id.ll_works_activity_share : {
                // Without a path the detail screen has nothing to show, so the click does nothing
                // beyond the interstitial check in onClicked.
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                EventLogger.getInstance(getApplicationContext()).logEvent(pageName + "保存分享", "作品");
                // Marks the works detail flow as entered from here, not from WorksActivity; unlike
                // the other branches, this one passes false as the last argument of
                // startActivityForward.
                application.setFromWorks(false);
                Intent intent = new Intent(context, WorksDetailActivity.class);
                intent.putExtra("intent_share_image_path", imagePath);
                ActivityUtils.startActivityForward(activity, intent, false);
                break;
            }
        }
    }

    private void initViews() {
        intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("intent_share_image_path");
            // With no path there is nothing to preview or share, so the activity finishes and the
            // rest of initViews is skipped; setupShareList and setupAds still run from onCreate.
            if (TextUtils.isEmpty(imagePath)) {
                ActivityUtils.finishActivityBackward(activity);
                return;
            }
            // decodeFile yields null for an unreadable file, so isValidBitmap gates the preview;
            // the title text is set either way.
            shareBitmap = BitmapFactory.decodeFile(imagePath);
            if (BitmapUtils.isValidBitmap(shareBitmap)) {
                // Height is fixed at 150 dp and width keeps the aspect ratio: a 1000×500 image
                // with dp2px returning 450 gives 2.0 × 450 = 900 px wide by 450 px high.
                int width = (int) ((shareBitmap.getWidth() / (float) shareBitmap.getHeight()) * ScreenUtils.dp2px(context, 150));
                int height = ScreenUtils.dp2px(context, 150);
                ViewUtils.setSize(ivPicture, width, height);
                //设置缓存策略
                Glide.with(context).load(shareBitmap)
                        .apply(RequestOptions.centerCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().transform(
                        new CornerTransform(12f)))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(ivPicture);
            }
            // The label shows the string resource followed directly by the full file path.
            String title = getString(R.string.share_3) + imagePath;
            tvPicture.setText(title);
            pageName = getIntent().getStringExtra("intent_page_name");
            // Falls back to the application's page name when the caller passed none, so event
            // names still carry a page name.
            if(pageName == null){
                pageName = application.getPageName();
            }
        }
        // Horizontal, non-reversed list of share targets, with a GravitySnapHelper attached so
        // scrolling settles on an item.
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), rv);
        GravitySnapHelper snapHelper = new GravitySnapHelper(2);
        snapHelper.attachToRecyclerView(rv);

        // The score layout is inflated once and reused for every dialog; each star routes its
        // clicks to onClick.
        scoreDialogView = getLayoutInflater().inflate(R.layout.layout_dialog_score, findViewById(R.id.cl_layout_dialog_score));
        star1 = scoreDialogView.findViewById(R.id.iv_1_layout_dialog_score);
        star2 = scoreDialogView.findViewById(R.id.iv_2_layout_dialog_score);
        star3 = scoreDialogView.findViewById(R.id.iv_3_layout_dialog_score);
        star4 = scoreDialogView.findViewById(R.id.iv_4_layout_dialog_score);
        star5 = scoreDialogView.findViewById(R.id.iv_5_layout_dialog_score);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        // A view can have only one parent, so the inflated view is detached here and can later be
        // set as the dialog content.
        dialogParent = (ViewGroup) scoreDialogView.getParent();
        if (dialogParent != null) {
            dialogParent.removeView(scoreDialogView);
        }

        // Reads the first-show flag through an Observable composed with
        // RxSchedulers.applySchedulers; the dialog appears only while the stored value is true,
        // and showScoreDialog then stores false so later visits skip it.
        Observable.create(ShareActivity::markFirstShowScore)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleFirstShow((Boolean) o);
                    }

                    public void handleFirstShow(Boolean o) {
                        super.onNext(o);
                        if (o) {
                            showScoreDialog();
                        }
                    }
                });
    }

    /**
     * Emits the stored flag, which defaults to true when it was never saved.
     */
    private static void markFirstShowScore(ObservableEmitter emitter) throws Exception {
        emitter.onNext(PreferenceUtil.getBoolean2("sp_is_first_show_score", true));
    }

    private void setupShareList() {
        // The list is null when the package query returns null, and empty when no app handles the
        // send intent.
        List<Share> shareList = loadShareTargets();
        if (ListUtils.isNotEmpty(shareList)) {
            // Creates the adapter on the first call; later calls only notify the existing adapter.
            if (shareAdapter == null) {
                shareAdapter = new ShareAdapter(shareList);
                rv.setAdapter(shareAdapter);
            } else {
                shareAdapter.notifyDataSetChanged();
            }
            shareAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemChildClick(View view, int position) {
                    // Checks for an empty list or a null entry at the clicked position before
                    // logging the target's name and sharing to it.
                    if (ListUtils.isNotEmpty(shareAdapter.getShares()) && shareAdapter.getShares().get(position) != null) {
                        EventLogger.getInstance(getApplicationContext()).logEvent(pageName + "保存分享", "分享到" + shareList.get(position).getName());
                        shareTo((Share) shareAdapter.getShares().get(position));
                    }
                }

                @Override
                public boolean onItemChildLongClick(View view, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Collects every activity that handles a text/plain ACTION_SEND, then reorders them with
     * promoteTarget; returns null only if the package query returns null.
     */
    private List<Share> loadShareTargets() {
        List<Share> list = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
        if (null == resInfos) return null;
        for (ResolveInfo resInfo : resInfos) {
            // Each entry keeps its icon, label, package and activity class; shareImageTo later
            // needs the package and class to build an explicit ComponentName.
            Share share = new Share();
            share.setIcon(resInfo.loadIcon(pm));
            share.setName(resInfo.loadLabel(pm).toString());
            share.setPkgName(resInfo.activityInfo.packageName);
            share.setPkgName(resInfo.activityInfo.packageName);
            share.setLauncherClassName(resInfo.activityInfo.name);
            list.add(share);
        }

        // Each promoteTarget call inserts at index 0, so among the listed packages the last one
        // installed ends up first: if only the first and last packages in this sequence are
        // installed, the result is [last, first, then the rest in query order].
        List<Share> shareList = new ArrayList<>();

        promoteTarget(list, shareList, "com.sina.weibo");
        promoteTarget(list, shareList, "com.qzone");

        promoteTarget(list, shareList, "com.tencent.mobileqq");
        promoteTarget(list, shareList, "com.facebook.mlite");
        promoteTarget(list, shareList, "com.twitter.android");
        promoteTarget(list, shareList, "com.skype.raider");
        promoteTarget(list, shareList, "com.viber.voip");
        promoteTarget(list, shareList, "com.tencent.mm");
        promoteTarget(list, shareList, "com.kakao.talk");
        promoteTarget(list, shareList, "jp.naver.line.android");
        promoteTarget(list, shareList, "com.whatsapp");
        promoteTarget(list, shareList, "com.facebook.orca");

        promoteTarget(list, shareList, "com.instagram.android");
        promoteTarget(list, shareList, "com.facebook.katana");

        // Entries that were not promoted follow the promoted ones, in the order the package
        // manager returned them.
        if (list.size() > 0) {
            shareList.addAll(shareList.size(), list);
        }
        return shareList;
    }

    /**
     * Moves the first entry whose package equals pkgName from list to the front of shareList;
     * nothing changes when no entry matches, and entries with a null or empty package are skipped.
     * Breaking right after remove stops iteration over the list being changed.
     */
    private void promoteTarget(List<Share> list, List<Share> shareList, String pkgName) {
        Share share;
        for (int i = 0; i < list.size(); i++) {
            share = list.get(i);
            if (share == null || TextUtils.isEmpty(share.getPkgName()))
                continue;
            if (share.getPkgName().equals(pkgName)) {
                shareList.add(0, share);
                list.remove(share);
                break;
            }
        }
    }

    private void shareTo(Share share) {
        // The explicit component needs both names, so a target missing either is ignored; the
        // share itself runs through TaskRunner.
        if (!TextUtils.isEmpty(share.getPkgName()) && !TextUtils.isEmpty(share.getLauncherClassName())) {
            TaskRunner.execute(() -> shareImageTo(share));
        }
    }

    private void shareImageTo(Share target) {
        // Targets the chosen activity directly by package and class name instead of letting the
        // system choose among all handlers.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(target.getPkgName(),
                target.getLauncherClassName());
        intent.setComponent(comp);
        intent.setType("image/*");
        intent.setAction("android.intent.action.SEND");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File f = new File(imagePath);
        // A missing path, or one that is not a regular file, sends nothing and gives the user no
        // feedback.
        if (f.exists() && f.isFile()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context,
                        "com.torveno.bkgrounderaser.fileprovider", f);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(f);
            }
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // resolveActivity confirms that the component still resolves, which avoids
                // ActivityNotFoundException; the chooser is built with an empty title.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    ActivityUtils.startActivityWithAnimation(activity, Intent.createChooser(intent, ""), false, 0, 0);
                }
            }
        }
    }

    /**
     * Builds a fresh dialog around the reused score view each time, and sizes its window to full
     * width and wrap-content height after show, when the window exists.
     */
    private void showScoreDialog() {
        if (scoreDialogView != null) {
            // Detaches the view again in case an earlier dialog still holds it as content.
            dialogParent = (ViewGroup) scoreDialogView.getParent();
            if (dialogParent != null) {
                dialogParent.removeView(scoreDialogView);
            }
        }
        scoreDialog = new AlertDialog.Builder(context).create();
        scoreDialog.setView(scoreDialogView);
        scoreDialog.setCanceledOnTouchOutside(true);
        scoreDialog.show();
        if (null != scoreDialog.getWindow()) {
            Window window = scoreDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // -1 hits the default branch and clears all stars, so the reused view never shows an
        // earlier rating.
        updateScoreStars(-1);
        // Storing false makes the first-show check in initViews fail on later visits.
        TaskRunner.execute(ShareActivity::markScoreShown);
    }

    private static void markScoreShown() {
        PreferenceUtil.saveBoolean("sp_is_first_show_score", false);
    }

    private void dismissScoreDialog() {
        if (scoreDialog != null) {
            scoreDialog.dismiss();
        }
    }

    /**
     * A selectorCount of 0–4 selects that many stars plus one, so 2 selects stars 1–3. For 0–3 the
     * dialog closes after 200 ms; 4 (all five) opens the store page through rateApp after the same
     * delay. Any other value, such as -1, clears every star without closing the dialog.
     */
    private void updateScoreStars(int selectorCount) {
        switch (selectorCount) {
            case 0: {
                star1.setSelected(true);
                star2.setSelected(false);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            }
            case 1: {
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            }
            case 2: {
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(false);
                star5.setSelected(false);
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            }
            case 3: {
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(true);
                star5.setSelected(false);
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            }
            case 4: {
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(true);
                star5.setSelected(true);
                handler.postDelayed(this::rateApp, 200);
                break;
            }
            default: {
                star1.setSelected(false);
                star2.setSelected(false);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                break;
            }
        }
    }

    /**
     * Closes the dialog before opening this app's listing through MarketUtils, using its package
     * name.
     */
    private void rateApp() {
        dismissScoreDialog();
        MarketUtils.openGooglePlay(context, context.getPackageName());
    }

    /*-----------------------------------ADS----------------------------------*/

    private void setupAds() {
        // The banner loads on its own, while the interstitial request waits for recordShareDay, so
        // the daily counter is reset before checkAdTimes reads it.
        loadBannerAd();
        Observable.create(this::recordShareDay)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Timber.d("ad test share times = " + PreferenceUtil.getInt2("share_action_ad_times", 0));
                        loadInterstitialAd();
                    }
                });
    }

    /**
     * Keeps the per-day ad counter: the first run stores the current time, and when the stored
     * time falls on a different day per DateUtils, the time is updated and the counter is reset to
     * 0. It always emits true, so the subscriber goes on to request an ad.
     */
    private void recordShareDay(ObservableEmitter emitter) throws Exception {
        long timeMillis = PreferenceUtil.getLong2("share_day_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        if(timeMillis == 0L){
            PreferenceUtil.saveLong("share_day_time", currentTimeMillis);
        } else {
            if (DateUtils.isDifferentDay(context, currentTimeMillis, timeMillis)) {
                PreferenceUtil.saveLong("share_day_time", currentTimeMillis);
                PreferenceUtil.saveInt("share_action_ad_times", 0);
            }
        }
        emitter.onNext(true);
    }

    private void loadBannerAd(){
        // Each successful load adds its view to the container and makes the container visible; a
        // failure leaves the container as it was.
        List<AdConfig2> adConfigs = AdManager.getInstance().getAds("share_ad_banner");
        if(ListUtils.isNotEmpty(adConfigs)) {
            AdManager.getInstance().loadAds(context, adConfigs, new LoadCallback() {
                @Override
                public void onLoaded(Object o, AdConfig2 adConfig) {
                    rlAdBanner.setVisibility(View.VISIBLE);
                    View view = (View) AdManager.getInstance().createAd(context, o, adConfig);
                    rlAdBanner.addView(view);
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

    private void loadInterstitialAd() {
        // Requests an interstitial only if fewer than 6 were counted today and shouldShowAd
        // passes; the loaded ad goes into the application's ad cache, keyed by placement, where
        // showInterstitialAd finds it.
        Observable.create(ShareActivity::checkAdTimes)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if((boolean) o){
                            if(shouldShowAd()) {
                                // Set as soon as the request starts, before any load completes, so
                                // showInterstitialAd shows only whatever the cache holds at that
                                // moment.
                                interstitialShown = true;
                                List<AdConfig2> adConfigs = AdManager.getInstance().getAds("share_ad_interstitial");
                                if (ListUtils.isNotEmpty(adConfigs)) {
                                    // Loads with the application context, and the result stays in
                                    // the application's ad cache beyond this activity.
                                    AdManager.getInstance().loadAds(application, adConfigs, new LoadCallback() {
                                        @Override
                                        public void onLoaded(Object o, AdConfig2 adConfig) {
                                            application.getAdCache().put("share_ad_interstitial", o);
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
                    }
                });
    }

    /**
     * Counter values 0–5 allow a request; 6 or more block requests until recordShareDay resets the
     * count on a new day.
     */
    private static void checkAdTimes(ObservableEmitter emitter) throws Exception {
        int times = PreferenceUtil.getInt2("share_action_ad_times", 0);
        if(times < 6){
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }

    /**
     * Shows the cached interstitial through the method of whichever of the two SDK types it is,
     * and counts a show only when a cached object exists; the flag is cleared even when the cache
     * is empty.
     */
    private void showInterstitialAd() {
        if(interstitialShown) {
            Object adObj = application.getAdCache().get("share_ad_interstitial");
            if (adObj != null) {
                if (adObj instanceof com.facebook.ads.InterstitialAd) {
                    Timber.d("ad test isfacebook");
                    ((com.facebook.ads.InterstitialAd) adObj).show();
                } else if (adObj instanceof com.google.android.gms.ads.InterstitialAd) {
                    Timber.d("ad test isadmob");
                    ((com.google.android.gms.ads.InterstitialAd) adObj).show();
                }
                // The counter increases for any non-null cached object, including one that matches
                // neither type.
                TaskRunner.execute(ShareActivity::incrementAdTimes);
                application.getAdCache().remove("share_ad_interstitial");
            }
            interstitialShown = false;
        }
    }

    /**
     * Read-modify-write of the stored count, run through TaskRunner; 5 becomes 6, which makes
     * checkAdTimes refuse further requests that day.
     */
    private static void incrementAdTimes() {
        int times = PreferenceUtil.getInt2("share_action_ad_times", 0);
        int newTimes = times + 1;
        PreferenceUtil.saveInt("share_action_ad_times", newTimes);
    }

    /**
     * nextInt(10) yields 0–9 and values 2–9 pass, so a request is attempted in 8 of 10 cases.
     */
    private boolean shouldShowAd() {
        Random random = new Random();
        int index = random.nextInt(10);
        Timber.d("ad test random index = " + index);
        if(index >= 2){
            return true;
        } else {
            return false;
        }
    }
}
