/*
 * Shows the cut-out image saved in the cache file "temp"+fileSuffix over a chosen poster template,
 * then writes the composed result back to that same file. Template rows come from bundled resource
 * arrays in Constants and from stored ImageItem records, with an empty item at the end that opens
 * the mall. Each onStart reloads the foreground, clears the lists and refetches them on a
 * background observable, and preselects the row whose totalId matches the one from the intent or
 * the mall result. applyTemplate decodes the template bitmap, retrying through the handler when
 * that fails, and showTemplate aspect-fits it into glSurface. The fit size and the color
 * background sizes are shared fields that later drive composeAndSave.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.edit.EditMallAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapLoader;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;
import com.torveno.bkgrounderaser.view.SingleTouchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import timber.log.Timber;

public class TemplateEditActivity extends PhotoEditParentActivity {


    /**
     * Combined list given to the adapter: bundled templates first, then stored ones, then the
     * empty mall item. cancelEdit swaps in a new list, so a refetch fills a fresh list instead of
     * the one last passed to setNewData.
     */
    private List<ImageItem> allTemplates = new ArrayList<>();
    private List<ImageItem> resourceTemplates = new ArrayList<>();
    private List<ImageItem> dbTemplates = new ArrayList<>();
    private FrameLayout containerLayout;
    private ImageItem selectedTemplate;
    /**
     * Template group id from the launch intent or from the mall result. dismissDialog uses it to
     * pick the row to highlight.
     */
    private String totalId;
    private SingleTouchView touchView;
    private RecyclerView bottomList;
    private EditGLSurfaceView glSurface;
    private String cachePath;
    private EditMallAdapter mallAdapter;
    /**
     * Adapter position of the highlighted row, 0 until set. applyTemplate also indexes
     * Constants.templateImages with it. Bundled templates are added first and in array order.
     */
    private int selectedIndex;
    /**
     * The bitmap sizes are the template's pixel size. The surface sizes are glSurface's measured
     * size. The fit sizes are the template scaled to fit inside the surface while keeping its
     * aspect ratio.
     */
    private float bitmapWidth, bitmapHeight, surfaceWidth, surfaceHeight, fitWidth, fitHeight;
    /**
     * Foreground is the image read from the cache file. Background is a solid-color bitmap of the
     * template's pixel size. Result is the decoded template, and later the bitmap rendered by
     * glSurface.
     */
    private Bitmap foregroundBitmap, backgroundBitmap, resultBitmap;
    /**
     * Posted after each successful fit. It resizes the container to the fit size and centers the
     * touch view in it. The view is removed before it is added because a child that already has a
     * parent cannot be added again.
     */
    private Runnable updateViewRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.setSize(containerLayout, (int) fitWidth, (int) fitHeight);
            if (touchView != null) {
                containerLayout.removeView(touchView);
            }
            containerLayout.addView(touchView);
            touchView.setParentSize((int) fitWidth, (int) fitHeight);
            touchView.setCenterPoint(new PointF(fitWidth / 2, fitHeight / 2));
            if (foregroundBitmap != null) {
                touchView.setImageBitamp(foregroundBitmap);
            }
            touchView.setControlsVisible(true, false);
            touchView.invalidate();
            glSurface.setImageBitmap(resultBitmap);
        }
    };
    /**
     * Counts failed applyTemplate attempts. From the fourth failure (count 3 or more) no more retries are
     * posted. The count is never reset, so that limit covers the whole life of the screen.
     */
    private int retryCount;
    /**
     * Reapplies selectedTemplate when it is still set. applyTemplate clears it on success, so
     * queued retries that run later do nothing.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectedTemplate != null) {
                applyTemplate(selectedTemplate);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The previous screen hands over its image through this file. When the file is absent the
        // screen finishes with result -111, and no views are bound.
        File file = new File(getCacheDir(), "temp" + fileSuffix);
        if (!file.exists()) {
            setResult(-111);
            finish();
            return;
        }
        cachePath = file.getAbsolutePath();
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the mall reloads the image and rebuilds the
        // template list.
        dismissDialog();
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
        // The GL surface is released before the bitmaps it may be drawing are recycled.
        if (glSurface != null) {
            glSurface.release();
            glSurface.surfaceDestroyed(glSurface.getHolder());
        }
        BitmapUtils.recycleBitmap(backgroundBitmap);
        BitmapUtils.recycleBitmap(foregroundBitmap);
        BitmapUtils.recycleBitmap(resultBitmap);
        // Clears the flag that is set when the mall is opened from this screen.
        application.setFromPhotoEdit(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 2004 is the request code used when the mall is launched from the last row. The first
            // applied original record with the returned totalId is applied after 500 ms through
            // retryRunnable, so the retry limit in applyTemplate covers it.
            if (requestCode == 2004) {
                if (!TextUtils.isEmpty(data.getStringExtra("intent_total_id"))) {
                    totalId = data.getStringExtra("intent_total_id");
                    try {
                        List<ImageItem> imageItems = db.selector(ImageItem.class).where("totalId", "=", totalId).and("original", "=", 1).and("isApply", "=", true).findAll();
                        if (ListUtils.isNotEmpty(imageItems)) {
                            selectedTemplate = imageItems.get(0);
                            if (selectedTemplate != null) {
                                handler.postDelayed(retryRunnable, 500);
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    void saveAsync(ObservableEmitter<Object> e) {
        processImage(e);
    }

    @Override
    View setUp() {
        initFresco();
        return View.inflate(context, R.layout.activity_template_edit, null);
    }

    private void bindViews() {
        containerLayout = (FrameLayout) findViewById(R.id.fl_activity_template_edit);
        // Created only once. It allows scaling of the foreground from 0.01 to 5 times.
        if (touchView == null) {
            touchView = new SingleTouchView(context);
            touchView.setFrameWidth(DimenUtil.getDimenOffset(context, R.dimen.x2));
            touchView.setMax_scale(5f);
            touchView.setMin_scale(0.01f);
        }
        touchView.setOnCloseListener(() -> {
            getToolName();
        });
        glSurface = (EditGLSurfaceView) findViewById(R.id.iv_fg_activity_template_edit);
        bottomList = (RecyclerView) findViewById(R.id.rv_bottom_activity_template_edit);
        glSurface.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        glSurface.invalidate();
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerUtils.setupRecyclerView(manager, bottomList);
        mallAdapter = new EditMallAdapter(R.layout.item_edit_mall, null, activity, 4, 0);
        bottomList.setAdapter(mallAdapter);
        // A bundled row is looked up by id "res_<resId>" and a downloaded row by its image URL.
        // These are the same ids fetchTemplates saves under. A database error leaves imageItem
        // null.
        bottomList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ImageItem> adapterData = CastUtils.cast(adapter.getData());
                if (!ListUtils.isNotEmpty(adapterData)) {
                    return;
                }
                ImageItem bean = (ImageItem) adapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                ImageItem imageItem = null;
                try {
                    if (bean.getResId() > 0) {
                        imageItem = db.findById(ImageItem.class, "res_" + bean.getResId());
                    } else if (!TextUtils.isEmpty(bean.getImageUrl())) {
                        imageItem = db.findById(ImageItem.class, bean.getImageUrl());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Any row except the last moves the highlight: the old row is redrawn, then the
                // new index is stored and redrawn. Tapping the mall row leaves the selection
                // unchanged.
                if (position != adapter.getData().size() - 1) {
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                    selectedIndex = position;
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                }
                if (position == adapter.getData().size() - 1) {
                    //商城
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑模版", "商城");
                    // The flag is cleared again in onDestroy.
                    application.setFromPhotoEdit(true);
                    Intent intent = new Intent(context, MallCategoryActivity.class);
                    intent.putExtra("intent_mall_type", "haibaomoban");
                    intent.putExtra("name", "编辑模版");
                    ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                } else {
                    // Null when no stored record matched the row or the lookup failed.
                    if (imageItem == null) {
                        return;
                    }
                    applyTemplate(imageItem);
                }
            }
        });
        Intent intent = getIntent();
        // Same lookup as onActivityResult. It is also delayed by 500 ms, which gives the first
        // layout time before the template is fitted to glSurface.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_total_id"))) {
            totalId = intent.getStringExtra("intent_total_id");
            try {
                List<ImageItem> imageItems = db.selector(ImageItem.class).where("totalId", "=", totalId).and("original", "=", 1).and("isApply", "=", true).findAll();
                if (ListUtils.isNotEmpty(imageItems)) {
                    selectedTemplate = imageItems.get(0);
                    if (selectedTemplate != null) {
                        handler.postDelayed(retryRunnable, 500);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    private static void getToolName() {
    }

    /**
     * An image that fails to load closes the screen. Otherwise the lists are emptied before the
     * refetch, so a second onStart does not append duplicates.
     */
    private void dismissDialog() {
        foregroundBitmap = loadBitmap(cachePath);
        if (!BitmapUtils.isValidBitmap(foregroundBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        cancelEdit();
        Observable.create((ObservableEmitter<List<ImageItem>> e) -> {
            fetchTemplates(e);
        }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<List<ImageItem>>() {
            @Override
            public void onNext(List<ImageItem> imageItems) {
                super.onNext(imageItems);
                // Finds the first row whose totalId equals the requested one. With no match,
                // selectedIndex keeps its previous value.
                for (int i = 0; i < imageItems.size(); i++) {
                    if (imageItems.get(i) != null && !TextUtils.isEmpty(totalId) && !TextUtils.isEmpty(imageItems.get(i).getTotalId()) && totalId.equals(imageItems.get(i).getTotalId())) {
                        selectedIndex = i;
                        break;
                    }
                }
                mallAdapter.setNewData(imageItems);
                // The upper bound excludes the mall row. With 4 templates plus the mall row (size
                // 5), only indexes 0 to 3 are applied.
                if (selectedIndex >= 0 && selectedIndex < imageItems.size() - 1) {
                    mallAdapter.setSelectedPosition(selectedIndex);
                    // Only indexes above 6 are scrolled to. Indexes 0 to 6 leave the list at its
                    // current position.
                    if (selectedIndex > 6) {
                        bottomList.scrollToPosition(selectedIndex);
                    }
                    ImageItem bean = imageItems.get(selectedIndex);
                    if (bean != null) {
                        applyTemplate(bean);
                    }
                }
            }
        });
    }

    /**
     * Stored templates are those of type "haibaomoban" that are original and applied. Bundled
     * templates are read only when the three Constants arrays are non-empty and equal in length.
     * Entries with a resource id of 0 or less, or with an empty color, are skipped.
     */
    private void fetchTemplates(ObservableEmitter<List<ImageItem>> e) throws Exception {
        try {
            List<ImageItem> imageItemList = db.selector(ImageItem.class).where("type", "=", "haibaomoban").and("original", "=", 1).and("isApply", "=", true).findAll();
            if (ListUtils.isNotEmpty(imageItemList)) {
                dbTemplates.addAll(imageItemList);
            }
        } catch (DbException e1) {
            e1.printStackTrace();
        }

        if (Constants.templateIcons.length > 0 && Constants.templateImages.length > 0 && Constants.colorHexes.length > 0 && Constants.templateIcons.length == Constants.templateImages.length && Constants.templateImages.length == Constants.colorHexes.length) {
            for (int i = 0; i < Constants.templateIcons.length; i++) {
                int res = Constants.templateIcons[i];
                String color = Constants.colorHexes[i];
                if (res <= 0 || TextUtils.isEmpty(color)) {
                    continue;
                }
                try {
                    ImageItem tempItem = null;
                    // A bundled template that is already stored is reread by its image URL.
                    // Otherwise it is created and saved with id and URL "res_<res>", so the click
                    // handler can later find it by id.
                    if (db.findById(ImageItem.class, "res_" + res) != null) {
                        tempItem = db.selector(ImageItem.class).where("imageUrl", "=", "res_" + res).findFirst();

                    } else {
                        tempItem = new ImageItem("", "", "res_" + res, "", "", "", res, "haibaomoban", 0, 0, "res_" + res, "", "", false, false, false, false, false, color, 0, "", "");
                        db.saveOrUpdate(tempItem);
                    }
                    if (tempItem != null) {
                        resourceTemplates.add(tempItem);
                    }
                } catch (DbException e1) {
                    e1.printStackTrace();
                }


            }
            if (ListUtils.isNotEmpty(resourceTemplates)) {
                allTemplates.addAll(resourceTemplates);
            }
        }
        if (ListUtils.isNotEmpty(dbTemplates)) {
            allTemplates.addAll(dbTemplates);
        }
        // Trailing empty item is the entry to the mall
        allTemplates.add(new ImageItem());
        // The mall item was just added, so this emits on every call. It emits once and never
        // completes.
        if (ListUtils.isNotEmpty(allTemplates)) {
            e.onNext(allTemplates);
        }
    }

    private void postShowTemplate(ImageItem bean, Bitmap bitmap) {
        // Runs on the UI thread through the surface's message queue. showTemplate returns without
        // effect while the surface still reports a zero size.
        glSurface.post(() -> {
            showTemplate(bitmap, bean);
        });
    }

    private void showTemplate(Bitmap bitmap, ImageItem bean) {
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || glSurface.getWidth() <= 0 || glSurface.getHeight() <= 0) {
            return;
        }
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        surfaceWidth = glSurface.getWidth();
        surfaceHeight = glSurface.getHeight();
        // The side that is tighter for the aspect ratio is filled. For a 1080x1920 surface and a
        // 1000x1000 template, 0.5625 < 1, so fit is 1080x1080. For a 1080x1000 surface and a
        // 500x1000 template, 1.08 > 0.5, so fit is 500x1000.
        if (surfaceWidth / surfaceHeight > bitmapWidth / bitmapHeight) {
            fitHeight = surfaceHeight;
            fitWidth = fitHeight * bitmapWidth / bitmapHeight;
        } else {
            fitWidth = surfaceWidth;
            fitHeight = fitWidth * bitmapHeight / bitmapWidth;
        }
        if (fitWidth > 0 && fitHeight > 0) {
            handler.post(updateViewRunnable);
        }
        // The background is built from bitmapWidth and bitmapHeight, so it matches the template's
        // pixel size, not the fit size.
        runOnUiThread(() -> {
            applyBackground(bean);
        });
    }

    private void applyBackground(ImageItem bean) {
        // A color starting with "#" is parsed, and Color.parseColor throws on a malformed value.
        // Any other non-empty color uses white. An empty color leaves both the container and
        // backgroundBitmap as they were.
        if (!TextUtils.isEmpty(bean.getColor())) {
            if (bean.getColor().startsWith("#")) {
                containerLayout.setBackgroundColor(Color.parseColor(bean.getColor()));
                backgroundBitmap = BitmapUtils.createColorBitmap((int) bitmapWidth, (int) bitmapHeight, Color.parseColor(bean.getColor()));
            } else {
                containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                backgroundBitmap = BitmapUtils.createColorBitmap((int) bitmapWidth, (int) bitmapHeight, ContextCompat.getColor(context, R.color.white));

            }
        }
    }


    private void applyTemplate(ImageItem bean) {
        if (bean == null) {
            return;
        }
        resultBitmap = null;
        // A bundled template with an index inside the resource array decodes the bundled image.
        // Any other template loads its local file instead.
        if (bean.getResId() > 0 && selectedIndex >= 0 && selectedIndex < Constants.templateImages.length) {
            EventLogger.getInstance(getApplicationContext()).logEvent("编辑模版", "本地资源" + selectedIndex);
            resultBitmap = BitmapFactory.decodeResource(getResources(), Constants.templateImages[selectedIndex]);
        } else {
            // A template without a local path leaves resultBitmap null, which counts as a failure
            // below. When the file is missing, decoding is tried only if its parent directories
            // were newly created.
            if (!TextUtils.isEmpty(bean.getLocal())) {
                File file = new File(bean.getLocal());
                boolean able = true;
                if (!file.exists()) {
                    Timber.d("创建文件夹>>>%s", file);
                    boolean isSuccess = file.getParentFile() != null && file.getParentFile().mkdirs();
                    if (!isSuccess) {
                        Timber.d("创建文件夹失败>>>");
                        able = false;
                    }
                }
                if (able) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑模版", bean.getName());
                    Bitmap res = BitmapLoader.decodeBitmapFile(bean.getLocal());
                    resultBitmap = res;
                }
            }

        }
        // Failure counts 0 to 2 post another try after 500 ms. From count 3 on, pending tries are
        // cancelled. On success the template is shown, selectedTemplate is cleared and any queued
        // retry is removed.
        if (resultBitmap == null) {
            if (retryCount >= 3) {
                handler.removeCallbacks(retryRunnable);
            } else {
                handler.postDelayed(retryRunnable, 500);
            }
            retryCount++;
        } else {
            postShowTemplate(bean, resultBitmap);
            selectedTemplate = null;
            handler.removeCallbacks(retryRunnable);
        }
    }


    private void processImage(ObservableEmitter<Object> e) {
        // The emitter is passed into the callback, so the save completes only when glSurface
        // delivers its bitmap.
        glSurface.getResultBitmap(backGroundBitmap -> {
            composeAndSave(e, backGroundBitmap);
        });
    }

    private void composeAndSave(ObservableEmitter<Object> e, Bitmap backGroundBitmap) {
        // On invalid input, or when any needed bitmap or the fit size is missing, it returns
        // without emitting, so the save observable receives no value.
        if (backGroundBitmap == null || backGroundBitmap.isRecycled() || backGroundBitmap.getWidth() <= 0 || backGroundBitmap.getHeight() <= 0) {
            return;
        }
        resultBitmap = backGroundBitmap;
        // The foreground is read back from the touch view, and the drawing position is the view's
        // center point in container coordinates.
        foregroundBitmap = touchView.getImageBitmap();
        final float drawX = touchView.getCenterPoint().x;
        final float drawY = touchView.getCenterPoint().y;
        if (backgroundBitmap == null || resultBitmap == null || foregroundBitmap == null || fitWidth <= 0 || fitHeight <= 0) {
            return;
        }
        // Foreground on a blank canvas, laid over the color background, then the template on top
        Bitmap tempBitmap = BitmapUtils.createBlankBitmap((int) bitmapWidth, (int) bitmapHeight);
        Bitmap backGroundForeGroundBitamp = null;
        if (tempBitmap != null) {
            // The blank canvas has the template's pixel size. The fit size is passed along with
            // the center point, because the center is measured inside the fit-sized container.
            backGroundForeGroundBitamp = BitmapUtils.drawOverlayAt(tempBitmap, foregroundBitmap, drawX, drawY, fitWidth, fitHeight);
        }
        Bitmap mergedImage = BitmapUtils.overlayCentered(backgroundBitmap, backGroundForeGroundBitamp);
        Bitmap compositeImage;
        if (mergedImage != null) {
            compositeImage = BitmapUtils.overlayCentered(mergedImage, backGroundBitmap);
        } else {
            // Used when the centered merge yields null: the foreground is drawn directly behind
            // the rendered template at the same position.
            compositeImage = BitmapUtils.drawBehindAt(resultBitmap, foregroundBitmap, drawX, drawY, fitWidth, fitHeight);
        }
        if (compositeImage != null) {
            // Overwrites the input cache file, so the next screen reads the composed image from
            // the same path.
            BitmapUtils.saveBitmapAuto(compositeImage, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
        }
        // The intermediate bitmaps are recycled after saving. resultBitmap now refers to the
        // surface's bitmap and is kept for onDestroy.
        BitmapUtils.recycleBitmap(tempBitmap);
        BitmapUtils.recycleBitmap(backGroundForeGroundBitamp);
        BitmapUtils.recycleBitmap(mergedImage);
        BitmapUtils.recycleBitmap(compositeImage);
        e.onNext(true);
    }

    /**
     * Empties all three lists before a refetch. allTemplates gets a new instance, while the other
     * two are cleared in place.
     */
    private void cancelEdit() {
        if (ListUtils.isNotEmpty(allTemplates)) {
            allTemplates = new ArrayList<>();
        }
        if (ListUtils.isNotEmpty(resourceTemplates)) {
            resourceTemplates.clear();
        }
        if (ListUtils.isNotEmpty(dbTemplates)) {
            dbTemplates.clear();
        }
    }


}
