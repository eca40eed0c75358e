/*
 * Places the photo held in the cache temp file into a picture-in-picture material, lets the user
 * pan and pinch it, and saves the rendered frame back to that same file. Materials come from a
 * database query plus the built-in resource ids in Constants.pipImages, merged into one list that
 * ends with an empty item opening the mall. Picking a material parses its XML into a
 * FilterInfoData whose size and texture paths drive rendering. The source bitmap is cropped
 * through transformMatrix to the material's aspect ratio on a background thread and shown in the
 * GL view with the filter config. Every touch edits transformMatrix and re-renders through
 * cancelEdit, guarded by the static isRendering flag.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.edit.EditMallAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.BlendParseByXMl;
import com.torveno.bkgrounderaser.bean.FilterInfoData;
import com.torveno.bkgrounderaser.bean.PointF;
import com.torveno.bkgrounderaser.bean.TextureInfo;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.util.AssetsCopier;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CloseUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;
import org.xutils.ex.DbException;

/**
 * 画中画
 */
public class PipEditActivity extends PhotoEditParentActivity implements EditGLSurfaceView.OnTouchCallback {
    /**
     * Horizontal strip of materials; its last entry is always the empty item that queryMaterials
     * appends, which opens the mall instead of applying a material.
     */
    @BindView(R.id.rv_bottom_activity_pip_edit)
    RecyclerView rvBottom;
    /**
     * GL view that shows the cropped photo with the material filter, receives touches through
     * onTouch and supplies the final frame for saving.
     */
    @BindView(R.id.iv_fg_activity_pip_edit)
    EditGLSurfaceView glFg;

    /**
     * Id of a material to preselect, from the launching intent or a mall result; loadMaterials
     * matches it against each item's totalId, and selectMaterial clears it once a material is
     * chosen.
     */
    private String totalId;
    /**
     * Material found for totalId, applied later by applySelectedRunnable.
     */
    private ImageItem selectedMaterial;
    private EditMallAdapter mallAdapter;
    /**
     * Rebuilt by queryMaterials as resource items, then database items, then one empty mall item;
     * the adapter receives a copy of it.
     */
    private List<ImageItem> mergedItems = new ArrayList<>();
    /**
     * Database and built-in resource materials gathered during one query; clearLists empties them
     * together with mergedItems.
     */
    private List<ImageItem> dbItems = new ArrayList<>();
    private List<ImageItem> resourceItems = new ArrayList<>();
    /**
     * Posted with a delay so the material from the intent or mall result is applied after view
     * setup; it checks selectedMaterial for null first.
     */
    private Runnable applySelectedRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectedMaterial != null) {
                selectMaterial(selectedMaterial);
            }
        }
    };
    /**
     * Adapter position of the highlighted material; it starts at 0, so without a matching totalId
     * the first entry is the one loadMaterials applies.
     */
    private int selectedIndex;
    /**
     * Absolute path of the cache input file; it is decoded again on each rebuild and overwritten
     * by saveCapturedBitmap.
     */
    private String tempPath;
    /**
     * Latest crop of sourceBitmap; recycled before each rebuild in createResultBitmap and
     * refreshResultBitmap.
     */
    private Bitmap resultBitmap;
    /**
     * Parsed XML of the chosen material; null until one is applied and reset in onPause. While it
     * is null, the surface callback and touch re-renders do nothing.
     */
    private FilterInfoData filterInfo = null;
    /**
     * Directory part of the chosen XML path, used as the base for texture file names.
     */
    private String xmlDir;
    /**
     * Filter config string from the parsed material, set on the GL view after each new image.
     */
    private String filterConfig;
    private Bitmap bgBitmap;
    private Bitmap sourceBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Registers the callback the native filter library uses to fetch texture images by name;
        // onDestroy drops the reference.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);

        // The image to edit is handed over through a cache file named "temp" plus fileSuffix. The
        // result code -111 tells the caller that file was absent.
        File file = new File(getCacheDir(), "temp" + fileSuffix);
        if (!file.exists()) {
            setResult(-111);
            finish();
            return;
        }
        tempPath = file.getAbsolutePath();

        // Views and the adapter must exist before any load result arrives, so they are set up
        // before the asset copy starts.
        bindViews();
        // Copies the "pip" assets off the main thread and loads the material list once the copy
        // returns; onStart also calls loadMaterials, so the list can be built twice.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                PipEditActivity.this.copyAssets(emitter);
            }
        }).compose(RxSchedulers.<Object>applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                loadMaterials();
            }
        });
    }

    /**
     * Emits a single value once AssetsCopier returns; if the copy throws, nothing is emitted and
     * loadMaterials is not called from here.
     */
    private void copyAssets(ObservableEmitter emitter) throws Exception {
        AssetsCopier.copyAssetsToFiles(PipEditActivity.this, "pip");
        emitter.onNext(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Decodes the source bitmap and loads the material list each time the activity becomes
        // visible.
        getToolName();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the parsed material stops onSurfaceReady and cancelEdit from rendering until a
        // material is applied again.
        filterInfo = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the GL view and its surface, then recycles the decoded bitmaps.
        if (null != glFg) {
            glFg.release();
            glFg.surfaceDestroyed(glFg.getHolder());
        }
        BitmapUtils.recycleBitmap(sourceBitmap);
        BitmapUtils.recycleBitmap(bgBitmap);
        // Clears the shared bitmap map that bgBitmap was read from, after bgBitmap itself has been
        // recycled.
        Constants.bitmapByKey.clear();
        application.setFromPhotoEdit(false);
        imageLoadCallback = null;
        // isRendering is static, so it is reset here to keep a render left in flight from blocking
        // the next instance.
        isRendering = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2004 is the mall opened from the last list item; a returned total id is
        // looked up the same way bindViews does for the launching intent.
        if (resultCode == RESULT_OK && requestCode == 2004 && !TextUtils.isEmpty(data.getStringExtra("intent_total_id"))) {
            totalId = data.getStringExtra("intent_total_id");
            try {
                // Only an applied original record is taken, and the first match is used if there
                // are several.
                List<ImageItem> list = db.selector(ImageItem.class).where("totalId", "=", totalId)
                        .and("original", "=", 1).and("isApply", "=", true).findAll();
                if (ListUtils.isNotEmpty(list)) {
                    selectedMaterial = list.get(0);
                    // Materials of any type other than the picture-in-picture one are ignored.
                    if (selectedMaterial == null || TextUtils.isEmpty(selectedMaterial.getType()) || !selectedMaterial.getType().equals("huazhonghua")) {
                        return;
                    }
                    // Applied after 500 ms through the shared runnable, so a second post before it
                    // runs applies whatever selectedMaterial holds at that time.
                    handler.postDelayed(applySelectedRunnable, 500);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        // Saving reads the current GL frame and writes it over the input cache file; the emitter
        // fires once that is done.
        captureFrame(emitter);
    }

    @Override
    View setUp() {
        return View.inflate(context, R.layout.activity_pip_edit, null);
    }

    private void bindViews() {

        // Fresh identity matrices: transformMatrix is the live pan and zoom of the source, and
        // savedMatrix is its state at the start of the current gesture step.
        transformMatrix = new Matrix();
        savedMatrix = new Matrix();
        // Fit mode keeps the whole rendered crop visible inside the view.
        glFg.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        glFg.invalidate();
        glFg.setOnTouchCallback(this);

        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), rvBottom);
        mallAdapter = new EditMallAdapter(R.layout.item_edit_mall, null, activity, 3, 0);
        rvBottom.setAdapter(mallAdapter);
        rvBottom.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on an empty adapter are ignored.
                if (!ListUtils.isNotEmpty(CastUtils.cast(adapter.getData()))) {
                    return;
                }
                ImageItem item = (ImageItem) adapter.getData().get(position);
                if (item == null) {
                    return;
                }
                // Built-in items are stored under the id "res_" plus their resource id and others
                // under their image URL, so the clicked item is reloaded from the database by that
                // key; a database error leaves it null.
                ImageItem dbItem = null;
                try {
                    if (item.getResId() > 0) {
                        dbItem = db.findById(ImageItem.class, "res_" + item.getResId());
                    } else if (!TextUtils.isEmpty(item.getImageUrl())) {
                        dbItem = db.findById(ImageItem.class, item.getImageUrl());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Moves the highlight from the old position to the clicked one and refreshes both
                // rows; the mall entry never takes the highlight.
                if (position != adapter.getData().size() - 1) {
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                    selectedIndex = position;
                    mallAdapter.setSelectedPosition(selectedIndex);
                    mallAdapter.notifyItemChanged(selectedIndex);
                }
                // The last entry is the mall item appended by queryMaterials. It logs the visit,
                // marks the app as coming from photo edit and opens the mall for this material
                // type with request code 2004.
                if (position == adapter.getData().size() - 1) {
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑画中画", "商城");
                    application.setFromPhotoEdit(true);
                    Intent intentMall = new Intent(context, MallCategoryActivity.class);
                    intentMall.putExtra("intent_mall_type", "huazhonghua");
                    intentMall.putExtra("name", "编辑画中画");
                    ActivityUtils.startActivityForResultForward(PipEditActivity.this.activity, intentMall, 2004, false);
                } else {
                    // A material with no database record is not applied.
                    if (dbItem == null) {
                        return;
                    }
                    selectMaterial(dbItem);
                }
            }
        });

        // Same preselection as onActivityResult, for a total id passed in the launching intent.
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_total_id"))) {
            totalId = intent.getStringExtra("intent_total_id");
            try {
                List<ImageItem> list = db.selector(ImageItem.class).where("totalId", "=", totalId)
                        .and("original", "=", 1).and("isApply", "=", true).findAll();
                if (ListUtils.isNotEmpty(list)) {
                    selectedMaterial = list.get(0);
                    if (selectedMaterial == null || TextUtils.isEmpty(selectedMaterial.getType()) || !selectedMaterial.getType().equals("huazhonghua")) {
                        return;
                    }
                    handler.postDelayed(applySelectedRunnable, 500);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the pan offsets and both matrices, then rebuilds resultBitmap on a background thread
     * and shows it with filterConfig, so a newly applied material always starts from an identity
     * transform.
     */
    private void dismissDialog() {
        offsetX = 0;
        offsetY = 0;
        transformMatrix = new Matrix();
        savedMatrix = new Matrix();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                PipEditActivity.this.createResultBitmap(emitter);
            }
        }).compose(RxSchedulers.<Bitmap>applySchedulers()).subscribe(new SimpleObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                // An invalid bitmap leaves the GL view as it was.
                if (!BitmapUtils.isValidBitmap(bitmap)) {
                    return;
                }
                glFg.setImageBitmap(bitmap);
                glFg.setFilterWithConfig(filterConfig);
            }
        });
    }

    /**
     * Background step of dismissDialog: decodes the source again, sizes the output from the
     * material, and crops through transformMatrix to scaledWidth by scaledHeight. It needs
     * filterInfo because computeCenterOffset reads the material size.
     */
    private void createResultBitmap(ObservableEmitter emitter) throws Exception {
        BitmapUtils.recycleBitmap(resultBitmap);//回收上次的resultBitmap
        sourceBitmap = loadBitmap(tempPath);
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            emitter.onNext(null);
            return;
        }
        computeCenterOffset();
        resultBitmap = BitmapUtils.transformToBitmap(sourceBitmap, scaledWidth, scaledHeight, transformMatrix, false);
        emitter.onNext(resultBitmap);
    }

    //渲染进行中的标记，避免重复渲染
    static boolean isRendering;

    /**
     * Re-renders after a touch by rebuilding resultBitmap from the current transformMatrix on a
     * background thread. It is skipped while a render runs, before the source is decoded and
     * before a material is parsed, so touch events arriving during a render are dropped.
     */
    private void cancelEdit() {
        if (isRendering) {
            return;
        }
        if (null == sourceBitmap) {
            return;
        }
        if (null == filterInfo) {
            return;
        }
        // Set before the work is queued so events arriving meanwhile return early; the observer
        // clears it after showing the result.
        isRendering = true;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Any exception becomes a false result, so the observer still runs and clears
                // isRendering.
                try {
                    PipEditActivity.this.refreshResultBitmap(emitter);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                }
            }
        }).compose(RxSchedulers.<Object>applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                Boolean result = (Boolean) value;
                // Unlike dismissDialog, this does not set the filter config again; only the image
                // changes.
                if (result) {
                    glFg.setImageBitmap(resultBitmap);
                }
                isRendering = false;
            }
        });
    }

    /**
     * Same crop as createResultBitmap, but without recomputing the output size or offsets, so the
     * size set by the last dismissDialog is kept; it emits true only when a valid crop was
     * produced.
     */
    private void refreshResultBitmap(ObservableEmitter emitter) throws Exception {
        BitmapUtils.recycleBitmap(resultBitmap);//回收上次的resultBitmap
        // The source is decoded again only if it was recycled or never loaded.
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            sourceBitmap = loadBitmap(tempPath);
        }
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            emitter.onNext(false);
            return;
        }
        resultBitmap = BitmapUtils.transformToBitmap(sourceBitmap, scaledWidth, scaledHeight, transformMatrix, false);
        if (!BitmapUtils.isValidBitmap(resultBitmap)) {
            emitter.onNext(false);
            return;
        }
        emitter.onNext(true);
    }

    /**
     * Decodes the input for this visit and leaves the screen if that fails; otherwise it waits for
     * the GL surface and loads the material list.
     */
    private void getToolName() {
        sourceBitmap = loadBitmap(tempPath);
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            ActivityUtils.finishActivityBackward(this.activity);
            return;
        }
        // Once the GL surface is created, the chosen material, if any, is rendered again.
        glFg.setSurfaceCreatedCallback(new EditGLSurfaceView.SurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                PipEditActivity.this.onSurfaceReady();
            }
        });
        loadMaterials();
    }

    /**
     * Nothing is rendered before a material has been parsed.
     */
    private void onSurfaceReady() {
        if (filterInfo == null) {
            return;
        }
        dismissDialog();
    }

    /**
     * Builds the material list in the background, then shows it and applies the entry at
     * selectedIndex.
     */
    private void loadMaterials() {
        bgBitmap = Constants.bitmapByKey.get("map_add_bg");
        clearLists();
        Observable.create(new ObservableOnSubscribe<List<ImageItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ImageItem>> emitter) throws Exception {
                PipEditActivity.this.queryMaterials(emitter);
            }
        }).compose(RxSchedulers.<List<ImageItem>>applySchedulers()).subscribe(new SimpleObserver<List<ImageItem>>() {
            @Override
            public void onNext(List<ImageItem> dataList) {
                super.onNext(dataList);
                // Finds the first entry whose totalId equals the requested one, skipping null
                // entries and entries with an empty totalId; without a match, selectedIndex keeps
                // its previous value.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) == null || TextUtils.isEmpty(totalId) || TextUtils.isEmpty(dataList.get(i).getTotalId())) {
                        continue;
                    }
                    if (totalId.equals(dataList.get(i).getTotalId())) {
                        selectedIndex = i;
                        break;
                    }
                }
                ViewUtils.makeVisible(rvBottom);
                ViewUtils.makeVisible(glFg);
                mallAdapter.setNewData(dataList);
                rvBottom.setAdapter(mallAdapter);
                // The upper bound excludes the final mall entry. Example: with 5 entries, indexes
                // 0 to 3 are applied and 4 is not.
                if (selectedIndex >= 0 && selectedIndex < dataList.size() - 1) {
                    mallAdapter.setSelectedPosition(selectedIndex);
                    // Positions above 6 are scrolled to so the highlighted entry is brought on
                    // screen.
                    if (selectedIndex > 6) {
                        rvBottom.scrollToPosition(selectedIndex);
                    }
                    ImageItem materialInfo = dataList.get(selectedIndex);
                    if (materialInfo == null) {
                        return;
                    }
                    selectMaterial(materialInfo);
                }
            }
        });
    }

    /**
     * Synchronized with clearLists because two loads can be in flight at once and they share the
     * three lists.
     */
    private synchronized void queryMaterials(ObservableEmitter emitter) throws Exception {
        clearLists();
        //加载数据库中的素材
        try {
            // Downloaded materials: applied originals of the picture-in-picture type.
            List<ImageItem> list = db.selector(ImageItem.class).where("type", "=", "huazhonghua")
                    .and("original", "=", 1).and("isApply", "=", true).findAll();
            if (ListUtils.isNotEmpty(list)) {
                dbItems.addAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (Constants.pipImages.length > 0) {
            //加载本地资源
            for (int i = 0; i < Constants.pipImages.length; i++) {
                // Each positive resource id gets a record under the key "res_" plus the id. An
                // existing record is reused; otherwise a new one is saved whose XML path is
                // pip/local_res_<i>/resource/make.xml under the files directory, where i is the
                // position in Constants.pipImages.
                int resource = Constants.pipImages[i];
                if (resource <= 0) {
                    continue;
                }
                ImageItem localMaterial = null;
                try {
                    if (db.findById(ImageItem.class, "res_" + resource) != null) {
                        localMaterial = db.selector(ImageItem.class).where("imageUrl", "=", "res_" + resource).findFirst();
                    } else {
                        localMaterial = new ImageItem("", "", "res_" + resource, "", "", "", resource,
                                "huazhonghua", 0, 0, "res_" + resource, "",
                                getFilesDir().getAbsolutePath() + File.separator + "pip" + File.separator + "local_res_" + i + File.separator + "resource" + File.separator + "make.xml",
                                false, false, false, false, false, "", 0, "", "");
                        db.saveOrUpdate(localMaterial);
                    }
                    if (localMaterial != null) {
                        resourceItems.add(localMaterial);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (ListUtils.isNotEmpty(resourceItems)) {
                // Resource items come first, in the order of Constants.pipImages less any skipped
                // ids.
                mergedItems.addAll(resourceItems);
            }
        }
        if (ListUtils.isNotEmpty(dbItems)) {
            mergedItems.addAll(dbItems);
        }
        // The empty item is the mall entry that the click listener treats as the last position.
        mergedItems.add(new ImageItem());
        if (ListUtils.isNotEmpty(mergedItems)) {
            // A copy is emitted so later clearLists calls cannot change the list the adapter
            // holds.
            emitter.onNext(new ArrayList<>(mergedItems));
        }
    }

    /**
     * 获取xml
     */
    private void selectMaterial(ImageItem materialInfo) {
        if (materialInfo == null) {
            return;
        }
        // Clearing totalId makes a later loadMaterials keep the current selectedIndex instead of
        // searching for the id again.
        totalId = "";
        // A material whose XML file is missing is skipped without notice.
        if (TextUtils.isEmpty(materialInfo.getXmlFullPath()) || !new File(materialInfo.getXmlFullPath()).exists()) {
            return;
        }
        // Resolves the XML file to a Uri in the background, then parses it on the observer side,
        // fills in texture paths and re-renders through dismissDialog.
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                PipEditActivity.this.prepareXml(materialInfo, emitter);
            }
        }).compose(RxSchedulers.<Uri>applySchedulers()).subscribe(new SimpleObserver<Uri>() {
            @Override
            public void onNext(Uri uri) {
                super.onNext(uri);
                InputStream is = null;
                try {
                    is = getContentResolver().openInputStream(uri);
                    BlendParseByXMl blendParseByXMl = new BlendParseByXMl();
                    // The parse result replaces filterInfo before texture setup; a null result
                    // leaves filterInfo null, which stops later touch re-renders.
                    filterInfo = blendParseByXMl.getFilterDataByXml(is);
                    if (applyTextures(filterInfo)) {
                        filterConfig = filterInfo.getUsedFiterData();
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    CloseUtils.close(is);
                }
            }
        });
    }

    /**
     * Checks the XML path and creates its parent folders if the path is gone, then records xmlDir
     * and emits a file Uri; if the folders cannot be created, nothing is emitted.
     */
    private void prepareXml(ImageItem materialInfo, ObservableEmitter emitter) throws Exception {
        boolean result = false;
        File dir = new File(materialInfo.getXmlFullPath());
        //路径不存在时创建文件夹
        if (!dir.exists()) {
            Timber.d("创建文件夹>>>%s", dir);
            if (dir.getParentFile() == null || !dir.getParentFile().mkdirs()) {//创建文件夹
                Timber.d("创建文件夹失败>>>");
            } else {
                result = true;
            }
        } else {
            result = true;
        }

        if (result) {
            Uri uri;
            // Positions below 6 are logged as a numbered local resource, others by the material's
            // name.
            if (selectedIndex < 6) {
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑画中画", "本地资源" + selectedIndex);
            } else {
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑画中画", materialInfo.getName());
            }
            // Example: ".../local_res_0/resource/make.xml" gives xmlDir
            // ".../local_res_0/resource"; only "/" separators are recognised.
            xmlDir = materialInfo.getXmlFullPath()
                    .substring(0, materialInfo.getXmlFullPath().lastIndexOf("/"));
            try {
                uri = Uri.fromFile(new File(materialInfo.getXmlFullPath()));
                emitter.onNext(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 截取当前画面并保存到缓存文件
     */
    private void captureFrame(final ObservableEmitter<Object> emitter) {
        // The GL view hands the frame back through a callback, and the save completes only when
        // that callback has run.
        glFg.getResultBitmap(new EditGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(final Bitmap bitmap) {
                PipEditActivity.this.saveCapturedBitmap(emitter, bitmap);
            }
        });
    }

    /**
     * Writes the frame to the same cache file the activity read at start, so the caller finds the
     * edited image under that name; the emitter fires even when the frame is invalid and nothing
     * was written.
     */
    private void saveCapturedBitmap(ObservableEmitter emitter, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()
                && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
        }
        emitter.onNext(true);
    }

    /**
     * Empties all three lists, sharing the lock with queryMaterials.
     */
    private synchronized void clearLists() {
        if (ListUtils.isNotEmpty(mergedItems)) {
            mergedItems.clear();
        }
        if (ListUtils.isNotEmpty(resourceItems)) {
            resourceItems.clear();
        }
        if (ListUtils.isNotEmpty(dbItems)) {
            dbItems.clear();
        }
    }

    /**
     * Points the material's four texture slots at files next to its XML. setTextureByIndex returns
     * true on every path, so the result is true for any non-null infoData and false only for null.
     */
    private boolean applyTextures(FilterInfoData infoData) {
        boolean result = false;
        if (null == infoData) {
            return result;
        }

        //设置滤镜贴纸
        if (setTextureByIndex(infoData, infoData.getFUNNY_TEXTURE_INDEX_1_Name(), 1)
                && setTextureByIndex(infoData, infoData.getFUNNY_TEXTURE_INDEX_2_Name(), 2)
                && setTextureByIndex(infoData, infoData.getFUNNY_TEXTURE_INDEX_3_Name(), 3)
                && setTextureByIndex(infoData, infoData.getFUNNY_TEXTURE_INDEX_4_Name(), 4)) {
            result = true;
        }
        return result;

    }

    /**
     * 按序号设置纹理文件
     */
    private boolean setTextureByIndex(FilterInfoData infoData, String textureName, int index) {
        // A blank name, or no xmlDir yet, leaves that slot untouched but still counts as success.
        if (null == infoData || null == textureName || textureName.trim().length() <= 0 || TextUtils.isEmpty(xmlDir)) {
            return true;
        }
        TextureInfo textureInfo = new TextureInfo();
        // Example: xmlDir ".../resource" and name "tex.png" give ".../resource/tex.png".
        textureInfo.setTextureFileName(xmlDir + "/" + textureName);
        // Indexes other than 1 to 4 set nothing.
        switch (index) {
            case 1:
                infoData.setTextureInfo1(textureInfo);
                break;
            case 2:
                infoData.setTextureInfo2(textureInfo);
                break;
            case 3:
                infoData.setTextureInfo3(textureInfo);
                break;
            case 4:
                infoData.setTextureInfo4(textureInfo);
                break;
        }
        return true;
    }

    /**
     * Called by the native filter library for each image name it needs. The parent's loadBitmap is
     * tried first, and if it returns null the name is opened from the app assets; an exception
     * from loadBitmap or a missing asset yields null.
     */
    public CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {
            Bitmap bmp = null;
            try {
                bmp = loadBitmap(name);
            } catch (Exception e) {

                return null;
            }

            if (bmp == null) {
                AssetManager am = getAssets();
                InputStream is;
                try {
                    is = am.open(name);
                } catch (IOException e) {
                    return null;
                }
                bmp = BitmapFactory.decodeStream(is);
                CloseUtils.close(is);
            }
            return bmp;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // The library reports here that it has finished with a loaded image, which is then
            // recycled to free its memory.
            bmp.recycle();
        }
    };

    /**
     * Sets imageWidth and imageHeight from the source, sizes the output to the material at scale
     * 1, then centres the offsets in the spare space. Example: a 1000 by 800 source and a 600 by
     * 600 material give an 800 by 800 output, offsetX (1000 - 800) / 2 = 100 and offsetY 0.
     */
    private void computeCenterOffset() {
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        setScale(1);

        offsetX = (int) (0.5 * (imageWidth - scaledWidth));
        offsetY = (int) (0.5 * (imageHeight - scaledHeight));
    }

    /**
     * Clamps the scale to 0.1 through 1 (1.5 becomes 1, 0.05 becomes 0.1), then refits the output.
     * It reads filterInfo, so it must not run before a material is parsed.
     */
    private void setScale(float scale) {
        if (scale > 1) {
            this.scale = 1f;
        } else if (scale < 0.1) {
            this.scale = 0.1f;
        } else {
            this.scale = scale;
        }

        fitImageToView(imageWidth, imageHeight, filterInfo.getProperty_Width(), filterInfo
                .getProperty_Height(), this.scale);
    }

    /**
     * Output placement state: offsets and their bounds are in source pixels, scaledWidth and
     * scaledHeight are the crop size, and scale is shared by setScale and the pinch handler.
     */
    int offsetX = 0;
    int offsetY = 0;
    int minX = 0;
    int maxX = 0;
    int minY = 0;
    int maxY = 0;
    int imageWidth = 0;
    int imageHeight = 0;
    int scaledWidth = 0;
    int scaledHeight = 0;
    float scale = 1f;

    /**
     * computeCenterOffset passes the source size as viewWidth and viewHeight and the material size
     * as imageWidth and imageHeight. The output keeps the material's aspect ratio and spans the
     * source along one side: its full width if the source is taller than the ratio needs,
     * otherwise its full height. Example: source 1000 by 800 and ratio 1; 800 is not above 1000,
     * so the output is 800 by 800.
     */
    void fitImageToView(int viewWidth, int viewHeight, int imageWidth, int imageHeight,
                        float scale) {
        float fitRatio = (float) imageWidth / imageHeight;

        int scaledWidth;
        int scaledHeight;

        if (viewHeight > viewWidth / fitRatio) {
            scaledWidth = (int) (viewWidth * scale);
            scaledHeight = (int) (viewWidth / fitRatio * scale);
        } else {
            scaledWidth = (int) (fitRatio * viewHeight * scale);
            scaledHeight = (int) (viewHeight * scale);
        }

        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;

        // Offsets may range from 0 to the spare source space on each axis, and moveBy clamps the
        // current offsets into that range.
        minX = 0;
        maxX = viewWidth - scaledWidth;

        minY = 0;
        maxY = viewHeight - scaledHeight;

        moveBy(0, 0);
    }

    /**
     * Shifts the offsets by the deltas and pins each to its bound if it would leave the range.
     * Example: offsetX 100, maxX 200 and deltaX 150 give 250, so offsetX becomes 200.
     */
    void moveBy(int deltaX, int deltaY) {
        int x = offsetX + deltaX;
        int y = offsetY + deltaY;

        if (x > maxX) {
            offsetX = maxX;
        } else if (x < minX) {
            offsetX = minX;
        } else {
            offsetX += deltaX;
        }

        if (y > maxY) {
            offsetY = maxY;
        } else if (y < minY) {
            offsetY = minY;
        } else {
            offsetY = y;
        }
    }

    /**
     * Applies a pan to transformMatrix while keeping its translation between maxX and 0 on each
     * axis, so the zoomed source keeps covering the crop. Example: an 800 wide output and a 1000
     * wide source at scale 1 give maxX -200; from curX -50, a deltaX of -300 would reach -350, so
     * deltaX becomes -150 and the edge stops at -200.
     */
    void constrainTranslate(float deltaX, float deltaY) {
        float values[] = new float[9];
        transformMatrix.getValues(values);

        // Translation entries of the 3 by 3 matrix, at the MTRANS_X and MTRANS_Y positions.
        float curX = values[2];
        float curY = values[5];

        float target_x = curX + deltaX;
        float target_y = curY + deltaY;
        float maxX = scaledWidth - imageWidth * scale;
        float maxY = scaledHeight - imageHeight * scale;

        // Within range, the delta is kept as given.
        if (target_x <= 0 && target_x >= maxX) {

        } else {
            // A target above 0 is cut back to land on 0, and any other out-of-range target lands
            // on the lower bound.
            if (target_x > 0) {
                deltaX = 0 - curX;
            } else if (target_x < 0) {
                deltaX = scaledWidth - imageWidth * scale - curX;
            } else {
                deltaX = 0;
            }
        }

        if (target_y <= 0 && target_y >= maxY) {

        } else {
            if (target_y > 0) {
                deltaY = 0 - curY;
            } else if (target_y < maxY) {
                deltaY = scaledHeight - imageHeight * scale - curY;
            } else {
                deltaY = 0;
            }
        }

        // postTranslate adds the clamped shift after the existing scale.
        transformMatrix.postTranslate(deltaX, deltaY);
    }


    private Matrix transformMatrix;
    private Matrix savedMatrix;

    /**
     * Touch position at the start of the current drag; MOVE deltas are measured from it, not from
     * the previous event.
     */
    private PointF lastTouchPoint = new PointF();

    /**
     * Finger spacing when the second finger went down; the pinch factor is the current spacing
     * divided by this.
     */
    private float pinchStartDistance = 1f;
    /**
     * Pinch midpoint, the fixed point for every scale step of the gesture.
     */
    private PointF pinchCenter;

    // 当前模式
    static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;

    /**
     * Current gesture: none, a one-finger drag or a two-finger zoom.
     */
    private int touchMode = MODE_NONE;


    /**
     * Each event is applied to transformMatrix relative to savedMatrix, its state when the current
     * step began, so deltas and scale factors are totals for the step rather than per-event
     * increments. Every event then asks for a re-render through cancelEdit and is consumed.
     */
    @Override
    public boolean onTouch(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(transformMatrix);
                lastTouchPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;

                break;

            case MotionEvent.ACTION_UP:
                savedMatrix.set(transformMatrix);
                touchMode = MODE_NONE;

                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    float deltaX = event.getX() - lastTouchPoint.x;
                    float deltaY = event.getY() - lastTouchPoint.y;

                    // Restarting from savedMatrix and adding the whole delta from lastTouchPoint
                    // avoids the drift that summing per-event moves would cause.
                    transformMatrix.set(savedMatrix);
                    constrainTranslate(deltaX, deltaY);
                } else if (touchMode == MODE_ZOOM) {
                    if (event.getPointerCount() == 2) {

                        float newDistance = spacing(event);

                        transformMatrix.set(savedMatrix);

                        // Spacings of 10 pixels or less are ignored so fingers nearly touching do
                        // not collapse the scale.
                        if (newDistance > 10f) {
                            float extraScale = newDistance / pinchStartDistance;

                            float values[] = new float[9];
                            transformMatrix.getValues(values);

                            // values[0] is the x scale, which equals the overall scale because
                            // only uniform scales and translations are posted to this matrix.
                            float curScale = values[0];
                            float targetScale = curScale * extraScale;


                            // The total scale is held between 1 and 5 by replacing the factor.
                            // Example: curScale 4 and extraScale 1.5 would give 6, so 5 is used
                            // and the applied factor is 5 / 4 = 1.25.
                            if (targetScale < 1) {
                                targetScale = 1;
                                float finalScale = targetScale / curScale;
                                transformMatrix.postScale(finalScale, finalScale, pinchCenter.x, pinchCenter.y);
                                scale = targetScale;
                            } else if (targetScale > 5) {
                                targetScale = 5;
                                float finalScale = targetScale / curScale;
                                transformMatrix.postScale(finalScale, finalScale, pinchCenter.x, pinchCenter.y);
                                scale = targetScale;
                            } else {
                                transformMatrix.postScale(extraScale, extraScale, pinchCenter.x, pinchCenter.y);
                                scale = targetScale;
                            }
                            // Pulls the edges back in case scaling around pinchCenter moved them
                            // out of range.
                            constrainTranslate(0, 0);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only if the fingers are more than 10 pixels
                // apart; otherwise the current mode stays.
                pinchStartDistance = spacing(event);
                if (pinchStartDistance > 10f) {
                    savedMatrix.set(transformMatrix);
                    pinchCenter = midPoint(event);
                    touchMode = MODE_ZOOM;
                }
                break;

            // When one of two fingers lifts, the drag continues from the remaining one: index 0
            // lifting leaves pointer 1, and index 1 lifting leaves pointer 0. Saving the matrix
            // first makes the drag start from the zoomed state.
            case MotionEvent.ACTION_POINTER_UP:
                System.out.println(event.getActionIndex());

                savedMatrix.set(transformMatrix);
                if (event.getActionIndex() == 0) {
                    lastTouchPoint.set(event.getX(1), event.getY(1));
                } else if (event.getActionIndex() == 1) {
                    lastTouchPoint.set(event.getX(0), event.getY(0));
                }

                touchMode = MODE_DRAG;
                break;
        }

        // Runs for every event type, including DOWN and UP.
        cancelEdit();
        return true;
    }

    /**
     * Distance between the first two pointers, so it needs at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of the first two pointers.
     */
    private PointF midPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        return new PointF(x / 2f, y / 2f);
    }

}
