/*
 * Tests the graffiti tool end to end: the editor opens, the graffiti screen is launched from its
 * tool strip, a marker stroke is drawn, and OK writes the result back to the editor's temp file.
 * That file is decoded before and after, and single pixels are compared with near. The stroke
 * helper finds its view coordinates by scanning the laid-out GraffitiView through screenToImageX
 * and screenToImageY. One test expects the stroked row to change while a row far below stays the
 * same; the other presses undo before OK and expects the stroked row unchanged.
 */
package com.torveno.bkgrounderaser.activity.edit;

import static com.torveno.bkgrounderaser.Screens.drag;
import static com.torveno.bkgrounderaser.Screens.tap;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.confirm;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.decode;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.near;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openTool;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.temp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.torveno.bkgrounderaser.graffiti.GraffitiView;

/**
 * The graffiti tool opened from the editor's tool strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Picks the glow marker and draws a stroke across the picture at image y 100 (x 30..270);
     * returns the stroke's height in the view's pixels.
     */
    private static float stroke(Activity graffiti, GraffitiView view) {
        // x1 keeps the first view column whose image x reaches 30, with 0 meaning "not found yet".
        // x2 keeps the last column whose image x is at most 270. Scanning every column this way
        // avoids inverting the view's transform, but it relies on image x growing with view x.
        float x1 = 0, x2 = 0;
        for (float x = 0; x < view.getWidth(); x++) {
            float ix = view.screenToImageX(x);
            if (ix >= 30 && x1 == 0) {
                x1 = x;
            }
            if (ix <= 270) {
                x2 = x;
            }
        }
        float yv = 0;
        // yv ends as the last view row that maps to image y 100 or less, so the stroke runs at or
        // just above image row 100.
        for (float v = 0; v < view.getHeight(); v++) {
            if (view.screenToImageY(v) <= 100) {
                yv = v;
            }
        }
        // the brush panel is open at first: the glow marker is picked there, and a tap on the
        // picture closes it
        graffiti.findViewById(R.id.tv_marker_activity_graffiti_edit).performClick();
        // This tap closes the brush panel. The 600 ms idle lets the screen settle before the drag,
        // so the drag draws on the picture and is not taken by the panel.
        tap(view, x1, yv);
        Screens.idleFor(600);
        drag(view, x1, yv, x2, yv);
        return yv;
    }

    @Test
    public void strokeChangesThePixelsItCrossed() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Bitmap before = decode(temp(main));
        Activity graffiti = openTool(main, EditTool.GRAFFITI);
        assertTrue(graffiti instanceof GraffitiEditActivity);
        GraffitiView view = (GraffitiView) ((android.view.ViewGroup) graffiti.findViewById(R.id.fl_graffiti)).getChildAt(0);
        float yv = stroke(graffiti, view);
        Screens.save(graffiti, "edit-graffiti");
        confirm(main, graffiti);

        Bitmap result = decode(temp(main));
        // The view row is mapped back to an image row and rounded, giving about 100. Column 150
        // lies well inside the stroke's 30..270 span, and row 300 is far below the stroke, so it
        // should be untouched.
        int imageY = Math.round(view.screenToImageY(yv));
        assertFalse(near(result.getPixel(150, imageY), before.getPixel(150, imageY)));
        assertTrue(near(result.getPixel(150, 300), before.getPixel(150, 300)));
    }

    @Test
    public void undoneStrokeIsNotSaved() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Bitmap before = decode(temp(main));
        Activity graffiti = openTool(main, EditTool.GRAFFITI);
        GraffitiView view = (GraffitiView) ((android.view.ViewGroup) graffiti.findViewById(R.id.fl_graffiti)).getChildAt(0);
        float yv = stroke(graffiti, view);
        // Undo is pressed before confirm, so the written picture should match the copy taken
        // before the tool opened, even on the stroked row.
        graffiti.findViewById(R.id.llc_undo).performClick();
        confirm(main, graffiti);

        Bitmap result = decode(temp(main));
        int imageY = Math.round(view.screenToImageY(yv));
        assertTrue(near(result.getPixel(150, imageY), before.getPixel(150, imageY)));
    }
}
