/*
 * Shows two image grids, one for pictures that MediaStore lists in the AutoCut/Materials folder
 * and one for AutoCut/MyWorks, and lets the user open, multi-select, delete or share them. The
 * entry under key 1000 of Constants.sparseCounts is the shared switch: 0 means the left grid with
 * materials rules, 1 means the right grid, and nearly every handler branches on it. onStart runs
 * setUp, which creates both folders and then calls loadGallery; loadGallery sets folderName and
 * runs queryImages, which fills the list handed to the active adapter. Selection mode exists only
 * as the visibility of ivDelete. Until the "semi_finished_products" preference is true, the
 * materials grid is padded to twelve tiles with empty, locked and ad tiles.
 */
package com.torveno.bkgrounderaser.activity.works;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.gallery.GalleryImageAdapter;
import com.torveno.bkgrounderaser.adapter.gallery.GallerySharesAdapter;
import com.torveno.bkgrounderaser.analytics.BillingHelper;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.bean.GalleryShares;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ShareUtil;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.spacing.GridSpacingDecoration;
import com.torveno.bkgrounderaser.view.MaskImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

/**
 * Implements View.OnClickListener so the two buttons of the delete dialog, wired in initViews,
 * report to onClick; toolbar buttons go through onClicked instead.
 */
public class WorksActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.tv)
    AppCompatTextView tv;
    @BindView(R.id.iv_delete_works)
    MaskImageView ivDelete;
    @BindView(R.id.iv_ok_works)
    MaskImageView ivOk;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.rl_ad_banner)
    RelativeLayout rlAdBanner;

    /**
     * The left adapter always holds the materials list and the right one the MyWorks list; both
     * start with null data and are filled only through loadGallery.
     */
    private GalleryImageAdapter leftAdapter, rightAdapter;
    private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * queryImages reads columns by index into this array, so the order matters: 0 path, 1 display
     * name, 2 date added, 3 MIME type (also used in the selection filter), 4 size, 5 width, 6
     * height.
     */
    private static final String[] imageProjection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media._ID};
    /**
     * Scratch holder for whatever parent a reused dialog view currently has, so it can be detached
     * before the view is given to a new dialog.
     */
    private ViewGroup tempParentView;
    private AlertDialog deleteDialog, shareDialog;
    private View deleteDialogView, shareDialogView;
    private RecyclerView shareRecyclerView;
    private GallerySharesAdapter shareAdapter;
    /**
     * Set by loadGallery just before the query starts, and read by queryImages both for the bucket
     * filter and to tag each image it builds.
     */
    private String folderName;
    /**
     * materialsMode is recomputed by queryImages on every load and then read by onItemClick and
     * openDetail; the two ready flags are set by createFolders, and loadGallery refuses to load a
     * tab whose flag is still false.
     */
    private boolean materialsMode, myWorksFolderReady, materialsFolderReady;
    /**
     * Number of flagged tiles in the active grid, shown in the title; only onItemClick changes it
     * and clearSelection resets it to zero.
     */
    private int selectedCount;
    private GridSpacingDecoration gridItemDecoration;
    private BillingHelper paymentHelper;
    /**
     * Both lists are filled once by ShareUtil.loadShareTargets in initViews and reused every time
     * the share dialog opens.
     */
    private List<Share> materialShares = new ArrayList<>(), myWorksShares = new ArrayList<>();
    private List<GalleryImage> materialImages = new ArrayList<>(), myWorksImages = new ArrayList<>();
    /**
     * The grids have three columns; payRequestCode is the only request code onActivityResult acts
     * on.
     */
    private final int gridSpanCount = 3, payRequestCode = 1003;
    /**
     * Key 0 holds the materials native ad view and key 1 the MyWorks one; queryImages only adds an
     * ad tile for a key that is already present when the query runs.
     */
    private Map<Integer, View> adViewMap = new HashMap<>();
    /**
     * Bound to the main looper; used only to delay clearSelection after the share dialog opens.
     */
    private Handler mainHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        // Binding has to come before initViews, which reads the bound views straight away.
        ButterKnife.bind(activity);
        mainHandler = new Handler(context.getMainLooper());
        initViews();
        // Paired with setOpenWorks(true) in onDestroy, so the setting stays false exactly while
        // this screen exists.
        application.setOpenWorks(false);
        application.setHomeChildPage(4002);
        paymentHelper = new BillingHelper(activity);
        // Ads are requested after initViews so their callbacks normally find the adapters; the
        // callbacks still check for null.
        loadAds();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running setUp on every start reloads the active grid, so images added or removed while
        // the screen was hidden show up when it returns.
        setUp();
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

    @Override
    protected void onDestroy() {
        application.setOpenWorks(true);
        super.onDestroy();
        // The billing helper is disconnected after super.onDestroy; it was created once in
        // onCreate.
        paymentHelper.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying payRequestCode is handed to the billing helper; every
        // other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == payRequestCode) {
                paymentHelper.handlePurchaseResult(data, new BillingHelper.PurchaseCallback() {
                    @Override
                    public void onSuccess(String productId, String extraData) {
                        ToastUtil.showLongToastRes(R.string.pay_ok);
                        // This flag is what onItemClick, deleteItems, queryImages and loadAds read
                        // to decide whether the materials grid is limited.
                        PreferenceUtil.saveBoolean("semi_finished_products", true);
                        if (null != leftAdapter) {
                            // This only repaints; locked and placeholder tiles already in the list
                            // stay until loadGallery rebuilds it.
                            leftAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showLongToastRes(R.string.pay_fail);
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // System back always leaves through goHome, even in selection mode, while the toolbar back
        // button clears the selection first.
        goHome();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Left dialog button cancels: the dialog closes and every flag in the active grid is
            // cleared without deleting anything.
            case R.id.ll_left_layout_dialog_delete:
                dismissDeleteDialog();
                clearSelection();
                break;
            // Right dialog button confirms: the dialog closes first, then the active grid's
            // flagged items are deleted, and finally the title, icons and counter are reset.
            case R.id.ll_right_layout_dialog_delete:
                dismissDeleteDialog();
                switch (Constants.sparseCounts.get(1000)) {
                    case 0:
                        deleteItems(leftAdapter);
                        break;
                    case 1:
                        deleteItems(rightAdapter);
                        break;
                }
                clearSelection();
                break;
        }
    }

    @OnClick({R.id.fl_back_works, R.id.fl_delete_works, R.id.fl_ok_works, R.id.v_top_works})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back_works:
                // In selection mode, back only leaves selection; otherwise it leaves the screen.
                if (isSelectionMode()) {
                    clearSelection();
                } else {
                    goHome();
                }
                break;
            // Delete does nothing outside selection mode; confirmDelete then decides whether the
            // dialog appears at all.
            case R.id.fl_delete_works:
                if (isSelectionMode()) {
                    trackEvent("删除");
                    switch (Constants.sparseCounts.get(1000)) {
                        case 0:
                            confirmDelete(leftAdapter);
                            break;
                        case 1:
                            confirmDelete(rightAdapter);
                            break;
                    }
                }
                break;
            // This button has two roles: outside selection mode it enters it by showing ivDelete,
            // which is all isSelectionMode checks, and swaps its icon to share; inside, it shares
            // the flagged images.
            case R.id.fl_ok_works:
                if (isSelectionMode()) {
                    trackEvent("分享");
                    switch (Constants.sparseCounts.get(1000)) {
                        case 0:
                            shareSelected(leftAdapter);
                            break;
                        case 1:
                            shareSelected(rightAdapter);
                            break;
                    }
                } else {
                    ViewUtils.makeVisible(ivDelete);
                    ivOk.setImageResource(R.drawable.ic_gallery_share);
                }
                break;
            case R.id.v_top_works:
                // Scrolls whichever grid belongs to the active tab back to position 0.
                switch (Constants.sparseCounts.get(1000)) {
                    case 0:
                        rvLeft.scrollToPosition(0);
                        break;
                    case 1:
                        rvRight.scrollToPosition(0);
                        break;
                }
                break;
        }
    }

    private void initViews() {
        // Starting with ivDelete gone means the screen opens outside selection mode.
        ViewUtils.makeGone(ivDelete);

        // Two tabs are added, and only the first is passed the extra true argument.
        TabLayout.Tab firstTab = tl.newTab().setText(getString(R.string.works_2));
        tl.addTab(firstTab, true);
        TabLayout.Tab lastTab = tl.newTab().setText(getString(R.string.works_1));
        tl.addTab(lastTab);
        Constants.sparseCounts.put(1000, 0);
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != tab) {
                    tab.select();
                    Constants.sparseCounts.put(1000, tab.getPosition());
                    trackEvent("界面");
                    switch (Constants.sparseCounts.get(1000)) {
                        case 0:
                            loadGallery(materialImages, leftAdapter);
                            break;
                        case 1:
                            loadGallery(myWorksImages, rightAdapter);
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Smoothly scrolls to 0 the grid chosen directly by tab.getPosition() rather than
                // by the stored key.
                switch (tab.getPosition()) {
                    case 0:
                        rvLeft.smoothScrollToPosition(0);
                        break;
                    case 1:
                        rvRight.smoothScrollToPosition(0);
                        break;
                }
            }
        });

        // Both grids get the same three-column layout and spacing through setupGrid.
        setupGrid(rvLeft);
        setupGrid(rvRight);

        // Both adapters send taps to onItemClick along with themselves, so one method serves both
        // grids; long clicks return false and are not handled here.
        leftAdapter = new GalleryImageAdapter(R.layout.item_gallery_image, null, activity);
        rvLeft.setAdapter(leftAdapter);
        leftAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                onItemClick(leftAdapter, position);
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });
        rightAdapter = new GalleryImageAdapter(R.layout.item_gallery_image, null, activity);
        rvRight.setAdapter(rightAdapter);
        rightAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                onItemClick(rightAdapter, position);
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });

        //删除对话框
        LayoutInflater inflater = activity.getLayoutInflater();
        // The delete dialog view is inflated once and reused by every showDeleteDialog call; its
        // buttons report to this activity's onClick.
        deleteDialogView = inflater.inflate(R.layout.layout_dialog_delete, (ViewGroup) findViewById(R.id.cl_layout_dialog_delete));
        AppCompatTextView tvBottom = (AppCompatTextView) deleteDialogView.findViewById(R.id.tv_bottom_layout_dialog_delete);
        tvBottom.setText(R.string.works_4);
        deleteDialogView.findViewById(R.id.ll_left_layout_dialog_delete).setOnClickListener(this);
        deleteDialogView.findViewById(R.id.ll_right_layout_dialog_delete).setOnClickListener(this);
        // If the inflated view ended up with a parent, it is detached now so a dialog can take it
        // later.
        tempParentView = (ViewGroup) deleteDialogView.getParent();
        if (tempParentView != null) {
            tempParentView.removeView(deleteDialogView);
        }

        //分享对话框
        shareDialogView = inflater.inflate(R.layout.layout_dialog_share, (ViewGroup) findViewById(R.id.cl_layout_dialog_share));
        ViewUtils.makeGone(shareDialogView.findViewById(R.id.fl_close_layout_dialog_share));
        shareRecyclerView = (RecyclerView) shareDialogView.findViewById(R.id.rv_layout_dialog_share);
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false), shareRecyclerView);
        // The adapter starts with no data; the images and share groups are supplied each time in
        // showShareDialog.
        shareAdapter = new GallerySharesAdapter(null, activity, "", null, false, false);
        shareRecyclerView.setAdapter(shareAdapter);
        tempParentView = (ViewGroup) shareDialogView.getParent();
        if (tempParentView != null) {
            tempParentView.removeView(shareDialogView);
        }

        // Fills materialShares and myWorksShares once for the whole life of the screen.
        ShareUtil.loadShareTargets(materialShares, myWorksShares);
    }

    private void setupGrid(RecyclerView rv) {
        RecyclerUtils.setupRecyclerView(new CustomGridLayoutManager(context, gridSpanCount), rv);
        // The field still holds the decoration made for the previous grid, which is removed from rv
        // before a new one is made and added; after both calls in initViews the field holds the
        // right grid's decoration.
        if (gridItemDecoration != null) {
            rv.removeItemDecoration(gridItemDecoration);
        }
        gridItemDecoration = new GridSpacingDecoration(gridSpanCount, 1, false);
        rv.addItemDecoration(gridItemDecoration);
    }

    public void setUp() {
        // The gallery is loaded from onNext rather than straight away, because loadGallery returns
        // early until createFolders has set the folder flags.
        Observable.create(e -> createFolders(e)).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                super.onNext(value);
                trackEvent("界面");
                switch (Constants.sparseCounts.get(1000)) {
                    case 0:
                        loadGallery(materialImages, leftAdapter);
                        break;
                    case 1:
                        loadGallery(myWorksImages, rightAdapter);
                        break;
                }
            }
        });
    }

    /**
     * Each folder counts as ready if it already exists or mkdirs succeeds; a failed mkdirs leaves
     * that tab's flag false, so loadGallery will not load it.
     */
    private void createFolders(ObservableEmitter e) throws Exception {
        boolean okCreate2Materials = true;
        // The folder path is built under the external storage root and has to stay in step with
        // the bucket name "Materials" used by loadGallery.
        File folder = new File(Environment.getExternalStorageDirectory() + "/AutoCut/Materials/");
        if (!folder.exists()) {
            Timber.d("创建文件夹>>>%s", folder);
            if (!folder.mkdirs()) {
                Timber.d("创建文件夹失败>>>");
                okCreate2Materials = false;
            }
        }
        if (okCreate2Materials && !TextUtils.isEmpty(folder.getAbsolutePath())) {
            materialsFolderReady = true;
        }

        boolean okCreate2Works = true;
        // Same check for MyWorks, matching the bucket name "MyWorks" used by loadGallery.
        folder = new File(Environment.getExternalStorageDirectory() + "/AutoCut/MyWorks/");
        if (!folder.exists()) {
            Timber.d("创建文件夹>>>%s", folder);
            if (!folder.mkdirs()) {
                Timber.d("创建文件夹失败>>>");
                okCreate2Works = false;
            }
        }
        if (okCreate2Works && !TextUtils.isEmpty(folder.getAbsolutePath())) {
            myWorksFolderReady = true;
        }

        // Emits exactly once, which is what triggers the gallery load in setUp.
        e.onNext(true);
    }

    /**
     * Scans for any flagged item; with none, selection mode is left and a toast is shown instead
     * of the dialog.
     */
    private void confirmDelete(GalleryImageAdapter adapter) {
        boolean deleteOk = false;
        if (ListUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                GalleryImage image = adapter.getData().get(i);
                if (null != image && image.isOk()) {
                    deleteOk = true;
                }
            }
        }

        if (deleteOk) {
            showDeleteDialog();
        } else {
            clearSelection();
            ToastUtil.showToastRes(R.string.gallery_9);
        }
    }

    /**
     * Flags are cleared while collecting, so the grid redraws unselected. Only items with a path
     * are shared, so the built-in sample and placeholder tiles are skipped: for example, three
     * flagged tiles including the sample give two shared images.
     */
    private void shareSelected(GalleryImageAdapter adapter) {
        List<GalleryImage> images = new ArrayList<>();
        if (ListUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                GalleryImage image = adapter.getData().get(i);
                if (null != image && image.isOk()) {
                    image.setOk(false);
                    if (!TextUtils.isEmpty(image.getPath())) {
                        images.add(image);
                    }
                    adapter.notifyItemChanged(i);
                }
            }
        }

        if (ListUtils.isNotEmpty(images)) {
            // The dialog opens at once, while the title, icons and counter are reset 500 ms later
            // on the main handler.
            mainHandler.postDelayed(this::clearSelection, 500);
            showShareDialog(images);
        } else {
            clearSelection();
            ToastUtil.showToastRes(R.string.gallery_7);
        }
    }

    private void onItemClick(GalleryImageAdapter adapter, int i) {
        if (ListUtils.isNotEmpty(adapter.getData())) {
            if (i >= 0 && i < adapter.getData().size()) {
                GalleryImage image = adapter.getData().get(i);
                if (null != image) {
                    // The materials grid follows its own rules, and the application gets cut
                    // source 5000 on every tap there.
                    if (materialsMode) {
                        application.setCutSource(5000);
                        if (isSelectionMode()) {
                            // Only tiles with isCanDel toggle here, so empty, locked and ad tiles
                            // can't be selected; the title is refreshed either way.
                            if (image.isCanDel()) {
                                if (image.isOk()) {
                                    image.setOk(false);
                                    selectedCount--;
                                } else {
                                    image.setOk(true);
                                    selectedCount++;
                                }
                            }
                            // The title is the gallery_2 text followed by the count, for example
                            // the prefix plus "3"; at zero it returns to the plain works title.
                            if (selectedCount > 0) {
                                String title = getString(R.string.gallery_2) + selectedCount;
                                tv.setText(title);
                            } else {
                                tv.setText(R.string.works);
                            }
                        } else {
                            // Without the purchase, a tap on position 3 or later (the locked or ad
                            // tiles) starts the purchase and returns; if paymentHelper is null the
                            // tap falls through to the checks below.
                            if (!PreferenceUtil.getBoolean2("semi_finished_products", false)) {
                                if (i >= 3) {//解锁付费
                                    if (null != paymentHelper) {
                                        paymentHelper.purchase("semi_finished_products", "worksFragment");
                                        return;
                                    }
                                }
                            }
                            // Empty placeholder tiles open nothing.
                            if (image.getResId() == R.drawable.ic_item_empty) {
                                return;
                            }
                            openDetail(adapter, i);
                        }
                        if (isSelectionMode()) {
                            adapter.notifyItemChanged(i);
                        }
                    } else {
                        // In the MyWorks grid every tile toggles, with the same title rule as
                        // above.
                        if (isSelectionMode()) {
                            if (image.isOk()) {
                                image.setOk(false);
                                selectedCount--;
                            } else {
                                image.setOk(true);
                                selectedCount++;
                            }
                            if (selectedCount > 0) {
                                String title = getString(R.string.gallery_2) + selectedCount;
                                tv.setText(title);
                            } else {
                                tv.setText(R.string.works);
                            }
                        } else {
                            openDetail(adapter, i);
                        }
                        if (isSelectionMode()) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * The detail screen gets the whole list, the tapped index plus one (tapping position 0 sends
     * 1) and which grid it came from.
     */
    private void openDetail(GalleryImageAdapter adapter, int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_images", (ArrayList<GalleryImage>) adapter.getData());
        bundle.putInt("bundle_image_pos", i + 1);
        bundle.putBoolean("bundle_is_materials", materialsMode);
        intent.putExtra("intent_bundle", bundle);
        intent.setClass(context, WorksDetailActivity.class);
        ActivityUtils.startActivityForward(activity, intent, false);
    }

    private void deleteItems(GalleryImageAdapter adapter) {
        switch (Constants.sparseCounts.get(1000)) {
            case 0:
                if (ListUtils.isNotEmpty(adapter.getData())) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        GalleryImage image = adapter.getData().get(i);
                        // Only flagged, deletable items are removed: first the MediaStore row
                        // matching the path, then the list entry. i is decremented so the item
                        // that slid into slot i is checked next.
                        if (null != image && image.isOk() && image.isCanDel()) {
                            image.setOk(false);
                            if (!TextUtils.isEmpty(image.getPath())) {
                                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                context.getContentResolver().delete(queryUri, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{image.getPath()});
                                // Without the purchase, a placeholder is put back at index 2 to
                                // keep three free slots, and the free count grows by one (default
                                // 2). For example, [sample, a, b, locked…] with a deleted becomes
                                // [sample, b, placeholder, locked…].
                                if (!PreferenceUtil.getBoolean2("semi_finished_products", false)) {
                                    adapter.getData().remove(i);
                                    adapter.notifyItemRemoved(i);
                                    i--;
                                    GalleryImage imageEmpty = new GalleryImage();
                                    imageEmpty.setCanDel(false);
                                    imageEmpty.setResId(R.drawable.ic_item_empty);
                                    PreferenceUtil.saveInt("semi_finished_free_count", PreferenceUtil.getInt2("semi_finished_free_count", 2) + 1);
                                    adapter.getData().add(2, imageEmpty);
                                    adapter.notifyItemChanged(2);
                                } else {
                                    adapter.getData().remove(i);
                                    adapter.notifyItemRemoved(i);
                                    i--;
                                }
                            } else {
                                // A path-less item is only removed if it is the built-in sample;
                                // its name is appended, followed by a space, to
                                // "sp_deleted_samples" so queryImages stops adding it again.
                                if (image.getName().equals("img_sample_0")) {
                                    PreferenceUtil.saveString("sp_deleted_samples",PreferenceUtil.getString2("sp_deleted_samples","") + image.getName() + " ");
                                    if (!PreferenceUtil.getBoolean2("semi_finished_products", false)) {
                                        adapter.getData().remove(i);
                                        adapter.notifyItemRemoved(i);
                                        i--;
                                        GalleryImage imageEmpty = new GalleryImage();
                                        imageEmpty.setCanDel(false);
                                        imageEmpty.setResId(R.drawable.ic_item_empty);
                                        adapter.getData().add(2, imageEmpty);
                                        adapter.notifyItemChanged(2);
                                        PreferenceUtil.saveInt("semi_finished_free_count", PreferenceUtil.getInt2("semi_finished_free_count", 2) + 1);
                                    } else {
                                        adapter.getData().remove(i);
                                        adapter.notifyItemRemoved(i);
                                        i--;
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            case 1:
                if (ListUtils.isNotEmpty(adapter.getData())) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        GalleryImage image = adapter.getData().get(i);
                        // In MyWorks, flagged items with a path are deleted the same way; flagged
                        // items without a path are only unflagged.
                        if (null != image && image.isOk()) {
                            image.setOk(false);
                            if (!TextUtils.isEmpty(image.getPath())) {
                                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                context.getContentResolver().delete(queryUri, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{image.getPath()});
                                adapter.getData().remove(i);
                                adapter.notifyItemRemoved(i);
                                i--;
                            }
                        }
                    }
                }
                break;
        }
        // Setting the same list again refreshes the whole grid after the item-by-item removals.
        adapter.setNewData(adapter.getData());
    }

    public void clearSelection() {
        // Leaving selection mode means hiding ivDelete and restoring the ok icon; flags are
        // cleared only in the grid of the active tab.
        selectedCount = 0;
        tv.setText(R.string.works);
        ViewUtils.makeGone(ivDelete);
        ivOk.setImageResource(R.drawable.ic_ok);

        switch (Constants.sparseCounts.get(1000)) {
            case 0:
                clearAdapterSelection(leftAdapter);
                break;
            case 1:
                clearAdapterSelection(rightAdapter);
                break;
        }
    }

    /**
     * Every flagged item is unflagged and repainted one by one; the counter itself is reset by
     * clearSelection.
     */
    private void clearAdapterSelection(GalleryImageAdapter adapter) {
        if (ListUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                GalleryImage image = adapter.getData().get(i);
                if (null != image && image.isOk()) {
                    image.setOk(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void loadGallery(List<GalleryImage> list, GalleryImageAdapter adapter) {
        // Clearing first keeps flags and the counter from carrying over from the other tab.
        clearSelection();
        switch (Constants.sparseCounts.get(1000)) {
            case 0:
                // A tab whose folder is not ready keeps its old contents and visibility, and
                // folderName is not changed.
                if (!materialsFolderReady) {
                    return;
                }
                folderName = "Materials";
                ViewUtils.makeVisible(rvLeft);
                ViewUtils.makeGone(rvRight);
                break;
            case 1:
                if (!myWorksFolderReady) {
                    return;
                }
                folderName = "MyWorks";
                ViewUtils.makeGone(rvLeft);
                ViewUtils.makeVisible(rvRight);
                break;
        }
        // Earlier contents are dropped so a reload doesn't append duplicates; the adapter is
        // emptied at the same time, here on the main thread before the query starts.
        if (ListUtils.isNotEmpty(list)) {
            list.clear();
        }
        adapter.setNewData(null);
        // onNext installs the list only when it is non-empty, and errors are dropped, so a failed
        // or empty query leaves the grid as queryImages left it.
        Observable.create(e -> queryImages(list, adapter, e)).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                if (ListUtils.isNotEmpty(list)) {
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void queryImages(List list, GalleryImageAdapter adapter, ObservableEmitter e) throws Exception {
        // Recomputed on every load from the shared key, and read later by onItemClick and
        // openDetail.
        materialsMode = Constants.sparseCounts.get(1000) == 0;

        // Matches rows whose bucket name equals folderName ("Materials" or "MyWorks", both set in
        // code) and whose MIME type is one of four image types.
        String select = "bucket_display_name = '" + folderName + "'"
                + " and ("
                + imageProjection[3] + "=\'image/webp\'" + " or "
                + imageProjection[3] + "=\'image/jpeg\'" + " or "
                + imageProjection[3] + "=\'image/png\'" + " or "
                + imageProjection[3] + "=\'image/jpg\'"
                + " )";
        // Newest images come first, so in the limited materials layout the three kept slots are
        // the sample and the most recent images.
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cursor = context.getContentResolver().query(imageUri, imageProjection, select, null, sortOrder);
        if (null == cursor) {
            return;
        }

        // The bundled sample goes at the front unless its name was recorded as deleted; it has a
        // drawable but no path.
        if (materialsMode && !PreferenceUtil.getString2("sp_deleted_samples","").contains("img_sample_0")) {
            GalleryImage sample = new GalleryImage();
            sample.setCamera(false);
            sample.setOk(false);
            sample.setName("img_sample_0");
            sample.setResId(R.drawable.img_sample_0);
            list.add(0, sample);
        }

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(imageProjection[0]));
            String imgName = cursor.getString(cursor.getColumnIndexOrThrow(imageProjection[1]));
            long date = cursor.getLong(cursor.getColumnIndexOrThrow(imageProjection[2]));
            String mineType = cursor.getString(cursor.getColumnIndex(imageProjection[3]));
            long size = cursor.getLong(cursor.getColumnIndex(imageProjection[4]));
            int width = cursor.getInt(cursor.getColumnIndex(imageProjection[5]));
            int height = cursor.getInt(cursor.getColumnIndex(imageProjection[6]));

            // Rows with no path or no name are skipped entirely.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(imgName)) {
                continue;
            }

            GalleryImage image = new GalleryImage();
            image.setCamera(false);
            image.setOk(false);
            // dir is everything before the last slash, e.g. "/sdcard/AutoCut/Materials/a.png"
            // gives "/sdcard/AutoCut/Materials".
            if (path.contains("/")) {
                String dir = path.substring(0, path.lastIndexOf("/"));
                image.setDir(dir);
            }
            image.setPath(path);
            image.setName(imgName);
            image.setDate(date);
            image.setType(mineType);
            image.setSize(size);
            image.setWidth(width);
            image.setHeight(height);
            image.setFolder(folderName);
            list.add(image);
        }

        if (materialsMode && !PreferenceUtil.getBoolean2("semi_finished_products", false)) {
            // The free count is 3 minus the items found, sample included: sample plus one image
            // gives 1, and sample plus four images gives -2.
            PreferenceUtil.saveInt("semi_finished_free_count", 3 - list.size());
        }

        // The limited layout keeps at most three real items, fills any gap with empty tiles, then
        // adds locked tiles at 3 to 11: five items become 3 kept plus 9 locked, twelve tiles in
        // all.
        if (materialsMode) {
            if (!PreferenceUtil.getBoolean2("semi_finished_products", false)) {
                List sortImages = new ArrayList();
                if (ListUtils.isNotEmpty(list)) {
                    sortImages.add(0, list.get(0));

                    if (list.size() >= 3) {
                        sortImages.add(1, list.get(1));
                        sortImages.add(2, list.get(2));
                    } else if (list.size() >= 2) {
                        sortImages.add(1, list.get(1));

                        GalleryImage imageEmpty = new GalleryImage();
                        imageEmpty.setCanDel(false);
                        imageEmpty.setResId(R.drawable.ic_item_empty);
                        sortImages.add(2, imageEmpty);
                    } else {
                        GalleryImage imageEmpty0 = new GalleryImage();
                        imageEmpty0.setCanDel(false);
                        imageEmpty0.setResId(R.drawable.ic_item_empty);
                        sortImages.add(1, imageEmpty0);

                        GalleryImage imageEmpty1 = new GalleryImage();
                        imageEmpty1.setCanDel(false);
                        imageEmpty1.setResId(R.drawable.ic_item_empty);
                        sortImages.add(2, imageEmpty1);
                    }

                    for (int i = 3; i < 12; i++) {
                        GalleryImage image = new GalleryImage();
                        image.setCanDel(false);
                        image.setResId(R.drawable.ic_item_locked);
                        // Slot 3 becomes the ad tile, with resId 0, only if the key 0 ad view
                        // already exists; if it loads later, loadAds patches slot 3.
                        if (adViewMap.get(0) != null && i == 3) {
                            image.setAd(true);
                            image.setResId(0);
                        }
                        sortImages.add(i, image);
                    }

                    list.clear();
                    list.addAll(sortImages);

                } else {
                    // Reached only when the list is empty, meaning the sample was deleted and no
                    // rows matched: three empty tiles plus nine locked ones.
                    for (int i = 0; i < 12; i++) {
                        if (i < 3) {
                            GalleryImage imageEmpty = new GalleryImage();
                            imageEmpty.setCanDel(false);
                            imageEmpty.setResId(R.drawable.ic_item_empty);
                            list.add(i, imageEmpty);
                        } else {
                            GalleryImage image = new GalleryImage();
                            image.setCanDel(false);
                            image.setResId(R.drawable.ic_item_locked);
                            list.add(i, image);
                        }
                    }
                }
            }
        } else {
            // In MyWorks an ad tile with resId 1, the same number as its adViewMap key, goes
            // first, but only when that ad is loaded and at least one image exists.
            if (adViewMap.get(1) != null && list.size() > 0) {
                GalleryImage image = new GalleryImage();
                image.setCanDel(false);
                image.setAd(true);
                image.setResId(1);
                list.add(0, image);
            }
        }

        // The cursor is closed only after the whole list is built, and the single emission then
        // lets loadGallery install the list.
        cursor.close();
        e.onNext(true);
    }

    public boolean isSelectionMode() {
        // No separate flag is kept: showing or hiding ivDelete is what switches selection mode on
        // and off.
        return ivDelete.getVisibility() == View.VISIBLE;
    }

    private void showDeleteDialog() {
        // A new AlertDialog is built each time around the same view, which must be detached first
        // because a View can have only one parent.
        if (null != deleteDialogView) {
            tempParentView = (ViewGroup) deleteDialogView.getParent();
            if (tempParentView != null) {
                tempParentView.removeView(deleteDialogView);
            }
        }
        deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setView(deleteDialogView);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
        if (null != deleteDialog.getWindow()) {
            Window window = deleteDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The width is 90% of the screen width, e.g. 1080 px gives 972.
            window.setLayout((int) (ScreenUtils.getScreenSize(context, true) * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissDeleteDialog() {
        if (null != deleteDialog) {
            deleteDialog.dismiss();
        }
    }

    private void showShareDialog(List<GalleryImage> images) {
        // Same detach-and-rebuild approach as showDeleteDialog, but pinned to the bottom at full
        // screen width.
        if (null != shareDialogView) {
            tempParentView = (ViewGroup) shareDialogView.getParent();
            if (tempParentView != null) {
                tempParentView.removeView(shareDialogView);
            }
        }
        shareDialog = new AlertDialog.Builder(context).create();
        shareDialog.setView(shareDialogView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        if (null != shareDialog.getWindow()) {
            Window window = shareDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ScreenUtils.getScreenSize(context, true), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Both groups are always shown, whatever the tab: the gallery_5 group lists materialShares
        // and the gallery_6 group lists myWorksShares, both with type 2.
        GalleryShares sharesMy = new GalleryShares();
        sharesMy.setTitle(getString(R.string.gallery_5));
        sharesMy.setShares(materialShares);
        sharesMy.setType(2);

        GalleryShares sharesApps = new GalleryShares();
        sharesApps.setTitle(getString(R.string.gallery_6));
        sharesApps.setShares(myWorksShares);
        sharesApps.setType(2);

        List<GalleryShares> sharesList = new ArrayList<>();
        sharesList.add(sharesMy);
        sharesList.add(sharesApps);

        if (ListUtils.isNotEmpty(sharesList)) {
            // The adapter is attached again here because dismissShareDialog detaches it; the
            // images for this share are set before the groups.
            shareRecyclerView.setAdapter(shareAdapter);
            shareAdapter.setImages(images);
            shareAdapter.setNewData(sharesList);
            shareAdapter.setHideCallback(() -> dismissShareDialog());
            shareRecyclerView.setPadding(0, DimenUtil.getDimenOffset(context, R.dimen.y15), 0, DimenUtil.getDimenOffset(context, R.dimen.y15));
            shareRecyclerView.scrollToPosition(0);
        }
    }

    private void dismissShareDialog() {
        if (null != shareDialog) {
            shareDialog.dismiss();
            // Detaching the adapter when the dialog closes is why showShareDialog has to attach it
            // again each time.
            shareRecyclerView.setAdapter(null);
        }
    }

    private void trackEvent(String action) {
        // Events go to one of two category names chosen by the active tab; any other key value
        // logs nothing.
        switch (Constants.sparseCounts.get(1000)) {
            case 0:
                EventLogger.getInstance(context.getApplicationContext()).logEvent("作品半成品", action);
                break;
            case 1:
                EventLogger.getInstance(context.getApplicationContext()).logEvent("作品成品", action);
                break;
        }
    }

    private void goHome() {
        // The home broadcast is sent before the activity finishes; both back paths end here.
        context.sendBroadcast(new Intent("com.torveno.bkgrounderaser.home"));
        ActivityUtils.finishActivityBackward(activity);
    }

    private void loadAds() {
        // Three placements are requested independently: a banner, a native ad for the materials
        // grid and one for MyWorks; empty config lists skip that placement.
        List<AdConfig2> configs = AdManager.getInstance().getAds("work_ad_banner");
        if (ListUtils.isNotEmpty(configs)) {
            AdManager.getInstance().loadAds(context, configs, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 config) {
                    // The banner container becomes visible and takes the created ad view only once
                    // an ad has loaded.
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

        List<AdConfig2> configs2 = AdManager.getInstance().getAds("semifinishproduct_ad_native");
        if (ListUtils.isNotEmpty(configs2)) {
            AdManager.getInstance().loadAds(context, configs2, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 config) {
                    if (null != leftAdapter) {
                        // The materials ad is kept only without the purchase, under key 0, and the
                        // adapter receives the whole map.
                        if (!PreferenceUtil.getBoolean2("semi_finished_products", false)) {
                            View view = (View) AdManager.getInstance().createAd(context, ad, config);
                            adViewMap.put(0, view);
                            leftAdapter.setAdViews(adViewMap);
                            // the grid may not be filled yet; the ad slot is set when it is built
                            if (leftAdapter.getData().size() > 3) {
                                leftAdapter.getData().get(3).setAd(true);
                                leftAdapter.getData().get(3).setResId(0);
                                leftAdapter.notifyItemChanged(3);
                            }
                        }
                    }
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onClosed() {

                }
            });
        }

        List<AdConfig2> configs3 = AdManager.getInstance().getAds("finishedproduct_ad_native");
        if (ListUtils.isNotEmpty(configs3)) {
            AdManager.getInstance().loadAds(context, configs3, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 config) {
                    if (null != rightAdapter) {
                        // The MyWorks ad is stored under key 1 and item 0 is repainted, but a tile
                        // for it is inserted only by the next queryImages.
                        View view = (View) AdManager.getInstance().createAd(context, ad, config);
                        adViewMap.put(1, view);
                        rightAdapter.setAdViews(adViewMap);
                        if (rightAdapter.getData().size() > 0) {
                            rightAdapter.notifyItemChanged(0);
                        }
                    }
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
