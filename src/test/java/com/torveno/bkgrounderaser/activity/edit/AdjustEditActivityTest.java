package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The adjust tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustEditActivityTest {

    /**
     * Contrast at its top (100, factor 6 about the middle grey) and black-and-white on, then
     * OK: grey 120 goes down to 82, and the green square turns grey.
     */
    @Test
    public void contrastAndBlackAndWhiteAreWritten() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Activity adjust = EditorFlow.openTool(main, EditTool.ADJUST);
        adjust.findViewById(R.id.adjust_radio_contrast).performClick();
        EditorFlow.dragToEnd((BubbleSeekBar) adjust.findViewById(R.id.sb_bottom_progress));
        adjust.findViewById(R.id.adjust_radio_black_withe).performClick();
        adjust.findViewById(R.id.btn_switch_on).performClick();
        EditorFlow.confirm(main, adjust);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        int grey = after.getPixel(110, 10);
        assertEquals(82, Color.red(grey), 3);
        assertEquals(82, Color.blue(grey), 3);
        int square = after.getPixel(90, 40);
        assertEquals(Color.red(square), Color.green(square), 3);
        assertEquals(Color.blue(square), Color.green(square), 3);
    }

    /**
     * Black-and-white on, then the tint slider moved to its top, and OK: the picture stays grey.
     */
    @Test
    public void blackAndWhiteStaysOnWhenTheTintMoves() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Activity adjust = EditorFlow.openTool(main, EditTool.ADJUST);
        adjust.findViewById(R.id.adjust_radio_black_withe).performClick();
        adjust.findViewById(R.id.btn_switch_on).performClick();
        adjust.findViewById(R.id.adjust_radio_tint).performClick();
        EditorFlow.dragToEnd((BubbleSeekBar) adjust.findViewById(R.id.sb_bottom_progress));
        EditorFlow.confirm(main, adjust);

        int square = EditorFlow.decode(EditorFlow.temp(main)).getPixel(90, 40);
        assertEquals(Color.red(square), Color.green(square), 3);
        assertEquals(Color.blue(square), Color.green(square), 3);
    }

    /**
     * The blur tool with its slider at the top, an eraser stroke across the middle, and OK: the picture is blurred (the
     * green square's hard edge turns into a ramp) except along the stroke, where it stays sharp.
     */
    @Test
    public void blurIsWrittenExceptWhereErased() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity adjust = EditorFlow.openTool(main, EditTool.ADJUST);
        adjust.findViewById(R.id.adjust_radio_blur).performClick();
        EditorFlow.dragToEnd((BubbleSeekBar) adjust.findViewById(R.id.sb_bottom_progress));
        View eraser = ((ViewGroup) adjust.findViewById(R.id.bm_graffiti_GraffitiView)).getChildAt(0);
        EditorFlow.layout(eraser);
        EditorFlow.dragOn(eraser, eraser.getWidth() * 0.45f, 0, 10);
        EditorFlow.confirm(main, adjust);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        int rise = Color.green(after.getPixel(76, 25)) - Color.green(after.getPixel(73, 25));
        assertTrue(rise > 0 && rise < 20);
        assertEquals(Color.green(before.getPixel(73, 40)), Color.green(after.getPixel(73, 40)), 3);
        assertEquals(Color.green(before.getPixel(76, 40)), Color.green(after.getPixel(76, 40)), 3);
    }
}
