package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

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
}
