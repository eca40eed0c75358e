/*
 * Shows an image adjustment screen. It loads a cached temp image, draws it in a GL surface view,
 * and edits it through a text filter chain of nine entries, the first seven of which are tuned by
 * index. Choosing a tool in the radio group goes through onAdjustTypeSelected, which reconfigures
 * one shared slider and installs a handler. That handler either sets an intensity by index or
 * rewrites filterConfig and applies it again. The progress fields are the shared state, and
 * cancelEdit turns them back into a full chain whenever it must be rebuilt, such as on surface
 * creation or a monochrome switch. A blur tool instead overlays a GraffitiView over a blurred copy
 * and pushes merged results back into the GL view, and saving writes the GL result over the same
 * temp file.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.graffiti.GraffitiListener;
import com.torveno.bkgrounderaser.graffiti.GraffitiStroke;
import com.torveno.bkgrounderaser.graffiti.GraffitiView;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import io.reactivex.ObservableEmitter;

import java.io.File;

/**
 * Plugs into PhotoEditParentActivity by supplying setUp for the layout and saveAsync for saving;
 * any click this class does not handle falls through to the parent's onClick.
 */
public class AdjustEditActivity extends PhotoEditParentActivity {
    /**
     * 面板模式
     * 0: 初级
     * 1: hsl
     * 2: 色彩平衡
     */

    private int panelMode = MODE_MAIN;
    /**
     * Values for panelMode. Only showMainPanel, showHslPanel and showColorBalancePanel change it,
     * and each of them returns early when the mode already matches.
     */
    static final int MODE_MAIN = 0;
    static final int MODE_HSL = 1;
    static final int MODE_COLOR_BALANCE = 2;

    private HorizontalScrollView radioScroll;
    private LinearLayoutCompat hslPanel;
    private LinearLayoutCompat colorBalancePanel;
    private RadioGroup adjustRadioGroup;
    /**
     * Shared by every tool except blur, which hides it. It receives both whole-chain configs
     * through setFilterWithConfig and per-entry values through setFilterIntensityForIndex.
     */
    private EditGLSurfaceView glView;

    /**
     * Decoded from tempPath in dismissDialog and recycled in onDestroy. It is also the source of
     * the blurred copy, the GraffitiView background and the middle layer in mergeLayers.
     */
    private Bitmap originalBitmap;
    /**
     * Absolute path of the cache file that onCreate requires; saveEditedBitmap writes the edited
     * result back under the same name.
     */
    private String tempPath;
    private boolean dirty = false;
    /**
     * Set first thing in onCreate; getToolName treats a null here as a reason to leave the screen.
     */
    private Context context2;

    /**
     * Built once in getToolName, and attached to graffitiContainer only while the blur tool is
     * checked; the radio listener detaches it on every check change.
     */
    private GraffitiView graffitiView;
    private FrameLayout graffitiContainer;
    /**
     * One slider shared by all tools. Each case in onAdjustTypeSelected sets its range and
     * starting progress, then swaps in its own listener.
     */
    private BubbleSeekBar progressSeekBar;
    private final float maxScale = 4;
    private final float minScale = 0.25f;

    /**
     * Only these seven tools have normal and selected icon pairs; the shadow, HSL, colour balance,
     * blur, curve, temperature and tint buttons keep whatever icons the layout gives them.
     */
    private RadioButton contrastRadio;
    private RadioButton exposureRadio;
    private RadioButton saturationRadio;
    private RadioButton sharpnessRadio;
    private RadioButton brightRadio;
    private RadioButton vignetteRadio;
    private RadioButton blackWhiteRadio;

    /**
     * Each pair is loaded once in bindViews and given the same square bounds, because
     * setCompoundDrawables draws a drawable with the bounds it already has.
     */
    private Drawable drawableContrastNormal;
    private Drawable drawableContrastSelected;

    private Drawable drawableExposureNormal;
    private Drawable drawableExposureSelected;

    private Drawable drawableSaturationNormal;
    private Drawable drawableSaturationSelected;

    private Drawable drawableSharpnessNormal;
    private Drawable drawableSharpnessSelected;

    private Drawable drawableBrightNormal;
    private Drawable drawableBrightSelected;

    private Drawable drawableVignetteNormal;
    private Drawable drawableVignetteSelected;

    private Drawable drawableMonochromeNormal;
    private Drawable drawableMonochromeSelected;


    /**
     * Mutually exclusive pair controlling monochrome. Off starts selected, and the tint handler
     * reads btnSwitchOn to decide whether the monochrome entry must be appended again after it
     * rewrites the tail of the chain.
     */
    private AppCompatButton btnSwitchOn;
    private AppCompatButton btnSwitchOff;

    /**
     * Last value of each slider, kept across tool switches so that reselecting a tool puts the bar
     * back where it was; cancelEdit reads them all to rebuild the chain. Ranges follow each
     * slider: -100 to 100, except alpha, sharpness and vignette at 0 to 100.
     */
    private int alphaProgress = 0;
    private int contrastProgress = 0;
    private int exposureProgress = 0;
    private int saturationProgress = 0;
    private int sharpnessProgress = 0;
    private int brightProgress = 0;
    private int shadowProgress = 0;
    private int vignetteProgress = 0;
    private int temperatureProgress = 0;

    /**
     * Radius-25 blur of originalBitmap, made once in getToolName. It is both the GraffitiView
     * source and the bottom layer that mergeLayers draws first.
     */
    private Bitmap blurredBitmap;

    /**
     * Chain text last sent to glView, empty until the surface callback fills it. The temperature
     * and tint handlers splice it by searching for its two whitebalance entries, so both must
     * already be present when those sliders move.
     */
    private String filterConfig = "";
    private final String filterTemplate = "@adjust contrast contrastSize @adjust exposure exposureSize @adjust saturation saturationSize @adjust sharpen sharpenSize @adjust brightness brightnessSize @adjust shl shadowSize 0 @lomo 0.0 0.5 0.1 0.1 1 0 vignetteSize @adjust whitebalance temperatureSize 1 @adjust whitebalance 0 tintSize";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context2 = this;

        // The input image is a cache file named temp plus fileSuffix. If it is absent, the screen
        // sets result code -111 and closes before any view is bound.
        File file = new File(this.getCacheDir(), "temp" + fileSuffix);
        if (!file.exists()) {
            setResult(-111);
            finish();
            return;
        }
        tempPath = file.getAbsolutePath();
        // Order matters here. bindViews finds glView, dismissDialog then loads originalBitmap and
        // registers the GL callback, and getToolName needs that bitmap to build the blur layer.
        bindViews();
        dismissDialog();
        getToolName();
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
        // The GL view is released and its surface torn down before the original bitmap is
        // recycled.
        if (glView != null) {
            glView.release();
            glView.surfaceDestroyed(glView.getHolder());
        }
        BitmapUtils.recycleBitmap(originalBitmap);
        super.onDestroy();
    }

    private void bindViews() {
        radioScroll = findViewById(R.id.hv_radiogroup);
        hslPanel = findViewById(R.id.ll_hsl_panel);
        colorBalancePanel = findViewById(R.id.ll_color_banace_panel);
        glView = findViewById(R.id.gl_picture);
        graffitiContainer = findViewById(R.id.bm_graffiti_GraffitiView);
        adjustRadioGroup = findViewById(R.id.adjust_radiogroup);

        progressSeekBar = findViewById(R.id.sb_bottom_progress);
        // Runs on every check change, including the NO_ID change that clearCheck produces.
        // showMainPanel sets panelMode before it calls clearCheck, so that nested call finds
        // MODE_MAIN and returns without looping.
        adjustRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showMainPanel();
                findViewById(R.id.tv_title).setVisibility(View.GONE);
                findViewById(R.id.ll_switch_control).setVisibility(View.GONE);
                // 这里先禁用，需要时再启用
                progressSeekBar.setOnProgressChangedListener(null);
                // The blur overlay is removed on any change, so only the blur case shows it; the
                // parent check avoids removing a view that is not attached.
                if (graffitiView != null && graffitiView.getParent() != null) {
                    ((ViewGroup) graffitiView.getParent()).removeView(graffitiView);
                }
                // NO_ID arrives when the group is cleared; in that case nothing is shown and no
                // tool is dispatched.
                if (checkedId != RadioButton.NO_ID) {
                    progressSeekBar.setVisibility(View.VISIBLE);
                    onAdjustTypeSelected(checkedId);
                }
            }
        });

        contrastRadio = findViewById(R.id.adjust_radio_contrast);
        exposureRadio = findViewById(R.id.adjust_radio_exposure);
        saturationRadio = findViewById(R.id.adjust_radio_saturation);
        sharpnessRadio = findViewById(R.id.adjust_radio_sharpness);
        brightRadio = findViewById(R.id.adjust_radio_bright);
        vignetteRadio = findViewById(R.id.adjust_radio_vignette);
        blackWhiteRadio = findViewById(R.id.adjust_radio_black_withe);

        // One square bound shared by all fourteen icons, sized from the x24 dimension resource.
        Rect rect = new Rect(0, 0, DimenUtil.getDimenOffset(this, R.dimen.x24), DimenUtil.getDimenOffset(this, R.dimen.x24));
        drawableContrastNormal = getResources().getDrawable(R.drawable.ic_adjust_contrast_normal);
        drawableContrastNormal.setBounds(rect);
        drawableContrastSelected = getResources().getDrawable(R.drawable.ic_adjust_contrast_selected);
        drawableContrastSelected.setBounds(rect);

        drawableExposureNormal = getResources().getDrawable(R.drawable.ic_adjust_exposure_normal);
        drawableExposureNormal.setBounds(rect);
        drawableExposureSelected = getResources().getDrawable(R.drawable.ic_adjust_exposure_selected);
        drawableExposureSelected.setBounds(rect);

        drawableSaturationNormal = getResources().getDrawable(R.drawable.ic_adjust_saturation_normal);
        drawableSaturationNormal.setBounds(rect);
        drawableSaturationSelected = getResources().getDrawable(R.drawable.ic_adjust_saturation_selected);
        drawableSaturationSelected.setBounds(rect);

        drawableSharpnessNormal = getResources().getDrawable(R.drawable.ic_adjust_sharpness_normal);
        drawableSharpnessNormal.setBounds(rect);
        drawableSharpnessSelected = getResources().getDrawable(R.drawable.ic_adjust_sharpness_selected);
        drawableSharpnessSelected.setBounds(rect);

        drawableBrightNormal = getResources().getDrawable(R.drawable.ic_adjust_bright_normal);
        drawableBrightNormal.setBounds(rect);
        drawableBrightSelected = getResources().getDrawable(R.drawable.ic_adjust_bright_selected);
        drawableBrightSelected.setBounds(rect);

        drawableVignetteNormal = getResources().getDrawable(R.drawable.ic_adjust_vignette_normal);
        drawableVignetteNormal.setBounds(rect);
        drawableVignetteSelected = getResources().getDrawable(R.drawable.ic_adjust_vignette_selected);
        drawableVignetteSelected.setBounds(rect);

        drawableMonochromeNormal = getResources().getDrawable(R.drawable.ic_adjust_monochrome_normal);
        drawableMonochromeNormal.setBounds(rect);
        drawableMonochromeSelected = getResources().getDrawable(R.drawable.ic_adjust_monochrome_selected);
        drawableMonochromeSelected.setBounds(rect);

        // Every tool icon starts in its normal state.
        restoreIconDrawables();

        btnSwitchOn = findViewById(R.id.btn_switch_on);
        btnSwitchOff = findViewById(R.id.btn_switch_off);
        btnSwitchOn.setOnClickListener(this);
        btnSwitchOff.setOnClickListener(this);
        // Monochrome begins off, which matches the chain cancelEdit builds, because that chain has
        // no monochrome entry.
        btnSwitchOff.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_switch_on:
                // Acts only on a change of state, so tapping the already selected button does
                // nothing. Turning monochrome on rebuilds the whole chain from the progress
                // fields, so every other setting survives.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    btnSwitchOff.setSelected(false);
                    if (glView == null) {
                        return;
                    }
                    // Monochrome is appended after the last whitebalance entry, so it does not
                    // shift indices 0 to 6. The tint handler cuts from the second whitebalance to
                    // the end and appends this segment again while on is selected.
                    filterConfig = cancelEdit() + " @adjust monochrome 0 0 0 0 0 0";
                    glView.setFilterWithConfig(filterConfig);
                    // setFilterWithConfig replaces the whole chain, so the stored vignette value
                    // is then written again to index 6, the lomo entry, exactly as the vignette
                    // slider does. Every full rebuild in this class is followed by the same call.
                    glView.setFilterIntensityForIndex(vignetteProgress / 100.0f, 6);
                }
                break;
            case R.id.btn_switch_off:
                if (!v.isSelected()) {
                    v.setSelected(true);
                    btnSwitchOn.setSelected(false);
                    // Rebuilding from cancelEdit drops the monochrome entry, because cancelEdit
                    // never writes it.
                    filterConfig = cancelEdit();
                    glView.setFilterWithConfig(filterConfig);
                    glView.setFilterIntensityForIndex(vignetteProgress / 100.0f, 6);
                }
                break;
            case R.id.fl_back_edit:
                // Back from the HSL or colour balance panel returns to the tool row instead of
                // leaving the screen.
                if (panelMode != MODE_MAIN) {
                    showMainPanel();
                } else {
                    super.onClick(v);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    private int spareInt1 = 0;
    private int spareInt2 = 0;
    private int spareInt3 = 0;
    private int spareInt4 = 0;
    private int spareInt5 = 0;
    private int spareInt6 = 0;
    private int spareInt7 = 0;

    /**
     * Each slider case follows one pattern: log the tool, highlight its icon, show glView,
     * configure the bar with the tool's range and stored progress, then install a handler that
     * saves the progress and updates the GL filter. Index arguments follow cancelEdit's entry
     * order: 0 contrast, 1 exposure, 2 saturation, 3 sharpen, 4 brightness, 5 shl and 6 lomo.
     */
    private void onAdjustTypeSelected(final int toolId) {
        switch (toolId) {
            case R.id.adjust_radio_contrast:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "对比度");
                restoreIconDrawables();
                contrastRadio.setCompoundDrawables(null, drawableContrastSelected, null, null);
                glView.setVisibility(View.VISIBLE);

                progressSeekBar.getConfigBuilder().min(-100.0F).max(100.0F).seekStep(1).progress(contrastProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16)
                        .thumbTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(14).thumbRadiusOnDragging(16)
                        .thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();

                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        contrastProgress = i;
                        // Below zero the value maps linearly onto 0 to 1, and above zero it rises
                        // five times faster. For example, -40 gives 0.6, 0 gives 1.0, 20 gives
                        // (100 + 100) / 100 = 2.0, and 100 gives 6.0.
                        if (i <= 0) {
                            glView.setFilterIntensityForIndex((contrastProgress + 100) / 100f, 0);
                        } else {
                            glView.setFilterIntensityForIndex((contrastProgress * 5 + 100) / 100f, 0);
                        }
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            case R.id.adjust_radio_exposure:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "曝光");
                restoreIconDrawables();
                exposureRadio.setCompoundDrawables(null, drawableExposureSelected, null, null);
                glView.setVisibility(View.VISIBLE);

                progressSeekBar.getConfigBuilder().min(-100.0F).max(100.0F).seekStep(1).progress(exposureProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16)
                        .thumbTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(14).thumbRadiusOnDragging(16)
                        .thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        exposureProgress = i;
                        // Dividing by 50 maps -100..100 onto -2..2; for example, 25 gives 0.5 and
                        // -100 gives -2.0.
                        glView.setFilterIntensityForIndex(exposureProgress / 50f, 1);
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            case R.id.adjust_radio_saturation:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "饱和度");
                restoreIconDrawables();
                saturationRadio.setCompoundDrawables(null, drawableSaturationSelected, null, null);
                glView.setVisibility(View.VISIBLE);

                progressSeekBar.getConfigBuilder().min(-100.0F).max(100.0F).seekStep(1).progress(saturationProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16)
                        .thumbTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(14).thumbRadiusOnDragging(16)
                        .thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        saturationProgress = i;
                        // Same split as contrast, applied to index 2: -50 gives 0.5 and 10 gives
                        // (50 + 100) / 100 = 1.5.
                        if (i <= 0) {
                            glView.setFilterIntensityForIndex((saturationProgress + 100) / 100f, 2);
                        } else {
                            glView.setFilterIntensityForIndex((saturationProgress * 5 + 100) / 100f, 2);
                        }
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            case R.id.adjust_radio_sharpness:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "锐化");
                restoreIconDrawables();
                sharpnessRadio.setCompoundDrawables(null, drawableSharpnessSelected, null, null);
                glView.setVisibility(View.VISIBLE);

                progressSeekBar.getConfigBuilder().min(0.0F).max(100.0F).seekStep(1).progress(sharpnessProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16)
                        .thumbTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(14).thumbRadiusOnDragging(16)
                        .thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        sharpnessProgress = i;
                        // The 0..100 range maps onto 0..10, so 35 gives 3.5.
                        glView.setFilterIntensityForIndex(sharpnessProgress / 10f, 3);
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            case R.id.adjust_radio_bright:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "亮度");
                restoreIconDrawables();
                brightRadio.setCompoundDrawables(null, drawableBrightSelected, null, null);
                glView.setVisibility(View.VISIBLE);

                progressSeekBar.getConfigBuilder().min(-100.0F).max(100.0F).seekStep(1).progress(brightProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16).thumbTextColor(ContextCompat.getColor(this, R.color.white))
                        .thumbRadius(14).thumbRadiusOnDragging(16).thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();

                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        brightProgress = i;
                        // The -100..100 range maps onto -1..1 on index 4; for example, -30 gives
                        // -0.3.
                        glView.setFilterIntensityForIndex(brightProgress / 100f, 4);
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            case R.id.adjust_radio_vignette:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "暗角");
                restoreIconDrawables();
                vignetteRadio.setCompoundDrawables(null, drawableVignetteSelected, null, null);

                glView.setVisibility(View.VISIBLE);
                progressSeekBar.getConfigBuilder().min(0.0F).max(100.0F).seekStep(1).progress(vignetteProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16)
                        .thumbTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(14).thumbRadiusOnDragging(16)
                        .thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        vignetteProgress = i;
                        // The 0..100 range maps onto 0..1 on index 6. Every path that replaces the
                        // whole chain sets this same value again afterwards.
                        glView.setFilterIntensityForIndex(vignetteProgress / 100f, 6);
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            // Shadow has no icon pair, so this case leaves the tool icons as they are.
            case R.id.adjust_radio_shadow:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "阴影");
                glView.setVisibility(View.VISIBLE);
                progressSeekBar.getConfigBuilder().min(-100.0F).max(100.0F).seekStep(1).progress(shadowProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16).thumbTextColor(ContextCompat.getColor(this, R.color.white))
                        .thumbRadius(14).thumbRadiusOnDragging(16).thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        shadowProgress = i;
                        // The integer progress is passed unscaled, matching the value cancelEdit
                        // writes into the shl entry.
                        glView.setFilterIntensityForIndex(shadowProgress, 5);
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            // HSL and colour balance switch to their own panels instead of using the shared
            // slider.
            case R.id.adjust_radio_hsl:
                glView.setVisibility(View.VISIBLE);
                showHslPanel();
                break;
            case R.id.adjust_radio_color_balance:
                glView.setVisibility(View.VISIBLE);
                showColorBalancePanel();
                break;
            case R.id.adjust_radio_black_withe:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "黑白");
                restoreIconDrawables();
                blackWhiteRadio.setCompoundDrawables(null, drawableMonochromeSelected, null, null);
                glView.setVisibility(View.VISIBLE);
                // Black and white uses the on/off switch rather than the slider. The radio
                // listener hid the switch row on this change, so this case shows it again.
                progressSeekBar.setVisibility(View.GONE);
                findViewById(R.id.tv_title).setVisibility(View.GONE);
                findViewById(R.id.ll_switch_control).setVisibility(View.VISIBLE);
                break;
            case R.id.adjust_radio_blur:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑调整", "虚化");
                // Adds the overlay back after the listener removed it, and hides glView so the
                // GraffitiView is what the user sees and paints on.
                graffitiContainer.addView(graffitiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                glView.setVisibility(View.GONE);
                // Alpha falls as progress rises: 0 gives 255, and 20 gives 255 - 51 = 204.
                graffitiView.setAlphaSize(255 - (int) (alphaProgress * 2.55f));
                progressSeekBar.getConfigBuilder().min(0.0F).max(100.0F).progress(alphaProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color)).trackSize(8)
                        .secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16)
                        .thumbTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(14).thumbRadiusOnDragging(16)
                        .thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        alphaProgress = i;
                        graffitiView.setAlphaSize(255 - (int) (i * 2.55f));
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            // Curve only makes the GL view visible; the slider stays visible with no handler.
            case R.id.adjust_radio_curve:
                glView.setVisibility(View.VISIBLE);
                break;
            case R.id.adjust_radio_color_temperature:
                glView.setVisibility(View.VISIBLE);
                progressSeekBar.getConfigBuilder().min(-100.0F).max(100.0F).seekStep(1).progress(temperatureProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color))
                        .trackSize(8).secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16)
                        .thumbTextColor(ContextCompat.getColor(this, R.color.white)).thumbRadius(14).thumbRadiusOnDragging(16).thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        temperatureProgress = i;
                        // Splices filterConfig instead of rebuilding it, so any monochrome entry
                        // after the tint entry is kept. startIndex finds the temperature entry and
                        // endIndex the tint entry after it, and everything between them is
                        // replaced. For example, 40 writes "@adjust whitebalance 0.4 1 " just
                        // before the tint entry.
                        int startIndex = filterConfig.indexOf("@adjust whitebalance");
                        int endIndex = filterConfig.indexOf("@adjust whitebalance", startIndex + 1);
                        StringBuilder sb = new StringBuilder();
                        sb.append(filterConfig.substring(0, startIndex));
                        sb.append("@adjust whitebalance ");
                        sb.append(temperatureProgress / 100.0f);
                        sb.append(" 1 ");
                        sb.append(filterConfig.substring(endIndex, filterConfig.length()));
                        filterConfig = sb.toString();
                        glView.setFilterIntensityForIndex(vignetteProgress / 100.0f, 6);
                        glView.setFilterWithConfig(filterConfig);
                        glView.setFilterIntensityForIndex(vignetteProgress / 100.0f, 6);
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            case R.id.adjust_radio_tint:
                glView.setVisibility(View.VISIBLE);
                progressSeekBar.getConfigBuilder().min(-100.0F).max(100.0F).seekStep(1).progress(tintProgress).sectionCount(7).showSectionMark()
                        .trackColor(ContextCompat.getColor(this, R.color.single_line_color))
                        .trackSize(8).secondTrackColor(ContextCompat.getColor(this, R.color.app_green)).showThumbText().thumbTextSize(16).thumbTextColor(ContextCompat.getColor(this, R.color.white))
                        .thumbRadius(14).thumbRadiusOnDragging(16).thumbColor(ContextCompat.getColor(this, R.color.app_green)).build();
                progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                        tintProgress = i;
                        // Everything from the tint entry onward is cut and replaced with a fresh
                        // tint entry that uses the contrast-style split: -30 gives 0.7 and 30
                        // gives (150 + 100) / 100 = 2.5.
                        int startIndex = filterConfig.indexOf("@adjust whitebalance");
                        int endIndex = filterConfig.indexOf("@adjust whitebalance", startIndex + 1);
                        if (i <= 0) {
                            filterConfig = filterConfig.substring(0, endIndex) + "@adjust whitebalance 0 " + (tintProgress + 100) / 100f;
                        } else {
                            filterConfig = filterConfig.substring(0, endIndex) + "@adjust whitebalance 0 " + (tintProgress * 5 + 100) / 100f;
                        }
                        if (btnSwitchOn.isSelected()) {
                            filterConfig += " @adjust monochrome 0 0 0 0 0 0";
                        }
                        glView.setFilterWithConfig(filterConfig);
                        glView.setFilterIntensityForIndex(vignetteProgress / 100.0f, 6);
                    }

                    @Override
                    public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

                    }

                    @Override
                    public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void dismissDialog() {
        // Loads the cached image. An invalid result leaves the screen before any GL callback is
        // registered.
        originalBitmap = loadBitmap(tempPath);

        if (!BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        // The image and chain can only be set once the GL surface exists, so both wait for this
        // callback. filterConfig is first filled here, and the temperature and tint handlers
        // depend on that.
        glView.setSurfaceCreatedCallback(new EditGLSurfaceView.SurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                glView.setImageBitmap(originalBitmap);
                filterConfig = cancelEdit();
                glView.setFilterWithConfig(filterConfig);
                glView.setFilterIntensityForIndex(vignetteProgress / 100.0f, 6);
            }
        });
        glView.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
    }

    /**
     * Builds the full chain from the stored progress values by replacing each placeholder.
     * Contrast, saturation and tint use the live sliders' split: (p + 100) / 100 at or below zero
     * and (5p + 100) / 100 above it, so 50 gives 3.5 here as on the slider.
     */
    private String cancelEdit() {
        // Entry order fixes the intensity indices the sliders use, so inserting or reordering an
        // entry shifts them. With every progress at 0, the result reads contrast 1.0, exposure
        // 0.0, saturation 1.0, sharpen 0.0, brightness 0.0, shl 0 0, vignette 0.0, whitebalance
        // 0.0 1 and tint 1.0.
        String filterConfig = "@adjust contrast contrastSize @adjust exposure exposureSize @adjust saturation saturationSize" +
                " @adjust sharpen sharpenSize @adjust brightness brightnessSize @adjust shl shadowSize 0 " +
                "@lomo 0.0 0.5 0.1 0.1 1 0 vignetteSize " +
                "@adjust whitebalance temperatureSize 1 " +
                "@adjust whitebalance 0 tintSize";

        // Each placeholder word occurs once and none contains another, so the order of the replace
        // calls does not change the result. The exposure, sharpen, brightness, vignette and
        // temperature scales match those in their slider handlers.
        filterConfig = filterConfig.replace("contrastSize", ((contrastProgress <= 0 ? contrastProgress : contrastProgress * 5) + 100) / 100f + "")
                .replace("exposureSize", exposureProgress / 50f + "")
                .replace("saturationSize", ((saturationProgress <= 0 ? saturationProgress : saturationProgress * 5) + 100) / 100f + "")
                .replace("sharpenSize", sharpnessProgress / 10f + "")
                .replace("brightnessSize", brightProgress / 100f + "")
                .replace("shadowSize", shadowProgress + "")
                .replace("vignetteSize", vignetteProgress / 100f + "")
                .replace("temperatureSize", temperatureProgress / 100f + "")
                .replace("tintSize", ((tintProgress <= 0 ? tintProgress : tintProgress * 5) + 100) / 100f + "");

        Log.e("text", filterConfig);
        return filterConfig;
    }

    /**
     * Tint slider value from -100 to 100, read by cancelEdit for the last whitebalance entry and
     * kept across tool switches like the other progress fields.
     */
    private int tintProgress = 0;

    @Override
    View setUp() {
        // Returns this screen's layout, inflated without a parent view.
        return getLayoutInflater().inflate(R.layout.activity_adjust_edit, null);
    }

    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        // The GL view hands over its rendered result through a callback, and the save happens
        // inside that callback.
        glView.getResultBitmap(bitmap -> saveEditedBitmap(emitter, bitmap));
    }

    private void saveEditedBitmap(ObservableEmitter emitter, Bitmap bmp) {
        // Only a non-null, unrecycled bitmap with positive width and height is written, over the
        // same temp file onCreate read; onNext(true) follows either way.
        if (bmp != null && !bmp.isRecycled() && bmp.getWidth() > 0 && bmp.getHeight() > 0) {
            String bitmapSavePath = getCacheDir().getAbsolutePath() + "/temp" + fileSuffix;
            BitmapUtils.saveBitmapAuto(bmp, bitmapSavePath);
        }
        emitter.onNext(true);
    }

    private void getToolName() {
        // Leaves the screen when onCreate left no context or no valid original, which is the case
        // when dismissDialog could not load the file.
        if (context2 == null || !BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        // 25 is the largest radius blurBitmap allows, so this gives its strongest single-pass
        // blur; a null or invalid result also closes the screen.
        blurredBitmap = blurBitmap(context2, originalBitmap, 25);
        if (!BitmapUtils.isValidBitmap(blurredBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        // The view paints over the blurred copy. onMerged receives a bitmap from the view and
        // stacks it on top of the blurred and original layers.
        graffitiView = new GraffitiView(this, blurredBitmap, tempPath, false, new GraffitiListener() {
            @Override
            public void onMerged(Bitmap mBitmap, Bitmap oldBitmap) {
                // The previous bitmap passed in is recycled here, before the new composite is
                // built.
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
                // Layers run from the blurred copy at the bottom, through the original at the
                // current alpha, to the bitmap from the view on top, and the result replaces the
                // GL image. With alphaProgress 0 the alpha is 255, so the original fully covers
                // the blur wherever it is drawn.
                Bitmap result = mergeLayers(blurredBitmap, originalBitmap, mBitmap, (int) (255 -  alphaProgress * 2.55f));
                glView.setImageBitmap(result);
            }

            @Override
            public void onInit() {
                // Starts in eraser mode at size 50 over the original, with the same alpha mapping
                // the slider uses, and redraws.
                graffitiView.setPaintSize(50);
                graffitiView.setPen(GraffitiView.PenType.ERASER);
                graffitiView.setBackgroundBitmap(originalBitmap);
                graffitiView.setShowAlphaSet(true);
                graffitiView.setAlphaSize(255 - (int) (alphaProgress * 2.55f));
                graffitiView.refresh();
            }

            @Override
            public void onPenChanged(GraffitiView.PenType penType, float psize, float psoftness) {

            }

            @Override
            public void onStrokeChanged(GraffitiStroke graffitiStroke, boolean isFirst) {

            }
        });
        graffitiView.setIsDrawableOutside(false);
    }

    private static Bitmap blurBitmap(Context context, Bitmap bitmap, int blurRadius) {
        // Works on a copy so the input bitmap's pixels feed the blur without being written to; the
        // result goes into a new bitmap of the same size.
        Bitmap scaleBitmap = BitmapUtils.copyBitmap(bitmap);

        // Clamps the radius; 25 is the largest radius ScriptIntrinsicBlur accepts.
        if (blurRadius < 0) {
            blurRadius = 0;
        }
        if (blurRadius > 25) {
            blurRadius = 25;
        }

        // A failed or empty copy returns null, and getToolName treats that as failure.
        if (scaleBitmap == null || scaleBitmap.getWidth() < 1 || scaleBitmap.getHeight() < 1) {
            return null;
        }
        // getConfig can return null for some bitmaps, so ARGB_8888 is used as the fallback.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap blurReBitmap = Bitmap.createBitmap(scaleBitmap.getWidth(), scaleBitmap.getHeight(), config);

        RenderScript rs = RenderScript.create(context);
        Log.i("libCGE_java_KMT", "scale size:" + scaleBitmap.getWidth() + "*" + scaleBitmap.getHeight());
        final Allocation input = Allocation.createFromBitmap(rs, scaleBitmap);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 handles each pixel as four 8-bit channels, matching the allocation made from the
        // bitmap.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(blurRadius);
        script.forEach(output);
        // The blurred pixels are copied into blurReBitmap, then the RenderScript context is
        // destroyed to free its native resources.
        output.copyTo(blurReBitmap);
        rs.destroy();
        return blurReBitmap;
    }


    /**
     * 合并图层的方法
     *
     * @param baseBmp  最底层图片
     * @param nextBmp  次底层图片
     * @param topBmp   最顶层图片
     * @return 合并后的图片
     */
    public static Bitmap mergeLayers(Bitmap baseBmp, Bitmap nextBmp, Bitmap topBmp, int alpha) {
        // A null base returns null; otherwise the output is an ARGB_8888 bitmap with the base's
        // width and height.
        if (baseBmp == null) {
            return null;
        }
        int baseWidth = baseBmp.getWidth();
        int baseHeight = baseBmp.getHeight();

        int topWidth = topBmp.getWidth();
        int topHeight = topBmp.getHeight();

        Bitmap newBmp = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        canvas.drawBitmap(baseBmp, 0, 0, null);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(alpha);

        // nextBmp and topBmp are both placed at an offset that centres topBmp. The subtraction and
        // halving are done in integers, so an odd difference rounds toward zero: a 1000x800 base
        // with a 601x400 top gives left 199 and top 200.
        float left = (baseWidth - topWidth) / 2;
        float top = (baseHeight - topHeight) / 2;

        // The paint's alpha fades only nextBmp, and topBmp is drawn fully opaque over it. Alpha
        // 255 hides the base wherever nextBmp is opaque, while 0 leaves only the base and top
        // visible.
        canvas.drawBitmap(nextBmp, left , top, paint);
        canvas.drawBitmap(topBmp, left, top, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBmp;
    }

    /**
     * Hides the tool row, slider and OK button while the HSL panel is up; the back button brings
     * them back through showMainPanel.
     */
    private void showHslPanel() {
        if (panelMode != MODE_HSL) {
            panelMode = MODE_HSL;
            progressSeekBar.setVisibility(View.GONE);
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            setTitleRes(R.string.edit_adjust_hsl);
            findViewById(R.id.fl_ok_edit).setVisibility(View.GONE);
            findViewById(R.id.hv_radiogroup).setVisibility(View.GONE);
            findViewById(R.id.ll_hsl_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_color_banace_panel).setVisibility(View.GONE);
        }
    }

    /**
     * Each time the panel opens, it resets the three balance sliders to 0 over -100..100 with four
     * sections, so section marks fall every 50.
     */
    private void showColorBalancePanel() {
        if (panelMode != MODE_COLOR_BALANCE) {
            panelMode = MODE_COLOR_BALANCE;
            progressSeekBar.setVisibility(View.GONE);
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            setTitleRes(R.string.edit_adjust_balance);
            findViewById(R.id.fl_ok_edit).setVisibility(View.GONE);
            findViewById(R.id.hv_radiogroup).setVisibility(View.GONE);
            findViewById(R.id.ll_hsl_panel).setVisibility(View.GONE);
            findViewById(R.id.ll_color_banace_panel).setVisibility(View.VISIBLE);

            BubbleSeekBar seekBarRedCyan = findViewById(R.id.bsb_red_cyan);
            seekBarRedCyan.getConfigBuilder().min(-100.0F).max(100.0F).progress(0.0F).showSectionMark().hideBubble()
                    .sectionCount(4).trackDrawable(R.drawable.shape_red_to_cyan)
                    .secondTrackDrawable(R.drawable.shape_red_to_cyan)
                    .thumbDrawable(R.drawable.selector_thumb_font)
                    .build();

            BubbleSeekBar seekBarGreenMagenta = findViewById(R.id.bsb_green_magenta);
            seekBarGreenMagenta.getConfigBuilder().min(-100.0F).max(100.0F).progress(0.0F).showSectionMark().hideBubble()
                    .sectionCount(4).trackDrawable(R.drawable.shape_green_to_magenta)
                    .secondTrackDrawable(R.drawable.shape_green_to_magenta)
                    .thumbDrawable(R.drawable.selector_thumb_font)
                    .build();

            BubbleSeekBar seekBarBlueYellow = findViewById(R.id.bsb_blue_yellow);
            seekBarBlueYellow.getConfigBuilder().min(-100.0F).max(100.0F).progress(0.0F).showSectionMark().hideBubble()
                    .sectionCount(4).trackDrawable(R.drawable.shape_blue_to_yellow)
                    .secondTrackDrawable(R.drawable.shape_blue_to_yellow)
                    .thumbDrawable(R.drawable.selector_thumb_font)
                    .build();
        }
    }

    /**
     * Does nothing when already on the main panel, so the radio listener can call it on every
     * change. Otherwise it restores the title, OK button and tool row, hides both sub-panels and
     * clears the checked tool.
     */
    private void showMainPanel() {
        if (panelMode != MODE_MAIN) {
            panelMode = MODE_MAIN;
            progressSeekBar.setVisibility(View.GONE);
            adjustRadioGroup.clearCheck();
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            setTitleRes(R.string.edit_tool_adjust);
            findViewById(R.id.fl_ok_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.hv_radiogroup).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_hsl_panel).setVisibility(View.GONE);
            findViewById(R.id.ll_color_banace_panel).setVisibility(View.GONE);
        }
    }

    /**
     * Called before a tool sets its own selected icon, so at most one of the seven icons shows as
     * selected.
     */
    private void restoreIconDrawables() {
        contrastRadio.setCompoundDrawables(null, drawableContrastNormal, null, null);
        exposureRadio.setCompoundDrawables(null, drawableExposureNormal, null, null);
        saturationRadio.setCompoundDrawables(null, drawableSaturationNormal, null, null);
        sharpnessRadio.setCompoundDrawables(null, drawableSharpnessNormal, null, null);
        brightRadio.setCompoundDrawables(null, drawableBrightNormal, null, null);
        vignetteRadio.setCompoundDrawables(null, drawableVignetteNormal, null, null);
        blackWhiteRadio.setCompoundDrawables(null, drawableMonochromeNormal, null, null);
    }
}
