package com.torveno.bkgrounderaser.graffiti;

import android.graphics.Bitmap;

/**
 * Callbacks of a GraffitiView. Every mask handed out here is an ARGB_8888 bitmap at the picture's
 * size whose alpha channel carries the mask (opaque where the subject is).
 */
public interface GraffitiListener {

    /**
     * The view has been laid out and can take pen settings.
     */
    void onInit();

    /**
     * A stroke starts with the given pen at (x, y) in picture coordinates.
     */
    void onPenChanged(GraffitiView.PenType penType, float x, float y);

    /**
     * The strokes changed (added, undone, cleared) or the state was set; state is the current one.
     */
    default void onStateChanged(int state) {
    }

    /**
     * A stroke was finished and added (true) or taken back by undo (false).
     */
    void onStrokeChanged(GraffitiStroke stroke, boolean action);

    /**
     * From save(): the stroke layer at picture size and a copy of the background (or null). From
     * commitStep() in the cut-out: the cut-out (background pixels with the edited mask as alpha)
     * and the edited mask. Both bitmaps are new and belong to the receiver.
     */
    default void onSaveRequested(Bitmap cutBitmap, Bitmap alphaBitmap) {
    }

    /**
     * A stroke was added or taken back: the stroke layer at picture size, merged anew, and the
     * previous merge (or null). Both belong to the receiver.
     */
    default void onMerged(Bitmap merged, Bitmap old) {
    }

    /**
     * Cut-out restore or erase stroke done: the edited mask, to be combined with the picture and
     * handed back through setMagicBitmap.
     */
    default void onCombineRequested(Bitmap bitmap) {
    }

    /**
     * Cut-out magic stroke done: the current mask with the stroke added as subject, to be refined,
     * handed back through setMagicAlpha, combined and shown through setMagicBitmap.
     */
    default void onRefineRequested(Bitmap bitmap) {
    }
}
