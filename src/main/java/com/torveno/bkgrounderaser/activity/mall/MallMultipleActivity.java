/*
 * Shows one mall package as a banner, a three-column picture grid and an optional row of related
 * packages, then downloads every item of the package in order and sends the user on to an editor
 * screen or back to the caller. onCreate binds the views and builds the dialog views.
 * initIntentData then either fetches the package by subject id through loadAppList or takes a
 * package bean straight from the intent. Both routes end in loadBannerAndItems, which shows the
 * banner, fills the grid and turns each picture entry into an ImageItem record through
 * buildImageList; those records fill imageList and set totalId. progressRunnable walks imageList
 * with currentIndex when a download button is pressed, and the apply buttons use totalId to mark
 * records and pick the next screen by package type. A separate chain, loadMaterialPkg to
 * loadSubjectList to loadAlsoLikeAppList, fills the related row, and every Rx subscription is
 * collected so that onDestroy can release it together with the active download.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import timber.log.Timber;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.mall.MallAlsoLikeAdapter;
import com.torveno.bkgrounderaser.adapter.mall.MallMultipleImgAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.model.BitmapSaver;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.spacing.GridSpacingDecoration;
import com.torveno.bkgrounderaser.view.MaxHeightLimitScrollView;
import com.torveno.bkgrounderaser.view.ProgressButton;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lingala.zip4j.exception.ZipException;

import org.xutils.ex.DbException;

public class MallMultipleActivity extends BaseActivity implements View.OnClickListener {

  /**
   * ButterKnife fills these fields during ButterKnife.bind in onCreate, so none of them may be
   * read before setContentView and bind have run.
   */
  @BindView(R.id.iv_banner_activity_mall_multiple)
  AppCompatImageView ivBanner;
  @BindView(R.id.tv_title_activity_mall_multiple)
  AppCompatTextView tvTitle;
  @BindView(R.id.rv_activity_mall_multiple)
  RecyclerView rv;
  @BindView(R.id.pb_activity_mall_multiple)
  ProgressButton pb;
  @BindView(R.id.cl_also_like_activity_mall_multiple)
  ConstraintLayout clAlsoLike;
  @BindView(R.id.rv_also_like_activity_mall_multiple)
  RecyclerView rvAlsoLike;
  @BindView(R.id.cl_layout_loading)
  ConstraintLayout clLoading;
  @BindView(R.id.slv_layout_loading)
  SmileyLoadingView slvLoading;
  /**
   * Holds the banner ad view added in loadBannerAd; it is made visible only when an ad actually
   * loads.
   */
  @BindView(R.id.rl_ad_banner)
  RelativeLayout rlAdBanner;

  /**
   * Page size and page number sent by loadAppList. Neither field is changed after it is set, so
   * the package request always asks for page 1 with 9999 entries.
   */
  private int showCount = 9999;
  private int currentPage = 1;
  /**
   * Package type taken from the intent or from getMallTypeName; progressRunnable switches on it to
   * decide how a downloaded file is stored.
   */
  private String mallType;
  /**
   * Records of the current package in download order. Each emission from buildImageList replaces
   * the whole list, and progressRunnable reads it by index through currentIndex.
   */
  private List<ImageItem> imageList = new ArrayList<>();
  private String subjectTitle;
  /**
   * Starts empty and is set back to empty when the name extra is missing, so the adapter
   * constructor and the event logger get a non-null name.
   */
  private String subjectName = "";
  private ClipboardManager clipboardManager;
  /**
   * Package id written by buildImageList. The report and copy dialogs show or copy it, and both
   * apply handlers use it as a guard and as the record filter.
   */
  private String totalId;
  /**
   * Timestamp taken per picture in buildImageList and built into that picture's generated file
   * names.
   */
  private long startNanos;
  /**
   * Index in imageList of the item progressRunnable downloads next. It is only ever incremented,
   * so after a failed download a new press of the button resumes at the item that failed.
   */
  private int currentIndex;
  /**
   * Base progress value before the random offset is added; see the worked example in
   * progressRunnable.
   */
  private float progressPercent;
  /**
   * Handle of the latest download only. Each progressRunnable run overwrites it, and onDestroy
   * cancels whichever handle it holds at that moment.
   */
  private Disposable downloadDisposable;
  /**
   * Every Rx subscription of this screen is added here in its onSubscribe, so one dispose in
   * onDestroy stops all of their callbacks.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * Scratch field shared by setUp and the show methods, used to detach a dialog view from its
   * current parent.
   */
  private ViewGroup dialogParent;
  /**
   * The three dialog content views are inflated once in setUp and reused; each show method wraps
   * the same view in a new AlertDialog.
   */
  private View reportDialogView;
  private AppCompatTextView reportMessageView;
  private AlertDialog reportDialog;
  private View copyDialogView;
  private AlertDialog copyDialog;
  private View downloadDialogView;
  private AppCompatImageView downloadAdImage;
  private MaxHeightLimitScrollView downloadScrollView;
  private AppCompatTextView downloadTitleView;
  private ProgressButton downloadProgressButton;
  private AlertDialog downloadDialog;

  /**
   * Grid adapter for the package pictures and adapter for the related row; alsoLikeAdapter may be
   * replaced in initIntentData once a subject name is known.
   */
  private MallMultipleImgAdapter imageAdapter;
  private MallAlsoLikeAdapter alsoLikeAdapter;

  /**
   * The order of the calls matters. ButterKnife.bind needs the content view, setUp needs the bound
   * views and must create the adapters and dialog views before initIntentData fills them, and the
   * clipboard service must be in place before the copy buttons handled in onClick can be used.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initFresco();
    setContentView(R.layout.activity_mall_multiple);
    ButterKnife.bind(this);
    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    setUp();
    initIntentData();
    loadBannerAd();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Tags the application with this page's name on every resume, including when the user comes
    // back from screens started here.
    application.setPageName("商城");
  }

  @Override
  protected void onDestroy() {
    // Disposing the composite stops the package, related-row, record and apply subscriptions. The
    // file download is not in the composite, so it is cancelled through EasyHttp separately.
    super.onDestroy();
    compositeDisposable.dispose();
    // Null until the first download has started, so the cancel call is skipped when nothing was
    // ever downloaded.
    if (downloadDisposable != null) {
      com.zhouyou.http.EasyHttp.cancelSubscription(downloadDisposable);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 2003 is acted on: RESULT_OK is passed on to this
    // screen's own caller and the screen closes. Any other code, or a cancelled result, is
    // ignored.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 2003:
          setResult(RESULT_OK);
          ActivityUtils.finishActivityBackward(activity);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Finishes through ActivityUtils instead of calling super. The event key joins subjectName and
    // subjectTitle; when no title extra arrived, subjectTitle is null and Java concatenation
    // gives, for example, "" + null = "null".
    ActivityUtils.finishActivityBackward(activity);
    EventLogger.getInstance(getApplicationContext()).logEvent(subjectName + subjectTitle, "返回");
  }

  @Override
  public void onClick(View view) {
    // Handles clicks inside the three dialogs, whose buttons setUp registered with this listener.
    // Buttons in the activity's own layout go to onViewClicked instead.
    switch (view.getId()) {
      case R.id.fl_close_layout_dialog_download:
        dismissDownloadDialog();
        break;
      case R.id.tv_confirm_dialog_report:
        dismissReportDialog();
        break;
      case R.id.tv_copy_email_dialog_copy:
        // Copies the string resource text. dialog_13 confirms the copy, dialog_15 is shown when no
        // clipboard service was available, and the dialog closes in both cases.
        String string = getString(R.string.ai_qi_email);
        ClipData clipEmail = ClipData.newPlainText("Copy ID", string);
        if (clipboardManager != null && clipEmail != null) {
          clipboardManager.setPrimaryClip(clipEmail);
          ToastUtil.showToastRes(R.string.dialog_13);
        } else {
          ToastUtil.showToastRes(R.string.dialog_15);
        }
        dismissCopyDialog();
        break;
      case R.id.tv_copy_id_dialog_copy:
        // When no package id has been set yet, nothing is copied and dialog_14 is shown. The same
        // message is used when the clipboard service is missing.
        if (TextUtils.isEmpty(totalId)) {
          ToastUtil.showToastRes(R.string.dialog_14);
        } else {
          ClipData clipId = ClipData.newPlainText("Copy Email", totalId);
          if (clipboardManager != null && clipId != null) {
            clipboardManager.setPrimaryClip(clipId);
            ToastUtil.showToastRes(R.string.dialog_12);
          } else {
            ToastUtil.showToastRes(R.string.dialog_14);
          }
        }
        dismissCopyDialog();
        break;
      default:
        break;
    }
  }

  @OnClick({
      R.id.iv_back_activity_mall_multiple,
      R.id.tv_report_activity_mall_multiple,
      R.id.iv_share_activity_mall_multiple
  })
  public void onViewClicked(View view) {
    // The back icon calls onBackPressed so that it finishes and logs the same way as the system
    // back key.
    switch (view.getId()) {
      case R.id.iv_back_activity_mall_multiple:
        onBackPressed();
        break;
      case R.id.tv_report_activity_mall_multiple:
        showReportDialog();
        break;
      case R.id.iv_share_activity_mall_multiple:
        break;
      default:
        break;
    }
  }

  private void setUp() {
    ivBanner = findViewById(R.id.iv_banner_activity_mall_multiple);
    tvTitle = findViewById(R.id.tv_title_activity_mall_multiple);
    rv = findViewById(R.id.rv_activity_mall_multiple);
    pb = findViewById(R.id.pb_activity_mall_multiple);
    // Three-column grid with spacing 12 between cells, used for the package pictures.
    CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(context, 3);
    RecyclerUtils.setupRecyclerView(layoutManager, rv);
    rv.addItemDecoration(new GridSpacingDecoration(3, 12, false));
    imageAdapter = new MallMultipleImgAdapter(R.layout.item_mall_multiple_img, activity);
    rv.setAdapter(imageAdapter);
    rv.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
      }
    });
    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, 0, false);
    RecyclerUtils.setupRecyclerView(linearLayoutManager, rvAlsoLike);
    // Built with subjectName, which is still empty at this point; initIntentData builds a new
    // adapter when a title extra brings a name.
    alsoLikeAdapter =
        new MallAlsoLikeAdapter(R.layout.item_mall_category_also_like, activity, application,
            subjectName);
    rvAlsoLike.setAdapter(alsoLikeAdapter);
    // Content stays hidden behind the loading view until the banner resolves or the package
    // request fails; both of those paths call hideLoading.
    showLoading();
    LayoutInflater inflater = getLayoutInflater();
    // Inflating with a root found in the activity layout attaches the new view to that root when
    // the root exists. The getParent check below detaches it again, because a view that still has
    // a parent cannot be set into a dialog.
    reportDialogView = inflater.inflate(R.layout.layout_dialog_report,
        findViewById(R.id.cl_dialog_report));
    reportMessageView = reportDialogView.findViewById(R.id.tv_msg_dialog_report);
    // A long press on the report message opens the copy dialog, which offers the package id and
    // the email text.
    reportMessageView.setOnLongClickListener(v -> onMessageLongClick(v));
    reportDialogView.findViewById(R.id.tv_confirm_dialog_report).setOnClickListener(this);
    dialogParent = (ViewGroup) reportDialogView.getParent();
    if (dialogParent != null) {
      dialogParent.removeView(reportDialogView);
    }
    copyDialogView =
        inflater.inflate(R.layout.layout_dialog_copy, findViewById(R.id.cv_dialog_copy));
    copyDialogView.findViewById(R.id.tv_copy_id_dialog_copy).setOnClickListener(this);
    copyDialogView.findViewById(R.id.tv_copy_email_dialog_copy).setOnClickListener(this);
    dialogParent = (ViewGroup) copyDialogView.getParent();
    if (dialogParent != null) {
      dialogParent.removeView(copyDialogView);
    }
    // The download dialog's inner views are kept in fields so that showDownloadDialog can swap the
    // ad view and set the title, and handleImageList can drive its progress button next to pb.
    downloadDialogView = inflater.inflate(R.layout.layout_dialog_download,
        findViewById(R.id.ll_layout_dialog_download));
    downloadAdImage = downloadDialogView.findViewById(R.id.iv_ad_layout_dialog_download);
    downloadScrollView = downloadDialogView.findViewById(R.id.sv_layout_dialog_download);
    downloadTitleView = downloadDialogView.findViewById(R.id.tv_subject_title_layout_dialog_download);
    downloadProgressButton = downloadDialogView.findViewById(R.id.pb_layout_dialog_download);
    downloadDialogView.findViewById(R.id.fl_close_layout_dialog_download).setOnClickListener(this);
    downloadAdImage.setOnClickListener(this);
    dialogParent = (ViewGroup) downloadDialogView.getParent();
    if (dialogParent != null) {
      dialogParent.removeView(downloadDialogView);
    }
  }

  private boolean onMessageLongClick(View v) {
    showCopyDialog();
    // Returning true consumes the long press, so no ordinary click is delivered afterwards.
    return true;
  }

  /**
   * Three independent extras are checked, and each one that is present does its own work. A
   * subject id with a type starts a fetch, a package bean loads directly, and a title sets the
   * header and the name used by the related row and logging.
   */
  private void initIntentData() {
    intent = getIntent();
    if (intent == null) {
      return;
    }
    // Both the subject id and the mall type must be non-empty. The fetch is handed to TaskRunner
    // and ends in loadBannerAndItems through loadAppList.
    if (!TextUtils.isEmpty(intent.getStringExtra("intent_subject_id")) &&
        !TextUtils.isEmpty(intent.getStringExtra("intent_mall_type"))) {
      mallType = intent.getStringExtra("intent_mall_type");
      TaskRunner.execute(() -> loadSubjectImages());
    }
    // A package bean passed whole skips the network fetch. Its categoryid must map to a known
    // type, otherwise the bean is ignored; for example, categoryid 7 maps to "" and nothing loads.
    // The subject id passed on is empty in this case.
    if (intent.getSerializableExtra("intent_image") != null) {
      NetImage.DataBean.ListBean bean =
          (NetImage.DataBean.ListBean) intent.getSerializableExtra("intent_image");
      if (bean != null && !TextUtils.isEmpty(getMallTypeName(bean.getCategoryid()))) {
        mallType = getMallTypeName(bean.getCategoryid());
        loadBannerAndItems(bean, "", mallType);
      }
    }
    if (!TextUtils.isEmpty(intent.getStringExtra("intent_subject_title"))) {
      subjectTitle = intent.getStringExtra("intent_subject_title");
      tvTitle.setText(subjectTitle);
      subjectName = intent.getStringExtra("name");
      if (subjectName == null) {
        subjectName = "";
      }
      // The adapter receives the subject name only when it is built, so it is rebuilt here with
      // the name that has just been read and attached again.
      alsoLikeAdapter =
          new MallAlsoLikeAdapter(R.layout.item_mall_category_also_like, activity, application,
              subjectName);
      rvAlsoLike.setAdapter(alsoLikeAdapter);
      EventLogger.getInstance(getApplicationContext()).logEvent(subjectName, subjectTitle);
    }
    // When the screen was opened from photo editing, the related row is hidden and its three-step
    // request chain is never started.
    if (!application.isFromPhotoEdit()) {
      TaskRunner.execute(() -> loadMaterialAlsoLike());
    } else {
      ViewUtils.makeGone(clAlsoLike);
      ViewUtils.makeGone(rvAlsoLike);
    }
  }

  private void loadSubjectImages() {
    // Uses the fields, so the request always asks for 9999 entries on page 1.
    loadAppList(intent.getStringExtra("intent_subject_id"), showCount, currentPage, mallType);
  }

  private void loadMaterialAlsoLike() {
    // Starts the related-row chain with type "youlikeMD", up to 99 entries, page 1.
    loadMaterialPkg(context, "youlikeMD", 99, 1);
  }

  /**
   * Hides every content view, including the related row, and shows the animated loading view.
   */
  private void showLoading() {
    ViewUtils.makeGone(ivBanner);
    ViewUtils.makeGone(tvTitle);
    ViewUtils.makeGone(rv);
    ViewUtils.makeGone(clAlsoLike);
    ViewUtils.makeGone(rvAlsoLike);
    ViewUtils.makeGone(pb);
    ViewUtils.makeVisible(clLoading);
    slvLoading.start();
  }

  /**
   * The related row is not revealed here; only loadAlsoLikeAppList's onComplete shows it, so it
   * stays hidden when that chain does not finish.
   */
  private void hideLoading() {
    ViewUtils.makeVisible(ivBanner);
    ViewUtils.makeVisible(tvTitle);
    ViewUtils.makeVisible(rv);
    ViewUtils.makeVisible(pb);
    ViewUtils.makeGone(clLoading);
    slvLoading.stop();
  }

  private void showReportDialog() {
    // The view may still be inside the window of a dialog shown earlier, so it is detached before
    // it is set into the new dialog.
    if (reportDialogView != null) {
      dialogParent = (ViewGroup) reportDialogView.getParent();
      if (dialogParent != null) {
        dialogParent.removeView(reportDialogView);
      }
    }
    reportDialog = new AlertDialog.Builder(context).create();
    reportDialog.setView(reportDialogView);
    reportDialog.show();
    // Gravity, background and size are applied after show(), on the window the dialog has just
    // created; the transparent background lets the layout draw its own shape.
    if (reportDialog.getWindow() != null) {
      Window window = reportDialog.getWindow();
      window.setGravity(Gravity.CENTER);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
    // The message gets the package id only when one exists; otherwise the view keeps whatever text
    // it already shows.
    if (TextUtils.isEmpty(totalId)) {
      return;
    }
    reportMessageView.setText(String.format(getString(R.string.community_2), totalId));
  }

  private void dismissReportDialog() {
    if (reportDialog != null) {
      reportDialog.dismiss();
    }
  }

  /**
   * Same detach-and-rebuild pattern as the report dialog, but the window width comes from the x120
   * dimension instead of matching the parent.
   */
  private void showCopyDialog() {
    if (copyDialogView != null) {
      dialogParent = (ViewGroup) copyDialogView.getParent();
      if (dialogParent != null) {
        dialogParent.removeView(copyDialogView);
      }
    }
    copyDialog = new AlertDialog.Builder(context).create();
    copyDialog.setView(copyDialogView);
    copyDialog.show();
    if (copyDialog.getWindow() != null) {
      Window window = copyDialog.getWindow();
      window.setGravity(Gravity.CENTER);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setLayout(DimenUtil.getDimenOffset(context, R.dimen.x120),
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  private void dismissCopyDialog() {
    if (copyDialog != null) {
      copyDialog.dismiss();
    }
  }

  /**
   * The view passed in is the native ad view. It replaces whatever the scroll view held from an
   * earlier show.
   */
  private void showDownloadDialog(View view) {
    if (downloadDialogView != null) {
      dialogParent = (ViewGroup) downloadDialogView.getParent();
      if (dialogParent != null) {
        dialogParent.removeView(downloadDialogView);
      }
    }
    downloadScrollView.removeAllViews();
    downloadScrollView.addView(view);
    downloadDialog = new AlertDialog.Builder(context).create();
    downloadDialog.setView(downloadDialogView);
    // Not cancelable, so back and outside taps do not close it; only the close button handled in
    // onClick, or applying from its progress button, dismisses it.
    downloadDialog.setCancelable(false);
    downloadDialog.show();
    if (downloadDialog.getWindow() != null) {
      Window window = downloadDialog.getWindow();
      window.setGravity(Gravity.CENTER);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
    // The title is set on every show, because subjectTitle can change after setUp.
    downloadTitleView.setText(subjectTitle);
  }

  private void dismissDownloadDialog() {
    if (downloadDialog != null) {
      downloadDialog.dismiss();
    }
  }

  /**
   * Fetches a package list for a subject id. Only the first entry of the response is used, and it
   * is passed to loadBannerAndItems along with the subject id and type. The showCount and
   * currentPage parameters hide the fields of the same names.
   */
  public void loadAppList(String subjectId, int showCount, int currentPage, String type) {
    ApiManager.logRequest("appCameraApi/applist?subject_id=" +
        subjectId + "&showCount=" + showCount + "&currentPage=" + currentPage);
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("subject_id", subjectId);
    paramsMap.put("showCount", "" + showCount);
    paramsMap.put("currentPage", "" + currentPage);
    // Shared parameters are added by ApiManager after the three request-specific ones have been
    // put in the map.
    ApiManager.addCommonParams(paramsMap);
    ApiManager.getInstance()
        .getApiService()
        .fetchApps(paramsMap)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<NetImage>() {

          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(NetImage netImage) {
            Timber.d("getNetImageAppList-onNext>>>>>>>>>>");
            if (netImage == null) {
              return;
            }
            if (netImage.getData() == null) {
              return;
            }
            if (ListUtils.isNotEmpty(netImage.getData().getList())) {
              // Drops the records of an earlier load before the new package builds its own.
              if (ListUtils.isNotEmpty(imageList)) {
                imageList.clear();
              }
              // Only the first entry of the list is shown; any further entries are ignored.
              NetImage.DataBean.ListBean bean = netImage.getData().getList().get(0);
              if (bean != null) {
                loadBannerAndItems(bean, subjectId, type);
              }
            }
          }

          // A network failure shows a toast and removes the loading view. A null or empty response
          // reaches neither this method nor loadBannerAndItems, so the loading view stays up in
          // that case.
          @Override
          public void onError(Throwable e) {
            Timber.d("getNetImageAppList-onError>>>>>>>>>>%s", e.getMessage());
            ToastUtil.showToastRes(R.string.net_error);
            hideLoading();
          }

          @Override
          public void onComplete() {
            Timber.d("getNetImageAppList-onComplete>>>>>>>>>>");
          }
        });
  }

  /**
   * First step of the related-row chain. It takes the first package of the response and passes its
   * subjectbao_id on to loadSubjectList. Errors are only logged, so the row simply stays hidden.
   */
  public void loadMaterialPkg(@NonNull Context context, String type, int showCount,
      int currentPage) {
    ApiManager.logRequest("appCameraApi/materialforapp?type=" +
        type + "&showCount=" + showCount + "&currentPage=" + currentPage);
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("type", type);
    paramsMap.put("showCount", "" + showCount);
    paramsMap.put("currentPage", "" + currentPage);
    ApiManager.addCommonParams(paramsMap);
    ApiManager.getInstance()
        .getApiService()
        .fetchMaterials(paramsMap)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<NetImageSubjectPkg>() {

              @Override
              public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
              }

              @Override
              public void onNext(NetImageSubjectPkg netImageSubjectPkg) {
                Timber.d("getNetImageSubjectPkg_AlsoLike-onNext>>>>>>>>>>");
                if (netImageSubjectPkg == null) {
                  return;
                }
                if (netImageSubjectPkg.getData() == null) {
                  return;
                }
                if (ListUtils.isNotEmpty(netImageSubjectPkg.getData().getList())) {
                  List<NetImageSubjectPkg.DataBean.ListBean> list =
                      netImageSubjectPkg.getData().getList();
                  // The chain continues only when the first package exists and has a non-empty id.
                  if (ListUtils.isNotEmpty(list) && list.get(0) != null &&
                      !TextUtils.isEmpty(list.get(0).getSubjectbao_id())) {
                    loadSubjectList(context, list.get(0).getSubjectbao_id(), 99, 1);
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                Timber.d("getNetImageSubjectPkg_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
              }

              @Override
              public void onComplete() {
                Timber.d("getNetImageSubjectPkg_AlsoLike-onComplete>>>>>>>>>>");
              }
            }
        );
  }

  /**
   * Second step of the related-row chain. It picks the first subject of the package and passes
   * that subject's id and title on to loadAlsoLikeAppList.
   */
  public void loadSubjectList(@NonNull Context context, String subjectbaoId, int showCount,
      int currentPage) {
    ApiManager.logRequest("appCameraApi/subjectlist?subjectbao_id=" +
        subjectbaoId + "&showCount=" + showCount + "&currentPage=" + currentPage);
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("subjectbao_id", subjectbaoId);
    paramsMap.put("showCount", "" + showCount);
    paramsMap.put("currentPage", "" + currentPage);
    ApiManager.addCommonParams(paramsMap);
    ApiManager.getInstance()
        .getApiService()
        .fetchSubjects(paramsMap)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<NetImageSubject>() {

          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @SuppressLint("ClickableViewAccessibility")
          @Override
          public void onNext(NetImageSubject netImageSubject) {
            Timber.d("getNetImageSubjectList_AlsoLike-onNext>>>>>>>>>>");
            if (netImageSubject == null) {
              return;
            }
            if (netImageSubject.getData() == null) {
              return;
            }
            if (ListUtils.isNotEmpty(netImageSubject.getData().getList())) {
              List<NetImageSubject.DataBean.ListBean> list = netImageSubject.getData().getList();
              if (ListUtils.isNotEmpty(list) && list.get(0) != null &&
                  !TextUtils.isEmpty(list.get(0).getSubject_id())) {
                loadAlsoLikeAppList(context, list.get(0).getSubject_id(),
                    list.get(0).getSubject_title(), 99, 1);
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
   * Last step of the related-row chain: it loads the pictures of the chosen subject into
   * alsoLikeAdapter. The context and subjectTitle parameters hide the fields of the same names, so
   * the adapter gets the related subject's title, not this screen's title.
   */
  public void loadAlsoLikeAppList(@NonNull Context context, String subjectId, String subjectTitle,
      int showCount, int currentPage) {
    // Sets the static logTag shared through ApiManager to the subject id before the request is
    // logged.
    ApiManager.logTag = subjectId;
    ApiManager.logRequest("appCameraApi/applist?subject_id=" +
        subjectId + "&showCount=" + showCount + "&currentPage=" + currentPage);
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("subject_id", subjectId);
    paramsMap.put("showCount", "" + showCount);
    paramsMap.put("currentPage", "" + currentPage);
    ApiManager.addCommonParams(paramsMap);
    ApiManager.getInstance()
        .getApiService()
        .fetchApps(paramsMap)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Observer<NetImage>() {

          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(NetImage netImage) {
            Timber.d("getNetImageAppList_AlsoLike-onNext>>>>>>>>>>");
            if (netImage == null) {
              return;
            }
            if (netImage.getData() == null) {
              return;
            }
            if (ListUtils.isNotEmpty(netImage.getData().getList())) {
              List<NetImage.DataBean.ListBean> list = netImage.getData().getList();
              if (ListUtils.isNotEmpty(list)) {
                // The list is shuffled in place before it reaches the adapter, so the related
                // items can come in a different order each time the screen opens.
                Collections.shuffle(list);
                alsoLikeAdapter.setNewData(list);
                alsoLikeAdapter.setSubjectTitle(subjectTitle);
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            Timber.d("getNetImageAppList_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
            ToastUtil.showToastRes(R.string.net_error);
          }

          // Runs only after a successful request, never after onError, so a failed request leaves
          // the row hidden while a successful but empty response still shows it. The grid padding
          // uses the x12 dimension on the sides and y9 on the top and bottom.
          @Override
          public void onComplete() {
            Timber.d("getNetImageAppList_AlsoLike-onComplete>>>>>>>>>>");
            ViewUtils.makeVisible(clAlsoLike);
            ViewUtils.makeVisible(rvAlsoLike);
            rv.setPadding(DimenUtil.getDimenOffset(context, R.dimen.x12),
                DimenUtil.getDimenOffset(context, R.dimen.y9),
                DimenUtil.getDimenOffset(context, R.dimen.x12),
                DimenUtil.getDimenOffset(context, R.dimen.y9));
          }
        });
  }

  /**
   * Shows one package. It loads the banner, puts the raw picture strings into the grid, then
   * builds the ImageItem records and wires both progress buttons once those records arrive. Both
   * callers pass a non-empty type, which the apply handlers switch on.
   */
  private void loadBannerAndItems(NetImage.DataBean.ListBean bean, String subjectId, String type) {
    // With a banner, the loading view stays until Glide reports the image ready or failed; without
    // one, it is removed at once. If the activity is no longer alive, the banner request is
    // skipped.
    if (!TextUtils.isEmpty(bean.getBanner())) {
      if (isActivityAlive()) {
        Glide.with(context)
            .load(bean.getBanner())
            .apply(RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(new SimpleTarget<Drawable>() {
              @Override
              public void onResourceReady(@NonNull Drawable drawable,
                  @Nullable Transition<? super Drawable> transition) {
                hideLoading();
                ivBanner.setImageDrawable(drawable);
              }

              @Override
              public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideLoading();
              }
            });
      }
    } else {
      hideLoading();
    }
    // The grid shows the picture strings right away, before any record exists.
    if (ListUtils.isNotEmpty(bean.getPiclist())) {
      imageAdapter.setNewData(bean.getPiclist());
    }
    // buildImageList emits a growing snapshot list once per usable picture, so handleImageList
    // runs once per emission, and the last run reflects the whole package.
    Observable.create(n -> buildImageList(bean, type, subjectId, n))
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new SimpleObserver<Object>() {
          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(Object o) {
            handleImageList((List<ImageItem>) o);
          }

          // Replaces imageList with the snapshot and sets both progress buttons from the records'
          // original flags. For example, flags 1, 1, 0 set apply, apply, then download and stop,
          // while 1, 1 leave apply. An empty snapshot leaves both buttons as they were.
          private void handleImageList(List<ImageItem> imageItemList) {
            super.onNext(imageItemList);
            imageList.clear();
            imageList.addAll(imageItemList);
            for (int i = 0, n = imageItemList.size(); i < n; i++) {
              ImageItem item = imageItemList.get(i);
              if (item != null) {
                if (item.getOriginal() != 1) {
                  pb.showDownload();
                  downloadProgressButton.showDownload();
                  break;
                } else {
                  pb.showApply();
                  downloadProgressButton.showApply();
                }
              }
            }
            // The listener is set again on each emission; only the last one stays. It captures the
            // type argument, which the apply switch below uses.
            pb.setOnDownloadClickListener(new ProgressButton.OnDownloadClickListener() {
              @Override
              public void onDownloadClick() {
                // Starts the download chain and asks for the native ad independently, so
                // downloading goes ahead whether or not an ad ever loads to show the dialog.
                handler.post(progressRunnable);
                loadNativeAd();
              }

              @Override
              public void onPauseClick() {

              }

              @Override
              public void onContinueClick() {
              }

              @Override
              public void onApplyClick() {
                // The event name is the literal "商城" when not opened from photo editing, and
                // subjectName otherwise; the action is "应用" in both cases.
                if (!application.isFromPhotoEdit()) {
                  EventLogger.getInstance(getApplicationContext()).logEvent("商城", "应用");
                } else {
                  EventLogger.getInstance(getApplicationContext()).logEvent(subjectName, "应用");
                }
                // Without a package id there are no records to mark, so nothing happens.
                if (TextUtils.isEmpty(totalId)) {
                  return;
                }
                Observable.create(nv -> markApplied(nv))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new SimpleObserver<Object>() {
                      @Override
                      public void onNext(Object o) {
                        super.onNext(o);
                        Intent intent = new Intent();
                        intent.putExtra("intent_total_id", totalId);
                        // For each type except tihuanbeijing: when opened from photo editing, the
                        // intent with intent_total_id goes back as RESULT_OK and the screen
                        // closes. Otherwise request code 10002 and function type 3001 are set, a
                        // type-specific boolean extra names the editor to open, and the gallery
                        // screen is started through ActivityUtils. An unknown type does nothing.
                        switch (type) {
                          case "xiangkuang":
                            if (application.isFromPhotoEdit()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setEditRequestCode(10002);
                              application.setFunctionType(3001);
                              intent.putExtra("intent_go_to_photo_edit_frame", true);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            break;
                          case "font":
                            if (application.isFromPhotoEdit()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setEditRequestCode(10002);
                              application.setFunctionType(3001);
                              intent.putExtra("intent_go_to_photo_edit_text", true);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            break;
                          case "ronghe":
                            if (application.isFromPhotoEdit()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setEditRequestCode(10002);
                              application.setFunctionType(3001);
                              intent.putExtra("intent_go_to_photo_edit_fusion", true);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            break;
                          // This type checks isFromCutout instead of isFromPhotoEdit, uses cutout
                          // mode 0, request code 10001 and function type 3000, and sets a
                          // different third gallery flag.
                          case "tihuanbeijing":
                            if (application.isFromCutout()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setCutoutMode(0);
                              application.setEditRequestCode(10001);
                              application.setFunctionType(3000);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, true, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            // The selection is recorded in the application whichever branch ran,
                            // with index -1 and an empty path.
                            application.setSelectedTotalId(totalId);
                            application.setSelectedIndex(-1);
                            application.setSelectedPath("");
                            break;
                          case "tiezhi":
                            if (application.isFromPhotoEdit()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setEditRequestCode(10002);
                              application.setFunctionType(3001);
                              intent.putExtra("intent_go_to_photo_edit_sticker", true);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            break;
                          case "huazhonghua":
                            if (application.isFromPhotoEdit()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setEditRequestCode(10002);
                              application.setFunctionType(3001);
                              intent.putExtra("intent_go_to_photo_edit_pip", true);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            break;
                          case "haibaomoban":
                            if (application.isFromPhotoEdit()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setEditRequestCode(10002);
                              application.setFunctionType(3001);
                              intent.putExtra("intent_go_to_photo_edit_template", true);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            break;
                          case "filter":
                            if (application.isFromPhotoEdit()) {
                              setResult(RESULT_OK, intent);
                              ActivityUtils.finishActivityBackward(activity);
                            } else {
                              application.setEditRequestCode(10002);
                              application.setFunctionType(3001);
                              intent.putExtra("intent_go_to_photo_edit_filter", true);
                              ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                              ActivityUtils.startActivityForward(activity, intent, false);
                            }
                            break;
                          default:
                            break;
                        }
                      }
                    });
              }

              // Marks every record of this package that has original set to 1 as applied, then
              // emits true once, which triggers the routing above. On DbException the stack trace
              // is printed and nothing is emitted, so no routing happens.
              private void markApplied(ObservableEmitter nv) throws Exception {
                try {
                  List<ImageItem> itemList = db.selector(ImageItem.class)
                      .where("totalId", "=", totalId)
                      .and("original", "=", 1)
                      .findAll();
                  if (ListUtils.isNotEmpty(itemList)) {
                    for (int ii = 0, n = itemList.size(); ii < n; ii++) {
                      if (itemList.get(ii) != null) {
                        itemList.get(ii).setApply(true);
                        db.update(itemList.get(ii), "isApply");
                      }
                    }
                  }
                  nv.onNext(true);
                } catch (DbException e) {
                  e.printStackTrace();
                }
              }
            });
            // The dialog's button only acts on apply. Its download, pause and continue callbacks
            // are empty, because downloads are started from pb, and this button only mirrors pb's
            // progress.
            downloadProgressButton.setOnDownloadClickListener(
                new ProgressButton.OnDownloadClickListener() {
                  @Override
                  public void onDownloadClick() {

                  }

                  @Override
                  public void onPauseClick() {

                  }

                  @Override
                  public void onContinueClick() {

                  }

                  // Same logging, guard, record update and routing as pb's apply handler, and it
                  // also closes the download dialog once routing has run.
                  @Override
                  public void onApplyClick() {
                    if (!application.isFromPhotoEdit()) {
                      EventLogger.getInstance(getApplicationContext()).logEvent("商城", "应用");
                    } else {
                      EventLogger.getInstance(getApplicationContext())
                          .logEvent(subjectName, "应用");
                    }
                    if (TextUtils.isEmpty(totalId)) {
                      return;
                    }
                    Observable.create(nv -> markApplied(nv))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new SimpleObserver<Object>() {
                          @Override
                          public void onNext(Object o) {
                            super.onNext(o);
                            Intent intent = new Intent();
                            intent.putExtra("intent_total_id", totalId);
                            switch (type) {
                              case "xiangkuang":
                                if (application.isFromPhotoEdit()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setEditRequestCode(10002);
                                  application
                                      .setFunctionType(3001);
                                  intent.putExtra("intent_go_to_photo_edit_frame", true);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                                  ActivityUtils.startActivityForward(activity, intent, false);
                                }
                                break;
                              case "font":
                                if (application.isFromPhotoEdit()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setEditRequestCode(10002);
                                  application
                                      .setFunctionType(3001);
                                  intent.putExtra("intent_go_to_photo_edit_text", true);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                                  ActivityUtils.startActivityForward(activity, intent, false);
                                }
                                break;
                              case "ronghe":
                                if (application.isFromPhotoEdit()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setEditRequestCode(10002);
                                  application
                                      .setFunctionType(3001);
                                  intent.putExtra("intent_go_to_photo_edit_fusion", true);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                                  ActivityUtils.startActivityForward(activity, intent, false);
                                }
                                break;
                              case "tihuanbeijing":
                                if (application.isFromCutout()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setCutoutMode(0);
                                  application
                                      .setEditRequestCode(10001);
                                  application
                                      .setFunctionType(3000);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, true, false);
                                  // The third argument to startActivityForward is true here, while
                                  // pb's apply handler passes false for this type.
                                  ActivityUtils.startActivityForward(activity, intent, true);
                                }
                                application.setSelectedTotalId(totalId);
                                application.setSelectedIndex(-1);
                                application.setSelectedPath("");
                                break;
                              case "tiezhi":
                                if (application.isFromPhotoEdit()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setEditRequestCode(10002);
                                  application
                                      .setFunctionType(3001);
                                  intent.putExtra("intent_go_to_photo_edit_sticker", true);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                                  ActivityUtils.startActivityForward(activity, intent, false);
                                }
                                break;
                              case "huazhonghua":
                                if (application.isFromPhotoEdit()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setEditRequestCode(10002);
                                  application
                                      .setFunctionType(3001);
                                  intent.putExtra("intent_go_to_photo_edit_pip", true);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                                  ActivityUtils.startActivityForward(activity, intent, false);
                                }
                                break;
                              case "haibaomoban":
                                if (application.isFromPhotoEdit()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setEditRequestCode(10002);
                                  application
                                      .setFunctionType(3001);
                                  intent.putExtra("intent_go_to_photo_edit_template", true);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                                  ActivityUtils.startActivityForward(activity, intent, false);
                                }
                                break;
                              case "filter":
                                if (application.isFromPhotoEdit()) {
                                  setResult(RESULT_OK, intent);
                                  ActivityUtils.finishActivityBackward(activity);
                                } else {
                                  application.setEditRequestCode(10002);
                                  application
                                      .setFunctionType(3001);
                                  intent.putExtra("intent_go_to_photo_edit_filter", true);
                                  ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                                  ActivityUtils.startActivityForward(activity, intent, false);
                                }
                                break;
                              default:
                                break;
                            }
                            // Runs after every case, including the branches that finish the
                            // activity.
                            dismissDownloadDialog();
                          }
                        });
                  }

                  // Same query and update as the markApplied of pb's listener: it emits true on
                  // success and nothing when a DbException is thrown.
                  private void markApplied(ObservableEmitter nv) throws Exception {
                    try {
                      List<ImageItem> itemList = db.selector(ImageItem.class)
                          .where("totalId", "=", totalId)
                          .and("original", "=", 1)
                          .findAll();
                      if (ListUtils.isNotEmpty(itemList)) {
                        for (int ii = 0, n = itemList.size(); ii < n; ii++) {
                          if (itemList.get(ii) != null) {
                            itemList.get(ii).setApply(true);
                            db.update(itemList.get(ii), "isApply");
                          }
                        }
                      }
                      nv.onNext(true);
                    } catch (DbException e) {
                      e.printStackTrace();
                    }
                  }
                });
          }
        });
  }

  /**
   * Turns the picture strings of a package into ImageItem records, reusing a stored record when
   * one exists for the same string. After each record is added it emits a copy of the list so far;
   * for three usable pictures it emits lists of size 1, 2 and 3. It never calls onComplete.
   */
  private void buildImageList(NetImage.DataBean.ListBean bean, String type, String subjectId,
      ObservableEmitter ne) throws Exception {
    // Without an id or pictures nothing is emitted, so imageList and both buttons stay as they
    // were.
    if (TextUtils.isEmpty(bean.getId()) || !ListUtils.isNotEmpty(bean.getPiclist())) {
      return;
    }
    // totalId is set before the loop, even if no picture then passes the checks below.
    this.totalId = bean.getId();
    String name = bean.getName();
    String bigicon = bean.getShowicon();
    String smallicon = bean.getSuolueicon();
    String color = bean.getColor();
    int showtype = bean.getShowtype();
    List<ImageItem> builtList = new ArrayList<>();
    for (String piclist : bean.getPiclist()) {
      // Entries without a dot have no extension to keep and are skipped. An empty type skips every
      // entry, because it is checked for each one.
      if (TextUtils.isEmpty(piclist) || !piclist.contains(".")) {
        continue;
      }
      if (TextUtils.isEmpty(type)) {
        continue;
      }
      startNanos = System.nanoTime();
      // The extension runs from the last dot to the end and keeps the dot; for example,
      // "a/b/pack.zip" gives ".zip".
      String piclistEx = piclist.substring(piclist.lastIndexOf("."), piclist.length());
      try {
        ImageItem item;
        // A stored record is reused unchanged, so its original flag and local path from an earlier
        // download survive, and handleImageList can show apply at once.
        if (db.findById(ImageItem.class, piclist) != null) {
          item = db.findById(ImageItem.class, piclist);
        } else {
          // New records start with empty local fields and cleared flags. The two names come from
          // type and startNanos; for example, type "font" and startNanos 123 give "font_123" and
          // "font_123" followed by the extension.
          item = new ImageItem(
              totalId,
              name,
              piclist,
              bigicon,
              smallicon,
              "",
              0,
              type,
              0,
              showtype,
              type + "_" + startNanos,
              type + "_" + startNanos + piclistEx,
              "",
              false,
              false,
              false,
              false,
              false,
              color,
              0,
              subjectId,
              subjectTitle
          );
          db.saveOrUpdate(item);
        }
        builtList.add(item);
        if (ListUtils.isNotEmpty(builtList)) {
          // A new list is emitted each time, so the subscriber's copy is not changed when later
          // records are appended here.
          ne.onNext(new ArrayList<>(builtList));
        }
      } catch (DbException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Asks AdManager for the "md_ad_banner" configuration. The container is shown and filled only
   * from onLoaded, so when there is no configuration or the load fails it stays as the layout left
   * it.
   */
  private void loadBannerAd() {
    List<AdConfig2> adConfig2List =
        AdManager.getInstance().getAds("md_ad_banner");
    if (ListUtils.isNotEmpty(adConfig2List)) {
      AdManager.getInstance().loadAds(context, adConfig2List, new LoadCallback() {
        @Override
        public void onLoaded(Object ad, AdConfig2 adConfig) {
          rlAdBanner.setVisibility(View.VISIBLE);
          View view = (View) AdManager.getInstance().createAd(context, ad, adConfig);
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

  /**
   * The loaded native ad becomes the content of the download dialog. When there is no
   * configuration or the load fails, no dialog appears and only pb shows the progress.
   */
  private void loadNativeAd() {
    List<AdConfig2> adConfig2List =
        AdManager.getInstance().getAds("materialdownload_ad_native");
    if (ListUtils.isNotEmpty(adConfig2List)) {
      AdManager.getInstance().loadAds(context, adConfig2List, new LoadCallback() {
        @Override
        public void onLoaded(Object ad, AdConfig2 adConfig) {
          View view = (View) AdManager.getInstance().createAd(context, ad, adConfig);
          showDownloadDialog(view);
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
   * Maps a category id to a package type string; for example, 11 gives "xiangkuang" and 13 gives
   * "font". Any id not listed returns "", which initIntentData treats as "do not load this bean".
   */
  private String getMallTypeName(int categoryId) {
    String typeName = "";
    switch (categoryId) {
      case 1:
        typeName = "filter";
        break;
      case 2:
        typeName = "huazhonghua";
        break;
      case 3:
        typeName = "haibaomoban";
        break;
      case 4:
        typeName = "ronghe";
        break;
      case 5:
        typeName = "tihuanbeijing";
        break;
      case 6:
        typeName = "tiezhi";
        break;
      case 11:
        typeName = "xiangkuang";
        break;
      case 13:
        typeName = "font";
        break;
      default:
        break;
    }
    return typeName;
  }

  // Downloads the item at currentIndex and reposts itself until every item is done.
  private Runnable progressRunnable = new Runnable() {
    // Each run starts one download. The next run is posted only from that download's completion
    // path, so items are fetched one at a time in list order.
    @Override
    public void run() {
      // Stops the chain when there are no records or every index has been handled.
      if (!ListUtils.isNotEmpty(imageList) || currentIndex >= imageList.size()) {
        return;
      }
      // A null item or an empty URL stops the chain without advancing currentIndex, so the items
      // after it are not reached in this run.
      if (imageList.get(currentIndex) == null ||
          TextUtils.isEmpty(imageList.get(currentIndex).getImageUrl())) {
        return;
      }
      ImageItem item = imageList.get(currentIndex);
      String url = item.getImageUrl();
      if (TextUtils.isEmpty(url) || TextUtils.isEmpty(item.getImageFullName())) {
        return;
      }
      // The package type decides what happens to a finished file: huazhonghua is unpacked, font is
      // only recorded, and every other type is decoded and saved again as a bitmap before the
      // chain moves on.
      switch (mallType) {
        case "huazhonghua":
          // The file goes into the app's files directory under the record's full name, built in
          // buildImageList.
          downloadDisposable = com.zhouyou.http.EasyHttp.downLoad(url)
              .savePath(getFilesDir().getAbsolutePath()).saveName(item.getImageFullName())
              .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(ApiException e) {
                  // Both buttons return to the download state. currentIndex is kept, so the next
                  // press retries this same item.
                  pb.showDownload();
                  downloadProgressButton.showDownload();
                }

                @Override
                public void update(long soFarBytes, long totalBytes, boolean done) {
                }

                @Override
                public void onComplete(String s) {
                  // Advances and posts the next run, or finishes at 100 and switches to apply.
                  // With 4 items, the first completion sets currentIndex to 1 and progress to 100
                  // / 4 * 1 = 25, plus a random 0 to 8, so between 25 and 33. With a single item
                  // it goes straight to 100.
                  if (currentIndex < imageList.size() - 1) {
                    currentIndex++;
                    progressPercent = 100 / imageList.size() * currentIndex;
                    int nextInt = new Random().nextInt(9);
                    pb.setProgress(progressPercent + nextInt);
                    downloadProgressButton.setProgress(progressPercent + nextInt);
                    handler.post(progressRunnable);
                  } else {
                    pb.setProgress(100);
                    downloadProgressButton.setProgress(100);
                    pb.showApply();
                    downloadProgressButton.showApply();
                  }
                  // A returned path without a dot cannot give an unzip folder name, so the record
                  // is not updated.
                  if (TextUtils.isEmpty(s) || !s.contains(".")) {
                    return;
                  }
                  // The save is handed to TaskRunner after the next download has already been
                  // posted, so the next download can start before this archive is unpacked.
                  TaskRunner.execute(() -> saveLocalFile(item, s));
                }

                // Records the download, unpacks the archive next to it, deletes the archive, and
                // stores the path of the make.xml file it finds in the extracted tree.
                private void saveLocalFile(ImageItem item, String filePath) {
                  try {
                    item.setLocal(filePath);
                    item.setOriginal(1);
                    // Increments a persisted counter and gives the new value to this record as
                    // pos. The first download ever stores -1 + 1 = 0 and gets pos 0; the next one
                    // gets 1.
                    PreferenceUtil.saveInt("sp_mall_delete_pos",
                        PreferenceUtil.getInt2("sp_mall_delete_pos", -1) + 1);
                    item.setPos(PreferenceUtil.getInt2("sp_mall_delete_pos", 0));
                    // The record is updated before unpacking, so it keeps its local path and
                    // original flag even if extraction then fails.
                    db.update(item, "pos", "local", "original");
                    // The unzip folder is the file path without its extension; for example,
                    // ".../huazhonghua_123.zip" unpacks into ".../huazhonghua_123".
                    String unzipPath = item.getLocal()
                        .substring(0, item.getLocal().lastIndexOf("."));
                    net.lingala.zip4j.core.ZipFile zip = new net.lingala.zip4j.core.ZipFile(filePath);
                    // Entry names inside the archive are read with the gbk charset.
                    zip.setFileNameCharset("gbk");
                    zip.extractAll(unzipPath);
                    FileUtils.deleteRecursively(filePath);
                    // Looks exactly three levels down from the unzip folder, through directories,
                    // for a file whose absolute path contains "make.xml", inside a second-level
                    // directory whose absolute path contains "resource".
                    File folder = new File(unzipPath);
                    if (folder.exists() && folder.isDirectory()
                        && folder.listFiles() != null && folder.listFiles().length >= 1) {
                      for (File level1 : folder.listFiles()) {
                        if (level1.exists() && level1.isDirectory()
                            && level1.listFiles() != null && level1.listFiles().length >= 1) {
                          for (File level2 : level1.listFiles()) {
                            if (level2.exists() && level2.isDirectory()
                                && level2.listFiles() != null && level2.listFiles().length >= 1) {
                              if (!TextUtils.isEmpty(level2.getAbsolutePath()) &&
                                  level2.getAbsolutePath().contains("resource") ) {
                                for (File level3 : level2.listFiles()) {
                                  if (level3.exists() && level3.isFile()
                                      && !TextUtils.isEmpty(level3.getAbsolutePath())
                                      && level3.getAbsolutePath().contains("make.xml")) {
                                    // When several files match, each match updates the record, so
                                    // the last one found stays.
                                    item.setXmlFullPath(level3.getAbsolutePath());
                                    db.update(item, "xmlFullPath");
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
                }
              });
          break;
        // Font files are kept exactly as downloaded. The record is saved whatever the returned
        // path looks like, because there is no dot check here.
        case "font":
          downloadDisposable = com.zhouyou.http.EasyHttp.downLoad(url)
              .savePath(getFilesDir().getAbsolutePath()).saveName(item.getImageFullName())
              .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(ApiException e) {
                  pb.showDownload();
                  downloadProgressButton.showDownload();
                }

                @Override
                public void update(long soFarBytes, long totalBytes, boolean done) {
                }

                @Override
                public void onComplete(String s) {
                  if (currentIndex < imageList.size() - 1) {
                    currentIndex++;
                    progressPercent = 100 / imageList.size() * currentIndex;
                    int nextInt = new Random().nextInt(9);
                    pb.setProgress(progressPercent + nextInt);
                    downloadProgressButton.setProgress(progressPercent + nextInt);
                    handler.post(progressRunnable);
                  } else {
                    pb.setProgress(100);
                    downloadProgressButton.setProgress(100);
                    pb.showApply();
                    downloadProgressButton.showApply();
                  }
                  TaskRunner.execute(() -> saveLocalRecord(item, s));
                }

                private void saveLocalRecord(ImageItem item, String filePath) {
                  try {
                    item.setLocal(filePath);
                    item.setOriginal(1);
                    PreferenceUtil.saveInt("sp_mall_delete_pos",
                        PreferenceUtil.getInt2("sp_mall_delete_pos", -1) + 1);
                    item.setPos(PreferenceUtil.getInt2("sp_mall_delete_pos", 0));
                    db.update(item, "pos", "local", "original");
                  } catch (DbException e) {
                    e.printStackTrace();
                  }
                }
              });
          break;
        default:
          // Every other type saves into the files directory obtained through context, under the
          // same full name as the other branches.
          downloadDisposable = com.zhouyou.http.EasyHttp.downLoad(url)
              .savePath(context.getFilesDir().getAbsolutePath()).saveName(item.getImageFullName())
              .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(ApiException e) {
                  pb.showDownload();
                  downloadProgressButton.showDownload();
                }

                @Override
                public void update(long soFarBytes, long totalBytes, boolean done) {
                }

                @Override
                public void onComplete(String s) {
                  // Unlike the other two branches, the chain moves on only after the file has been
                  // decoded and saved again, so the next download waits for that work.
                  Observable.create(emitter -> saveLocalBitmap(item, s, emitter))
                      .compose(RxSchedulers.applySchedulers())
                      .subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                          // An emitted false, or anything else that is not a Bitmap, is handled as
                          // null, and the chain still advances.
                          handleBitmap(o instanceof Bitmap ? (Bitmap) o : null);
                        }

                        private void handleBitmap(Bitmap bitmap) {
                          super.onNext(bitmap);
                          if (currentIndex < imageList.size() - 1) {
                            currentIndex++;
                            progressPercent = 100 / imageList.size() * currentIndex;
                            int nextInt = new Random().nextInt(9);
                            pb.setProgress(progressPercent + nextInt);
                            downloadProgressButton.setProgress(progressPercent + nextInt);
                            handler.post(progressRunnable);
                          } else {
                            pb.setProgress(100);
                            downloadProgressButton.setProgress(100);
                            pb.showApply();
                            downloadProgressButton.showApply();
                          }
                          // The bitmap is recycled only after both progress buttons have been
                          // updated; a null one from a failed decode is skipped.
                          if (bitmap != null) {
                            BitmapUtils.recycleBitmap(bitmap);
                          }
                        }
                      });
                }

                // Records the download as in the other branches, then decodes a sampled bitmap
                // from the saved file and writes it back over the same path.
                private void saveLocalBitmap(ImageItem item, String filePath,
                    ObservableEmitter emitter) throws Exception {
                  try {
                    item.setLocal(filePath);
                    item.setOriginal(1);
                    PreferenceUtil.saveInt("sp_mall_delete_pos",
                        PreferenceUtil.getInt2("sp_mall_delete_pos", -1) + 1);
                    item.setPos(PreferenceUtil.getInt2("sp_mall_delete_pos", 0));
                    db.update(item, "pos", "local", "original");
                    Bitmap bitmap = BitmapUtils.decodeSampledFile(context, item.getLocal());
                    // An undecodable file emits false, so the chain advances but the file is not
                    // rewritten.
                    if (!BitmapUtils.isValidBitmap(bitmap)) {
                      emitter.onNext(false);
                      return;
                    }
                    BitmapSaver.saveBitmap(bitmap, filePath);
                    emitter.onNext(bitmap);
                  } catch (DbException e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                  }
                }
              });
          break;
      }
    }
  };
}
