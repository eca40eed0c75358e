/*
 * An image-editing screen for drawing on a photo held in the app's cache file. The user draws
 * either with "fun" brushes, which stamp bitmap textures, or with "marker" brushes, which use a
 * colour and shadow pair. Startup runs in a fixed order. onCreate checks that the cache file
 * exists, bindViews wires the views, and initGraffitiView loads the bitmap and builds the
 * GraffitiView. When that view calls onInit, the panel is opened and the fun tab is clicked, which
 * fills the brush list. The funMode and markerMode flags, the mode field and stored preferences
 * together decide which brush list, preset and size are active. Saving overlays the drawing on the
 * original bitmap and writes it back to the same cache path.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.edit.EditBrushAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.Effect;
import com.torveno.bkgrounderaser.graffiti.GraffitiListener;
import com.torveno.bkgrounderaser.graffiti.GraffitiParams;
import com.torveno.bkgrounderaser.graffiti.GraffitiStroke;
import com.torveno.bkgrounderaser.graffiti.GraffitiTouchHandler;
import com.torveno.bkgrounderaser.graffiti.GraffitiView;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GraffitiEditActivity extends PhotoEditParentActivity {

    //static picture
    private AppCompatImageView pictureView;
    //brush panel
    private ConstraintLayout graffitiPanel;
    /**
     * Holds the GraffitiView, which initGraffitiView adds here at full size.
     */
    private FrameLayout graffitiContainer;
    //button area
    private ConstraintLayout buttonArea;
    //brush list
    private RecyclerView brushRecycler;
    //brush tab
    private LinearLayoutCompat brushTab;
    //eraser tab
    private LinearLayoutCompat eraserTab;
    //undo
    private LinearLayoutCompat undoTab;
    //clear
    private LinearLayoutCompat clearTab;
    /**
     * Marker and fun mode tabs; the selected tab scrolls its text as a marquee and has a green
     * background with white text.
     */
    private AppCompatTextView markerText;
    private AppCompatTextView funText;
    //brush list adapter
    private EditBrushAdapter brushAdapter;
    /**
     * Null until initGraffitiView succeeds, so several handlers check for null before using it.
     */
    private GraffitiView graffitiView;
    /**
     * The fun and marker flags are cleared together by resetToolState(true), and then exactly one
     * is set again by cancelEdit or getToolName.
     */
    private boolean markerMode;
    private boolean funMode = true;     //default fun mode
    /**
     * Only imagePath and paintSize are set here; eraserPath and eraserFitsBitmap are passed to
     * GraffitiView as they were left.
     */
    private GraffitiParams graffitiParams;
    //effects shown in the brush list
    private List<Effect> effects = new ArrayList<>();
    //original bitmap
    private Bitmap originalBitmap;
    //1: default mode; 2: brush panel shown
    private int mode = 1;
    //file path
    private String tempPath;

    //brush size
    private int brushSize = 15;
    /**
     * Scaled texture bitmaps for fun mode, rebuilt whenever the preset or size changes; a random
     * one becomes the paint and all are handed to the view.
     */
    private List<Bitmap> brushBitmaps = new ArrayList<>();
    /**
     * Six texture ids; applyBrushPreset overwrites them in place from Constants.brushTextures, and
     * any entries beyond the chosen row's length keep their earlier ids.
     */
    private int[] brushResIds = {R.drawable.rose_1
            , R.drawable.rose_2, R.drawable.rose_3, R.drawable.rose_4
            , R.drawable.rose_5, R.drawable.rose_6};

    //whether touch events go to the touch handler
    private boolean touchHandlerEnabled = false;
    /**
     * Consulted only when touchHandlerEnabled is true; otherwise touches fall through to the
     * GraffitiView.
     */
    private GraffitiTouchHandler touchHandler;

    //main thread
    private Handler mainHandler;

    private final float maxScale = 4.0f;
    private final float minScale = 0.25f;

    //listener
    private ProgressListener sizeListener = new ProgressListener() {
        // Called by the size slider. The new size is stored under the brush or eraser key,
        // depending on which tab is selected. In fun mode, with the eraser not selected, the
        // texture set is redrawn at scale brushSize / 25 + 1. For example, 15 gives 1.6 and 50
        // gives 3.0. The paint size then becomes the larger side of a randomly picked scaled
        // texture. In every other case, the size is used directly as the paint size.
        @Override
        public void onProgress(int progress) {
            brushSize = progress;
            if (brushTab.isSelected()) {
                //save brush size
                PreferenceUtil.saveInt("sp_graffiti_brush_size", brushSize);
            }
            if (eraserTab.isSelected()) {
                PreferenceUtil.saveInt("sp_graffiti_eraser_size", brushSize);
            }
            if (funMode && !eraserTab.isSelected()) {
                //set pen size
                if (ListUtils.isNotEmpty(brushBitmaps)) {
                    brushBitmaps.clear();
                }
                for (int i = 0; i < brushResIds.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), brushResIds[i]);
                    float scale = brushSize / 25.f + 1.f;
                    Bitmap scaled = BitmapUtils.transform(bitmap, scale, scale, 0);
                    brushBitmaps.add(scaled);
                    bitmap.recycle();
                }
                // nextInt(6) picks an index from 0 to 5, which matches the six entries just added.
                int randomPosition = new Random().nextInt(6);
                graffitiView.setColor(brushBitmaps.get(randomPosition));
                graffitiView.setPaintSize(Math.max(brushBitmaps.get(randomPosition).getWidth()
                        , brushBitmaps.get(randomPosition).getHeight()));
                graffitiView.setBitmapBgBmps(brushBitmaps);
            } else {
                graffitiView.setPaintSize(brushSize);
            }
        }
    };

    /**
     * Posted to the main thread from onInit, because the view's callback may arrive elsewhere and
     * dismissDialog touches the views.
     */
    private Runnable refreshRunnable = () -> dismissDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same cache path that saveAsync and onSaveRequested write to, so a save replaces
        // the image this screen opened.
        tempPath = new File(getCacheDir(), "temp" + fileSuffix).getAbsolutePath();
        File picture = new File(tempPath);
        // With no picture there is nothing to edit, so the screen ends at once with result code
        // -111 before any view is bound.
        if (!picture.exists()) {
            setResult(-111);
            finish();
            return;
        }
        mainHandler = new Handler(context.getMainLooper());
        bindViews();
    }

    /**
     * Supplies the content view for the parent activity to use.
     */
    @Override
    View setUp() {
        return getLayoutInflater().inflate(R.layout.activity_graffiti_edit, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled only here, after the screen is gone, because the picture view and
        // the graffiti view both draw from it.
        if (null != originalBitmap) {
            originalBitmap.recycle();
        }
    }

    /**
     * Looks up and wires every control, sets up the brush list, and finally builds the graffiti
     * view. initGraffitiView must run last because it needs graffitiContainer, and its onInit
     * callback drives the first click on the fun tab.
     */
    private void bindViews() {
        brushTab = findViewById(R.id.llc_brush);
        eraserTab = findViewById(R.id.llc_eraser);
        undoTab = findViewById(R.id.llc_undo);
        clearTab = findViewById(R.id.llc_clear);
        markerText = findViewById(R.id.tv_marker_activity_graffiti_edit);
        funText = findViewById(R.id.tv_fun_activity_graffiti_edit);
        brushTab.setOnClickListener(this);
        eraserTab.setOnClickListener(this);
        undoTab.setOnClickListener(this);
        clearTab.setOnClickListener(this);
        markerText.setOnClickListener(this);
        funText.setOnClickListener(this);
        //text effect
        markerText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        markerText.setSingleLine(true);
        markerText.setSelected(true);
        markerText.setFocusable(true);
        markerText.setFocusableInTouchMode(true);
        funText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        funText.setSingleLine(true);
        funText.setSelected(true);
        funText.setFocusable(true);
        funText.setFocusableInTouchMode(true);

        //highlight the brush tab
        brushTab.setSelected(true);

        buttonArea = findViewById(R.id.cl_button_area);
        graffitiPanel = findViewById(R.id.cl_graffiti_panel);
        graffitiContainer = findViewById(R.id.fl_graffiti);
        pictureView = findViewById(R.id.iv_picture);
        brushRecycler = findViewById(R.id.rv_brush);

        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(this
                        , LinearLayoutCompat.HORIZONTAL, false)
                , brushRecycler);
        //brush
        brushAdapter = new EditBrushAdapter(R.layout.item_brush_panel, null);
        //init selected position
        selectedIndex = PreferenceUtil.getInt2("sp_graffiti_marker", 0);
        // The initial selection comes from the stored marker index, even though the fun tab is
        // opened first; refreshBrushList later resets it for the active mode.
        brushAdapter.setSelectedPosition(selectedIndex);
        brushRecycler.setAdapter(brushAdapter);
        brushRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the stored index for the active mode and refreshes that row. It then moves
                // the selection to the clicked row and refreshes that one too. The new index is
                // stored by applyBrushPreset, so the next click reads it.
                if (funMode) {
                    selectedIndex = PreferenceUtil.getInt2("sp_graffiti_fun", 0);
                }
                if (markerMode) {
                    selectedIndex = PreferenceUtil.getInt2("sp_graffiti_marker", 0);
                }
                brushAdapter.setSelectedPosition(selectedIndex);
                brushAdapter.notifyItemChanged(selectedIndex);
                selectedIndex = position;
                brushAdapter.setSelectedPosition(selectedIndex);
                brushAdapter.notifyItemChanged(selectedIndex);

                applyBrushPreset(position);
            }
        });
        // Must run after brushAdapter exists, since the onInit path ends in refreshBrushList.
        initGraffitiView();
    }

    private int selectedIndex;
    private int effectIndex;

    /**
     * Applies the preset at position for whichever mode flag is set. Fun mode copies that row of
     * texture ids into brushResIds, decodes and scales them using the current brushSize, and gives
     * the view a random one as its paint. Marker mode sets the colour and shadow from
     * Constants.colorPairs. Either way the position is stored under the mode's key. If neither
     * flag is set, nothing is applied.
     */
    private void applyBrushPreset(int position) {
        if (graffitiView == null) return;
        if (funMode) {
            EventLogger.getInstance(getApplicationContext())
                    .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u8da3\u5473\u753b\u7b14" + position);
            for (int i = 0; i < Constants.brushTextures[position].length; i++) {
                brushResIds[i] = Constants.brushTextures[position][i];
            }
            if (ListUtils.isNotEmpty(brushBitmaps)) {
                brushBitmaps.clear();
            }
            for (int i = 0; i < brushResIds.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), brushResIds[i]);
                // Same scale rule as sizeListener, so a size of 15 scales each texture by 1.6.
                float scale = brushSize / 25.f + 1.f;
                bitmap = BitmapUtils.transform(bitmap, scale, scale, 0);
                brushBitmaps.add(bitmap);
            }
            int randomPosition = new Random().nextInt(6);
            graffitiView.setColor(brushBitmaps.get(randomPosition));
            graffitiView.setPaintSize(Math.max(brushBitmaps.get(randomPosition).getWidth()
                    , brushBitmaps.get(randomPosition).getHeight()));
            graffitiView.setBitmapBgBmps(brushBitmaps);
            // Storing the position here is what the item click and refreshBrushList later read
            // back as the selected index.
            PreferenceUtil.saveInt("sp_graffiti_fun", position);
        }
        if (markerMode) {
            EventLogger.getInstance(getApplicationContext())
                    .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u8367\u5149\u753b\u7b14" + position);
            // Each colorPairs row gives the stroke colour at index 0 and the shadow colour at
            // index 1.
            graffitiView.setColor(Constants.colorPairs[position][0]);
            graffitiView.setShadowColor(Constants.colorPairs[position][1]);
            graffitiView.setPaintSize(brushSize);
            PreferenceUtil.saveInt("sp_graffiti_marker", position);
        }
    }

    /**
     * shows the loaded picture, fills the fun brush list and opens the brush panel
     */
    private void dismissDialog() {
        // Runs after the graffiti view reports it is ready, so originalBitmap is already loaded.
        pictureView.setImageBitmap(originalBitmap);
        if (ListUtils.isNotEmpty(effects)) {
            effects.clear();
        }
        // The list is filled only when the icon and name arrays have the same length; otherwise
        // effects stays empty and refreshBrushList does nothing.
        if (Constants.mosaicIcons.length == Constants.paintFunNames.length) {
            for (int i = 0; i < Constants.mosaicIcons.length; i++) {
                Effect effect = new Effect();
                effect.setResId(Constants.mosaicIcons[i]);
                effect.setName(getString(Constants.paintFunNames[i]));
                effects.add(effect);
            }
        }
        showPanel();
        // Clicking the fun tab goes through onClick, which resets both mode flags and then calls
        // cancelEdit to apply the stored fun preset and load the list.
        funText.performClick();
    }

    /**
     * Handles the save and back buttons, the tool tabs and the two mode tabs; any other id goes to
     * the parent's handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_ok_edit:
                EventLogger.getInstance(getApplicationContext())
                        .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u4fdd\u5b58\u7f16\u8f91");
                // Disabling the button stops a second save from starting while one is running; an
                // error enables it again.
                v.setEnabled(false);
                // Only an emitted item leads to RESULT_OK and finish; a save that emits nothing
                // leaves the screen open.
                Observable.create((ObservableOnSubscribe<Object>) emitter -> saveAsync(emitter))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                v.setEnabled(true);
                            }
                        });
                break;
            // With the panel open (mode 2), back only closes the panel; otherwise the parent
            // handles it.
            case R.id.fl_back_edit:
                //leave the brush panel first
                if (mode == 2) {
                    EventLogger.getInstance(getApplicationContext())
                            .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u753b\u7b14\u754c\u9762\u8fd4\u56de");
                    hidePanel();
                    break;
                }
                super.onClick(v);
                break;
            case R.id.llc_brush:
                EventLogger.getInstance(getApplicationContext())
                        .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u753b\u7b14\u9009\u62e9");
                // Tapping the brush tab again while it is selected reopens the panel instead of
                // resetting the tool.
                if (brushTab.isSelected()) {
                    showPanel();
                    break;
                }
                // Clears all four tab selections and hides the slider before the brush tab is
                // selected again.
                resetToolState(false);
                brushTab.setSelected(true);
                //brush size
                brushSize = PreferenceUtil.getInt2("sp_graffiti_brush_size", 15);
                if (null != graffitiView) {
                    graffitiView.setPaintSize(brushSize);
                    graffitiView.setPen(GraffitiView.PenType.HAND);
                }
                break;
            // The eraser keeps its own stored size, separate from the brush size, and shows the
            // slider so sizeListener stores changes under the eraser key.
            case R.id.llc_eraser:
                EventLogger.getInstance(getApplicationContext())
                        .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u6a61\u76ae\u64e6");
                resetToolState(false);
                eraserTab.setSelected(true);
                //eraser size
                brushSize = PreferenceUtil.getInt2("sp_graffiti_eraser_size", 15);
                if (null != graffitiView) {
                    graffitiView.setPaintSize(brushSize);
                    graffitiView.setPen(GraffitiView.PenType.ERASER);
                }
                showStrengthSlider(brushSize, sizeListener);
                break;
            case R.id.llc_undo:
                if (null != graffitiView) {
                    graffitiView.undo();
                    EventLogger.getInstance(getApplicationContext())
                            .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u64a4\u9500");
                }
                break;
            case R.id.llc_clear:
                if (null != graffitiView) {
                    graffitiView.clear();
                    EventLogger.getInstance(getApplicationContext())
                            .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u91cd\u7f6e");
                }
                break;
            // Switches to marker brushes. funMode is cleared and resetToolState(true) clears both
            // flags, so getToolName sees markerMode as false and loads the marker preset and list.
            case R.id.tv_marker_activity_graffiti_edit:
                updateTabStyles(false);
                funMode = false;
                funText.setSelected(false);
                funText.setFocusable(false);
                funText.setFocusableInTouchMode(false);
                //text effect
                markerText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                markerText.setSingleLine(true);
                markerText.setSelected(true);
                markerText.setFocusable(true);
                markerText.setFocusableInTouchMode(true);
                EventLogger.getInstance(getApplicationContext())
                        .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u8367\u5149\u753b\u7b14");
                resetToolState(true);
                getToolName();
                break;
            // The mode is set to fun and then cleared by resetToolState(true), so cancelEdit finds
            // funMode false and rebuilds the fun preset and list; this runs even when fun mode was
            // already active.
            case R.id.tv_fun_activity_graffiti_edit:
                //fun mode
                funMode = true;
                updateTabStyles(true);
                markerText.setSelected(false);
                markerText.setFocusable(false);
                markerText.setFocusableInTouchMode(false);
                //text effect
                funText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                funText.setSingleLine(true);
                funText.setSelected(true);
                funText.setFocusable(true);
                funText.setFocusableInTouchMode(true);
                EventLogger.getInstance(getApplicationContext())
                        .logEvent("\u7f16\u8f91\u6d82\u9e26", "\u8da3\u5473\u753b\u7b14");
                resetToolState(true);
                cancelEdit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Overlays the drawing, centred, on the original bitmap, and writes the result over the cache
     * file if the result is valid. It emits true whether or not anything was written, but only
     * when the graffiti view exists.
     */
    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        if (null != graffitiView) {
            Bitmap dest = BitmapUtils.overlayCentered(originalBitmap, graffitiView.getGraffitiBitmap());
            if (BitmapUtils.isValidBitmap(dest)) {
                BitmapUtils.saveBitmapAuto(dest, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
            }
            emitter.onNext(true);
        }
    }

    //deselects the tools, or resets both brush modes
    private void resetToolState(boolean mosaic) {
        // Called with false, it deselects the tool tabs and hides the slider. Called with true, it
        // clears both brush modes so that cancelEdit or getToolName will act.
        if (!mosaic) {
            hideStrengthSlider();
            brushTab.setSelected(false);
            eraserTab.setSelected(false);
            undoTab.setSelected(false);
            clearTab.setSelected(false);
        } else {
            funMode = false;
            markerMode = false;
        }
    }

    /**
     * Enters fun mode only if it is not already active. It applies the stored fun preset, rebuilds
     * the list from the fun icons and names, and refreshes the adapter.
     */
    private void cancelEdit() {
        if (!funMode) {
            funMode = true;
            effectIndex = PreferenceUtil.getInt2("sp_graffiti_fun", 0);
            applyBrushPreset(effectIndex);

            if (ListUtils.isNotEmpty(effects)) {
                effects.clear();
            }
            if (Constants.mosaicIcons.length == Constants.paintFunNames.length) {
                for (int i = 0; i < Constants.mosaicIcons.length; i++) {
                    Effect effect = new Effect();
                    effect.setResId(Constants.mosaicIcons[i]);
                    effect.setName(getString(Constants.paintFunNames[i]));
                    effects.add(effect);
                }
            }
            refreshBrushList();
        }
    }

    /**
     * The marker counterpart of cancelEdit. It runs only when markerMode is false, and loads the
     * glare icons with the marker names.
     */
    private void getToolName() {
        if (!markerMode) {
            markerMode = true;
            effectIndex = PreferenceUtil.getInt2("sp_graffiti_marker", 0);
            applyBrushPreset(effectIndex);

            if (ListUtils.isNotEmpty(effects)) {
                effects.clear();
            }
            //glare
            if (Constants.glareIcons.length == Constants.markerNames.length) {
                for (int i = 0; i < Constants.glareIcons.length; i++) {
                    Effect effect = new Effect();
                    effect.setResId(Constants.glareIcons[i]);
                    effect.setName(getString(Constants.markerNames[i]));
                    effects.add(effect);
                }
            }
            refreshBrushList();
        }
    }

    /**
     * Does nothing when the list is empty or the adapter is missing. Otherwise it selects and
     * scrolls to the stored index of the active mode; if both flags are set, the marker index
     * wins.
     */
    private void refreshBrushList() {
        if (ListUtils.isNotEmpty(effects) && null != brushAdapter) {
            brushAdapter.setNewData(effects);
            if (funMode) {
                effectIndex = PreferenceUtil.getInt2("sp_graffiti_fun", 0);
            }
            if (markerMode) {
                effectIndex = PreferenceUtil.getInt2("sp_graffiti_marker", 0);
            }
            brushAdapter.setSelectedPosition(effectIndex);
            brushRecycler.scrollToPosition(effectIndex);
        }
    }

    /**
     * use to hide the panel which use to edit graffiti bigger or smaller
     */
    private void hidePanel() {
        // The mode check makes repeated calls harmless, so the animation only runs on a real
        // change from 2 to 1.
        if (mode == 1) {
            return;
        }
        mode = 1;
        hideStrengthSlider();

        setBackIcon(R.drawable.ic_edit_back);
        setOkIcon(R.drawable.ic_ok).setVisibility(View.VISIBLE);
        // Slides the brush panel off to the left while the button area slides back from the right,
        // both over 500 ms, by the distance ScreenUtils.getScreenSize(this, true) returns.
        ObjectAnimator toLeft = ObjectAnimator.ofFloat(graffitiPanel, "translationX", new float[]{0, -ScreenUtils.getScreenSize(this, true)});
        ObjectAnimator toUp = ObjectAnimator.ofFloat(buttonArea, "translationX", new float[]{ScreenUtils.getScreenSize(this, true), 0});
        AnimatorSet set = new AnimatorSet();
        set.play(toUp).with(toLeft);
        set.setDuration(500);
        set.start();
    }

    /**
     * use to show the panel which use to edit graffiti bigger or smaller
     */
    private void showPanel() {
        // Opening the panel always switches to the hand pen with the stored brush size, even if
        // the eraser was active.
        if (mode == 2) {
            return;
        }
        mode = 2;
        brushSize = PreferenceUtil.getInt2("sp_graffiti_brush_size", 15);
        if (null != graffitiView) {
            graffitiView.setPaintSize(brushSize);
            graffitiView.setPen(GraffitiView.PenType.HAND);
        }
        showStrengthSlider(brushSize, sizeListener);

        setBackIcon(R.drawable.ic_back);
        setOkIcon(R.drawable.ic_ok).setVisibility(View.INVISIBLE);
        // The reverse of hidePanel: the panel slides in from the left as the button area slides
        // out to the right.
        ObjectAnimator toRight = ObjectAnimator.ofFloat(graffitiPanel, "translationX", new float[]{-ScreenUtils.getScreenSize(this, true), 0});
        ObjectAnimator toDown = ObjectAnimator.ofFloat(buttonArea, "translationX", new float[]{0, ScreenUtils.getScreenSize(this, true)});
        AnimatorSet set = new AnimatorSet();
        set.play(toDown).with(toRight);
        set.setDuration(500);
        set.start();
    }

    /**
     * init Graffiti view
     */
    private void initGraffitiView() {
        //check bitmap valid
        originalBitmap = loadBitmap(tempPath);
        // If the cache file cannot be decoded, the screen leaves and no GraffitiView is created,
        // so the null checks elsewhere guard this case.
        if (!BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        graffitiParams = new GraffitiParams();
        graffitiParams.imagePath = tempPath;
        graffitiParams.paintSize = brushSize;
        graffitiView = new GraffitiView(this, originalBitmap
                , graffitiParams.eraserPath, graffitiParams.eraserFitsBitmap, new GraffitiListener() {
            @Override
            public void onInit() {
                // The panel and brush list are set up through the main handler; the brush size is
                // read before the preset, so the textures are scaled to the stored size.
                mainHandler.post(refreshRunnable);
                //init brush size
                brushSize = PreferenceUtil.getInt2("sp_graffiti_brush_size", 15);
                int index = PreferenceUtil.getInt2("sp_graffiti_fun", 0);
                applyBrushPreset(index);
                graffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                graffitiView.setPen(GraffitiView.PenType.HAND);
                graffitiView.refresh();
            }

            // Recycles the background bitmap it is given, then writes the drawing to the cache
            // path. The write result decides between RESULT_OK and -111 before the screen
            // finishes.
            @Override
            public void onSaveRequested(Bitmap bitmap, Bitmap bkg) {
                if (null != bkg) {
                    bkg.recycle();
                }
                BitmapUtils.saveBitmapWithCallback(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix,
                        result ->
                                finishWithResult(result));

            }

            private void finishWithResult(boolean result) {
                if (result) {
                    setResult(Activity.RESULT_OK);
                } else {
                    setResult(-111);
                }
                finish();
            }

            @Override
            public void onPenChanged(GraffitiView.PenType penType, float v, float v1) {
            }

            @Override
            public void onStrokeChanged(GraffitiStroke graffitiStroke, boolean b) {
            }
        });
        graffitiView.setIsDrawableOutside(false);
        // Filling the container lets the view size itself to the whole drawing area.
        graffitiContainer.addView(graffitiView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        //touch event
        graffitiView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The action mask drops the pointer index bits, so secondary pointer events reach
                // the default branch.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // While the panel is open, down and move events are consumed so that
                        // nothing is drawn. Lifting the finger closes the panel instead.
                        if (mode == 2) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == 2) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (mode == 2) {
                            hidePanel();
                            return true;
                        }
                        // When a stroke ends in normal mode, the view is told the paint is no
                        // longer inside it.
                        graffitiView.setPaintInView(false);
                        break;
                    default:
                        break;
                }
                // Returning false lets the GraffitiView handle the event through its own
                // onTouchEvent, which is how drawing happens while the handler is disabled.
                if (!touchHandlerEnabled) {
                    return false;
                }
                touchHandler.handleTouch(event);
                return true;
            }
        });
    }

    /**
     * Swaps the two tabs' looks: the active tab gets the green background with white text, and the
     * other gets the white background with green text.
     */
    private void updateTabStyles(boolean isFunMode) {
        // update markerText
        markerText.setBackgroundResource(isFunMode ?
                R.drawable.selector_mall_download_white :
                R.drawable.selector_mall_download_green);
        markerText.setTextColor(isFunMode ?
                ContextCompat.getColorStateList(this, R.color.selector_text_download_green) :
                ContextCompat.getColorStateList(this, R.color.selector_text_download_white));

        // update funText
        funText.setBackgroundResource(isFunMode ?
                R.drawable.selector_mall_download_green :
                R.drawable.selector_mall_download_white);
        funText.setTextColor(isFunMode ?
                ContextCompat.getColorStateList(this, R.color.selector_text_download_white) :
                ContextCompat.getColorStateList(this, R.color.selector_text_download_green));
    }
}
