/*
 * Tests the rotate tool on the editor's picture, whose quarters the asserts expect as red
 * top-left, green top-right, blue bottom-left and yellow bottom-right over 300 x 400. The first
 * test turns the picture a quarter and flips it, checks the size and quarters of the confirmed
 * temp file, then checks the main screen's drawable and its save. The second tilts it by the angle
 * slider and expects the same frame, filled to its corners, with each quarter still in place.
 */
package com.torveno.bkgrounderaser.activity.edit;

import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.confirm;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.decode;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.near;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openTool;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.temp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rotate tool opened from the editor's tool strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void quarterTurnAndFlipAreWrittenBack() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity rotate = openTool(main, EditTool.ROTATE);
        assertTrue(rotate instanceof RotateEditActivity);
        // A quarter turn swaps width and height, so 300 x 400 becomes 400 x 300.
        rotate.findViewById(R.id.iv_rotate_90).performClick();
        rotate.findViewById(R.id.iv_flip_horizintal).performClick();
        Screens.save(rotate, "edit-rotate");
        confirm(main, rotate);

        Bitmap result = decode(temp(main));
        assertEquals(400, result.getWidth());
        assertEquals(300, result.getHeight());
        // a quarter turn to the left puts green top-left and red bottom-left; the flip swaps sides
        assertTrue(near(result.getPixel(300, 75), Color.GREEN));
        assertTrue(near(result.getPixel(300, 225), Color.RED));
        assertTrue(near(result.getPixel(100, 75), Color.YELLOW));
        assertTrue(near(result.getPixel(100, 225), Color.BLUE));
        // the main screen shows the turned picture, and its save keeps it
        assertEquals(400, ((ImageView) main.findViewById(R.id.iv_picture)).getDrawable().getIntrinsicWidth());
        Bitmap saved = EditorFlow.save(main);
        assertEquals(400, saved.getWidth());
        assertTrue(near(saved.getPixel(300, 75), Color.GREEN));
    }

    @Test
    public void tiltIsZoomedAndCroppedToTheFrame() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity rotate = openTool(main, EditTool.ROTATE);
        ((BubbleSeekBar) rotate.findViewById(R.id.sb_angle)).setProgress(10);
        confirm(main, rotate);

        // same frame, no empty corners, each quarter still in its place
        Bitmap result = decode(temp(main));
        // The size is unchanged, so the tilt is absorbed by zooming and cropping rather than by
        // enlarging the canvas. The corner pixels 3 px in would be empty if the zoom fell short.
        assertEquals(300, result.getWidth());
        assertEquals(400, result.getHeight());
        assertTrue(near(result.getPixel(3, 3), Color.RED));
        assertTrue(near(result.getPixel(296, 3), Color.GREEN));
        assertTrue(near(result.getPixel(3, 396), Color.BLUE));
        assertTrue(near(result.getPixel(296, 396), Color.YELLOW));
        assertTrue(near(result.getPixel(100, 100), Color.RED));
    }
}
