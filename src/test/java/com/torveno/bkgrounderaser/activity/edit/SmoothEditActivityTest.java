/*
 * Tests the smoothing tool on the editor's sample picture. The slider is dragged to its end and
 * confirmed, then the decoded temp file is compared with the copy taken before. Grain is measured
 * as the red difference between two neighbouring pixels on row 72, and must drop to three quarters
 * or less; the green channel at two points around the square's edge must stay within 6.
 */
package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The skin-smoothing tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmoothEditActivityTest {

    /**
     * The slider at its top and OK even out the grain (neighbours 24 apart come closer) while
     * the hard edge of the green square stays.
     */
    @Test
    public void smoothingEvensOutGrainAndKeepsEdges() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity smooth = EditorFlow.openTool(main, EditTool.SMOOTH);
        EditorFlow.dragToEnd((BubbleSeekBar) smooth.findViewById(R.id.sb_progress));
        EditorFlow.confirm(main, smooth);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        // Grain before must be at least 20, or the check would prove nothing. With the sample's
        // 24, the limit after is 24 * 3 / 4 = 18.
        int grainBefore = Math.abs(Color.red(before.getPixel(90, 72)) - Color.red(before.getPixel(91, 72)));
        int grainAfter = Math.abs(Color.red(after.getPixel(90, 72)) - Color.red(after.getPixel(91, 72)));
        assertTrue(grainBefore >= 20);
        assertTrue("grain " + grainAfter, grainAfter <= grainBefore * 3 / 4);
        // Columns 76 and 73 keep their green within 6 of the original, which is how the test shows
        // that the edge was not blurred.
        assertEquals(Color.green(before.getPixel(76, 40)), Color.green(after.getPixel(76, 40)), 6);
        assertEquals(Color.green(before.getPixel(73, 40)), Color.green(after.getPixel(73, 40)), 6);
    }
}
