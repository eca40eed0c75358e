package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.graffiti.GraffitiView;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The blur tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurEditActivityTest {

    /**
     * The slider at its top, an eraser stroke across the middle, and OK: the picture is blurred
     * (the green square's hard edge turns into a ramp) except along the stroke, where it stays
     * sharp.
     */
    @Test
    public void blurSoftensTheEdgesExceptWhereErased() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity blur = EditorFlow.openTool(main, EditTool.BLUR);
        EditorFlow.dragToEnd((BubbleSeekBar) blur.findViewById(R.id.sb_progress));
        View eraser = ((ViewGroup) blur.findViewById(R.id.bm_graffiti_GraffitiView)).getChildAt(0);
        EditorFlow.layout(eraser);
        EditorFlow.dragOn(eraser, eraser.getWidth() * 0.45f, 0, 10);
        Screens.save(blur, "edit_blur");
        EditorFlow.confirm(main, blur);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        int inside = before.getPixel(76, 25);
        // Green steps up by 40 from x 73 to 76; blurred, it rises there by less than 20.
        int rise = Color.green(after.getPixel(76, 25)) - Color.green(after.getPixel(73, 25));
        assertTrue(rise > 0 && rise < 20);
        assertTrue(Color.green(after.getPixel(76, 25)) < Color.green(inside) - 5);
        assertEquals(Color.green(before.getPixel(73, 40)), Color.green(after.getPixel(73, 40)), 3);
        assertEquals(Color.green(before.getPixel(76, 40)), Color.green(after.getPixel(76, 40)), 3);
    }

    /**
     * Two fingers closing to three quarters of their distance zoom the picture out (the scale
     * detector counts from where the pinch passes its slop).
     */
    @Test
    public void twoFingersZoomThePicture() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Activity blur = EditorFlow.openTool(main, EditTool.BLUR);
        GraffitiView view = (GraffitiView) ((ViewGroup) blur.findViewById(R.id.bm_graffiti_GraffitiView)).getChildAt(0);
        EditorFlow.layout(view);
        EditorFlow.pinch(view, view.getWidth() / 2f, view.getHeight() / 2f, 200, 150);
        assertTrue(view.getScale() < 0.9f);
    }
}
