/*
 * Shows a feed of community-shared images in a RecyclerView. The rows come either from JSON files
 * cached in the app's files directory or from a chain of three requests: a material request gives
 * a subject-package id, a subject-list request gives the subjects and the total count, and the
 * app-list requests, one per subject, are zipped into new rows. Paging picks pages at random and
 * records the visited ones in a comma-delimited preference string, and load-more stops once every
 * page is recorded or the loaded subject count reaches the total. Tapping apply makes sure the row's picture
 * and cut-out exist locally, downloading them if needed, then opens AddBgActivity on the cut-out.
 * The isProcessing flag lets only one such request run at a time.
 */
package com.torveno.bkgrounderaser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.CommunityAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.dialog.PictureCutDialog;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.BitmapLoader;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import timber.log.Timber;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class CommunityActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fl_back_community)
    FrameLayout flBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.slv_loading)
    SmileyLoadingView slvLoading;

    /**
     * May be null if the service is unavailable, so both copy branches in onClick check it before
     * writing the clip.
     */
    private ClipboardManager clipboardManager;
    /**
     * Folder inside the private files directory, ending in a separator, where per-row images are
     * named by appending "community" or "community_cute" plus the row id.
     */
    private String communityDir;
    private CommunityAdapter communityAdapter;
    /**
     * Page number sent to the subject-list request. It starts at 1, is derived from the cached
     * list size in loadCommunityData and is overwritten by nextPageNumber when a random page is
     * picked.
     */
    private int currentPage = 1;
    /**
     * Doubles as the showCount of the subject-list request and as the minimum row count below
     * which load-more ends at once.
     */
    private final int pageSize = 5;
    private View reportDialogView;
    /**
     * Scratch field reused by setUp and both show methods to detach a dialog view from its current
     * parent.
     */
    private ViewGroup parentContainer;
    private AppCompatTextView reportMessageView;
    private AlertDialog reportDialog;
    private View copyDialogView;
    private AlertDialog copyDialog;
    /**
     * Id of the row whose report link was tapped last; copied to the clipboard by the copy-id
     * button and left empty until a report is opened.
     */
    private String reportId;
    /**
     * Total number of subject entries, taken from the subject-list response and persisted as
     * "communityTotal", so it survives restarts and drives the page count in nextPageNumber.
     */
    private int totalCount;
    private String subjectBaoId;
    /**
     * Cut-out file path for the row being applied. It is set by prepareCommunityImage or the
     * download callback and read later by openEditor, so it must be set before openEditor runs.
     */
    private String cutePath;
    private PictureCutDialog pictureCutDialog;
    private int loadedCount;
    /**
     * True from an apply tap until openEditor runs or the wait dialog reports back through
     * resetProcessing. While it is set, further apply taps only show a toast.
     */
    private boolean isProcessing;
    private Random random;

    {
        // Instance initializer; it runs before onCreate, so the guard flag and the random page
        // picker are ready when the first tap or load-more arrives.
        loadedCount = 0;
        isProcessing = false;
        random = new Random();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);
        // Uses the base class's context field, so that field must already be set when
        // super.onCreate returns.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        communityDir = getFilesDir() + File.separator + "community" + File.separator;
        // setUp must run first, because loadCommunityData writes straight into the adapter and
        // loading views that setUp creates.
        setUp();
        loadCommunityData();
        application.setHomeChildPage(4003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back_community:
                closeCommunity();
                break;
            // Confirm button inside the report dialog, registered in setUp because the dialog view
            // is not part of the activity layout.
            case R.id.tv_confirm_dialog_report:
                dismissReportDialog();
                break;
            case R.id.tv_copy_id_dialog_copy:
                // An empty id means no report was opened, so a failure toast is shown instead of
                // copying.
                if (TextUtils.isEmpty(reportId)) {
                    ToastUtil.showToastRes(R.string.dialog_14);
                } else {
                    ClipData clipData = ClipData.newPlainText("Copy Email", reportId);
                    if (clipboardManager != null && clipData != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtil.showToastRes(R.string.dialog_12);
                    } else {
                        ToastUtil.showToastRes(R.string.dialog_14);
                    }
                }
                // The copy dialog closes whether or not the copy worked.
                dismissCopyDialog();
                break;
            case R.id.tv_copy_email_dialog_copy:
                // Copies the contact address from the string resources, independent of any row.
                ClipData clipData = ClipData.newPlainText("Copy ID", getString(R.string.ai_qi_email));
                if (clipboardManager != null && clipData != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToastRes(R.string.dialog_13);
                } else {
                    ToastUtil.showToastRes(R.string.dialog_15);
                }
                dismissCopyDialog();
                break;
            default:
                break;
        }
    }

    private void setUp() {
        slvLoading.start();
        flBack.setOnClickListener(this);
        // Vertical layout manager, not reversed.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(
                this.context, LinearLayoutManager.VERTICAL, false);
        RecyclerUtils.setupRecyclerView(linearLayoutManager, recyclerView);

        // Starts with no data; rows arrive later through setNewData for the cached list or addData
        // for network pages.
        communityAdapter = new CommunityAdapter(R.layout.item_community, null, activity);
        recyclerView.setAdapter(communityAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks carry the adapter position, so the row is taken from the current
                // adapter data. Rows appended later shift no earlier positions.
                NetImage.DataBean.ListBean listBean = communityAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.bt_apply:
                        //预处理图片：数据库记录和缓存图片都在时直接打开编辑界面，否则先下载图片
                        if (!isProcessing) {
                            isProcessing = true;
                            FileUtils.deleteRecursively(getFilesDir() + "/picturecut/cutedbmp");
                            FileUtils.deleteRecursively(getFilesDir() + "/picturecut/alphabmp");
                            EventLogger.getInstance(context.getApplicationContext()).logEvent("用户上传素材", "应用");
                            // Disables the tapped button so the same row cannot be applied twice.
                            view.setClickable(false);
                            prepareCommunityImage(listBean);
                        } else {
                            ToastUtil.showToastRes(R.string.mall_9);
                        }
                        break;
                    case R.id.tv_jubao:
                        reportId = listBean.getId();
                        showReportDialog(reportId);
                        break;
                    default:
                        break;
                }
            }
        });

        // Attaches load-more paging to this RecyclerView; onLoadMoreRequested is called when the
        // list reaches its end.
        communityAdapter.setOnLoadMoreListener(this, recyclerView);

        LayoutInflater inflater = getLayoutInflater();
        // The report dialog view is inflated once here and reused by every showReportDialog call,
        // so its message view and listeners are wired only once.
        reportDialogView = inflater.inflate(R.layout.layout_dialog_report, (ViewGroup) findViewById(
                R.id.cl_dialog_report));
        reportMessageView = (AppCompatTextView) reportDialogView.findViewById(R.id.tv_msg_dialog_report);
        // A long press on the report message opens the copy dialog.
        reportMessageView.setOnLongClickListener(v -> onMessageLongClick(v));
        reportDialogView.findViewById(R.id.tv_confirm_dialog_report).setOnClickListener(this);
        // A view can have only one parent, and AlertDialog.setView would fail on a view that is
        // still attached, so any parent left by inflation is removed here.
        parentContainer = (ViewGroup) reportDialogView.getParent();
        if (parentContainer != null) {
            parentContainer.removeView(reportDialogView);
        }

        copyDialogView = inflater.inflate(R.layout.layout_dialog_copy, (ViewGroup) findViewById(
                R.id.cv_dialog_copy));
        copyDialogView.findViewById(R.id.tv_copy_id_dialog_copy).setOnClickListener(this);
        copyDialogView.findViewById(R.id.tv_copy_email_dialog_copy).setOnClickListener(this);
        parentContainer = (ViewGroup) copyDialogView.getParent();
        if (parentContainer != null) {
            parentContainer.removeView(copyDialogView);
        }

        // Wait dialog shown while a row is downloading. Its listener clears the processing flag,
        // so a download that finishes afterwards will not open the editor.
        pictureCutDialog = new PictureCutDialog();
        pictureCutDialog.setListener(() -> resetProcessing());
        pictureCutDialog.setIconRes(R.drawable.ic_dialog_loading);
        pictureCutDialog.setTextRes(R.string.mall_9);
    }

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    private boolean onMessageLongClick(View v) {
        showCopyDialog();
        return true;
    }

    private void resetProcessing() {
        if (isProcessing) {
            isProcessing = false;
        }
    }

    /**
     * Checks for the database record keyed by the row's first picture URL, plus both local files.
     * Only when all three exist does it open the editor at once; otherwise it shows the wait
     * dialog and downloads. A DbException is printed and the processing flag is cleared.
     */
    private void prepareCommunityImage(NetImage.DataBean.ListBean listBean) {
        try {
            ImageItem imageItem = db.findById(ImageItem.class, listBean.getPiclist().get(0));
            // Both paths must match the ones downloadImages writes, or a cached row would never be
            // found.
            String communityPath = communityDir + "community" + listBean.getId();
            cutePath = communityDir + "community_cute" + listBean.getId();
            if (imageItem != null && FileUtils.isFileExists(communityPath)
                    && FileUtils.isFileExists(cutePath)) {
                // The selected path is the stored record's image URL, the same value
                // saveCommunityImage sets after a download.
                application.setSelectedPath(imageItem.getImageUrl());
                openEditor();
            } else {
                pictureCutDialog.showDialog(getSupportFragmentManager(), "community wait");
                downloadImages(listBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
            resetProcessing();
        }
    }

    /**
     * Downloads in two steps: the row's yuanicon is fetched as a file and copied to the cut-out
     * path, then the first picture is fetched as a bitmap and stored. Control flows on only
     * through the nested callbacks, so the editor opens after both steps are done.
     */
    private void downloadImages(NetImage.DataBean.ListBean listBean) {
        Glide.with(
                CommunityActivity.this.context).asFile()
                .load(listBean.getYuanicon())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource,
                            @Nullable Transition<? super File> transition) {
                        // Recomputed here because cutePath is a shared field and another row may
                        // have set it since the tap.
                        cutePath = communityDir + "community_cute" + listBean.getId();
                        FileUtils.copyFile(resource.getAbsolutePath(), cutePath);

                        Glide.with(CommunityActivity.this.context).asBitmap().load(
                                (String) listBean.getPiclist().get(0)).into(
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                                        // Database handle taken from the application, not the
                                        // activity field used in prepareCommunityImage.
                                        DbManager dbManager = BaseApplication.getDatabase();
                                        try {
                                            String communityPath =
                                                    communityDir + "community" + listBean.getId();
                                            // The record save and the PNG encoding run inside an
                                            // Observable composed with
                                            // RxSchedulers.applySchedulers(). The editor opens
                                            // from onNext, which fires only after
                                            // saveCommunityImage emits.
                                            Observable.create(emitter -> saveCommunityImage(listBean,
                                                    communityPath, dbManager, resource, emitter)).compose(
                                                    RxSchedulers.applySchedulers()).subscribe(
                                                    new SimpleObserver<Object>() {
                                                        @Override
                                                        public void onNext(Object o) {
                                                            openEditor();
                                                        }
                                                    });
                                        } catch (Exception e) {
                                        }
                                    }

                                    // Saves an ImageItem that maps the first picture URL to the
                                    // local file path, then writes the bitmap to that path through
                                    // BitmapLoader.encryptToFile. Failures in either step are only
                                    // printed, so the selected path is set and the editor opens
                                    // anyway.
                                    private void saveCommunityImage(
                                            NetImage.DataBean.ListBean listBean,
                                            String communityPath, DbManager dbManager,
                                            @NonNull Bitmap resource, ObservableEmitter emitter)
                                            throws Exception {
                                        // The first picture URL fills two fields, one of which is
                                        // the record's id that prepareCommunityImage looks up with
                                        // findById.
                                        ImageItem imageItem = new ImageItem("community",
                                                listBean.getName(),
                                                (String) listBean.getPiclist().get(0), "",
                                                (String) listBean.getPiclist().get(0),
                                                communityPath, 0, "tihuanbeijing",
                                                1, 1, "", "", "",
                                                true, false, false, false, false,
                                                "", 0, "", "");
                                        try {
                                            // saveOrUpdate replaces any earlier record with the
                                            // same id, so reapplying a row does not add
                                            // duplicates.
                                            dbManager.saveOrUpdate(imageItem);
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            ByteArrayOutputStream beforeOutputStream =
                                                    new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality value 90 has no
                                            // effect on the bytes written.
                                            resource.compress(Bitmap.CompressFormat.PNG, 90,
                                                    beforeOutputStream);
                                            // The compressed bytes are wrapped in an in-memory
                                            // stream for encryptToFile. Closing the output stream
                                            // afterwards does not affect the copy already taken by
                                            // toByteArray.
                                            ByteArrayInputStream beforeInputStream =
                                                    new ByteArrayInputStream(
                                                            beforeOutputStream.toByteArray());
                                            beforeOutputStream.close();

                                            BitmapLoader.encryptToFile(communityPath,
                                                    beforeInputStream);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        application.setSelectedPath(imageItem.getImageUrl());
                                        emitter.onNext(true);
                                    }
                                });
                    }
                });
    }

    /**
     * Runs at most once per apply. The first caller clears the flag and proceeds, and a caller
     * that finds it cleared, for example after the wait dialog was cancelled, returns without
     * opening anything.
     */
    private void openEditor() {
        if (isProcessing) {
            isProcessing = false;
        } else {
            return;
        }
        //照片打开换背景
        if (isActivityAlive() && pictureCutDialog.isAdded() && !pictureCutDialog.isHidden()) {
            pictureCutDialog.dismissDialog();
        }
        application.setUserToken("community");
        GalleryImage galleryImage = new GalleryImage();
        // The editor opens on the cut-out file, not on the encrypted full picture.
        galleryImage.setPath(cutePath);
        Intent intent = new Intent(activity, AddBgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedGalleryImage", galleryImage);
        intent.putExtra("intent_bundle", bundle);
        intent.putExtra("type", "community");
        this.startActivity(intent);
        // Flags are set after startActivity. The new activity starts asynchronously, so it still
        // sees them when it reads them.
        PreferenceUtil.saveBoolean("sp_is_reset_add_bg", true);
        application.setSelectedIndex(-1);
    }

    private void closeCommunity() {
        // Async callbacks check the adapter for null, so clearing it here keeps late responses
        // from writing into a finished screen.
        communityAdapter = null;
        application.setLastPosition(0);
        sendBroadcast(new Intent("com.torveno.bkgrounderaser.home"));
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * With a cached "communitylist" file, rows come from disk, shuffled, with labels from an
     * optional "titles" file, and no request is made. Otherwise the network chain starts, either
     * on a random page when a total is already known or on page 1 on first use.
     */
    private void loadCommunityData() {
        if (FileUtils.isFileExists(getFilesDir().getAbsolutePath() + "/communitylist")) {
            StringBuilder stringBuilder = FileUtils.readFileToString(
                    getFilesDir().getAbsolutePath() + "/communitylist", "UTF-8");
            String jsonData = stringBuilder.toString();
            Gson gson = new Gson();
            List<NetImage.DataBean.ListBean> listBeans = gson.fromJson(jsonData,
                    new TypeToken<List<NetImage.DataBean.ListBean>>() {
                    }.getType());
            if (FileUtils.isFileExists(getFilesDir().getAbsolutePath() + "/titles")) {
                StringBuilder stringBuilder2 = FileUtils.readFileToString(
                        getFilesDir().getAbsolutePath() + "/titles", "UTF-8");
                String jsonData2 = stringBuilder2.toString();
                Gson gson2 = new Gson();
                HashMap<String, String> labels = gson2.fromJson(jsonData2,
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                communityAdapter.setLabels(labels);
            }
            // Shuffling changes only the display order, not the row count used to derive the page
            // below.
            Collections.shuffle(listBeans);

            totalCount = PreferenceUtil.getInt2("communityTotal", 0);

            subjectBaoId = PreferenceUtil.getString2("SubjectBaoId", "");
            // Estimates how many pages the cache covers by rounding up. For example, 12 cached
            // rows with a total of 23 give 12 / 5 = 2, and the remainder 2 bumps it to page 3.
            if (listBeans.size() < totalCount) {
                currentPage = listBeans.size() / pageSize;
                if (listBeans.size() % pageSize != 0) {
                    currentPage++;
                }
            }
            communityAdapter.setNewData(listBeans);
            flLoading.setVisibility(View.GONE);
            slvLoading.stop();
        } else {
            totalCount = PreferenceUtil.getInt2("communityTotal", 0);
            if (totalCount != 0) {
                //下载过
                PreferenceUtil.saveString("loaded_page_number", ",");
                // nextPageNumber needs a positive page count for Random.nextInt, which this branch
                // guarantees because totalCount is non-zero. The picked page lands in currentPage
                // before the chain starts.
                Observable.create(emitter -> emitPageAsync(emitter)).compose(
                        RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        loadMaterialForApp("UserMaterial", 99, 1);
                    }
                });
            } else {
                // On first use no total is known yet, so page 1 is recorded as visited, for
                // example ",1,", and loaded directly.
                PreferenceUtil.saveString("loaded_page_number", "," + currentPage + ",");
                loadMaterialForApp("UserMaterial", 99, 1);
            }
        }
    }

    /**
     * Only the side effect on currentPage and the page record matters; the returned page number is
     * ignored.
     */
    private void emitPageAsync(ObservableEmitter emitter) throws Exception {
        nextPageNumber();
        emitter.onNext(true);
    }

    /**
     * The currentPage parameter goes only into this request. The follow-up subject-list request
     * uses the activity's currentPage field, qualified with CommunityActivity.this because the
     * parameter hides it.
     */
    public void loadMaterialForApp(String type, int showCount, int currentPage) {
        ApiManager.logRequest("appCameraApi/materialforapp?type=" + type + "&showCount=" + showCount
                + "&currentPage=" + currentPage);
        Map<String, String> paramsObject = new HashMap<>();
        paramsObject.put("type", type);
        paramsObject.put("showCount", showCount + "");
        paramsObject.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(paramsObject);
        ApiManager.getInstance().getApiService().fetchMaterials(paramsObject).compose(
                RxSchedulers.applySchedulers()).subscribe(new Observer<NetImageSubjectPkg>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NetImageSubjectPkg value) {
                Timber.d("getNetImageSubjectPkg_AlsoLike-onNext>>>>>>>>>>");
                // A missing body or empty list ends the chain silently. The loading view stays up
                // and no error toast appears.
                if (value == null || value.getData() == null || !ListUtils.isNotEmpty(
                        value.getData().getList())) {
                    return;
                }
                List<NetImageSubjectPkg.DataBean.ListBean> data = value.getData().getList();
                if (!ListUtils.isNotEmpty(data) || data.get(0) == null || TextUtils.isEmpty(
                        data.get(0).getSubjectbao_id())) {
                    return;
                }

                // Only the first entry's subject-package id is used, and it is persisted for the
                // cached-list path and for load-more.
                subjectBaoId = data.get(0).getSubjectbao_id();
                PreferenceUtil.saveString("SubjectBaoId", subjectBaoId);
                loadSubjectList(subjectBaoId, pageSize, CommunityActivity.this.currentPage);
            }

            @Override
            public void onError(Throwable e) {
                Timber.d("getNetImageSubjectPkg_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
                ToastUtil.showToastRes(R.string.net_error);
                flLoading.setVisibility(View.GONE);
                slvLoading.stop();
                if (communityAdapter != null
                        && communityAdapter.getData().size() == 0) {
                    closeCommunity();
                }
            }

            @Override
            public void onComplete() {
                Timber.d("getNetImageSubjectPkg_AlsoLike-onComplete>>>>>>>>>>");
            }
        });
    }

    /**
     * Requests one page of subjects for the package. It then fires one app-list request per
     * subject and zips them, so rows are added only once every subject's request has succeeded.
     */
    public void loadSubjectList(String subjectbaoId, int showCount, int currentPage) {
        ApiManager.logRequest("appCameraApi/subjectlist?subjectbao_id=" + subjectbaoId + "&showCount="
                + showCount + "&currentPage=" + currentPage);
        Map<String, String> paramsObject = new HashMap<>();
        paramsObject.put("subjectbao_id", subjectbaoId);
        paramsObject.put("showCount", showCount + "");
        paramsObject.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(paramsObject);
        ApiManager.getInstance().getApiService().fetchSubjects(paramsObject).compose(
                RxSchedulers.applySchedulers()).subscribe(new Observer<NetImageSubject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onNext(NetImageSubject value) {
                Timber.d("getNetImageSubjectList_AlsoLike-onNext>>>>>>>>>>");
                if (value == null || value.getData() == null || !ListUtils.isNotEmpty(
                        value.getData().getList())) {
                    return;
                }
                List<NetImageSubject.DataBean.ListBean> data = value.getData().getList();
                // The total is stored before the subject id is checked, so the count is refreshed
                // even when the first entry has no id.
                totalCount = value.getData().getTotalsize();
                PreferenceUtil.saveInt("communityTotal", totalCount);

                if (!ListUtils.isNotEmpty(data) || data.get(0) == null || TextUtils.isEmpty(
                        data.get(0).getSubject_id())) {
                    return;
                }

                // zip waits for every source. If any single app-list request fails, the whole page
                // goes to onError and none of its rows are added.
                Observable<List<NetImage>> appListObservables = Observable.zip(
                        buildAppListObservables(data, 99, 1), CommunityActivity::toNetImageList);

                appListObservables.compose(RxSchedulers.applySchedulers()).subscribe(new Observer<List<NetImage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<NetImage> value) {
                        Timber.d("getNetImageAppList_AlsoLike-onNext>>>>>>>>>>");
                        // Shuffles the order of subject groups, not the rows within a group.
                        Collections.shuffle(value);
                        loadedCount += value.size();

                        for (NetImage netImage : value) {
                            if (netImage == null || netImage.getData() == null
                                    || !ListUtils.isNotEmpty(netImage.getData().getList())) {
                                continue;
                            }
                            List<NetImage.DataBean.ListBean> listBeans = netImage.getData().getList();
                            if (ListUtils.isNotEmpty(listBeans) && communityAdapter != null) {
                                // The label is keyed by the first row's id in each group and holds
                                // the subject description attached by bindDescription.
                                communityAdapter.getLabels().put(listBeans.get(0).getId(),
                                        netImage.getName());
                                communityAdapter.addData(listBeans);
                            }
                        }
                        flLoading.setVisibility(View.GONE);
                        slvLoading.stop();
                        if (communityAdapter != null) {
                            communityAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("getNetImageAppList_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
                        ToastUtil.showToastRes(R.string.net_error);
                        flLoading.setVisibility(View.GONE);
                        slvLoading.stop();
                        // With no rows shown, a failure closes the screen. Otherwise load-more is
                        // marked complete so scrolling can trigger another attempt.
                        if (communityAdapter != null
                                && communityAdapter.getData().size() == 0) {
                            closeCommunity();
                        } else if (communityAdapter != null) {
                            communityAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageAppList_AlsoLike-onComplete>>>>>>>>>>");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                Timber.d("getNetImageSubjectList_AlsoLike-onError>>>>>>>>>>%s", e.getMessage());
                ToastUtil.showToastRes(R.string.net_error);
                // Same fallback as the app-list failure, but the loading view is not hidden here.
                if (communityAdapter != null
                        && communityAdapter.getData().size() == 0) {
                    closeCommunity();
                } else if (communityAdapter != null) {
                    communityAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onComplete() {
                Timber.d("getNetImageSubjectList_AlsoLike-onComplete>>>>>>>>>>");
            }
        });
    }

    /**
     * zip hands results over as an Object array in the order of the source list. Each element is
     * cast back to NetImage, and the order is kept.
     */
    private static List<NetImage> toNetImageList(Object[] objs) throws Exception {
        List<NetImage> netImages = new ArrayList<>();
        for (Object netImage : objs) {
            netImages.add((NetImage) netImage);
        }
        return netImages;
    }

    /**
     * Builds one app-list request per subject, each asking for up to showCount rows from one page.
     * The requests stay cold until zip subscribes to them.
     */
    public List<Observable<NetImage>> buildAppListObservables(List<NetImageSubject.DataBean.ListBean> data,
            int showCount, int currentPage) {
        List<Observable<NetImage>> observables = new ArrayList<>();
        for (final NetImageSubject.DataBean.ListBean listBean : data) {
            // Set on every pass, so after the loop it holds the last subject's id.
            ApiManager.logTag = listBean.getSubject_id();
            ApiManager.logRequest("appCameraApi/applist?subject_id=" + listBean.getSubject_id()
                    + "&showCount=" + showCount + "&currentPage=" + currentPage);
            Map<String, String> paramsObject = new HashMap<>();
            paramsObject.put("subject_id", listBean.getSubject_id());
            paramsObject.put("showCount", showCount + "");
            paramsObject.put("currentPage", currentPage + "");
            ApiManager.addCommonParams(paramsObject);
            observables.add(
                    ApiManager.getInstance().getApiService().fetchApps(paramsObject).flatMap(
                            netImage -> bindDescription(listBean, netImage)));
        }
        return observables;
    }

    /**
     * Copies the subject's package description onto the response as its name. That name becomes
     * the group label in loadSubjectList.
     */
    private static ObservableSource<NetImage> bindDescription(NetImageSubject.DataBean.ListBean listBean,
            NetImage netImage) throws Exception {
        netImage.setName(listBean.getSubjectbao_description());
        return Observable.just(netImage);
    }

    @Override
    public void onBackPressed() {
        closeCommunity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a new AlertDialog around the reused report view each time. When the id is empty, the
     * message keeps whatever text it had before.
     */
    private void showReportDialog(String id) {
        if (reportDialogView != null) {
            // The previous dialog may still hold the view as its child, so it is detached before
            // setView.
            parentContainer = (ViewGroup) reportDialogView.getParent();
            if (parentContainer != null) {
                parentContainer.removeView(reportDialogView);
            }
        }
        reportDialog = new AlertDialog.Builder(context).create();
        reportDialog.setView(reportDialogView);
        reportDialog.show();
        // Window settings are applied after show, when the window exists. The full-width layout
        // and transparent background let the custom view supply its own frame.
        if (reportDialog.getWindow() != null) {
            Window window = reportDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Fills the row id into the community_2 format string.
        reportMessageView.setText(String.format(getString(R.string.community_2), id));
    }

    private void dismissReportDialog() {
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    private void showCopyDialog() {
        if (copyDialogView != null) {
            parentContainer = (ViewGroup) copyDialogView.getParent();
            if (parentContainer != null) {
                parentContainer.removeView(copyDialogView);
            }
        }
        // Same reuse pattern as the report dialog, but with a fixed width taken from the x120
        // dimension.
        copyDialog = new AlertDialog.Builder(context).create();
        copyDialog.setView(copyDialogView);
        copyDialog.show();
        if (copyDialog.getWindow() != null) {
            Window window = copyDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            int width = DimenUtil.getDimenOffset(context, R.dimen.x120);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissCopyDialog() {
        if (copyDialog != null) {
            copyDialog.dismiss();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //滑动到底部时触发
        if (communityAdapter != null) {
            // Load-more ends at once when fewer than one page of rows is shown or the loaded
            // subjects already reach the total. For example, 4 rows end it, and so do 25 loaded
            // subjects with a total of 23.
            if (communityAdapter.getData().size() < pageSize) {
                communityAdapter.loadMoreEnd(true);
                return;
            } else if (loadedCount >= totalCount) {
                communityAdapter.loadMoreEnd(true);
                return;
            }

            // Picks and records the next unvisited page, which sets currentPage, then requests it.
            // A result of 0 means every page is recorded, so load-more ends.
            Observable.create(emitter -> emitHasMorePages(emitter)).compose(
                    RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    boolean hasNext = (Boolean) o;
                    if (hasNext) {
                        loadSubjectList(subjectBaoId, pageSize, currentPage);
                    } else {
                        if (communityAdapter != null) {
                            communityAdapter.loadMoreEnd(true);
                        }
                    }
                }
            });
        }
    }

    private void emitHasMorePages(ObservableEmitter emitter) throws Exception {
        int nextPage = nextPageNumber();
        if (nextPage > 0) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }

    // Picks a random page that has not been loaded yet and records it; returns 0 when all pages are loaded
    private int nextPageNumber() {
        int pages = totalCount / pageSize;
        if (totalCount % pageSize != 0) {
            pages++;
        }
        String pageNumbers = PreferenceUtil.getString2("loaded_page_number", "");
        String[] pageNumberStr = pageNumbers.split(",");
        // The bare "," record splits into no parts, so a fresh reset also counts as nothing
        // visited.
        if (pageNumberStr.length < pages + 1) {
            do {
                currentPage = random.nextInt(pages) + 1;
            } while (pageNumbers.contains("," + currentPage + ","));
            PreferenceUtil.saveString("loaded_page_number",
                    PreferenceUtil.getString2("loaded_page_number", "") + currentPage + ",");
            return currentPage;
        }
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on the key-down event and consumes it, so the base handler does not also
        // run back handling for the same press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeCommunity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
