/*
 * An editing screen that blends a foreground image onto a background with a GL surface view and
 * shows the result as the user tweaks it. Both source images live in Constants.bitmapCache, slot 0
 * for the background and slot 1 for the foreground; every redraw path reads them from there. When
 * the surface is created, renderPreview builds a "@krblend" filter string from blendMode,
 * textureId and strength. Mode changes, image swaps and new foregrounds first release the GL blend
 * and texture, then resume the view and reload it. Entered from home, the result is saved to
 * external storage and shared; otherwise it overwrites the cache temp file and signals the base
 * class's save observable.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.ShareActivity;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.HelpPagerAdapter;
import com.torveno.bkgrounderaser.adapter.edit.EditFusionModeAdapter;
import com.torveno.bkgrounderaser.adapter.edit.EditMallAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.FusionMode;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapLoader;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.CustomImageGLSurfaceView;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;
import org.xutils.ex.DbException;
import timber.log.Timber;

/**
 * Activity that also receives the view's blend callback: onMatrixChanged is called with the
 * foreground's current transform and triggers a coalesced redraw on the GL side.
 */
public class FusionEditActivity extends PhotoEditParentActivity implements
        CustomImageGLSurfaceView.BlendRenderCallback {
    /**
     * Absolute path of the cache "temp" file that holds the incoming background when the screen is
     * not opened from home; saving in that mode writes back to the same file.
     */
    private String tempPath;
    private CustomImageGLSurfaceView glView;
    private AppCompatImageView bgImage;
    private AppCompatImageView fgImage;
    private AppCompatImageView exchangeImage;
    private BubbleSeekBar strengthBar;
    private AppCompatTextView modeText;
//  模式list
    private RecyclerView modeList;
    private RecyclerView fgList;
    private EditMallAdapter mallAdapter;
    /**
     * Position in the mall strip that is highlighted. Position 0 is the album entry and the last
     * position is the mall entry, so a selected resource is at 1..n; it becomes -1 after a
     * foreground is picked from the album.
     */
    private int selectedIndex = 1;
    private ViewGroup dialogParent2;
    private AlertDialog helpDialog;
    private View helpView;
    private PerformDragViewPager helpPager;
    private Handler handler2;
    /**
     * Database record that restoreTask keeps trying to apply; applyMallItem clears it once its
     * bitmap loads.
     */
    private ImageItem pendingRecord;
    /**
     * Counts failed foreground loads in applyMallItem; restoreTask is re-posted while the count is
     * below 3 and removed once it reaches 3.
     */
    private int retries;
    /**
     * True while the help pager is settling or has already reached idle after a settle, so an idle
     * state ends a drag only when no settle came between.
     */
    private boolean isPageSettling;
    private boolean fromHome;
    private String totalId;
    private FrameLayout helpFrame;

    /**
     * The trailing space is part of the value: it separates the mode from the bracketed texture
     * part when renderPreview concatenates the filter string.
     */
    private String blendMode = "mix ";
    /**
     * Holds the foreground texture value passed into the filter string. uploadTexture only assigns
     * it when it is 0, and releaseGlResources frees and zeroes any positive value, so a fresh
     * value is taken after every release.
     */
    private int textureId;
    /**
     * Blend strength on the 0..100 scale of strengthBar; it is the last token of the filter string
     * and the value setCurve pushes back into the bar.
     */
    private int strength;
    /**
     * One curve on filter layer 0 running 0 → 0.5 → 1, which makes the intensity equal to the bar
     * fraction.
     */
    private BlendCurve[] blendCurves = new
            BlendCurve[] {new BlendCurve(0, 0.0f, 0.5f, 1.0f)};
    private BlendCurve currentCurve;
    /**
     * Transformed copy of the foreground built by renderBlend; it is recycled before every
     * rebuild.
     */
    private Bitmap blendBitmap;
    private Bitmap backBitmap;
    private Bitmap fgBitmap;
    /**
     * Latest foreground transform from onMatrixChanged, read later by renderBlend.
     */
    private Matrix matrix;
    /**
     * Coalesces transform updates: while one renderBlend is queued, further calls only replace
     * matrix, and the queued render uses the newest one.
     */
    private boolean renderQueued;
    /**
     * Set when the album picker is opened from the mall strip so that the next loss of window
     * focus closes the help dialog once.
     */
    private boolean dismissOnFocus;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            fromHome = intent.getBooleanExtra("intent_is_from_home", false);
            application.setFusionFromHome(fromHome);
        }
        if (fromHome) {
            // Entered from home: the "darkercolor " mode at full strength 100, matching the bar
            // progress of 100 set in dismissDialog.
            blendMode = "darkercolor ";
            strength = 100;
        } else {
            blendMode = "mix ";
            strength = 50;
            // Outside the home flow the background must already exist as the cache temp file;
            // without it the result code -111 is set and finish is called.
            final File tempFile = new File(getCacheDir(), "temp" + fileSuffix);
            if (!tempFile.exists()) {
                setResult(-111);
                finish();
                return;
            }
            tempPath = tempFile.getAbsolutePath();
        }
        handler2 = new Handler(context.getMainLooper());
        dismissDialog();
        cancelEdit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Releases the GL blend and texture inside the observable, and glView.onResume only runs
        // from onNext after that release has emitted. Because onActivityResult runs before
        // onResume, a newly picked background in cache slot 0 is used by this release-and-resume
        // cycle.
        Observable.create(this::releaseGlThenEmit).compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull final Object value) {
                        super.onNext(value);
                        glView.onResume();
                    }
                });
    }

    private void releaseGlThenEmit(final ObservableEmitter<Object> e) throws Exception {
        releaseGlResources();
        e.onNext(true);
    }

    @Override
    protected void onDestroy() {
        // Clears the fromPhotoEdit flag the mall entry sets, so it does not outlive this screen.
        super.onDestroy();
        ViewUtils.makeGone(helpFrame);
        application.setFromPhotoEdit(false);
    }

    @Override
    public void onBackPressed() {
        // From home the screen closes with the vertical backward animation, matching how it is
        // opened; otherwise the base class handles back.
        if (fromHome) {
            ActivityUtils.finishActivityWithAnimation(activity, R.anim.activity_backward_enter_vertical,
                    R.anim.activity_backward_exit_vertical);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or not RESULT_OK are ignored for every request code.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        final String data2;
        switch (requestCode) {
            // 选择背景图片
            case 2000:
                // Request 2000, started by the background thumbnail: the picked path is decoded
                // into slot 0. The GL view is not reloaded here; the onResume that follows redraws
                // from the cache.
                data2 = data.getStringExtra("intent_image_path");
                if (TextUtils.isEmpty(data2)) {
                    return;
                }
                backBitmap = BitmapUtils.decodeSampledFile(context, data2);
                if (!BitmapUtils.isValidBitmap(backBitmap)) {
                    return;
                }
                // CENTER_CROP replaces the FIT_XY that cancelEdit uses for the bundled home
                // thumbnail.
                bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bgImage.setImageBitmap(backBitmap);
                Constants.bitmapCache.put(0, backBitmap);
                break;
//            相册选取
            case 2001:
                // Request 2001 comes from getToolName. The foreground goes into slot 1, the help
                // dialog is dismissed, and selectedIndex becomes -1 so the next tap in the mall
                // strip always moves the highlight.
                if (data.getData() == null) {
                    return;
                }
                try {
                    final Bitmap bitmap = BitmapUtils.decodeSampledUri(context, data.getData());
                    if (!BitmapUtils.isValidBitmap(bitmap)) {
                        return;
                    }
                    fgImage.setImageBitmap(bitmap);
                    Constants.bitmapCache.put(1, bitmap);
                    bindViews();
                    selectedIndex = -1;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 2004:
                // Request 2004 comes from the mall entry. Only a record with this totalId that has
                // original = 1 and isApply = true is restored, and only the first match;
                // restoreTask runs it after 500 ms.
                totalId = data.getStringExtra("intent_total_id");
                if (!TextUtils.isEmpty(totalId)) {
                    try {
                        final List<ImageItem> finds = db.selector(ImageItem.class)
                                .where("totalId", "=", totalId).and("original", "=", 1)
                                .and("isApply", "=", true).findAll();
                        if (ListUtils.isNotEmpty(finds)) {
                            pendingRecord = finds.get(0);
                            handler2.postDelayed(restoreTask, 500L);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_exchange_activity_fusion_edit:
                // The event category depends on the entry point; the same two categories are used
                // in all the other logging calls.
                EventLogger.getInstance(getApplicationContext())
                        .logEvent(fromHome ? "编辑融合2" : "编辑融合", "互换图片");
                swapImages();
                break;
            // Tapping the GL surface only closes the mode list.
            case R.id.sv_activity_fusion_edit:
                hideModeList();
                break;
            case R.id.tv_mode_activity_fusion_edit:
                // The mode label toggles the list between visible and gone.
                if (modeList.getVisibility() == View.VISIBLE) {
                    hideModeList();
                } else {
                    ViewUtils.makeVisible(modeList);
                }
                break;
            case R.id.fl_back_edit:
                if (fromHome) {
                    ActivityUtils.finishActivityWithAnimation(activity, R
                            .anim.activity_backward_enter_vertical, R.anim.activity_backward_exit_vertical);
                } else {
                    super.onClick(v);
                }
                break;
            // This listener is only registered when fromHome is true (see dismissDialog), so the
            // background can only be replaced in the home flow.
            case R.id.iv_bg_activity_fusion_edit:
                application.setFunctionType(3002);
                final Intent galleryIntent = new Intent();
                ActivityUtils.setGalleryIntentExtras(context, galleryIntent, true, false, false);
                ActivityUtils.startActivityForResultWithAnimation(activity, galleryIntent, 2000, false,
                        R
                                .anim.activity_forward_enter_vertical, R.anim.activity_forward_exit_vertical);
                break;
            case R.id.iv_fg_activity_fusion_edit:
                showMallList();
                break;
            case R.id.fl_help_edit:
                EventLogger.getInstance(getApplicationContext())
                        .logEvent(fromHome ? "编辑融合2" : "编辑融合", "教程");
                showHelpDialog();
                hideModeList();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    void saveAsync(final ObservableEmitter<Object> emitter) {
        glView.getResultBitmap(bitmap -> saveBitmap(emitter, bitmap));
        hideModeList();
    }

    /**
     * An invalid result returns without writing a file or emitting anything.
     */
    private void saveBitmap(final ObservableEmitter<Object> emitter, final Bitmap bitmap) {
        if (!BitmapUtils.isValidBitmap(bitmap)) {
            return;
        }
        if (fromHome) {
            boolean isDirCreated = true;
            // Home flow: the output goes into an AutoCut/MyWorks folder on external storage, which
            // is created when missing; a failed mkdirs ends the save.
            final File dir = new File(Environment.getExternalStorageDirectory() + "/AutoCut/MyWorks/");
            if (!dir.exists()) {
                Timber.d("创建文件夹>>>%s", dir);
                final boolean mkdirs = dir.mkdirs();
                if (!mkdirs) {
                    Timber.d("创建文件夹失败>>>");
                    isDirCreated = false;
                }
            }
            if (!isDirCreated) {
                return;
            }
            if (TextUtils.isEmpty(dir.getAbsolutePath())) {
                return;
            }
            // The file is named by the current time in milliseconds plus fileSuffix, so each save
            // makes a new file.
            final String fileName = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + fileSuffix;
            if (TextUtils.isEmpty(fileName)) {
                return;
            }
            BitmapUtils.saveBitmapAuto(bitmap, fileName);
            // The media-scanner broadcast lets the gallery find the new file; the share screen
            // opens next, and this branch sends nothing to the emitter.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
            shareImage(fileName);
        } else {
            // Outside the home flow the result overwrites the same cache temp file that onCreate
            // checked, and the emitter is told the save succeeded.
            BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
            emitter.onNext(true);
        }
    }

    @Override
    View setUp() {
        // Layout the base class uses as this screen's content.
        return View.inflate(context, R.layout.activity_fusion_edit, null);
    }

    /**
     * Wires clicks, finds views and builds the strength bar, mode list, help view and mall strip.
     * The background thumbnail is clickable only in the home flow.
     */
    private void dismissDialog() {
        if (fromHome) {
            setOnClickListenersById(new int[] {
                    R.id.fl_help_edit,
                    R.id.iv_exchange_activity_fusion_edit,
                    R.id.iv_bg_activity_fusion_edit,
                    R.id.iv_fg_activity_fusion_edit, R.id.sv_activity_fusion_edit,
                    R.id.tv_mode_activity_fusion_edit});
        } else {
            setOnClickListenersById(new int[] {
                    R.id.fl_help_edit,
                    R.id.iv_exchange_activity_fusion_edit,
                    R.id.iv_fg_activity_fusion_edit, R.id.sv_activity_fusion_edit,
                    R.id.tv_mode_activity_fusion_edit});
        }
        setTitleRes(R.string.edit_tool_fusion);
        glView = findViewById(R.id.sv_activity_fusion_edit);
        helpFrame = findViewById(R.id.fl_help_edit);
        ViewUtils.makeVisible(helpFrame);
        bgImage = findViewById(R.id.iv_bg_activity_fusion_edit);
        fgImage = findViewById(R.id.iv_fg_activity_fusion_edit);
        exchangeImage = findViewById(R.id.iv_exchange_activity_fusion_edit);
        strengthBar = findViewById(R.id.bsb_activity_fusion_edit);
        modeText = findViewById(R.id.tv_mode_activity_fusion_edit);
        modeList = findViewById(R.id.rv_mode_activity_fusion_edit);
        fgList = findViewById(R.id.rv_fg_activity_fusion_edit);

        // Index 6 or 0 of Constants.blendModeTitles is chosen with the same fromHome test that
        // chose blendMode in onCreate.
        modeText.setText(getString(fromHome ? Constants.blendModeTitles[6]
                : Constants.blendModeTitles[0]));
        // setCurve is called after strengthBar is found because it writes strength into the bar.
        setCurve(blendCurves[0]);
        // Every surface creation redraws through renderPreview, which is what the
        // release-then-onResume sequences rely on.
        glView.setSurfaceCreatedCallback(this::renderPreview);
        glView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        glView.invalidate();
        // Bar range is 0..100, starting at 50 or 100 to match the strength set in onCreate.
        strengthBar.getConfigBuilder().min(0.0f).max(100.0f).progress(!fromHome ? 50.0f : 100.0f).floatType()
                .trackSize(5)
                .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).secondTrackSize(6)
                .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showSectionText()
                .sectionTextSize(12)
                .sectionTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(13)
                .thumbRadiusOnDragging(13)
                .thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
        strengthBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(final BubbleSeekBar bubbleSeekBar, final int progress,
                    final float progressFloat, final boolean fromUser) {
                if (currentCurve != null) {
                    // Converts the bar position to a 0..1 fraction for the curve: progress 75 of
                    // max 100 gives 0.75, and the default curve returns 1 + (0.5 - 1) × 2 × 0.25 =
                    // 0.75 as the intensity of layer 0.
                    final float value = progress / strengthBar.getMax();
                    // strength is kept in step with the bar so the next renderPreview builds the
                    // filter string with the same value.
                    strength = progress;
                    currentCurve.applyCurve(value);
                    hideModeList();
                }
            }

            @Override
            public void onTouchDown(final BubbleSeekBar bubbleSeekBar, final int progress,
                    final float progressFloat) {
                EventLogger.getInstance(getApplicationContext()).logEvent(fromHome ? "编辑融合2" : "编辑融合", "强度");
            }

            @Override
            public void onTouchUp(final BubbleSeekBar bubbleSeekBar, final int progress,
                    final float progressFloat, final boolean fromUser) {

            }
        });
        // 模式列表
        RecyclerUtils
                .setupRecyclerView(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false),
                        modeList);
        ViewUtils.makeGone(modeList);
        final EditFusionModeAdapter modeAdapter = new EditFusionModeAdapter(R.layout.item_fusion_mode, null);
        modeList.setAdapter(modeAdapter);
        // mode选择
        modeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The tapped position also indexes Constants.blendModeLabels for logging, so that
                // array must be at least as long as the mode list.
                if (!ListUtils.isNotEmpty((List) CastUtils.cast(adapter.getData()))) {
                    return;
                }
                final FusionMode fusionMode = (FusionMode) adapter.getData().get(position);
                if (fusionMode == null || TextUtils.isEmpty(fusionMode.getName())) {
                    return;
                }
                hideModeList();
                modeText.setText(fusionMode.getName());
                EventLogger.getInstance(getApplicationContext())
                        .logEvent(fromHome ? "编辑融合2" : "编辑融合", Constants.blendModeLabels[position]);
                // The new mode takes effect through a release and resume of the GL view; blendMode
                // is assigned in onNext after glView.onResume and reloadForeground have been
                // called.
                Observable.create(this::releaseAndEmit).compose(RxSchedulers.applySchedulers())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull final Object value) {
                                super.onNext(value);
                                glView.onResume();
                                glView.reloadForeground();
                                blendMode = fusionMode.getMode();
                            }
                        });
            }

            private void releaseAndEmit(final ObservableEmitter<Object> e) throws Exception {
                releaseGlResources();
                e.onNext(true);
            }
        });
        // The mode list is filled only when the title and mode-name arrays are both non-empty and
        // of equal length, pairing title i with mode name i; otherwise it stays empty.
        if (Constants.blendModeTitles != null
                && Constants.blendModeTitles.length > 0 && Constants.blendModeNames != null
                && Constants.blendModeNames.length > 0 && Constants.blendModeTitles.length
                == Constants.blendModeNames.length) {
            final List<FusionMode> modes = new ArrayList<>();
            for (int i = 0; i < Constants.blendModeTitles.length; i++) {
                final FusionMode mode = new FusionMode();
                mode.setName(getString(Constants.blendModeTitles[i]));
                mode.setMode(Constants.blendModeNames[i]);
                modes.add(mode);
            }
            if (ListUtils.isNotEmpty(modes)) {
                modeAdapter.setNewData(modes);
            }
        }
        glView.setBlendSetRenderCallback(this);
        // The help layout is inflated against a parent found in this screen and then detached,
        // because a view that still has a parent cannot be placed into the dialog.
        helpView = getLayoutInflater()
                .inflate(R.layout.layout_dialog_help, (ViewGroup) findViewById(R.id.cl_layout_dialog_help));
        helpPager = helpView.findViewById(R.id.vp_layout_dialog_cut_out_help);
        dialogParent2 = (ViewGroup) helpView.getParent();
        if (dialogParent2 != null) {
            dialogParent2.removeView(helpView);
        }
        // mall
        RecyclerUtils
                .setupRecyclerView(new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false), fgList);
        mallAdapter = new EditMallAdapter(R.layout.item_edit_mall, null, activity,
                6, 1);
        fgList.setAdapter(mallAdapter);

        fgList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Taps are ignored unless the adapter's data and the mall adapter's data have the
                // same size, so position indexes both lists alike.
                if (!ListUtils.isNotEmpty(mallAdapter.getData())
                        || mallAdapter.getData().size() != adapter.getData().size()) {
                    return;
                }
                final ImageItem item = (ImageItem) mallAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                // The highlight moves for every tap except one on the last entry (the mall) while
                // a position is selected. The old position is notified before the new one so its
                // highlight is cleared.
                if (selectedIndex == -1 || position != adapter.getData().size() - 1) {
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                    selectedIndex = position;
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                }
                // Position 0 opens the album picker, the last position opens the mall for request
                // 2004, and every other position applies that foreground. The edit controls come
                // back in all three cases.
                if (position == 0) {
                    EventLogger.getInstance(getApplicationContext()).logEvent(fromHome ? "编辑融合2" : "编辑融合",
                            "相册");
                    dismissOnFocus = true;
                    getToolName();
                } else if (position == adapter.getData().size() - 1) {
                    EventLogger.getInstance(getApplicationContext()).logEvent(fromHome ? "编辑融合2" : "编辑融合", "商城");
                    application.setFromPhotoEdit(true);
                    final Intent mall = new Intent(context, MallCategoryActivity.class);
                    mall.putExtra("intent_mall_type", "ronghe");
                    mall.putExtra("name", "编辑融合");
                    ActivityUtils
                            .startActivityForResultForward(activity, mall, 2004,
                            false);
                } else {
                    applyMallItem(item);
                }
                showEditControls();
            }
        });
        ViewUtils.makeGone(fgList);
    }

    /**
     * Runs on each surface creation and needs both cache slots to hold valid bitmaps. It sets the
     * background, makes sure a foreground texture exists, places the foreground and installs the
     * blend filter.
     */
    private void renderPreview() {
        backBitmap = Constants.bitmapCache.get(0);
        fgBitmap = Constants.bitmapCache.get(1);
        if (!BitmapUtils.isValidBitmap(backBitmap) || !BitmapUtils.isValidBitmap(fgBitmap)) {
            return;
        }
        glView.setImageBitmap(backBitmap);
        uploadTexture(fgBitmap);
        // The home flow starts the foreground small (0.07 scale) and offset up-left from (w/2,
        // h/3); otherwise it is placed at (w/2, h/2) of its own size at the default scale.
        if (fromHome) {
            glView
                    .setForegroundPosition(fgBitmap.getWidth() / 2 - 20, fgBitmap.getHeight() / 3 - 20);
            glView.setForegroundScale(0.07f, 0.07f);
        } else {
            glView.setForegroundPosition(fgBitmap.getWidth() / 2, fgBitmap.getHeight() / 2);
        }
        // Example: mode "mix ", textureId 7, a 400×300 foreground and strength 50 give "@krblend
        // mix [7,400,300] 50".
        glView.setFilterWithConfig(
                "@krblend " + blendMode + "[" + textureId + "," + fgBitmap.getWidth()
                        + ","
                        + fgBitmap.getHeight() + "] " + strength);
        glView.applyForegroundTransform();
    }

    /**
     * Loads the starting pair of images: the bundled home background or the sampled temp file,
     * always with the bundled foreground. If either fails the screen closes. Otherwise both go
     * into the cache, and a totalId in the launch intent is restored the same way as request 2004.
     */
    private void cancelEdit() {
        if (fromHome) {
            backBitmap = BitmapUtils.decodeSampledResource(context, R.drawable.img_fusion_bg);
        } else {
            backBitmap = loadBitmap(tempPath);
        }
        fgImage.setImageResource(R.drawable.ic_fusion_fg_1);
        fgBitmap = BitmapUtils.decodeSampledResource(context, R.drawable.img_fusion_fg_1);
        if (!BitmapUtils.isValidBitmap(backBitmap) || !BitmapUtils.isValidBitmap(fgBitmap)) {
            ActivityUtils.finishActivityWithAnimation(activity, R.anim.activity_backward_enter_vertical,
                    R.anim.activity_backward_exit_vertical);
            return;
        }
        // 背景图
        if (fromHome) {
            bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImage.setImageResource(R.drawable.ic_fusion_bg);
        } else {
            bgImage.setImageBitmap(backBitmap);
        }

        Constants.bitmapCache.put(0, backBitmap);
        Constants.bitmapCache.put(1, fgBitmap);
        final Intent launchIntent = getIntent();
        if (launchIntent != null) {
            // 商城查询跳转过来的图片路径和定位标志
            totalId = launchIntent.getStringExtra("intent_total_id");
            if (!TextUtils.isEmpty(totalId)) {
                try {
                    final List<ImageItem> finds = db.selector(ImageItem.class)
                            .where("totalId", "=", totalId).and("original", "=", 1)
                            .and("isApply", "=", true).findAll();
                    if (ListUtils.isNotEmpty(finds)) {
                        pendingRecord = finds.get(0);
                        handler2.postDelayed(restoreTask, 500L);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the system image picker for request 2001, using ACTION_PICK on KitKat and later and
     * ACTION_GET_CONTENT before that. resolveActivity is checked first because starting an intent
     * that nothing handles throws; in that case a toast is shown.
     */
    private void getToolName() {
        final Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2001);
        } else {
            ToastUtil.showLongToastRes(R.string.no_activity_found);
        }
    }

    /**
     * Builds a new full-screen dialog on every call from the single helpView. The view is detached
     * from any earlier dialog first, because a view can have only one parent.
     */
    private void showHelpDialog() {
        // 移除View
        if (helpView != null) {
            dialogParent2 = (ViewGroup) helpView.getParent();
            if (dialogParent2 != null) {
                dialogParent2.removeView(helpView);
            }
        }
        helpDialog = new AlertDialog.Builder(context).create();
        helpDialog.setCanceledOnTouchOutside(true);
        final Window window;
        if (helpDialog.getWindow() != null) {
            // On KitKat and later the view is set before show and the window is sized afterwards;
            // on older versions the window attributes are sized after show and the view becomes
            // the window's content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                helpDialog.setView(helpView);
                helpDialog.show();
                window = helpDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.black);
                window.setLayout(ScreenUtils.getScreenSize(context, true),
                        ScreenUtils.getScreenSize(context, false));
            } else {
                helpDialog.show();
                window = helpDialog.getWindow();
                final WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = ScreenUtils.getScreenSize(context, true);
                wl.height = ScreenUtils.getScreenSize(context, false);
                helpDialog.getWindow().setAttributes(wl);
                helpDialog.getWindow().setContentView(helpView);
            }
        }
        // Five pages; the entries are all 0 and only the count is read by this code.
        final List<Integer> helpList = new ArrayList<>();
        helpList.add(0);
        helpList.add(0);
        helpList.add(0);
        helpList.add(0);
        helpList.add(0);
        final HelpPagerAdapter helpPagerAdapter = new
                HelpPagerAdapter(context, activity, helpList,
                1002);
        helpPager.setAdapter(helpPagerAdapter);
        helpPager.clearOnPageChangeListeners();
        helpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int i, final float v, final int i1) {
            }

            @Override
            public void onPageSelected(final int i) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Closes the dialog on the last page only when IDLE arrives straight after
                        // DRAGGING with no SETTLING between, which means the drag released without
                        // moving to another page.
                        if (!isPageSettling) {
                            if (helpPager.getCurrentItem() == helpPagerAdapter.getCount() - 1) {
                                bindViews();
                            }
                        }
                        isPageSettling = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isPageSettling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isPageSettling = true;
                        break;
                    default:
                        break;
                }
            }
        });
        helpPagerAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(final View view, final int postion) {
                // The page button moves one page forward, and closes the dialog on the last page.
                if (helpPager.getCurrentItem() == helpPagerAdapter.getCount() - 1) {
                    bindViews();
                } else {
                    helpPager.setCurrentItem(helpPager.getCurrentItem() + 1, true);
                }
            }

            @Override
            public boolean onItemChildLongClick(final View view, final int postion) {
                return false;
            }
        });
    }

    /**
     * Swaps the editing controls for the horizontal mall strip, then fills the strip from
     * loadMallItems.
     */
    private void showMallList() {
        // 隐藏
        ViewUtils.makeGone(bgImage);
        ViewUtils.makeInvisible(exchangeImage);
        ViewUtils.makeGone(fgImage);
        ViewUtils.makeGone(strengthBar);
        ViewUtils.makeGone(modeText);
        ViewUtils.makeGone(modeList);
        // -----------------底部mall list-------------------
        ViewUtils.makeVisible(fgList);
        Observable.create(this::loadMallItems).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
            @Override
            public void onSubscribe(final Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(@NonNull final Object value) {
                handleList((List<ImageItem>) value);
            }

            public void handleList(final List<ImageItem> items) {
                super.onNext(items);
                if (!ListUtils.isNotEmpty(items)) {
                    return;
                }
                final int listSize = items.size();
                for (int i = 0; i < listSize; i++) {
                    if (items.get(i) == null) {
                        continue;
                    }
                    // Looks for the item whose totalId matches the one returned by the mall or the
                    // launch intent. With no totalId, selectedIndex keeps its value.
                    if (TextUtils.isEmpty(totalId)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(items.get(i).getTotalId())) {
                        continue;
                    }
                    if (!totalId.equals(items.get(i).getTotalId())) {
                        continue;
                    }
                    selectedIndex = i;
                    break;
                }
                if (mallAdapter != null) {
                    // Data is set and highlighted only when the selection lies strictly between
                    // the album entry and the mall entry. With the default selectedIndex of 1 this
                    // needs at least three items.
                    if (selectedIndex > 0 && selectedIndex < listSize - 1) {
                        mallAdapter.setSelectedPosition(selectedIndex);
                        mallAdapter.setNewData(items);
                    }
                    if (selectedIndex > 6) {
                        fgList.scrollToPosition(selectedIndex);
                    }
                }
                // totalId is cleared so a later opening of the strip does not select by it again.
                totalId = null;
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Builds the strip as [album entry, one item per Constants.fusionIcons resource, stored
     * "ronghe" records with original = 1 and isApply = true, mall entry]. Example: 5 icons and 2
     * records give 9 items, resources at 1..5, records at 6..7 and the mall at 8. A database error
     * only leaves the records out.
     */
    private void loadMallItems(final ObservableEmitter<Object> e) throws Exception {
        final List<ImageItem> lists = new ArrayList<>();
        lists.add(new ImageItem());
        for (final int drawable : Constants.fusionIcons) {
            // Resource items carry the drawable as resId and "res_" plus the drawable value as an
            // identifier, which is how applyMallItem and loadItem tell them from stored records.
            lists.add(new ImageItem("", "", "", "", "", "", drawable, "resId", 0, 0, "res_" + drawable, "",
                    "", false, false, false, false, false, "", 0, "", ""));
        }
        try {
            final List<ImageItem> finds = db.selector(ImageItem.class)
                    .where("type", "=", "ronghe").and("original", "=", 1)
                    .and("isApply", "=", true)
                    .findAll();
            if (ListUtils.isNotEmpty(finds)) {
                lists.addAll(finds);
            }
        } catch (DbException exception) {
            exception.printStackTrace();
        }
        lists.add(new ImageItem());
        e.onNext(lists);
    }

    /**
     * Undoes showMallList, except that the mode list stays hidden.
     */
    private void showEditControls() {
        // 背景图
        ViewUtils.makeVisible(bgImage);
        ViewUtils.makeVisible(exchangeImage);
        // 前景图
        ViewUtils.makeVisible(fgImage);
        ViewUtils.makeVisible(strengthBar);
        ViewUtils.makeVisible(modeText);
        ViewUtils.makeGone(fgList);
    }

    /**
     * Dismisses the help dialog if one has been created and has a window; it is called when the
     * tutorial ends and after an album pick.
     */
    public void bindViews() {
        if (helpDialog == null || helpDialog.getWindow() == null) {
            return;
        }
        // 手动关闭
        helpDialog.dismiss();
    }

    /**
     * Swaps both the thumbnails and the cache slots. The thumbnails are swapped with the bitmaps
     * they show, while the cache is swapped with its own full-size bitmaps re-read from slots 0
     * and 1, so the GL view reloads the full images and not the thumbnails.
     */
    private void swapImages() {
        bgImage.buildDrawingCache();
        fgImage.buildDrawingCache();
        if (bgImage.getDrawable() == null
                || fgImage.getDrawable() == null) {
            return;
        }
        // Both image views must hold BitmapDrawable instances here for the casts to succeed.
        backBitmap = ((BitmapDrawable) bgImage.getDrawable()).getBitmap();
        fgBitmap = ((BitmapDrawable) fgImage.getDrawable()).getBitmap();
        if (!BitmapUtils.isValidBitmap(backBitmap) || !BitmapUtils.isValidBitmap(fgBitmap)) {
            return;
        }
        bgImage.setImageBitmap(fgBitmap);
        fgImage.setImageBitmap(backBitmap);
        backBitmap = Constants.bitmapCache.get(0);
        fgBitmap = Constants.bitmapCache.get(1);
        if (!BitmapUtils.isValidBitmap(backBitmap) || !BitmapUtils.isValidBitmap(fgBitmap)) {
            return;
        }
        Constants.bitmapCache.put(0, fgBitmap);
        Constants.bitmapCache.put(1, backBitmap);
        // The view reloads both images only after the GL resources have been released.
        Observable.create(this::releaseGlAfterSwap).compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull final Object value) {
                        super.onNext(value);
                        glView.onResume();
                        glView.reloadImages();
                        hideModeList();
                    }
                });
    }

    private void releaseGlAfterSwap(final ObservableEmitter<Object> e) throws Exception {
        releaseGlResources();
        e.onNext(true);
    }

    /**
     * Updates the foreground thumbnail right away, then decodes the full foreground through
     * loadItem and swaps it into the GL view once it is valid.
     */
    private void applyMallItem(final ImageItem item) {
        if (item == null) {
            return;
        }
        if (item.getResId() > 0) {
            // Resource items use selectedIndex - 1 because position 0 of the strip is the album
            // entry, so strip position 1 maps to icon 0.
            if (selectedIndex > 0 && selectedIndex <= Constants.fusionImages.length) {
                fgImage.setImageResource(Constants.fusionIcons[selectedIndex - 1]);
            }
        } else if (!TextUtils.isEmpty(item.getLocal()) && new File(item.getLocal()).exists()
                && !TextUtils.isEmpty(item.getThumbUrl()) && isActivityAlive()) {
            Glide.with(context).asBitmap().load(item.getThumbUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                @NonNull final Bitmap resource,
                                @Nullable final Transition<? super Bitmap> transition) {
                            showBitmap(resource, transition);
                        }

                        public void showBitmap(@NonNull final Bitmap resource,
                                @Nullable final Transition<? super Bitmap> transition) {
                            if (BitmapUtils.isValidBitmap(resource)) {
                                fgImage.setImageBitmap(resource);
                            }
                        }
                    });
        }
        Observable.create(emitter -> loadItem(item, emitter)).compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(@NonNull final Object value) {
                        handleBitmap((Bitmap) value);
                    }

                    public void handleBitmap(final Bitmap bitmap) {
                        super.onNext(bitmap);
                        // A failed decode re-posts restoreTask after 500 ms. After three failures
                        // restoreTask is removed at the fourth; restoreTask does nothing unless
                        // pendingRecord is set, so a direct tap is never retried.
                        if (!BitmapUtils.isValidBitmap(bitmap)) {
                            if (retries >= 3) {
                                handler2.removeCallbacks(restoreTask);
                            } else {
                                handler2.postDelayed(restoreTask, 500L);
                            }
                            retries++;
                        } else {
                            // A valid bitmap is cached in slot 1 only after the GL resources are
                            // released and the view is resumed; then pendingRecord is cleared and
                            // any pending retry is removed.
                            Observable.create(this::releaseAndEmit).compose(RxSchedulers.applySchedulers())
                                    .subscribe(new SimpleObserver<Object>() {
                                        @Override
                                        public void onNext(@NonNull final Object value) {
                                            super.onNext(value);
                                            glView.onResume();
                                            glView.reloadForeground();
                                            Constants.bitmapCache.put(1, bitmap);
                                            pendingRecord = null;
                                            handler2.removeCallbacks(restoreTask);
                                        }
                                    });
                        }
                    }

                    private void releaseAndEmit(final ObservableEmitter<Object> e)
                            throws Exception {
                        releaseGlResources();
                        e.onNext(true);
                    }
                });
    }

    /**
     * Produces the full-size foreground for applyMallItem: a bundled resource picked by
     * selectedIndex - 1, or a stored record decoded from its local path. fgBitmap is emitted in
     * every case, so when neither branch assigns it the previous foreground is sent again.
     */
    private void loadItem(final ImageItem item, final ObservableEmitter<Object> e)
            throws Exception {
        if (item.getResId() > 0) {
            if (selectedIndex > 0 && selectedIndex <= Constants.fusionImages.length) {
                EventLogger.getInstance(getApplicationContext())
                        .logEvent(fromHome ? "编辑融合2" : "编辑融合",
                                "本地资源" + (selectedIndex - 1));
                // Decodes from Constants.fusionImages, while the thumbnail came from
                // Constants.fusionIcons at the same index.
                fgBitmap = BitmapUtils
                        .decodeSampledResource(context, Constants.fusionImages[selectedIndex - 1]);
            }
        } else if (!TextUtils.isEmpty(item.getLocal())) {
            // The record's local path is decoded only when it exists; otherwise fgBitmap is
            // cleared, and emitting null ends the load with an error.
            boolean isDirCreated = true;
            final File dir = new File(item.getLocal());
            if (!dir.exists()) {
                Timber.d("创建文件夹失败>>>");
                isDirCreated = false;
                fgBitmap = null;
            }
            if (isDirCreated) {
                EventLogger.getInstance(getApplicationContext())
                        .logEvent(fromHome ? "编辑融合2" : "编辑融合",
                                item.getName());
                fgBitmap = BitmapLoader.decodeBitmapFile(item.getLocal());
            }
        }
        e.onNext(fgBitmap);
    }

    /**
     * Opens the share screen for a saved file, marking the home child page as 4004 and the page
     * as the fusion page.
     */
    public void shareImage(final String filePath) {
        application.setHomeChildPage(4004);
        final Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("intent_share_image_path", filePath);
        intent.putExtra("intent_page_name", "融合");
        ActivityUtils
                .startActivityForward(activity, intent, false);
    }

    /**
     * Returns at once when the list is already gone, so callers can call it on every interaction.
     */
    private void hideModeList() {
        if (modeList.getVisibility() == View.GONE) {
            return;
        }
        modeList.smoothScrollToPosition(0);
        ViewUtils.makeGone(modeList);
    }

    /**
     * Invalid bitmaps are skipped. A value is assigned only when textureId is 0, so an existing
     * one is kept until releaseGlResources zeroes it.
     */
    public void uploadTexture(final Bitmap bitmap) {
        if (!BitmapUtils.isValidBitmap(bitmap)) {
            return;
        }
        if (textureId == 0) {
            textureId = org.wysaid.common.Common.genNormalTextureID(bitmap, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    /**
     * Order matters: the blend is released, a positive textureId is handed back and reset to 0,
     * and only then is the view paused. The zero is what makes uploadTexture assign again and
     * renderBlend skip until it does.
     */
    private void releaseGlResources() {
        glView.releaseBlend();
        if (textureId > 0) {
            org.wysaid.common.Common.deleteTextureID(textureId);
            textureId = 0;
        }
        glView.onPause();
    }

    /**
     * Makes curve the target of bar changes and moves the bar back to the current strength.
     */
    public void setCurve(final BlendCurve curve) {
        currentCurve = curve;
        strengthBar.setProgress(strength);
    }

    @Override
    public void onMatrixChanged(final Matrix m) {
        matrix = m;
        if (renderQueued) {
            return;
        }
        renderQueued = true;
        glView.queueEvent(this::renderBlend);
    }

    /**
     * Redraws the blend with a transformed copy of the foreground from slot 1. It needs a non-zero
     * textureId, writes the copy to that texture, recycles the copy unless it is the cached bitmap
     * itself, then reverts and reprocesses the filters and requests a render.
     */
    private void renderBlend() {
        if (fgImage != null) {
            if (textureId == 0) {
                renderQueued = false;
                return;
            }

            BitmapUtils.recycleBitmap(blendBitmap);
            // When slot 1 is invalid, the bitmap recycled just above remains in blendBitmap, and
            // the validity check below sets it to null.
            if (BitmapUtils.isValidBitmap(Constants.bitmapCache.get(1))) {
                blendBitmap = BitmapUtils
                        .transformToBitmap(Constants.bitmapCache.get(1), 0, 0, matrix, false);
            }
            if (!BitmapUtils.isValidBitmap(blendBitmap)) {
                blendBitmap = null;
            } else {
                org.wysaid.common.Common.updateTextureID(textureId, blendBitmap, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
                if (blendBitmap != Constants.bitmapCache.get(1)) {
                    BitmapUtils.recycleBitmap(blendBitmap);
                }
            }

            final CGEImageHandler imageHandler = glView.getImageHandler();
            if (imageHandler != null) {
                imageHandler.revertImage();
                imageHandler.processFilters();
            }
            glView.requestRender();
        }
        // Clearing the flag at the end lets the next onMatrixChanged queue another render.
        renderQueued = false;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus && dismissOnFocus) {
            dismissOnFocus = false;
            bindViews();
        }
    }

    /**
     * Retries the pending mall record. It is posted 500 ms after a restore request from launch or
     * the mall, and after each failed load.
     */
    private Runnable restoreTask = new Runnable() {
        @Override
        public void run() {
            if (pendingRecord != null) {
                applyMallItem(pendingRecord);
            }
        }
    };

    /**
     * Maps the bar fraction to a filter intensity for one layer along two straight segments
     * through startValue, midValue and endValue.
     */
    private class BlendCurve {
        private int layer;
        private float startValue, midValue, endValue, currentValue;

        BlendCurve(final int layer, final float startValue, final float midValue,
                final float endValue) {
            this.layer = layer;
            this.startValue = startValue;
            this.midValue = midValue;
            this.endValue = endValue;
            currentValue = midValue;
        }

        /**
         * Below 0 gives startValue and above 1 gives endValue. Otherwise it interpolates start→mid
         * on [0, 0.5] and mid→end on [0.5, 1]. Example with (0, 0.5, 1): x = 0.25 gives 0 + 0.5 ×
         * 2 × 0.25 = 0.25.
         */
        float curveAt(final float x) {
            if (x <= 0.0f) {
                return startValue;
            } else {
                if (x >= 1.0f) {
                    return endValue;
                } else {
                    if (x <= 0.5f) {
                        return startValue + (midValue - startValue) * 2.0f * x;
                    } else {
                        return endValue + (midValue - endValue) * 2.0f * (1.0f - x);
                    }
                }
            }
        }

        /**
         * Does nothing before glView exists. Otherwise it records the curve value and sets it as
         * the intensity of this curve's layer.
         */
        private void applyCurve(final float relRadius) {
            if (glView == null) {
                return;
            }
            currentValue = curveAt(relRadius);
            glView.setFilterIntensityForIndex(currentValue, layer, true);
        }
    }
}
