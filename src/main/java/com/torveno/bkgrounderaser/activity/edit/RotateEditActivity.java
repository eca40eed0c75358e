/*
 * Lets the user straighten a picture loaded from a cache file. A 90-degree button and a horizontal
 * flip replace the bitmap that is shown, while a seek bar from -45 to 45 only rotates and zooms
 * the image view. The file check runs inside an Observable composed with the shared schedulers,
 * and views are bound and the bitmap shown only in onNext. When the parent asks to save, saveAsync
 * bakes the view's tilt and zoom into the bitmap, crops it back to the original frame and writes
 * it over the same cache file.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.view.FloatImageView;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

public class RotateEditActivity extends PhotoEditParentActivity {

    private AppCompatImageView pictureView;

    private FloatImageView floatView;

    /**
     * Decoded from the cache file, this is the size reference saveAsync uses to pick the crop
     * frame; it is recycled in onDestroy.
     */
    private Bitmap originalBitmap;

    private String tempFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run before dismissDialog, because dismissDialog writes into pictureView
        // and floatView; both run only after loadTempFile has emitted.
        Observable.create(this::loadTempFile)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        bindViews();
                        dismissDialog();
                    }
                });
    }

    private void loadTempFile(ObservableEmitter emitter) throws Exception {
        // The name is "temp" plus the parent's fileSuffix, and saveAsync writes back to this same
        // path.
        File tempFile = new File(getCacheDir(), "temp" + fileSuffix);
        if (!tempFile.exists()) {
            // A missing file ends the screen with result code -111.
            setResult(-111);
            finish();
            return;
        }
        tempFilePath = tempFile.getAbsolutePath();
        emitter.onNext(true);
    }

    private void bindViews() {
        pictureView = (AppCompatImageView) findViewById(R.id.iv_picture);
        floatView = (FloatImageView) findViewById(R.id.iv_float);
        findViewById(R.id.iv_rotate_90).setOnClickListener(this);
        findViewById(R.id.iv_flip_horizintal).setOnClickListener(this);
        BubbleSeekBar seekBar = (BubbleSeekBar) findViewById(R.id.sb_angle);
        seekBar.getConfigBuilder().min(-45.0F).max(45.0F).progress(0.0F).showSectionText().sectionTextPosition(2)
                .showSectionMark(false)
                .animDuration(90)
                .sectionTextInterval(10)
                .trackColor(ContextCompat.getColor(this, R.color.app_black))
                .secondTrackColor(ContextCompat.getColor(this, R.color.app_black))
                .touchToSeek().secondTrackSize(2)
                .thumbDrawable(R.drawable.ic_rotate_seek_bar_thumb).build();
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The pivot is reset to the centre on every change, so rotation and zoom stay
                // centred on the view's current size.
                pictureView.setPivotX(pictureView.getWidth() / 2);
                pictureView.setPivotY(pictureView.getHeight() / 2);
                pictureView.setRotation(i);    //设置View的角度
                // Zoom grows by 2.8 percent per degree of tilt in either direction: 10 or -10
                // gives 1.28, and the 45 limit gives 2.26.
                pictureView.setScaleX(Math.abs(2.8f * i) / 100 + 1.0f);//设置X轴缩放比例
                pictureView.setScaleY(Math.abs(2.8f * i) / 100 + 1.0f);//设置Y轴缩放比例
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
        // When the decode is invalid, the screen is closed and no image is set.
        originalBitmap = loadBitmap(tempFilePath);
        if (!BitmapUtils.isValidBitmap(originalBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
        } else {
            pictureView.setImageBitmap(originalBitmap);
            // floatView takes the bitmap's pixel size and is updated again after each quarter turn
            // swaps width and height.
            floatView.setImageSize(originalBitmap.getWidth(), originalBitmap.getHeight());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_rotate_90:

                EventLogger.getInstance(getApplicationContext()).logEvent("编辑旋转", "90度旋转");

                // Rotates whatever bitmap is currently shown, so taps accumulate and four of them
                // return to the start orientation; the seek bar tilt on the view is left
                // untouched.
                Bitmap temp = ((BitmapDrawable) pictureView.getDrawable()).getBitmap();
                temp = BitmapUtils.rotate(temp, -90, true);
                pictureView.setImageBitmap(temp);
                floatView.setImageSize(temp.getWidth(), temp.getHeight());
                break;
            case R.id.iv_flip_horizintal:
                EventLogger.getInstance(getApplicationContext()).logEvent("编辑旋转", "水平翻转");
                // A flip keeps width and height, so floatView is not resized.
                if (pictureView.getDrawable() != null && ((BitmapDrawable) pictureView.getDrawable()).getBitmap() != null) {
                    Bitmap temp1 = ((BitmapDrawable) pictureView.getDrawable()).getBitmap();
                    temp1 = BitmapUtils.flipHorizontal(temp1);
                    pictureView.setImageBitmap(temp1);
                }
                break;
        }
    }

    @Override
    View setUp() {
        return View.inflate(context, R.layout.activity_rotate_edit, null);
    }

    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        // The shown bitmap already carries the quarter turns and flips, while the seek bar tilt
        // and zoom exist only on the view and are applied below.
        Bitmap bitmap = ((BitmapDrawable) pictureView.getDrawable()).getBitmap();
        if (BitmapUtils.isValidBitmap(bitmap)) {

            // Together with the check below and the argument order of rotateAndCrop, the crop is
            // the original width by height unless the shown bitmap's orientation differs. For
            // example, a 300x400 original turned once shows 400x300, so the crop becomes 400 wide
            // by 300 tall; a square image never swaps.
            int oldHeight = originalBitmap.getWidth();
            int oldWidth = originalBitmap.getHeight();

            // the orientation changed after a 90 degree rotation, so swap the target size
            if (bitmap.getWidth() > bitmap.getHeight() && originalBitmap.getWidth() < originalBitmap.getHeight()
                    || bitmap.getWidth() < bitmap.getHeight() && originalBitmap.getWidth() > originalBitmap.getHeight()) {
                oldHeight = originalBitmap.getHeight();
                oldWidth = originalBitmap.getWidth();
            }

            try {
                if (bitmap.isRecycled()) {
                    // A recycled bitmap emits false and nothing is written.
                    emitter.onNext(false);
                    return;
                }
                if (oldHeight > 0 && oldWidth > 0) {
                    // The crop runs only when both target sides are positive; otherwise the shown
                    // bitmap is saved as is.
                    bitmap = rotateAndCrop(bitmap, pictureView.getRotation(), pictureView.getScaleX(), pictureView.getScaleY(), oldHeight, oldWidth);
                }
                if (!bitmap.isRecycled()) {
                    BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
                }
            } catch (OutOfMemoryError e) {
                emitter.onError(e);
                return;
            }
        }
        // True is emitted whenever the shown bitmap was not recycled, including when it was
        // invalid; running out of memory is passed on as an error.
        emitter.onNext(true);
    }

    private Bitmap rotateAndCrop(Bitmap bitmap, float rotate, float scaleX, float scaleY, int oldWidth, int oldHeight) throws OutOfMemoryError {
        Matrix matrix = new Matrix();
        // The bitmap is rotated about its centre and then scaled. createBitmap sizes the result to
        // the bounding box of the transformed image, so the offset that the scale adds about the
        // origin drops out.
        matrix.setRotate(rotate, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postScale(scaleX, scaleY);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // crop the centered region of the requested size
        int dx = (newBitmap.getWidth() - oldWidth) / 2;
        int dy = (newBitmap.getHeight() - oldHeight) / 2;
        // Offsets are clamped at zero so the crop origin is never negative. For example, 300x400
        // tilted 10 degrees with zoom 1.28 gives a box of about 467x571, so dx 83 and dy 85 centre
        // a 300x400 window.
        dx = dx < 0 ? 0 : dx;
        dy = dy < 0 ? 0 : dy;
        newBitmap = Bitmap.createBitmap(newBitmap, dx, dy, oldWidth, oldHeight, null, true);
        return newBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the decoded original is recycled here.
        BitmapUtils.recycleBitmap(originalBitmap);
    }
}
