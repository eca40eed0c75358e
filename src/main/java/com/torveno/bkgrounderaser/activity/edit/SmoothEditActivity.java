/*
 * Applies a GL beautify filter to a picture loaded from a cache file, with a 0 to 50 seek bar
 * setting its strength. The file is checked and decoded synchronously in onCreate. The bitmap and
 * filter reach EditGLSurfaceView only once its surface exists. Holding a finger on the picture
 * shows it unfiltered for comparison. Saving asks the GL view for the rendered result, writes it
 * over the same cache file and then emits to the parent.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import io.reactivex.ObservableEmitter;

import java.io.File;

public class SmoothEditActivity extends PhotoEditParentActivity {

    private EditGLSurfaceView glView;

    private BubbleSeekBar progressBar;

    private AppCompatImageView backButton;

    private String tempFilePath;

    private Bitmap originalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the same path the save writes to; a missing file ends the screen with result
        // -111.
        File tempFile = new File(getCacheDir(), "temp" + fileSuffix);
        if (!tempFile.exists()) {
            setResult(-111);
            finish();
            return;
        }
        tempFilePath = tempFile.getAbsolutePath();

        bindViews();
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
        // GL resources are released and the surface torn down before the original bitmap is
        // recycled and the activity is destroyed.
        if (null != glView) {
            glView.release();
            glView.surfaceDestroyed(glView.getHolder());
        }
        BitmapUtils.recycleBitmap(originalBitmap);
        super.onDestroy();
    }

    private void bindViews() {
        glView = (EditGLSurfaceView) findViewById(R.id.gl_picture);
        progressBar = (BubbleSeekBar) findViewById(R.id.sb_progress);
        backButton = (AppCompatImageView) findViewById(R.id.iv_left_activity_smooth_edit);

        // show the unfiltered picture while the finger is down
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch down sets intensity 0 to show the original, and lifting restores progress
                // divided by 20. Nothing changes while progress is 0, and returning true consumes
                // every touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (progressBar.getProgress() > 0) {
                            glView.setFilterIntensityForIndex(0, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (progressBar.getProgress() > 0) {
                            glView.setFilterIntensityForIndex(progressBar.getProgress() / 20f, 0);
                        }
                }
                return true;
            }
        });
        // The range is 0 to 50 with a default of 10, which the divide by 20 turns into intensity
        // 0.5; a progress of 50 gives 2.5.
        progressBar.getConfigBuilder()
                .min(0f).max(50f).progress(10f).sectionCount(7).showSectionText()
                .trackColor(ContextCompat.getColor(this, R.color.single_line_color))
                .trackSize(8)
                .secondTrackColor(ContextCompat.getColor(this, R.color.app_green))
                .showThumbText()
                .thumbTextSize(16)
                .thumbTextColor(ContextCompat.getColor(this, R.color.white))
                .sectionTextSize(14).thumbRadius(16)
                .thumbColor(ContextCompat.getColor(this, R.color.app_green))
                .build();
        progressBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Intensity follows integer progress divided by 20, the same scale that touch and
                // the initial filter use; any change also switches the button icon.
                glView.setFilterIntensityForIndex(i / 20f, 0);
                backButton.setImageResource(R.drawable.ic_smooth_selected);
            }

            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });
    }

    private void dismissDialog() {
        originalBitmap = loadBitmap(tempFilePath);
        if (!BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
        } else {
            // The bitmap and filter are applied in the surface-created callback, not immediately.
            glView.setSurfaceCreatedCallback(new EditGLSurfaceView.SurfaceCreatedCallback() {
                @Override
                public void surfaceCreated() {
                    glView.setImageBitmap(originalBitmap);
                    // The config text joins the current intensity with the image's pixel width and
                    // height; progress 10 on a 300x400 image gives 0.5, 300 and 400.
                    glView.setFilterWithConfig("@beautify face " + progressBar.getProgress() / 20f + " " + originalBitmap.getWidth() + " " + originalBitmap.getHeight());
                }
            });
            glView.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        }
    }

    @Override
    View setUp() {
        return getLayoutInflater().inflate(R.layout.activity_smooth_edit, null);
    }

    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        // The rendered result arrives through a callback, so the emitter is signalled in
        // saveBitmap rather than here.
        glView.getResultBitmap(draw -> saveBitmap(emitter, draw));
    }

    private void saveBitmap(ObservableEmitter emitter, Bitmap bitmap) {
        // Only a non-null, unrecycled bitmap with positive size is written, and true is emitted
        // either way.
        if (null != bitmap && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
        }
        emitter.onNext(true);
    }

}
