/*
 * Lets the user pick a device photo from MediaStore, browsing folders in an end-side drawer and
 * images in a paged three-column grid. onCreate starts initData, which reads intent flags and
 * exclusion directories on a background thread and then builds the views with initViews, and then
 * starts loadFolders, which groups every image row by parent directory and then calls
 * loadImages for the current folder, 19 rows per page. onFoldersLoaded uses imageAdapter, which
 * initViews creates, so the views must exist before the folder results arrive. A tapped image goes
 * to PictureCutActivity or PhotoEditMainActivity, or goes back to the caller as a result,
 * depending on the application's function type. When showTopIcon is set, the drawer's lock mode
 * doubles as a browse/select switch for multi-delete and share. The camera tile asks for camera
 * permission, has the capture written to a file URI, and onActivityResult forwards the saved file.
 */
package com.torveno.bkgrounderaser.activity.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import timber.log.Timber;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.activity.PictureCutActivity;
import com.torveno.bkgrounderaser.activity.edit.PhotoEditMainActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.gallery.GalleryFolderAdapter;
import com.torveno.bkgrounderaser.adapter.gallery.GalleryImageAdapter;
import com.torveno.bkgrounderaser.adapter.gallery.GallerySharesAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.GalleryFolder;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.bean.GalleryShares;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ShareUtil;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.spacing.GridSpacingDecoration;
import com.torveno.bkgrounderaser.util.spacing.LinearSpacingDecoration;
import com.torveno.bkgrounderaser.view.GalleryLoadMoreView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 相册
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {
    /* 外部存储图片的URI */
    private static final Uri EXTERNAL_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /* 数据库查询使用的project字段 */
    private static final String[] PROJECTION = new String[]{
            /* 图片绝对路径 */
            MediaStore.Images.Media.DATA,
            /* 图片名称 */
            MediaStore.Images.Media.DISPLAY_NAME,
            /* 图片被添加时间 */
            MediaStore.Images.Media.DATE_ADDED,
            /* 图片类型 */
            MediaStore.Images.Media.MIME_TYPE,
            /* 图片大小 */
            MediaStore.Images.Media.SIZE,
            /* 宽度 */
            MediaStore.Images.Media.WIDTH,
            /* 高度 */
            MediaStore.Images.Media.HEIGHT,
            /* 唯一id */
            MediaStore.Images.Media._ID
    };

    /**
     * Besides holding the folder list, its lock mode is the mode flag the rest of the code reads:
     * LOCK_MODE_UNLOCKED means normal browsing and LOCK_MODE_LOCKED_CLOSED means multi-select for
     * delete or share, switched by fl_ok_gallery and undone by setUp.
     */
    @BindView(R.id.dl_activity_gallery)
    DrawerLayout dl;
    @BindView(R.id.iv_back_gallery)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_ok_gallery)
    AppCompatImageView ivOk;
    @BindView(R.id.tv_activity_gallery)
    AppCompatTextView tv;
    @BindView(R.id.iv_menu_gallery)
    AppCompatImageView ivMenu;
    @BindView(R.id.rv_folder_activity_gallery)
    RecyclerView rvFolder;
    @BindView(R.id.rv_image_activity_gallery)
    RecyclerView rvImage;
    /**
     * Shows the selected folder's name and image count, filled by updateFolderTitle and hidden
     * when the folder has no name.
     */
    @BindView(R.id.tv_msg_activity_gallery)
    AppCompatTextView tvMsg;
    /**
     * Starts hidden and is made visible only when loadBannerAd gets an ad view to add to it.
     */
    @BindView(R.id.rl_ad_banner)
    RelativeLayout rlAdBanner;

    /**
     * Bound to the main looper, so runnables posted from the background work in loadImages touch
     * the adapter on the UI thread; it also drives the delayed setUp and clearImageSelection
     * calls.
     */
    private Handler mainHandler;
    private GalleryFolderAdapter folderAdapter;
    private LinearSpacingDecoration folderItemDecoration;
    /**
     * Index into folderAdapter's data of the highlighted folder; 0 at start, which is the
     * all-images entry because onFoldersLoaded always inserts that entry first.
     */
    private int selectedFolderIndex;
    private GalleryImageAdapter imageAdapter;
    private GridSpacingDecoration imageItemDecoration;
    /**
     * Only key 9999 is used; it holds the name of the folder the user last picked, so
     * updateFolderSelection can highlight the same folder again after the list is rebuilt.
     */
    private SparseArray<String> titleArray = new SparseArray<>();
    /**
     * Written by prepareCameraUri before the camera starts and read back in onActivityResult to
     * find the captured file.
     */
    private Uri cameraImageUri;
    /**
     * currentFolderName, isAllFolder, folderImageCount and pageIndex together are the paging state
     * passed to every loadImages call; the folder click handler and onFoldersLoaded set the first
     * three, and resetImageList and loadNextPage move pageIndex.
     */
    private String currentFolderName = "";
    private boolean isAllFolder;
    private int folderImageCount;
    private int pageIndex;
    /**
     * Number of rows the last folder scan read, excluded paths included; loadImages compares the
     * all-images page offset with it.
     */
    private int allImageRowCount;
    /**
     * The delete loop sets this to the index of the last deleted item and loadImages sets it back
     * to 0; onFoldersLoaded clears the grid whatever its value.
     */
    private int loadState;
    /**
     * Maps a parent directory path to a list holding one 0 per image row seen in that directory;
     * only the list's size is used, as the folder's image count. The map is a field, so it
     * outlives a single loadFolders call, and a new directory entry replaces any earlier list.
     */
    private Map<String, List<Integer>> folderPathMap = new HashMap<>();
    private List<Integer> tempPathList = new ArrayList<>();
    /**
     * Set when select mode is entered and cleared by handleBack; setUp does not touch it.
     */
    private boolean isDeleteMode;
    /**
     * Number of grid items currently marked with isOk in select mode; it drives the title text and
     * is zeroed by setUp.
     */
    private int selectedCount;
    /**
     * Copied from the launching intent and passed on unchanged to PhotoEditMainActivity.
     */
    private String totalId;
    /**
     * showCamera and showSample control the extra tiles on the first page of the all-images
     * folder; showTopIcon turns on the delete/share toolbar, changes which event category
     * trackEvent uses, and decides which click path an image tap takes.
     */
    private boolean showCamera;
    private boolean showSample;
    private boolean showTopIcon;
    /**
     * The six path fragments below are filled by initData and read only by isValidImagePath to
     * keep app-internal and cache images out of the gallery; while they are still null every path
     * passes.
     */
    private String materialsDir;
    private String myWorksDir;
    private String dataDirPrefix;
    private String userDataDirPrefix;
    private String externalAndroidDataDir;
    private String downloadCacheDir;
    /**
     * Each of these flags is read from the launching intent and forwarded as the same-named extra,
     * set only when true, to PhotoEditMainActivity.
     */
    private boolean goToPhotoEditFilter;
    private boolean goToPhotoEditSticker;
    private boolean goToPhotoEditPip;
    private boolean goToPhotoEditTemplate;
    private boolean goToPhotoEditText;
    private boolean goToPhotoEditFrame;
    private boolean goToPhotoEditFusion;
    /**
     * Created in onCreate and used only by requestCameraPermission.
     */
    private RxPermissions permissionRequester;
    /**
     * The five format arguments for permission_dialog_message; requestCameraPermission fills only
     * the first, and dismissPermissionDialog resets all five.
     */
    private String permissionText1 = "";
    private String permissionText2 = "";
    private String permissionText3 = "";
    private String permissionText4 = "";
    private String permissionText5 = "";
    /**
     * Scratch reference used each time a dialog content view is detached from whatever parent it
     * had.
     */
    private ViewGroup parentView;
    /**
     * Inflated once in initViews and reused as content by each new permission dialog, which is why
     * every show method first removes it from its old parent.
     */
    private View permissionDialogView;
    private AlertDialog permissionDialog;
    private AppCompatTextView permissionMsgView;
    /**
     * Holds the camera-permission subscription so onDestroy can dispose it.
     */
    private Disposable disposable;
    private View shareDialogView;
    private AlertDialog shareDialog;
    private RecyclerView shareRecyclerView;
    private GallerySharesAdapter shareAdapter;
    /**
     * Filled once by ShareUtil.loadShareTargets in initData and shown as the two groups of the
     * share dialog.
     */
    private List<Share> primaryShareList = new ArrayList<>();
    private List<Share> secondaryShareList = new ArrayList<>();
    private View deleteDialogView;
    private AlertDialog deleteDialog;
    /**
     * Key in adViews of the next native ad to insert into a page; it moves forward only when an ad
     * view for the current key exists.
     */
    private int adIndex;
    /**
     * Slot number to ad view, filled asynchronously by loadNativeAd and handed to imageAdapter;
     * loadImages reads it by adIndex.
     */
    private Map<Integer, View> adViews = new HashMap<>();

    /**
     * 重置相册首次显示标志
     */
    private static void clearPhotoEditFirstFlag() {
        // Writing false sends updateFolderSelection into its change-tracking branch on later
        // visits, so folders whose newest image changed get the new marker; onDestroy runs this
        // through TaskRunner.
        PreferenceUtil.saveBoolean("sp_show_gallery_photo_edit_first", false);
    }

    /**
     * Order matters here: the layout must be bound before initData, whose background step ends in
     * initViews and then loadFolders(true), which picks the all-images folder as the
     * first one shown. loadNativeAd(0) requests the ad that the first page can insert, and
     * loadImages asks for slot pageIndex+1 ahead of each later page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFresco();
        permissionRequester = new RxPermissions(this);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        mainHandler = new Handler(context.getMainLooper());
        initData();
        loadBannerAd();
        loadNativeAd(0);
    }

    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The preference write runs through TaskRunner rather than inline; disposing the permission
     * subscription keeps a late permission result from reaching this finished activity.
     */
    @Override
    protected void onDestroy() {
        TaskRunner.execute(() -> clearPhotoEditFirstFlag());
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Only a successful result for request code 2002, the code openCamera launches the camera
     * with, is handled; request 1999 from openAppSettings and any other result are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2002:
                    switch (application.getFunctionType()) {
                        case 3000:
                            // When the URI path contains /external_files, as the path of a content
                            // URI made in prepareCameraUri can, that segment is replaced by the
                            // external storage root to get a file path; for example
                            // /external_files/x/Photo_1.jpg becomes <root>/x/Photo_1.jpg, while a
                            // file URI path is already absolute and is left alone.
                            if (cameraImageUri != null) {
                                String path = cameraImageUri.getPath();
                                if (!TextUtils.isEmpty(path)) {
                                    if (path.contains("/external_files")) {
                                        path = path.replace("/external_files",
                                                Environment.getExternalStorageDirectory().getAbsolutePath());
                                    }
                                    // The media-scan broadcast asks MediaStore to index the new
                                    // photo so that later folder and image queries include it.
                                    context.sendBroadcast(new
                                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + path)));
                                    // The gallery finishes with its forward animation and then
                                    // starts PictureCutActivity with the image inside the
                                    // inherited bundle under intent_bundle; the cut source is set
                                    // to 5001 first, just as a grid tap does.
                                    ActivityUtils.finishActivityWithAnimation(activity,
                                            R.anim.activity_forward_enter_horizontal, R.anim.activity_forward_exit_horizontal);
                                    GalleryImage image = new GalleryImage();
                                    image.setPath(path);
                                    application.setCutSource(5001);
                                    intent = new Intent(activity, PictureCutActivity.class);
                                    bundle.putParcelable("selectedGalleryImage", image);
                                    intent.putExtra("intent_bundle", bundle);
                                    activity.startActivity(intent);
                                    EventLogger.getInstance(getApplicationContext()).logEvent("创作相册", "拍照");
                                }
                            }
                            break;

                        case 3001:
                            if (cameraImageUri != null) {
                                String path = cameraImageUri.getPath();
                                if (!TextUtils.isEmpty(path)) {
                                    if (path.contains("/external_files")) {
                                        path = path.replace("/external_files",
                                                Environment.getExternalStorageDirectory().getAbsolutePath());
                                    }
                                    context.sendBroadcast(new
                                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + path)));
                                    // For function type 3001 the captured file goes to
                                    // PhotoEditMainActivity with the same path, total id and goTo
                                    // flags that a grid tap sends, so the editor cannot tell
                                    // whether the image came from the camera or the gallery.
                                    intent = new Intent(context, PhotoEditMainActivity.class);
                                    intent.putExtra("intent_image_path", path);
                                    intent.putExtra("intent_total_id", totalId);
                                    if (goToPhotoEditFilter) {
                                        intent.putExtra("intent_go_to_photo_edit_filter", true);
                                    }
                                    if (goToPhotoEditSticker) {
                                        intent.putExtra("intent_go_to_photo_edit_sticker", true);
                                    }
                                    if (goToPhotoEditPip) {
                                        intent.putExtra("intent_go_to_photo_edit_pip", true);
                                    }
                                    if (goToPhotoEditTemplate) {
                                        intent.putExtra("intent_go_to_photo_edit_template", true);
                                    }
                                    if (goToPhotoEditText) {
                                        intent.putExtra("intent_go_to_photo_edit_text", true);
                                    }
                                    if (goToPhotoEditFrame) {
                                        intent.putExtra("intent_go_to_photo_edit_frame", true);
                                    }
                                    if (goToPhotoEditFusion) {
                                        intent.putExtra("intent_go_to_photo_edit_fusion", true);
                                    }
                                    ActivityUtils.startActivityForward(activity, intent, true);
                                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑相册", "拍照");
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Handles the views inflated in initViews for the delete and permission dialogs, which
     * register this activity as their listener; the delete buttons act only when the top icons are
     * shown.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left_layout_dialog_delete: {
                if (showTopIcon) {
                    trackEvent("取消删除");
                    dismissDeleteDialog();
                    // Cancelling ends select mode through setUp, which clears every selection
                    // mark.
                    setUp();
                }
                break;
            }

            case R.id.ll_right_layout_dialog_delete: {
                if (showTopIcon) {
                    trackEvent("确认删除");
                    dismissDeleteDialog();
                    // The loop walks the adapter data and handles each item marked isOk, removing
                    // it in place and stepping i back so the item that shifts into slot i is not
                    // skipped; with items at 2 and 3 selected, removing 2 sets i to 1, and the
                    // next pass checks index 2, which now holds the old item 3.
                    boolean delete = false;
                    StringBuilder builder = new StringBuilder();
                    if (ListUtils.isNotEmpty(imageAdapter.getData())) {
                        for (int i = 0; i < imageAdapter.getData().size(); i++) {
                            GalleryImage image = imageAdapter.getData().get(i);
                            if (image != null && image.isOk()) {
                                delete = true;
                                loadState = i;
                                image.setOk(false);
                                if (image.getResId() > 0) {
                                    // Sample images, which have a resource id, cannot be deleted
                                    // from storage, so their names are appended to the
                                    // space-separated sp_deleted_samples preference that
                                    // loadImages filters by; the builder is first seeded with the
                                    // saved string so that earlier names are kept, giving for
                                    // example "img_sample_1 img_sample_3 ".
                                    if (!builder.toString().contains(PreferenceUtil.getString2("sp_deleted_samples", ""))) {
                                        builder.append(PreferenceUtil.getString2("sp_deleted_samples", ""));
                                    }
                                    if (!builder.toString().contains(image.getName())) {
                                        builder.append(image.getName());
                                        builder.append(" ");
                                        PreferenceUtil.saveString("sp_deleted_samples", builder.toString());
                                    }
                                    imageAdapter.getData().remove(i);
                                    imageAdapter.notifyItemRemoved(i);
                                    imageAdapter.notifyItemRangeChanged(i, imageAdapter.getData().size());
                                    i--;
                                }
                                if (!TextUtils.isEmpty(image.getPath())) {
                                    // For a real file, the cached cover keys for its directory are
                                    // blanked so updateFolderSelection treats that folder's next
                                    // cover as a change, and the MediaStore row whose DATA column
                                    // equals the path is deleted through the content resolver.
                                    PreferenceUtil.saveBoolean("sp_show_gallery_new_first", true);
                                    if (!TextUtils.isEmpty(image.getDir())) {
                                        PreferenceUtil.saveString(image.getDir(), "");
                                        PreferenceUtil.saveString(image.getDir() + "/copy", "");
                                    }
                                    Uri uri = EXTERNAL_IMAGE_URI;
                                    context.getContentResolver().delete(uri, MediaStore.Images.Media.DATA +
                                            "=?", new String[]{image.getPath()});
                                    imageAdapter.getData().remove(i);
                                    imageAdapter.notifyItemRemoved(i);
                                    imageAdapter.notifyItemRangeChanged(i, imageAdapter.getData().size());
                                    i--;
                                }
                            }
                        }
                    }
                    // A successful delete reloads the folder list so counts and covers update;
                    // onFoldersLoaded then clears the grid and loads it again from page 0.
                    if (delete) {
                        loadFolders(false);
                    } else {
                        // Nothing was marked, so the user only gets a toast, and setUp still
                        // returns the screen to browse mode.
                        ToastUtil.showToastRes(R.string.gallery_9);
                    }
                    setUp();
                }
                break;
            }

            case R.id.tv_ok_layout_dialog_permission:
                dismissPermissionDialog();
                // Request type 6 is what requestCameraPermission records, so pressing OK on the
                // permission dialog asks for the camera permission again.
                if (application.getPermissionRequestType() == 6) {
                    requestCameraPermission();
                }
                break;
        }
    }

    /**
     * Clicks on the ButterKnife-bound toolbar views; the two top-strip views scroll their
     * RecyclerViews back to position 0.
     */
    @OnClick({R.id.fl_ok_gallery, R.id.iv_menu_gallery, R.id.fl_back_gallery, R.id.fl_folder_back_gallery, R.id.v_top_gallery, R.id.v_folder_top_activity_gallery})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.fl_ok_gallery: {
                if (showTopIcon) {
                    // In browse mode the first press enters select mode by locking the drawer
                    // closed and turning the ok and menu icons into trash and share. In select
                    // mode the second press collects the marked items and opens the delete dialog,
                    // whose buttons in onClick do the deleting.
                    if (getGalleryMode() == DrawerLayout.LOCK_MODE_UNLOCKED) {
                        isDeleteMode = true;
                        setRightDrawerLock(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        ivOk.setImageResource(R.drawable.ic_gallery_trash);
                        ivMenu.setImageResource(R.drawable.ic_gallery_share);
                    } else if (getGalleryMode() == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                        isDeleteMode = false;
                        List<GalleryImage> list = new ArrayList<>();
                        if (ListUtils.isNotEmpty(imageAdapter.getData())) {
                            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                                GalleryImage image = imageAdapter.getData().get(i);
                                if (image != null && image.isOk()) {
                                    // An item with both a resource id and a path is added twice,
                                    // which does not matter because the list is only checked for
                                    // emptiness.
                                    if (image.getResId() > 0) {
                                        list.add(image);
                                    }
                                    if (!TextUtils.isEmpty(image.getPath())) {
                                        list.add(image);
                                    }
                                    imageAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                        if (ListUtils.isNotEmpty(list)) {
                            showDeleteDialog();
                        } else {
                            setUp();
                            ToastUtil.showToastRes(R.string.gallery_9);
                        }
                    }
                }
                break;
            }

            case R.id.iv_menu_gallery: {
                if (showTopIcon) {
                    // In browse mode the menu button opens the folder drawer. In select mode it
                    // shares instead: marks are cleared as the items are collected, and the share
                    // is refused with gallery_8 if any marked item is a sample, since only items
                    // with a file path can be shared.
                    if (getGalleryMode() == DrawerLayout.LOCK_MODE_UNLOCKED) {
                        if (!isRightDrawerOpen()) {
                            openRightDrawer();
                            trackEvent("更多相册");
                        }
                    } else if (getGalleryMode() == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                        boolean share = true;
                        List<GalleryImage> list = new ArrayList<>();
                        if (ListUtils.isNotEmpty(imageAdapter.getData())) {
                            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                                GalleryImage image = imageAdapter.getData().get(i);
                                if (image != null && image.isOk()) {
                                    image.setOk(false);
                                    if (image.getResId() > 0) {
                                        share = false;
                                    }
                                    if (!TextUtils.isEmpty(image.getPath())) {
                                        list.add(image);
                                    }
                                    imageAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                        if (share) {
                            if (ListUtils.isNotEmpty(list)) {
                                // setUp is posted 500 ms later rather than called at once, so the
                                // toolbar goes back to browse mode only after the share dialog has
                                // come up.
                                mainHandler.postDelayed(this::setUp, 500);
                                showShareDialog(list);
                                trackEvent("分享");
                            } else {
                                setUp();
                                ToastUtil.showToastRes(R.string.gallery_7);
                            }
                        } else {
                            setUp();
                            ToastUtil.showToastRes(R.string.gallery_8);
                        }
                    }
                } else {
                    if (!isRightDrawerOpen()) {
                        openRightDrawer();
                        trackEvent("更多相册");
                    }
                }
                break;
            }

            case R.id.fl_back_gallery: {
                handleBack();
                break;
            }

            case R.id.fl_folder_back_gallery: {
                if (isRightDrawerOpen()) {
                    closeRightDrawer();
                }
                break;
            }

            case R.id.v_top_gallery: {
                rvImage.scrollToPosition(0);
                break;
            }

            case R.id.v_folder_top_activity_gallery: {
                rvFolder.scrollToPosition(0);
                break;
            }
        }
    }

    /**
     * Runs once on the main thread after initData's background step, so showTopIcon and the other
     * intent flags are already known. It sets up both lists and their adapters and click handlers,
     * and it inflates the content of the three dialogs.
     */
    private void initViews() {
        // Of the listener's callbacks, the one-argument View ones hide or show the back arrow and
        // title; the other two are empty.
        dl.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ViewUtils.makeGone(ivBack);
                ViewUtils.makeGone(tv);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                ViewUtils.makeVisible(ivBack);
                ViewUtils.makeVisible(tv);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        tv.setText(R.string.gallery_1);
        AppCompatImageView iv = ivOk;
        // The ok/trash button appears only in the showTopIcon mode, the only mode in which select
        // mode can be entered.
        iv.setVisibility(showTopIcon ? View.VISIBLE : View.GONE);
        //相册文件夹
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false),
                rvFolder);
        // 设置分割线
        if (folderItemDecoration != null) {
            rvFolder.removeItemDecoration(folderItemDecoration);
        }
        folderItemDecoration = new LinearSpacingDecoration(RecyclerView.VERTICAL, false);
        rvFolder.addItemDecoration(folderItemDecoration);

        // The adapter starts without data; onFoldersLoaded later fills it through setNewData.
        folderAdapter = new GalleryFolderAdapter(R.layout.item_gallery_folder, null, activity);
        rvFolder.setAdapter(folderAdapter);
        folderAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Both the previous and the tapped index must fall inside the current data, since
                // the folder list may have been replaced since selectedFolderIndex was last set.
                if (ListUtils.isNotEmpty(CastUtils.cast(folderAdapter.getData())) && selectedFolderIndex >= 0 &&
                        selectedFolderIndex < folderAdapter.getData().size() &&
                        position >= 0 && position < folderAdapter.getData().size()) {
                    GalleryFolder preSelectedFolder = folderAdapter.getData().get(selectedFolderIndex);
                    GalleryFolder currentSelectedFolder = folderAdapter.getData().get(position);
                    if (preSelectedFolder != null) {
                        preSelectedFolder.setSelected(false);
                        folderAdapter.notifyItemChanged(selectedFolderIndex);
                    }
                    if (currentSelectedFolder != null) {
                        selectedFolderIndex = position;
                        currentSelectedFolder.setSelected(true);
                        currentSelectedFolder.setNew(false);
                        // Clearing the folder's "/copy" preference removes its new marker on later
                        // loads, because updateFolderSelection sets that marker only while the key
                        // is non-empty.
                        if (!TextUtils.isEmpty(currentSelectedFolder.getParentPath())) {
                            PreferenceUtil.saveString(currentSelectedFolder.getParentPath() + "/copy", "");
                        }
                        currentFolderName = currentSelectedFolder.getName();
                        folderImageCount = currentSelectedFolder.getCount();
                        // The tapped name is saved under key 9999 so that a later reload through
                        // updateFolderSelection highlights the same folder.
                        titleArray.put(9999, currentFolderName);
                        folderAdapter.notifyItemChanged(selectedFolderIndex);
                        updateFolderTitle(currentSelectedFolder);
                        if (!TextUtils.isEmpty(currentFolderName)) {
                            // The all-images entry is recognised only by its display name matching
                            // app_all; for it, loadImages ignores the folder name and queries
                            // every non-empty bucket.
                            isAllFolder = currentFolderName.equals(getString(R.string.app_all));
                            // The page index goes back to 0 and the grid is cleared before page 0
                            // of the new folder is requested; load-more stays off until the
                            // delayed result in loadImages turns it back on.
                            resetImageList();
                            imageAdapter.setEnableLoadMore(false);
                            loadImages(isAllFolder, currentFolderName, folderImageCount, pageIndex);
                        }
                    }
                    if (isRightDrawerOpen()) {
                        closeRightDrawer();
                    }
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });
        //图片
        RecyclerUtils.setupRecyclerView(new CustomGridLayoutManager(context, 3), rvImage);
        // 设置分割线
        if (imageItemDecoration != null) {
            rvImage.removeItemDecoration(imageItemDecoration);
        }
        // Three columns here match the span count of the grid layout manager above.
        imageItemDecoration = new GridSpacingDecoration(3, 1, false);
        rvImage.addItemDecoration(imageItemDecoration);
        imageAdapter = new GalleryImageAdapter(R.layout.item_gallery_image, null, activity);
        rvImage.setAdapter(imageAdapter);
        imageAdapter.setEnableLoadMore(true);
        imageAdapter.setLoadMoreView(new GalleryLoadMoreView(0));
        // Reaching the end of the grid calls loadNextPage, which asks for the next 19 rows.
        imageAdapter.setOnLoadMoreListener(() -> loadNextPage(), rvImage);
        //设置图片点击监听
        imageAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                if (ListUtils.isNotEmpty(imageAdapter.getData())) {
                    if (position >= 0 && position < imageAdapter.getData().size()) {
                        // Before anything else happens, the tapped item is decoded on an I/O
                        // thread to prove it can be opened: resource-only items are decoded from
                        // their resource and file items from their path. On failure a toast is
                        // shown on the main thread and nothing is emitted, so the tap has no
                        // further effect.
                        Observable.create((ObservableOnSubscribe<GalleryImage>) emitter -> {
                            final GalleryImage galleryImage = imageAdapter.getData().get(position);
                            if (galleryImage != null && (galleryImage.isCamera() || galleryImage.getResId() > 0 ||
                                    !TextUtils.isEmpty(galleryImage.getPath()))) {
                                if (galleryImage.getResId() > 0 && TextUtils.isEmpty(galleryImage.getPath())) {
                                    if (BitmapUtils.decodeSampledResource(activity, galleryImage.getResId()) == null) {
                                        runOnUiThread(() -> ToastUtil.showToastRes(R.string.gallery_3));
                                        return;
                                    }
                                }
                                if (galleryImage.getResId() <= 0 && !TextUtils.isEmpty(galleryImage.getPath())) {
                                    if (BitmapUtils.decodeSampledFile(activity, galleryImage.getPath()) == null) {
                                        runOnUiThread(() -> ToastUtil.showToastRes(R.string.gallery_3));
                                        return;
                                    }
                                }
                                emitter.onNext(galleryImage);
                            } else {
                                runOnUiThread(() -> ToastUtil.showToastRes(R.string.gallery_3));
                            }
                        }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<GalleryImage>() {
                            @Override
                            public void onNext(GalleryImage image) {
                                super.onNext(image);
                                if (showTopIcon) {
                                    if (getGalleryMode() == DrawerLayout.LOCK_MODE_UNLOCKED) {
                                        if (image.isCamera()) {
                                            requestCameraPermission();
                                            setUp();
                                            trackEvent("拍照");
                                        } else {
                                            ActivityUtils.finishActivityWithAnimation(activity,
                                                    R.anim.activity_forward_enter_horizontal,
                                                    R.anim.activity_forward_exit_horizontal);
                                            application.setCutSource(5001);
                                            intent = new Intent(activity, PictureCutActivity.class);
                                            bundle.putParcelable("selectedGalleryImage", image);
                                            intent.putExtra("intent_bundle", bundle);
                                            activity.startActivity(intent);
                                        }
                                    } else if (getGalleryMode() == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                                        if (image.isCamera()) {
                                            requestCameraPermission();
                                            setUp();
                                            trackEvent("拍照");
                                        } else {
                                            if (image.isOk()) {
                                                image.setOk(false);
                                                selectedCount--;
                                            } else {
                                                image.setOk(true);
                                                selectedCount++;
                                            }
                                            if (selectedCount > 0) {
                                                // The title becomes the gallery_2 text followed by
                                                // the count, for example that text plus "3" after
                                                // three marks; once the count drops back to 0, the
                                                // plain title returns.
                                                String title = getString(R.string.gallery_2) + selectedCount;
                                                tv.setText(title);
                                            } else {
                                                tv.setText(R.string.gallery_1);
                                            }
                                        }
                                    }
                                    imageAdapter.notifyItemChanged(position);
                                } else {
                                    if (image.isCamera()) {
                                        requestCameraPermission();
                                        trackEvent("拍照");
                                    } else {
                                        switch (application.getFunctionType()) {
                                            case 3000:
                                                ActivityUtils.finishActivityWithAnimation(activity,
                                                        R.anim.activity_forward_enter_horizontal,
                                                        R.anim.activity_forward_exit_horizontal);
                                                application.setCutSource(5001);
                                                intent = new Intent(activity, PictureCutActivity.class);
                                                bundle.putParcelable("selectedGalleryImage", image);
                                                intent.putExtra("intent_bundle", bundle);
                                                activity.startActivity(intent);
                                                break;

                                            case 3001:
                                                // The photo editor needs a real file, so sample
                                                // images with only a resource id are ignored in this
                                                // mode.
                                                if (TextUtils.isEmpty(image.getPath())) {
                                                    return;
                                                }
                                                intent = new Intent(context, PhotoEditMainActivity.class);
                                                intent.putExtra("intent_image_path", image.getPath());
                                                intent.putExtra("intent_total_id", totalId);
                                                if (goToPhotoEditFilter) {
                                                    intent.putExtra("intent_go_to_photo_edit_filter", true);
                                                }
                                                if (goToPhotoEditSticker) {
                                                    intent.putExtra("intent_go_to_photo_edit_sticker", true);
                                                }
                                                if (goToPhotoEditPip) {
                                                    intent.putExtra("intent_go_to_photo_edit_pip", true);
                                                }
                                                if (goToPhotoEditTemplate) {
                                                    intent.putExtra("intent_go_to_photo_edit_template", true);
                                                }
                                                if (goToPhotoEditText) {
                                                    intent.putExtra("intent_go_to_photo_edit_text", true);
                                                }
                                                if (goToPhotoEditFrame) {
                                                    intent.putExtra("intent_go_to_photo_edit_frame", true);
                                                }
                                                if (goToPhotoEditFusion) {
                                                    intent.putExtra("intent_go_to_photo_edit_fusion", true);
                                                }
                                                ActivityUtils.startActivityForward(activity, intent, true);
                                                break;

                                            case 3002:
                                                // Function type 3002 returns the picked path to the
                                                // caller through setResult, using the intent field,
                                                // which initData set to the launching intent, as the
                                                // result carrier.
                                                intent.putExtra("intent_image_path", image.getPath());
                                                setResult(RESULT_OK, intent);
                                                ActivityUtils.finishActivityWithAnimation(activity,
                                                        R.anim.activity_backward_enter_vertical,
                                                        R.anim.activity_backward_exit_vertical);
                                                break;
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });
        // Each dialog content is inflated with its container as the root, and whatever view comes
        // back is detached from any parent, because a view that still has a parent cannot be given
        // to a dialog later.
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        ViewGroup contentFL = findViewById(R.id.cl_layout_dialog_permission);
        permissionDialogView = layoutInflater.inflate(R.layout.layout_dialog_permission, contentFL);
        permissionMsgView = permissionDialogView.findViewById(R.id.tv_msg_layout_dialog_permission);
        View permissionOkTv = permissionDialogView.findViewById(R.id.tv_ok_layout_dialog_permission);
        permissionOkTv.setOnClickListener(this);
        parentView = (ViewGroup) permissionDialogView.getParent();
        if (parentView != null) {
            parentView.removeView(permissionDialogView);
        }
        contentFL = findViewById(R.id.cl_layout_dialog_delete);
        deleteDialogView = layoutInflater.inflate(R.layout.layout_dialog_delete, contentFL);
        AppCompatTextView bottomTv = deleteDialogView.findViewById(R.id.tv_bottom_layout_dialog_delete);
        bottomTv.setText(R.string.works_4);
        View llLeft = deleteDialogView.findViewById(R.id.ll_left_layout_dialog_delete);
        llLeft.setOnClickListener(this);
        View llRight = deleteDialogView.findViewById(R.id.ll_right_layout_dialog_delete);
        llRight.setOnClickListener(this);
        parentView = (ViewGroup) deleteDialogView.getParent();
        if (parentView != null) {
            parentView.removeView(deleteDialogView);
        }
        contentFL = findViewById(R.id.cl_layout_dialog_share);
        shareDialogView = layoutInflater.inflate(R.layout.layout_dialog_share, contentFL);
        View fl = shareDialogView.findViewById(R.id.fl_close_layout_dialog_share);
        // The share dialog's close control is hidden; the dialog is dismissed by an outside touch
        // or through the adapter's hide callback.
        ViewUtils.makeGone(fl);
        shareRecyclerView = shareDialogView.findViewById(R.id.rv_layout_dialog_share);
        //分享
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL,
                false), shareRecyclerView);
        // The share adapter is created empty here; showShareDialog gives it the selected images
        // and the two share groups each time.
        shareAdapter = new GallerySharesAdapter(null, activity, "",
                null, false, false);
        shareRecyclerView.setAdapter(shareAdapter);
        parentView = (ViewGroup) shareDialogView.getParent();
        if (parentView != null) {
            parentView.removeView(shareDialogView);
        }
    }

    /**
     * Load-more is turned off before the request so the listener cannot fire again for the same
     * page; loadImages turns it back on after the page arrives.
     */
    private void loadNextPage() {
        pageIndex += 1;
        imageAdapter.setEnableLoadMore(false);
        loadImages(isAllFolder, currentFolderName, folderImageCount, pageIndex);
    }

    /**
     * The directory creation and intent reading run on an I/O thread, and initViews runs only
     * after that on the main thread, because the view setup depends on showTopIcon and the other
     * flags read here.
     */
    @SuppressLint("SdCardPath")
    private void initData() {
        ShareUtil.loadShareTargets(primaryShareList, secondaryShareList);
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            File materialsDirObject = new File(Environment.getExternalStorageDirectory(),
                    "AutoCut/Materials");
            if (!materialsDirObject.exists()) {
                Timber.d("创建文件夹>>>%s", materialsDirObject);
                boolean res = materialsDirObject.mkdirs();
                if (!res) {
                    Timber.d("创建文件夹失败>>>");
                }
            }
            // The two directory paths are recorded even when mkdirs fails, so images under them
            // are still excluded.
            if (!TextUtils.isEmpty(materialsDirObject.getAbsolutePath())) {
                materialsDir = materialsDirObject.getAbsolutePath();
            }
            File myWorksDirObject = new File(Environment.getExternalStorageDirectory(),
                    "AutoCut/MyWorks");
            if (!myWorksDirObject.exists()) {
                Timber.d("创建文件夹>>>%s", myWorksDirObject);
                boolean res = myWorksDirObject.mkdirs();
                if (!res) {
                    Timber.d("创建文件夹失败>>>");
                }
            }
            if (!TextUtils.isEmpty(myWorksDirObject.getAbsolutePath())) {
                myWorksDir = myWorksDirObject.getAbsolutePath();
            }
            // These two prefixes exclude a path only when it also contains /cache; see
            // isValidImagePath.
            dataDirPrefix = "/data/data/";
            userDataDirPrefix = "/data/user/0/";
            if (FileUtils.isExternalStorageMounted()) {
                externalAndroidDataDir = Environment.getExternalStorageDirectory() + "/Android/data/";
                if (Environment.getDownloadCacheDirectory() != null && !TextUtils.isEmpty(Environment.getDownloadCacheDirectory().getAbsolutePath())) {
                    downloadCacheDir = Environment.getDownloadCacheDirectory().getAbsolutePath();
                }
            }
            // The intent field is replaced by the launching intent here, and later code reuses
            // that field, including as the result carrier for function type 3002.
            intent = getIntent();
            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getStringExtra("intent_total_id"))) {
                    totalId = intent.getStringExtra("intent_total_id");
                }
                goToPhotoEditFilter = intent.getBooleanExtra("intent_go_to_photo_edit_filter", false);
                goToPhotoEditSticker = intent.getBooleanExtra("intent_go_to_photo_edit_sticker", false);
                goToPhotoEditPip = intent.getBooleanExtra("intent_go_to_photo_edit_pip", false);
                goToPhotoEditTemplate = intent.getBooleanExtra("intent_go_to_photo_edit_template", false);
                goToPhotoEditText = intent.getBooleanExtra("intent_go_to_photo_edit_text", false);
                goToPhotoEditFrame = intent.getBooleanExtra("intent_go_to_photo_edit_frame", false);
                goToPhotoEditFusion = intent.getBooleanExtra("intent_go_to_photo_edit_fusion", false);
                showCamera = intent.getBooleanExtra("intent_gallery_show_camera", false);
                showSample = intent.getBooleanExtra("intent_gallery_show_sample", false);
                showTopIcon = intent.getBooleanExtra("intent_gallery_show_top_icon", false);
            }
            if (showTopIcon) {
                application.setEditRequestCode(10001);
            }
            emitter.onNext(true);
        }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                initViews();
                loadFolders(true);
            }
        });
    }

    /**
     * Callers compare this value with LOCK_MODE_UNLOCKED and LOCK_MODE_LOCKED_CLOSED to tell
     * browse mode from select mode, and setRightDrawerLock is what changes it.
     */
    private int getGalleryMode() {
        return dl.getDrawerLockMode(GravityCompat.END);
    }

    private void setRightDrawerLock(int mode) {
        dl.setDrawerLockMode(mode);
    }

    private boolean isRightDrawerOpen() {
        return dl.isDrawerOpen(GravityCompat.END);
    }

    private void openRightDrawer() {
        dl.openDrawer(GravityCompat.END);
    }

    private void closeRightDrawer() {
        dl.closeDrawer(GravityCompat.END);
    }

    /**
     * Used after a page that brought items, so load-more stays armed for the next page.
     */
    private void finishLoadMore() {
        if (imageAdapter != null) {
            imageAdapter.loadMoreComplete();
        }
    }

    /**
     * Used when paging is exhausted, when a page came back empty, or when an error occurred;
     * load-more is also switched off so the listener cannot fire again.
     */
    private void endLoadMore() {
        if (imageAdapter != null) {
            imageAdapter.loadMoreEnd();
            imageAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * Loads one page of 19 rows for the given folder on an I/O thread and appends it to the grid
     * after a 500 ms delay on the main thread. The all-images folder also gets the camera and
     * sample tiles on page 0, and one native ad item may be inserted into each page.
     */
    private void loadImages(final boolean isAll, final String folderName, final int count, final int pageIndex) {
        // The ad for the following page is requested now so it may be ready by the time that page
        // is built.
        loadNativeAd(pageIndex + 1);
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // With no folder name the emitter emits nothing, so the subscriber does nothing and
            // load-more stays as the caller left it.
            if (TextUtils.isEmpty(folderName)) {
                return;
            }
            // 没有更多图片时结束加载
            if ((count == 0 && !isAll) || (isAll ? allImageRowCount : count) < pageIndex * 19) {
                mainHandler.post(() -> endLoadMore());
                return;
            }
            int k = pageIndex * 19;
            Cursor cursor = null;
            String queryString = null;
            String sortOrder = null;
            // Both queries keep only webp, jpeg, png and jpg rows with a positive size, width and
            // height, and page by attaching "limit 19 offset k" to the DATE_TAKEN DESC sort order;
            // page 2, for example, uses offset 38.
            if (isAll) {
                queryString = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " != '' and " + "(" + PROJECTION[3] + "='image/webp' or " + PROJECTION[3] + "='image/jpeg' or " +
                        PROJECTION[3] + "='image/png' or " + PROJECTION[3] + "='image/jpg' )" + " and " + PROJECTION[4] + ">0" + " and " + PROJECTION[5] + ">0" + " and " + PROJECTION[6] + ">0";
                sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC limit " + 19 + " offset " + k;
                cursor = context.getContentResolver().query(EXTERNAL_IMAGE_URI,
                        PROJECTION,
                        queryString,
                        null,
                        sortOrder);
            } else {
                // A named folder is matched by bucket display name, passed as a selection
                // argument, and not by directory, so two directories with the same bucket name
                // show up together here.
                queryString = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?" + " and " + "(" + PROJECTION[3] + "='image/webp' or " + PROJECTION[3] + "='image/jpeg' or " +
                        PROJECTION[3] + "='image/png' or " + PROJECTION[3] + "='image/jpg' )" + " and " + PROJECTION[4] + ">0" + " and " + PROJECTION[5] + ">0" + " and " + PROJECTION[6] + ">0";
                sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC limit " + 19 + " offset " + k;
                cursor = context.getContentResolver().query(EXTERNAL_IMAGE_URI,
                        PROJECTION,
                        queryString,
                        new String[]{folderName},
                        sortOrder);
            }
            if (cursor == null) {
                return;
            }
            List<GalleryImage> imageList = new ArrayList<>();
            // 将相机图片的实体类加入列表，作为第一张图片
            if (isAll && pageIndex == 0) {
                if (showCamera) {
                    GalleryImage camera = new GalleryImage();
                    camera.setCamera(true);
                    camera.setOk(false);
                    camera.setResId(R.drawable.ic_gallery_camera);
                    imageList.add(0, camera);
                }
                if (showSample) {
                    List<GalleryImage> sampleList = new ArrayList<>();
                    for (int i = 0; i < Constants.sampleImages.length; i++) {
                        GalleryImage sample = new GalleryImage();
                        sample.setCamera(false);
                        sample.setOk(false);
                        sample.setName("img_sample_" + (i + 1));
                        sample.setResId(Constants.sampleImages[i]);
                        sampleList.add(sample);
                    }
                    if (ListUtils.isNotEmpty(sampleList)) {
                        // Both branches add the samples at the end of the list, after the camera
                        // tile when there is one.
                        if (imageList.size() > 0) {
                            imageList.addAll(imageList.size(), sampleList);
                        } else {
                            imageList.addAll(0, sampleList);
                        }
                    }
                    // Samples named in sp_deleted_samples are dropped by a substring check,
                    // stepping i back after each removal; the camera tile has no name and is
                    // always kept.
                    for (int i = 0; i < imageList.size(); i++) {
                        GalleryImage image = imageList.get(i);
                        if (image != null && !TextUtils.isEmpty(image.getName())) {
                            String deletedSamples = PreferenceUtil.getString2("sp_deleted_samples", "");
                            if (deletedSamples.contains(image.getName())) {
                                imageList.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
            // 将相册的实体类加入列表
            while (cursor.moveToNext()) {
                //获取图片的路径
                String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                //获取图片名称
                String name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                // 获取图片被加入时的日期和时间
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                String type = cursor.getString(cursor.getColumnIndex(PROJECTION[3]));
                long size = cursor.getLong(cursor.getColumnIndex(PROJECTION[4]));
                int width = cursor.getInt(cursor.getColumnIndex(PROJECTION[5]));
                int height = cursor.getInt(cursor.getColumnIndex(PROJECTION[6]));
                // 图片路径和名称不为空且能够过滤，则保存进相册设置该文件夹下
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {
                    GalleryImage image = new GalleryImage();
                    image.setCamera(false);
                    image.setOk(false);
                    // The directory is the path up to the last slash, so
                    // /storage/emulated/0/DCIM/Camera/a.jpg gives /storage/emulated/0/DCIM/Camera;
                    // the delete handler later uses it as a preference key.
                    if (path.contains("/")) {
                        String parentFolderPath = path.substring(0, path.lastIndexOf("/"));
                        image.setDir(parentFolderPath);
                    }
                    image.setPath(path);
                    image.setName(name);
                    image.setDate(date);
                    image.setType(type);
                    image.setSize(size);
                    image.setWidth(width);
                    image.setHeight(height);
                    // Excluded paths are skipped, so a page can hold fewer than 19 photos even
                    // though 19 rows were read.
                    if (isValidImagePath(path)) {
                        imageList.add(image);
                    }
                }
            }
            cursor.close();
            // After 500 ms on the main thread, a non-empty page gets the ad for key adIndex
            // inserted at position 1 when that view has loaded, with the slot number stored in
            // resId, and is then appended. An empty page ends paging.
            mainHandler.postDelayed(() -> {
                imageAdapter.setEnableLoadMore(true);
                if (ListUtils.isNotEmpty(imageList)) {
                    View adView = adViews.get(adIndex);
                    if (adView != null) {
                        GalleryImage ad = new GalleryImage();
                        ad.setAd(true);
                        ad.setResId(adIndex);
                        imageList.add(1, ad);
                        adIndex++;
                    }
                    imageAdapter.addData(imageList);
                    finishLoadMore();
                } else {
                    endLoadMore();
                }
                loadState = 0;
                emitter.onNext(true);
            }, 500);
        }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }

            // On a query or cursor error, paging ends and loadState is reset, so the grid keeps
            // what it already shows.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endLoadMore();
                loadState = 0;
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 加载所有文件夹(不包括图片)
     *
     * @param first 是否第一次加载
     */
    private void loadFolders(boolean first) {
        // Created outside both lambdas so that the background scan can set its cover to the first
        // valid path, the newest by DATE_TAKEN, and onFoldersLoaded can fill in its name, icon and
        // total count.
        GalleryFolder allFolder = new GalleryFolder();
        Observable.create((ObservableOnSubscribe<List<GalleryFolder>>) emitter -> {
            List<GalleryFolder> folderList = new ArrayList<>();
            Set<String> folderSet = new HashSet<>();
            // Only the path and bucket name are read, while the filter uses the MIME type, size,
            // width and height column names taken from PROJECTION; a WHERE clause may refer to
            // columns that are not projected.
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            String selection = "( " + PROJECTION[3] + "=" + "'image/webp'" + " or " + PROJECTION[3] + "=" + "'image/jpeg'" + " or " +
                    PROJECTION[3] + "='image/png' or " + PROJECTION[3] + "='image/jpg' )" + " and " + PROJECTION[4] + ">0" + " and " + PROJECTION[5] + ">0" + " and " + PROJECTION[6] + ">0";
            Cursor cursor = getContentResolver().query(EXTERNAL_IMAGE_URI,
                    projection,
                    selection,
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC ");
            if (cursor == null) {
                return;
            }
            int rowCount = 0;
            while (cursor.moveToNext()) {
                rowCount++;
                //获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                //获取图片文件或者图片文件夹的名称
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (isValidImagePath(path)) {
                    if (TextUtils.isEmpty(allFolder.getCoverImagePath())) {
                        allFolder.setCoverImagePath(path);
                    }
                }
                File parentFolderFile = new File(path).getParentFile();
                if (parentFolderFile == null) {
                    continue;
                }
                String parentFolderPath = parentFolderFile.getAbsolutePath();
                boolean hasCreateFolder = false;
                // The first row seen in a directory creates its folder entry, and each later row
                // from that directory appends one 0 to the directory's list in folderPathMap;
                // three photos in one directory, for example, leave the list [0, 0, 0] and a count
                // of 3.
                if (folderSet.contains(parentFolderPath)) {
                    if (folderPathMap.get(parentFolderPath) != null) {
                        folderPathMap.get(parentFolderPath).add(0);
                    }
                    continue;
                } else {
                    folderSet.add(parentFolderPath);
                    hasCreateFolder = true;
                }
                GalleryFolder folder = null;
                // A new directory whose bucket name matches an existing folder is folded into that
                // folder by overwriting its parent path, and the new directory is mapped to that
                // folder's count list in folderPathMap.
                for (GalleryFolder galleryFolder : folderList) {
                    if (galleryFolder.getName().equals(name)) {
                        hasCreateFolder = false;
                        folder = galleryFolder;
                        List<Integer> sharedPathList = folderPathMap.get(galleryFolder.getParentPath());
                        if (sharedPathList != null) {
                            sharedPathList.add(0);
                            folderPathMap.put(parentFolderPath, sharedPathList);
                        }
                        galleryFolder.setParentPath(parentFolderPath);
                        break;
                    }
                }
                if (hasCreateFolder) {
                    folder = new GalleryFolder();
                    folder.setCoverImagePath(path);
                    folder.setName(name);
                    //将父文件夹路径暂时放这
                    folder.setParentPath(parentFolderPath);
                    // A fresh list is created for every new folder, so a directory seen again on a
                    // reload starts counting from one instead of adding to the old list.
                    tempPathList = new ArrayList<>();
                    tempPathList.add(0);
                    folderPathMap.put(parentFolderPath, tempPathList);
                    if (!TextUtils.isEmpty(folder.getCoverImagePath())) {
                        // The icon comes from the cover path: DCIM or SCREENSHOT anywhere in it,
                        // ignoring case, or a path under the public Downloads directory, and
                        // otherwise the generic album icon.
                        if (folder.getCoverImagePath().toUpperCase().contains("DCIM")) {
                            folder.setIcon(R.drawable.ic_gallery_folder_camera);
                        } else if (folder.getCoverImagePath().toUpperCase().contains("SCREENSHOT")) {
                            folder.setIcon(R.drawable.ic_gallery_folder_screenshot);
                        } else if (folder.getCoverImagePath().contains(Environment.getExternalStoragePublicDirectory(Environment.
                                DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                            folder.setIcon(R.drawable.ic_gallery_folder_downloads);
                        } else {
                            folder.setIcon(R.drawable.ic_gallery_folder_album);
                        }
                    }
                    if (!TextUtils.isEmpty(folder.getName())) {
                        if (!folder.getName().equals(getString(R.string.app_all))) {
                            if (folder.getCoverImagePath().toUpperCase().contains("EXTSDCARD")) {
                                folder.setExtSd(true);
                            } else {
                                folder.setExtSd(false);
                            }
                        }
                    }
                }
                // A folder is listed only once, and only if its directory itself passes
                // isValidImagePath, which keeps the Materials, MyWorks and cache directories out
                // of the drawer.
                if (!folderList.contains(folder)) {
                    if (!TextUtils.isEmpty(folder.getParentPath())) {
                        if (isValidImagePath(folder.getParentPath())) {
                            folderList.add(folder);
                        }
                    }
                }
            }
            cursor.close();
            allImageRowCount = rowCount;
            emitter.onNext(folderList);
        }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onNext(Object o) {
                onFoldersLoaded((List<GalleryFolder>) o);
            }

            /**
             * 文件夹数量加载完毕
             */
            public void onFoldersLoaded(List<GalleryFolder> folderList) {
                super.onNext(folderList);
                List<GalleryFolder> validFolderList = new ArrayList<>();
                for (GalleryFolder galleryFolder : folderList) {
                    if (folderPathMap != null &&
                            ListUtils.isNotEmpty(folderPathMap.get(galleryFolder.getParentPath()))) {
                        galleryFolder.setCount(folderPathMap.get(galleryFolder.getParentPath()).size());
                        validFolderList.add(galleryFolder);
                    }
                }
                int size = 0;
                for (int i = 0; i < validFolderList.size(); i++) {
                    size += validFolderList.get(i).getCount();
                }
                allFolder.setName(getString(R.string.app_all));
                allFolder.setIcon(R.drawable.ic_gallery_folder_all);
                //所有相册没有父路径
                allFolder.setParentPath("");
                allFolder.setCount(size);
                allFolder.setExtSd(false);
                validFolderList.add(0, allFolder);
                if (folderAdapter != null) {
                    if (ListUtils.isNotEmpty(validFolderList)) {
                        folderAdapter.setNewData(validFolderList);
                        updateFolderSelection();
                    }
                }
                //第一次初始化为加载所有图片
                if (first) {
                    currentFolderName = allFolder.getName();
                    folderImageCount = allFolder.getCount();
                }
                if (!TextUtils.isEmpty(currentFolderName)) {
                    isAllFolder = currentFolderName.equals(getString(R.string.app_all));
                    resetImageList();
                    // Load-more is turned off and the page at the current pageIndex is requested;
                    // imageAdapter must already exist from initViews at this point.
                    imageAdapter.setEnableLoadMore(false);
                    loadImages(isAllFolder, currentFolderName, folderImageCount, pageIndex);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Highlights the folder saved under key 9999, or the all-images entry when none was picked,
     * and refreshes the title. It then updates each folder's new marker from cover paths kept in
     * preferences keyed by parent path, skipping index 0, the all-images entry.
     */
    private void updateFolderSelection() {
        if (folderAdapter == null) {
            return;
        }
        List<GalleryFolder> folderList = folderAdapter.getData();
        if (ListUtils.isNotEmpty(folderList)) {
            for (int i = 0; i < folderList.size(); i++) {
                GalleryFolder folder = folderList.get(i);
                if (folder != null) {
                    if (!TextUtils.isEmpty(titleArray.get(9999))) {
                        if (folder.getName().equals(titleArray.get(9999))) {
                            folder.setSelected(true);
                            updateFolderTitle(folder);
                        } else {
                            folder.setSelected(false);
                        }
                    } else {
                        if (folder.getName().equals(getString(R.string.app_all))) {
                            folder.setSelected(true);
                            updateFolderTitle(folder);
                        } else {
                            folder.setSelected(false);
                        }
                    }
                    folderAdapter.notifyItemChanged(i);
                }
            }
            // On the first visit, when the flag is still at its default, each folder's current
            // cover is only recorded and no folder is marked new.
            boolean firstIn = PreferenceUtil.getBoolean2("sp_show_gallery_photo_edit_first", true);
            if (firstIn) {
                for (int i = 0; i < folderList.size(); i++) {
                    if (i != 0) {
                        GalleryFolder folder = folderList.get(i);
                        if (folder != null) {
                            if (!TextUtils.isEmpty(folder.getParentPath())) {
                                folder.setNew(false);
                                folderAdapter.notifyItemChanged(i);
                                if (!TextUtils.isEmpty(folder.getCoverImagePath())) {
                                    PreferenceUtil.saveString(folder.getParentPath(), folder.getCoverImagePath());
                                }
                            }
                        }
                    }
                }
            } else {
                // On later visits, a cover differing from the cached one is saved under both the
                // path key and the path plus "/copy", and a non-empty "/copy" value marks the
                // folder new. If the cache held /x/a.jpg and the newest image is now /x/b.jpg, the
                // folder stays new until a tap or a delete clears "/copy".
                for (int i = 0; i < folderList.size(); i++) {
                    if (i != 0) {
                        GalleryFolder folder = folderList.get(i);
                        if (folder != null) {
                            if (folder.getCoverImagePath() != null) {
                                if (!TextUtils.isEmpty(folder.getParentPath())) {
                                    String cacheCoverPath = PreferenceUtil.getString2(folder.getParentPath(), "");
                                    if (!folder.getCoverImagePath().equals(cacheCoverPath)) {
                                        PreferenceUtil.saveString(folder.getParentPath(), folder.getCoverImagePath());
                                        PreferenceUtil.saveString(folder.getParentPath() + "/copy", folder.getCoverImagePath());
                                    }
                                    if (!TextUtils.isEmpty(PreferenceUtil.getString2(folder.getParentPath() + "/copy", ""))) {
                                        folder.setNew(true);
                                        folderAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The page index goes back to 0 and the grid is emptied, so the next loadImages call starts a
     * fresh page 0 instead of appending.
     */
    private void resetImageList() {
        pageIndex = 0;
        rvImage.scrollToPosition(0);
        if (ListUtils.isNotEmpty(imageAdapter.getData())) {
            imageAdapter.setNewData(null);
        }
    }

    /**
     * Every check is a plain substring test. /data/user/0/pkg/cache/p.png is rejected because it
     * contains both the prefix and /cache, while /data/user/0/pkg/files/p.png passes; anything
     * under the Materials, MyWorks or download cache directories is rejected whatever follows.
     */
    private boolean isValidImagePath(String path) {
        if (!TextUtils.isEmpty(materialsDir) && path.contains(materialsDir)) {
            return false;
        }
        if (!TextUtils.isEmpty(myWorksDir) && path.contains(myWorksDir)) {
            return false;
        }
        if (!TextUtils.isEmpty(dataDirPrefix) && path.contains(dataDirPrefix) && path.contains("/cache")) {
            return false;
        }
        if (!TextUtils.isEmpty(userDataDirPrefix) && path.contains(userDataDirPrefix) && path.contains("/cache")) {
            return false;
        }
        if (!TextUtils.isEmpty(externalAndroidDataDir) && path.contains(externalAndroidDataDir) && path.contains("/cache")) {
            return false;
        }
        if (!TextUtils.isEmpty(downloadCacheDir) && path.contains(downloadCacheDir)) {
            return false;
        }
        return true;
    }

    /**
     * Builds text such as "Camera - 5 " followed by the gallery_13 string, uses gallery_12 when
     * the count is exactly 1, and shows the bare name when the count is 0.
     */
    private void updateFolderTitle(GalleryFolder folder) {
        if (folder == null) {
            return;
        }
        if (!TextUtils.isEmpty(folder.getName())) {
            String name = "";
            if (folder.getCount() > 0) {
                if (folder.getCount() > 1) {
                    name = folder.getName() + " - " + folder.getCount() + " " + getString(R.string.gallery_13);
                } else {
                    name = folder.getName() + " - " + folder.getCount() + " " + getString(R.string.gallery_12);
                }
            } else {
                name = folder.getName();
            }
            tvMsg.setText(name);
            ViewUtils.makeVisible(tvMsg);
        } else {
            ViewUtils.makeGone(tvMsg);
        }
    }

    /**
     * Returns to browse mode: unlocks the drawer, restores the title and icons, and clears every
     * selection mark, refreshing only the rows that changed. isDeleteMode is left for the callers
     * to reset.
     */
    public void setUp() {
        selectedCount = 0;
        setRightDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
        tv.setText(R.string.gallery_1);
        ivOk.setImageResource(R.drawable.ic_ok);
        ivMenu.setImageResource(R.drawable.ic_gallery_menu);
        if (ListUtils.isNotEmpty(imageAdapter.getData())) {
            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                GalleryImage image = imageAdapter.getData().get(i);
                if (image != null && image.isOk()) {
                    image.setOk(false);
                    imageAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * With top icons, any leftover selection is cleared a second later. The capture file and its
     * URI are prepared on an I/O thread, and the camera is started on the main thread with request
     * code 2002.
     */
    private void openCamera() {
        trackEvent("拍照");
        if (showTopIcon) {
            mainHandler.postDelayed(() -> clearImageSelection(), 1000);
        }
        Observable.create((ObservableOnSubscribe<Uri>) emitter -> prepareCameraUri(emitter))
                .compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                startCameraIntent((Uri) o);
            }

            public void startCameraIntent(Uri uri) {
                super.onNext(uri);
                if (uri == null) {
                    return;
                }
                try {
                    //通过MediaStore设置action
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    List<ResolveInfo> cameraResInfoList =
                            activity.getPackageManager().queryIntentActivities(captureIntent, 0);
                    // When no activity can take a capture intent, the user is told with gallery_11
                    // and nothing starts.
                    if (ListUtils.isNotEmpty(cameraResInfoList)) {
                        //优先使用系统相机
                        for (ResolveInfo resolveInfo : cameraResInfoList) {
                            if (resolveInfo != null && resolveInfo.activityInfo != null &&
                                    !TextUtils.isEmpty(resolveInfo.activityInfo.packageName) &&
                                    !TextUtils.isEmpty(resolveInfo.activityInfo.name)) {
                                // The first matching activity from a system app whose package
                                // differs from this app is chosen; its component, the capture
                                // action and the output URI all go on the intent field, which is
                                // then started for a result.
                                if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                    //系统的app
                                    String preferredPackageName = resolveInfo.activityInfo.packageName;
                                    if (!TextUtils.isEmpty(context.getPackageName()) &&
                                            !preferredPackageName.equals(context.getPackageName())) {
                                        String preferredActivityName = resolveInfo.activityInfo.name;
                                        ComponentName componentName = new ComponentName(
                                                preferredPackageName, preferredActivityName);
                                        intent.setComponent(componentName);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showLongToastRes(R.string.gallery_11);
                        return;
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // resolveActivity is checked first so that the start call is never made when
                    // no activity can take the intent; any exception in this block is only
                    // printed.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        ActivityUtils.startActivityForResultForward(activity, intent,
                                2002,
                                false);
                    } else {
                        ToastUtil.showLongToastRes(R.string.no_activity_found);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts only in select mode: unlocks the drawer, restores the menu icon and clears all marks,
     * but leaves the title and ok icon as they are.
     */
    private void clearImageSelection() {
        if (getGalleryMode() == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            setRightDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
            ivMenu.setImageResource(R.drawable.ic_gallery_menu);
            if (ListUtils.isNotEmpty(imageAdapter.getData())) {
                for (int i = 0; i < imageAdapter.getData().size(); i++) {
                    GalleryImage image = imageAdapter.getData().get(i);
                    if (image != null) {
                        if (image.isOk()) {
                            image.setOk(false);
                        }
                        imageAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * The file name uses the current time in milliseconds, such as Photo_1700000000000.jpg. If the
     * parent directory still does not exist after mkdirs, nothing is emitted, so no camera starts.
     */
    private void prepareCameraUri(ObservableEmitter<Uri> emitter) throws Exception {
        File imageFile = new File(Environment.getExternalStorageDirectory(),
                "/AutoCut/AutoCut_Photo/Photo_" +
                        System.currentTimeMillis() + ".jpg");
        boolean res = imageFile.getParentFile().exists();
        if (!res) {
            Timber.d("创建文件夹>>>%s", imageFile.getParentFile());
            res = imageFile.getParentFile().mkdirs();
            if (!res) {
                Timber.d("创建文件夹失败>>>");
            }
        }
        if (!res) {
            return;
        }
        Uri uri;
        //适配content://的方式
        Intent intent = new Intent();
        // From API 24 on, a file URI passed to another app causes FileUriExposedException, so a
        // FileProvider content URI is used; older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context,
                    "com.torveno.bkgrounderaser.fileprovider", imageFile);
            //读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //7.0以下
            uri = Uri.fromFile(imageFile);
        }
        // The URI is saved before it is emitted so that onActivityResult can find the captured
        // file after the camera returns.
        cameraImageUri = uri;
        emitter.onNext(cameraImageUri);
    }

    /**
     * Back goes through three steps in order: close the open folder drawer, then leave select
     * mode, and only then finish, using the vertical animation for function type 3002, the one
     * that returns a result.
     */
    private void handleBack() {
        if (isRightDrawerOpen()) {
            closeRightDrawer();
        } else if (isDeleteMode) {
            isDeleteMode = false;
            setUp();
        } else {
            if (application.getFunctionType() != 3002) {
                ActivityUtils.finishActivityBackward(activity);
            } else {
                ActivityUtils.finishActivityWithAnimation(activity,
                        R.anim.activity_backward_enter_vertical, R.anim.activity_backward_exit_vertical);
            }
            trackEvent("返回");
        }
    }

    /**
     * 请求打开相机权限
     */
    @SuppressLint("CheckResult")
    public void requestCameraPermission() {
        // From API 23 on, camera access is requested at runtime, and the subscription is kept so
        // onDestroy can dispose it. Request type 6 is recorded so the dialog's OK button can ask
        // again. The three result branches open the camera, show the explanation dialog, or send
        // the user to the app settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            application.setPermissionRequestType(6);
            disposable = permissionRequester
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(permissionResult -> {
                        if (permissionResult.granted) {
                            //同意授权
                            Timber.d("同意授权>>>");
                            dismissPermissionDialog();
                            openCamera();
                        } else if (permissionResult.shouldShowRequestPermissionRationale) {
                            //拒绝授权
                            Timber.d("拒绝授权>>>");
                            permissionText1 = getString(R.string.permission_camera);
                            showPermissionDialog(permissionText1, permissionText2, permissionText3, permissionText4,
                                    permissionText5);
                        } else {
                            //拒绝授权 不再询问
                            Timber.d("拒绝授权>>>不再询问");
                            dismissPermissionDialog();
                            openAppSettings();
                        }
                    });
        } else {
            openCamera();
        }
    }

    /**
     * Opens this app's system details page through a package: URI; onActivityResult does not
     * handle its request code 1999.
     */
    public void openAppSettings() {
        ToastUtil.showLongToastRes(R.string.permission_settings);
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1999);
    }

    /**
     * Each call builds a new, non-cancelable dialog around the shared content view, so only its OK
     * button, handled in onClick, closes it. The width is the screen width less 30 dp, for example
     * 1080 − 90 = 990 px at density 3. If the window is null, the method returns before the
     * message text is set.
     */
    public void showPermissionDialog(String permissionText1, String permissionText2, String permissionText3,
                                     String permissionText4, String permissionText5) {
        if (permissionDialogView != null) {
            parentView = (ViewGroup) permissionDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(permissionDialogView);
            }
        }
        permissionDialog = new AlertDialog.Builder(context).create();
        permissionDialog.setView(permissionDialogView);
        permissionDialog.setCancelable(false);
        permissionDialog.show();
        if (permissionDialog.getWindow() == null) {
            return;
        }
        Window window = permissionDialog.getWindow();
        //设置位置
        window.setGravity(Gravity.CENTER);
        //设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int width = ScreenUtils.getScreenSize(context, true);
        //设置大小
        window.setLayout(width - ScreenUtils.dp2px(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        String msg = String.format(getString(R.string.permission_dialog_message),
                permissionText1, permissionText2, permissionText3, permissionText4, permissionText5);
        permissionMsgView.setText(msg);
    }

    /**
     * The texts are cleared so the next dialog starts from empty arguments.
     */
    public void dismissPermissionDialog() {
        if (permissionDialog == null) {
            return;
        }
        permissionDialog.dismiss();
        permissionText1 = "";
        permissionText2 = "";
        permissionText3 = "";
        permissionText4 = "";
        permissionText5 = "";
    }

    /**
     * Builds a new dialog around the shared delete content each time; it closes on an outside
     * touch and is 90% of the screen width, for example 972 px on a 1080 px screen.
     */
    private void showDeleteDialog() {
        if (deleteDialogView != null) {
            parentView = (ViewGroup) deleteDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(deleteDialogView);
            }
        }
        deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setView(deleteDialogView);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
        if (deleteDialog.getWindow() == null) {
            return;
        }
        Window window = deleteDialog.getWindow();
        //设置位置
        window.setGravity(Gravity.CENTER);
        //设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int width = ScreenUtils.getScreenSize(context, true);
        //设置大小
        window.setLayout((int) (width * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void dismissDeleteDialog() {
        if (deleteDialog == null) {
            return;
        }
        deleteDialog.dismiss();
    }

    /**
     * Shows a full-width bottom dialog with the two share groups from initData. The adapter is
     * attached again each time because dismissShareDialog detaches it, and the selected images are
     * set on it before the group data.
     */
    private void showShareDialog(List<GalleryImage> list) {
        if (shareDialogView != null) {
            parentView = (ViewGroup) shareDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(shareDialogView);
            }
        }
        shareDialog = new AlertDialog.Builder(context).create();
        shareDialog.setView(shareDialogView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        if (shareDialog.getWindow() == null) {
            return;
        }
        Window window = shareDialog.getWindow();
        //设置位置
        window.setGravity(Gravity.BOTTOM);
        //设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int width = ScreenUtils.getScreenSize(context, true);
        //设置大小
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        GalleryShares primaryShares = new GalleryShares();
        primaryShares.setTitle(getString(R.string.gallery_5));
        primaryShares.setShares(primaryShareList);
        primaryShares.setType(2);
        GalleryShares secondaryShares = new GalleryShares();
        secondaryShares.setTitle(getString(R.string.gallery_6));
        secondaryShares.setShares(secondaryShareList);
        secondaryShares.setType(2);
        List<GalleryShares> sharesList = new ArrayList<>();
        sharesList.add(primaryShares);
        sharesList.add(secondaryShares);
        if (ListUtils.isNotEmpty(sharesList)) {
            shareRecyclerView.setAdapter(shareAdapter);
            shareAdapter.setImages(list);
            shareAdapter.setNewData(sharesList);
            shareAdapter.setHideCallback(() -> dismissShareDialog());
            shareRecyclerView.setPadding(0, DimenUtil.getDimenOffset(context, R.dimen.y15), 0,
                    DimenUtil.getDimenOffset(context, R.dimen.y15));
            shareRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Detaching the adapter after dismissal is what makes showShareDialog attach it again on the
     * next share.
     */
    public void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareRecyclerView.setAdapter(null);
        }
    }

    /**
     * The event category is fixed for the top-icon mode and otherwise built from the application's
     * page name.
     */
    private void trackEvent(String eventName) {
        if (showTopIcon) {
            EventLogger.getInstance(getApplicationContext()).logEvent("创作相册", eventName);
        } else {
            EventLogger.getInstance(getApplicationContext()).logEvent(application.getPageName() + "选择图片", eventName);
        }
    }

    /**
     * Each configured banner ad that loads adds its view to rlAdBanner and makes it visible; a
     * failed or closed ad leaves the banner as it was.
     */
    private void loadBannerAd() {
        List<AdConfig2> list = AdManager.getInstance().getAds("gallery_ad_banner");
        if (ListUtils.isNotEmpty(list)) {
            AdManager.getInstance().loadAds(context, list, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 ads) {
                    rlAdBanner.setVisibility(View.VISIBLE);
                    rlAdBanner.addView((View) AdManager.getInstance().createAd(context, ad, ads));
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
     * The loaded view is stored under the slot captured from the argument, and the whole map is
     * handed to imageAdapter again; loadImages inserts an item for a slot only if its view has
     * arrived by the time that page is ready.
     */
    private void loadNativeAd(int slot) {
        List<AdConfig2> list = AdManager.getInstance().getAds("gallery_ad_native");
        if (ListUtils.isNotEmpty(list)) {
            AdManager.getInstance().loadAds(context, list, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 ads) {
                    View adView = (View) AdManager.getInstance().createAd(context, ad, ads);
                    adViews.put(slot, adView);
                    imageAdapter.setAdViews(adViews);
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
