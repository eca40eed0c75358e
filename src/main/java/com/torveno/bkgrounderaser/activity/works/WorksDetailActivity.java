/*
 * Shows saved works full-screen in one of two modes. In the first, a horizontally swipeable list
 * comes from the intent bundle. In the second, a single image is decoded from a file path.
 * onCreate binds views, then setUp builds the pager, snapping and two reusable dialog views, then
 * initData picks the mode and registers a listener that keeps currentPosition (1-based),
 * currentImage and currentPath in step with the settled page. Click handlers read that shared
 * state to share, delete, set a wallpaper, open details or hand the image to AddBgActivity.
 * reportEvent chooses the analytics category from the same fields.
 */
package com.torveno.bkgrounderaser.activity.works;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.AddBgActivity;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.adapter.ImageDetailAdapter;
import com.torveno.bkgrounderaser.adapter.gallery.GallerySharesAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.bean.GalleryShares;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ShareUtil;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.torveno.bkgrounderaser.view.photoView.PhotoView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 作品
 */

public class WorksDetailActivity extends BaseActivity {
    @BindView(R.id.iv_menu_works_detail)
    MaskImageView ivMenu;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.tv)
    AppCompatTextView tv;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.iv_share)
    MaskImageView ivShare;
    @BindView(R.id.tv_share)
    AppCompatTextView tvShare;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pv)
    PhotoView pv;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.iv_center)
    MaskImageView ivCenter;
    @BindView(R.id.tv_center)
    AppCompatTextView tvCenter;

    /**
     * Created on first use in initData; the delete handler edits the list it returns in place and
     * notifies it of removals.
     */
    private ImageDetailAdapter imageAdapter;
    /**
     * Images parsed from the intent bundle; cleared and refilled on every initData call, and
     * indexed by the scroll listener with currentPosition - 1.
     */
    private List<GalleryImage> images;
    private CustomLinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private GalleryImage currentImage;
    /**
     * 1-based index of the shown page, matching the "x / n" label; every list lookup subtracts 1,
     * so position 1 is index 0.
     */
    private int currentPosition;
    /**
     * Path of the shown image, or "" when it has none; starts as "" so the isEmpty checks never
     * meet null.
     */
    private String currentPath;
    /**
     * Inflated once in setUp and moved into a fresh AlertDialog each time the delete dialog opens.
     */
    private View deleteDialogView;
    /**
     * Scratch holder for whatever parent a dialog view is attached to, so the view can be detached
     * before reuse.
     */
    private ViewGroup parentView;
    private AlertDialog deleteDialog;
    private AlertDialog shareDialog;
    /**
     * Inflated once and reattached to a new dialog on each showShareDialog call.
     */
    private View shareDialogView;
    private RecyclerView shareRecyclerView;
    private GallerySharesAdapter sharesAdapter;
    /**
     * Filled once by ShareUtil.loadShareTargets in setUp and shown as the first section of the
     * share dialog; secondShares forms the second.
     */
    private List<Share> firstShares;
    private List<Share> secondShares;
    private Bitmap sharedBitmap;

    /**
     * Number of leading bundle entries scanned when the bundle is in materials mode.
     */
    private final int materialCount;

    public WorksDetailActivity() {
        images = new ArrayList<>();
        currentPath = "";
        firstShares = new ArrayList<>();
        secondShares = new ArrayList<>();
        materialCount = 3;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_detail);
        // Views must be bound before setUp and initData, because both use rv, tv and the other
        // bound fields.
        ButterKnife.bind(this);
        setUp();
        // initData relies on setUp having created layoutManager and snapHelper, which its scroll
        // listener calls.
        initData();
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack so the works screen may be reopened instead of just finishing.
        goBack();
    }

    @OnClick({R.id.fl_back_works_detail, R.id.v_top_works_detail, R.id.fl_menu_works_detail,
            R.id.tv_more_info, R.id.tv_set_wallpaper, R.id.v_bottom, R.id.ll_delete,
            R.id.ll_share, R.id.ll_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back_works_detail:
                goBack();
                break;
            case R.id.v_top_works_detail:
                //上方点击区域
                ViewUtils.makeGone(llMenu);
                break;
            case R.id.fl_menu_works_detail:
                //菜单按钮
                if (llMenu.getVisibility() != View.VISIBLE) {
                    ViewUtils.makeVisible(llMenu);
                } else {
                    ViewUtils.makeGone(llMenu);
                }
                break;
            case R.id.tv_more_info: {
                //更多信息
                reportEvent("更多信息");
                ViewUtils.makeGone(llMenu);
                Intent intent = new Intent(context, WorksInfoActivity.class);
                Bundle bundle = new Bundle();
                // currentImage is still null when no valid start position was resolved, and it is
                // passed as is.
                bundle.putParcelable("bundle_image", currentImage);
                intent.putExtra("intent_bundle_image", bundle);
                ActivityUtils.startActivityForward(activity, intent, false);
                break;
            }
            case R.id.tv_set_wallpaper:
                //设置为桌面
                reportEvent("设置为桌面");
                ViewUtils.makeGone(llMenu);
                setWallpaper(currentPath);
                break;
            case R.id.v_bottom:
                //下方点击
                ViewUtils.makeGone(llMenu);
                break;
            case R.id.ll_center: {
                //分享
                if (currentImage == null) {
                    return;
                }
                // The center share button is refused for images outside a "Materials" path whose
                // name is empty or contains "img_sample_". Material paths skip the name check.
                if (TextUtils.isEmpty(currentPath) || !currentPath.contains("Materials")) {
                    if (TextUtils.isEmpty(currentImage.getName()) || currentImage.getName().contains("img_sample_")) {
                        ToastUtil.showToastRes(R.string.gallery_8);
                        return;
                    }
                }
                reportEvent("分享");
                List<GalleryImage> images = new ArrayList<>();
                if (currentImage != null) {
                    images.add(currentImage);
                }
                if (ListUtils.isNotEmpty(images)) {
                    showShareDialog(images);
                }
                break;
            }
            case R.id.ll_delete:
                //删除
                reportEvent("删除");
                showDeleteDialog();
                break;
            case R.id.ll_share: {
                //分享
                if (currentImage == null) {
                    return;
                }
                // Images under a "Materials" path or carrying a positive drawable id are not
                // shared; they open the add-background flow instead.
                if (!TextUtils.isEmpty(currentImage.getPath()) && currentImage.getPath().contains("Materials")){
                    //跳转到添加背景
                    if (ListUtils.isNotEmpty(imageAdapter.getImages())) {
                        // Before leaving, the adapter's current list is published in the shared
                        // cache under this key, but only when the list is not empty.
                        Constants.galleryImagesByKey.put("map_works_detail_images", imageAdapter.getImages());
                    }
                    addBackground(currentImage);
                    return;
                }else if (currentImage.getResId() > 0){
                    //跳转到添加背景
                    if (ListUtils.isNotEmpty(imageAdapter.getImages())) {
                        Constants.galleryImagesByKey.put("map_works_detail_images", imageAdapter.getImages());
                    }
                    addBackground(currentImage);
                    return;
                }
                reportEvent("分享");
                List<GalleryImage> images = new ArrayList<>();
                images.add(currentImage);
                if (ListUtils.isNotEmpty(images)) {
                    showShareDialog(images);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left_layout_dialog_delete:
                //取消
                dismissDeleteDialog();
                break;
            case R.id.ll_right_layout_dialog_delete:
                //确定
                if (currentImage == null) {
                    return;
                }
                try {
                    dismissDeleteDialog();
                    // Nothing to delete when the image has neither a path nor a drawable id.
                    if (currentImage == null || (TextUtils.isEmpty(currentImage.getPath()) && currentImage.getResId() <= 0)) {
                        return;
                    }
                    // A file-backed image is removed from MediaStore by matching its path against
                    // the DATA column. A built-in sample is instead recorded by appending its name
                    // and a space to a preference string, which builds a space-separated list.
                    if (!TextUtils.isEmpty(currentImage.getPath())) {
                        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        context.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?",
                                new String[]{currentImage.getPath()});
                    } else if (currentImage.getResId() > 0 && !TextUtils.isEmpty(currentImage.getName())) {
                        String current = PreferenceUtil.getString2("sp_deleted_samples", "");
                        current += currentImage.getName() + " ";
                        PreferenceUtil.saveString("sp_deleted_samples", current);
                    }
                    // Removes the shown item by its 0-based index; when the list becomes empty the
                    // screen is left.
                    if (ListUtils.isNotEmpty(imageAdapter.getImages())) {
                        imageAdapter.getImages().remove(currentPosition - 1);
                        imageAdapter.notifyItemRemoved(currentPosition - 1);
                        if (!ListUtils.isNotEmpty(imageAdapter.getImages())) {
                            goBack();
                            return;
                        }
                        // Deleting the last item moves back one. With 5 items at position 5, index
                        // 4 is removed and 4 == size 4, so the label reads 4/4 and the position
                        // becomes 4. At position 2 of 5, the position drops to 1 and the label
                        // reads 1/4. Position 1 stays 1 and now shows the former second item.
                        if (currentPosition - 1 == imageAdapter.getImages().size()) {
                            tv.setText(getString(R.string.image_pos, currentPosition - 1, imageAdapter.getImages().size()));
                            currentPosition--;
                        } else {
                            if (currentPosition > 1) {
                                currentPosition--;
                            }
                            tv.setText(getString(R.string.image_pos, currentPosition, imageAdapter.getImages().size()));
                        }
                        // Points currentImage and currentPath at the item now under the position.
                        if (ListUtils.isNotEmpty(imageAdapter.getImages()) && currentPosition > 0 && currentPosition - 1 < imageAdapter.getImages().size()) {
                            currentImage = imageAdapter.getImages().get(currentPosition - 1);
                            currentPath = TextUtils.isEmpty(currentImage.getPath()) ? "" : currentImage.getPath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void setUp() {
        // Pager and snapping are built once here; initData only fills the adapter and scrolls.
        layoutManager = new CustomLinearLayoutManager(context, 0, false);
        RecyclerUtils.setupRecyclerView(layoutManager, rv);

        //设置Item完全显示
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv);
        //编辑图片删除对话框
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated against the dialog root, then detached below so an AlertDialog can take it as
        // its content view.
        deleteDialogView = inflater.inflate(R.layout.layout_dialog_delete, (ViewGroup) findViewById(R.id.cl_layout_dialog_delete));
        ((AppCompatTextView) deleteDialogView.findViewById(R.id.tv_bottom_layout_dialog_delete)).setText(R.string.works_4);
        // Both buttons route to this activity's onClick, which separates cancel from confirm by
        // view id.
        deleteDialogView.findViewById(R.id.ll_left_layout_dialog_delete).setOnClickListener(this);
        deleteDialogView.findViewById(R.id.ll_right_layout_dialog_delete).setOnClickListener(this);
        parentView = (ViewGroup) deleteDialogView.getParent();
        if (parentView != null) {
            parentView.removeView(deleteDialogView);
        }
        //分享对话框
        shareDialogView = inflater.inflate(R.layout.layout_dialog_share, (ViewGroup) findViewById(R.id.cl_layout_dialog_share));
        // The share dialog's close button is hidden; the dialog closes through touch outside or
        // the adapter's hide callback.
        ViewUtils.makeGone(shareDialogView.findViewById(R.id.fl_close_layout_dialog_share));
        shareRecyclerView = (RecyclerView) shareDialogView.findViewById(R.id.rv_layout_dialog_share);
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, 1, false), shareRecyclerView);
        sharesAdapter = new GallerySharesAdapter(null, activity, "大图", null, false, false);
        shareRecyclerView.setAdapter(sharesAdapter);

        parentView = (ViewGroup) shareDialogView.getParent();
        if (parentView != null) {
            parentView.removeView(shareDialogView);
        }
        // Fills both share-target lists once; showShareDialog wraps these same list objects on
        // every opening.
        ShareUtil.loadShareTargets(firstShares, secondShares);
    }

    private void initData() {
        ViewUtils.makeGone(llMenu);
        // Resets the shared state so a page that cannot be resolved leaves position 1, no image
        // and an empty path.
        currentImage = null;
        currentPosition = 1;
        currentPath = "";
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        bundle = intent.getBundleExtra("intent_bundle");
        // List mode: needs a non-empty "bundle_images" list under "intent_bundle"; otherwise the
        // single-path mode below is tried.
        if (bundle != null && ListUtils.isNotEmpty(bundle.getParcelableArrayList("bundle_images"))) {
            ViewUtils.makeVisible(tv);
            ViewUtils.makeVisible(ivMenu);
            ViewUtils.makeVisible(rv);
            ViewUtils.makeGone(pv);
            ViewUtils.makeVisible(vBottom);
            ViewUtils.makeVisible(llDelete);
            ViewUtils.makeVisible(llShare);
            try {
                if (ListUtils.isNotEmpty(images)) {
                    images.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the "semi_finished_products" preference is true, or the bundle is not marked as
            // materials, every bundle image is used.
            if (!PreferenceUtil.getBoolean2("semi_finished_products", false)){
                //取前3张中非空的素材
                if (bundle.getBoolean("bundle_is_materials", false)){
                    ArrayList<GalleryImage> origImages = bundle.getParcelableArrayList("bundle_images");
                    if (ListUtils.isNotEmpty(origImages)){
                        // Materials mode scans only the first materialCount entries. Null entries
                        // and entries showing the empty-slot drawable are skipped, leaving only
                        // real materials.
                        for (int i = 0; i < materialCount; i++) {
                            GalleryImage image = origImages.get(i);
                            if (image != null && image.getResId() != R.drawable.ic_item_empty){
                                images.add(image);
                            }
                        }
                    }
                }else {
                    images.addAll((Collection) CastUtils.cast(bundle.getParcelableArrayList("bundle_images")));
                }
            }else {
                images.addAll((Collection) CastUtils.cast(bundle.getParcelableArrayList("bundle_images")));
            }
            if (ListUtils.isNotEmpty(images)) {
                // The start position is 1-based; 0 or a missing value keeps position 1 and leaves
                // the label and the position map unchanged.
                if (bundle.getInt("bundle_image_pos") > 0) {
                    currentPosition = bundle.getInt("bundle_image_pos");
                    if (currentPosition > 0 && currentPosition - 1 < images.size() && images.get(currentPosition - 1) != null) {
                        currentImage = images.get(currentPosition - 1);
                        if (!TextUtils.isEmpty(currentImage.getPath())) {
                            currentPath = currentImage.getPath();
                        }
                    }
                    tv.setText(getString(R.string.image_pos, currentPosition, images.size()));
                    // Records the shown position in the shared position map under
                    // "map_works_detail_pos"; the scroll listener updates it too.
                    Constants.imageCounts.put("map_works_detail_pos", currentPosition);
                }
                if (imageAdapter == null) {
                    imageAdapter = new ImageDetailAdapter(activity, images);
                    rv.setAdapter(imageAdapter);
                } else {
                    imageAdapter.refresh(images, rv);
                }
                // Jumps the pager to the 0-based index of the start page.
                rv.scrollToPosition(currentPosition - 1);

                rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The path is cleared on every scroll-state change, so a settled page
                        // without a path never keeps the previous image's path.
                        currentPath = "";
                        switch (newState) {
                            case 0:
                                //SCROLL_STATE_IDLE
                                currentPosition = snapHelper.findTargetSnapPosition(layoutManager, 1, 0);
                                try {
                                    // The position from the snapping helper is range-checked
                                    // before indexing; failures leave the previous currentImage in
                                    // place.
                                    if (currentPosition > 0 && currentPosition - 1 < images.size() && images.get(currentPosition - 1) != null) {
                                        currentImage = images.get(currentPosition - 1);
                                        if (!TextUtils.isEmpty(currentImage.getPath())) {
                                            currentPath = currentImage.getPath();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                tv.setText(getString(R.string.image_pos, currentPosition, images.size()));
                                Constants.imageCounts.put("map_works_detail_pos", currentPosition);

                                View centerView = snapHelper.findSnapView(layoutManager);
                                if (centerView == null) {
                                    return;
                                }
                                ImageDetailAdapter.ImageDetailViewHolder holder = (ImageDetailAdapter.ImageDetailViewHolder) rv.getChildViewHolder(centerView);
                                if (holder == null || holder.photoView == null) {
                                    return;
                                }
                                // A zoomed photo on the newly centred page is reset to scale 1, so
                                // returning to a page never shows it still enlarged.
                                if (holder.photoView.getScale() != 1.0f) {
                                    holder.photoView.setScale(1.0f, true);
                                }
                                break;
                        }
                    }
                });
            }
            // The button layout is chosen once from the starting image. With an empty or
            // "Materials" path, the center button shares and the right button adds a background.
            // Otherwise the menu is shown and the right button shares.
            if (TextUtils.isEmpty(currentPath) || currentPath.contains("Materials")) {
                application.setUserToken("");
                application.setSubPage("");
                ViewUtils.makeInvisible(ivMenu);
                ViewUtils.makeVisible(llCenter);
                ivCenter.setImageResource(R.drawable.ic_gallery_share);
                tvCenter.setText(R.string.app_share);
                ivShare.setImageResource(R.drawable.ic_add_bg);
                tvShare.setText(R.string.add_bg);
            }else {
                ivMenu.setImageResource(R.drawable.ic_home_settings);
                ViewUtils.makeVisible(ivMenu);
                ViewUtils.makeInvisible(llCenter);
                ivShare.setImageResource(R.drawable.ic_gallery_share);
                tvShare.setText(R.string.app_share);
            }
        } else if (!TextUtils.isEmpty(intent.getStringExtra("intent_share_image_path"))) {
            ViewUtils.makeGone(tv);
            ViewUtils.makeGone(ivMenu);
            ViewUtils.makeGone(rv);
            ViewUtils.makeVisible(pv);
            ViewUtils.makeGone(vBottom);
            ViewUtils.makeGone(llDelete);
            ViewUtils.makeGone(llShare);
            ViewUtils.makeGone(llCenter);
            sharedBitmap = BitmapFactory.decodeFile(intent.getStringExtra("intent_share_image_path"));
            pv.setImageBitmap(sharedBitmap);
        }
    }

    private void goBack() {
        // When the application says the screen was reached from the works flow, it either reopens
        // WorksActivity with the backward animation or simply finishes. The back event is only
        // reported on this branch.
        if (application.isFromWorks()) {
            reportEvent("返回");
            if (application.shouldOpenWorks()) {
                ActivityUtils.startActivityWithAnimation(activity, new Intent(context, WorksActivity.class), true,
                        R.anim.activity_backward_enter_horizontal, R.anim.activity_backward_exit_horizontal);
            } else {
                ActivityUtils.finishActivityBackward(activity);
            }
        } else {
            ActivityUtils.finishActivityBackward(activity);
        }
    }

    private void setWallpaper(String currentPath) {
        // An image without a file path cannot become a wallpaper, so a toast is shown instead.
        if (TextUtils.isEmpty(currentPath)) {
            ToastUtil.showToastRes(R.string.works_7);
            return;
        }
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
            // The wallpaper is set from a stream over the file; a failing read is printed and no
            // success toast appears.
            FileInputStream fis = new FileInputStream(currentPath);
            try {
                if (wallpaperManager != null) {
                    wallpaperManager.setStream(fis);
                    ToastUtil.showToastRes(R.string.works_8);
                }
            } finally {
                fis.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens AddBgActivity with the chosen image under "selectedGalleryImage" and the type "work".
     * It then flags the add-background screen for reset, clears the selected index to -1 and the
     * source, and sets the entry to "创作".
     */
    private void addBackground(GalleryImage selectedImage){
        if (selectedImage == null) {
            return;
        }
        Intent intent = new Intent(context, AddBgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedGalleryImage", selectedImage);
        intent.putExtra("intent_bundle", bundle);
        intent.putExtra("type", "work");
        ActivityUtils.startActivityForward(activity, intent, false);
        PreferenceUtil.saveBoolean("sp_is_reset_add_bg", true);
        application.setSelectedIndex(-1);
        application.setUserToken("");
        application.setPageName("创作");
        reportEvent("添加背景");
    }

    private void showDeleteDialog(){
        // The same view is reused, so it is detached from any earlier dialog before a new dialog
        // adopts it.
        if (deleteDialogView != null) {
            parentView = (ViewGroup) deleteDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(deleteDialogView);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        deleteDialog = builder.create();
        deleteDialog.setView(deleteDialogView);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
        if (deleteDialog.getWindow() != null) {
            Window deleteDialogWindow = deleteDialog.getWindow();
            deleteDialogWindow.setGravity(Gravity.CENTER);
            deleteDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            int width = ScreenUtils.getScreenSize(context, true);
            // The dialog is centred and 90% of the screen width; a 1080-pixel-wide screen gives
            // 972 pixels.
            deleteDialogWindow.setLayout((int) (width * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissDeleteDialog(){
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    private void showShareDialog(List<GalleryImage> images){
        if (shareDialogView != null) {
            parentView = (ViewGroup) shareDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(shareDialogView);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        shareDialog = builder.create();
        shareDialog.setView(shareDialogView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        if (shareDialog.getWindow() != null) {
            Window shareDialogWindow = shareDialog.getWindow();
            shareDialogWindow.setGravity(Gravity.BOTTOM);
            shareDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            shareDialogWindow.setLayout(ScreenUtils.getScreenSize(context, true), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Two sections, built from the preloaded target lists and both of type 2, are rebuilt on
        // every opening.
        GalleryShares temp = new GalleryShares();
        temp.setTitle(getString(R.string.gallery_5));
        temp.setShares(firstShares);
        temp.setType(2);
        GalleryShares temp2 = new GalleryShares();
        temp2.setTitle(getString(R.string.gallery_6));
        temp2.setShares(secondShares);
        temp2.setType(2);
        List<GalleryShares> shares = new ArrayList<>();
        shares.add(temp);
        shares.add(temp2);

        if (ListUtils.isNotEmpty(shares)) {
            // The adapter is reattached here because dismissShareDialog detaches it.
            shareRecyclerView.setAdapter(sharesAdapter);
            sharesAdapter.setImages(images);
            sharesAdapter.setNewData(shares);
            // The adapter can close the dialog itself through this callback, typically after a
            // target is picked.
            sharesAdapter.setHideCallback(this::dismissShareDialog);
            shareRecyclerView.setPadding(0, DimenUtil.getDimenOffset(context, R.dimen.y15), 0, DimenUtil.getDimenOffset(context, R.dimen.y15));
            // Each opening starts scrolled to the first section.
            shareRecyclerView.scrollToPosition(0);
        }
    }

    private void dismissShareDialog(){
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareRecyclerView.setAdapter(null);
        }
    }

    /**
     * Images under a "Materials" path or with a positive drawable id are logged as semi-finished
     * work. Other images are logged as finished work only when their path contains "MyWorks";
     * anything else is not logged at all.
     */
    private void reportEvent(String event) {
        if ((TextUtils.isEmpty(currentPath) || !currentPath.contains("Materials")) && (currentImage == null || currentImage.getResId() <= 0)) {
            if (!TextUtils.isEmpty(currentPath) && currentPath.contains("MyWorks")) {
                EventLogger.getInstance(context.getApplicationContext()).logEvent("作品成品大图", event);
            }
        } else {
            EventLogger.getInstance(context.getApplicationContext()).logEvent("作品半成品大图", event);
        }
    }
}
