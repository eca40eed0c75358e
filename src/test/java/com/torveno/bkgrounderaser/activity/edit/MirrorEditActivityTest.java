package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The mirror tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorEditActivityTest {

    /**
     * Mode "mb" (the bottom mirrors the top) and a drag up by 400 px in four moves, which moves
     * the split from 30 % to 50 %: the lower half of the written picture is the upper half upside
     * down.
     */
    @Test
    public void bottomModeMirrorsTheUpperHalfDown() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity mirror = EditorFlow.openTool(main, EditTool.MIRROR);
        Screens.tapItem((RecyclerView) mirror.findViewById(R.id.rv_mirror), 2);
        EditorFlow.dragOn(mirror.findViewById(R.id.gl_picture), 0, -400, 4);
        Screens.save(mirror, "edit_mirror");
        EditorFlow.confirm(main, mirror);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        assertEquals(before.getWidth(), after.getWidth());
        assertEquals(before.getHeight(), after.getHeight());
        int h = after.getHeight();
        for (int[] p : new int[][]{{90, 25}, {90, 15}, {10, 5}, {110, 35}}) {
            int x = p[0];
            int y = p[1];
            assertEquals(Color.green(before.getPixel(x, y)), Color.green(after.getPixel(x, y)), 3);
            assertEquals(Color.green(before.getPixel(x, y)), Color.green(after.getPixel(x, h - 1 - y)), 3);
            assertEquals(Color.blue(before.getPixel(x, y)), Color.blue(after.getPixel(x, h - 1 - y)), 3);
        }
        // the grain along the bottom is gone: it came from the mirrored top
        assertTrue(Color.red(after.getPixel(90, 75)) == Color.red(after.getPixel(91, 75)));
    }
}
