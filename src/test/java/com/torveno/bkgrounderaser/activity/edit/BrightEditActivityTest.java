/*
 * Exercises the brighten tool through EditorFlow: open the editor, open the tool from its strip
 * and move the slider, then either confirm with OK or press back. The first test compares the
 * written temp picture with the one before, channel by channel, and checks that the main screen's
 * image view shows the written bitmap. The second checks that the tool finishes with
 * RESULT_CANCELED and that the temp file keeps its bytes.
 */
package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;

/**
 * The brighten tool, and the way every filter tool goes back (OK writes, back leaves it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrightEditActivityTest {

    /**
     * From home through the gallery to the editor; the slider at its top (50, brightness +0.5)
     * and OK write every channel 128 higher, and the main screen shows the written picture.
     */
    @Test
    public void brightenFromHomeWritesABrighterPictureTheEditorShows() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditor(EditorFlow.samplePicture());
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity bright = EditorFlow.openTool(main, EditTool.BRIGHT);
        assertTrue(bright instanceof BrightEditActivity);
        EditorFlow.dragToEnd((BubbleSeekBar) bright.findViewById(R.id.sb_progress));
        Screens.save(bright, "edit_bright");
        EditorFlow.confirm(main, bright);

        assertTrue(bright.isFinishing());
        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        // At each of three points, every channel must rise by 128, capped at 255, within 2. For
        // example, red 100 becomes 228 and red 200 becomes 255.
        for (int[] p : new int[][]{{10, 40}, {90, 40}, {110, 10}}) {
            int in = before.getPixel(p[0], p[1]);
            int out = after.getPixel(p[0], p[1]);
            assertEquals(Math.min(255, Color.red(in) + 128), Color.red(out), 2);
            assertEquals(Math.min(255, Color.green(in) + 128), Color.green(out), 2);
            assertEquals(Math.min(255, Color.blue(in) + 128), Color.blue(out), 2);
        }
        // The main screen's image view must show the same pixel as the written file, so the editor
        // reloaded it after OK.
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_picture)).getDrawable()).getBitmap();
        assertEquals(after.getPixel(90, 40), shown.getPixel(90, 40));
        Screens.save(main, "edit_main_bright");
    }

    /**
     * Back after moving the slider closes the tool unchanged: the picture file keeps its bytes.
     */
    @Test
    public void backLeavesThePictureAsItWas() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        byte[] before = Files.readAllBytes(EditorFlow.temp(main).toPath());
        Activity bright = EditorFlow.openTool(main, EditTool.BRIGHT);
        EditorFlow.dragToEnd((BubbleSeekBar) bright.findViewById(R.id.sb_progress));
        bright.findViewById(R.id.fl_back_edit).performClick();
        Screens.idleFor(500);
        // The tool's result is passed to the editor before the file is read, so the check also
        // covers how the editor handles a cancel.
        EditorFlow.returnResult(main, bright);

        assertTrue(bright.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bright).getResultCode());
        // The comparison is byte for byte, so even rewriting the same pixels would fail it.
        assertArrayEquals(before, Files.readAllBytes(EditorFlow.temp(main).toPath()));
    }
}
