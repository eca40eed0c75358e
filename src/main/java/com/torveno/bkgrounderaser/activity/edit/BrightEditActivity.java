/*
 * Shows the cached working image in a GL preview with a brightness filter whose strength follows a
 * seek bar from 0 to 50 (filter intensity progress / 100). While the preview is held down, a
 * non-zero intensity drops to 0 so the user can compare with the unfiltered image; lifting
 * restores it. onCreate calls bindViews before dismissDialog because the second one uses the GL
 * view the first one finds. Saving reads the filtered bitmap back from the GL view, writes it over
 * the same cache file, and then sends true to the emitter.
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

public class BrightEditActivity extends PhotoEditParentActivity {


    private Bitmap originalBitmap;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读缓存中的图片文件
        File file = new File(getCacheDir(), "temp" + fileSuffix);

        // Without the cached input there is nothing to edit, so the activity returns result -111
        // and stops.
        if (!file.exists()) {
            setResult(-111);
            finish();
            return;
        }

        //初始化
        filePath = file.getAbsolutePath();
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
        // 释放glsurfaceview
        if (glSurfaceView != null) {
            // The GL view is released and its surface torn down before the source bitmap is
            // recycled.
            glSurfaceView.release();
            glSurfaceView.surfaceDestroyed(glSurfaceView.getHolder());
        }
        BitmapUtils.recycleBitmap(originalBitmap);
        super.onDestroy();
    }

    private EditGLSurfaceView glSurfaceView;
    private BubbleSeekBar seekBar;
    private AppCompatImageView backButton;

    @Override
    View setUp() {
        return getLayoutInflater().inflate(R.layout.activity_bright_edit, null);
    }

    @Override
    void saveAsync(ObservableEmitter<Object> observableEmitter) {
        // The result bitmap is delivered in a callback, so saveBitmap completes the save later.
        glSurfaceView.getResultBitmap(bitmap -> saveBitmap(observableEmitter, bitmap));
    }

    private void saveBitmap(ObservableEmitter observableEmitter, Bitmap bitmap) {
        // Only a bitmap that is present, not recycled and at least 1x1 is written, but
        // onNext(true) is sent either way.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
        }
        observableEmitter.onNext(true);
    }

    private void bindViews() {
        glSurfaceView = findViewById(R.id.gl_picture);
        seekBar = findViewById(R.id.sb_progress);
        backButton = findViewById(R.id.iv_left_activity_bright_edit);

        // Returning true keeps this view receiving the events after ACTION_DOWN, so the matching
        // ACTION_UP arrives and the intensity can be restored.
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        if (seekBar.getProgress() > 0) {
                            glSurfaceView.setFilterIntensityForIndex(0.0F, 0);
                        }
                        break;
                    //抬起
                    case MotionEvent.ACTION_UP:
                        if (seekBar.getProgress() > 0) {
                            // Restores the intensity from the seek bar: a progress of 20 gives
                            // 0.2.
                            glSurfaceView.setFilterIntensityForIndex(seekBar.getProgress() / 100.0f, 0);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Range 0..50, starting at 10, so the filter intensity set from it never goes above 0.5.
        seekBar.getConfigBuilder()
                .min(0.0F)
                .max(50.0F)
                .progress(10.0F)
                .showSectionMark()
                .trackSize(7)
                .trackColor(ContextCompat.getColor(this, R.color.single_line_color))
                .secondTrackSize(8)
                .secondTrackColor(ContextCompat.getColor(this, R.color.app_green))
                .showThumbText()
                .thumbTextSize(16)
                .thumbTextColor(ContextCompat.getColor(this, R.color.white))
                .sectionTextSize(14)
                .bubbleTextSize(16)
                .bubbleColor(ContextCompat.getColor(this, R.color.app_green))
                .build();


        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int seekProgress, float progressFloat, boolean fromUser) {
                // Every change sets the intensity directly: 50 gives 0.5 and 0 gives 0.
                glSurfaceView.setFilterIntensityForIndex(seekProgress / 100.0f, 0);
                backButton.setImageResource(R.drawable.ic_edit_bright_pressed);
            }

            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int seekProgress, float progressFloat) {

            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int seekProgress, float progressFloat, boolean fromUser) {

            }
        });
    }

    private void dismissDialog() {

        // An invalid bitmap leaves the screen before any GL callback is registered.
        originalBitmap = loadBitmap(filePath);

        if (!BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
            return;
        }

        //设置draw callback
        glSurfaceView.setSurfaceCreatedCallback(new EditGLSurfaceView.SurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                glSurfaceView.setImageBitmap(originalBitmap);

                // The replace yields "@adjust brightness +0.01"; after that, the seek bar only
                // changes the intensity of filter index 0.
                glSurfaceView.setFilterWithConfig(("@adjust brightness +progress")
                        .replace("progress", "0.01"));

            }
        });

        // Fits the whole image inside the view and keeps its aspect ratio.
        glSurfaceView.setDisplayMode(EditGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);


    }

}
