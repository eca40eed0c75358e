/*
 * Base screen for photo edit tools: it wraps the subclass's content in a shared frame with back
 * and confirm buttons and handles saving and cancelling. onCreate gets the content view from the
 * subclass through setUp, places it in the frame, sets the title from the "stringId" extra, and
 * then picks the image file suffix. Confirming runs the subclass's saveAsync inside an Observable
 * and finishes with RESULT_OK on its first onNext. The back button and the back key both finish
 * with RESULT_CANCELED, and each action is logged under the tool's name.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import timber.log.Timber;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Random;

public abstract class PhotoEditParentActivity extends BaseActivity implements View.OnClickListener {
    private AlertDialog dialog;
    public View childView;
    private View deleteDialogView;
    private ViewGroup dialogParent;
    private FrameLayout contentFrame;
    private String toolName;
    /**
     * Suffix for cached image files: ".webp" from Lollipop on, ".png" before. It stays empty until
     * onCreate sets it.
     */
    protected String fileSuffix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUp runs before setContentView and before its view is attached, so subclass view
        // lookups only work after super.onCreate returns.
        childView = setUp();
        setContentView(R.layout.activity_photo_edit_parent);
        bindViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fileSuffix = ".webp";
        } else {
            fileSuffix = ".png";
        }
    }

    private void bindViews() {
        contentFrame = findViewById(R.id.contentView);
        contentFrame.removeAllViews();
        if (childView != null) {
            // A view that already has a parent cannot be added to another, so it is detached
            // first.
            if (childView.getParent() != null) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            contentFrame.addView(childView);
        }

        this.findViewById(R.id.fl_back_edit).setOnClickListener(this);
        this.findViewById(R.id.fl_ok_edit).setOnClickListener(this);
        // The title is set only for a positive string resource id; with no such extra, toolName
        // stays null.
        if (getIntent().getIntExtra("stringId", 0) > 0) {
            toolName = getString(getIntent().getIntExtra("stringId", 0));
            setTitleRes(getIntent().getIntExtra("stringId", 0));
        }

        // Content for the delete-confirm dialog: its left button only dismisses, and its right
        // button dismisses and closes the screen.
        deleteDialogView = getLayoutInflater()
                .inflate(R.layout.layout_dialog_delete, findViewById(R.id.cl_layout_dialog_delete));
        ((AppCompatTextView) deleteDialogView.findViewById(R.id.tv_bottom_layout_dialog_delete)).setText(R.string.dialog_7);
        deleteDialogView.findViewById(R.id.ll_left_layout_dialog_delete).setOnClickListener(this);
        deleteDialogView.findViewById(R.id.ll_right_layout_dialog_delete).setOnClickListener(this);
        // Detached from any parent so the view can be placed in another container later.
        dialogParent = ((ViewGroup) deleteDialogView.getParent());
        if (dialogParent != null) {
            dialogParent.removeView(deleteDialogView);
        }
    }

    public void setTitleRes(@StringRes int resStringId) {
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(resStringId);
    }

    public View setOkIcon(@DrawableRes int id) {
        AppCompatImageView ivOk = (AppCompatImageView) findViewById(R.id.iv_ok_edit);
        ivOk.setImageResource(id);
        return ivOk;
    }

    public View setBackIcon(@DrawableRes int id) {
        AppCompatImageView ivBack = (AppCompatImageView) findViewById(R.id.iv_back_edit);
        ivBack.setImageResource(id);
        return ivBack;
    }

    abstract View setUp();

    abstract void saveAsync(ObservableEmitter<Object> emitter);

    /**
     * Replaces the title with a seek bar ranging from 5 to 50 and starting at progress; the
     * listener receives the integer progress on each change and again on touch-up.
     */
    public void showStrengthSlider(int progress, final ProgressListener listener) {
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        BubbleSeekBar bubbleSeekBar = (BubbleSeekBar) findViewById(R.id.sb_bottom_progress);
        bubbleSeekBar.setVisibility(View.VISIBLE);
        bubbleSeekBar.getConfigBuilder()
                .min(5.0F)
                .max(50.0F)
                .progress((float) progress)
                .floatType()
                .trackSize(7)
                .trackColor(ContextCompat.getColor(this, R.color.single_line_color))
                .secondTrackSize(8)
                .secondTrackColor(ContextCompat.getColor(this, R.color.app_green))
                .showThumbText()
                .thumbTextSize(16)
                .thumbTextColor(ContextCompat.getColor(this, R.color.white))
                .thumbRadius(14)
                .thumbRadiusOnDragging(16)
                .thumbColor(ContextCompat.getColor(this, R.color.app_green))
                .build();
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                listener.onProgress(i);
            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                listener.onProgress(i);
            }

            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }
        });
    }

    /**
     * Reverses showStrengthSlider by hiding the bar and showing the title again.
     */
    public void hideStrengthSlider() {
        findViewById(R.id.sb_bottom_progress).setVisibility(View.GONE);
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_back_edit) {
            cancelEdit();
        } else if (i == R.id.fl_ok_edit) {
            EventLogger.getInstance(getApplicationContext()).logEvent("编辑" + getToolName(), "保存编辑");
            // The button is disabled so repeated taps cannot start more saves. It is re-enabled
            // only when the save fails, because success finishes the activity.
            v.setEnabled(false);
            // saveAsync runs when the Observable is subscribed. It must call onNext or onError on
            // the emitter, otherwise the button stays disabled and the screen stays open.
            Observable
                    .create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                            saveAsync(emitter);
                        }
                    })
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            setResult(Activity.RESULT_OK);
                            ActivityUtils.finishActivityBackward(activity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            findViewById(R.id.fl_ok_edit).setEnabled(true);
                        }
                    });

        } else if (i == R.id.ll_left_layout_dialog_delete) {
            dismissDialog();
        } else if (i == R.id.ll_right_layout_dialog_delete) {
            dismissDialog();
            // Closes without setting a result here, unlike cancelEdit.
            ActivityUtils.finishActivityBackward(this.activity);
        }
    }

    public Bitmap loadBitmap(String sourceName) {
        // The collection request comes before the decode so memory from earlier bitmaps may be
        // reclaimed first.
        System.gc();
        return BitmapUtils.decodeSampledFile(this, sourceName);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        cancelEdit();
    }

    private void cancelEdit() {
        EventLogger.getInstance(getApplicationContext()).logEvent("编辑" + getToolName(), "取消编辑");
        setResult(Activity.RESULT_CANCELED);
        ActivityUtils.finishActivityBackward(this.activity);
    }

    /**
     * Maps the localized title back to the matching EditTool's getCnName value for event logs.
     * Without a match the title itself is returned, which is null when no title was set.
     */
    private String getToolName() {
        String name = toolName;
        for (EditTool editTool : EditTool.values()) {
            if (getString(editTool.getName()).equals(toolName)) {
                name = editTool.getCnName();
                break;
            }
        }
        return name;
    }

    public boolean shouldShowAd() {
        // nextInt(10) gives 0 to 9, and 3 through 9 return true, so about 7 calls in 10 return
        // true.
        int i = new Random().nextInt(10);
        Timber.d("ad test random index = " + i);
        return i >= 3;
    }

    /**
     * Callback for showStrengthSlider, receiving the bar's integer progress.
     */
    interface ProgressListener {
        void onProgress(int progress);
    }
}
