/*
 * Loads one gallery image, lets the user mark the subject on a GraffitiView in step one, runs
 * matting off the main thread to get an alpha mask and a combined cut-out, then in step two lets
 * the user move, magic-refine, erase or restore before saving. Every background job (decode,
 * matting, combine, refine, save) emits one integer state code into the shared resultObserver,
 * which switches the UI on the main thread. The fields sourceBitmap, alphaBitmap and
 * combinedBitmap carry pixels from those jobs to the observer. graffitiView exists only after a
 * successful decode, so click handlers check it for null. Leaving goes through an exit dialog that
 * can show a native ad and a daily-capped interstitial.
 */
package com.torveno.bkgrounderaser.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.video.VideoActivity;
import com.torveno.bkgrounderaser.adapter.HelpPagerAdapter;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.dialog.PictureCutDialog;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.graffiti.GraffitiListener;
import com.torveno.bkgrounderaser.graffiti.GraffitiStroke;
import com.torveno.bkgrounderaser.graffiti.GraffitiTouchHandler;
import com.torveno.bkgrounderaser.graffiti.GraffitiView;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.DateUtils;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.UserRegistry;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.CustomVideoView;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.torveno.bkgrounderaser.view.MaxHeightLimitScrollView;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;
import com.facebook.ads.InterstitialAd;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.wysaid.nativePort.CGEFaceTracker;

import timber.log.Timber;

/**
 * 抠图主页面
 */
public class PictureCutActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until that call, so
     * initViews and every later use must come after it.
     */
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.ll_step1_cut)
    LinearLayout llStep1Cut;
    @BindView(R.id.ll_step1_move)
    LinearLayout llStep1Move;
    @BindView(R.id.ll_step2_move)
    LinearLayout llStep2Move;
    @BindView(R.id.ll_step2_magic)
    LinearLayout llStep2Magic;
    @BindView(R.id.ll_step2_erase)
    LinearLayout llStep2Erase;
    @BindView(R.id.ll_step2_restore)
    LinearLayout llStep2Restore;
    /**
     * Its background is swapped between the step-one and step-two drawables when the step changes
     * or is reset.
     */
    @BindView(R.id.v_bottom)
    View vBottom;
    /**
     * The visibility of this video overlay decides whether onPause, onResume and onBackPressed act
     * on vvVideo.
     */
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.vv_video)
    CustomVideoView vvVideo;
    @BindView(R.id.iv_video_close)
    AppCompatImageView ivVideoClose;
    /**
     * This panel and rlBrushOffset are shown for the magic, erase and restore tools and hidden for
     * step-two move and on reset.
     */
    @BindView(R.id.rl_offset)
    RelativeLayout rlOffset;
    @BindView(R.id.rl_brush_offset)
    RelativeLayout rlBrushOffset;
    @BindView(R.id.bsb_offset)
    BubbleSeekBar bsbOffset;
    @BindView(R.id.bsb_paint_size)
    BubbleSeekBar bsbPaintSize;
    /**
     * The selected state of tvStep1 and tvStep2 is the record of the current step; the reset and
     * OK handlers branch on it.
     */
    @BindView(R.id.tv_step_1)
    AppCompatTextView tvStep1;
    @BindView(R.id.tv_step_2)
    AppCompatTextView tvStep2;
    /**
     * onStateChanged swaps its image between the pressed and normal undo icons depending on
     * whether a cut path exists.
     */
    @BindView(R.id.iv_undo_picture_cut)
    MaskImageView ivUndo;
    @BindView(R.id.iv_next)
    AppCompatImageView ivNext;
    @BindView(R.id.fl_ok_picture_cut)
    FrameLayout flOk;
    /**
     * This and rlAlpha are shown only while the restore tool is active.
     */
    @BindView(R.id.rl_alpha_set)
    RelativeLayout rlAlphaSet;
    @BindView(R.id.bsb_alpha)
    BubbleSeekBar bsbAlpha;
    @BindView(R.id.rl_alpha)
    RelativeLayout rlAlpha;
    @BindView(R.id.sb_alpha_set)
    SwitchButton sbAlphaSet;
    /**
     * Overlay shown while refineMagic runs; the magic success and failure codes hide it again.
     */
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.slv_loading)
    SmileyLoadingView slvLoading;

    /**
     * When true, the touch listener sends every event to touchHandler for pan and zoom instead of
     * drawing; set by the step-one move tab and by selectStepTab for the step-two move tab.
     */
    private boolean moveMode = false;

    /**
     * Read from the intent bundle; it is handed back as a result or forwarded to AddBgActivity
     * after a save.
     */
    private GalleryImage galleryImage;

    //原图
    private Bitmap sourceBitmap;

    /**
     * Created in initGraffiti only after decoding succeeds, so it is null during the first
     * background decode.
     */
    private GraffitiView graffitiView;
    //用户绘制图
    private Bitmap graffitiBitmap;
    //透明度图
    private Bitmap alphaBitmap;
    //合成图
    private Bitmap combinedBitmap;
    /**
     * Receives events from the touch listener and calls back into GestureListener for scroll and
     * scale.
     */
    private GraffitiTouchHandler touchHandler;

    /**
     * Pointers counted since the last ACTION_DOWN; once it reaches 2 the view switches to
     * move-and-zoom for the rest of the gesture.
     */
    private int touchCount;

    private PerformDragViewPager helpPager;
    private ViewPager.OnPageChangeListener helpPageListener;

    private View helpView;
    /**
     * Scratch holder reused to detach an inflated dialog view from any parent, since a view that
     * has a parent cannot be set as dialog content.
     */
    private ViewGroup parentView;

    /**
     * Each dialog is rebuilt on every show, while its content view is inflated once in initViews
     * and reused.
     */
    private AlertDialog helpDialog;
    private AlertDialog videoDialog;
    private AlertDialog exitDialog;

    private View videoDialogView;
    private AppCompatTextView videoTitle;
    private AppCompatTextView videoMessage;
    /**
     * Scales from 1.0 to 1.4 around its own centre for 1000 ms and repeats once; played on ivNext
     * when OK is pressed in step one with a cut path.
     */
    private ScaleAnimation zoomAnimation;

    private View exitDialogView;
    private MaxHeightLimitScrollView exitScrollView;
    private AppCompatTextView exitMessage;

    /**
     * Bounds for pinch zoom in GestureListener.onScale; for example a scale of 3.5 times a factor
     * of 1.5 gives 5.25, which is clamped to 4.
     */
    private final float maxScale = 4f;
    private final float minScale = 0.25f;

    /**
     * Progress dialog shared by the cut and the save; the observer dismisses it and sets it to
     * null so the next action creates a fresh one.
     */
    private PictureCutDialog cutDialog;

    /**
     * State codes that background jobs pass to resultObserver; decodeImage emits 0 for success,
     * and its -1 for failure lands in the observer's default branch.
     */
    private final int initSuccessState = 0x0000;
    private final int cutSuccessState = 0x0001;
    private final int cutFailState = 0x0002;
    private final int alphaSuccessState = 0x0003;
    private final int alphaFailState = 0x0004;
    private final int magicSuccessState = 0x0005;
    private final int magicFailState = 0x0006;
    private final int saveSuccessState = 0x0007;
    private final int saveFailState = 0x0008;

    /**
     * Set false while dragging and true while settling or after idle; an idle that follows a drag
     * directly, with no settling in between, while on the last page closes the help dialog.
     */
    private boolean pageScrolling;

    /**
     * Initial progress for all three sliders; on the paint-size slider 50 becomes a brush of 55
     * because the listener adds 5.
     */
    private final int defaultPaintSize = 50;
    private String title = "";

    private Map<String, Object> cache = new HashMap<>();

    /**
     * Order matters: binding before initViews, views before the asynchronous decode whose result
     * calls initGraffiti.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_cut);
        ButterKnife.bind(this);
        initViews();
        loadImageFromIntent();
        // User registration and the daily ad-counter reset are handed to TaskRunner instead of
        // running inline in onCreate.
        TaskRunner.execute(this::initUserState);
    }

    /**
     * Registers a new user when the stored "userid" is empty, otherwise reports an active user,
     * then rolls the daily exit-ad counter.
     */
    private void initUserState() {
        if (TextUtils.isEmpty(PreferenceUtil.getString2("userid", ""))) {
            UserRegistry.registerUser(this);
        } else {
            UserRegistry.reportActiveUser(this);
        }
        updateCreationAdCounter();
    }

    @Override
    protected void onPause() {
        // The overlay video is paused here and restarted in onResume only while the overlay is
        // visible.
        if (flVideo.getVisibility() == View.VISIBLE) {
            vvVideo.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (flVideo.getVisibility() == View.VISIBLE) {
            vvVideo.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Configures step-one tab state, inflates the three dialog views once, and sets up the three
     * sliders and the alpha switch; graffitiView is used only inside listeners, which fire after
     * initGraffiti.
     */
    private void initViews() {
        tvStep1.setSelected(true);
        tvStep2.setSelected(false);
        llStep1Cut.setSelected(true);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        //初始化帮助弹窗
        helpView = layoutInflater.inflate(R.layout.layout_dialog_help, findViewById(R.id.cl_layout_dialog_help));
        helpPager = helpView.findViewById(R.id.vp_layout_dialog_cut_out_help);
        parentView = (ViewGroup) helpView.getParent();
        if (parentView != null) {
            parentView.removeView(helpView);
        }
        //初始化视频弹窗
        videoDialogView = layoutInflater.inflate(R.layout.layout_dialog_video, findViewById(R.id.cl_layout_dialog_video));
        videoTitle = videoDialogView.findViewById(R.id.tv_layout_dialog_video);
        videoMessage = videoDialogView.findViewById(R.id.tv_msg_layout_dialog_video);
        AppCompatButton videoNoBtn = videoDialogView.findViewById(R.id.tv_no_layout_dialog_video);
        AppCompatButton videoYesBtn = videoDialogView.findViewById(R.id.tv_yes_layout_dialog_video);
        videoNoBtn.setOnClickListener(this);
        videoYesBtn.setOnClickListener(this);
        parentView = (ViewGroup) videoDialogView.getParent();
        if (parentView != null) {
            parentView.removeView(videoDialogView);
        }
        // 执行按钮的缩放提示动画
        zoomAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomAnimation.setDuration(1000);
        zoomAnimation.setRepeatCount(1);

        //初始化退出弹窗
        exitDialogView = layoutInflater.inflate(R.layout.layout_dialog_exit, findViewById(R.id.cl_layout_dialog_exit));
        exitScrollView = exitDialogView.findViewById(R.id.sv_layout_dialog_exit);
        exitMessage = exitDialogView.findViewById(R.id.tv_exit_layout_dialog_exit);
        // Hidden until loadExitNativeAd gets an ad view to place inside it.
        ViewUtils.makeGone(exitScrollView);
        exitDialogView.findViewById(R.id.fl_no_layout_dialog_exit).setOnClickListener(this);
        exitDialogView.findViewById(R.id.fl_yes_layout_dialog_exit).setOnClickListener(this);
        parentView = (ViewGroup) exitDialogView.getParent();
        if (parentView != null) {
            parentView.removeView(exitDialogView);
        }
        //画笔的大小调节
        bsbPaintSize.getConfigBuilder().min(0.0f).max(95.0f).progress(0.0f).floatType()
                .trackSize(7).trackColor(ContextCompat.getColor(context, R.color.single_line_color))
                .secondTrackSize(8).secondTrackColor(ContextCompat.getColor(context, R.color.app_green))
                .showThumbText().thumbTextSize(14).thumbTextColor(ContextCompat.getColor(context, R.color.white))
                .thumbDrawable(R.drawable.shape_bubble_seek_bar_thumb)
                .touchToSeek().build();
        bsbPaintSize.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Shifts the range so the smallest brush is 5, not 0; progress 45 gives size 50.
                progress = progress + 5;
                if (fromUser) {
                    // Only user drags apply; a selected graffiti item is resized instead of
                    // changing the brush.
                    if (graffitiView.isItemSelected()) {
                        graffitiView.setSelectedItemSize(progress);
                    } else {
                        graffitiView.setPaintSize(progress);
                    }
                }
            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            // Logs an event under the label of whichever step-two tool is selected; nothing is
            // logged in move mode.
            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (llStep2Restore.isSelected()) {
                    EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图剪切", "刷子大小");
                } else if (llStep2Erase.isSelected()) {
                    EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图橡皮擦", "刷子大小");
                } else if (llStep2Magic.isSelected()) {
                    EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图魔法棒", "刷子大小");
                }
            }
        });
        //偏移
        bsbOffset.getConfigBuilder().min(0.0f).max(100.0f).progress(0.0f).floatType()
                .trackSize(7).trackColor(ContextCompat.getColor(context, R.color.single_line_color))
                .secondTrackSize(8).secondTrackColor(ContextCompat.getColor(context, R.color.app_green))
                .showThumbText().thumbTextSize(14).thumbTextColor(ContextCompat.getColor(context, R.color.white))
                .thumbDrawable(R.drawable.shape_bubble_seek_bar_thumb)
                .touchToSeek().build();
        bsbOffset.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Maps 0..100 progress to an offset of 0..500; progress 50 gives 250.
                graffitiView.setOffsetSize(progress * 5);
            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (llStep2Restore.isSelected()) {
                    EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图剪切", "偏移值");
                } else if (llStep2Erase.isSelected()) {
                    EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图橡皮擦", "偏移值");
                } else if (llStep2Magic.isSelected()) {
                    EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图魔法棒", "偏移值");
                }
            }
        });
        // Range 0 to 95, converted to a 0..255 alpha value in the listener.
        bsbAlpha.getConfigBuilder().min(0.0f).max(95.0f).progress(0.0f).floatType()
                .trackSize(7).trackColor(ContextCompat.getColor(context, R.color.single_line_color))
                .secondTrackSize(8).secondTrackColor(ContextCompat.getColor(context, R.color.app_green))
                .showThumbText().thumbTextSize(14).thumbTextColor(ContextCompat.getColor(context, R.color.white))
                .thumbDrawable(R.drawable.shape_bubble_seek_bar_thumb)
                .touchToSeek().build();
        bsbAlpha.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Multiplies by 2.55 so a percentage becomes a byte alpha; 95 gives 242 and 50
                // gives 127 after truncation.
                graffitiView.setAlphaSize((int) (progress * 2.55f));
            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图剪切", "透明度");
            }
        });
        // Tints the switch track by its state and turns the alpha overlay on or off in
        // graffitiView to match.
        sbAlphaSet.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sbAlphaSet.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(context,
                    isChecked ? R.color.app_green : R.color.camera_gray)));
            graffitiView.setShowAlphaSet(isChecked);
            EventLogger.getInstance(context.getApplicationContext()).logEvent("创作抠图剪切", "显示透明度");
        });
    }

    /**
     * Finishes the activity when sourceBitmap is not valid; otherwise builds the GraffitiView with
     * its callbacks, adds it full size to flMain and installs the touch routing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initGraffiti() {
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        //初始化涂鸦
        graffitiView = new GraffitiView(context, sourceBitmap, null, false, new GraffitiListener() {
            @Override
            public void onInit() {
                // Runs once the view is ready: cut-out mode, marker colour, hand pen, brush 50,
                // and all sliders moved to defaultPaintSize.
                graffitiView.setType(GraffitiView.GraffitiType.CUTOUT);
                graffitiView.setColor(Color.parseColor("#C000C78C"));
                graffitiView.setPaintSize(50.0f);
                graffitiView.setPen(GraffitiView.PenType.HAND);
                graffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                bsbPaintSize.setProgress(defaultPaintSize);
                bsbOffset.setProgress(defaultPaintSize);
                bsbAlpha.setProgress(defaultPaintSize);
                graffitiView.refresh();
            }

            @Override
            public void onPenChanged(GraffitiView.PenType penType, float x, float y) {

            }

            @Override
            public void onStateChanged(int state) {
                // The undo icon tracks hasCutPath in every state, but ivNext is shown or hidden
                // only in state 0, the step-one cut state that reset restores.
                if (graffitiView.hasCutPath()) {
                    ivUndo.setImageResource(R.drawable.ic_picture_cut_undo_pressed);
                    if (graffitiView.getState() == 0) {
                        ViewUtils.makeVisible(ivNext);
                    }
                } else {
                    ivUndo.setImageResource(R.drawable.ic_picture_cut_undo);
                    if (graffitiView.getState() == 0) {
                        ViewUtils.makeGone(ivNext);
                    }
                }
            }

            @Override
            public void onStrokeChanged(GraffitiStroke stroke, boolean action) {

            }

            @Override
            public void onSaveRequested(Bitmap cutBitmap, Bitmap alphaBitmap) {
                if (isActivityAlive()) {
                    cutDialog = new PictureCutDialog();
                    cutDialog.setCancelable(false);
                    cutDialog.setIconRes(R.drawable.ic_dialog_loading);
                    cutDialog.show(getSupportFragmentManager(), "save");
                }
                saveCutResult(cutBitmap);
            }

            @Override
            public void onCombineRequested(Bitmap bitmap) {
                combineWithOriginal(bitmap);
            }

            @Override
            public void onRefineRequested(Bitmap bitmap) {
                ViewUtils.makeVisible(flLoading);
                flLoading.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                slvLoading.start();
                refineMagic(bitmap);
            }
        });
        graffitiView.setIsDrawableOutside(false);
        // Both -1 values are MATCH_PARENT, so the view fills flMain.
        flMain.addView(graffitiView, -1, -1);
        touchHandler = new GraffitiTouchHandler(activity, new GestureListener());
        // Returning false lets GraffitiView handle the event itself for drawing; returning true
        // consumes it after passing it to touchHandler for pan and zoom.
        graffitiView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moveMode) {
                    touchHandler.handleTouch(event);
                    return true;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture starts with one pointer and a 3x magnifier.
                        touchCount = 1;
                        graffitiView.setAmplifierScale(3f);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // With one finger the move goes to the view for drawing.
                        if (touchCount < 2) {
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // After a zoom gesture, lifting ends move-and-zoom and the event is
                        // consumed; otherwise the magnifier is hidden, painting ends and the view
                        // finishes the stroke.
                        if (graffitiView.isZoomed()) {
                            graffitiView.setMoveAndZoom(false);
                        } else {
                            graffitiView.setAmplifierScale(-1f);
                            graffitiView.setPaintInView(false);
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger hides the magnifier and enables move-and-zoom; DOWN
                        // gives 1, POINTER_DOWN gives 2, and later moves go to touchHandler.
                        touchCount += 1;
                        if (touchCount > 1) {
                            graffitiView.setAmplifierScale(-1f);
                            graffitiView.setMoveAndZoom(true);
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one finger lowers the count but leaves move-and-zoom on until
                        // ACTION_UP.
                        touchCount -= 1;
                        return false;
                }
                touchHandler.handleTouch(event);
                return true;
            }
        });
    }

    /**
     * Without the "intent_bundle" extra it toasts and finishes; otherwise the decode runs through
     * RxSchedulers and reports to resultObserver.
     */
    private void loadImageFromIntent() {
        Bundle bundle = getIntent().getBundleExtra("intent_bundle");
        if (bundle != null) {
            galleryImage = bundle.getParcelable("selectedGalleryImage");
            Observable.create(emitter -> {
                decodeImage(emitter);
            }).compose(RxSchedulers.applySchedulers()).subscribe(resultObserver);
        } else {
            ToastUtil.showToast("获取图片失败！");
            finish();
        }
    }

    /**
     * A positive resource id wins over a file path; for a path, EXIF orientation is read first and
     * the decoded image is rotated when it is above 0. Emits 0 only for a non-null bitmap with
     * positive width and height, else -1; with neither id nor path, sourceBitmap stays null and -1
     * is sent.
     */
    private void decodeImage(ObservableEmitter emitter) throws Exception {
        if (galleryImage.getResId() > 0) {
            sourceBitmap = BitmapUtils.decodeSampledResource(activity, galleryImage.getResId());
        } else if (!TextUtils.isEmpty(galleryImage.getPath())) {
            int degree = BitmapUtils.getExifRotation(galleryImage.getPath());
            sourceBitmap = BitmapUtils.decodeSampledFile(activity, galleryImage.getPath());
            if (sourceBitmap != null && degree > 0) {
                sourceBitmap = BitmapUtils.rotate(sourceBitmap, degree, false);
            }
        }
        if (sourceBitmap == null) {
            emitter.onNext(-1);
            return;
        }
        if (sourceBitmap.getWidth() > 0 && sourceBitmap.getHeight() > 0) {
            emitter.onNext(0);
        } else {
            emitter.onNext(-1);
        }
    }

    /**
     * Every code re-enables flOk and ivNext, which the click handlers disable while work is
     * running.
     */
    private SimpleObserver resultObserver = new SimpleObserver() {
        @Override
        public void onNext(Object o) {
            flOk.setEnabled(true);
            ivNext.setEnabled(true);
            switch ((int) o) {
                // 初始化图片成功
                case initSuccessState:
                    // initGraffiti must run before anything else here touches graffitiView.
                    initGraffiti();
                    // The flag is cleared before the video dialog appears, so the dialog is
                    // offered only on the first edit.
                    if (PreferenceUtil.getBoolean2("sp_is_first_graffiti_edit", true)) {
                        PreferenceUtil.saveBoolean("sp_is_first_graffiti_edit", false);
                        // 显示视频帮助
                        showVideoDialog(getString(R.string.dialog_4), getString(R.string.dialog_5));
                    }
                    // Removes earlier results at the same paths saveCutResult writes, so a later
                    // step cannot pick up old files.
                    FileUtils.deleteRecursively(getFilesDir() + "/picturecut/cutedbmp");
                    FileUtils.deleteRecursively(getFilesDir() + "/picturecut/alphabmp");
                    break;
                case cutSuccessState:   // 抠图成功
                    // Dismisses only a dialog that is still attached and visible, then drops the
                    // reference.
                    if (isActivityAlive() && cutDialog != null && cutDialog.isAdded()
                            && !cutDialog.isHidden()) {
                        cutDialog.dismissDialog();
                        cutDialog = null;
                    }
                    // Moves the view into step two: strokes cleared, matting mask set, a copy of
                    // the source as background, combined image as result.
                    graffitiView.resetCanvas();
                    graffitiView.setAlphaBitmap(alphaBitmap);
                    // Copies in the source config first; on OutOfMemoryError it retries as
                    // ARGB_4444, half the bytes of ARGB_8888 (2 per pixel, not 4), and sets no
                    // background if that copy also fails.
                    try {
                        graffitiView.setBackgroundBitmap(sourceBitmap.copy(sourceBitmap.getConfig(), true));
                    } catch (OutOfMemoryError error) {
                        try {
                            graffitiView.setBackgroundBitmap(sourceBitmap.copy(Bitmap.Config.ARGB_4444, true));
                        } catch (Exception | OutOfMemoryError e) {
                            graffitiView.setBackgroundBitmap(null);
                        }
                    }
                    // Uses the raw slider progress without the listener's +5 shift.
                    graffitiView.setPaintSize(bsbPaintSize.getProgress());
                    graffitiView.setResultBitmap(combinedBitmap, true);
                    // Hides the step-one tabs, shows the four step-two tools and selects move,
                    // which turns moveMode on.
                    tvStep1.setSelected(false);
                    tvStep2.setSelected(true);
                    ViewUtils.makeGone(llStep1Cut);
                    ViewUtils.makeGone(llStep1Move);
                    ViewUtils.makeVisible(llStep2Move);
                    ViewUtils.makeVisible(llStep2Magic);
                    ViewUtils.makeVisible(llStep2Restore);
                    ViewUtils.makeVisible(llStep2Erase);
                    selectStepTab(llStep2Move);
                    vBottom.setBackgroundResource(R.drawable.bg_picture_cut_step2);
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "抠图成功");
                    break;
                case cutFailState:  // 抠图失败
                    if (isActivityAlive() && cutDialog != null && cutDialog.isAdded() && !cutDialog.isHidden()) {
                        cutDialog.dismissDialog();
                        cutDialog = null;
                    }
                    ToastUtil.showToastRes(R.string.picture_cut_3);
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "抠图失败");
                    break;
                case alphaSuccessState: // 透明度执行成功
                    // Shows the mask combined by combineInBackground.
                    graffitiView.setMagicBitmap(combinedBitmap, true);
                    break;
                case alphaFailState: // 透明度执行失败
                    break;
                // Hides the loading overlay before showing the refined result.
                case magicSuccessState: // 魔法棒执行成功
                    ViewUtils.makeGone(flLoading);
                    slvLoading.stop();
                    graffitiView.setMagicBitmap(combinedBitmap, true);
                    break;
                case magicFailState:    // 魔法棒执行失败
                    ViewUtils.makeGone(flLoading);
                    slvLoading.stop();
                    break;
                // Both output files are on disk now; with "isBackFromChoose" the image goes back
                // to the caller as RESULT_OK, otherwise AddBgActivity starts with "clearActivity"
                // and type "creation".
                case saveSuccessState:  // 保存成功
                    if (isActivityAlive() && cutDialog != null && cutDialog.isAdded()
                            && !cutDialog.isHidden()) {
                        cutDialog.dismissDialog();
                        cutDialog = null;
                    }
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "保存成功");
                    if (getIntent().getBooleanExtra("isBackFromChoose", false)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("selectedGalleryImage", galleryImage);
                        intent.putExtra("intent_bundle", bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    Intent intent = new Intent(activity, AddBgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("selectedGalleryImage", galleryImage);
                    intent.putExtra("intent_bundle", bundle);
                    intent.putExtra("clearActivity", true);
                    intent.putExtra("type", "creation");
                    startActivity(intent);
                    break;
                case saveFailState:  // 保存失败
                    if (isActivityAlive() && cutDialog != null && cutDialog.isAdded()
                            && !cutDialog.isHidden()) {
                        cutDialog.dismissDialog();
                        cutDialog = null;
                    }
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "保存失败");
                    ToastUtil.showToastRes(R.string.picture_cut_3);
                    break;
                // Reached by the -1 from decodeImage: the image could not be used, so the screen
                // closes.
                default:
                    ToastUtil.showToast("获取图片失败！");
                    finish();
                    break;
            }
        }
    };

    /**
     * ButterKnife routes clicks from the listed ids to this method.
     */
    @OnClick({R.id.fl_back_picture_cut, R.id.fl_help_picture_cut,
            R.id.fl_reset_picture_cut, R.id.fl_undo_picture_cut, R.id.ll_step1_cut,
            R.id.ll_step1_move, R.id.iv_next, R.id.ll_step2_move, R.id.ll_step2_magic,
            R.id.ll_step2_erase, R.id.ll_step2_restore, R.id.fl_ok_picture_cut, R.id.iv_video_close,
            2131231648})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Stops playback and hides the overlay only when it is showing.
            case R.id.iv_video_close:
                if (flVideo.getVisibility() == View.VISIBLE) {
                    vvVideo.stopPlayback();
                    flVideo.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_back_picture_cut:
                EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "返回");
                confirmExit();
                break;
            // In step one, clears strokes and zoom and returns to the cut tab; in step two,
            // restores the whole step-one UI, the source bitmap, default brush and state 0.
            case R.id.fl_reset_picture_cut:
                if (graffitiView == null) {
                    return;
                }
                EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "重置");
                if (tvStep1.isSelected()) {
                    graffitiView.resetCanvas();
                    graffitiView.setScale(1.0f);
                    graffitiView.refresh();
                    llStep1Cut.setSelected(true);
                    llStep1Move.setSelected(false);
                    moveMode = false;
                } else if (tvStep2.isSelected()) {
                    tvStep1.setSelected(true);
                    tvStep2.setSelected(false);
                    llStep1Cut.setSelected(true);
                    llStep1Move.setSelected(false);
                    ViewUtils.makeGone(rlAlphaSet);
                    ViewUtils.makeGone(rlAlpha);
                    ViewUtils.makeGone(rlBrushOffset);
                    ViewUtils.makeGone(rlOffset);
                    ViewUtils.makeVisible(llStep1Cut);
                    ViewUtils.makeVisible(llStep1Move);
                    ViewUtils.makeGone(llStep2Move);
                    ViewUtils.makeGone(llStep2Magic);
                    ViewUtils.makeGone(llStep2Restore);
                    ViewUtils.makeGone(llStep2Erase);
                    moveMode = false;
                    vBottom.setBackgroundResource(R.drawable.bg_picture_cut_step1);
                    // The UI has already returned to step one even when this early return is
                    // taken.
                    if (graffitiView == null || sourceBitmap == null) {
                        return;
                    }
                    graffitiView.resetCanvas();
                    graffitiView.setScale(1.0f);
                    graffitiView.setBitmap(sourceBitmap);
                    graffitiView.setPaintSize(50.0f);
                    graffitiView.setColor(Color.parseColor("#C000C78C"));
                    graffitiView.setPen(GraffitiView.PenType.HAND);
                    graffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                    graffitiView.setState(0);
                    graffitiView.refresh();
                }
                break;
            case R.id.fl_undo_picture_cut:
                if (graffitiView != null) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "撤回");
                    graffitiView.undo();
                }
                break;
            case R.id.fl_help_picture_cut:
                EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "教程");
                showHelpDialog();
                break;
            // The step-one tabs only toggle between drawing and moving.
            case R.id.ll_step1_move:
                EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "移动");
                llStep1Cut.setSelected(false);
                llStep1Move.setSelected(true);
                moveMode = true;
                break;
            case R.id.ll_step1_cut:
                EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "抠图");
                llStep1Cut.setSelected(true);
                llStep1Move.setSelected(false);
                moveMode = false;
                break;
            // Move tool: panels hidden, no brush or alpha overlay, and selectStepTab turns
            // moveMode on.
            case R.id.ll_step2_move:
                if (graffitiView != null) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "移动");
                    selectStepTab(view);
                    ViewUtils.makeGone(rlAlphaSet);
                    ViewUtils.makeGone(rlAlpha);
                    ViewUtils.makeGone(rlBrushOffset);
                    ViewUtils.makeGone(rlOffset);
                    graffitiView.setShowBrush(false);
                    graffitiView.setShowAlphaSet(false);
                }
                break;
            // Magic tool: state 3 with the hand pen and marker colour; the marks feed
            // onRefineRequested.
            case R.id.ll_step2_magic:
                if (graffitiView != null) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "魔法棒");
                    selectStepTab(view);
                    ViewUtils.makeGone(rlAlphaSet);
                    ViewUtils.makeGone(rlAlpha);
                    ViewUtils.makeVisible(rlBrushOffset);
                    ViewUtils.makeVisible(rlOffset);
                    graffitiView.setColor(Color.parseColor("#C000C78C"));
                    graffitiView.setState(3);
                    graffitiView.setShowBrush(true);
                    graffitiView.setShowAlphaSet(false);
                    graffitiView.setPen(GraffitiView.PenType.HAND);
                }
                break;
            // Erase tool: state 2 with the eraser pen, using a newly decoded grid image as eraser
            // source on every click.
            case R.id.ll_step2_erase:
                if (graffitiView != null) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "橡皮擦");
                    selectStepTab(view);
                    ViewUtils.makeGone(rlAlphaSet);
                    ViewUtils.makeGone(rlAlpha);
                    ViewUtils.makeVisible(rlBrushOffset);
                    ViewUtils.makeVisible(rlOffset);
                    graffitiView.setColor(Color.BLACK);
                    graffitiView.setState(2);
                    graffitiView.setShowBrush(true);
                    graffitiView.setShowAlphaSet(false);
                    graffitiView.setPen(GraffitiView.PenType.ERASER);
                    graffitiView.setBitmapEraser(BitmapFactory.decodeResource(getResources(), R.drawable.img_black_white_grid));
                }
                break;
            // Restore tool: state 1 with the eraser pen, using sourceBitmap as eraser source; the
            // alpha overlay follows the switch.
            case R.id.ll_step2_restore:
                if (graffitiView != null) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "恢复");
                    selectStepTab(view);
                    ViewUtils.makeVisible(rlAlphaSet);
                    ViewUtils.makeVisible(rlAlpha);
                    ViewUtils.makeVisible(rlBrushOffset);
                    ViewUtils.makeVisible(rlOffset);
                    graffitiView.setColor(Color.WHITE);
                    graffitiView.setState(1);
                    graffitiView.setShowBrush(true);
                    graffitiView.setShowAlphaSet(sbAlphaSet.isChecked());
                    graffitiView.setPen(GraffitiView.PenType.ERASER);
                    graffitiView.setBitmapEraser(sourceBitmap);
                }
                break;
            // ivNext stays disabled until resultObserver re-enables it; without a cut path it
            // toasts and re-enables at once.
            case R.id.iv_next:
                if (graffitiView != null) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "执行");
                    ivNext.setEnabled(false);
                    if (graffitiView.hasCutPath()) {
                        if (isActivityAlive()) {
                            cutDialog = new PictureCutDialog();
                            cutDialog.setCancelable(false);
                            cutDialog.show(getSupportFragmentManager(), "cut");
                        }
                        runMatting();
                    } else {
                        ToastUtil.showLongToastRes(R.string.picture_cut_2);
                        ivNext.setEnabled(true);
                    }
                }
                break;
            // flOk is disabled on press; step one never runs work, so it re-enables at once and
            // pulses ivNext when a path exists; in step two commitStep is called and the observer
            // re-enables it.
            case R.id.fl_ok_picture_cut:
                if (graffitiView != null) {
                    flOk.setEnabled(false);
                    if (tvStep1.isSelected()) {
                        if (!graffitiView.hasCutPath()) {
                            ToastUtil.showToastRes(R.string.picture_cut_2);
                            flOk.setEnabled(true);
                        } else {
                            ToastUtil.showToastRes(R.string.picture_cut_10);
                            flOk.setEnabled(true);
                            ivNext.startAnimation(zoomAnimation);
                        }
                    } else if (tvStep2.isSelected()) {
                        EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "下一步");
                        graffitiView.commitStep();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the buttons of the exit and video dialogs that initViews wired to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_no_layout_dialog_exit:
                dismissExitDialog();
                EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "取消退出");
                break;
            // The cached interstitial is shown before finishing; with "isBackFromChoose" the
            // caller gets RESULT_CANCELED, otherwise the home broadcast is sent first.
            case R.id.fl_yes_layout_dialog_exit:
                EventLogger.getInstance(getApplicationContext()).logEvent("创作抠图", "确认退出");
                dismissExitDialog();
                showInterstitialAd();
                if (getIntent().getBooleanExtra("isBackFromChoose", false)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    sendBroadcast(new Intent("com.torveno.bkgrounderaser.home"));
                    finish();
                }
                break;
            case R.id.tv_no_layout_dialog_video:
                dismissVideoDialog();
                break;
            case R.id.tv_yes_layout_dialog_video:
                dismissVideoDialog();
                // Opens VideoActivity with "intent_play_video" set.
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("intent_play_video", true);
                ActivityUtils.startActivityForward(activity, intent, false);
                break;
            default:
                break;
        }
    }

    /**
     * Clears all four step-two tabs and moveMode, then selects the given view; only the move tab
     * sets moveMode back on, and null leaves everything cleared.
     */
    private void selectStepTab(View view) {
        llStep2Magic.setSelected(false);
        llStep2Erase.setSelected(false);
        llStep2Restore.setSelected(false);
        llStep2Move.setSelected(false);
        moveMode = false;
        if (view != null) {
            view.setSelected(true);
            if (view.getId() == R.id.ll_step2_move) {
                moveMode = true;
            }
        }
    }

    /**
     * Turns one-finger scrolls into pans and pinches into clamped zooms about the focus point,
     * panning as the focus moves.
     */
    private class GestureListener extends GraffitiTouchHandler.GestureCallback {
        private float pivotX;
        private float pivotY;
        private float focusX;
        private float focusY;
        private Float prevFocusX;
        private Float prevFocusY;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // distanceX is previous minus current position, so it is subtracted; a finger moving
            // 10 px right gives -10 and transX grows by 10.
            graffitiView.translateTo(graffitiView.getTransX() - distanceX,
                    graffitiView.getTransY() - distanceY);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Clearing the previous focus keeps the first scale event of a new pinch from panning
            // by the jump since the last pinch.
            prevFocusX = null;
            prevFocusY = null;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            // The focus is converted to canvas coordinates to serve as the zoom pivot.
            pivotX = graffitiView.screenToImageX(focusX);
            pivotY = graffitiView.screenToImageY(focusY);
            // Pans by how far the focus moved since the last scale event, so a two-finger drag
            // moves the image while zooming.
            if (prevFocusX != null && prevFocusY != null) {
                float deltaX = focusX - prevFocusX;
                float deltaY = focusY - prevFocusY;
                graffitiView.translateTo(graffitiView.getTransX() + deltaX,
                        graffitiView.getTransY() + deltaY);
            }
            // New scale is current times the factor, clamped to 0.25..4; 0.3 times 0.5 gives 0.15,
            // raised to 0.25.
            float scaleValue = graffitiView.getScale() * detector.getScaleFactor();
            if (scaleValue > maxScale) {
                scaleValue = maxScale;
            } else if (scaleValue < minScale) {
                scaleValue = minScale;
            }
            graffitiView.setScale(scaleValue, pivotX, pivotY);
            prevFocusX = focusX;
            prevFocusY = focusY;
            return true;
        }
    }

    /**
     * On a background thread, builds an alpha mask from the user's strokes and the source,
     * combines it with another source copy, and reports cutSuccessState or cutFailState;
     * alphaBitmap and combinedBitmap are read by the observer for step two.
     */
    private void runMatting() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                CGEFaceTracker tracker = CGEFaceTracker.createFaceTracker();
                if (tracker != null) {
                    graffitiBitmap = graffitiView.getGraffitiBitmap();
                    try {
                        // Each tracker call gets its own copy, so sourceBitmap itself is never
                        // passed in.
                        Bitmap tempSrcBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                        if (BitmapUtils.isValidBitmap(graffitiBitmap) && BitmapUtils.isValidBitmap(tempSrcBitmap)) {
                            alphaBitmap = tracker.manualMatting(context, tempSrcBitmap, graffitiBitmap);
                            Bitmap mSrcBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                            if (BitmapUtils.isValidBitmap(mSrcBitmap)) {
                                combinedBitmap = tracker.autoCombine(mSrcBitmap, alphaBitmap);
                            }
                        }
                        // Success depends only on combinedBitmap being non-null after the attempt.
                        if (combinedBitmap == null) {
                            e.onNext(cutFailState);
                        } else {
                            e.onNext(cutSuccessState);
                        }
                    } catch (Exception ex) {
                        combinedBitmap = null;
                        ex.printStackTrace();
                        e.onNext(cutFailState);
                    }
                    tracker.release();
                } else {
                    e.onNext(cutFailState);
                }
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(resultObserver);
    }

    /**
     * Detaches helpView, builds a full-screen dialog around it and gives the pager a six-entry
     * adapter; on KitKat and later the view is set before show, on older versions the window
     * content is set after show.
     */
    private void showHelpDialog() {
        if (helpView != null) {
            parentView = (ViewGroup) helpView.getParent();
            if (parentView != null) {
                parentView.removeView(helpView);
            }
        }
        helpDialog = new AlertDialog.Builder(context).create();
        helpDialog.setCanceledOnTouchOutside(true);
        if (helpDialog.getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                helpDialog.setView(helpView);
                helpDialog.show();
                Window window = helpDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.black);
                window.setLayout(ScreenUtils.getScreenSize(activity, true), ScreenUtils.getScreenSize(activity, false));
            } else {
                helpDialog.show();
                WindowManager.LayoutParams lp = helpDialog.getWindow().getAttributes();
                lp.width = ScreenUtils.getScreenSize(context, true);
                lp.height = ScreenUtils.getScreenSize(context, false);
                helpDialog.getWindow().setAttributes(lp);
                helpDialog.getWindow().setContentView(helpView);
            }
        }
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(0);
        if (helpPager == null) {
            return;
        }
        final HelpPagerAdapter adapter = new HelpPagerAdapter(context, activity, list, 1006);
        helpPager.setAdapter(adapter);
        if (helpPageListener != null) {
            helpPager.removeOnPageChangeListener(helpPageListener);
        }
        helpPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE://空闲中
                        // Described at pageScrolling: an idle straight after a drag on the last
                        // page closes the dialog.
                        if (!pageScrolling) {
                            if (helpPager.getCurrentItem() == adapter.getCount() - 1) {
                                setUp();
                            }
                        }
                        pageScrolling = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://拖拽中
                        pageScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://稳定中
                        pageScrolling = true;
                        break;
                    default:
                        break;
                }
            }
        };
        helpPager.addOnPageChangeListener(helpPageListener);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                if (helpPager.getCurrentItem() == adapter.getCount() - 1) {
                    setUp();
                } else {
                    helpPager.setCurrentItem(helpPager.getCurrentItem() + 1, true);
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Dismisses only a dialog that has a window.
     */
    public void setUp() {
        if (helpDialog != null && helpDialog.getWindow() != null) {
            helpDialog.dismiss();
        }
    }

    /**
     * Runs combineInBackground off the main thread; result comes back as an alpha state code.
     */
    private void combineWithOriginal(Bitmap bitmap) {
        Observable.create(emitter -> combineInBackground(bitmap, emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resultObserver);
    }

    /**
     * Combines a copy of the source with the given mask; OutOfMemoryError leaves result null and
     * gives alphaFailState, and combinedBitmap is replaced only on success.
     */
    private void combineInBackground(Bitmap bitmap, ObservableEmitter emitter) throws Exception {
        Bitmap result = null;
        CGEFaceTracker tracker = CGEFaceTracker.createFaceTracker();
        try {
            result = tracker.autoCombine(
                    sourceBitmap.copy(sourceBitmap.getConfig(), true), bitmap);
        } catch (OutOfMemoryError throwable) {
            throwable.printStackTrace();
        } finally {
            tracker.release();
        }
        if (result == null) {
            emitter.onNext(alphaFailState);
        } else {
            combinedBitmap = result;
            emitter.onNext(alphaSuccessState);
        }
    }

    /**
     * On a background thread, refines the magic marks into a mask, hands it to graffitiView with
     * setMagicAlpha, combines it with a source copy and reports a magic state code.
     */
    private void refineMagic(Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                CGEFaceTracker tracker = CGEFaceTracker.createFaceTracker();
                Bitmap result = null;
                try {
                    Bitmap tempSrcBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                    Bitmap refineBitmap = tracker.manualRefine(
                            activity, tempSrcBitmap, bitmap);

                    graffitiView.setMagicAlpha(refineBitmap);

                    result = tracker.autoCombine(
                            sourceBitmap.copy(sourceBitmap.getConfig(),
                                    true), refineBitmap);
                } catch (Exception | OutOfMemoryError ex) {
                    ex.printStackTrace();
                } finally {
                    tracker.release();
                }
                if (result == null) {
                    e.onNext(magicFailState);
                } else {
                    combinedBitmap = result;
                    e.onNext(magicSuccessState);
                }
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(resultObserver);
    }

    /**
     * Refines the given mask against the source, combines them, then compresses the combined image
     * and the mask at quality 100 and writes them to fixed paths under the files dir;
     * saveSuccessState only when both writes report true.
     */
    private void saveCutResult(Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                CGEFaceTracker tracker = CGEFaceTracker.createFaceTracker();
                Bitmap refineBitmap = null;
                try {
                    Bitmap tempSrcBitmap = BitmapUtils.copyBitmap(sourceBitmap);
                    refineBitmap = tracker.manualRefine(activity,
                            tempSrcBitmap, bitmap);
                    Bitmap tempRefineSrcBitmap = BitmapUtils.copyBitmap(sourceBitmap);
                    combinedBitmap = tracker.autoCombine(tempRefineSrcBitmap, refineBitmap);
                } catch (Exception | OutOfMemoryError ex) {
                    ex.printStackTrace();
                    combinedBitmap = null;
                } finally {
                    tracker.release();
                }
                if (combinedBitmap == null) {
                    e.onNext(saveFailState);
                } else {
                    // PNG below Lollipop, WEBP from Lollipop on.
                    Bitmap.CompressFormat format = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.WEBP;
                    ByteArrayOutputStream resultBaos = new ByteArrayOutputStream();
                    combinedBitmap.compress(format, 100, resultBaos);
                    ByteArrayInputStream resultBins = new ByteArrayInputStream(resultBaos.toByteArray());
                    boolean resultBoolean = FileUtils.saveStream(getFilesDir() + "/picturecut/cutedbmp", resultBins);

                    ByteArrayOutputStream alphaBaos = new ByteArrayOutputStream();
                    refineBitmap.compress(format,
                            100, alphaBaos);
                    ByteArrayInputStream alphaBins = new ByteArrayInputStream(alphaBaos.toByteArray());
                    boolean alphaBoolean = FileUtils.saveStream(getFilesDir() + "/picturecut/alphabmp", alphaBins);

                    if (resultBoolean && alphaBoolean) {
                        e.onNext(saveSuccessState);
                    } else {
                        e.onNext(saveFailState);
                    }
                }
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(resultObserver);
    }

    /**
     * Back closes a showing video overlay first; only otherwise does it start the exit flow.
     */
    @Override
    public void onBackPressed() {
        if (flVideo.getVisibility() == View.VISIBLE) {
            vvVideo.stopPlayback();
            flVideo.setVisibility(View.GONE);
            return;
        }
        confirmExit();
    }

    /**
     * The native ad starts loading before the dialog shows; its callback places the ad only while
     * the dialog is showing.
     */
    private void confirmExit() {
        // 加载退出广告
        loadExitNativeAd();
        showExitDialog(getString(R.string.dialog_2));
    }

    /**
     * Detaches the reused view, fills in the texts and shows a non-cancelable dialog only if the
     * activity is not finishing; width is four fifths of the screen, 864 px on a 1080 px screen.
     */
    private void showVideoDialog(String title, String message) {
        if (videoDialogView != null) {
            parentView = (ViewGroup) videoDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(videoDialogView);
            }
        }
        videoTitle.setText(title);
        videoMessage.setText(message);
        videoDialog = new AlertDialog.Builder(context).create();
        videoDialog.setView(videoDialogView);
        videoDialog.setCancelable(false);
        if (activity != null && !activity.isFinishing()) {
            videoDialog.show();
            if (videoDialog.getWindow() != null) {
                Window window = videoDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout((ScreenUtils.getScreenSize(context, true) * 4) / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void dismissVideoDialog() {
        if (videoDialog != null) {
            videoDialog.dismiss();
        }
    }

    /**
     * Starts preloading the interstitial, then shows a non-cancelable full-width exit dialog; the
     * message is set after show, on the reused view.
     */
    private void showExitDialog(String message) {
        loadInterstitialAd();
        if (exitDialogView != null) {
            parentView = (ViewGroup) exitDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(exitDialogView);
            }
        }
        exitDialog = new AlertDialog.Builder(context).create();
        exitDialog.setView(exitDialogView);
        exitDialog.setCancelable(false);
        exitDialog.show();
        if (exitDialog.getWindow() != null) {
            Window window = exitDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        exitMessage.setText(message);
    }

    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * The first run stores the time; on a later run on a different day the time is updated and the
     * exit-ad count drops to 0, so the cap of 3 applies per day.
     */
    private void updateCreationAdCounter() {
        long creationDayTime = PreferenceUtil.getLong2("creation_day_time", 0L);
        long nowTime = System.currentTimeMillis();
        if (creationDayTime == 0L) {
            PreferenceUtil.saveLong("creation_day_time", nowTime);
        } else if (DateUtils.isDifferentDay(context, nowTime, creationDayTime)) {
            PreferenceUtil.saveLong("creation_day_time", nowTime);
            PreferenceUtil.saveInt("creation_exit_ad_times", 0);
        }
        Timber.d("ad test creation times = " + PreferenceUtil.getInt2("creation_exit_ad_times", 0));
    }

    /**
     * Looks up "exitcut_ad_native" configs; when an ad loads, its view is built and swapped into
     * exitScrollView only if the exit dialog is still showing, checked again after createAd.
     */
    private void loadExitNativeAd() {
        List<AdConfig2> adsNative = AdManager.getInstance().getAds("exitcut_ad_native");
        if (ListUtils.isNotEmpty(adsNative)) {
            AdManager.getInstance().loadAds(context, adsNative, new LoadCallback() {
                @Override
                public void onLoaded(Object object, AdConfig2 adconfig) {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        View adview = (View) AdManager.getInstance().createAd(context, object, adconfig);
                        if (adview != null && exitDialog != null && exitDialog.isShowing()) {
                            ViewUtils.makeVisible(exitScrollView);
                            exitScrollView.removeAllViews();
                            exitScrollView.addView(adview);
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
     * Checks the daily count off the main thread; under the cap and with the random gate passing,
     * loads "exitcut_ad_interstitial" and keeps the loaded object in the application's ad cache.
     */
    private void loadInterstitialAd() {
        Observable.create(PictureCutActivity::canShowExitAd).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                if ((boolean) o) {
                    if (randomShowAd()) {
                        List<AdConfig2> list = AdManager.getInstance().getAds("exitcut_ad_interstitial");
                        if (ListUtils.isNotEmpty(list)) {
                            AdManager.getInstance().loadAds(application, list, new LoadCallback() {
                                @Override
                                public void onLoaded(Object object, AdConfig2 adconfig) {
                                    application.getAdCache().put("exitcut_ad_interstitial", object);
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
     * Emits true while fewer than 3 exit ads were counted today.
     */
    private static void canShowExitAd(ObservableEmitter e) throws Exception {
        int times = PreferenceUtil.getInt2("creation_exit_ad_times", 0);
        if (times < 3) {
            e.onNext(true);
        } else {
            e.onNext(false);
        }
    }

    /**
     * Looks up the object loadInterstitialAd cached; if present, branches on its runtime class and
     * then bumps the daily count on TaskRunner, even when neither class matches.
     */
    private void showInterstitialAd() {
        Object ad = application.getAdCache().get("exitcut_ad_interstitial");
        if (ad != null) {
            if (ad instanceof InterstitialAd) {
                Timber.d("ad test isfacebook");
                ((InterstitialAd) ad).show();
            } else if (ad instanceof com.google.android.gms.ads.InterstitialAd) {
                Timber.d("ad test isadmob");
                ((com.google.android.gms.ads.InterstitialAd) ad).show();
            }
            application.getAdCache().remove("exitcut_ad_interstitial");
            TaskRunner.execute(PictureCutActivity::incrementAdShowCount);
        }
    }

    /**
     * Read-then-write of the daily count; 2 becomes 3, which closes the cap.
     */
    private static void incrementAdShowCount() {
        int times = PreferenceUtil.getInt2("creation_exit_ad_times", 0);
        PreferenceUtil.saveInt("creation_exit_ad_times", times + 1);
    }

    /**
     * nextInt(10) gives 0..9, and 3..9 pass, so 7 of 10 draws allow the ad.
     */
    private boolean randomShowAd() {
        Random random = new Random();
        int index = random.nextInt(10);
        Timber.d("ad test random index = " + index);
        return index >= 3;
    }
}
