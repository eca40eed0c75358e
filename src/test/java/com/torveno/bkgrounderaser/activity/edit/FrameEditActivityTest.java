/*
 * Checks the frame tool through the shared move-and-pinch flow: the picture, dragged and pinched
 * inside the first bundled frame, must land at its computed place.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.graphics.Color;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.key.Constants;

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
    public void pictureMovedAndPinchedInsideTheFrameOnItsColour() throws Exception {
        // White is the colour expected at (100, 160), left of the shrunk picture, where the
        // frame's background shows.
        EditorFlow.movePictureInside(EditTool.FRAME, Constants.frameImages[0], R.id.fl_activity_frame_edit, Color.WHITE);
    }
}
