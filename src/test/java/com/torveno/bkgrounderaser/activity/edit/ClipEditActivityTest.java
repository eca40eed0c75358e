/*
 * Checks the clip tool in two ways: a fixed ratio chosen from the modes list, and a free frame
 * whose bottom-right corner is dragged. Both tests open the editor, open the clip tool, confirm,
 * and decode the temp picture that was written. The server rule is active for each test.
 */
package com.torveno.bkgrounderaser.activity.edit;

import static com.torveno.bkgrounderaser.Screens.drag;
import static com.torveno.bkgrounderaser.Screens.tapItem;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.confirm;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.decode;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openTool;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.temp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.view.SeniorCropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The clip tool opened from the editor's tool strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void cropHasTheChosenRatio() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity clip = openTool(main, EditTool.CLIP);
        assertTrue(clip instanceof ClipEditActivity);
        // 16:9
        tapItem(clip.findViewById(R.id.rv_modes), 4);
        Screens.save(clip, "edit-clip");
        confirm(main, clip);

        Bitmap result = decode(temp(main));
        // Width over height must be within 0.03 of 16/9 (about 1.778), which leaves room for
        // rounding to whole pixels.
        assertEquals(16f / 9f, (float) result.getWidth() / result.getHeight(), 0.03f);
    }

    @Test
    public void freeFrameFollowsTheDraggedCorner() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity clip = openTool(main, EditTool.CLIP);
        SeniorCropImageView crop = clip.findViewById(R.id.iv_picture);
        Screens.save(clip, "edit-clip-free");
        // the frame's corners, from its top-left and bottom-right handle areas
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        // Every view pixel is probed with getHandleAt. The smallest x and y giving 1 mark the
        // frame's top-left, and the largest x and y plus one giving 4 mark its bottom-right, so
        // left, top, right and bottom bound the frame in view pixels.
        for (int y = 0; y < crop.getHeight(); y++) {
            for (int x = 0; x < crop.getWidth(); x++) {
                int handle = crop.getHandleAt(x, y);
                if (handle == 1) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                } else if (handle == 4) {
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        // The drag starts 5 inside the bottom-right corner and moves 40 left and 60 up.
        drag(crop, right - 5, bottom - 5, right - 45, bottom - 65);
        confirm(main, clip);

        Bitmap result = decode(temp(main));
        // The expected sizes are in view pixels, so the crop is expected at one view pixel per
        // picture pixel. For example, a 300x400 frame gives a 260x340 result.
        assertEquals(right - left - 40, result.getWidth());
        assertEquals(bottom - top - 60, result.getHeight());
    }
}
