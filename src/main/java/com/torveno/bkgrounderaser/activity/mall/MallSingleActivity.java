/*
 * Shows one store item as a before/after preview with download and apply actions. The item comes
 * either from the intent or from a network fetch, and a separate chain of three requests fills a
 * horizontal "also like" row. Binding an item saves or reuses a local ImageItem record, which sets
 * the shared totalId and firstPicPath fields. The two progress buttons, pb on the page and
 * dialogProgressButton in the download dialog, read those fields, then download, unpack or decode
 * by type key and open the matching editor. The report, copy and download dialogs reuse views that
 * setUp inflates once, so setUp must run before initData.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.mall.MallAlsoLikeAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.model.BitmapSaver;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.MaxHeightLimitScrollView;
import com.torveno.bkgrounderaser.view.ProgressButton;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhouyou.http.exception.ApiException;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.xutils.ex.DbException;

// 商城单页
public class MallSingleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the value returned by the most recent download chain started from onDownloadClick.
     * Each click overwrites it, and onDestroy hands the last one on only when it is non-null.
     */
    private Disposable downloadDisposable;
    @BindView(R.id.tv_title_activity_mall_single)
    AppCompatTextView tvTitle;
    /**
     * Page-level progress button. It always mirrors dialogProgressButton: every progress, download
     * or apply change is applied to both.
     */
    @BindView(R.id.pb_activity_mall_single)
    ProgressButton pb;
    /**
     * Foreground preview, shown by default. It is sized to full width when its drawable arrives.
     */
    @BindView(R.id.iv_before_activity_mall_single)
    AppCompatImageView ivBefore;
    /**
     * Alternate preview, kept invisible rather than gone so it holds its place. It is shown only
     * while vPress is being touched.
     */
    @BindView(R.id.iv_after_activity_mall_single)
    AppCompatImageView ivAfter;
    /**
     * Indicator whose pressed state follows the touch on vPress; it is made visible only when the
     * item has both preview URLs.
     */
    @BindView(R.id.iv_dot_activity_mall_single)
    AppCompatImageView ivDot;
    /**
     * Touch area that drives the before/after swap; made invisible (not gone) when the item lacks
     * an alternate image.
     */
    @BindView(R.id.v_press_activity_mall_single)
    View vPress;
    @BindView(R.id.cl_also_like_activity_mall_single)
    ConstraintLayout clAlsoLike;
    @BindView(R.id.rv_also_like_activity_mall_single)
    RecyclerView rvAlsoLike;
    /**
     * Loading overlay with slvLoading; visible from setUp until the first foreground drawable is
     * delivered.
     */
    @BindView(R.id.cl_layout_loading)
    ConstraintLayout clLoading;
    @BindView(R.id.slv_layout_loading)
    SmileyLoadingView slvLoading;
    @BindView(R.id.rl_ad_banner)
    RelativeLayout rlAdBanner;
    /**
     * Created in setUp and filled only by loadAlsoLikeAppList, so that method must not run before
     * setUp.
     */
    private MallAlsoLikeAdapter alsoLikeAdapter;
    /**
     * May be null if the system service is unavailable; both copy handlers check it before use.
     */
    private ClipboardManager clipboardManager;
    /**
     * Id of the currently bound item, assigned in saveImageRecord. It stays null until a record is
     * made, and every reader (report text, copy, apply) checks it for emptiness first.
     */
    private String totalId;
    /**
     * First URL of the item's piclist. It is also the primary key used to look up the ImageItem
     * record and the source handed to the download chain.
     */
    private String firstPicPath;
    /**
     * Page size used only for the subject-id request from the intent; with currentPage 1 it asks
     * for the first 9999 entries in one page.
     */
    private int showCount = 9999;
    private int currentPage = 1;
    /**
     * Title shown in the header and download dialog and stored into newly created ImageItem
     * records; stays empty unless the intent supplies one.
     */
    private String subjectTitle = "";
    /**
     * System.nanoTime() taken when a new record is prepared; it makes each generated file name
     * unique per type.
     */
    private long startNanos;
    /**
     * Label used in event logs; set from the image category key or the intent's "name" extra, and
     * shadowed by a local in saveImageRecord.
     */
    private String name = "";
    /**
     * Type key taken from the intent; it is passed through loadAppList to bindImages and selects
     * the download and apply branches.
     */
    private String mallType;
    // 举报对话框
    private View reportDialogView;
    /**
     * Scratch reference reused by every detach step; it holds no state between calls.
     */
    private ViewGroup dialogParent;
    private AlertDialog reportDialog;
    /**
     * Shows the report text that includes totalId; a long press on it opens the copy dialog.
     */
    private AppCompatTextView reportMessageView;
    // 长按复制对话框
    private View copyDialogView;
    private AlertDialog copyDialog;
    // 下载对话框
    private View downloadDialogView;
    private AlertDialog downloadDialog;
    /**
     * Registered with this as click listener, but onClick has no branch for its id.
     */
    private AppCompatImageView adImageView;
    /**
     * Container that receives the native ad view each time the download dialog opens.
     */
    private MaxHeightLimitScrollView scrollView;
    /**
     * Receives subjectTitle every time the download dialog is shown.
     */
    private AppCompatTextView subjectTitleView;
    /**
     * Dialog copy of pb; only its apply click does anything, and it also closes the dialog after
     * navigating.
     */
    private ProgressButton dialogProgressButton;

    /**
     * Order matters: ButterKnife must bind before setUp touches the views, and setUp must create
     * the adapter and dialog views before initData can trigger callbacks that use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFresco();
        setContentView(R.layout.activity_mall_single);
        // 绑定视图
        ButterKnife.bind(this);
        // Fetched once and kept; the copy handlers fall back to an error toast when this is null.
        clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // 布局
        setUp();
        initData();
        loadBannerAd();
    }

    /**
     * Wires the press-to-compare gesture, the also-like list and the three dialog views, then
     * switches the page into its loading state.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setUp() {
        // Touching shows ivAfter and hides ivBefore; lifting, cancelling or moving outside
        // restores the original. Returning true consumes every event, so performClick is called by
        // hand on down and on each move to keep click semantics.
        findViewById(R.id.v_press_activity_mall_single).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    findViewById(R.id.v_press_activity_mall_single).performClick();
                    ivDot.setPressed(true);
                    ViewUtils.makeInvisible(ivBefore);
                    ViewUtils.makeVisible(ivAfter);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    ivDot.setPressed(false);
                    ViewUtils.makeVisible(ivBefore);
                    ViewUtils.makeInvisible(ivAfter);
                    break;
            }
            return true;
        });
        // Horizontal, non-reversed linear layout for the also-like row.
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, LinearLayout.HORIZONTAL, false), rvAlsoLike);
        // The adapter receives name as it is at this moment, the initial empty string; initData
        // builds it again once name is known.
        alsoLikeAdapter = new MallAlsoLikeAdapter(R.layout.item_mall_category_also_like, activity, application, name);
        rvAlsoLike.setAdapter(alsoLikeAdapter);
        // Hides all content and starts the spinner; showLoadingViews reverses this once a
        // foreground drawable is delivered.
        showContentViews();

        LayoutInflater layoutInflater = getLayoutInflater();
        // 举报对话框
        reportDialogView = layoutInflater.inflate(R.layout.layout_dialog_report, findViewById(R.id.cl_dialog_report));
        reportMessageView = (AppCompatTextView) reportDialogView.findViewById(R.id.tv_msg_dialog_report);
        // Long press on the report text opens the copy dialog instead of the report confirm
        // action.
        reportMessageView.setOnLongClickListener(this::onMessageLongClick);
        reportDialogView.findViewById(R.id.tv_confirm_dialog_report).setOnClickListener(this);
        dialogParent = (ViewGroup) reportDialogView.getParent();
        if (dialogParent != null)
            dialogParent.removeView(reportDialogView);
        // 长按复制对话框
        copyDialogView = layoutInflater.inflate(R.layout.layout_dialog_copy, findViewById(R.id.cv_dialog_copy));
        copyDialogView.findViewById(R.id.tv_copy_id_dialog_copy).setOnClickListener(this);
        copyDialogView.findViewById(R.id.tv_copy_email_dialog_copy).setOnClickListener(this);
        dialogParent = (ViewGroup) copyDialogView.getParent();
        if (dialogParent != null)
            dialogParent.removeView(copyDialogView);
        // 下载对话框
        downloadDialogView = layoutInflater.inflate(R.layout.layout_dialog_download, findViewById(R.id.ll_layout_dialog_download));
        adImageView = downloadDialogView.findViewById(R.id.iv_ad_layout_dialog_download);
        scrollView = downloadDialogView.findViewById(R.id.sv_layout_dialog_download);
        subjectTitleView = downloadDialogView.findViewById(R.id.tv_subject_title_layout_dialog_download);
        dialogProgressButton = downloadDialogView.findViewById(R.id.pb_layout_dialog_download);
        // The close area is the only control that dismisses the download dialog apart from apply,
        // because the dialog is made non-cancelable.
        downloadDialogView.findViewById(R.id.fl_close_layout_dialog_download).setOnClickListener(this);
        adImageView.setOnClickListener(this);
        dialogParent = (ViewGroup) downloadDialogView.getParent();
        if (dialogParent != null)
            dialogParent.removeView(downloadDialogView);
    }

    /**
     * Returning true marks the long press as consumed, so no ordinary click follows it.
     */
    private boolean onMessageLongClick(View v) {
        showCopyDialog();
        return true;
    }

    /**
     * Reads up to three independent intent inputs: a subject id with mall type (fetched from the
     * network), a serialized image (bound directly), and a title (shown and logged). Any
     * combination may be present, and a missing intent leaves the loading state on screen.
     */
    private void initData() {
        intent = getIntent();
        if (intent == null) {
            return;
        }
        // Both extras must be non-empty; mallType is stored before the task is handed to
        // TaskRunner because loadSubjectFromIntent reads the field.
        if (!TextUtils.isEmpty(intent.getStringExtra("intent_subject_id"))
                && !TextUtils.isEmpty(intent.getStringExtra("intent_mall_type"))) {
            mallType = intent.getStringExtra("intent_mall_type");
            TaskRunner.execute(this::loadSubjectFromIntent);
        }
        if (intent.getSerializableExtra("intent_image") != null) {
            NetImage.DataBean.ListBean netImage = (NetImage.DataBean.ListBean) intent.getSerializableExtra("intent_image");
            // getTypeKey returns an empty string for unmapped categories, so such an image is
            // skipped. For example, category 7 gives "" and nothing is bound, while category 13
            // gives "font".
            if (netImage != null && !TextUtils.isEmpty(getTypeKey(netImage.getCategoryid()))) {
                name = getTypeKey(netImage.getCategoryid());
                // An image from the intent has no subject id, so an empty string is stored as the
                // subject id in its record.
                bindImages(netImage, "", getTypeKey(netImage.getCategoryid()));
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("intent_subject_title"))) {
            subjectTitle = intent.getStringExtra("intent_subject_title");
            tvTitle.setText(subjectTitle);
            // The "name" extra replaces the category label only when it is non-empty; otherwise
            // the key set from the image stays.
            String name1 = intent.getStringExtra("name");
            if (!TextUtils.isEmpty(name1)) {
                name = name1;
            }
            // Logged only when a title was supplied, using whatever name holds at this point.
            EventLogger.getInstance(getApplicationContext()).logEvent(name, subjectTitle);
        }
        alsoLikeAdapter = new MallAlsoLikeAdapter(R.layout.item_mall_category_also_like, activity, application, name);
        rvAlsoLike.setAdapter(alsoLikeAdapter);
        // When the application reports it came from photo edit, the also-like row is hidden and
        // its three-step fetch is never started.
        if (!application.isFromPhotoEdit()) {
            TaskRunner.execute(this::loadYouLikeSubjects);
        } else {
            ViewUtils.makeGone(clAlsoLike);
            ViewUtils.makeGone(rvAlsoLike);
        }
    }

    /**
     * Reads the subject id from the intent again rather than from a field, with the page size 9999
     * and page 1.
     */
    private void loadSubjectFromIntent() {
        loadAppList(intent.getStringExtra("intent_subject_id"), showCount, currentPage, mallType);
    }

    private void loadYouLikeSubjects() {
        // Starts the also-like chain: material package list, then subject list, then the app list
        // of the first subject, each with 99 entries from page 1.
        loadMaterialList("youlikeMD", 99, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the page name is correct after returning from another screen.
        application.setPageName("商城");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a download started from onDownloadClick sets this field, so the call is skipped if
        // no download was ever started.
        if (downloadDisposable != null) {
            com.zhouyou.http.EasyHttp.cancelSubscription(downloadDisposable);
        }
    }

    /**
     * Hides every content view and the also-like row and shows the running spinner; used while the
     * item's preview is still unknown.
     */
    private void showContentViews() {
        ViewUtils.makeGone(ivBefore);
        ViewUtils.makeGone(ivAfter);
        ViewUtils.makeGone(ivDot);
        ViewUtils.makeGone(vPress);
        ViewUtils.makeGone(tvTitle);
        ViewUtils.makeGone(clAlsoLike);
        ViewUtils.makeGone(rvAlsoLike);
        ViewUtils.makeGone(pb);
        ViewUtils.makeVisible(clLoading);
        slvLoading.start();
    }

    /**
     * Shows the title, progress button and foreground preview and stops the spinner. ivAfter stays
     * invisible, and ivDot and vPress are left to bindImages.
     */
    private void showLoadingViews() {
        ViewUtils.makeVisible(ivBefore);
        ViewUtils.makeInvisible(ivAfter);
        ViewUtils.makeVisible(tvTitle);
        ViewUtils.makeVisible(pb);
        ViewUtils.makeGone(clLoading);
        slvLoading.stop();
    }

    /**
     * A new AlertDialog is built on every call, but it reuses the same view, so the view is first
     * detached from any dialog that held it before.
     */
    private void showReportDialog() {
        // 先从父布局移除，才能再次设置给对话框
        if (reportDialogView != null) {
            dialogParent = (ViewGroup) reportDialogView.getParent();
            if (dialogParent != null)
                dialogParent.removeView(reportDialogView);
        }
        reportDialog = new AlertDialog.Builder(context).create();
        reportDialog.setView(reportDialogView);
        reportDialog.show();
        if (reportDialog.getWindow() != null) {
            Window window = reportDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // screen width.
            window.setLayout(-1, -2);
        }
        // Without a totalId the message keeps whatever text it already has.
        if (TextUtils.isEmpty(totalId))
            return;
        reportMessageView.setText(String.format(getString(R.string.community_2), totalId));
    }

    private void dismissReportDialog() {
        if (reportDialog != null)
            reportDialog.dismiss();
    }

    /**
     * Same reuse pattern as the report dialog; the window width comes from the x120 dimension
     * instead of matching the parent.
     */
    private void showCopyDialog() {
        // 先从父布局移除，才能再次设置给对话框
        if (copyDialogView != null) {
            dialogParent = (ViewGroup) copyDialogView.getParent();
            if (dialogParent != null)
                dialogParent.removeView(copyDialogView);
        }
        copyDialog = new AlertDialog.Builder(context).create();
        copyDialog.setView(copyDialogView);
        copyDialog.show();
        if (copyDialog.getWindow() != null) {
            Window window = copyDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(DimenUtil.getDimenOffset(context, R.dimen.x120), -2);
        }
    }

    private void dismissCopyDialog() {
        if (copyDialog != null)
            copyDialog.dismiss();
    }

    /**
     * Puts the given ad view into the dialog's scroll area, then shows the dialog with the current
     * subject title. It is non-cancelable, so back presses and outside taps do not close it; only
     * the close area or an apply from the dialog button does.
     */
    private void showDownloadDialog(View adView) {
        // 先从父布局移除，才能再次设置给对话框
        if (downloadDialogView != null) {
            dialogParent = (ViewGroup) downloadDialogView.getParent();
            if (dialogParent != null)
                dialogParent.removeView(downloadDialogView);
        }
        // Clears the ad from any earlier show so only the newest ad view is present.
        scrollView.removeAllViews();
        scrollView.addView(adView);
        downloadDialog = new AlertDialog.Builder(context).create();
        downloadDialog.setView(downloadDialogView);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        if (downloadDialog.getWindow() != null) {
            Window window = downloadDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(-1, -2);
        }
        subjectTitleView.setText(subjectTitle);
    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null)
            downloadDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2003 is passed back, as RESULT_OK, and the page
        // closes; all other results are ignored here.
        if (resultCode == RESULT_OK && requestCode == 2003) {
            setResult(RESULT_OK);
            ActivityUtils.finishActivityBackward(activity);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; closing is left to ActivityUtils. The event name is
        // name and subjectTitle joined with no separator, so "font" and "Spring" log as
        // "fontSpring".
        ActivityUtils.finishActivityBackward(activity);
        EventLogger.getInstance(getApplicationContext()).logEvent(name + subjectTitle, "返回");
    }

    /**
     * ButterKnife routes clicks on these three toolbar views here, separately from onClick, which
     * serves the dialog views wired by hand in setUp.
     */
    @OnClick({R.id.iv_back_activity_mall_single,
            R.id.iv_share_activity_mall_single,
            R.id.tv_report_activity_mall_single})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_activity_mall_single:
                onBackPressed();
                break;
            case R.id.iv_share_activity_mall_single:
                break;
            case R.id.tv_report_activity_mall_single:
                showReportDialog();
                break;
        }
    }

    /**
     * Handles only the dialog controls registered in setUp; any other view id falls through
     * unchanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_dialog_report:
                dismissReportDialog();
                break;

            // Copies totalId when one has been recorded and shows success or failure toasts; the
            // copy dialog closes in every case.
            case R.id.tv_copy_id_dialog_copy:
                if (TextUtils.isEmpty(totalId))
                    ToastUtil.showToastRes(R.string.dialog_14);
                else {
                    ClipData clipData = ClipData.newPlainText("Copy Email", totalId);
                    if (clipboardManager != null && clipData != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtil.showToastRes(R.string.dialog_12);
                    } else {
                        ToastUtil.showToastRes(R.string.dialog_14);
                    }
                }
                dismissCopyDialog();
                break;

            case R.id.tv_copy_email_dialog_copy:
                // Copies the contact address from the string resource, which does not depend on
                // any loaded item.
                ClipData clipData = ClipData.newPlainText("Copy ID", getString(R.string.ai_qi_email));
                if (clipboardManager != null && clipData != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToastRes(R.string.dialog_13);
                } else {
                    ToastUtil.showToastRes(R.string.dialog_15);
                }
                dismissCopyDialog();
                break;

            case R.id.fl_close_layout_dialog_download:
                dismissDownloadDialog();
                break;
        }
    }

    /**
     * 根据 mallType、subject_id、showCount、currentPage 加载商城 applist 页的数据
     */
    public void loadAppList(String subjectId, int showCount, int currentPage, String mallType) {
        // API
        ApiManager.logRequest("appCameraApi/applist?subject_id=" + subjectId
                + "&showCount=" + showCount + "&currentPage=" + currentPage);
        // 参数
        Map<String, String> map = new HashMap<>();
        // Numbers become strings by concatenation because the API takes a String-to-String map;
        // for example showCount 9999 becomes "9999".
        map.put("subject_id", subjectId);
        map.put("showCount", showCount + "");
        map.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(map);
        // 请求
        ApiManager.getInstance()
                .getApiService()
                .fetchApps(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleAppList((NetImage) o);
                    }

                    private void handleAppList(NetImage o) {
                        Timber.d("getNetImageAppList-onNext>>>>>>>>>>");
                        // Null responses, missing data and empty lists are ignored silently,
                        // leaving the spinner running.
                        if (o != null && o.getData() != null && ListUtils.isNotEmpty(o.getData().getList())) {
                            // Only the first entry is bound; with five entries returned, entries 2
                            // to 5 are discarded.
                            NetImage.DataBean.ListBean listBean = (NetImage.DataBean.ListBean) o.getData().getList().get(0);
                            if (listBean != null)
                                bindImages(listBean, subjectId, mallType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("getNetImageAppList-onError>>>>>>>>>>%s", e.getMessage());
                        ToastUtil.showToastRes(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageAppList-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * 根据 materialType、showCount、currentPage 加载商城 material 页的数据
     */
    public void loadMaterialList(String materialType, int showCount, int currentPage) {
        // API
        ApiManager.logRequest("appCameraApi/materialforapp?type=" + materialType
                + "&showCount=" + showCount + "&currentPage=" + currentPage);
        // 参数
        Map<String, String> map = new HashMap<>();
        map.put("type", materialType);
        map.put("showCount", showCount + "");
        map.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(map);
        // 请求
        ApiManager.getInstance()
                .getApiService()
                .fetchMaterials(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMaterialList((NetImageSubjectPkg) o);
                    }

                    private void handleMaterialList(NetImageSubjectPkg o) {
                        Timber.d("getNetImageSubjectPkg_AlsoLike-onNext>>>>>>>>>>");
                        if (null != o && null != o.getData() && ListUtils.isNotEmpty(o.getData().getList())) {
                            List<NetImageSubjectPkg.DataBean.ListBean> list = o.getData().getList();
                            if (ListUtils.isNotEmpty(list) && null != list.get(0)
                                    && !TextUtils.isEmpty(list.get(0).getSubjectbao_id())) {
                                loadSubjectList(list.get(0).getSubjectbao_id(), 99, 1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures in the also-like chain are only logged, with no toast, so the
                        // main item is not disturbed.
                        Timber.d("getNetImageSubjectPkg_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageSubjectPkg_AlsoLike-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * 根据 subjectbao_id、showCount、currentPage 加载商城 subject 页的数据
     */
    public void loadSubjectList(String subjectbaoId, int showCount, int currentPage) {
        // API
        ApiManager.logRequest("appCameraApi/subjectlist?subjectbao_id=" + subjectbaoId
                + "&showCount=" + showCount + "&currentPage=" + currentPage);
        // 参数
        Map<String, String> map = new HashMap<>();
        map.put("subjectbao_id", subjectbaoId);
        map.put("showCount", showCount + "");
        map.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(map);
        // 请求
        ApiManager.getInstance()
                .getApiService()
                .fetchSubjects(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onNext(Object o) {
                        handleSubjectList((NetImageSubject) o);
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    private void handleSubjectList(NetImageSubject o) {
                        Timber.d("getNetImageSubjectList_AlsoLike-onNext>>>>>>>>>>");
                        if (null != o && null != o.getData() && ListUtils.isNotEmpty(o.getData().getList())) {
                            List<NetImageSubject.DataBean.ListBean> list = o.getData().getList();
                            if (ListUtils.isNotEmpty(list) && null != list.get(0)
                                    && !TextUtils.isEmpty(list.get(0).getSubject_id())) {
                                loadAlsoLikeAppList(list.get(0).getSubject_id(), list.get(0).getSubject_title(), 99, 1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("getNetImageSubjectList_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageSubjectList_AlsoLike-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * 根据 subject_id、showCount、currentPage 加载该主题下的图片列表用于绑定数据至 RecyclerView
     */
    public void loadAlsoLikeAppList(String subjectId, String subjectTitle, int showCount, int currentPage) {
        // API
        ApiManager.logTag = subjectId;
        ApiManager.logRequest("appCameraApi/applist?subject_id=" + subjectId
                + "&showCount=" + showCount + "&currentPage=" + currentPage);
        // 参数
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", subjectId);
        map.put("showCount", showCount + "");
        map.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(map);
        // 请求
        ApiManager.getInstance()
                .getApiService()
                .fetchApps(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleAlsoLikeAppList((NetImage) o);
                    }

                    private void handleAlsoLikeAppList(NetImage o) {
                        Timber.d("getNetImageAppList_AlsoLike-onNext>>>>>>>>>>");
                        if (o != null && o.getData() != null && ListUtils.isNotEmpty(o.getData().getList())) {
                            List<NetImage.DataBean.ListBean> list = o.getData().getList();
                            if (ListUtils.isNotEmpty(list)) {
                                // The list is shuffled in place before it goes to the adapter, so
                                // the order changes on each load.
                                Collections.shuffle(list);
                                alsoLikeAdapter.setNewData(list);
                                // This subjectTitle is the parameter, the also-like subject's
                                // title, which shadows the field holding this page's title.
                                alsoLikeAdapter.setSubjectTitle(subjectTitle);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("getNetImageAppList_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
                        ToastUtil.showToastRes(R.string.net_error);
                    }

                    // Under the RxJava contract onComplete follows only a successful stream, so
                    // after an error the row stays hidden. After an empty list it is still shown,
                    // but empty.
                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageAppList_AlsoLike-onComplete>>>>>>>>>>");
                        ViewUtils.makeVisible(clAlsoLike);
                        ViewUtils.makeVisible(rvAlsoLike);
                    }
                });
    }

    /**
     * Binds the preview images, then saves or reuses a local record and wires both progress
     * buttons from it. type must be non-null because it drives switches: initData passes a
     * non-empty getTypeKey result, and loadAppList passes the non-empty mall type extra.
     */
    private void bindImages(NetImage.DataBean.ListBean listBean, String subjectId, String type) {
        // Without a showicon no foreground is loaded, so showLoadingViews is never called and the
        // spinner stays; the dot and press area are hidden instead.
        if (!TextUtils.isEmpty(listBean.getShowicon())) {
            // 绑定前景图
            if (isActivityAlive()) {
                Glide.with(context)
                        .load(listBean.getShowicon())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                showDrawable(resource, transition);
                            }

                            private void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                showLoadingViews();
                                ivBefore.setImageDrawable(resource);
                                int ivBeforeHeight = (int) (resource.getIntrinsicHeight() / (resource.getIntrinsicWidth() / ScreenUtils.getScreenWidth(context)));
                                // Width -1 fills the parent; the height is derived from the
                                // drawable's intrinsic size.
                                ViewUtils.setSize(ivBefore, -1, ivBeforeHeight);
                            }
                        });
            }
            // 绑定背景图及 ivDot、vPress 可见性
            if (!TextUtils.isEmpty(listBean.getYuanicon())) {
                ViewUtils.makeVisible(ivDot);
                ViewUtils.makeVisible(vPress);

                if (activity != null && !activity.isFinishing()) {
                    // For "tihuanbeijing" ivAfter keeps its aspect ratio at the fixed y240 height
                    // with a wrap-content width; every other type loads into the view's existing
                    // size without adjustViewBounds.
                    switch (type) {
                        case "tihuanbeijing":
                            ViewUtils.setSize(ivAfter, -2, getResources().getDimensionPixelOffset(R.dimen.y240));
                            ivAfter.setAdjustViewBounds(true);
                            if (isActivityAlive()) {
                                Glide.with(context)
                                        .load(listBean.getYuanicon())
                                        .apply(RequestOptions.fitCenterTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(ivAfter);
                            }
                            break;
                        default:
                            ivAfter.setAdjustViewBounds(false);
                            if (isActivityAlive()) {
                                Glide.with(context)
                                        .load(listBean.getYuanicon())
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                        .into(ivAfter);
                            }
                            break;
                    }
                }

            } else {
                // Invisible rather than gone, so vPress keeps its layout space while ignoring
                // touches.
                ViewUtils.makeGone(ivDot);
                ViewUtils.makeInvisible(vPress);
            }
        } else {
            ViewUtils.makeGone(ivDot);
            ViewUtils.makeInvisible(vPress);
        }

        // Record creation runs in its own stream. saveImageRecord emits nothing when the item has
        // no id, no piclist, a first path without a dot, or no type, and then neither button gets
        // a listener.
        Observable.create((ObservableOnSubscribe<ImageItem>) emitter -> saveImageRecord(listBean, type, subjectId, emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<ImageItem>() {
                    @Override
                    public void onNext(ImageItem item) {
                        super.onNext(item);

                        // original is set to 1 after a finished download, so a reused record from
                        // an earlier download opens straight in the apply state.
                        if (item.getOriginal() == 1) {
                            pb.showApply();
                            dialogProgressButton.showApply();
                        } else {
                            pb.showDownload();
                            dialogProgressButton.showDownload();
                        }

                        // The page button's listener captures item and type, so binding another
                        // item later replaces it with new captures.
                        pb.setOnDownloadClickListener(new ProgressButton.OnDownloadClickListener() {
                            @Override
                            public void onDownloadClick() {
                                // Both fields are needed to start a download; if either is empty
                                // the click does nothing, and no native ad is requested either.
                                if (TextUtils.isEmpty(firstPicPath) || TextUtils.isEmpty(item.getImageFullName()))
                                    return;

                                // Every branch hands the chain firstPicPath, the app files
                                // directory path and the item's image full name; they differ only
                                // in what is done with the resulting path.
                                switch (type) {
                                    case "font":
                                        // A "font" download is recorded as-is without unpacking or
                                        // decoding.
                                        downloadDisposable = com.zhouyou.http.EasyHttp.downLoad(firstPicPath)
                                                .savePath(getFilesDir().getAbsolutePath())
                                                .saveName(item.getImageFullName())
                                                .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void update(long bytesRead, long totalBytes, boolean done) {
                                                        // Multiplying in long before the int cast avoids
                                                        // overflow on large files; 524288 of 2097152 bytes
                                                        // gives 52428800 / 2097152 = 25.
                                                        int progress = (int) (bytesRead * 100 / totalBytes);
                                                        pb.setProgress(progress);
                                                        dialogProgressButton.setProgress(progress);
                                                    }

                                                    @Override
                                                    public void onComplete(String path) {
                                                        // The UI switches to apply first, and the record is
                                                        // updated separately through TaskRunner.
                                                        pb.setProgress(100);
                                                        pb.showApply();
                                                        dialogProgressButton.setProgress(100);
                                                        dialogProgressButton.showApply();

                                                        TaskRunner.execute(() -> {
                                                            try {
                                                                item.setLocal(path);
                                                                item.setOriginal(1);
                                                                // Increments a persistent counter that starts at -1,
                                                                // so the first finished download saves and gets pos
                                                                // 0, the next gets 1, and so on.
                                                                PreferenceUtil.saveInt("sp_mall_delete_pos",
                                                                        PreferenceUtil.getInt2("sp_mall_delete_pos",
                                                                                -1) + 1);
                                                                item.setPos(PreferenceUtil.getInt2("sp_mall_delete_pos",
                                                                        0));
                                                                // Only the pos, local and original columns are
                                                                // written, so other fields of the stored record stay
                                                                // as they were.
                                                                db.update(item, "pos", "local", "original");
                                                            } catch (DbException e) {
                                                                e.printStackTrace();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(ApiException e) {
                                                        // A failed download puts both buttons back into the
                                                        // download state so the user can tap again.
                                                        pb.showDownload();
                                                        dialogProgressButton.showDownload();
                                                    }
                                                });
                                        break;

                                    // A "huazhonghua" download is an archive that is unpacked next
                                    // to itself and then searched for its make.xml.
                                    case "huazhonghua":
                                        downloadDisposable = com.zhouyou.http.EasyHttp.downLoad(firstPicPath)
                                                .savePath(getFilesDir().getAbsolutePath())
                                                .saveName(item.getImageFullName())
                                                .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void update(long bytesRead, long totalBytes, boolean done) {
                                                        int progress = (int) (bytesRead * 100 / totalBytes);
                                                        pb.setProgress(progress);
                                                        dialogProgressButton.setProgress(progress);
                                                    }

                                                    @Override
                                                    public void onComplete(String path) {
                                                        pb.showApply();
                                                        dialogProgressButton.showApply();
                                                        // The path must contain a dot because the unpack
                                                        // folder is the path with its last extension
                                                        // removed.
                                                        if (path != null && path.contains("."))
                                                            TaskRunner.execute(() -> {
                                                                try {
                                                                    item.setLocal(path);
                                                                    item.setOriginal(1);
                                                                    PreferenceUtil.saveInt("sp_mall_delete_pos",
                                                                            PreferenceUtil.getInt2("sp_mall_delete_pos",
                                                                                    -1) + 1);
                                                                    item.setPos(PreferenceUtil.getInt2("sp_mall_delete_pos",
                                                                            0));
                                                                    // The record is marked as downloaded before
                                                                    // unpacking, so it stays marked even if extraction
                                                                    // throws.
                                                                    db.update(item, "pos", "local", "original");
                                                                    // 解压到同名目录并删除压缩包
                                                                    String movePath = item.getLocal().substring(0, item.getLocal().lastIndexOf("."));
                                                                    ZipFile zipFile = new ZipFile(path);
                                                                    // Entry names in the archive are read with the GBK
                                                                    // charset.
                                                                    zipFile.setFileNameCharset("gbk");
                                                                    // Runs before extractAll so that an entry resolving
                                                                    // outside movePath throws, which skips extraction
                                                                    // and deletion and lands in the catch below.
                                                                    checkZipEntries(zipFile, movePath);
                                                                    zipFile.extractAll(movePath);
                                                                    // The archive is removed only after a successful
                                                                    // extraction.
                                                                    FileUtils.deleteRecursively(path);
                                                                    // 查找 resource 目录下的 make.xml
                                                                    File moveFile = new File(movePath);
                                                                    // Searches exactly three levels: movePath, a
                                                                    // subfolder, then a folder whose absolute path
                                                                    // contains "resource", whose files are checked for
                                                                    // "make.xml". For example,
                                                                    // movePath/pack/resource/make.xml matches. Each
                                                                    // match is written, so the last match in listing
                                                                    // order wins.
                                                                    if (moveFile.exists() && moveFile.isDirectory() && moveFile.listFiles() != null && moveFile.listFiles().length >= 1) {
                                                                        for (File file1 : moveFile.listFiles()) {
                                                                            if (file1.exists() && file1.isDirectory() && file1.listFiles() != null && file1.listFiles().length >= 1) {
                                                                                for (File file2 : file1.listFiles()) {
                                                                                    if (file2.exists() && file2.isDirectory() && file2.listFiles() != null && file2.listFiles().length >= 1) {
                                                                                        if (!TextUtils.isEmpty(file2.getAbsolutePath()) && file2.getAbsolutePath().contains("resource")) {
                                                                                            for (File file3 : file2.listFiles()) {
                                                                                                if (file3.exists() && file3.isFile()) {
                                                                                                    if (!TextUtils.isEmpty(file3.getAbsolutePath()) && file3.getAbsolutePath().contains("make.xml")) {
                                                                                                        item.setXmlFullPath(file3.getAbsolutePath());
                                                                                                        db.update(item, "xmlFullPath");
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (ZipException e) {
                                                                    e.printStackTrace();
                                                                } catch (DbException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            });
                                                    }

                                                    @Override
                                                    public void onError(ApiException e) {
                                                        pb.showDownload();
                                                        dialogProgressButton.showDownload();
                                                    }
                                                });
                                        break;

                                    default:
                                        // All other types are single images: the record is
                                        // updated, and the file is decoded, rewritten and emitted.
                                        downloadDisposable = com.zhouyou.http.EasyHttp.downLoad(firstPicPath)
                                                .savePath(context.getFilesDir().getAbsolutePath())
                                                .saveName(item.getImageFullName())
                                                .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void update(long bytesRead, long totalBytes, boolean done) {
                                                        int progress = (int) (bytesRead * 100 / totalBytes);
                                                        pb.setProgress(progress);
                                                        dialogProgressButton.setProgress(progress);
                                                    }

                                                    @Override
                                                    public void onComplete(String path) {
                                                        // 记录本地路径并解码下载的图片
                                                        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                                                            try {
                                                                item.setLocal(path);
                                                                item.setOriginal(1);
                                                                PreferenceUtil.saveInt("sp_mall_delete_pos",
                                                                        PreferenceUtil.getInt2("sp_mall_delete_pos",
                                                                                -1) + 1);
                                                                item.setPos(PreferenceUtil.getInt2("sp_mall_delete_pos", 0));
                                                                db.update(item, "pos", "local", "original");
                                                                Bitmap localBitmap = BitmapUtils.decodeSampledFile(context, item.getLocal());
                                                                // An invalid decode returns without emitting, so
                                                                // onNext below does not run for it.
                                                                if (!BitmapUtils.isValidBitmap(localBitmap))
                                                                    return;
                                                                // The decoded bitmap is written back over the
                                                                // downloaded file at the same path.
                                                                BitmapSaver.saveBitmap(localBitmap, path);
                                                                emitter.onNext(localBitmap);
                                                            } catch (DbException e) {
                                                                e.printStackTrace();
                                                            }
                                                        })
                                                                .compose(RxSchedulers.applySchedulers())
                                                                .subscribe(new SimpleObserver<Bitmap>() {
                                                                    @Override
                                                                    public void onNext(Bitmap bitmap) {
                                                                        super.onNext(bitmap);
                                                                        // 更新进度条
                                                                        pb.setProgress(100);
                                                                        pb.showApply();
                                                                        dialogProgressButton.setProgress(100);
                                                                        dialogProgressButton.showApply();

                                                                        // The bitmap only signals completion, so it is
                                                                        // recycled once the buttons are updated.
                                                                        BitmapUtils.recycleBitmap(bitmap);
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onError(ApiException e) {
                                                        pb.showDownload();
                                                        dialogProgressButton.showDownload();
                                                    }
                                                });
                                        break;
                                }
                                // Requested as soon as the download starts, not when it ends; a
                                // loaded ad opens the download dialog while progress is still
                                // moving.
                                loadNativeAd();
                            }

                            @Override
                            public void onPauseClick() {
                            }

                            @Override
                            public void onContinueClick() {
                            }

                            // Marks every downloaded row of this totalId as applied and then opens
                            // the editor for the type, or returns to the caller. The log label
                            // depends on the photo edit flag.
                            @Override
                            public void onApplyClick() {
                                if (!application.isFromPhotoEdit()) {
                                    EventLogger.getInstance(getApplicationContext()).logEvent("商城", "应用");
                                } else EventLogger.getInstance(getApplicationContext()).logEvent(name + "商城", "应用");

                                // Without a recorded totalId the click is only logged.
                                if (TextUtils.isEmpty(totalId))
                                    return;
                                Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                                    try {
                                        // Selects every downloaded record with this totalId, not
                                        // just the current item.
                                        List<ImageItem> imageItems = db
                                                .selector(ImageItem.class)
                                                .where("totalId", "=", totalId)
                                                .and("original", "=", 1)
                                                .findAll();
                                        if (ListUtils.isNotEmpty(imageItems)) {
                                            for (int index = 0; index < imageItems.size(); index++) {
                                                if (imageItems.get(index) != null) {
                                                    imageItems.get(index).setApply(true);
                                                    db.update(imageItems.get(index), "isApply");
                                                }
                                            }
                                        }
                                        // Emits even when no rows matched; only a DbException
                                        // suppresses the emission and with it the navigation.
                                        emitter.onNext(true);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                })
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                super.onNext(o);
                                                // Every branch sends the total id back through this
                                                // intent, either as the result or to the next
                                                // screen.
                                                Intent intent = new Intent();
                                                intent.putExtra("intent_total_id", totalId);
                                                switch (type) {
                                                    // Pattern for the editor types: when the application
                                                    // reports it came from photo edit, return RESULT_OK
                                                    // with the id and close. Otherwise set request code
                                                    // 10002 and function type 3001, add the editor flag
                                                    // extra and open the gallery flow.
                                                    case "xiangkuang"://相框
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_frame", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "tiezhi"://贴纸
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_sticker", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "font"://字体
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_text", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "filter"://滤镜
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_filter", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "huazhonghua"://画中画
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_pip", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "ronghe"://融合
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_fusion", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "haibaomoban"://海报模板
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_template", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    // This type checks isFromCutout instead of
                                                    // isFromPhotoEdit, uses cutout mode 0 and codes
                                                    // 10001 and 3000, and passes true as the second
                                                    // gallery flag.
                                                    case "tihuanbeijing"://替换背景
                                                        if (application.isFromCutout()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setCutoutMode(0);
                                                            application.setEditRequestCode(10001);
                                                            application.setFunctionType(3000);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, true, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        // Runs in both branches: the chosen total id is
                                                        // stored globally with position -1 and an empty
                                                        // path.
                                                        application.setSelectedTotalId(totalId);
                                                        application.setSelectedIndex(-1);
                                                        application.setSelectedPath("");
                                                        break;

                                                }
                                            }
                                        });
                            }
                        });

                        // 应用按钮
                        dialogProgressButton.setOnDownloadClickListener(new ProgressButton.OnDownloadClickListener() {
                            @Override
                            public void onDownloadClick() {

                            }

                            @Override
                            public void onPauseClick() {

                            }

                            @Override
                            public void onContinueClick() {

                            }

                            @Override
                            public void onApplyClick() {
                                if (!application.isFromPhotoEdit()) {
                                    EventLogger.getInstance(getApplicationContext()).logEvent("商城", "应用");
                                } else EventLogger.getInstance(getApplicationContext()).logEvent(name + "商城", "应用");

                                if (TextUtils.isEmpty(totalId))
                                    return;
                                Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                                    try {
                                        List<ImageItem> imageItems = db
                                                .selector(ImageItem.class)
                                                .where("totalId", "=", totalId)
                                                .and("original", "=", 1)
                                                .findAll();
                                        if (ListUtils.isNotEmpty(imageItems)) {
                                            for (int index = 0; index < imageItems.size(); index++) {
                                                if (imageItems.get(index) != null) {
                                                    imageItems.get(index).setApply(true);
                                                    db.update(imageItems.get(index), "isApply");
                                                }
                                            }
                                        }
                                        emitter.onNext(true);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                })
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                super.onNext(o);
                                                Intent intent = new Intent();
                                                intent.putExtra("intent_total_id", totalId);
                                                switch (type) {
                                                    case "xiangkuang"://相框
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_frame", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "tiezhi"://贴纸
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_sticker", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "font"://字体
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_text", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "filter"://滤镜
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_filter", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "huazhonghua"://画中画
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_pip", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "ronghe"://融合
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_fusion", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "haibaomoban"://海报模板
                                                        if (application.isFromPhotoEdit()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setEditRequestCode(10002);
                                                            application.setFunctionType(3001);
                                                            intent.putExtra("intent_go_to_photo_edit_template", true);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, false, false);
                                                            ActivityUtils.startActivityForward(activity, intent, false);
                                                        }
                                                        break;

                                                    case "tihuanbeijing"://替换背景
                                                        if (application.isFromCutout()) {
                                                            setResult(RESULT_OK, intent);
                                                            ActivityUtils.finishActivityBackward(activity);
                                                        } else {
                                                            application.setCutoutMode(0);
                                                            application.setEditRequestCode(10001);
                                                            application.setFunctionType(3000);
                                                            ActivityUtils.setGalleryIntentExtras(context, intent,
                                                                    true, true, false);
                                                            ActivityUtils.startActivityForward(activity, intent, true);
                                                        }
                                                        application.setSelectedTotalId(totalId);
                                                        application.setSelectedIndex(-1);
                                                        application.setSelectedPath("");
                                                        break;
                                                }
                                                // Dismissed after any type, including a type with no
                                                // matching case.
                                                dismissDownloadDialog();
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * Runs inside the create block on the stream's subscribe path and emits at most one ImageItem.
     * It assigns totalId and firstPicPath before validating the path, so a rejected item still
     * replaces both fields.
     */
    private void saveImageRecord(NetImage.DataBean.ListBean listBean, String type, String subjectId, ObservableEmitter emitter) throws Exception {
        // ListUtils.isNotEmpty negated: returns when the piclist is null or empty.
        if (TextUtils.isEmpty(listBean.getId()) || !ListUtils.isNotEmpty(listBean.getPiclist()))
            return;

        totalId = listBean.getId();
        // Local copy that shadows the name field; the record stores the item's own name.
        String name = listBean.getName();
        String showicon = listBean.getShowicon();
        String suolueicon = listBean.getSuolueicon();
        String color = listBean.getColor();
        int showtype = listBean.getShowtype();
        firstPicPath = (String) listBean.getPiclist().get(0);
        if (TextUtils.isEmpty(firstPicPath) || !firstPicPath.contains(".") || TextUtils.isEmpty(type))
            return;

        startNanos = System.nanoTime();
        String suffixWithDot = firstPicPath.substring(firstPicPath.lastIndexOf("."), firstPicPath.length());
        try {
            // 保存 imageItem 并返回
            ImageItem item = null;
            // 已有同一图片地址的记录则复用，否则新建并保存
            if (db.findById(ImageItem.class, firstPicPath) != null)
                item = db.findById(ImageItem.class, firstPicPath);
            else {
                // A new record starts with original 0. Its two file names are type plus "_" plus
                // startNanos, the second with the suffix added; "font" at 123456 with ".ttf" gives
                // "font_123456" and "font_123456.ttf".
                item = new ImageItem(totalId, name, firstPicPath, showicon, suolueicon, "", 0, type, 0,
                        showtype, type + "_" + startNanos, type + "_" + startNanos + suffixWithDot, "", false, false,
                        false, false, false, color, 0, subjectId, subjectTitle);
                db.saveOrUpdate(item);
            }
            if (item != null)
                emitter.onNext(item);
        } catch (DbException e) {
            // On a database error nothing is emitted, so the buttons stay unwired.
            e.printStackTrace();
        }
    }

    /**
     * Throws ZipException unless every entry's canonical path is the destination itself or lies
     * below it. The prefix includes the separator, so with destDir "/f/pack" an entry resolving to
     * "/f/pack2/x" is rejected, as is "../x", which resolves to "/f/x".
     */
    private static void checkZipEntries(ZipFile zipFile, String destDir) throws ZipException {
        try {
            String basePath = new File(destDir).getCanonicalPath();
            String basePrefix = basePath + File.separator;
            for (Object header : zipFile.getFileHeaders()) {
                String entryName = ((FileHeader) header).getFileName();
                String entryPath = new File(destDir, entryName).getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix))
                    throw new ZipException("Entry is outside of the target dir: " + entryName);
            }
        } catch (IOException e) {
            // Canonicalization failures are rethrown as ZipException so callers only catch one
            // type.
            throw new ZipException(e.getMessage());
        }
    }

    /**
     * Fetches the "md_ad_banner" configs. Each loaded ad appends a view to the banner container
     * and shows it; failures and closes are ignored, leaving the container as it was.
     */
    private void loadBannerAd() {
        List<AdConfig2> ads = AdManager.getInstance().getAds("md_ad_banner");
        if (ListUtils.isNotEmpty(ads)) {
            AdManager.getInstance().loadAds(context, ads, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 adConfig) {
                    rlAdBanner.setVisibility(View.VISIBLE);
                    rlAdBanner.addView((View) AdManager.getInstance().createAd(context, ad, adConfig));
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

    /**
     * Fetches the "materialdownload_ad_native" configs and opens the download dialog around each
     * loaded ad view. With no configs or a failed load no dialog appears, and progress shows only
     * on pb.
     */
    private void loadNativeAd() {
        List<AdConfig2> ads = AdManager.getInstance().getAds("materialdownload_ad_native");
        if (ListUtils.isNotEmpty(ads)) {
            AdManager.getInstance().loadAds(context, ads, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 adConfig) {
                    View adView = (View) AdManager.getInstance().createAd(context, ad, adConfig);
                    showDownloadDialog(adView);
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

    /**
     * Maps a category id to a type key. Ids 1 to 6, 11 and 13 are mapped, and every other id, such
     * as 0, 7 or 12, returns an empty string, which callers treat as unsupported.
     */
    private String getTypeKey(int categoryId) {
        String type = "";
        switch (categoryId) {
            case 1:
                type = "filter";
                break;
            case 2:
                type = "huazhonghua";
                break;
            case 3:
                type = "haibaomoban";
                break;
            case 4:
                type = "ronghe";
                break;
            case 5:
                type = "tihuanbeijing";
                break;
            case 6:
                type = "tiezhi";
                break;
            case 11:
                type = "xiangkuang";
                break;
            case 13:
                type = "font";
                break;
        }
        return type;
    }
}
