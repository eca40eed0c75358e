package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.torveno.bkgrounderaser.R;

/**
 * Download button of the mall screens. It moves through four states: download, downloading (a
 * bar filling up to the percentage shown), paused, and apply. A click reports the state it was
 * made in to the {@link OnDownloadClickListener}: download starts the downloading state, a click
 * while downloading pauses, a click while paused continues.
 */
public class ProgressButton extends View {

    public static final int STATE_DOWNLOAD = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_APPLY = 3;

    /**
     * Receives the clicks, one method per state the button was in.
     */
    public interface OnDownloadClickListener {
        void onDownloadClick();

        void onPauseClick();

        void onContinueClick();

        void onApplyClick();
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnDownloadClickListener listener;
    private int state = STATE_DOWNLOAD;
    private float progress;

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.app_green));
        trackPaint.setColor(0xFFE0E0E0);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the download state with an empty bar.
     */
    public void showDownload() {
        state = STATE_DOWNLOAD;
        progress = 0;
        invalidate();
    }

    /**
     * Shows the apply state, after a finished download or for a material already on the device.
     */
    public void showApply() {
        state = STATE_APPLY;
        progress = 100;
        invalidate();
    }

    /**
     * Sets the download percentage, 0 to 100. From the download state this moves to downloading;
     * a paused button keeps its state, and the apply state ignores it.
     */
    public void setProgress(float progress) {
        if (state == STATE_APPLY) {
            return;
        }
        this.progress = Math.max(0, Math.min(100, progress));
        if (state == STATE_DOWNLOAD) {
            state = STATE_DOWNLOADING;
        }
        invalidate();
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        switch (state) {
            case STATE_DOWNLOAD:
                state = STATE_DOWNLOADING;
                progress = 0;
                invalidate();
                if (listener != null) {
                    listener.onDownloadClick();
                }
                break;
            case STATE_DOWNLOADING:
                state = STATE_PAUSED;
                invalidate();
                if (listener != null) {
                    listener.onPauseClick();
                }
                break;
            case STATE_PAUSED:
                state = STATE_DOWNLOADING;
                invalidate();
                if (listener != null) {
                    listener.onContinueClick();
                }
                break;
            default:
                if (listener != null) {
                    listener.onApplyClick();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (160 * density), widthMeasureSpec),
                resolveSize((int) (44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = h / 2;
        rect.set(0, 0, w, h);
        String text;
        if (state == STATE_DOWNLOAD || state == STATE_APPLY) {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            text = getContext().getString(state == STATE_DOWNLOAD
                    ? R.string.progress_button_download : R.string.progress_button_apply);
        } else {
            canvas.drawRoundRect(rect, radius, radius, trackPaint);
            canvas.save();
            canvas.clipRect(0, 0, w * progress / 100f, h);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.restore();
            text = state == STATE_PAUSED ? getContext().getString(R.string.progress_button_continue)
                    : (int) progress + "%";
        }
        textPaint.setColor(state == STATE_DOWNLOAD || state == STATE_APPLY ? Color.WHITE : 0xFF333333);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, w / 2, h / 2 - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
