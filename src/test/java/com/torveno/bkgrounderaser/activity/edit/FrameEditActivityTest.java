package com.torveno.bkgrounderaser.activity.edit;

import static com.torveno.bkgrounderaser.Screens.drag;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.confirm;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.decode;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.near;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openTool;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.temp;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.touchView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.view.SingleTouchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The frame tool opened from the editor's tool strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void pictureMovedInsideTheFrameOnItsColour() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity tool = openTool(main, EditTool.FRAME);
        assertTrue(tool instanceof FrameEditActivity);
        Screens.idleFor(1000);
        // the first frame is applied; the picture is moved 40 of the frame's pixels right
        Bitmap frame = BitmapFactory.decodeResource(main.getResources(), Constants.frameImages[0]);
        ViewGroup area = tool.findViewById(R.id.fl_activity_frame_edit);
        SingleTouchView picture = touchView(area);
        float shift = 40f * area.getWidth() / frame.getWidth();
        PointF centre = picture.getCenterPoint();
        drag(picture, centre.x, centre.y, centre.x + shift, centre.y);
        Screens.save(tool, "edit-frame");
        confirm(main, tool);

        // the 300x400 picture fitted into the square: 240x320, now spanning x 80..320
        Bitmap result = decode(temp(main));
        assertEquals(frame.getWidth(), result.getWidth());
        assertEquals(frame.getHeight(), result.getHeight());
        assertTrue(near(result.getPixel(5, 5), frame.getPixel(5, 5)));
        assertTrue(near(result.getPixel(60, 160), Color.WHITE));
        assertTrue(near(result.getPixel(120, 100), Color.RED));
        assertTrue(near(result.getPixel(240, 100), Color.GREEN));
        assertTrue(near(result.getPixel(120, 220), Color.BLUE));
        assertTrue(near(result.getPixel(240, 220), Color.YELLOW));
    }
}
