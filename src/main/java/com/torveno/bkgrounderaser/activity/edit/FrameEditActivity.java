/*
 * Lets the user pick an image from a horizontal list to go with a picture that an earlier screen
 * saved as a temp file in the cache directory, then composes the two and writes the result back
 * over that temp file. onCreate requires the temp file. onStart decodes it into the
 * SingleTouchView and reloads the item list in the background. A click or a preselected totalId
 * goes through selectFrame, which decodes the item image, shows it in the EditGLSurfaceView and
 * fits the container to it. On save, saveAsync reads the GL output and composeAndSave layers the
 * background colour, the touch view's bitmap and that output. selectedIndex, frameItem and
 * selectRetryCount are shared between the click handler, the list loader and the retry runnable.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.edit.EditMallAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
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

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class FrameEditActivity extends PhotoEditParentActivity {
    private FrameLayout frameContainer;
    private SingleTouchView touchView;
    private EditGLSurfaceView glView;

    private RecyclerView recyclerView;
    private EditMallAdapter mallAdapter;

    /**
     * frameBitmap holds the picture decoded from tempPath and shown in touchView; resultBitmap
     * holds the selected item's image shown in glView; backgroundBitmap is a solid colour taken
     * from the item.
     */
    private Bitmap backgroundBitmap;
    private Bitmap frameBitmap;
    private Bitmap resultBitmap;

    /**
     * bitmapWidth/Height are the last applied item image's size, viewWidth/Height are glView's
     * size, and canvasWidth/Height are that image fitted into the view.
     */
    private float bitmapWidth, bitmapHeight;
    private float viewWidth, viewHeight;
    private float canvasWidth, canvasHeight;

    /**
     * Item waiting for selectFrameRunnable; it is cleared once selectFrame decodes a bitmap.
     */
    private ImageItem frameItem;
    private String tempPath, totalId;
    /**
     * selectedIndex is the adapter position of the current item and also picks bundled resource
     * versus local file in selectFrame; selectRetryCount limits the delayed retries.
     */
    private int selectedIndex, selectRetryCount;

    /**
     * allItems is built as resItems, then dbItems, then a placeholder item, in that order.
     */
    private List<ImageItem> allItems = new ArrayList<>();
    private List<ImageItem> resItems = new ArrayList<>();
    private List<ImageItem> dbItems = new ArrayList<>();

    private Runnable updateViewRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.setSize(frameContainer, (int) canvasWidth, (int) canvasHeight);
            // removeView on a view that is not a child does nothing, so this only detaches
            // touchView from an earlier run before it is added again.
            if (touchView != null) {
                frameContainer.removeView(touchView);
            }
            frameContainer.addView(touchView);
            // touchView gets the fitted canvas size and starts centred in it, so it lines up with
            // the image shown by glView.
            touchView.setParentSize((int) canvasWidth, (int) canvasHeight);
            touchView.setCenterPoint(new PointF(canvasWidth / 2, canvasHeight / 2));
            if (frameBitmap != null) {
                touchView.setImageBitamp(frameBitmap);
            }

            touchView.setControlsVisible(true, false);
            touchView.invalidate();

            glView.setImageBitmap(resultBitmap);
        }
    };

    /**
     * Re-runs selectFrame on the pending item; it is posted with a 500 ms delay and cancelled on
     * success or after the retry limit.
     */
    private Runnable selectFrameRunnable = new Runnable() {
        @Override
        public void run() {
            if (frameItem != null) {
                selectFrame(frameItem);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picture to edit must already be in the cache directory under "temp" plus fileSuffix;
        // without it the activity returns result -111 and closes before any views are bound.
        File file = new File(getCacheDir(), "temp" + fileSuffix);
        if (!file.exists()) {
            setResult(-111);
            finish();
            return;
        }
        tempPath = file.getAbsolutePath();
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the mall, so the picture and the item
        // list are reloaded each time.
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
        if (glView != null) {
            glView.release();
            glView.surfaceDestroyed(glView.getHolder());
        }
        // Runs after the GL view is released, because recycling a bitmap it still draws could
        // fail.
        BitmapUtils.recycleBitmap(backgroundBitmap);
        BitmapUtils.recycleBitmap(frameBitmap);
        BitmapUtils.recycleBitmap(resultBitmap);
        // Clears the flag that the click handler sets before it opens the mall.
        application.setFromPhotoEdit(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 2004 is the mall opened from the last list item. The returned totalId is the one
        // handleItems matches against, and the first applied item with it is queued for selection.
        switch (requestCode) {
            case 2004:
                if (TextUtils.isEmpty(data.getStringExtra("intent_total_id"))) {
                    return;
                }
                totalId = data.getStringExtra("intent_total_id");
                try {
                    List<ImageItem> findItems = db.selector(ImageItem.class)
                            .where("totalId", "=", totalId)
                            .and("original", "=", 1)
                            .and("isApply", "=", true)
                            .findAll();
                    if (ListUtils.isNotEmpty(findItems)) {
                        frameItem = findItems.get(0);
                        if (frameItem != null) {
                            // Resets the counter so the retry limit in selectFrame starts over for
                            // this item.
                            selectRetryCount = 0;
                            handler.postDelayed(selectFrameRunnable, 500);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        // The save is finished in composeAndSave, which glView calls back with its rendered
        // bitmap.
        loadResult(emitter);
    }

    @Override
    View setUp() {
        return View.inflate(context, R.layout.activity_frame_edit, null);
    }

    private void bindViews() {
        frameContainer = findViewById(R.id.fl_activity_frame_edit);

        // The touch view is created only once and can then be scaled between 0.01x and 5x.
        if (touchView == null) {
            touchView = new SingleTouchView(context);
            touchView.setFrameWidth(DimenUtil.getDimenOffset(context, R.dimen.x2));
            touchView.setMax_scale(5f);
            touchView.setMin_scale(0.01f);
        }
        touchView.setOnCloseListener(() -> getToolName());

        glView = findViewById(R.id.iv_fg_activity_frame_edit);
        recyclerView = findViewById(R.id.rv_bottom_activity_frame_edit);

        glView.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        glView.invalidate();

        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(this, 0, false), recyclerView);

        mallAdapter = new EditMallAdapter(R.layout.item_edit_mall, null, activity, 5, 0);
        recyclerView.setAdapter(mallAdapter);
        // Bundled items are looked up by id "res_" plus their resource id and downloaded ones by
        // image URL; a DbException leaves queryItem null.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ListUtils.isNotEmpty(CastUtils.cast(adapter.getData()))) {
                    return;
                }
                ImageItem clickItem = (ImageItem) adapter.getData().get(position);
                if (clickItem == null) {
                    return;
                }
                ImageItem queryItem = null;
                try {
                    if (clickItem.getResId() > 0) {
                        queryItem = db.findById(ImageItem.class, "res_" + clickItem.getResId());
                    } else if (!TextUtils.isEmpty(clickItem.getImageUrl())) {
                        queryItem = db.findById(ImageItem.class, clickItem.getImageUrl());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Both the old and new rows are notified. RecyclerView rebinds them later, when
                // selectedPosition already holds the new index, so the highlight moves to the new
                // row.
                if (position != adapter.getData().size() - 1) {
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                    selectedIndex = position;
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                }
                // The last item opens the frame mall
                if (position == adapter.getData().size() - 1) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑相框", "商城");

                    application.setFromPhotoEdit(true);
                    Intent intent = new Intent(context, MallCategoryActivity.class);
                    intent.putExtra("intent_mall_type", "xiangkuang");
                    intent.putExtra("name", "编辑相框");
                    // The result comes back to onActivityResult under request code 2004.
                    ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                } else {
                    // A clicked item with no database row moves the highlight but selects nothing.
                    if (queryItem == null) {
                        return;
                    }
                    selectFrame(queryItem);
                }
            }
        });

        // The launching intent may name a totalId. Its first applied match is selected after 500
        // ms, with selectRetryCount still at its default 0.
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_total_id"))) {
            totalId = intent.getStringExtra("intent_total_id");
            try {
                List<ImageItem> findItems = db.selector(ImageItem.class)
                        .where("totalId", "=", totalId)
                        .and("original", "=", 1)
                        .and("isApply", "=", true)
                        .findAll();
                if (ListUtils.isNotEmpty(findItems)) {
                    frameItem = findItems.get(0);
                    if (frameItem != null) {
                        handler.postDelayed(selectFrameRunnable, 500);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissDialog() {
        // If the temp picture cannot be decoded, the activity closes before any list is loaded.
        frameBitmap = loadBitmap(tempPath);
        if (!BitmapUtils.isValidBitmap(frameBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        // The lists are cleared first, because queryFrameItems appends to them and onStart can run
        // more than once.
        cancelEdit();
        // queryFrameItems emits one copy of allItems, which the placeholder keeps non-empty, and
        // handleItems receives it on the observer.
        Observable.create(emitter -> queryFrameItems(emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleItems((List<ImageItem>) o);
                    }

                    public void handleItems(List<ImageItem> imageItems) {
                        super.onNext(imageItems);
                        // Picks the first item whose totalId equals the current one; with no
                        // match, selectedIndex keeps its earlier value, 0 at first.
                        for (int i = 0; i < imageItems.size(); i++) {
                            if (imageItems.get(i) != null && !TextUtils.isEmpty(totalId) && !TextUtils.isEmpty(imageItems.get(i).getTotalId()) && totalId.equals(imageItems.get(i).getTotalId())) {
                                selectedIndex = i;
                                break;
                            }
                        }

                        mallAdapter.setNewData(imageItems);

                        // The last position is the mall placeholder, so it is never auto-selected.
                        // For example, with three items plus the placeholder, only indices 0 to 2
                        // qualify.
                        if (selectedIndex >= 0 && selectedIndex < imageItems.size() - 1) {
                            mallAdapter.setSelectedPosition(selectedIndex);

                            // Items at index 6 or below are left at the list's initial scroll
                            // position.
                            if (selectedIndex > 6) {
                                recyclerView.scrollToPosition(selectedIndex);
                            }

                            ImageItem selectItem = imageItems.get(selectedIndex);
                            if (selectItem != null) {
                                selectFrame(selectItem);
                            }
                        }
                    }
                });
    }

    private void queryFrameItems(ObservableEmitter emitter) throws Exception {
        try {
            List<ImageItem> findItems = db.selector(ImageItem.class)
                    .where("type", "=", "xiangkuang")
                    .and("original", "=", 1)
                    .and("isApply", "=", true)
                    .findAll();
            if (ListUtils.isNotEmpty(findItems)) {
                dbItems.addAll(findItems);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Bundled items are built only when the icon and image arrays are non-empty and of equal
        // length. Index i of frameIcons pairs with index i of frameImages.
        if (Constants.frameIcons.length > 0 && Constants.frameImages.length > 0 && Constants.frameIcons.length == Constants.frameImages.length) {
            for (int i = 0; i < Constants.frameIcons.length; i++) {
                int resId = Constants.frameIcons[i];
                if (resId > 0) {
                    try {
                        ImageItem imageItem = null;
                        // An existing row for this icon is re-read by imageUrl; otherwise a new
                        // "xiangkuang" item with colour "#FFFFFFFF" is created and stored, so
                        // later runs find it.
                        if (db.findById(ImageItem.class, "res_" + resId) != null) {
                            imageItem = db.selector(ImageItem.class).where("imageUrl", "=", "res_" + resId).findFirst();
                        } else {
                            imageItem = new ImageItem("", "", "res_" + resId, "", "", "", resId, "xiangkuang", 0, 0, "res_" + resId, "", "", false, false, false, false, false, "#FFFFFFFF", 0, "", "");
                            db.saveOrUpdate(imageItem);
                        }
                        if (imageItem != null) {
                            resItems.add(imageItem);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (ListUtils.isNotEmpty(resItems)) {
                allItems.addAll(resItems);
            }
        }
        if (ListUtils.isNotEmpty(dbItems)) {
            allItems.addAll(dbItems);
        }
        // Placeholder entry shown as the mall button
        allItems.add(new ImageItem());
        if (ListUtils.isNotEmpty(allItems)) {
            emitter.onNext(new ArrayList<>(allItems));
        }
    }

    private void postFrameBitmap(ImageItem aimItem, Bitmap aimBitmap) {
        // glView.post runs after the view is laid out, when its width and height are known.
        glView.post(() -> applyFrameBitmap(aimBitmap, aimItem));
    }

    private void applyFrameBitmap(Bitmap bitmap, ImageItem imageItem) {
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        // Returns with nothing changed if glView has no size yet; the image is not applied again
        // afterwards.
        if (glView.getWidth() <= 0 || glView.getHeight() <= 0) {
            return;
        }
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        viewWidth = glView.getWidth();
        viewHeight = glView.getHeight();
        // Fit the bitmap into the view, keeping its aspect ratio
        float bis = viewWidth / viewHeight;
        float iis = bitmapWidth / bitmapHeight;
        if (bis > iis) {
            canvasHeight = viewHeight;
            canvasWidth = bitmapWidth * canvasHeight / bitmapHeight;
        } else {
            canvasWidth = viewWidth;
            canvasHeight = bitmapHeight * canvasWidth / bitmapWidth;
        }
        if (canvasWidth > 0 && canvasHeight > 0) {
            // The view update runs through the handler after this method returns, reading the
            // canvas fields set above.
            handler.post(updateViewRunnable);
        }
        runOnUiThread(() -> applyBackgroundColor(imageItem));
    }

    private void applyBackgroundColor(ImageItem imageItem) {
        // Color.parseColor takes strings such as "#FFFFFFFF". With an empty colour,
        // backgroundBitmap keeps its previous value or stays null, and composeAndSave then stops
        // without writing.
        if (!TextUtils.isEmpty(imageItem.getColor())) {
            frameContainer.setBackgroundColor(Color.parseColor(imageItem.getColor()));
            backgroundBitmap = BitmapUtils.createColorBitmap(((int) bitmapWidth), ((int) bitmapHeight), Color.parseColor(imageItem.getColor()));
        }
    }

    /**
     * Indices below frameImages.length are bundled frames decoded from resources, because
     * queryFrameItems puts bundled items first. Higher indices load from the item's local path.
     */
    private void selectFrame(ImageItem aimItem) {
        if (aimItem == null) {
            return;
        }
        // Cleared first so that every failure below ends in the retry branch.
        resultBitmap = null;
        // The branch depends on selectedIndex, not on aimItem, so the caller must set
        // selectedIndex before calling this.
        if (selectedIndex >= 0 && selectedIndex < Constants.frameImages.length) {
            EventLogger.getInstance(getApplicationContext()).logEvent("编辑相框", "本地资源" + selectedIndex);
            resultBitmap = BitmapFactory.decodeResource(getResources(), Constants.frameImages[selectedIndex]);
        } else {
            if (!TextUtils.isEmpty(aimItem.getLocal())) {
                boolean flag;
                File dirPath = new File(aimItem.getLocal());
                // Decoding is tried when the file exists, or when mkdirs has just created its
                // parent directories. mkdirs returns false when they already exist, so a missing
                // file in an existing directory is skipped.
                if (!dirPath.exists()) {
                    Timber.d("创建文件夹>>>%s", dirPath);
                    if (dirPath.getParentFile() == null || !dirPath.getParentFile().mkdirs()) {
                        Timber.d("创建文件夹失败>>>");
                        flag = false;
                    } else {
                        flag = true;
                    }
                } else {
                    flag = true;
                }
                if (flag) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑相框", aimItem.getName());
                    resultBitmap = BitmapLoader.decodeBitmapFile(aimItem.getLocal());
                }
            }
        }
        if (resultBitmap != null) {
            postFrameBitmap(aimItem, resultBitmap);
            frameItem = null;
            selectRetryCount = 0;
            handler.removeCallbacks(selectFrameRunnable);
        } else {
            // Retry later while the frame is not available yet
            if (selectRetryCount >= 3) {
                handler.removeCallbacks(selectFrameRunnable);
            } else {
                handler.postDelayed(selectFrameRunnable, 500);
            }
            selectRetryCount++;
        }
    }

    private void loadResult(ObservableEmitter<Object> emitter) {
        // glView delivers its rendered bitmap through this callback, and the composition runs
        // inside it.
        glView.getResultBitmap(bitmap -> {
            this.composeAndSave(emitter, bitmap);
        });
    }

    private void composeAndSave(ObservableEmitter emitter, Bitmap bitmap) {
        // Each path through this method emits true exactly once, so the save observable gets a
        // value even when nothing is written.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            emitter.onNext(true);
            return;
        }
        resultBitmap = bitmap;

        // The touch view's current bitmap and centre give the position where it is drawn on the
        // output.
        frameBitmap = touchView.getImageBitmap();
        float centerX = touchView.getCenterPoint().x;
        float centerY = touchView.getCenterPoint().y;
        if (backgroundBitmap == null || resultBitmap == null || frameBitmap == null || canvasWidth <= 0 || canvasHeight <= 0) {
            emitter.onNext(true);
            return;
        }
        // The output has the item image's size; the touch view's bitmap is drawn onto a blank
        // canvas at its centre using the fitted canvas size.
        Bitmap canvasBitmap = BitmapUtils.createBlankBitmap(((int) bitmapWidth), ((int) bitmapHeight));
        Bitmap frameBitmap = null;
        if (canvasBitmap != null) {
            frameBitmap = BitmapUtils.drawOverlayAt(canvasBitmap, this.frameBitmap, centerX, centerY, canvasWidth, canvasHeight);
        }
        // Layer order is background colour, then the drawn touch bitmap, then the GL output, each
        // centred on the one below.
        Bitmap frameMatted = BitmapUtils.overlayCentered(backgroundBitmap, frameBitmap);
        Bitmap resultBitmap = null;
        if (frameMatted != null) {
            resultBitmap = BitmapUtils.overlayCentered(frameMatted, this.resultBitmap);
        } else {
            // Fallback when the background overlay fails: draw the picture straight behind the
            // rendered frame at the same position.
            resultBitmap = BitmapUtils.drawBehindAt(this.resultBitmap, this.frameBitmap, centerX, centerY, canvasWidth, canvasHeight);
        }
        if (resultBitmap != null) {
            // Overwrites the temp file that onCreate required.
            BitmapUtils.saveBitmapAuto(resultBitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
        }
        // Only the local bitmaps built here are recycled. The local resultBitmap and frameBitmap
        // shadow the fields, so the fields stay usable.
        BitmapUtils.recycleBitmap(canvasBitmap);
        BitmapUtils.recycleBitmap(frameBitmap);
        BitmapUtils.recycleBitmap(frameMatted);
        BitmapUtils.recycleBitmap(resultBitmap);
        emitter.onNext(true);
    }

    private void cancelEdit() {
        // Called before every reload so that queryFrameItems does not append a second copy of the
        // items.
        if (ListUtils.isNotEmpty(allItems)) {
            allItems.clear();
        }
        if (ListUtils.isNotEmpty(resItems)) {
            resItems.clear();
        }
        if (ListUtils.isNotEmpty(dbItems)) {
            dbItems.clear();
        }
    }

    private static void getToolName() {
    }
}
