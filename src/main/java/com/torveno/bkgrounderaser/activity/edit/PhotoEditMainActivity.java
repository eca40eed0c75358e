/*
 * Shows a photo for editing and opens per-tool sub-editors. It lets the user pick a watermark, or
 * buy its removal, and saves the final image before opening the share screen. onCreate binds the
 * in-app billing service, builds the views, then reads the launch intent. The source image is
 * cached in the background before showImage displays it and may open one tool automatically.
 * Sub-editors report back through request 30003, and their output is read from a fixed cache file.
 * Two interstitial ads, one for leaving the editor and one for cancelling a sub-editor, are
 * preloaded and capped by per-day counters kept in preferences.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.android.vending.billing.IInAppBillingService;
import com.torveno.bkgrounderaser.activity.ShareActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.edit.EditToolAdapter;
import com.torveno.bkgrounderaser.adapter.edit.EditWaterMarkAdapter;
import com.torveno.bkgrounderaser.analytics.BillingUtils;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.bean.Effect;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DateUtils;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.UserRegistry;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.MaxHeightLimitScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.ads.InterstitialAd;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main edit screen that sits between image selection and sharing. Its shared state is the two
 * static image paths, the watermark selection and the billing service handle, which is null until
 * the binding connects.
 */
public class PhotoEditMainActivity extends PhotoEditParentActivity {
    /**
     * Screen mode: 2 shows the tool strip (edit mode), 1 shows the watermark strip. The switch
     * methods return early when already in the requested mode, and the back and OK buttons in
     * onClick branch on this value.
     */
    private int pageMode = 2;
    private Context context;
    private Activity activity;
    private ArrayList<EditTool> toolList = new ArrayList<>();

    private ArrayList<Effect> effectList = new ArrayList<>();
    private RecyclerView toolRecycler;
    private RecyclerView watermarkRecycler;
    private EditToolAdapter toolAdapter;
    private EditWaterMarkAdapter watermarkAdapter;
    /**
     * Each open...OnStart flag comes from an intent extra and is used once: showImage launches
     * that tool and clears the flag, so later image refreshes do not open it again.
     */
    private boolean openFilterOnStart;
    private boolean openStickerOnStart;
    private boolean openPipOnStart;
    private boolean openTemplateOnStart;
    private boolean openTextOnStart;
    private boolean openFrameOnStart;
    private boolean openFusionOnStart;
    /**
     * Forwarded to every sub-editor, and reset to an empty string after an automatic launch.
     */
    private String totalId;
    /**
     * Static so that getOriginalImagePath can read it without an instance. cacheImages may repoint
     * it to an upright copy in the cache directory, and onDestroy deletes only that copy.
     */
    private static String originalImagePath;
    /**
     * Set only when a sub-editor returns RESULT_OK and the cache temp file exists; saveImage and
     * the touch preview prefer it over the original.
     */
    private static String editedImagePath;
    private AppCompatImageView pictureView;
    private AppCompatImageView watermarkView;
    /**
     * Index into Constants.watermarkImages and into the watermark list. Position 0 of that list is
     * the purchase entry, so a real watermark starts at 1, which is also the default.
     */
    private int selectedWatermark = 1;
    private String placeholderText = "";
    private BaseApplication app;
    private IInAppBillingService billingService;
    /**
     * Receives the billing binder; billingService stays null until onServiceConnected runs, and
     * returns to null on disconnect, so every use checks for null first.
     */
    private ServiceConnection billingConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };
    /**
     * Time of the last accepted purchase tap, used by payWatermark to ignore taps that come within
     * 2000 ms of it.
     */
    private long lastPayClickTime;
    /**
     * Becomes true once cacheImages has finished, so touches before then do not try to load an
     * image.
     */
    private boolean imageReady;
    /**
     * Per-activity cache that holds only the sub-editor exit ad; the editor exit ad is kept in the
     * application-wide cache instead.
     */
    private Map<String, Object> adCache = new HashMap<>();
    /**
     * Set when a sub-editor exit ad load is attempted, and consumed by showSubExitAd.
     */
    private boolean subExitAdReady;

    @Override
    View setUp() {
        // The layout is inflated without a parent, so its root layout parameters come from
        // wherever the parent class places it.
        return getLayoutInflater().inflate(com.torveno.bkgrounderaser.R.layout.activity_photo_edit, null);
    }

    @Override
    void saveAsync(final ObservableEmitter<Object> emitter) {
        // Emits the saved file path, or an empty string on failure; the subscriber in onClick
        // treats an empty value as a failed save.
        emitter.onNext(saveImage());
    }

    private String saveImage() {
        final File tempPath = new File(Environment.getExternalStorageDirectory(), "AutoCut/MyWorks");
        if (!tempPath.exists())
            tempPath.mkdirs();
        final long time = System.currentTimeMillis();
        // Output name is the current time in milliseconds followed by fileSuffix, for example
        // <external>/AutoCut/MyWorks/1712345678901 plus the suffix.
        final String newOutputFilePath = tempPath.getAbsolutePath() + "/" + time + fileSuffix;

        // The edited image wins when a sub-editor has produced one; otherwise the original,
        // possibly rotated copy is saved.
        Bitmap originalBitmap = null;
        if (!TextUtils.isEmpty(editedImagePath))
            originalBitmap = loadBitmap(editedImagePath);
        else
            originalBitmap = loadBitmap(originalImagePath);
        // An undecodable source makes the save fail with an empty path rather than an exception.
        if (originalBitmap == null) {
            return "";
        }
        // 创建一个bitmap
        Bitmap newBitmap = BitmapUtils.createBlankBitmap(originalBitmap.getWidth(), originalBitmap.getHeight());
        Canvas cv = new Canvas(newBitmap);
        // 3、把原生的bitmap放到画布上
        Matrix m = new Matrix();
        // A scale of 1 draws the source at full pixel size onto the same-sized blank bitmap.
        m.postScale((float) 1, (float) 1);
        cv.drawBitmap(originalBitmap, m, null);
        // 4、在画布上添加水印
        Bitmap watermarkBitmap = null;
        // The watermark is drawn when the bound billing service reports the watermark item as not
        // owned, or, while the service is unbound, when the saved purchase flag is false.
        if ((billingService != null && !BillingUtils.isPurchased(PhotoEditMainActivity.this, billingService, "watermark_payment")) || (billingService == null && !PreferenceUtil.getBoolean2("watermark_payment", false))) {
            watermarkBitmap = BitmapFactory.decodeResource(getResources(), Constants.watermarkImages[selectedWatermark]);
            m.reset();
            // The watermark is shown on screen at its resource size over pictureView, so it is
            // scaled by bitmap-to-view ratios. For a 2000 px wide bitmap in a 1000 px wide view
            // the ratio is 2, a 200 px watermark becomes 400 px, and the translation of 2000 - 400
            // = 1600 puts it flush with the right edge; the same math applies vertically for the
            // bottom edge.
            float widthRatio = (float) originalBitmap.getWidth() / pictureView.getWidth();
            float heightRatio = (float) originalBitmap.getHeight() / pictureView.getHeight();
            // preScale followed by postTranslate means the scale is applied first and the corner
            // offset second, so the offset is in bitmap pixels.
            m.preScale(widthRatio, heightRatio);
            m.postTranslate(originalBitmap.getWidth() - watermarkBitmap.getWidth() * widthRatio, originalBitmap.getHeight() - watermarkBitmap.getHeight() * heightRatio);
            cv.drawBitmap(watermarkBitmap, m, null);
        }
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        if (watermarkBitmap != null)
            watermarkBitmap.recycle();
        // The composed bitmap is written before it is recycled; the returned path is what the
        // share screen and media scan receive.
        BitmapUtils.saveBitmapAuto(newBitmap, newOutputFilePath);
        newBitmap.recycle();
        return newOutputFilePath;
    }

    /**
     * Opens the share screen for a saved file, passing the path and this page's name as extras.
     */
    public void shareImage(final String path) {
        app.setHomeChildPage(4001);
        final Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("intent_share_image_path", path);
        intent.putExtra("intent_page_name", "编辑");
        ActivityUtils.startActivityForward(activity, intent, false);
    }

    /**
     * Returns to the tool strip: over 500 ms the watermark strip slides right off screen while the
     * tool strip slides in from the left, both driven by the width value from ScreenUtils.
     */
    private void switchToEditMode() {
        if (pageMode == 2)
            return;
        pageMode = 2;
        setTitleRes(com.torveno.bkgrounderaser.R.string.graffiti_edit);
        setOkIcon(com.torveno.bkgrounderaser.R.drawable.ic_edit_save);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(watermarkRecycler, "translationX", 0, ScreenUtils.getScreenSize(PhotoEditMainActivity.this, true));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(toolRecycler, "translationX", -ScreenUtils.getScreenSize(PhotoEditMainActivity.this, true), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator2).with(animator1);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Mirror of switchToEditMode. The strip is first scrolled to the current selection so the
     * highlighted watermark is visible as it slides in.
     */
    private void switchToWatermarkMode() {
        if (pageMode == 1)
            return;
        pageMode = 1;
        setTitleRes(com.torveno.bkgrounderaser.R.string.mall_category_4);
        setOkIcon(com.torveno.bkgrounderaser.R.drawable.ic_ok);
        watermarkRecycler.scrollToPosition(selectedWatermark);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(watermarkRecycler, "translationX", -ScreenUtils.getScreenSize(PhotoEditMainActivity.this, true), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(toolRecycler, "translationX", 0, ScreenUtils.getScreenSize(PhotoEditMainActivity.this, true));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator2).with(animator1);
        animatorSet.setDuration(500);
        animatorSet.start();
        // 编辑主界面——水印 ；count
        EventLogger.getInstance(getApplicationContext()).logEvent("编辑主界面", "水印");

    }

    /**
     * Order matters: initViews creates the adapters that parseIntent later fills, and the billing
     * binding is asynchronous, so billingService is still null while the views are set up.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        activity = this;
        app = BaseApplication.getInstance();

        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the billing service if needed; the connection is released in
        // onDestroy.
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        initViews();
        parseIntent();
        app.setPageName("编辑");
        // User registration or activity reporting, and the daily ad counter reset, are handed to
        // TaskRunner instead of running inline in onCreate.
        TaskRunner.execute(() -> checkUserLogin());
    }

    /**
     * Registers a new user when no user id is stored, otherwise reports an active user, and then
     * refreshes the day stamp that controls the ad counters.
     */
    private void checkUserLogin() {
        String userid = PreferenceUtil.getString2("userid", "");
        if (TextUtils.isEmpty(userid)) {
            UserRegistry.registerUser(PhotoEditMainActivity.this);
        } else {
            UserRegistry.reportActiveUser(PhotoEditMainActivity.this);
        }
        updateEditDayTime();
    }

    /**
     * Removes this screen's cache files. The original path is deleted only when it names the
     * rotated "original" copy made by cacheImages, so a source file from elsewhere is kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除原始图像
        if (FileUtils.isFileExists(originalImagePath) && originalImagePath.contains("original" + fileSuffix)) {
            FileUtils.deleteRecursively(originalImagePath);
        }
        //删除缓存image
        if (FileUtils.isFileExists(editedImagePath)) {
            FileUtils.deleteRecursively(editedImagePath);
        }
        if (billingConnection != null) {
            unbindService(billingConnection);
        }
    }

    /**
     * Reads the launch extras. A missing image path or one pointing at no file finishes the
     * activity; a valid path starts background caching, after which the image is shown.
     */
    private void parseIntent() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("intent_total_id")))
                totalId = intent.getStringExtra("intent_total_id");
            openFilterOnStart = intent.getBooleanExtra("intent_go_to_photo_edit_filter", false);
            openStickerOnStart = intent.getBooleanExtra("intent_go_to_photo_edit_sticker", false);
            openPipOnStart = intent.getBooleanExtra("intent_go_to_photo_edit_pip", false);
            openTemplateOnStart = intent.getBooleanExtra("intent_go_to_photo_edit_template", false);
            openTextOnStart = intent.getBooleanExtra("intent_go_to_photo_edit_text", false);
            openFrameOnStart = intent.getBooleanExtra("intent_go_to_photo_edit_frame", false);
            openFusionOnStart = intent.getBooleanExtra("intent_go_to_photo_edit_fusion", false);
            if (!TextUtils.isEmpty(intent.getStringExtra("intent_image_path"))) {
                originalImagePath = intent.getStringExtra("intent_image_path");
                if (!TextUtils.isEmpty(originalImagePath)) {
                    if (!FileUtils.isFileExists(originalImagePath)) {
                        ToastUtil.showLongToastRes(com.torveno.bkgrounderaser.R.string.edit_main_1);
                        finish();
                        return;
                    }

                    if (TextUtils.isEmpty(originalImagePath)) {
                        ToastUtil.showLongToastRes(com.torveno.bkgrounderaser.R.string.edit_main_1);
                        finish();
                        return;
                    }

                    // cacheImages runs through RxSchedulers' schedulers; on completion the picture
                    // is shown from getOriginalImagePath, which already reflects any rotation.
                    Observable.create(emitter -> cacheImages(emitter)).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            imageReady = true;
                            showImage(getOriginalImagePath());
                        }
                    });//end setPic
                } else {
                    finish();
                }
            }else{
                finish();
            }
        }
        // The lists are filled only when empty. Tools appear in EditTool declaration order, and
        // the watermark list has one entry per icon, so a list position matches the same index in
        // Constants.watermarkImages.
        if (!ListUtils.isNotEmpty(toolList))
            toolList.addAll(Arrays.asList(EditTool.values()));
        if (!ListUtils.isNotEmpty(effectList)) {
            for (int i = 0; i < Constants.watermarkIcons.length; i++) {
                Effect bean = new Effect();
                bean.setResId(Constants.watermarkIcons[i]);
                effectList.add(bean);
            }
        }
        toolAdapter.setNewData(toolList);
        watermarkAdapter.setNewData(effectList);
    }

    static String getOriginalImagePath() {
        return originalImagePath;
    }

    /**
     * Reads the EXIF rotation before decoding. For a degree such as 90, the decoded bitmap is
     * rotated and saved as "original" in the cache directory, and originalImagePath is repointed
     * so display, preview and save all use the upright image.
     */
    private void cacheImages(ObservableEmitter emitter) throws Exception {
        final int degree = BitmapUtils.getExifRotation(originalImagePath);
        Bitmap originalBitmap = BitmapUtils.decodeSampledFile(activity, originalImagePath);
        if (originalBitmap != null && degree > 0) {
            originalBitmap = BitmapUtils.rotate(originalBitmap, degree, false);
            originalImagePath = new File(getCacheDir(), "original" + fileSuffix).getAbsolutePath();
            BitmapUtils.saveBitmapAuto(originalBitmap, originalImagePath);
        }
        //缓存图,用于后面
        String tempPath = new File(getCacheDir(), "temp" + fileSuffix).getAbsolutePath();
        // Writes the starting image to the cache temp file, the same path onActivityResult later
        // reads as a sub-editor's output.
        BitmapUtils.saveBitmapAuto(originalBitmap, tempPath);
        emitter.onNext(true);
    }

    /**
     * Builds the tool and watermark strips, the watermark overlay and the exit dialog view; it
     * must run before parseIntent, which fills these adapters.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        setTitleRes(com.torveno.bkgrounderaser.R.string.graffiti_edit);
        setOkIcon(com.torveno.bkgrounderaser.R.drawable.ic_edit_save);

        toolRecycler = (RecyclerView) findViewById(com.torveno.bkgrounderaser.R.id.rv_editTools);
        watermarkRecycler = (RecyclerView) findViewById(com.torveno.bkgrounderaser.R.id.rv_watermark);
        pictureView = (AppCompatImageView) findViewById(com.torveno.bkgrounderaser.R.id.iv_picture);
        ViewUtils.cacheSizeOnLayout(toolRecycler, toolRecycler.getId());
        ViewUtils.cacheSizeOnLayout(watermarkRecycler, watermarkRecycler.getId());
        ViewUtils.cacheSizeOnLayout(pictureView, pictureView.getId());
        watermarkView = (AppCompatImageView) findViewById(com.torveno.bkgrounderaser.R.id.iv_watermark);
        adjustPictureSize();
        // The saved purchase flag decides first. The billing check only matters once the service
        // has connected; otherwise the overlay is shown with the saved watermark choice,
        // defaulting to 1.
        if (PreferenceUtil.getBoolean2("watermark_payment", false)) {
            ViewUtils.makeGone(watermarkView);
        } else {
            if (billingService != null && BillingUtils.isPurchased(PhotoEditMainActivity.this, billingService, "watermark_payment"))
                ViewUtils.makeGone(watermarkView);
            else {
                ViewUtils.makeVisible(watermarkView);
                selectedWatermark = PreferenceUtil.getInt2("sp_edit_watermark_select", 1);
                watermarkView.setImageResource(Constants.watermarkImages[selectedWatermark]);
            }
        }
        // Pulses the overlay from full opacity to 0.1 and back over 10 seconds, repeating forever.
        ObjectAnimator anim = ObjectAnimator.ofFloat(watermarkView, "alpha", 1f, .1f, 1f);
        anim.setDuration(10000).setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
        watermarkView.setOnClickListener(view -> onWatermarkClick(view));
        pictureView.setOnTouchListener((view, motionEvent) -> onPictureTouch(view, motionEvent));


        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false), toolRecycler);
        toolAdapter = new EditToolAdapter(com.torveno.bkgrounderaser.R.layout.item_edit_tool, null);
        toolRecycler.setAdapter(toolAdapter);
        toolRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped tool's activity with request 30003, so its result comes back
                // through onActivityResult. The sub-editor exit ad is preloaded here in case the
                // user cancels.
                final Intent intent = new Intent(context, toolList.get(position).getCls());
                intent.putExtra("stringId", toolList.get(position).getName());
                intent.putExtra("intent_total_id", totalId);
                ActivityUtils.startActivityForResultWithAnimation(activity, intent, 30003, false, 0, 0);
                //编辑：工具名称 count
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑主界面", toolList.get(position).getCnName());
                loadSubExitAd();
            }
        });

        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false), watermarkRecycler);
        watermarkAdapter = new EditWaterMarkAdapter(com.torveno.bkgrounderaser.R.layout.item_watermark, null);
        watermarkAdapter.setSelectedPosition(selectedWatermark);
        watermarkRecycler.setAdapter(watermarkAdapter);
        watermarkRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 starts the purchase flow. Any other position shows that watermark on
                // the overlay and redraws the old and new rows; the choice is only stored when OK
                // is pressed in onClick.
                if (position == 0) {
                    //点击支付 ：编辑主界面——付费 count
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑主界面", "付费");
                    payWatermark("watermark_payment", "photoEditMain");
                } else {
                    watermarkView.setImageResource(Constants.watermarkImages[position]);
                    watermarkAdapter.setSelectedPosition(selectedWatermark);
                    watermarkAdapter.notifyItemChanged(selectedWatermark);
                    selectedWatermark = position;
                    watermarkAdapter.setSelectedPosition(selectedWatermark);
                    watermarkAdapter.notifyItemChanged(selectedWatermark);
                    // 编辑主界面——水印 count
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑主界面", "水印" + selectedWatermark);

                }
            }
        });

        // The dialog view is inflated into a parent and then detached, because a view that still
        // has a parent cannot be handed to the AlertDialog later.
        exitDialogView = getLayoutInflater().inflate(com.torveno.bkgrounderaser.R.layout.layout_dialog_exit, (ViewGroup) findViewById(com.torveno.bkgrounderaser.R.id.cl_layout_dialog_exit));
        exitDialogScrollView = (MaxHeightLimitScrollView) exitDialogView.findViewById(com.torveno.bkgrounderaser.R.id.sv_layout_dialog_exit);
        exitDialogText = (AppCompatTextView) exitDialogView.findViewById(com.torveno.bkgrounderaser.R.id.tv_exit_layout_dialog_exit);
        // The native ad container stays hidden until loadNativeAd supplies a view.
        ViewUtils.makeGone(exitDialogScrollView);
        exitDialogView.findViewById(com.torveno.bkgrounderaser.R.id.fl_no_layout_dialog_exit).setOnClickListener(this);
        exitDialogView.findViewById(com.torveno.bkgrounderaser.R.id.fl_yes_layout_dialog_exit).setOnClickListener(this);
        exitDialogParent = (ViewGroup) exitDialogView.getParent();
        if (exitDialogParent != null) exitDialogParent.removeView(exitDialogView);
    }


    private void onWatermarkClick(final View view) {
        switchToWatermarkMode();
    }

    /**
     * Pressing shows the original image and releasing shows the edited one when it exists, giving
     * a before/after preview. Returning true consumes ACTION_DOWN, which is needed for ACTION_UP
     * to be delivered here.
     */
    private boolean onPictureTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下提供原始的形象
                if (imageReady)
                    showImage(originalImagePath);
                break;
            case MotionEvent.ACTION_UP:
                if (imageReady && FileUtils.isFileExists(editedImagePath)) {
                    showImage(editedImagePath);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Request 30003 comes from tool editors: on OK the cache temp file becomes the edited image,
     * and on cancel the sub-editor exit ad may be shown. Request 30002 is the purchase flow
     * started in payWatermark.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 30003:
                if (resultCode == RESULT_OK) {
                    final String path = getCacheDir().getAbsolutePath() + "/temp" + fileSuffix;
                    if (FileUtils.isFileExists(path)) {
                        editedImagePath = path;
                        showImage(editedImagePath);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    showSubExitAd();
                }
                break;
            case 30002:
                if (resultCode == RESULT_OK) {
                    handlePurchaseResult(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads and displays the image, then re-fits the view to it. Any automatic-open flag from the
     * intent then launches its tool with request 30003 and is cleared, so this happens only on the
     * first display.
     */
    private void showImage(String imagePath) {
        final Bitmap bitmap = loadBitmap(imagePath);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        pictureView.setImageDrawable(drawable);
        adjustPictureSize();
        if (openFilterOnStart) {
            final Intent filterIntent = new Intent(context, FilterEditActivity.class);
            filterIntent.putExtra("stringId", com.torveno.bkgrounderaser.R.string.edit_tool_filter);
            filterIntent.putExtra("intent_total_id", totalId);
            ActivityUtils.startActivityForResultForward(activity, filterIntent, 30003, false);
            openFilterOnStart = false;
            totalId = "";
        }
        if (openStickerOnStart) {
            final Intent stickerIntent = new Intent(context, EditStickerActivity.class);
            stickerIntent.putExtra("stringId", com.torveno.bkgrounderaser.R.string.edit_tool_sticker);
            stickerIntent.putExtra("intent_total_id", totalId);
            ActivityUtils.startActivityForResultForward(activity, stickerIntent, 30003, false);
            openStickerOnStart = false;
            totalId = "";
        }
        if (openPipOnStart) {
            final Intent pipIntent = new Intent(context, PipEditActivity.class);
            pipIntent.putExtra("stringId", com.torveno.bkgrounderaser.R.string.edit_tool_pip);
            pipIntent.putExtra("intent_total_id", totalId);
            ActivityUtils.startActivityForResultForward(activity, pipIntent, 30003, false);
            openPipOnStart = false;
            totalId = "";
        }
        if (openTemplateOnStart) {
            final Intent templateIntent = new Intent(context, TemplateEditActivity.class);
            templateIntent.putExtra("stringId", com.torveno.bkgrounderaser.R.string.edit_tool_template);
            templateIntent.putExtra("intent_total_id", totalId);
            ActivityUtils.startActivityForResultForward(activity, templateIntent, 30003, false);
            openTemplateOnStart = false;
            totalId = "";
        }
        if (openTextOnStart) {
            final Intent textIntent = new Intent(context, EditFontActivity.class);
            textIntent.putExtra("stringId", com.torveno.bkgrounderaser.R.string.edit_tool_text);
            textIntent.putExtra("intent_total_id", totalId);
            ActivityUtils.startActivityForResultForward(activity, textIntent, 30003, false);
            openTextOnStart = false;
            totalId = "";
        }
        if (openFrameOnStart) {
            final Intent frameIntent = new Intent(context, FrameEditActivity.class);
            frameIntent.putExtra("stringId", com.torveno.bkgrounderaser.R.string.edit_tool_frame);
            frameIntent.putExtra("intent_total_id", totalId);
            ActivityUtils.startActivityForResultForward(activity, frameIntent, 30003, false);
            openFrameOnStart = false;
            totalId = "";
        }
        if (openFusionOnStart) {
            final Intent fusionIntent = new Intent(context, FusionEditActivity.class);
            // The fusion tool is told it was not opened from the home screen, and unlike the other
            // branches it keeps totalId.
            fusionIntent.putExtra("intent_is_from_home", false);
            fusionIntent.putExtra("stringId", com.torveno.bkgrounderaser.R.string.edit_tool_fusion);
            fusionIntent.putExtra("intent_total_id", totalId);
            ActivityUtils.startActivityForResultForward(activity, fusionIntent, 30003, false);
            openFusionOnStart = false;
        }
    }

    /**
     * Fits the image inside the width and the height left after subtracting the y70 and y36
     * dimensions. A portrait 1000x2000 image with a 1080 width and 1800 height limit gets height
     * 1800 and width 900. A landscape 2000x1000 image gets width 1080 and height 540; either axis
     * is shrunk again if it overflows.
     */
    private void adjustPictureSize() {
        //调整图片所占的空间
        pictureView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (pictureView.getDrawable() != null) {
                            final int width = pictureView.getDrawable().getIntrinsicWidth();
                            final int height = pictureView.getDrawable().getIntrinsicHeight();
                            final int screenWidth = (int) ScreenUtils.getScreenWidth(PhotoEditMainActivity.this);
                            final int screenHeight = (int) (ScreenUtils.getScreenHeight(PhotoEditMainActivity.this) -
                                    DimenUtil.getDimenOffset(context, com.torveno.bkgrounderaser.R.dimen.y70) -
                                    DimenUtil.getDimenOffset(context, com.torveno.bkgrounderaser.R.dimen.y36));
                            final ViewGroup.LayoutParams params = pictureView.getLayoutParams();
                            if (height >= width) {
                                params.height = screenHeight;
                                params.width = (int) ((float) screenHeight / height * width);
                                if (params.width > screenWidth) {
                                    params.width = screenWidth;
                                    params.height = (int) ((float) screenWidth / width * height);
                                }
                            } else {
                                params.width = screenWidth;
                                params.height = (int) ((float) screenWidth / width * height);
                                if (params.height > screenHeight) {
                                    params.height = screenHeight;
                                    params.width = (int) ((float) screenHeight / height * width);
                                }
                            }
                            pictureView.setLayoutParams(params);
                            // The listener removes itself once a drawable is present. Returning
                            // false then cancels this frame so the next draw uses the new size;
                            // while there is no drawable it returns true and keeps waiting.
                            pictureView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return pictureView.getDrawable() == null;
                    }
                });
    }

    /**
     * In watermark mode, back restores the saved choice and OK saves the current one; both then
     * return to edit mode. In edit mode, back asks to exit and OK saves the image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.torveno.bkgrounderaser.R.id.fl_back_edit:
                if (pageMode == 1) {
                    final int tempSelectedItem = PreferenceUtil.getInt2("sp_edit_watermark_select", 1);
                    if (watermarkAdapter != null) {
                        watermarkAdapter.setSelectedPosition(selectedWatermark);
                        watermarkAdapter.notifyItemChanged(selectedWatermark);
                        selectedWatermark = tempSelectedItem;
                        watermarkAdapter.setSelectedPosition(selectedWatermark);
                        watermarkAdapter.notifyItemChanged(selectedWatermark);
                    }
                    watermarkView.setImageResource(Constants.watermarkImages[tempSelectedItem]);
                    switchToEditMode();
                } else {
                    showExitDialog();
                }
                break;
            case com.torveno.bkgrounderaser.R.id.fl_ok_edit:
                if (pageMode == 1) {
                    PreferenceUtil.saveInt("sp_edit_watermark_select", selectedWatermark);
                    switchToEditMode();
                } else {
                    //编辑主界面——保存编辑 count
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑主界面", "保存编辑");
                    // The OK button is disabled during the save to block a second save, and is
                    // re-enabled in both onNext and onError.
                    v.setEnabled(false);
                    Observable.create(emitter -> saveAsync(emitter))
                            .compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object s) {
                            // An empty path or an OutOfMemoryError during handling shows the
                            // failure message and closes the screen; a good path opens sharing and
                            // asks the media scanner to index the file.
                            try {
                                v.setEnabled(true);
                                String path = (String) s;
                                if (!TextUtils.isEmpty(path)) {
                                    shareImage(path);
                                    //通知图库更新
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                                } else {
                                    ToastUtil.showToast(getString(com.torveno.bkgrounderaser.R.string.edit_main_2));
                                    finish();
                                }
                            } catch (OutOfMemoryError e) {
                                ToastUtil.showToast(getString(com.torveno.bkgrounderaser.R.string.edit_main_2));
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            v.setEnabled(true);
                        }
                    });
                }
                break;
            case com.torveno.bkgrounderaser.R.id.fl_no_layout_dialog_exit:
                dismissExitDialog();
                break;
            // The exit interstitial is shown before the activity finishes, if one is cached.
            case com.torveno.bkgrounderaser.R.id.fl_yes_layout_dialog_exit:
                dismissExitDialog();
                showExitAd();//广告弹出
                ActivityUtils.finishActivityBackward(activity);
                break;
            default:
                // Any other click is passed to the parent class.
                super.onClick(v);
                break;
        }
    }

    /**
     * Back always goes through the exit confirmation instead of closing directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The native ad load starts before the dialog opens; its callback fills the dialog only if the
     * dialog is showing by then.
     */
    private void showExitDialog() {
        loadNativeAd();
        showExitDialogWithText(getString(com.torveno.bkgrounderaser.R.string.dialog_3));
        //编辑主界面——取消编辑
        EventLogger.getInstance(getApplicationContext()).logEvent("编辑主界面", "取消编辑");
    }

    private com.torveno.bkgrounderaser.view.MaxHeightLimitScrollView exitDialogScrollView;
    private AlertDialog exitDialog;
    private ViewGroup exitDialogParent;
    private View exitDialogView;
    private AppCompatTextView exitDialogText;

    /**
     * Also preloads the exit interstitial for the confirm path. A new dialog is built each time
     * around the same view, which is detached first, and it is not cancelable, so only its two
     * buttons close it.
     */
    private void showExitDialogWithText(String text) {
        loadExitAd();
        if (exitDialogView != null) {
            exitDialogParent = (ViewGroup) exitDialogView.getParent();
            if (exitDialogParent != null) {
                exitDialogParent.removeView(exitDialogView);
            }
        }
        exitDialog = new AlertDialog.Builder(context).create();
        exitDialog.setView(exitDialogView);
        exitDialog.setCancelable(false);
        exitDialog.show();
        // Window gravity, transparent background and full-width layout are set after show(), once
        // the dialog window exists.
        if (exitDialog.getWindow() != null) {
            final Window window = exitDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        exitDialogText.setText(text);
    }

    private void dismissExitDialog() {
        if (exitDialog != null)
            exitDialog.dismiss();
    }

    /**
     * Stores today's time on first use. When the stored time falls on a different day, both ad
     * counters are reset to 0, which is what limits each ad to three shows per day.
     */
    private void updateEditDayTime() {
        long dayTime = PreferenceUtil.getLong2("edit_day_time", 0L);
        long nowTime = System.currentTimeMillis();
        if (dayTime == 0) {
            PreferenceUtil.saveLong("edit_day_time", nowTime);
        } else {
            //判断日期，满足时清空广告次数
            if (DateUtils.isDifferentDay(context, nowTime, dayTime)) {
                PreferenceUtil.saveLong("edit_day_time", nowTime);
                PreferenceUtil.saveInt("edit_exit_ad_times", 0);
                PreferenceUtil.saveInt("subedit_exit_ad_times", 0);
            }
        }
    }

    /**
     * Loads the exit interstitial only while the daily counter allows it and shouldShowAd agrees.
     * The loaded ad goes into the application-wide cache, where showExitAd looks for it.
     */
    private void loadExitAd() {
        Observable.create(emitter -> checkExitAdTimes(emitter))
                .compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                boolean canLoad = (boolean) o;
                if (canLoad) {
                    //广告 加载次数限制
                    if (shouldShowAd()) {
                        final List<AdConfig2> list = AdManager.getInstance().getAds("exitedit_ad_interstitial");
                        if (ListUtils.isNotEmpty(list)) {
                            AdManager.getInstance().loadAds(app, list, new LoadCallback() {
                                @Override
                                public void onLoaded(Object ad, AdConfig2 config) {
                                    app.getAdCache().put("exitedit_ad_interstitial", ad);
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
     * Emits true for 0, 1 or 2 shows today and false from 3 onward.
     */
    private static void checkExitAdTimes(ObservableEmitter emitter) throws Exception {
        int times = PreferenceUtil.getInt2("edit_exit_ad_times", 0);
        if (times < 3) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }

    /**
     * Same gate as loadExitAd but with the sub-editor counter and the local adCache.
     * subExitAdReady is set before the config list is checked, so it can be true while no ad
     * exists.
     */
    private void loadSubExitAd() {
        Observable.create(emitter -> checkSubExitAdTimes(emitter))
                .compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                boolean canLoad = (boolean) o;
                if (canLoad) {
                    //广告 加载次数限制
                    if (shouldShowAd()) {
                        subExitAdReady = true;
                        final List<AdConfig2> list = AdManager.getInstance().getAds("exitsubedit_ad_interstitial");
                        if (ListUtils.isNotEmpty(list)) {
                            AdManager.getInstance().loadAds(context, list, new LoadCallback() {
                                @Override
                                public void onLoaded(Object ad, AdConfig2 config) {
                                    adCache.put("exitsubedit_ad_interstitial", ad);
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
     * Emits true while fewer than 3 sub-editor exit ads have been shown today.
     */
    private static void checkSubExitAdTimes(ObservableEmitter emitter) throws Exception {
        int times = PreferenceUtil.getInt2("subedit_exit_ad_times", 0);
        if (times < 3) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }

    /**
     * Shows the cached exit ad if either interstitial type has loaded, removes it so it cannot be
     * shown twice, and bumps the daily count through TaskRunner; nothing happens when no ad has
     * loaded.
     */
    private void showExitAd() {
        //广告 页面返回展示开始
        final Object ad = app.getAdCache().get("exitedit_ad_interstitial");
        if (ad != null) {
            if (ad instanceof InterstitialAd) {
                Timber.d("ad test isfacebook");
                ((InterstitialAd) ad).show();
            } else if (ad instanceof com.google.android.gms.ads.InterstitialAd) {
                Timber.d("ad test isadmob");
                ((com.google.android.gms.ads.InterstitialAd) ad).show();
            }
            app.getAdCache().remove("exitedit_ad_interstitial");
            TaskRunner.execute(() -> incrementExitAdTimes());
        }
    }

    /**
     * Adds one to today's exit ad count, read back by checkExitAdTimes.
     */
    private static void incrementExitAdTimes() {
        //广告 页面返回展示次数更新
        int times = PreferenceUtil.getInt2("edit_exit_ad_times", 0);
        PreferenceUtil.saveInt("edit_exit_ad_times", times + 1);
    }

    /**
     * Runs when a sub-editor is cancelled. If a load was attempted, any cached ad is shown and
     * counted, and the flag is cleared so another tool launch must reload before the next show.
     */
    private void showSubExitAd() {
        //编辑返回展示开始
        //广告 页面返回展示开始
        if (subExitAdReady) {
            final Object ad = adCache.get("exitsubedit_ad_interstitial");
            if (ad != null) {
                if (ad instanceof InterstitialAd) {
                    ((InterstitialAd) ad).show();
                } else if (ad instanceof com.google.android.gms.ads.InterstitialAd) {
                    ((com.google.android.gms.ads.InterstitialAd) ad).show();
                }
                TaskRunner.execute(() -> incrementSubExitAdTimes());
            }
            subExitAdReady = false;
        }
    }

    /**
     * Fetches the native ad for the exit dialog. The dialog is checked both before and after
     * createAd, because it may be dismissed while the view is being built.
     */
    private void loadNativeAd() {
        final List<AdConfig2> list = AdManager.getInstance().getAds("exitedit_ad_native");
        if (ListUtils.isNotEmpty(list)) {
            AdManager.getInstance().loadAds(context, list, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 config) {
                    // 广告成功返回 非空判断
                    if (exitDialog != null && exitDialog.isShowing()) {
                        final View view = (View) AdManager.getInstance().createAd(context, ad, config);
                        if (view != null && exitDialog != null && exitDialog.isShowing()) {
                            ViewUtils.makeVisible(exitDialogScrollView);
                            exitDialogScrollView.removeAllViews();
                            exitDialogScrollView.addView(view);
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

    /**
     * Adds one to today's sub-editor exit ad count, read back by checkSubExitAdTimes.
     */
    private static void incrementSubExitAdTimes() {
        int times = PreferenceUtil.getInt2("subedit_exit_ad_times", 0);
        PreferenceUtil.saveInt("subedit_exit_ad_times", times + 1);
    }

    /**
     * Ignores taps within 2000 ms of the last accepted one; a tap at 1500 ms is dropped, one at
     * 2500 ms proceeds. The purchase uses request 30002, and the payload marks this screen as the
     * caller.
     */
    public void payWatermark(final String type, final String payload) {
        if (System.currentTimeMillis() - lastPayClickTime < 2000)
            return;
        lastPayClickTime = System.currentTimeMillis();
        if (billingService != null) {
            BillingUtils.purchase(PhotoEditMainActivity.this, billingService, type, 30002, payload);
        } else {
            ToastUtil.showLongToastRes(com.torveno.bkgrounderaser.R.string.pay_fail);
        }
    }

    /**
     * Parses the billing result JSON. purchaseState 0 counts as paid; for the watermark item the
     * purchase flag is stored, and when the payload names this screen the overlay is hidden and
     * edit mode restored. Any other state, missing data or bad JSON shows the failure message.
     */
    private void handlePurchaseResult(Intent data) {
        if (data != null) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            try {
                JSONObject jsonObject = new JSONObject(purchaseData);
                String sku = jsonObject.getString("productId");
                String payload = jsonObject.getString("developerPayload");
                int purchaseState = jsonObject.getInt("purchaseState");
                if (purchaseState == 0) {
                    //支付完成
                    ToastUtil.showLongToastRes(com.torveno.bkgrounderaser.R.string.pay_ok);
                    switch (sku) {
                        case "watermark_payment":
                            PreferenceUtil.saveBoolean("watermark_payment", true);
                            if (payload.contains("photoEditMain")) {
                                ViewUtils.makeGone(watermarkView);
                                switchToEditMode();
                            }
                            break;
                    }
                } else {
                    ToastUtil.showLongToastRes(com.torveno.bkgrounderaser.R.string.pay_fail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showLongToastRes(com.torveno.bkgrounderaser.R.string.pay_fail);
            }
        } else {
            ToastUtil.showLongToastRes(com.torveno.bkgrounderaser.R.string.pay_fail);
        }
    }

}
