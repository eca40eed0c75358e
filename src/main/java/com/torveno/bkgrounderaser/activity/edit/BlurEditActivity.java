/*
 * Loads the cached working image, makes a fully blurred copy of it with RenderScript, and shows
 * that copy in a graffiti view over the original so the user can erase the blur by hand. onCreate
 * must call dismissDialog, cancelEdit and initGraffiti in that order: the first finds the views,
 * the second loads originalBitmap, and the third blurs that bitmap. The seek bar sets how opaque
 * the original is drawn over the blurred layer (alpha 255 - progress * 2.55) and also updates the
 * static blurLevel. On save, the graffiti view hands back its layer, mergeLayers stacks it on the
 * blurred and original bitmaps, and the result overwrites the same cache file before the emitter
 * gets true.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.HelpPagerAdapter;
import com.torveno.bkgrounderaser.graffiti.GraffitiListener;
import com.torveno.bkgrounderaser.graffiti.GraffitiStroke;
import com.torveno.bkgrounderaser.graffiti.GraffitiTouchHandler;
import com.torveno.bkgrounderaser.graffiti.GraffitiView;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BlurEditActivity extends PhotoEditParentActivity {

    /**
     * Static, so its value carries over to later instances; setBlurLevel keeps it in 0..100 and
     * getBlurAmountText turns it into the filter amount.
     */
    public static int blurLevel = 50;
    private Context context;
    private Bitmap blurredBitmap;
    private FrameLayout graffitiContainer;
    private GraffitiTouchHandler gestureDetector;
    private GraffitiView graffitiView;
    private AppCompatImageView backButton;
    private View helpView;
    private PerformDragViewPager helpPager;
    private ViewGroup helpParent;
    private AlertDialog helpDialog;

    /**
     * Scale limits for pinch zoom, applied in onScale; for example 3.8 * 1.1 = 4.18 is cut to 4.
     */
    private final float maxScale = 4f;
    private final float minScale = .25f;
    private View.OnClickListener clickListener;

    /**
     * Keeps at most one view selected: a click deselects the view clicked before and selects the
     * new one.
     */
    private class SelectionListener implements View.OnClickListener {
        private View selectedView;
        private boolean pending = false;

        @Override
        public void onClick(View b) {
            pending = false;
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            b.setSelected(true);
            selectedView = b;

        }
    }

    // 双指缩放与单指拖动
    private class GestureListener extends GraffitiTouchHandler.GestureCallback {

        /**
         * Boxed Float, so null can mark the first onScale of a gesture; without the reset in
         * onScaleBegin, the first event would pan by the distance from the previous gesture's last
         * focus.
         */
        private Float lastFocusX;
        private Float lastFocusY;
        private float imageFocusX;
        private float imageFocusY;
        private float focusX;
        private float focusY;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The scroll distance is old position minus new, so subtracting it moves the image
            // with the finger.
            graffitiView.translateTo(graffitiView.getTransX() - distanceX, graffitiView.getTransY() - distanceY);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            lastFocusX = null;
            lastFocusY = null;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            // The focus is converted to image coordinates so that setScale keeps the image point
            // under the fingers fixed while zooming.
            imageFocusX = graffitiView.screenToImageX(focusX);
            imageFocusY = graffitiView.screenToImageY(focusY);
            if (lastFocusX != null && lastFocusY != null) {
                // Moves the image by how far the focus moved since the last event, so a two-finger
                // drag pans while it zooms.
                float dx = focusX - lastFocusX;
                float dy = focusY - lastFocusY;
                graffitiView.translateTo(graffitiView.getTransX() + dx, graffitiView.getTransY() + dy);
            }


            // The new scale is the current scale times this event's factor, so zoom builds up over
            // events before being clamped to 0.25..4.
            float scale = graffitiView.getScale() * detector.getScaleFactor();

            if (scale > maxScale) scale = maxScale;
            else if (scale < minScale) scale = minScale;

            graffitiView.setScale(scale, imageFocusX, imageFocusY);

            lastFocusX = focusX;
            lastFocusY = focusY;
            return true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initGraffiti's null check and for building the help dialog.
        context = this;

        // 读缓存中的图片文件
        File file = new File(getCacheDir(), "temp" + fileSuffix);

        // Without the cached input there is nothing to edit, so the activity returns result -111
        // and stops before any view is set up.
        if (!file.exists()) {
            setResult(-111);
            finish();
            return;
        }

        //初始化
        filePath = file.getAbsolutePath();
        // initGraffiti needs both the views and originalBitmap, so it must run after the other
        // two.
        dismissDialog();
        cancelEdit();
        initGraffiti();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 释放glsurfaceview
        if (glSurfaceView != null) {
            // The GL view is released and its surface torn down before the bitmap it may still
            // show is recycled.
            glSurfaceView.release();
            glSurfaceView.surfaceDestroyed(glSurfaceView.getHolder());
        }
        BitmapUtils.recycleBitmap(originalBitmap);
        super.onDestroy();
    }

    private String filePath;
    private Bitmap originalBitmap;
    //交互界面初始化
    private void dismissDialog() {
        // Makes the help button visible and clickable, finds the GL preview, seek bar and back
        // button, sets up the seek bar, and prepares the help layout.
        FrameLayout frameLayoutHelp = findViewById(R.id.fl_help_edit);
        frameLayoutHelp.setOnClickListener(this);
        ViewUtils.makeVisible(frameLayoutHelp);
        //拖动条类的实例化
        glSurfaceView = findViewById(R.id.gl_picture);
        seekBar = findViewById(R.id.sb_progress);

        backButton = findViewById(R.id.iv_left_activity_blur_edit);

        // Range 0..100, starting at the progress field (50), which matches the alpha set in
        // onInit.
        seekBar.getConfigBuilder()
                .min(0.0F)
                .max(100.0F)
                .progress((float) progress)
                .trackSize(7)
                .showSectionMark()
                .trackColor(ContextCompat.getColor(this, R.color.single_line_color))
                .secondTrackSize(8)
                .secondTrackColor(ContextCompat.getColor(this, R.color.app_green))
                .showThumbText()
                .thumbTextSize(16)
                .thumbTextColor(ContextCompat.getColor(this, R.color.white))
                .sectionTextSize(14)
                .bubbleTextSize(16)
                .bubbleColor(ContextCompat.getColor(this, R.color.app_green))
                .build();


        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int seekProgress, float progressFloat, boolean fromUser) {
                // lastProgress starts at -1, so the first callback always updates blurLevel; after
                // that only a change in the whole-number value does.
                if (lastProgress != seekProgress) {
                    Log.i("libCGE_java_ZDJ", "onProgressChanged: progress=" + seekProgress);
                    lastProgress = seekProgress;
                    setBlurLevel(seekProgress);
                }
                progress = seekProgress;
                // Progress 0 gives alpha 255 and 100 gives 0; at 50, (int) 127.5 = 127, so the
                // alpha is 128. onSaveRequested uses the same formula with the stored progress.
                graffitiView.setAlphaSize(255 - (int) (seekProgress * 2.55f));
                backButton.setImageResource(R.drawable.ic_adjust_blur_selected);
            }

            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int seekProgress, float progressFloat) {

            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int seekProgress, float progressFloat, boolean fromUser) {

            }
        });

        // A view can be the content of a dialog only when it has no parent, so any parent is
        // removed here and again in showHelpDialog.
        helpView = getLayoutInflater().inflate(R.layout.layout_dialog_help,
                findViewById(R.id.cl_layout_dialog_help));
        helpPager = helpView.findViewById(R.id.vp_layout_dialog_cut_out_help);
        helpParent = (ViewGroup) helpView.getParent();
        if (helpParent != null) {
            helpParent.removeView(helpView);
        }
        //设置帮助界面
        if (PreferenceUtil.getBoolean2("sp_edit_blur_first_entry", true)) {
            new Handler().postDelayed(this::showHelpDialog, 500);
            PreferenceUtil.saveBoolean("sp_edit_blur_first_entry", false);
        }
    }


    private EditGLSurfaceView glSurfaceView;

    private void cancelEdit() {
        // On an invalid bitmap this leaves, but onCreate still calls initGraffiti afterwards,
        // which is why that method checks the bitmap again.
        originalBitmap = loadBitmap(filePath);

        if (!BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }

        //设置draw callback
        if (glSurfaceView != null) {
            // The image and filter can be given to the GL view only once its surface exists, so
            // both are set inside this callback.
            glSurfaceView.setSurfaceCreatedCallback(new EditGLSurfaceView.SurfaceCreatedCallback() {
                @Override
                public void surfaceCreated() {
                    //初始状态原始图片
                    glSurfaceView.setImageBitmap(originalBitmap);

                    // With blurLevel 50 the config string is " @blur lerp 0.45 1 ".
                    glSurfaceView.setFilterWithConfig(" @blur lerp " + getBlurAmountText() + " " + getToolName() + " ");

                }
            });

            glSurfaceView.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);

        }


    }

    @Override
    View setUp() {
        // Inflated without a parent; the layout for this screen comes from here.
        return getLayoutInflater().inflate(R.layout.activity_blur_edit, null);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fl_help_edit) {
            showHelpDialog();
        }
    }


    /**
     * 触发涂鸦层保存，结果在 onSaveRequested 回调中写入缓存文件
     */
    @Override
    void saveAsync(ObservableEmitter<Object> observableEmitter) {
        // The emitter is completed later, inside the graffiti view's onSaveRequested callback.
        this.resultEmitter = observableEmitter;
        // resultEmitter must be set before this call, because onSaveRequested reads it once the
        // graffiti view has produced its layers.
        graffitiView.save();
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of firstLayer, or null when firstLayer is null.
     * firstLayer is drawn at the origin, resultLayer over it at the given alpha, and layerToMerge
     * on top. Both overlays are centred using layerToMerge's size: a 1001x800 base with an 800x800
     * overlay gives (int) 201 / 2 = 100, so the offset is (100, 0).
     */
    public static Bitmap mergeLayers(Bitmap firstLayer, Bitmap resultLayer, Bitmap layerToMerge, int layerToMergeAlpha) {
        if (firstLayer == null){
            return null;
        }
        float baseWidth = firstLayer.getWidth();
        float baseHeight = firstLayer.getHeight();
        float overlayWidth = layerToMerge.getWidth();
        float overlayHeight = layerToMerge.getHeight();

        Bitmap combined = Bitmap.createBitmap((int)baseWidth, (int)baseHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(combined);

        // 第一图作为新bitmap的背景
        canvas.drawBitmap(firstLayer, 0, 0, null);

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        // The alpha applies only to resultLayer; layerToMerge is drawn with no paint, at full
        // opacity.
        p.setAlpha(layerToMergeAlpha);
        canvas.drawBitmap(resultLayer, (int) (baseWidth - overlayWidth) / 2, (int) (baseHeight - overlayHeight) / 2, p);

        canvas.drawBitmap(layerToMerge, (int)(baseWidth - overlayWidth) / 2, (int)(baseHeight - overlayHeight) / 2, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return combined;
    }

    private ObservableEmitter<Object> resultEmitter;

    int lastProgress = -1;

    /**
     * Clamps to 0..100, so a value of 120 gives 100 and -5 gives 0.
     */
    private void setBlurLevel(int progress) {
        if (progress < 0) {
            blurLevel = 0;
        } else if (progress > 100) {
            blurLevel = 100;
        } else {
            blurLevel = progress;
        }
    }


    private int progress = 50;
    private boolean pageScrolling;
    private BubbleSeekBar seekBar;

    private String getBlurAmountText() {
        // Maps 0..100 onto 0..0.9 (50 gives 0.45); if blurLevel is out of range, it is reset to 50
        // before mapping.
        float blurAmount = 0 + blurLevel * 0.009f;
        if (blurAmount < 0 || blurAmount > 1) {
            blurLevel = 50;
            blurAmount = 0 + blurLevel * 0.009f;
        }

        // Locale.US always gives a '.' decimal separator, so the filter config string reads the
        // same in every device locale.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(blurAmount);
    }

    private void initGraffiti() {

        if (context != null) {

            if (!BitmapUtils.isValidBitmap(originalBitmap)) {
                ActivityUtils.finishActivityBackward(activity);
                return;
            }

            // The blur always uses the largest radius, 25; the seek bar does not change the blur
            // itself, only how much of the original shows through.
            blurredBitmap = applyBlur(context, originalBitmap, 25);
            if (!BitmapUtils.isValidBitmap(blurredBitmap)) {
                ActivityUtils.finishActivityBackward(activity);
                return;
            }
        } else {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }


        graffitiContainer = findViewById(R.id.bm_graffiti_GraffitiView);
        // The view draws the blurred bitmap; onInit puts the original behind it and picks the
        // eraser, so strokes uncover the original.
        graffitiView = new GraffitiView(this, blurredBitmap, filePath, true, new GraffitiListener() {
            @Override
            public void onSaveRequested(Bitmap bitmap, Bitmap bitmap1) {
                // Only the first bitmap is used in the merge, so the second is recycled at once.
                if (bitmap1 != null) {
                    bitmap1.recycle();
                }
                // Blurred base, original at the alpha from the current progress, then the graffiti
                // layer on top; the result overwrites the cache file this screen loaded in
                // onCreate.
                BitmapUtils.saveBitmapAuto(mergeLayers(blurredBitmap, originalBitmap, bitmap, (int) (255 - progress * 2.55f)), getCacheDir().getAbsolutePath() + "/" + "temp" + fileSuffix);
                // Only onNext is sent; what happens after that is left to the subscriber.
                resultEmitter.onNext(true);
            }

            @Override
            public void onInit() {
                // Setup runs in the init callback: 50-pixel eraser strokes by hand and the
                // original as background.
                graffitiView.setPaintSize(50.0F);
                graffitiView.setPen(GraffitiView.PenType.ERASER);
                graffitiView.setBackgroundBitmap(originalBitmap);

                graffitiView.setShowAlphaSet(true);

                graffitiView.refresh();
                graffitiView.setAlphaSize(255 - (int) (progress * 2.55f));
                graffitiView.setShape(GraffitiView.Shape.HAND_WRITE);

            }

            @Override
            public void onPenChanged(GraffitiView.PenType penType, float historyRate, float redoRate) {
            }

            @Override
            public void onStrokeChanged(GraffitiStroke mStroke, boolean isDraw) {

            }
        });

        // The view is added to the container filling it in both directions.
        graffitiView.setIsDrawableOutside(false);
        graffitiContainer.addView(graffitiView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 添加触摸控制器，双指放大、缩小，然后可以移动
        clickListener = new SelectionListener();
        // Pinch and drag events go to GestureListener, which moves and scales graffitiView.
        gestureDetector = new GraffitiTouchHandler(this, new GestureListener());
        // One finger erases in the view itself; a second finger drops the stroke, and the
        // gesture then goes to gestureDetector until the last finger lifts.
        graffitiView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A second finger turns on move-and-zoom before the check below, so this same
                // event already goes to the gesture handler.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                    graffitiView.setMoveAndZoom(true);
                }
                if (!graffitiView.isZoomed()) {
                    // Returning false lets the graffiti view handle the touch itself as an eraser
                    // stroke.
                    return false;
                }
                // Lifting the last finger or a cancel ends the mode, but the event is still passed
                // on so the handler sees the gesture end.
                if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    graffitiView.setMoveAndZoom(false);
                }
                gestureDetector.handleTouch(event);
                return true;
            }
        });
    }

    // 用 RenderScript 对图像做高斯模糊，半径限定在 0~25
    private static Bitmap applyBlur(Context context, Bitmap bitmap, int blurRadius) {
        // The radius is kept within 0..25; for example 30 becomes 25.
        if (blurRadius < 0) {
            blurRadius = 0;
        }
        if (blurRadius > 25) {
            blurRadius = 25;
        }

        // check params
        if (bitmap.getWidth() < 1 || bitmap.getHeight() < 1) {
            return null;
        }

        // create result
        Bitmap.Config config;
        // A bitmap whose config is unknown gets an ARGB_8888 result.
        if (bitmap.getConfig() != null) {
            config = bitmap.getConfig();
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);

        // init RS
        RenderScript rs = RenderScript.create(context);
        Log.i("libCGE_java_ZDJ", "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation has the same type, and so the same size, as the input, so copyTo
        // fills a result of matching dimensions.
        Allocation output = Allocation.createTyped(rs, input.getType());

        // start blur
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(blurRadius);
        script.forEach(output);

        // convert results to bitmap
        output.copyTo(result);

        // The RenderScript context is destroyed only after the pixels have been copied out.
        rs.destroy();

        return result;
    }

    private void showHelpDialog() {
        // A dialog can't be shown for a finishing activity, which can happen when the help is
        // posted with a delay.
        if(!isActivityAlive()){
            return;
        }

        if (helpView != null) {
            helpParent = (ViewGroup) helpView.getParent();
            if (helpParent != null) {
                helpParent.removeView(helpView);
            }
        }
        helpDialog = new AlertDialog.Builder(context).create();
        helpDialog.setCanceledOnTouchOutside(true);
        if (helpDialog.getWindow() != null) {
            // On API 19 and above the view is set before show() and the window is then resized;
            // below that, the content view is set on the window after show().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //KITKAT对应的sdk版本是19，即：Android4.4及以上
                helpDialog.setView(helpView);
                helpDialog.show();
                Window window = helpDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.black);
                window.setLayout(ScreenUtils.getScreenSize(context, true), ScreenUtils.getScreenSize(context, false));
            } else {
                helpDialog.show();
                WindowManager.LayoutParams layoutParams = helpDialog.getWindow().getAttributes();
                layoutParams.width = ScreenUtils.getScreenSize(context, true);
                layoutParams.height = ScreenUtils.getScreenSize(context, false);
                helpDialog.getWindow().setAttributes(layoutParams);
                helpDialog.getWindow().setContentView(helpView);
            }
        }

        // The adapter gets a single item, 0, so the help has one page and it is also the last
        // page.
        List<Integer> items = new ArrayList<>();
        items.add(0);

        HelpPagerAdapter adapter = new HelpPagerAdapter(context, activity, items, 1001);
        helpPager.setAdapter(adapter);
        helpPager.clearOnPageChangeListeners();
        helpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 停止滚动空闲状态
                        if (!pageScrolling && helpPager.getCurrentItem() == adapter.getCount() - 1) {
                            bindViews();
                        }
                        pageScrolling = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 触屏滑动
                        pageScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // 自由滚动 Fling (抛)
                        pageScrolling = true;
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // A tap on the last page closes the dialog, and on any other page moves to the
                // next one.
                if (helpPager.getCurrentItem() == adapter.getCount() - 1) {
                    bindViews();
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

    public void bindViews() {
        // Dismisses only a dialog that exists and is still showing, so calling this twice does no
        // harm.
        if (helpDialog != null && helpDialog.getWindow() != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }
    }


    private String getToolName() {
        // This value fills the last field of the blur filter config string.
        return "1";
    }

}
