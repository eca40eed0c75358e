package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.util.AttributeSet;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * One layer of the add-background screen: the background picture, or the cut-out above it. It
 * shows its picture fitted and renders a filter config on it (see {@link ImageGLSurfaceView});
 * where the picture leaves room or is transparent, the layer below shows through.
 */
public class CutGLSurfaceView extends ImageGLSurfaceView {

    public CutGLSurfaceView(Context context) {
        super(context);
    }

    public CutGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
