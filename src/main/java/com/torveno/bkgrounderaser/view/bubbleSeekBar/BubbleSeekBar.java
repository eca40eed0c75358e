/*
 * A configurable slider whose settings all live in one ConfigBuilder. getConfigBuilder hands out a
 * copy, and build() passes that copy to config(), which repairs the range, loads drawables,
 * cancels any seek animation and re-snaps the stored progress. Progress changes through
 * setProgress or touches, always via snap, and each change is also written into config.progress so
 * a later builder copy starts from it. Two positions are kept: progress is the real value, and
 * drawnProgress is where the thumb is painted; the two differ only while a touch-to-seek jump
 * animates. Measuring reserves room above the track for the bubble and below it for section texts,
 * and drops the bubble room when the parent offers too little height.
 */
package com.torveno.bkgrounderaser.view.bubbleSeekBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;

import java.util.Locale;

/**
 * Slider configured through {@link #getConfigBuilder()}: a track, a second (progress) track up to
 * the thumb, optional section marks and texts, text on the thumb and a bubble with the value shown
 * above the thumb while it is dragged. Tracks and thumb may be drawables instead of colours.
 * The listener hears every change, the touch that starts a drag and the lift that ends it.
 */
public class BubbleSeekBar extends View {

    /**
     * Slider callbacks: every progress change (fromUser tells a drag from
     * {@link #setProgress(float)}), the touch that starts a drag, and the lift that ends it with
     * the final value.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onTouchDown(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onTouchUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Section texts at the two ends, beside the track. */
    public static final int TEXT_POSITION_SIDES = 0;
    /** Section texts below the section marks. */
    public static final int TEXT_POSITION_BELOW_SECTION_MARK = 2;

    /**
     * A single Paint is shared by every shape and text, so each drawing step sets its colour, and
     * any text size, right before use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Pixels per dp, used for all sizes in the config.
     */
    private final float density;
    /**
     * Pixels per sp, used for text sizes, so these follow the user's font scale.
     */
    private final float scaledDensity;
    /**
     * The live settings. Besides appearance, they hold the current progress, which setProgress and
     * moveTo keep in step with the progress field.
     */
    private ConfigBuilder config;
    private Drawable trackDrawable;
    private Drawable secondTrackDrawable;
    private Drawable thumbDrawable;
    private float progress;
    /** Where the thumb is drawn; it follows progress, animated after a touch-to-seek jump. */
    private float drawnProgress;
    /**
     * True from an accepted ACTION_DOWN until UP or CANCEL. While true, the thumb uses the
     * dragging radius and the bubble is shown.
     */
    private boolean dragging;
    private ValueAnimator seekAnimator;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Colours that need a Context are filled in here, and the defaults are then applied
        // through config() just like any later build.
        config = new ConfigBuilder(this);
        config.trackColor = 0xFFCCCCCC;
        config.secondTrackColor = ContextCompat.getColor(context, R.color.app_green);
        config.thumbColor = config.secondTrackColor;
        config.bubbleColor = config.secondTrackColor;
        config(config);
    }

    /**
     * A builder holding the current settings; its build() applies the changed copy.
     */
    public ConfigBuilder getConfigBuilder() {
        // Returns a copy, so edits to the returned builder take effect only when build() hands it
        // back to config().
        return config.copy();
    }

    void config(ConfigBuilder builder) {
        config = builder;
        // A range whose max is not above min is widened to one unit so xOf and valueAt never
        // divide by zero; min 10 with max 0 becomes 10..11.
        if (config.max <= config.min) {
            config.max = config.min + 1;
        }
        // A resource id of 0 means no drawable, and onDraw falls back to the matching colour.
        trackDrawable = loadDrawable(config.trackDrawableRes);
        secondTrackDrawable = loadDrawable(config.secondTrackDrawableRes);
        thumbDrawable = loadDrawable(config.thumbDrawableRes);
        // Cancelling first stops a running seek animation from overwriting drawnProgress after it
        // is reset below.
        cancelSeekAnimation();
        // The stored progress is re-snapped because the range, step or floatType may have changed.
        progress = snap(config.progress);
        drawnProgress = progress;
        // Sizes can change the wanted height, so a layout pass is requested in addition to a
        // redraw.
        requestLayout();
        invalidate();
    }

    private Drawable loadDrawable(@DrawableRes int res) {
        if (res == 0) {
            return null;
        }
        Drawable d = ContextCompat.getDrawable(getContext(), res);
        // mutate() gives this view its own drawable state, so the pressed state set on the thumb
        // does not reach other users of the same resource.
        return d == null ? null : d.mutate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        // The integer form given to listeners: the snapped value rounded half up.
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public float getMax() {
        return config.max;
    }

    /**
     * Moves the thumb; the listener hears the change with fromUser false.
     */
    public void setProgress(float progress) {
        cancelSeekAnimation();
        this.progress = snap(progress);
        drawnProgress = this.progress;
        // Mirrored into the config so that a later getConfigBuilder().build() keeps this value
        // instead of resetting the thumb.
        config.progress = this.progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
        }
    }

    /**
     * Clamps to the range, and rounds to the seek step, or to whole numbers unless floatType.
     */
    private float snap(float value) {
        // Clamps first, so the step arithmetic starts from a value inside the range.
        float v = Math.max(config.min, Math.min(config.max, value));
        if (config.seekStep > 0) {
            // Steps are counted from min. With min 0 and seekStep 5, 12 gives round(2.4) = 2, so
            // the result is 10.
            v = config.min + Math.round((v - config.min) / config.seekStep) * config.seekStep;
        } else if (!config.floatType) {
            v = Math.round(v);
        } else {
            // In float mode without a step, the value rounds to tenths: 3.46 gives round(34.6) =
            // 35, so 3.5.
            v = Math.round(v * 10) / 10f;
        }
        // Clamps again because rounding to a step can overshoot. With max 13 and step 5, 13 gives
        // round(2.6) = 3, so 15, which is brought back to 13.
        return Math.max(config.min, Math.min(config.max, v));
    }

    private float dp(float v) {
        return v * density;
    }

    private float sp(float v) {
        return v * scaledDensity;
    }

    private float thumbHalfWidth() {
        // Uses the larger of the two radii so the track ends do not shift when dragging enlarges
        // the thumb. A thumb drawable's intrinsic size can widen this further.
        float r = dp(Math.max(config.thumbRadius, config.thumbRadiusOnDragging));
        if (thumbDrawable != null && thumbDrawable.getIntrinsicWidth() > 0) {
            r = Math.max(r, thumbDrawable.getIntrinsicWidth() / 2f);
        }
        return r;
    }

    private float thumbHalfHeight() {
        float r = dp(Math.max(config.thumbRadius, config.thumbRadiusOnDragging));
        if (thumbDrawable != null && thumbDrawable.getIntrinsicHeight() > 0) {
            r = Math.max(r, thumbDrawable.getIntrinsicHeight() / 2f);
        }
        return r;
    }

    private float trackLeft() {
        // Both track ends are inset by half the thumb, so the thumb fits within the padding at min
        // and at max.
        return getPaddingLeft() + thumbHalfWidth();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbHalfWidth();
    }

    private float trackY() {
        // The bubble's room above the thumb is kept where the view is tall enough for it.
        return getPaddingTop() + (getHeight() >= wantedHeight(true) ? bubbleSpace() : 0) + thumbHalfHeight();
    }

    private float bubbleSpace() {
        // The bubble radius is 1.2 times its text size, so the room is a 4dp gap plus the full
        // bubble diameter. At 14sp with scaledDensity 1 and density 1, that is 4 + 33.6 = 37.6 px.
        return config.hideBubble ? 0 : dp(4) + sp(config.bubbleTextSize) * 1.2f * 2;
    }

    private float xOf(float value) {
        return trackLeft() + (trackRight() - trackLeft()) * (value - config.min) / (config.max - config.min);
    }

    private float valueAt(float x) {
        // The span is floored at 1 px so a collapsed track cannot divide by zero. An x left of the
        // track gives a negative fraction, which snap later clamps to min.
        float fraction = (x - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
        return config.min + fraction * (config.max - config.min);
    }

    private boolean hasSectionText() {
        return config.showSectionText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the height with bubble room first. If a bounded parent offers less, it falls
        // back to the height without it, and trackY then leaves out the bubble room too.
        int height = wantedHeight(true);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && height > MeasureSpec.getSize(heightMeasureSpec)) {
            height = wantedHeight(false);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private int wantedHeight(boolean withBubble) {
        // Bubble room plus the thumb diameter, plus one text line (a 4dp gap and 1.2 times the
        // text size) when section texts are shown.
        float h = (withBubble ? bubbleSpace() : 0) + thumbHalfHeight() * 2;
        if (hasSectionText()) {
            h += dp(4) + sp(config.sectionTextSize) * 1.2f;
        }
        return (int) Math.ceil(h) + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        float cy = trackY();
        // The thumb follows drawnProgress rather than progress, so it slides during a seek
        // animation while the texts already show the final value.
        float thumbX = xOf(drawnProgress);

        // track, then the second track from the start to the thumb
        float half = dp(config.trackSize) / 2;
        rect.set(left, cy - half, right, cy + half);
        if (trackDrawable != null) {
            // The bottom edge is rounded up so the int cast does not trim a fractional
            // half-thickness.
            trackDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) Math.ceil(rect.bottom));
            trackDrawable.draw(canvas);
        } else {
            paint.setColor(config.trackColor);
            canvas.drawRoundRect(rect, half, half, paint);
        }
        float secondHalf = dp(config.secondTrackSize) / 2;
        rect.set(left, cy - secondHalf, right, cy + secondHalf);
        canvas.save();
        // Clipping at thumbX keeps only the part left of the thumb. The clip starts a little
        // before the track so the rounded start is not cut.
        canvas.clipRect(left - secondHalf, rect.top, thumbX, rect.bottom);
        if (secondTrackDrawable != null) {
            secondTrackDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) Math.ceil(rect.bottom));
            secondTrackDrawable.draw(canvas);
        } else {
            paint.setColor(config.secondTrackColor);
            canvas.drawRoundRect(rect, secondHalf, secondHalf, paint);
        }
        // Drops the clip so that the marks and the thumb can draw across the whole width.
        canvas.restore();

        drawSections(canvas, left, right, cy);

        // thumb, with its value on it when showThumbText
        float radius = dp(dragging ? config.thumbRadiusOnDragging : config.thumbRadius);
        if (thumbDrawable != null) {
            // A drawable without an intrinsic size is drawn at the current radius's diameter.
            int w = thumbDrawable.getIntrinsicWidth() > 0 ? thumbDrawable.getIntrinsicWidth() : (int) (radius * 2);
            int h = thumbDrawable.getIntrinsicHeight() > 0 ? thumbDrawable.getIntrinsicHeight() : (int) (radius * 2);
            // The pressed state while dragging lets a state-list drawable change its look; the
            // empty state set resets it afterwards.
            thumbDrawable.setState(dragging ? new int[]{android.R.attr.state_pressed} : new int[0]);
            thumbDrawable.setBounds((int) (thumbX - w / 2f), (int) (cy - h / 2f),
                    (int) (thumbX + w / 2f), (int) (cy + h / 2f));
            thumbDrawable.draw(canvas);
        } else {
            paint.setColor(config.thumbColor);
            canvas.drawCircle(thumbX, cy, radius, paint);
        }
        if (config.showThumbText) {
            paint.setColor(config.thumbTextColor);
            paint.setTextSize(sp(config.thumbTextSize));
            // The thumb text shows progress, not drawnProgress, so during an animation it shows
            // the target value.
            drawCentredText(canvas, formatValue(progress), thumbX, cy);
        }

        // bubble above the thumb while dragging, where the view has room for it
        if (dragging && !config.hideBubble) {
            // Uses the same radius as bubbleSpace, so the bubble fits exactly into the reserved
            // room.
            float bubbleRadius = sp(config.bubbleTextSize) * 1.2f;
            float bubbleY = cy - radius - dp(4) - bubbleRadius;
            // Skipped if the bubble would cross the top edge, which happens when onMeasure fell
            // back to the height without bubble room.
            if (bubbleY - bubbleRadius >= 0) {
                paint.setColor(config.bubbleColor);
                canvas.drawCircle(thumbX, bubbleY, bubbleRadius, paint);
                paint.setColor(config.bubbleTextColor);
                paint.setTextSize(sp(config.bubbleTextSize));
                drawCentredText(canvas, formatValue(progress), thumbX, bubbleY);
            }
        }
    }

    private void drawSections(Canvas canvas, float left, float right, float cy) {
        // A section count below 1 is treated as 1, leaving marks only at the two ends.
        int count = Math.max(1, config.sectionCount);
        float sectionWidth = (right - left) / count;
        // The centre of the text line reserved in wantedHeight: half the thumb, a 4dp gap, then
        // half of 1.2 times the text size.
        float textY = cy + thumbHalfHeight() + dp(4) + sp(config.sectionTextSize) * 0.6f;
        for (int i = 0; i <= count; i++) {
            float x = left + sectionWidth * i;
            if (config.showSectionMark) {
                // A mark takes the second track's colour once its value is at or below progress.
                // With 0..100, 10 sections and progress 35, the marks at 0 through 30 are
                // coloured.
                float markValue = config.min + (config.max - config.min) * i / count;
                paint.setColor(markValue <= progress ? config.secondTrackColor : config.trackColor);
                // The mark radius is 1dp more than half the second track, and at least 2dp.
                canvas.drawCircle(x, cy, Math.max(dp(config.secondTrackSize) / 2 + dp(1), dp(2)), paint);
            }
            if (!config.showSectionText) {
                continue;
            }
            boolean end = i == 0 || i == count;
            // Below the marks, every interval-th mark plus the last one gets text: interval 3 with
            // 10 sections labels marks 0, 3, 6, 9 and 10. Any other position value labels only the
            // two ends.
            boolean show = config.sectionTextPosition == TEXT_POSITION_BELOW_SECTION_MARK
                    ? (i % Math.max(1, config.sectionTextInterval) == 0 || i == count) : end;
            if (show) {
                float value = config.min + (config.max - config.min) * i / count;
                paint.setColor(config.sectionTextColor);
                paint.setTextSize(sp(config.sectionTextSize));
                drawCentredText(canvas, formatValue(value), x, textY);
            }
        }
    }

    private void drawCentredText(Canvas canvas, String text, float x, float y) {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent is positive, so subtracting their average moves the
        // baseline until the glyph box is centred on y.
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
    }

    private String formatValue(float value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return config.floatType ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value));
    }

    private boolean isOnThumb(float x, float y) {
        // A touch counts as on the thumb within 1.5 times the larger thumb half-size of its centre
        // at progress, not at the animated drawnProgress.
        float reach = Math.max(thumbHalfWidth(), thumbHalfHeight()) * 1.5f;
        float dx = x - xOf(progress);
        float dy = y - trackY();
        return dx * dx + dy * dy <= reach * reach;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down away from the thumb is refused unless touchToSeek is set. Returning false
                // means this view receives no further events of that gesture.
                if (!isOnThumb(event.getX(), event.getY()) && !config.touchToSeek) {
                    return false;
                }
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    // onTouchDown reports the value before any jump made by this touch.
                    listener.onTouchDown(this, getProgress(), getProgressFloat());
                }
                // Only a touch off the thumb jumps, and it animates. A touch on the thumb keeps
                // the value until the finger moves.
                if (!isOnThumb(event.getX(), event.getY())) {
                    moveTo(event.getX(), true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Drag moves follow the finger at once, with no animation.
                    moveTo(event.getX(), false);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (getParent() != null) {
                    // Lets the parent intercept again once the drag has ended.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                if (listener != null) {
                    // Reported with fromUser true, even for a cancel, and with the final value.
                    listener.onTouchUp(this, getProgress(), getProgressFloat(), true);
                }
                return true;
            default:
                return dragging;
        }
    }

    /**
     * Sets progress from a touch at x; a touch-to-seek jump slides the drawn thumb over
     * animDuration while the value itself changes at once.
     */
    private void moveTo(float x, boolean animate) {
        float value = snap(valueAt(x));
        // An unchanged snapped value skips both the redraw and the notification, so moves within
        // one step make no callbacks.
        if (value == progress) {
            return;
        }
        cancelSeekAnimation();
        // The animation starts from where the thumb is currently drawn, so interrupting a running
        // one continues smoothly instead of jumping.
        float from = drawnProgress;
        progress = value;
        // Kept in step with the config, as in setProgress.
        config.progress = value;
        if (animate && config.animDuration > 0) {
            seekAnimator = ValueAnimator.ofFloat(from, value);
            seekAnimator.setDuration(config.animDuration);
            seekAnimator.addUpdateListener(a -> {
                // Only the drawn position animates; progress and the listener already have the
                // final value.
                drawnProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            seekAnimator.start();
        } else {
            drawnProgress = value;
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
        }
    }

    private void cancelSeekAnimation() {
        if (seekAnimator != null) {
            seekAnimator.cancel();
            seekAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates and invalidates a view that has left the
        // window.
        cancelSeekAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Settings of a {@link BubbleSeekBar}. Sizes are in dp, text sizes in sp; {@link #build()}
     * applies them to the bar the builder came from.
     */
    public static class ConfigBuilder {
        /**
         * The bar that build() applies to. Copies share it, so any copy configures the same bar.
         */
        private final BubbleSeekBar bar;
        float min = 0;
        float max = 100;
        float progress = 0;
        boolean floatType;
        int trackSize = 2;
        int secondTrackSize = 4;
        int trackColor;
        int secondTrackColor;
        int thumbColor;
        int thumbRadius = 6;
        int thumbRadiusOnDragging = 8;
        boolean showThumbText;
        int thumbTextSize = 14;
        int thumbTextColor = Color.WHITE;
        /**
         * The track is split into this many equal parts, with marks and texts at their count + 1
         * boundaries.
         */
        int sectionCount = 10;
        boolean showSectionMark;
        boolean showSectionText;
        int sectionTextSize = 14;
        int sectionTextColor = Color.GRAY;
        int sectionTextPosition = TEXT_POSITION_SIDES;
        int sectionTextInterval = 1;
        int bubbleColor;
        int bubbleTextSize = 14;
        int bubbleTextColor = Color.WHITE;
        boolean hideBubble;
        boolean touchToSeek;
        long animDuration = 200;
        /**
         * 0 means no step, in which case snap rounds to whole numbers, or to tenths with
         * floatType.
         */
        int seekStep;
        int trackDrawableRes;
        int secondTrackDrawableRes;
        int thumbDrawableRes;

        ConfigBuilder(BubbleSeekBar bar) {
            this.bar = bar;
        }

        ConfigBuilder copy() {
            ConfigBuilder c = new ConfigBuilder(bar);
            c.min = min;
            c.max = max;
            c.progress = progress;
            c.floatType = floatType;
            c.trackSize = trackSize;
            c.secondTrackSize = secondTrackSize;
            c.trackColor = trackColor;
            c.secondTrackColor = secondTrackColor;
            c.thumbColor = thumbColor;
            c.thumbRadius = thumbRadius;
            c.thumbRadiusOnDragging = thumbRadiusOnDragging;
            c.showThumbText = showThumbText;
            c.thumbTextSize = thumbTextSize;
            c.thumbTextColor = thumbTextColor;
            c.sectionCount = sectionCount;
            c.showSectionMark = showSectionMark;
            c.showSectionText = showSectionText;
            c.sectionTextSize = sectionTextSize;
            c.sectionTextColor = sectionTextColor;
            c.sectionTextPosition = sectionTextPosition;
            c.sectionTextInterval = sectionTextInterval;
            c.bubbleColor = bubbleColor;
            c.bubbleTextSize = bubbleTextSize;
            c.bubbleTextColor = bubbleTextColor;
            c.hideBubble = hideBubble;
            c.touchToSeek = touchToSeek;
            c.animDuration = animDuration;
            c.seekStep = seekStep;
            c.trackDrawableRes = trackDrawableRes;
            c.secondTrackDrawableRes = secondTrackDrawableRes;
            c.thumbDrawableRes = thumbDrawableRes;
            return c;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /** Shows values with one decimal and lets progress take tenths. */
        public ConfigBuilder floatType() {
            this.floatType = true;
            return this;
        }

        public ConfigBuilder trackSize(int dp) {
            this.trackSize = dp;
            return this;
        }

        public ConfigBuilder secondTrackSize(int dp) {
            this.secondTrackSize = dp;
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            this.trackColor = color;
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            this.secondTrackColor = color;
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            this.thumbColor = color;
            return this;
        }

        public ConfigBuilder thumbRadius(int dp) {
            this.thumbRadius = dp;
            return this;
        }

        public ConfigBuilder thumbRadiusOnDragging(int dp) {
            this.thumbRadiusOnDragging = dp;
            return this;
        }

        public ConfigBuilder showThumbText() {
            this.showThumbText = true;
            return this;
        }

        public ConfigBuilder thumbTextSize(int sp) {
            this.thumbTextSize = sp;
            return this;
        }

        public ConfigBuilder thumbTextColor(int color) {
            this.thumbTextColor = color;
            return this;
        }

        public ConfigBuilder sectionCount(int count) {
            this.sectionCount = count;
            return this;
        }

        public ConfigBuilder showSectionMark() {
            return showSectionMark(true);
        }

        public ConfigBuilder showSectionMark(boolean show) {
            this.showSectionMark = show;
            return this;
        }

        public ConfigBuilder showSectionText() {
            this.showSectionText = true;
            return this;
        }

        public ConfigBuilder sectionTextSize(int sp) {
            this.sectionTextSize = sp;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            this.sectionTextColor = color;
            return this;
        }

        /** One of the TEXT_POSITION_* constants. */
        public ConfigBuilder sectionTextPosition(int position) {
            this.sectionTextPosition = position;
            return this;
        }

        /** With texts below the marks, only every interval-th mark gets one. */
        public ConfigBuilder sectionTextInterval(int interval) {
            this.sectionTextInterval = interval;
            return this;
        }

        public ConfigBuilder bubbleColor(int color) {
            this.bubbleColor = color;
            return this;
        }

        public ConfigBuilder bubbleTextSize(int sp) {
            this.bubbleTextSize = sp;
            return this;
        }

        public ConfigBuilder hideBubble() {
            this.hideBubble = true;
            return this;
        }

        /** Lets a touch anywhere on the bar move the thumb there, not only a drag of the thumb. */
        public ConfigBuilder touchToSeek() {
            this.touchToSeek = true;
            return this;
        }

        /**
         * A duration of 0 or less makes touch-to-seek jumps immediate.
         */
        public ConfigBuilder animDuration(long millis) {
            this.animDuration = millis;
            return this;
        }

        /** Progress moves in steps of this size from min. */
        public ConfigBuilder seekStep(int step) {
            this.seekStep = step;
            return this;
        }

        public ConfigBuilder trackDrawable(@DrawableRes int res) {
            this.trackDrawableRes = res;
            return this;
        }

        public ConfigBuilder secondTrackDrawable(@DrawableRes int res) {
            this.secondTrackDrawableRes = res;
            return this;
        }

        public ConfigBuilder thumbDrawable(@DrawableRes int res) {
            this.thumbDrawableRes = res;
            return this;
        }

        /**
         * The bar keeps this object itself as its live settings, not a copy.
         */
        public void build() {
            bar.config(this);
        }
    }
}
