package com.torveno.bkgrounderaser.graffiti;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Strokes drawn with the finger on a GraffitiView, read back from its stroke layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiViewTest {

    private GraffitiView view;

    /**
     * A 200x100 picture in a 400x200 view: view point (x, y) is picture point (x / 2, y / 2).
     */
    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        view = new GraffitiView(RuntimeEnvironment.getApplication(), picture, null, false, new GraffitiListener() {
            @Override
            public void onInit() {
            }

            @Override
            public void onPenChanged(GraffitiView.PenType penType, float x, float y) {
            }

            @Override
            public void onStrokeChanged(GraffitiStroke stroke, boolean action) {
            }

            @Override
            public void onSaveRequested(Bitmap cutBitmap, Bitmap alphaBitmap) {
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        view.setColor(Color.RED);
        view.setPaintSize(20f);
    }

    @Test
    public void strokesLandAtPictureCoordinatesAndUndoRemovesTheLast() {
        drag(40, 40, 160, 40);
        drag(40, 160, 160, 160);
        Bitmap layer = view.getGraffitiBitmap();
        assertEquals(200, layer.getWidth());
        assertEquals(Color.RED, layer.getPixel(50, 20));
        assertEquals(Color.RED, layer.getPixel(50, 80));
        assertEquals(Color.TRANSPARENT, layer.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, layer.getPixel(150, 20));

        view.undo();
        layer = view.getGraffitiBitmap();
        assertEquals(Color.RED, layer.getPixel(50, 20));
        assertEquals(Color.TRANSPARENT, layer.getPixel(50, 80));
    }

    @Test
    public void eraserRevealsTheBackground() {
        Bitmap background = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.BLUE);
        view.setBackgroundBitmap(background);
        drag(40, 100, 360, 100);
        view.setPen(GraffitiView.PenType.ERASER);
        drag(200, 20, 200, 180);
        Bitmap layer = view.getGraffitiBitmap();
        assertEquals(Color.BLUE, layer.getPixel(100, 50));
        assertEquals(Color.BLUE, layer.getPixel(100, 20));
        assertEquals(Color.RED, layer.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, layer.getPixel(50, 20));
    }

    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
