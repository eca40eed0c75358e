/*
 * Applies a colour lookup-table filter to an image that an earlier editing step cached, and writes
 * the result back to the same cache file. Filter choices come from the database and from the
 * built-in tables in Constants. They are split into two horizontal lists, favourite-flagged on the
 * left and the rest on the right, and each list ends with a blank entry that opens the filter
 * mall. onStart reloads both lists through cancelEdit, then simulates a tab tap, which binds the
 * list, restores the selection and applies that filter. applyFilter decodes the lookup bitmap into
 * filterBitmap, which the native library reads back through loadImageCallback, and retries through
 * the handler when no bitmap is ready.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.HelpPagerAdapter;
import com.torveno.bkgrounderaser.adapter.edit.EditMallAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapLoader;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;
import org.xutils.ex.DbException;

/**
 * 滤镜制作界面
 */
public class FilterEditActivity extends PhotoEditParentActivity implements View.OnClickListener {
    @BindView(R.id.iv_activity_filter_edit)
    EditGLSurfaceView glBg;
    @BindView(R.id.tv_left_activity_filter_edit)
    AppCompatTextView tvLeft;
    @BindView(R.id.tv_left_number_activity_filter_edit)
    AppCompatTextView tvLeftNumber;
    @BindView(R.id.tv_right_activity_filter_edit)
    AppCompatTextView tvRight;
    @BindView(R.id.tv_right_number_activity_filter_edit)
    AppCompatTextView tvRightNumber;
    @BindView(R.id.rv_bottom_left_activity_filter_edit)
    RecyclerView rvBottomLeft;
    @BindView(R.id.rv_bottom_right_activity_filter_edit)
    RecyclerView rvBottomRight;
    /**
     * Left adapter shows leftItems (favourite-flagged filters) and right adapter shows rightItems.
     * Both are created once in dismissDialog, and their data is replaced on every reload and tab
     * switch.
     */
    private EditMallAdapter leftAdapter, rightAdapter;

    /**
     * Absolute path of the cached source image, set in onCreate only after the file is confirmed
     * to exist; cancelEdit reloads the background from it on every start.
     */
    private String tempPath;
    /**
     * Filter package id to preselect, taken from the launching intent or the mall result.
     * applyFilter resets it to empty, so it only steers the first positioning after it is set.
     */
    private String totalId;
    /**
     * True when the left list is active. Item click handlers check it so only the visible list
     * reacts, and cancelEdit uses it to decide which tab to re-tap after a reload.
     */
    private boolean isFavoriteTab;
    /**
     * Starts at 0, so the first right-hand item is selected and applied on the first load unless a
     * totalId match moves it; -1 means nothing is selected on the right.
     */
    private int rightSelectedIndex;
    /**
     * -1 means no left-hand selection; the left tab click only applies an index from 0 up to size
     * minus 2, which excludes the trailing mall entry.
     */
    private int leftSelectedIndex = -1;

    /**
     * Source image shown in the GL view; recycled in onDestroy.
     */
    private Bitmap bgBitmap;
    /**
     * Lookup bitmap for the current filter. It must stay referenced after applyFilter returns
     * because loadImageCallback hands it to the native library on demand.
     */
    private Bitmap filterBitmap;

    /**
     * Bound to the left list: built-in favourites, then database favourites, then one blank mall
     * entry.
     */
    private List<ImageItem> leftItems = new ArrayList<>();
    /**
     * Rows from the favourite query in loadFilterItems (type filter, original 1, isApply true,
     * favourite flag set).
     */
    private List<ImageItem> localFavorites = new ArrayList<>();
    /**
     * Built-in resource filters whose database row is flagged favourite, kept in the order of
     * Constants.filterIcons.
     */
    private List<ImageItem> localFavoriteItems = new ArrayList<>();
    /**
     * Bound to the right list: built-in non-favourites, then database non-favourites, then one
     * blank mall entry; long-pressing on the left inserts at index 0.
     */
    private List<ImageItem> rightItems = new ArrayList<>();
    /**
     * Rows from the non-favourite query in loadFilterItems.
     */
    private List<ImageItem> rightDbItems = new ArrayList<>();
    /**
     * Built-in resource filters whose row is not flagged favourite, including rows created on
     * first sight.
     */
    private List<ImageItem> newLocalItems = new ArrayList<>();
    /**
     * Filter waiting to be applied by applyRunnable; applyFilter clears it once a filter is set on
     * the GL view.
     */
    private ImageItem selectedFilter;

    /**
     * Posted with a delay so the filter is applied later rather than inside the current call. It
     * reads selectedFilter when it runs, so clearing that field turns a pending run into a no-op.
     */
    private Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectedFilter == null) {
                return;
            }
            applyFilter(selectedFilter);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered before any filter config is set, because the lookup image for every config is
        // served from filterBitmap through this callback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        // fileSuffix comes from the parent class; saveAsync writes to this same name, so the
        // edited result replaces the input.
        File tempFile = new File(getCacheDir(), "temp" + fileSuffix);
        if (!tempFile.exists()) {
            // Callers see result code -111 when the cached temp image is missing.
            setResult(-111);
            finish();
            return;
        }
        tempPath = tempFile.getAbsolutePath();
        // Despite its name, this performs the one-time view setup: listeners, both recycler views
        // and adapters, the preselection from the intent, and the help guide.
        dismissDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the mall, so both lists are rebuilt from
        // the database each time the screen becomes visible.
        cancelEdit();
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
        // Frees the GL resources before the bitmaps are recycled, then clears the photo-edit flag
        // that the mall-opening clicks set.
        if (glBg != null) {
            glBg.release();
            glBg.surfaceDestroyed(glBg.getHolder());
        }
        BitmapUtils.recycleBitmap(bgBitmap);
        BitmapUtils.recycleBitmap(filterBitmap);
        application.setFromPhotoEdit(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //商城下载回调
        if (resultCode == RESULT_OK && requestCode == 2004 && !TextUtils.isEmpty(data.getStringExtra("intent_total_id"))) {
            totalId = data.getStringExtra("intent_total_id");
            try {
                //查询当前下载的滤镜,默认选中
                List<ImageItem> tools = db.selector(ImageItem.class).where("totalId", "=", totalId).and("original", "=", 1).and("isApply", "=", true).findAll();
                if (ListUtils.isNotEmpty(tools)) {
                    selectedFilter = tools.get(0);
                    if (selectedFilter == null) {
                        return;
                    }
                    handler.postDelayed(applyRunnable, 500);
                    // Makes the right-hand tab the one cancelEdit re-taps on its next reload.
                    isFavoriteTab = false;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    void saveAsync(final ObservableEmitter<Object> emitter) {
        // The GL view delivers the filtered bitmap through a callback. A valid bitmap overwrites
        // the cached temp file, and the emitter gets true even when nothing was written.
        glBg.getResultBitmap(bitmap -> {
            if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                File tempFile = new File(getCacheDir(), "temp" + fileSuffix);
                BitmapUtils.saveBitmapAuto(bitmap, tempFile.getAbsolutePath());
            }
            emitter.onNext(true);
        });
    }

    @Override
    View setUp() {
        // The parent class supplies the root view from this; ButterKnife.bind in onCreate then
        // resolves the fields above against it.
        return View.inflate(context, R.layout.activity_filter_edit, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fl_help_edit) {
            showHelpDialog();
        } else if (i == R.id.tv_left_activity_filter_edit) {
            // Left tab: mark it active, show its list, and re-apply the remembered left selection
            // if it is a real filter rather than the mall entry.
            EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜", "最爱");
            isFavoriteTab = true;
            // updateTabStyle(false) gives tvLeft the green background with the white text colour
            // list, and tvRight the white background with the green text colour list.
            updateTabStyle(false);
            ViewUtils.makeVisible(rvBottomLeft);
            ViewUtils.makeInvisible(rvBottomRight);
            if (ListUtils.isNotEmpty(leftItems)) {
                leftAdapter.setNewData(leftItems);
                rvBottomLeft.setAdapter(leftAdapter);
                if (leftSelectedIndex >= 0 && leftSelectedIndex < leftItems.size() - 1) {
                    leftAdapter.setSelectedPosition(leftSelectedIndex);
                    // Scrolls only when the selection is past index 6; earlier items are left
                    // where they are.
                    if (leftSelectedIndex > 6) {
                        rvBottomLeft.scrollToPosition(leftSelectedIndex);
                    }
                    ImageItem current = leftItems.get(leftSelectedIndex);
                    if (current == null) {
                        return;
                    }
                    applyFilter(current);
                }
            }
        } else if (i == R.id.tv_right_activity_filter_edit) {
            EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜", "常用");
            isFavoriteTab = false;
            updateTabStyle(true);
            ViewUtils.makeInvisible(rvBottomLeft);
            ViewUtils.makeVisible(rvBottomRight);
            // Right tab: rebind the list and search for totalId, so a filter just downloaded or
            // passed in the intent becomes the selection.
            if (ListUtils.isNotEmpty(rightItems)) {
                rightAdapter.setNewData(rightItems);
                rvBottomRight.setAdapter(rightAdapter);
                //进入编辑模式定位
                for (int index = 0; index < rightItems.size(); index++) {
                    // Skips null rows, the blank mall entry (empty totalId) and the case where no
                    // package id is pending; the first match wins.
                    if (rightItems.get(index) == null || TextUtils.isEmpty(totalId) || TextUtils.isEmpty(rightItems.get(index).getTotalId())) {
                        continue;
                    }
                    if (totalId.equals(rightItems.get(index).getTotalId())) {
                        rightSelectedIndex = index;
                        break;
                    }
                }
                // The range check excludes the last position, which is always the blank mall entry
                // added by loadFilterItems.
                if (rightSelectedIndex >= 0 && rightSelectedIndex < rightItems.size() - 1) {
                    rightAdapter.setSelectedPosition(rightSelectedIndex);
                    if (rightSelectedIndex > 6) {
                        rvBottomRight.scrollToPosition(rightSelectedIndex);
                    }
                    ImageItem current = rightItems.get(rightSelectedIndex);
                    if (current == null) {
                        return;
                    }
                    applyFilter(current);
                }
            }
        }
    }

    private void dismissDialog() {
        setOnClickListeners(new View[]{
                tvLeft,
                tvRight,
        });
        // Fits the whole image inside the view without cropping, keeping its aspect ratio.
        glBg.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        glBg.invalidate();
        // Both badges stay hidden until flashView briefly shows one after an item moves between
        // lists.
        ViewUtils.makeInvisible(tvLeftNumber);
        ViewUtils.makeInvisible(tvRightNumber);
        RecyclerUtils.setupRecyclerView(
                new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
                rvBottomLeft);
        RecyclerUtils.setupRecyclerView(
                new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
                rvBottomRight);
        leftAdapter = new EditMallAdapter(R.layout.item_edit_mall, null, activity, 1, -1);
        rvBottomLeft.setAdapter(leftAdapter);
        rvBottomLeft.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the right tab is active or the list is empty.
                if (!isFavoriteTab || !ListUtils.isNotEmpty((List<ImageItem>) CastUtils.cast(adapter.getData()))) {
                    return;
                }
                ImageItem current = (ImageItem) adapter.getData().get(position);
                //数据为空，不做响应
                if (current == null) {
                    return;
                }
                ImageItem item = null;
                //区分本地和商城
                try {
                    if (current.getResId() > 0) {
                        item = db.findById(ImageItem.class, "res_" + current.getResId());
                    } else if (!TextUtils.isEmpty(current.getImageUrl())) {
                        item = db.findById(ImageItem.class, current.getImageUrl());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // For a real filter, each setSelectedPosition and notifyItemChanged pair repaints
                // first the old row and then the new one, on both lists; the right selection is
                // dropped to -1.
                if (position != adapter.getData().size() - 1) {
                    leftAdapter.setSelectedPosition(leftSelectedIndex);
                    leftAdapter.notifyItemChanged(leftSelectedIndex);
                    leftSelectedIndex = position;
                    leftAdapter.setSelectedPosition(leftSelectedIndex);
                    leftAdapter.notifyItemChanged(leftSelectedIndex);
                    rightAdapter.setSelectedPosition(rightSelectedIndex);
                    rightAdapter.notifyItemChanged(rightSelectedIndex);
                    rightSelectedIndex = -1;
                    rightAdapter.setSelectedPosition(rightSelectedIndex);
                    rightAdapter.notifyItemChanged(rightSelectedIndex);
                }
                // The last position is the blank mall entry: it opens the filter mall for a result
                // with code 2004 instead of applying anything.
                if (position == adapter.getData().size() - 1) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜", "商城");
                    application.setFromPhotoEdit(true);
                    Intent mallIntent = new Intent(context, MallCategoryActivity.class);
                    mallIntent.putExtra("intent_mall_type", "filter");
                    mallIntent.putExtra("name", "编辑滤镜");
                    ActivityUtils.startActivityForResultForward(activity, mallIntent, 2004, false);
                } else {
                    if (item == null) {
                        return;
                    }
                    applyFilter(item);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                super.onItemLongClick(adapter, view, position);
                // Long press on the left moves a favourite to the right list; the mall entry and
                // the inactive tab are ignored.
                if (!isFavoriteTab || !ListUtils.isNotEmpty((List<ImageItem>) CastUtils.cast(adapter.getData())) || position == adapter.getData().size() - 1) {
                    return;
                }
                ImageItem current = (ImageItem) adapter.getData().get(position);
                //数据为空，不做响应
                if (current == null) {
                    return;
                }
                // The database update runs inside the Rx source, and the list is changed only in
                // onNext. When no row is found or the update throws, nothing is emitted and the UI
                // stays as it was.
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        ImageItem update = null;
                        try {
                            if (current.getResId() > 0) {
                                update = db.findById(ImageItem.class, "res_" + current.getResId());
                                if (update == null) {
                                    return;
                                }
                                //取.webp前两位作为资源编号
                                String name = current.getImageFullName().substring(current.getImageFullName().length() - ".webp".length() - 2, current.getImageFullName().length() - ".webp".length()).replace("_", "");
                                EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜" + "本地资源" + name, "移动到常用");
                            } else if (!TextUtils.isEmpty(current.getImageUrl())) {
                                update = db.findById(ImageItem.class, current.getImageUrl());
                                if (update == null) {
                                    return;
                                }
                                EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜" + update.getName(), "移动到常用");
                            }
                            if (update == null) {
                                return;
                            }
                            update.setFilterFavorite(false);
                            //更新最爱工具数据
                            db.update(update, "isFilterFavorite");
                            emitter.onNext(update);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Flashes the badge on the right tab to show where the item went.
                        flashView(tvRightNumber);
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(position);
                        // The moved item is inserted at index 0 of rightItems, so a right
                        // selection shifts down by one.
                        if (rightSelectedIndex >= 0) {
                            ++ rightSelectedIndex;
                        }
                        // If the removed row was selected, the selection follows the item to index
                        // 0 of the right list. If the removed row was above the selection, the
                        // left index shifts up, for example 4 becomes 3 when position 2 is
                        // removed.
                        if (leftSelectedIndex == position) {
                            leftSelectedIndex = -1;
                            leftAdapter.setSelectedPosition(leftSelectedIndex);
                            leftAdapter.notifyDataSetChanged();
                            //选中第一个
                            rightSelectedIndex = 0;
                        } else if (leftSelectedIndex > position) {
                            -- leftSelectedIndex;
                        }
                        rightItems.add(0, current);
                    }
                });
            }
        });
        rightAdapter = new EditMallAdapter(R.layout.item_edit_mall, null, activity, 1, 0);
        rvBottomRight.setAdapter(rightAdapter);
        rvBottomRight.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirror of the left handler: reacts only while the right tab is active.
                if (isFavoriteTab || !ListUtils.isNotEmpty((List<ImageItem>) CastUtils.cast(adapter.getData()))) {
                    return;
                }
                ImageItem current = (ImageItem) adapter.getData().get(position);
                //数据为空，不做响应
                if (current == null) {
                    return;
                }
                ImageItem item = null;
                //区分本地和商城
                try {
                    if (current.getResId() > 0) {
                        item = db.findById(ImageItem.class, "res_" + current.getResId());
                    } else if (!TextUtils.isEmpty(current.getImageUrl())) {
                        item = db.findById(ImageItem.class, current.getImageUrl());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Set before the mall check, so it applies to ordinary taps as well as to opening
                // the mall.
                application.setFromPhotoEdit(true);
                // Moves the right selection to the tapped row and clears any left selection,
                // repainting each old and new row.
                if (position != adapter.getData().size() - 1) {
                    rightAdapter.setSelectedPosition(rightSelectedIndex);
                    rightAdapter.notifyItemChanged(rightSelectedIndex);
                    rightSelectedIndex = position;
                    rightAdapter.setSelectedPosition(rightSelectedIndex);
                    rightAdapter.notifyItemChanged(rightSelectedIndex);
                    leftAdapter.setSelectedPosition(leftSelectedIndex);
                    leftAdapter.notifyItemChanged(leftSelectedIndex);
                    leftSelectedIndex = -1;
                    leftAdapter.setSelectedPosition(leftSelectedIndex);
                    leftAdapter.notifyItemChanged(leftSelectedIndex);
                }
                if (position == adapter.getData().size() - 1) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜", "商城");
                    Intent mallIntent = new Intent(context, MallCategoryActivity.class);
                    mallIntent.putExtra("intent_mall_type", "filter");
                    mallIntent.putExtra("name", "编辑滤镜");
                    ActivityUtils.startActivityForResultForward(activity, mallIntent, 2004, false);
                } else {
                    if (item == null) {
                        return;
                    }
                    applyFilter(item);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                super.onItemLongClick(adapter, view, position);
                // Long press on the right flags the item as favourite and moves it to the front of
                // the left list.
                if (isFavoriteTab || !ListUtils.isNotEmpty((List<ImageItem>) CastUtils.cast(adapter.getData())) || position == adapter.getData().size() - 1) {
                    return;
                }
                ImageItem current = (ImageItem) adapter.getData().get(position);
                //数据为空，不做响应
                if (current == null) {
                    return;
                }
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        ImageItem update = null;
                        try {
                            if (current.getResId() > 0) {
                                update = db.findById(ImageItem.class, "res_" + current.getResId());
                                if (update == null) {
                                    return;
                                }
                                //取.webp前两位作为资源编号
                                String name = current.getImageFullName().substring(current.getImageFullName().length() - ".webp".length() - 2, current.getImageFullName().length() - ".webp".length()).replace("_", "");
                                EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜" + "本地资源" + name, "移动到最爱");
                            } else if (!TextUtils.isEmpty(current.getImageUrl())) {
                                update = db.findById(ImageItem.class, current.getImageUrl());
                                if (update == null) {
                                    return;
                                }
                                EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜" + update.getName(), "移动到最爱");
                            }
                            if (update == null) {
                                return;
                            }
                            update.setFilterFavorite(true);
                            //更新最爱工具数据
                            db.update(update, "isFilterFavorite");
                            emitter.onNext(update);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Inserts the row fetched from the database, with its updated flag, rather
                        // than the adapter's own object.
                        ImageItem result = (ImageItem) o;
                        flashView(tvLeftNumber);
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(position);
                        // The item lands at index 0 of leftItems, so an existing left selection
                        // shifts down by one.
                        if (leftSelectedIndex >= 0) {
                            ++ leftSelectedIndex;
                        }
                        // A selected row being moved keeps its selection on the left at index 0; a
                        // selection below the removed row shifts up by one.
                        if (rightSelectedIndex == position) {
                            rightSelectedIndex = -1;
                            rightAdapter.setSelectedPosition(rightSelectedIndex);
                            rightAdapter.notifyDataSetChanged();
                            //选中第一个
                            leftSelectedIndex = 0;
                        } else if (rightSelectedIndex > position) {
                            --rightSelectedIndex;
                        }
                        leftItems.add(0, result);
                    }
                });
            }
        });
        Intent intent = getIntent();
        // Same preselection as the mall result: the first applied row of the requested package is
        // applied 500 ms later.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_total_id"))) {
            totalId = intent.getStringExtra("intent_total_id");
            try {
                //查询当前下载的滤镜,默认选中
                List<ImageItem> tools = db.selector(ImageItem.class).where("totalId", "=", totalId).and("original", "=", 1).and("isApply", "=", true).findAll();
                if (ListUtils.isNotEmpty(tools)) {
                    selectedFilter = tools.get(0);
                    if (selectedFilter != null) {
                        handler.postDelayed(applyRunnable, 500);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        FrameLayout flHelpGuide = findViewById(R.id.fl_help_edit);
        flHelpGuide.setOnClickListener(this);
        ViewUtils.makeVisible(flHelpGuide);
        // The help layout is inflated once and detached from any parent here and in
        // showHelpDialog, because a view that already has a parent cannot be added to the dialog.
        helpView = getLayoutInflater().inflate(R.layout.layout_dialog_help,
                (ViewGroup) findViewById(R.id.cl_layout_dialog_help));
        helpViewPager = helpView.findViewById(R.id.vp_layout_dialog_cut_out_help);
        helpParent = (ViewGroup) helpView.getParent();
        if (helpParent != null) {
            helpParent.removeView(helpView);
        }
        // Shows the guide only while the preference is unset or true; it is written false right
        // away, so the guide appears at most once unless the preference is cleared.
        if (PreferenceUtil.getBoolean2("sp_is_first_filter", true)) {
            new Handler().postDelayed(() -> showHelpDialog(), 500);
        }
        PreferenceUtil.saveBoolean("sp_is_first_filter", false);
    }

    private void cancelEdit() {
        // If the cached image cannot be decoded, the screen closes instead of showing an empty
        // editor.
        bgBitmap = loadBitmap(tempPath);
        if (!BitmapUtils.isValidBitmap(bgBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        // The bitmap is pushed to the GL view only once its surface exists.
        glBg.setSurfaceCreatedCallback(() -> applyBitmapToGl());
        // Clears both adapters and then every backing list before loading; without this a reload
        // on the next onStart would append duplicates to the member lists.
        leftAdapter.setNewData(null);
        rightAdapter.setNewData(null);
        getToolName();
        // loadFilterItems fills the lists through the project's Rx schedulers, and onNext then
        // finishes the UI work.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                loadFilterItems(emitter);
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                //进入编辑模式定位
                if (ListUtils.isNotEmpty(rightItems)) {
                    for (int index = 0; index < rightItems.size(); index++) {
                        if (rightItems.get(index) == null || TextUtils.isEmpty(totalId) || TextUtils.isEmpty(rightItems.get(index).getTotalId())) {
                            continue;
                        }
                        if (totalId.equals(rightItems.get(index).getTotalId())) {
                            rightSelectedIndex = index;
                            break;
                        }
                    }
                }
                // performClick runs the normal tab handler, which binds the rebuilt list, restores
                // the selection and applies that filter.
                if (isFavoriteTab) {
                    tvLeft.performClick();
                } else {
                    tvRight.performClick();
                }
            }
        });
    }

    /**
     * 应用Bitmap到GL
     */
    private void applyBitmapToGl() {
        glBg.setImageBitmap(bgBitmap);
        // Sets the initial lookup config on the GL view when the surface is created.
        glBg.setFilterWithConfig("@adjust lut init");
    }

    private void loadFilterItems(ObservableEmitter<Object> emitter) throws Exception {
        try {
            // Database favourites are collected first but added to leftItems after the built-in
            // favourites.
            List<ImageItem> items = db.selector(ImageItem.class).where("type", "=", "filter").and("original", "=", 1).and("isApply", "=", true).and("isFilterFavorite", "=", true).findAll();
            if (ListUtils.isNotEmpty(items)) {
                localFavorites.addAll(items);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Walks the built-in filter table by index, skipping entries whose icon id is not positive
        // or whose file name is empty.
        if (Constants.filterIcons.length > 0
                && Constants.filterImages.length > 0
                && Constants.filterIcons.length == Constants.filterImages.length) {
            for (int i = 0; i < Constants.filterIcons.length; i ++) {
                int resId = Constants.filterIcons[i];
                String filterCode = Constants.filterFileNames[i];
                if (resId <= 0 || TextUtils.isEmpty(filterCode)) {
                    continue;
                }
                ImageItem item = null;
                try {
                    ImageItem dbItem = db.findById(ImageItem.class, "res_" + resId);
                    if (dbItem != null) {
                        // A built-in filter appears on the left only if its row already exists and
                        // is flagged favourite; unseen ones are handled by the right-hand pass
                        // below.
                        item = db.selector(ImageItem.class).where("imageUrl", "=", "res_" + resId).and("isFilterFavorite", "=", true).findFirst();
                    }
                    if (item != null && item.isFilterFavorite()) {
                        localFavoriteItems.add(item);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            if (ListUtils.isNotEmpty(localFavoriteItems)) {
                leftItems.addAll(localFavoriteItems);
            }
        }
        if (ListUtils.isNotEmpty(localFavorites)) {
            leftItems.addAll(localFavorites);
        }
        // Blank trailing item: both click handlers treat the last position as the mall entry.
        leftItems.add(new ImageItem());
        try {
            List<ImageItem> items = db.selector(ImageItem.class).where("type", "=", "filter").and("original", "=", 1).and("isApply", "=", true).and("isFilterFavorite", "=", false).findAll();
            if (ListUtils.isNotEmpty(items)) {
                rightDbItems.addAll(items);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (Constants.filterIcons.length > 0
                && Constants.filterImages.length > 0
                && Constants.filterFileNames.length > 0
                && Constants.filterIcons.length == Constants.filterImages.length && Constants.filterImages.length == Constants.filterFileNames.length) {
            for (int i = 0; i < Constants.filterIcons.length; i ++) {
                int resId = Constants.filterIcons[i];
                String filterCode = Constants.filterFileNames[i];
                if (resId <= 0 || TextUtils.isEmpty(filterCode)) {
                    continue;
                }
                ImageItem item = null;
                try {
                    ImageItem dbItem = db.findById(ImageItem.class, "res_" + resId);
                    if (dbItem != null) {
                        item = db.selector(ImageItem.class).where("imageUrl", "=", "res_" + resId).and("isFilterFavorite", "=", false).findFirst();
                    } else {
                        // First sight of a built-in filter stores a new row keyed "res_" plus
                        // resId, with type "filter" and the file name as its code, so later
                        // lookups and favourite toggles find it.
                        item = new ImageItem("", "", "res_" + resId, "", "", "", resId, "filter", 0, 0, "res_" + resId, filterCode, "", false, false, false, false, false, "", 0, "", "");
                        db.saveOrUpdate(item);
                    }
                    // A row already flagged favourite yields no result from the query, so it is
                    // not listed on the right.
                    if (item != null && !item.isFilterFavorite()) {
                        newLocalItems.add(item);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            if (ListUtils.isNotEmpty(newLocalItems)) {
                rightItems.addAll(newLocalItems);
            }
        }
        if (ListUtils.isNotEmpty(rightDbItems)) {
            rightItems.addAll(rightDbItems);
        }
        // Right list also ends with the blank mall entry, and a single true is emitted once both
        // lists are complete.
        rightItems.add(new ImageItem());
        emitter.onNext(true);
    }

    /**
     * The native library calls this to fetch the image named in a lookup config. It returns
     * filterBitmap whatever the requested name is, so filterBitmap must be set before the config.
     */
    private CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String uri, Object arg) {
            return filterBitmap;
        }
        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {

        }
    };

    private int retryCount;

    private void applyFilter(ImageItem selectedItem) {
        //如果当前是空的。不做操作
        if (selectedItem == null) {
            return;
        }
        //重置总和ID
        totalId = "";
        filterBitmap = null;
        //区分本地和商城
        if (selectedItem.getResId() > 0) {
            //取.webp前两位作为资源编号
            String name = selectedItem.getImageFullName().substring(selectedItem.getImageFullName().length() - ".webp".length() - 2, selectedItem.getImageFullName().length() - ".webp".length()).replace("_", "");
            EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜" + (isFavoriteTab ? "最爱" : "常用"), "本地资源" + name);
            // 注意的是，filter需要做持有变量
            for (int i = 0; i < Constants.filterIcons.length; i ++) {
                if (selectedItem.getResId() == Constants.filterIcons[i]) {
                    filterBitmap = BitmapFactory.decodeResource(getResources(), Constants.filterImages[i]);
                }
            }
        } else if (!TextUtils.isEmpty(selectedItem.getLocal()) && new File(selectedItem.getLocal()).exists()) {
            EventLogger.getInstance(getApplicationContext()).logEvent("编辑滤镜" + (isFavoriteTab ? "最爱" : "常用"), selectedItem.getName());
            filterBitmap = BitmapLoader.decodeBitmapFile(selectedItem.getLocal());
        }
        String filterCode = selectedItem.getImageFullName();
        // If the LUT bitmap or its code is missing, applyRunnable is retried every 500 ms. When
        // retryCount reaches 3 the pending retry is cancelled instead. The counter is reset
        // when retries stop or a filter is applied.
        if (filterBitmap == null || TextUtils.isEmpty(filterCode)) {
            // Calls with retryCount 0, 1 and 2 each post one retry and leave the count at 1, 2 and
            // 3; the next failing call sees 3, removes the pending run and stops.
            if (retryCount >= 3) {
                handler.removeCallbacks(applyRunnable);
                retryCount = 0;
                return;
            } else {
                handler.postDelayed(applyRunnable, 500);
            }
            ++ retryCount;
            return;
        }
        retryCount = 0;
        filterCode = "@adjust lut " + filterCode;
        glBg.setFilterWithConfig(filterCode);
        // Clearing selectedFilter and removing pending callbacks stops a delayed applyRunnable
        // from re-applying the filter.
        selectedFilter = null;
        handler.removeCallbacks(applyRunnable);
    }

    /**
     * Shows a tab badge and fades it 0 to 1 to 0 over 1000 ms. With repeat count 1 it plays twice,
     * then the view is hidden.
     */
    private void flashView(final AppCompatTextView view) {
        ViewUtils.makeVisible(view);
        // 透明度闪烁动画
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F, 0.0F});
        //设置动画时间长度
        oa.setDuration(1000).setRepeatCount(1);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                //动画完成就把他去掉啊
                ViewUtils.makeGone(view);
            }
        });
        oa.start();
    }

    private void updateTabStyle(boolean isLeft) {
        // The argument picks which tab gets the white background: true puts it on tvLeft and the
        // green one on tvRight, false does the reverse; text colours follow the same swap.
        tvLeft.setBackgroundResource(isLeft ? R.drawable.selector_mall_download_white : R.drawable.selector_mall_download_green);
        tvLeft.setTextColor(isLeft ? ContextCompat.getColorStateList(context, R.color.selector_text_download_green) : ContextCompat.getColorStateList(context, R.color.selector_text_download_white));
        tvRight.setBackgroundResource(!isLeft ? R.drawable.selector_mall_download_white : R.drawable.selector_mall_download_green);
        tvRight.setTextColor(!isLeft ? ContextCompat.getColorStateList(context, R.color.selector_text_download_green) : ContextCompat.getColorStateList(context, R.color.selector_text_download_white));
    }

    /**
     * Empties every list that loadFilterItems appends to; it must run before each reload.
     */
    private void getToolName() {
        if (ListUtils.isNotEmpty(leftItems)) {
            leftItems.clear();
        }
        if (ListUtils.isNotEmpty(localFavoriteItems)) {
            localFavoriteItems.clear();
        }
        if (ListUtils.isNotEmpty(localFavorites)) {
            localFavorites.clear();
        }
        if (ListUtils.isNotEmpty(rightItems)) {
            rightItems.clear();
        }
        if (ListUtils.isNotEmpty(newLocalItems)) {
            newLocalItems.clear();
        }
        if (ListUtils.isNotEmpty(rightDbItems)) {
            rightDbItems.clear();
        }
    }

    /**
     * Help view and the pager inside it are created once in dismissDialog and reused by each
     * dialog.
     */
    private View helpView;
    private ViewGroup helpParent;
    private android.app.AlertDialog alertDialog;
    private PerformDragViewPager helpViewPager;
    /**
     * Tracks the pager's last scroll state so that an idle state reached straight from a drag can
     * be told apart from a settled page change.
     */
    private boolean isPageScrolling;
    private ViewPager.OnPageChangeListener helpPageListener;
    /**
     * Builds a new full-screen dialog around the reused help view on each call and skips it if the
     * activity is finishing.
     */
    private void showHelpDialog() {
        if (activity.isFinishing()) {
            return;
        }
        if (helpView != null) {
            helpParent = (ViewGroup) helpView.getParent();
            if (helpParent != null) {
                helpParent.removeView(helpView);
            }
        }
        alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(true);
        if (alertDialog.getWindow() != null) {
            // On KitKat and later the view is set before show() and the window is then sized;
            // older versions show first and set the content view on the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alertDialog.setView(helpView);
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.black);
                window.setLayout(ScreenUtils.getScreenSize(context, true), ScreenUtils.getScreenSize(context, false));
            } else {
                alertDialog.show();
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getScreenSize(context, true);
                params.height = ScreenUtils.getScreenSize(context, false);
                alertDialog.getWindow().setAttributes(params);
                alertDialog.getWindow().setContentView(helpView);
            }
        }
        List<Integer> dataSet = new ArrayList<>();
        // Pager data holds one element; the adapter receives it together with the extra argument
        // 1000.
        dataSet.add(0);
        final HelpPagerAdapter adapter = new HelpPagerAdapter(context, activity, dataSet, 1000);
        helpViewPager.setAdapter(adapter);
        // Removes the previous dialog's listener so repeated opens do not stack listeners on the
        // shared pager.
        if (helpPageListener != null) {
            helpViewPager.removeOnPageChangeListener(helpPageListener);
        }
        helpPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // States 0, 1 and 2 are ViewPager's idle, dragging and settling. Idle right
                    // after a drag, with no settling in between, while on the adapter's last page
                    // dismisses the dialog.
                    case 0:
                        if (!isPageScrolling && helpViewPager.getCurrentItem() == adapter.getCount() - 1) {
                            bindViews();
                        }
                        isPageScrolling = true;
                        break;
                    case 1:
                        isPageScrolling = false;
                        break;
                    case 2:
                        isPageScrolling = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        };
        helpViewPager.addOnPageChangeListener(helpPageListener);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Tapping a page advances one page with animation, or dismisses the dialog on the
                // last page.
                if (helpViewPager.getCurrentItem() == adapter.getCount() - 1) {
                    bindViews();
                } else {
                    helpViewPager.setCurrentItem(helpViewPager.getCurrentItem() + 1, true);
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Dismisses the help dialog only when it exists and is showing; other calls return without
     * doing anything.
     */
    public void bindViews() {
        if (alertDialog == null || alertDialog.getWindow() == null || !alertDialog.isShowing()) {
            return;
        }
        alertDialog.dismiss();
    }
}
