/*
 * Puts a cut-out over a new background. The cut-out comes from the cut-out screen's files
 * (type "creation"), or is the picture of the intent itself (a saved material for "work", the
 * downloaded cut-out for "community"). The background comes from two lists: the built-in pictures
 * on the left, and on the right a built-in group plus one group per downloaded background package;
 * the first entry of each list picks one of the user's own pictures, the last opens the mall. The
 * adjust sliders render on the cut-out layer through the filter config. OK may first offer to keep
 * a new cut-out as a material (behind the "semi_finished_products" purchase), then saves the
 * composite under AutoCut/MyWorks and opens the share screen. "change" shows ChooseFragment, from
 * which a photo goes back to the cut-out screen with "isBackFromChoose".
 */
package com.torveno.bkgrounderaser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.HelpPagerAdapter;
import com.torveno.bkgrounderaser.adapter.addBg.LeftAddBgAdapter;
import com.torveno.bkgrounderaser.adapter.addBg.RightAddBgAdapter;
import com.torveno.bkgrounderaser.analytics.BillingHelper;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.fragment.ChooseFragment;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.model.BitmapSaver;
import com.torveno.bkgrounderaser.model.ImageGroup;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapLoader;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.CutGLSurfaceView;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.torveno.bkgrounderaser.view.TwoLineSeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.xutils.ex.DbException;

/**
 * 添加背景
 */
public class AddBgActivity extends BaseActivity {

    /**
     * Filled by AddBgActivity_ViewBinding in onCreate.
     */
    @BindView(R.id.bgimageSurfaceView)
    CutGLSurfaceView bgimageSurfaceView;
    /**
     * The cut-out layer. initViews gives it the adjust filter chain, setEditableBitmap puts the
     * cut-out on it, and saveWork asks bgimageSurfaceView for a composite with this view over it.
     */
    @BindView(R.id.imageSurfaceView)
    CutGLSurfaceView fgimageSurfaceView;
    @BindView(R.id.mGLSurfaceFrame)
    FrameLayout mGLSurfaceFrame;
    @BindView(R.id.mainFrame)
    FrameLayout mainFrame;
    @BindView(R.id.mainFrameBG)
    RelativeLayout mainFrameBG;
    @BindView(R.id.iv_edit)
    AppCompatImageView iv_edit;
    /**
     * Shows how many built-in backgrounds the left list has; loadLists sets it without the two
     * entries that open the gallery and the mall.
     */
    @BindView(R.id.tv_left_number_add_bg)
    AppCompatTextView tvLeftNumber;
    @BindView(R.id.tv_left_add_bg)
    AppCompatTextView tvLeft;
    /**
     * Shows the right list's count: the second built-in set plus every downloaded background,
     * again without the two end entries.
     */
    @BindView(R.id.tv_right_number_add_bg)
    AppCompatTextView tvRightNumber;
    @BindView(R.id.tv_right_add_bg)
    AppCompatTextView tvRight;
    @BindView(R.id.rv_left_add_bg)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right_add_bg)
    RecyclerView rvRight;
    @BindView(R.id.item_label)
    ImageView mLabel;
    @BindView(R.id.item_seek_bar)
    TwoLineSeekBar mSeekBar;
    @BindView(R.id.item_val)
    TextView mVal;
    @BindView(R.id.seek_bar_item_menu)
    LinearLayout seekBarItemMenu;
    @BindView(R.id.iv_edit_back)
    AppCompatImageView ivEditBack;
    @BindView(R.id.iv_change)
    AppCompatImageView iv_change;
    @BindView(R.id.tv_change)
    AppCompatTextView tv_change;
    /**
     * The tab indicator; selectTab slides it to the left edge or half of llLine's width to the
     * right.
     */
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.fragment_radio_blur)
    RadioButton rbBlur;
    @BindView(R.id.fragment_radio_contrast)
    RadioButton rbContrast;
    @BindView(R.id.fragment_radio_exposure)
    RadioButton rbExposure;
    @BindView(R.id.fragment_radio_saturation)
    RadioButton rbSaturation;
    @BindView(R.id.fragment_radio_sharpness)
    RadioButton rbSharpness;
    @BindView(R.id.fragment_radio_bright)
    RadioButton rbBright;
    @BindView(R.id.fragment_radio_hue)
    RadioButton rbHue;
    @BindView(R.id.fragment_adjust_radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.hv_radiogroup)
    HorizontalScrollView hvRadiogroup;
    /**
     * The preview shown for a background whose file is not on the device; setBackgroundBitmap
     * hides it again once any background is shown.
     */
    @BindView(R.id.cl_download_add_bg)
    ConstraintLayout clDownload;
    @BindView(R.id.iv_download_add_bg)
    SimpleDraweeView ivDownload;
    @BindView(R.id.iv_download_btn_add_bg)
    AppCompatImageView ivDownloadBtn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.slv_loading)
    SmileyLoadingView slv_loading;
    /**
     * While this is visible, onBackPressed does nothing, so a save or download in progress cannot
     * be left halfway by the back key.
     */
    @BindView(R.id.fl_loading)
    FrameLayout fl_loading;
    @BindView(R.id.rl_etbtn)
    RelativeLayout rl_etbtn;
    @BindView(R.id.rl_rv)
    RelativeLayout rl_rv;
    @BindView(R.id.iv_save_image_show)
    AppCompatImageView iv_save_image;
    @BindView(R.id.tv_save_number)
    AppCompatTextView tvSaveNumber;
    @BindView(R.id.iv_save_no)
    MaskImageView ivNoFragmentGraffiti;
    @BindView(R.id.iv_save_yes)
    MaskImageView ivYesFragmentGraffiti;
    /**
     * When the purchase is owned, updateSaveNumber hides this button's parent view, not the button
     * alone.
     */
    @BindView(R.id.iv_save_buy)
    MaskImageView ivBuy;
    @BindView(R.id.ll_semi_finished_save)
    LinearLayout llSemiFinishedSave;

    /**
     * Request codes: the cut-out screen opened from ChooseFragment, the gallery (function type
     * 3002), the mall (as the edit screens use it) and the purchase (BillingHelper's).
     */
    private final int cutRequestCode = 2001, galleryRequestCode = 2003, mallRequestCode = 2004,
            payRequestCode = 1003;

    /**
     * The picture the cut-out was made from ("creation"), or the cut-out itself.
     */
    private GalleryImage galleryImage;
    /**
     * "creation", "work" or "community".
     */
    private String type;
    /**
     * Set by the cut-out screen: leaving this screen goes back to the home screen, closing the
     * screens between.
     */
    private boolean clearActivity;
    /**
     * The cut-out as it was made; it is what a material save keeps.
     */
    private Bitmap cutoutBitmap;
    /**
     * The copy shown in the cut-out layer, where the adjust sliders render.
     */
    private Bitmap editableBitmap;
    /**
     * True while the cut-out was made in this visit and not offered as a material yet.
     */
    private boolean offerSemiFinished;

    /**
     * Left list layout: position 0 is an empty ImageItem that opens the gallery, the last position
     * is an empty ImageItem that opens the mall, and the built-in pictures sit between them. With
     * 10 built-ins the list holds 12 entries and positions 1 to 10 are pictures.
     */
    private LeftAddBgAdapter leftAdapter;
    private final List<ImageItem> leftItems = new ArrayList<>();
    /**
     * Right list layout: an empty ImageGroup first (gallery), then the built-in group, then one
     * group per downloaded package, then an empty ImageGroup last (mall). The adapter is given
     * this same list through setNewData.
     */
    private RightAddBgAdapter rightAdapter;
    private final List<MultiItemEntity> rightItems = new ArrayList<>();
    /**
     * Background whose file is missing; the download button fetches it.
     */
    private ImageItem pendingItem;
    /**
     * The application's function type before openGallery changed it to 3002; the gallery result
     * puts it back, whether or not a picture was picked.
     */
    private int previousFunctionType;

    /**
     * Created on the first showFragment call and then only shown or hidden, so it keeps its state
     * between openings.
     */
    private ChooseFragment chooseFragment;
    private BillingHelper billingHelper;
    private AlertDialog exitDialog;
    private AlertDialog helpDialog;

    /**
     * One step per slider, in the order of the radio buttons; the index of a step is the index
     * setFilterIntensityForIndex takes.
     */
    private final String adjustConfig = "@blur lerp 0 1 @adjust contrast 1 @adjust exposure 0 @adjust saturation 1 @adjust sharpen 0 @adjust brightness 0 @adjust hue 0";
    /**
     * Slider minimum and maximum per step, in the same order as adjustConfig; hue is the only step
     * with a range of plus or minus 180.
     */
    private final int[][] adjustRanges = {{0, 100}, {-100, 100}, {-100, 100}, {-100, 100}, {0, 100}, {-100, 100}, {-180, 180}};
    /**
     * The icon shown next to the slider per step. Hue has 0, so setImageResource clears the icon
     * for that step.
     */
    private final int[] adjustLabels = {R.drawable.ic_adjust_blur_selected, R.drawable.ic_adjust_contrast_selected,
            R.drawable.ic_adjust_exposure_selected, R.drawable.ic_adjust_saturation_selected,
            R.drawable.ic_adjust_sharpness_selected, R.drawable.ic_adjust_bright_selected, 0};
    /**
     * The last slider value per step, so switching back to a step shows where it was left. All
     * start at 0, which applyAdjust maps to the config's neutral values, for example contrast 1 +
     * 0 / 100 = 1.
     */
    private final float[] adjustValues = new float[7];
    /**
     * The step the slider currently drives; it starts at 0 (blur) and only selectAdjust changes
     * it.
     */
    private int adjustIndex;
    /**
     * Filled in initViews in the order of adjustConfig, so a button's array index is the filter
     * step it controls.
     */
    private RadioButton[] adjustButtons;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bg);
        // Must run before anything touches a bound view; initViews, loadCutout and loadLists all
        // use them.
        ButterKnife.bind(this);
        billingHelper = new BillingHelper(activity);
        // Without the bundle, galleryImage stays null, and loadCutout then loads nothing unless
        // the type is "creation" or empty.
        Bundle extras = getIntent().getBundleExtra("intent_bundle");
        if (extras != null) {
            galleryImage = extras.getParcelable("selectedGalleryImage");
        }
        type = getIntent().getStringExtra("type");
        clearActivity = getIntent().getBooleanExtra("clearActivity", false);
        // Works and community ask for a fresh start; otherwise the background chosen last time is
        // chosen again.
        if (PreferenceUtil.getBoolean2("sp_is_reset_add_bg", false)) {
            PreferenceUtil.saveBoolean("sp_is_reset_add_bg", false);
            // With -1 stored, loadLists finds no valid saved position and chooses position 1, the
            // first built-in background.
            application.setSelectedIndex(-1);
        }
        // initViews must come first: the filter config has to be on the cut-out layer, and the
        // adapters have to exist, before the two asynchronous loads deliver into them.
        initViews();
        loadCutout();
        loadLists(null);
    }

    @Override
    protected void onDestroy() {
        // Billing and both GL views are released before the activity is torn down by super.
        billingHelper.disconnect();
        bgimageSurfaceView.release();
        fgimageSurfaceView.release();
        super.onDestroy();
    }

    private void initViews() {
        // Set once here, before any bitmap arrives; applyAdjust later changes only the intensity
        // of one step of this chain at a time.
        fgimageSurfaceView.setFilterWithConfig(adjustConfig);
        rvLeft.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvRight.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        leftAdapter = new LeftAddBgAdapter(R.layout.item_add_bg_left, leftItems, activity, -1);
        rvLeft.setAdapter(leftAdapter);
        // Clicks on the left list go through onLeftClick, which tells the gallery and mall entries
        // apart from the pictures by position.
        rvLeft.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onLeftClick(position);
            }
        });
        rightAdapter = new RightAddBgAdapter(rightItems, activity);
        rvRight.setAdapter(rightAdapter);
        rightAdapter.setListener(new RightAddBgAdapter.ItemEventListener() {
            @Override
            public void onClick(View view, int position, int type) {
                onRightClick(position, type);
            }

            @Override
            public boolean onLongClick(View view, int position, int type) {
                // Long clicks are not consumed, so the view keeps its default handling.
                return false;
            }
        });
        // The left tab is the default; loadLists switches to the right tab only when it comes back
        // from the mall with a package to show.
        selectTab(true);

        adjustButtons = new RadioButton[]{rbBlur, rbContrast, rbExposure, rbSaturation, rbSharpness, rbBright, rbHue};
        // Maps the checked button back to its index by scanning adjustButtons; checking a button
        // calls selectAdjust for that step.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < adjustButtons.length; i++) {
                if (adjustButtons[i].getId() == checkedId) {
                    selectAdjust(i);
                }
            }
        });
        mSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                // Applying on every change as well as on release makes the layer follow the drag
                // live, and the value at release is the one kept.
                applyAdjust(value);
            }

            @Override
            public void onSeekStopped(float value, float step) {
                applyAdjust(value);
            }
        });
    }

    /**
     * "creation": the files the cut-out screen saved; otherwise the intent's picture.
     */
    private void loadCutout() {
        // A null or empty type counts as "creation". The isEmpty test comes first, so equals is
        // never called on null.
        offerSemiFinished = TextUtils.isEmpty(type) || type.equals("creation");
        if (offerSemiFinished) {
            decode(() -> BitmapUtils.decodeSampledFile(context, getFilesDir() + "/picturecut/cutedbmp"), this::setCutout);
        } else if (galleryImage != null && galleryImage.getResId() > 0) {
            decode(() -> BitmapUtils.decodeSampledResource(context, galleryImage.getResId()), this::setCutout);
        } else if (galleryImage != null) {
            decode(() -> BitmapUtils.decodeSampledFile(context, galleryImage.getPath()), this::setCutout);
        }
    }

    private void setCutout(Bitmap bitmap) {
        // The decoded bitmap stays untouched for a material save, while a copy goes to the layer
        // where the filters act.
        cutoutBitmap = bitmap;
        setEditableBitmap(BitmapUtils.copyBitmap(bitmap));
    }

    /**
     * Called by ChooseFragment with a saved material, which is not offered as a material again.
     */
    public void setCutoutBitmap(Bitmap bitmap) {
        // Only the bitmap kept for a material save is replaced; the layer changes only through
        // setEditableBitmap.
        cutoutBitmap = bitmap;
        offerSemiFinished = false;
    }

    public void setEditableBitmap(Bitmap bitmap) {
        editableBitmap = bitmap;
        fgimageSurfaceView.setLayerBitmap(editableBitmap);
    }

    /**
     * Decodes on the io thread and hands a valid bitmap to the consumer on the main thread; a
     * failure toasts.
     */
    private void decode(Callable<Bitmap> decoder, Consumer<Bitmap> consumer) {
        Observable.fromCallable(decoder).compose(RxSchedulers.applySchedulers()).subscribe(bitmap -> {
            // A result that comes back after the screen has closed is dropped, and so is an
            // invalid bitmap, with no toast; only a thrown error shows the toast.
            if (isActivityAlive() && BitmapUtils.isValidBitmap(bitmap)) {
                consumer.accept(bitmap);
            }
        }, throwable -> ToastUtil.showToastRes(R.string.graffiti_failed));
    }

    /**
     * Builds both lists: the left one from the built-in backgrounds, the right one from the second
     * built-in set and the downloaded background packages (one group per package). With a package
     * id (back from the mall) that package is opened and its first picture chosen; otherwise the
     * community picture or the last chosen (or first) built-in background is chosen.
     */
    private void loadLists(String totalId) {
        // The database query runs off the main thread; both lists are rebuilt from scratch on each
        // call, so coming back from the mall shows newly downloaded packages.
        Observable.fromCallable(this::queryDownloaded).compose(RxSchedulers.applySchedulers()).subscribe(downloaded -> {
            if (!isActivityAlive()) {
                return;
            }
            leftItems.clear();
            // Empty sentinel that onLeftClick turns into the gallery; the one added after the loop
            // becomes the mall.
            leftItems.add(new ImageItem());
            for (int resId : Constants.addBgImages) {
                leftItems.add(resourceItem(resId));
            }
            leftItems.add(new ImageItem());
            rightItems.clear();
            // Empty sentinel group for the gallery, matched by onRightClick at position 0.
            rightItems.add(new ImageGroup());
            ImageGroup builtIn = new ImageGroup();
            builtIn.setCount(Constants.addBgImagesSecond[0]);
            for (int resId : Constants.addBgImagesSecond) {
                builtIn.addSubItem(resourceItem(resId));
            }
            rightItems.add(builtIn);
            ImageGroup selectedGroup = null;
            // Keyed by package id, so the pictures of one package end up in one group even if the
            // query returns them interleaved. A LinkedHashMap is not strictly needed for order,
            // since each group is also appended to rightItems at its first picture; the groups
            // appear in the order of each package's first picture.
            Map<String, ImageGroup> groups = new LinkedHashMap<>();
            for (ImageItem item : downloaded) {
                ImageGroup group = groups.get(item.getTotalId());
                if (group == null) {
                    group = new ImageGroup();
                    group.setTitle(item.getSubjectTitle());
                    // The group's picture is the thumbnail URL of the package's first picture, or
                    // its full image URL when it has no thumbnail.
                    group.setGroupId(TextUtils.isEmpty(item.getThumbUrl()) ? item.getImageUrl() : item.getThumbUrl());
                    groups.put(item.getTotalId(), group);
                    rightItems.add(group);
                    // Only the package the mall reported is remembered; a null or empty totalId
                    // never matches.
                    if (!TextUtils.isEmpty(totalId) && totalId.equals(item.getTotalId())) {
                        selectedGroup = group;
                    }
                }
                group.addSubItem(item);
            }
            // Empty sentinel group for the mall; it must stay last because onRightClick tests
            // position == size - 1.
            rightItems.add(new ImageGroup());
            // Counts exclude the sentinels. For example, 8 pictures in the second built-in set and
            // 5 downloads give a right count of 13.
            tvLeftNumber.setText(String.valueOf(Constants.addBgImages.length));
            tvRightNumber.setText(String.valueOf(Constants.addBgImagesSecond.length + downloaded.size()));
            leftAdapter.setNewData(leftItems);
            rightAdapter.setNewData(rightItems);

            // The group is created and given its first picture in the same loop pass, so
            // getSubItems().get(0) always exists here.
            if (selectedGroup != null) {
                selectTab(false);
                rightAdapter.expand(rightItems.indexOf(selectedGroup), false);
                selectRight(selectedGroup.getSubItems().get(0));
                return;
            }
            // A community visit shows the picture the user picked there, found by its path used as
            // the stored id. When nothing is found it falls through to the saved left position.
            if ("community".equals(type) && !TextUtils.isEmpty(application.getSelectedPath())) {
                ImageItem item = db.findById(ImageItem.class, application.getSelectedPath());
                if (item != null) {
                    applyBackground(item);
                    return;
                }
            }
            int index = application.getSelectedIndex();
            // Only picture positions 1 to size - 2 are accepted. With 12 entries, a stored 11 (the
            // mall) or a stored -1 both give position 1.
            selectLeft(index > 0 && index < leftItems.size() - 1 ? index : 1);
        }, throwable -> ToastUtil.showToastRes(R.string.graffiti_failed));
    }

    /**
     * The downloaded backgrounds, as the mall and the community screen store them.
     */
    private List<ImageItem> queryDownloaded() {
        // A DbException or an empty result both give an empty list, so loadLists never gets null.
        List<ImageItem> list = null;
        try {
            // Only downloaded backgrounds that are marked original and applied are returned;
            // storeDownload sets these same fields after a download, so a fresh download passes
            // this filter the next time the lists load.
            list = db.selector(ImageItem.class).where("type", "=", "tihuanbeijing")
                    .and("original", "=", 1).and("isApply", "=", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * An item that only has a resource id; applyBackground takes that path whenever the id is
     * positive.
     */
    private ImageItem resourceItem(int resId) {
        ImageItem item = new ImageItem();
        item.setResId(resId);
        return item;
    }

    private void selectTab(boolean left) {
        tvLeft.setSelected(left);
        tvRight.setSelected(!left);
        if (left) {
            ViewUtils.makeVisible(rvLeft);
            ViewUtils.makeGone(rvRight);
        } else {
            ViewUtils.makeGone(rvLeft);
            ViewUtils.makeVisible(rvRight);
        }
        // The left tab always puts the indicator at 0; the right tab uses llLine's current width.
        vLine.setTranslationX(left ? 0 : llLine.getWidth() / 2f);
    }

    /**
     * First entry: the user's picture; last: the mall; else a built-in background.
     */
    private void onLeftClick(int position) {
        // The gallery and mall tests come first. The final position > 0 check keeps a negative
        // position, such as a click with no adapter position, from being used as an index.
        if (position == 0) {
            openGallery();
        } else if (position == leftItems.size() - 1) {
            openMall();
        } else if (position > 0) {
            selectLeft(position);
        }
    }

    /**
     * First group: the user's picture; last: the mall; another group opens or closes; a picture
     * is chosen.
     */
    private void onRightClick(int position, int type) {
        // Positions come from the adapter's data, where the pictures of expanded groups sit
        // between the groups, so both pictures and groups are looked up there. Out-of-range
        // positions are ignored.
        List<MultiItemEntity> data = rightAdapter.getData();
        if (position < 0 || position >= data.size()) {
            return;
        }
        if (position == 0) {
            openGallery();
        } else if (position == data.size() - 1) {
            openMall();
        } else if (data.get(position) instanceof ImageGroup) {
            // Tapping a package group toggles it open or closed; it never chooses a background by
            // itself.
            if (((ImageGroup) data.get(position)).isExpanded()) {
                rightAdapter.collapse(position, false);
            } else {
                rightAdapter.expand(position, false);
            }
        } else {
            selectRight((ImageItem) data.get(position));
        }
    }

    private void selectLeft(int position) {
        // Choosing on the left clears every mark in the right list, so only one background is ever
        // shown as chosen.
        clearRightSelection(null);
        leftAdapter.setSelectedPosition(position);
        leftAdapter.notifyDataSetChanged();
        // Only left choices are saved for the next visit; selectRight does not change this index,
        // so a visit after a right-side choice starts again from the last left choice.
        application.setSelectedIndex(position);
        applyBackground(leftItems.get(position));
    }

    private void selectRight(ImageItem item) {
        // -1 marks no left entry; the right side is then marked by clearRightSelection.
        leftAdapter.setSelectedPosition(-1);
        leftAdapter.notifyDataSetChanged();
        clearRightSelection(item);
        applyBackground(item);
    }

    /**
     * Marks only the given picture (none for null) and its group as chosen in the right list.
     */
    private void clearRightSelection(ImageItem selected) {
        // Each group is checked only when it contains the chosen picture, and each picture is
        // compared by identity. With null, every group and picture ends up unmarked.
        for (MultiItemEntity entity : rightItems) {
            if (entity instanceof ImageGroup) {
                ImageGroup group = (ImageGroup) entity;
                group.setChecked(group.hasSubItem() && group.getSubItems().contains(selected));
                if (group.hasSubItem()) {
                    for (ImageItem item : group.getSubItems()) {
                        item.setSelected(item == selected);
                    }
                }
            }
        }
        // One full refresh after all flags are set, rather than one refresh per item.
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * A built-in picture, or a downloaded one (stored encrypted); one whose file is missing shows
     * its preview with the download button.
     */
    private void applyBackground(ImageItem item) {
        // The order is: a built-in resource, then a downloaded file that still exists, and only
        // then the download preview. So a stored path whose file was deleted falls back to
        // offering the download again.
        if (item.getResId() > 0) {
            decode(() -> BitmapUtils.decodeSampledResource(context, item.getResId()), this::setBackgroundBitmap);
        } else if (!TextUtils.isEmpty(item.getLocal()) && FileUtils.isFileExists(item.getLocal())) {
            decode(() -> BitmapLoader.decodeBitmapFile(item.getLocal()), this::setBackgroundBitmap);
        } else {
            // Remembered for the download button; the background shown behind the preview does not
            // change until the download succeeds.
            pendingItem = item;
            ViewUtils.makeVisible(clDownload);
            ImageLoader.loadImage(ivDownload, TextUtils.isEmpty(item.getThumbUrl()) ? item.getImageUrl() : item.getThumbUrl());
        }
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        ViewUtils.makeGone(clDownload);
        // Hiding the preview here means any successful background, including one from the gallery,
        // also clears a pending download prompt.
        bgimageSurfaceView.setImageBitmap(bitmap);
    }

    /**
     * Downloads the pending background into the files dir, stores it encrypted like the other
     * downloads, and shows it.
     */
    private void downloadPending() {
        // The item is captured now, so choosing another missing background during the download
        // does not change which item this download updates.
        final ImageItem item = pendingItem;
        if (item == null || TextUtils.isEmpty(item.getImageUrl())) {
            return;
        }
        showLoading(true);
        // Saved in the app's files dir under the item's full name; the returned path is what
        // storeDownload records as the item's local file.
        EasyHttp.downLoad(item.getImageUrl()).savePath(getFilesDir().getAbsolutePath())
                .saveName(item.getImageFullName()).execute(new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
            }

            @Override
            public void onComplete(String path) {
                showLoading(false);
                // storeDownload runs through decode, so the decoding, re-saving and database
                // update happen off the main thread and the bitmap is shown on the main thread.
                decode(() -> storeDownload(item, path), AddBgActivity.this::setBackgroundBitmap);
            }

            @Override
            public void onError(ApiException e) {
                showLoading(false);
                ToastUtil.showToastRes(R.string.net_error);
            }
        });
    }

    private Bitmap storeDownload(ImageItem item, String path) {
        // Nothing is written back or recorded if the download does not decode into a valid bitmap.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(context, path);
        if (BitmapUtils.isValidBitmap(bitmap)) {
            // The file is written again in place through BitmapSaver, and only after that is its
            // path recorded, so the record points at the re-saved file.
            BitmapSaver.saveBitmap(bitmap, path);
            item.setLocal(path);
            item.setOriginal(1);
            item.setApply(true);
            try {
                // Only these three columns are updated, so the item's other stored fields stay as
                // they were.
                db.update(item, "local", "original", "isApply");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // An invalid bitmap is still returned; decode then drops it without a toast.
        return bitmap;
    }

    private void openGallery() {
        previousFunctionType = application.getFunctionType();
        // The function type is changed only for the gallery visit; the gallery case of
        // onActivityResult puts back the saved value.
        application.setFunctionType(3002);
        Intent galleryIntent = new Intent();
        ActivityUtils.setGalleryIntentExtras(context, galleryIntent, false, false, false);
        ActivityUtils.startActivityForResultForward(activity, galleryIntent, galleryRequestCode, false);
    }

    private void openMall() {
        // Cleared again in the mall case of onActivityResult, whatever the mall's result.
        application.setFromCutout(true);
        Intent mallIntent = new Intent(context, MallCategoryActivity.class);
        // The same type string that queryDownloaded filters on, so packages the mall downloads
        // appear in this screen's right list.
        mallIntent.putExtra("intent_mall_type", "tihuanbeijing");
        mallIntent.putExtra("name", "添加背景");
        ActivityUtils.startActivityForResultForward(activity, mallIntent, mallRequestCode, false);
    }

    /**
     * Called by ChooseFragment for a photo: it goes to the cut-out screen, which comes back here
     * with the new cut-out.
     */
    public void openPictureCut(GalleryImage image) {
        Intent cutIntent = new Intent(context, PictureCutActivity.class);
        Bundle cutBundle = new Bundle();
        cutBundle.putParcelable("selectedGalleryImage", image);
        cutIntent.putExtra("intent_bundle", cutBundle);
        // Tells the cut-out screen that it was opened from here, so it returns its cut-out to this
        // screen through cutRequestCode.
        cutIntent.putExtra("isBackFromChoose", true);
        ActivityUtils.startActivityForResultForward(activity, cutIntent, cutRequestCode, false);
    }

    private void showFragment() {
        if (chooseFragment == null) {
            chooseFragment = new ChooseFragment();
            // Added over the whole content view on the first call; later calls only show the
            // existing instance again.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, chooseFragment, ChooseFragment.TAG).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(chooseFragment).commit();
        }
    }

    public void hideFragment() {
        // isAdded keeps a hide from being committed for a fragment that was never added.
        if (chooseFragment != null && chooseFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(chooseFragment).commit();
        }
    }

    private boolean isFragmentShown() {
        return chooseFragment != null && chooseFragment.isAdded() && !chooseFragment.isHidden();
    }

    /**
     * Called by ChooseFragment for a locked material: starts the purchase of sku.
     */
    public void onPayResult(String sku, String from) {
        // The purchase result arrives in onActivityResult under payRequestCode.
        billingHelper.purchase(sku, from);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case cutRequestCode:
                if (resultCode == RESULT_OK && data != null && data.getBundleExtra("intent_bundle") != null) {
                    galleryImage = data.getBundleExtra("intent_bundle").getParcelable("selectedGalleryImage");
                    // Setting "creation" makes loadCutout read the cut-out screen's saved files
                    // rather than galleryImage, and makes OK offer the new cut-out as a material
                    // again.
                    type = "creation";
                    loadCutout();
                    hideFragment();
                }
                break;
            case galleryRequestCode:
                // Restored before the result is checked, so a cancelled pick also puts back the
                // previous function type.
                application.setFunctionType(previousFunctionType);
                if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("intent_image_path"))) {
                    String path = data.getStringExtra("intent_image_path");
                    // A picture of the user's own is in neither list, so both lists lose their
                    // marks before it is shown.
                    leftAdapter.setSelectedPosition(-1);
                    leftAdapter.notifyDataSetChanged();
                    clearRightSelection(null);
                    decode(() -> BitmapUtils.decodeSampledFile(context, path), this::setBackgroundBitmap);
                }
                break;
            case mallRequestCode:
                application.setFromCutout(false);
                if (resultCode == RESULT_OK) {
                    // The mall reports the package it handled through the application; loadLists
                    // opens that package and chooses its first picture.
                    loadLists(application.getSelectedTotalId());
                }
                break;
            case payRequestCode:
                if (resultCode == RESULT_OK) {
                    billingHelper.handlePurchaseResult(data, new BillingHelper.PurchaseCallback() {
                        @Override
                        public void onSuccess(String productId, String extraData) {
                            ToastUtil.showLongToastRes(R.string.pay_ok);
                            // The stored flag is what isSemiFinishedPaid reads, so from now on the
                            // save-as-material button saves without counting down free saves.
                            PreferenceUtil.saveBoolean("semi_finished_products", true);
                            updateSaveNumber();
                            if (chooseFragment != null) {
                                // The chooser's content is reloaded now that the purchase is
                                // owned.
                                chooseFragment.reload();
                            }
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.showLongToastRes(R.string.pay_fail);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_edit, R.id.tv_left_add_bg, R.id.tv_right_add_bg, R.id.iv_edit_back, R.id.iv_change,
            R.id.tv_change, R.id.iv_download_btn_add_bg, R.id.iv_save_no, R.id.iv_save_yes, R.id.iv_save_buy,
            R.id.fl_back_add_bg, R.id.fl_ok_add_bg, R.id.fl_help_add_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                ViewUtils.makeInvisible(llBottom);
                ViewUtils.makeVisible(ivEditBack);
                ViewUtils.makeVisible(hvRadiogroup);
                // On the first opening blur is checked, which calls selectAdjust(0) through the
                // radio listener. On later openings the checked button stays the same, so no
                // change event fires and selectAdjust is called directly to show the slider again.
                if (mRadioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    rbBlur.setChecked(true);
                } else {
                    selectAdjust(adjustIndex);
                }
                break;
            case R.id.iv_edit_back:
                closeAdjust();
                break;
            case R.id.tv_left_add_bg:
                selectTab(true);
                break;
            case R.id.tv_right_add_bg:
                selectTab(false);
                break;
            case R.id.iv_change:
            case R.id.tv_change:
                showFragment();
                break;
            case R.id.iv_download_btn_add_bg:
                downloadPending();
                break;
            case R.id.iv_save_no:
                ViewUtils.makeGone(llSemiFinishedSave);
                offerSemiFinished = false;
                // Declining also ends the offer for this cut-out, so a later OK saves straight
                // away.
                saveWork();
                break;
            case R.id.iv_save_yes:
                // Allowed when the purchase is owned or free saves remain. With the default of 2,
                // two materials can be saved before this button starts the purchase instead.
                if (isSemiFinishedPaid() || freeCount() > 0) {
                    saveMaterial();
                } else {
                    billingHelper.purchase("semi_finished_products", "addBgActivity");
                }
                break;
            case R.id.iv_save_buy:
                billingHelper.purchase("semi_finished_products", "addBgActivity");
                break;
            case R.id.fl_back_add_bg:
                onBackPressed();
                break;
            case R.id.fl_ok_add_bg:
                // The offer needs both a cut-out made in this visit and a valid bitmap; otherwise
                // OK saves only the composite.
                if (offerSemiFinished && BitmapUtils.isValidBitmap(cutoutBitmap)) {
                    showSemiFinishedSave();
                } else {
                    saveWork();
                }
                break;
            case R.id.fl_help_add_bg:
                showHelpDialog();
                break;
            default:
                break;
        }
    }

    private void closeAdjust() {
        ViewUtils.makeVisible(llBottom);
        ViewUtils.makeGone(ivEditBack);
        ViewUtils.makeGone(hvRadiogroup);
        // The slider row is hidden too, so it does not stay on screen after the step buttons are
        // gone.
        ViewUtils.makeGone(seekBarItemMenu);
    }

    private void selectAdjust(int index) {
        adjustIndex = index;
        // The slider is re-ranged for the step before its stored value is set. For hue (index 6)
        // that means -180 to 180 and an empty icon.
        mSeekBar.setSeekLength(adjustRanges[index][0], adjustRanges[index][1], 0, 1);
        mSeekBar.setValue(adjustValues[index]);
        mVal.setText(String.valueOf((int) adjustValues[index]));
        mLabel.setImageResource(adjustLabels[index]);
        ViewUtils.makeVisible(seekBarItemMenu);
    }

    /**
     * Slider value to the step's intensity: blur 0..1, contrast and saturation 0..2 (1 keeps),
     * exposure -2..2, sharpen 0..10, brightness -1..1, hue in degrees.
     */
    private void applyAdjust(float value) {
        // The raw slider value is stored, not the mapped intensity, so selectAdjust can put the
        // slider back exactly.
        adjustValues[adjustIndex] = value;
        mVal.setText(String.valueOf((int) value));
        float intensity;
        switch (adjustIndex) {
            case 0:
            case 5:
                // For example, blur at 40 gives 0.4, and brightness at -100 gives -1.
                intensity = value / 100f;
                break;
            case 1:
            case 3:
                // For example, contrast at 50 gives 1.5, and saturation at -100 gives 0.
                intensity = 1 + value / 100f;
                break;
            case 2:
                // Exposure at -100 gives -2, and at 100 gives 2.
                intensity = value / 50f;
                break;
            case 4:
                // Sharpen at 100 gives 10.
                intensity = value / 10f;
                break;
            default:
                // Hue passes the slider value through unchanged, so 90 on the slider is 90.
                intensity = value;
                break;
        }
        // adjustIndex is both the slider's step and the position of that step in adjustConfig.
        fgimageSurfaceView.setFilterIntensityForIndex(intensity, adjustIndex);
    }

    private boolean isSemiFinishedPaid() {
        return PreferenceUtil.getBoolean2("semi_finished_products", false);
    }

    /**
     * Materials still free to save without the purchase (the home screen counts them).
     */
    private int freeCount() {
        // Reads 2 when nothing has been stored yet.
        return PreferenceUtil.getInt2("semi_finished_free_count", 2);
    }

    private void showSemiFinishedSave() {
        // The preview shows the unfiltered cut-out, since that is what saveMaterial writes.
        iv_save_image.setImageBitmap(cutoutBitmap);
        updateSaveNumber();
        ViewUtils.makeVisible(llSemiFinishedSave);
    }

    private void updateSaveNumber() {
        if (isSemiFinishedPaid()) {
            tvSaveNumber.setText("");
            ViewUtils.makeGone((View) ivBuy.getParent());
        } else {
            // Shows the free saves left in the add_bg_free_count string; the count is refreshed
            // after a purchase as well.
            tvSaveNumber.setText(getString(R.string.add_bg_free_count, freeCount()));
        }
    }

    /**
     * Keeps the cut-out as a PNG under AutoCut/Materials (one free save fewer without the
     * purchase), then goes on to save the picture.
     */
    private void saveMaterial() {
        showLoading(true);
        // The bitmap is captured now, so a new cut-out arriving during the write does not change
        // what is saved.
        final Bitmap material = cutoutBitmap;
        // savePng returns null when the write fails; Observable.fromCallable turns a null result
        // into an error, so a failed write ends in the error branch with its toast.
        Observable.fromCallable(() -> savePng(material, "AutoCut/Materials"))
                .compose(RxSchedulers.applySchedulers()).subscribe(path -> {
            showLoading(false);
            scanFile(path);
            if (!isSemiFinishedPaid()) {
                // Only counts down without the purchase. For example, 2 becomes 1, and at 0 the
                // yes button starts the purchase instead.
                PreferenceUtil.saveInt("semi_finished_free_count", freeCount() - 1);
            }
            ToastUtil.showToastRes(R.string.add_bg_material_saved);
            ViewUtils.makeGone(llSemiFinishedSave);
            offerSemiFinished = false;
            // After a material is saved the composite is still saved, so one OK can produce two
            // files.
            saveWork();
        }, throwable -> {
            showLoading(false);
            ToastUtil.showToastRes(R.string.add_bg_save_failed);
        });
    }

    /**
     * Saves the background with the cut-out over it under AutoCut/MyWorks and opens the share
     * screen on it.
     */
    private void saveWork() {
        // The composite is built on the main thread before the write; when it is null nothing is
        // written and the loading view is never shown.
        final Bitmap composite = bgimageSurfaceView.getCompositeBitmap(fgimageSurfaceView);
        if (composite == null) {
            ToastUtil.showToastRes(R.string.add_bg_save_failed);
            return;
        }
        showLoading(true);
        // As in saveMaterial, a null path from a failed write reaches the error branch through
        // fromCallable.
        Observable.fromCallable(() -> savePng(composite, "AutoCut/MyWorks"))
                .compose(RxSchedulers.applySchedulers()).subscribe(path -> {
            showLoading(false);
            scanFile(path);
            openShare(path);
        }, throwable -> {
            showLoading(false);
            ToastUtil.showToastRes(R.string.add_bg_save_failed);
        });
    }

    /**
     * Writes the bitmap as <time in ms>.png into the folder under external storage; null when
     * the write fails.
     */
    private String savePng(Bitmap bitmap, String folder) {
        // Files go to a folder under external storage, created on the first save.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds, so later saves do not overwrite earlier
        // ones.
        return BitmapUtils.saveBitmapAsPng(bitmap, dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
    }

    private void scanFile(String path) {
        // Asks the media scanner to index the new file so other apps' picture lists pick it up.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

    /**
     * The share screen's "continue" goes back to where this visit began.
     */
    private void openShare(String path) {
        // The page value set here depends on the type: "work", "community", or any other type
        // including "creation".
        if ("work".equals(type)) {
            application.setHomeChildPage(4002);
        } else if ("community".equals(type)) {
            application.setHomeChildPage(4003);
        } else {
            application.setHomeChildPage(4000);
        }
        Intent shareIntent = new Intent(context, ShareActivity.class);
        shareIntent.putExtra("intent_share_image_path", path);
        shareIntent.putExtra("intent_page_name", "创作");
        ActivityUtils.startActivityForward(activity, shareIntent, false);
    }

    /**
     * The animation is started and stopped together with the view, so it does not keep running
     * while hidden.
     */
    private void showLoading(boolean show) {
        if (show) {
            ViewUtils.makeVisible(fl_loading);
            slv_loading.start();
        } else {
            ViewUtils.makeGone(fl_loading);
            slv_loading.stop();
        }
    }

    /**
     * Closes what is open over the screen first; only then asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (fl_loading.getVisibility() == View.VISIBLE) {
            return;
        }
        // Only one layer closes per press, in this order: the material offer, the chooser, the
        // adjust controls, then the download preview. The exit dialog appears only when none of
        // them is open.
        if (llSemiFinishedSave.getVisibility() == View.VISIBLE) {
            ViewUtils.makeGone(llSemiFinishedSave);
        } else if (isFragmentShown()) {
            hideFragment();
        } else if (ivEditBack.getVisibility() == View.VISIBLE) {
            closeAdjust();
        } else if (clDownload.getVisibility() == View.VISIBLE) {
            ViewUtils.makeGone(clDownload);
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        View exitView = getLayoutInflater().inflate(R.layout.layout_dialog_exit, null);
        // The same exit layout is reused with one part hidden and this screen's own message.
        ViewUtils.makeGone(exitView.findViewById(R.id.sv_layout_dialog_exit));
        ((TextView) exitView.findViewById(R.id.tv_exit_layout_dialog_exit)).setText(R.string.dialog_3);
        // Both buttons are routed to this activity's onClick.
        exitView.findViewById(R.id.fl_no_layout_dialog_exit).setOnClickListener(this);
        exitView.findViewById(R.id.fl_yes_layout_dialog_exit).setOnClickListener(this);
        exitDialog = new AlertDialog.Builder(context).create();
        exitDialog.setView(exitView);
        // Not cancelable, so only the two buttons close it.
        exitDialog.setCancelable(false);
        exitDialog.show();
        // The window is styled after show(); its size and background are set once the dialog has
        // been shown.
        if (exitDialog.getWindow() != null) {
            Window window = exitDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The exit dialog's buttons. Leaving after the cut-out screen goes home, closing it too;
     * otherwise back to the caller.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_no_layout_dialog_exit:
                exitDialog.dismiss();
                break;
            case R.id.fl_yes_layout_dialog_exit:
                exitDialog.dismiss();
                if (clearActivity) {
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings back the home screen already in the task
                    // and closes every screen above it, this one included.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ActivityUtils.startActivityForward(activity, homeIntent, true);
                } else {
                    // Without the flag set by the cut-out screen, this screen simply returns to
                    // whoever opened it.
                    ActivityUtils.finishActivityBackward(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Three help pages (HelpPagerAdapter type 1003); a tap goes to the next page and closes the
     * dialog on the last.
     */
    private void showHelpDialog() {
        View helpView = getLayoutInflater().inflate(R.layout.layout_dialog_help, null);
        PerformDragViewPager helpPager = helpView.findViewById(R.id.vp_layout_dialog_cut_out_help);
        // Three entries, one per help page; the entries themselves are all 0.
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(0);
        }
        final HelpPagerAdapter adapter = new HelpPagerAdapter(context, activity, pages, 1003);
        helpPager.setAdapter(adapter);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // A tap on the last page closes the dialog; on any other page it moves one page
                // on, with animation.
                if (helpPager.getCurrentItem() == adapter.getCount() - 1) {
                    helpDialog.dismiss();
                } else {
                    helpPager.setCurrentItem(helpPager.getCurrentItem() + 1, true);
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });
        helpDialog = new AlertDialog.Builder(context).create();
        // Unlike the exit dialog, a tap outside closes the help dialog.
        helpDialog.setCanceledOnTouchOutside(true);
        helpDialog.setView(helpView);
        helpDialog.show();
        if (helpDialog.getWindow() != null) {
            Window window = helpDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.black);
            // Sized to the screen's width and height, so the help covers the whole screen on a
            // black background.
            window.setLayout(ScreenUtils.getScreenSize(activity, true), ScreenUtils.getScreenSize(activity, false));
        }
    }
}
