/*
 * Applies a mirror filter to a cached working image, letting the user pick a mirror mode and drag
 * to change its strength. onCreate needs the temp file written by an earlier step. It decodes that
 * file and waits for both GL views' surfaces. The main view renders the selected mode over a black
 * 1024x1024 canvas, while the effect view renders one preview per mode, one after another, for the
 * picker. Every filter is a config string built from a mode code, a texture id, the source size
 * and the intensity, and saving writes the main view's rendered result back over the same temp
 * file.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.edit.EditMirrorAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.Effect;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.view.CustomImageGLSurfaceView;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * 镜像编辑
 */

public class MirrorEditActivity extends PhotoEditParentActivity {
    /**
     * Config template in which the word "type" is swapped for a code from mirrorTypes, so the
     * template must keep exactly that word.
     */
    private final String filterTemplate = " @customSizeMirror  type ";
    private EditGLSurfaceView glPicture;
    private CustomImageGLSurfaceView glEffect;

    private Bitmap sourceBitmap;
    private String imagePath;
    private RecyclerView rvMirror;
    private EditMirrorAdapter mirrorAdapter;
    /**
     * Mode codes indexed both by picker position and by renderIndex, so the previews and the
     * clicked item share this order; indices 0 and 1 are the modes driven by horizontal drags.
     */
    private final String[] mirrorTypes = {"mr", "ml", "mb", "mu", "mru", "mlu", "mlb", "mrb"};
    /**
     * Previews collected by renderEffect in mirrorTypes order; they reach the adapter only once
     * all of them exist.
     */
    private ArrayList<Effect> effects = new ArrayList<Effect>();
    private Bitmap backgroundBitmap;
    private float downX;
    private float downY;
    private int selectedIndex = 0;
    /**
     * Texture of sourceBitmap used by the main view; 0 means none has been uploaded yet, which
     * loadTexture checks.
     */
    private int textureId = 0;
    /**
     * Intensity is on a 0..100 scale: a config carries it as that percentage, and a drag divides
     * it by 100 for setFilterIntensityForIndex, so both give the same share. Each new mode
     * selection resets it to 30.
     */
    private float intensity = 30.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fileSuffix is set in the parent's onCreate, so super.onCreate must run before this path
        // is built. Without the temp image there is nothing to edit, so the activity ends with
        // result code -111.
        File temp = new File(getCacheDir(), "temp" + fileSuffix);
        if (!temp.exists()) {
            setResult(-111);
            finish();
            return;
        }
        imagePath = temp.getAbsolutePath();
        bindViews();
        initImage();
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
        // Both GL views are released before the bitmaps they display are recycled below.
        if (glPicture != null) {
            glPicture.release();
            glPicture.surfaceDestroyed(glPicture.getHolder());
        }
        if (glEffect != null) {
            glEffect.release();
            glEffect.surfaceDestroyed(glEffect.getHolder());
        }

        BitmapUtils.recycleBitmap(sourceBitmap);
        BitmapUtils.recycleBitmap(backgroundBitmap);
        super.onDestroy();
    }

    private void bindViews() {
        glEffect = (CustomImageGLSurfaceView) findViewById(R.id.gl_effect);
        glPicture = (EditGLSurfaceView) findViewById(R.id.gl_picture);
        rvMirror = (RecyclerView) findViewById(R.id.rv_mirror);

        // Dragging changes the mirror intensity: vertically for the modes after index 1, horizontally otherwise
        glPicture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float f1, f2;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        f1 = event.getX() - downX;
                        f2 = event.getY() - downY;
                        downX = event.getX();
                        downY = event.getY();
                        // Only the dominant axis counts. The delta is measured from the last
                        // move, so the intensity follows the finger: at 30, a drag 200px up
                        // gives 30 + 10 = 40.
                        if (selectedIndex > 1) {
                            if (Math.abs(f2) - Math.abs(f1) > 0) {
                                intensity = intensity - f2 / 20;
                                // Clamping keeps intensity within 0..100, so f below stays within
                                // 0..1.
                                if (intensity > 100) {
                                    intensity = 100;
                                }
                                if (intensity < 0) {
                                    intensity = 0;
                                }
                                float f = intensity / 100;
                                if (0 <= f && f <= 1) {
                                    glPicture.setFilterIntensityForIndex(f, 0);
                                }
                            }
                        } else {
                            if (Math.abs(f1) - Math.abs(f2) > 0) {
                                // A drag to the right lowers the intensity: at 30, a 100px move
                                // right gives 30 - 5 = 25.
                                intensity = intensity - f1 / 20;
                                if (intensity > 100) {
                                    intensity = 100;
                                }
                                if (intensity < 0) {
                                    intensity = 0;
                                }
                                float f = intensity / 100;
                                if (0 <= f && f <= 1) {
                                    glPicture.setFilterIntensityForIndex(f, 0);
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
                // Consuming ACTION_DOWN is what lets this listener keep receiving the ACTION_MOVE
                // events that follow.
                return true;
            }
        });

        // Horizontal picker of mirror modes, where item i selects mirrorTypes[i].
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false), rvMirror);
        mirrorAdapter = new EditMirrorAdapter(R.layout.item_mirror_mode, null);
        mirrorAdapter.setSelectedPosition(selectedIndex);
        rvMirror.setAdapter(mirrorAdapter);
        rvMirror.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int i) {
                // The previously selected row and then the new one are marked changed so both
                // redraw with the updated highlight.
                mirrorAdapter.setSelectedPosition(selectedIndex);
                mirrorAdapter.notifyItemChanged(selectedIndex);
                selectedIndex = i;
                mirrorAdapter.setSelectedPosition(selectedIndex);
                mirrorAdapter.notifyItemChanged(selectedIndex);
                intensity = 30;
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑镜像", "类型" + selectedIndex);
                // applyMirror touches OpenGL state, so it is queued onto the GL view's render
                // thread instead of running on the UI thread.
                glPicture.queueEvent(() -> applyMirror(i));
            }

            private void applyMirror(final int i) {
                // A recycled or missing source leaves the current filter unchanged.
                if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
                    return;
                }
                // The texture held in textureId is reused; one is uploaded only if none is held yet.
                loadTexture(sourceBitmap, false);
                // With textureId 5, an 800x600 source, mode 0 and intensity 30, this yields "
                // @customSizeMirror  mr  [5,800,600] 30.0".
                String filterConfig = filterTemplate.replace("type", mirrorTypes[i]) + " [" + textureId + "," + sourceBitmap.getWidth() + "," + sourceBitmap.getHeight() + "] " + intensity;
                glPicture.setFilterWithConfig(filterConfig);
            }
        });
    }

    private void initImage() {
        // If decoding fails the screen closes here, before any surface callback is registered.
        sourceBitmap = loadBitmap(imagePath);
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }
        // Both GL views get this black canvas as their image; the source reaches the filter only
        // as the texture id inside the config string.
        backgroundBitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        backgroundBitmap.eraseColor(Color.parseColor("#000000"));
        // Filters can only be set once each surface exists, so setup continues in these callbacks.
        glPicture.setSurfaceCreatedCallback(this::onPictureSurfaceCreated);
        glPicture.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);

        glEffect.setSurfaceCreatedCallback(this::onEffectSurfaceCreated);
        glEffect.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
    }

    /**
     * Shows the mode at selectedIndex with the current intensity as soon as the main surface is
     * ready, uploading the shared texture the first time.
     */
    private void onPictureSurfaceCreated() {
        glPicture.setImageBitmap(backgroundBitmap);
        loadTexture(sourceBitmap, false);
        String filterConfig = filterTemplate.replace("type", mirrorTypes[selectedIndex]) + " [" + textureId + "," + sourceBitmap.getWidth() + "," + sourceBitmap.getHeight() + "] " + intensity;
        glPicture.setFilterWithConfig(filterConfig);
    }

    private void onEffectSurfaceCreated() {
        glEffect.setImageBitmap(backgroundBitmap);
        // renderIndex survives surface recreation, so a new surface resumes the preview chain at
        // the first unfinished mode and does nothing once all eight are done.
        if (renderIndex < mirrorTypes.length) {
            renderEffect(renderIndex);
        }
    }

    @Override
    View setUp() {
        return getLayoutInflater().inflate(R.layout.activity_mirror_edit, null);
    }

    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        // The rendered bitmap arrives in a callback, so the emitter is signalled from there rather
        // than from this method.
        glPicture.getResultBitmap(bitmap -> saveBitmap(emitter, bitmap));
    }

    private void saveBitmap(ObservableEmitter emitter, Bitmap bitmap) {
        // An unusable result is not written, yet onNext still fires, so the parent still finishes
        // with RESULT_OK.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Overwrites the same temp file this screen read its image from.
            BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
        }
        emitter.onNext(true);
    }

    /**
     * Uploads bmp only while textureId is 0; later calls keep the existing id whatever bitmap is
     * passed. With del true the bitmap is recycled even when nothing was uploaded, which is why
     * the callers here pass false to keep sourceBitmap usable.
     */
    public void loadTexture(Bitmap bmp, boolean del) {
        if (bmp.isRecycled()) {
            return;
        }
        if (textureId == 0) {
            textureId = org.wysaid.common.Common.genNormalTextureID(bmp, GL10.GL_NEAREST, GL10.GL_CLAMP_TO_EDGE);
        }
        if (del) {
            bmp.recycle();
        }
    }

    /**
     * Index of the next preview to render; it advances only when a result bitmap arrives.
     */
    private int renderIndex = 0;

    // Renders a preview for each mirror type in turn, then hands all previews to the adapter
    private void renderEffect(int curIndex) {
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            return;
        }

        // Each preview gets its own texture, separate from textureId, and deletes it once the
        // result has been read.
        int tex = org.wysaid.common.Common.genNormalTextureID(sourceBitmap, GL10.GL_NEAREST, GL10.GL_CLAMP_TO_EDGE);
        String filterConfig = filterTemplate.replace("type", mirrorTypes[curIndex]) + " [" + tex + "," + sourceBitmap.getWidth() + "," + sourceBitmap.getHeight() + "] " + intensity;
        glEffect.setFilterWithConfig(filterConfig);
        glEffect.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(Bitmap bmp) {
                org.wysaid.common.Common.deleteTextureID(tex);
                // A null result neither stores a preview nor advances, so the chain stops there
                // and the adapter never receives bitmaps.
                if (bmp != null) {
                    Effect effect = new Effect();
                    effect.setBitmap(bmp);
                    effects.add(effect);
                    renderIndex++;
                    if (renderIndex < mirrorTypes.length) {
                        // The next preview starts from inside this result callback, so previews
                        // render strictly one at a time.
                        renderEffect(renderIndex);
                    } else {
                        // The adapter is a UI object, so the finished list is handed over on the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mirrorAdapter.setBitmaps(sourceBitmap, backgroundBitmap, effects);
                            }
                        });
                    }
                }
            }
        });

    }

}
