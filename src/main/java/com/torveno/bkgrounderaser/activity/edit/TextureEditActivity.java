/*
 * Applies a texture to the image in the cache file "temp"+fileSuffix and writes the result back to
 * that file when the parent triggers a save. onCreate checks the file on a background observable,
 * then binds the views and loads the image once it emits. Texture rows are grouped under subject
 * headers built from TextureSubjectEnum. Tapping a texture screen-blends it over the original into
 * resultBitmap, which is shown in imageView and later saved by saveAsync.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.edit.EditTextureAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.Texture;
import com.torveno.bkgrounderaser.bean.TextureSubject;
import com.torveno.bkgrounderaser.bean.TextureSubjectEnum;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;

public class TextureEditActivity extends PhotoEditParentActivity {

    /**
     * Subject headers, each holding its textures as sub-items. The list is built once and reused
     * if dismissDialog runs again.
     */
    private ArrayList<MultiItemEntity> textureItems = new ArrayList<>();
    private AppCompatImageView imageView;
    private RecyclerView textureList;
    private EditTextureAdapter textureAdapter;
    private Bitmap originalBitmap;
    private String cacheFilePath;
    private Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Observable.create((ObservableEmitter<Boolean> e) -> {
           prepareCacheFile(e);
        }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // Views are bound only after the cache path is known. When the file is missing
                // nothing is emitted and the views stay unbound.
                super.onNext(o);
                bindViews();
                dismissDialog();
            }
        });

    }

    /**
     * Runs off the main thread. If the cache file is missing it finishes without emitting.
     */
    private void prepareCacheFile(ObservableEmitter<Boolean> e) throws Exception {
        File file = new File(this.getCacheDir(), "temp" + fileSuffix);
        if (!file.exists()) {
            setResult(-111);
            finish();
            return;
        }
        cacheFilePath = file.getAbsolutePath();
        e.onNext(true);
    }

    private void bindViews() {
        imageView = (AppCompatImageView) findViewById(R.id.iv_picture);
        textureList = (RecyclerView) findViewById(R.id.rv_texture);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerUtils.setupRecyclerView(manager, textureList);
        textureAdapter = new EditTextureAdapter(null);
        textureList.setAdapter(textureAdapter);
        textureAdapter.setOnTextureClickListener((type, position) -> {
            onTextureAction(manager, type, position);
        });
    }

    private void onTextureAction(CustomLinearLayoutManager manager, int type, int position) {
        // Type 0 scrolls the tapped row to the left edge. Type 1 applies the texture at that
        // position. The row must be inside the data and not at position 0, and it is cast to
        // Texture.
        switch (type) {
            case 0:
                manager.scrollToPositionWithOffset(position, 0);
                break;
            case 1:
                if (position > 0 && position < textureAdapter.getData().size()) {
                    Texture texture = (Texture) textureAdapter.getData().get(position);
                    // The texture is decoded again on every tap. It is always blended with the
                    // untouched original, so textures do not stack.
                    Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), texture.getSourceId());
                    imageView.setImageBitmap(blendTexture(originalBitmap, sourceBitmap));
                    EventLogger.getInstance(getApplicationContext()).logEvent("编辑纹理", texture.getTitle());
                }
            default:
        }
    }


    private void dismissDialog() {
        originalBitmap = loadBitmap(cacheFilePath);
        // An image that fails to load closes the screen before the list is filled.
        if (!BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        imageView.setImageBitmap(originalBitmap);
        if (!ListUtils.isNotEmpty(textureItems)) {
            textureItems = cancelEdit();
        }
        textureAdapter.setNewData(textureItems);
    }

    /**
     * Produces one header per subject, in enum order. Each header holds every texture whose
     * subjectId equals that subject's id, for example every TextureEnum with subjectId 2 under the
     * subject with id 2. All textures start unselected.
     */
    private ArrayList<MultiItemEntity> cancelEdit() {
        ArrayList<MultiItemEntity> arrayList = new ArrayList<>();
        for (TextureSubjectEnum subject : TextureSubjectEnum.values()) {
            TextureSubject textureSubject = new TextureSubject(getResources().getString(subject.getName()));
            textureSubject.setResId(subject.getIcon());
            for (TextureSubjectEnum.TextureEnum textureEnum : TextureSubjectEnum.TextureEnum.values()) {
                if (textureEnum.getSubjectId() == subject.getSubjectId()) {
                    Texture texture = new Texture(textureEnum.getName());
                    texture.setResId(textureEnum.getIcon());
                    texture.setSourceId(textureEnum.getSourceId());
                    texture.setSelected(false);
                    textureSubject.addSubItem(texture);
                }
            }
            arrayList.add(textureSubject);
        }
        return arrayList;
    }

    @Override
    View setUp() {
        return getLayoutInflater().inflate(R.layout.activity_texture_edit, null);
    }

    @Override
    void saveAsync(ObservableEmitter<Object> e) {
        // When no texture was applied, the cache file is left unchanged, but true is still emitted
        // so the save flow continues.
        if (BitmapUtils.isValidBitmap(resultBitmap)) {
            BitmapUtils.saveBitmapAuto(resultBitmap, this.getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
        }
        e.onNext(true);
    }

    @Override
    protected void onDestroy() {
        // Both bitmaps are recycled after the parent's teardown has run.
        super.onDestroy();
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }

    }

    /**
     * 将顶部位图和底部位图进行位图混合
     *
     * @param top    顶部位图
     * @param bottom 底部位图
     * @return 返回混合后的bitmap(resultBitmap)
     */

    private Bitmap blendTexture(Bitmap top, Bitmap bottom) {
        // The previous blend is recycled before a new one is allocated, so only one result bitmap
        // exists at a time.
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        // The output always has the original's size. The texture is stretched into the same
        // destination rectangle whatever its own aspect ratio.
        resultBitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        RectF dst = new RectF(
                0,
                0,
                top.getWidth(),
                top.getHeight()
        );
        // The offscreen layer keeps the SCREEN blend between the two bitmaps. restoreToCount then
        // composites the layer onto the result.
        int sc = canvas.saveLayer(0, 0, top.getWidth(), top.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // SCREEN gives s + d - s*d per channel and can only lighten. For example, 0.5 over 0.5
        // gives 0.75, and black leaves the other image unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // The original is drawn first with no paint, as the destination for the blend.
        canvas.drawBitmap(
                top,
                new Rect(
                        0,
                        0,
                        top.getWidth(),
                        top.getHeight()
                ),
                dst,
                null
        );
        canvas.drawBitmap(
                bottom,
                new Rect(
                        0,
                        0,
                        bottom.getWidth(),
                        bottom.getHeight()
                ),
                dst,
                paint
        );
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
        return resultBitmap;
    }


}
