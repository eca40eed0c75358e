/*
 * Tests the texture tool on the editor's picture. The first subject in the list is opened, its
 * first texture is applied, and the result is confirmed into the editor's temp file. A screen
 * blend only lightens, so the test compares a grid of pixels with the picture taken before. No
 * channel may drop by more than 8, and at least one sampled pixel must change.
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
import android.support.v7.widget.RecyclerView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The texture tool opened from the editor's tool strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextureEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void textureIsScreenedOverThePicture() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Bitmap before = decode(temp(main));
        Activity texture = openTool(main, EditTool.TEXTURE);
        assertTrue(texture instanceof TextureEditActivity);
        RecyclerView list = texture.findViewById(R.id.rv_texture);
        // the first subject opens its textures below it; the first texture is applied
        list.getLayoutManager().findViewByPosition(0).performClick();
        Screens.idleFor(500);
        list.getLayoutManager().findViewByPosition(1).performClick();
        Screens.idleFor(500);
        Screens.save(texture, "edit-texture");
        confirm(main, texture);

        Bitmap result = decode(temp(main));
        assertEquals(before.getWidth(), result.getWidth());
        assertEquals(before.getHeight(), result.getHeight());
        // screen only lightens: no channel falls, and the blue quarter gains red or green
        boolean changed = false;
        // Samples run every 10 px from 5, giving 30 columns by 40 rows, or 1200 points over the
        // 300 x 400 picture.
        for (int y = 5; y < 400; y += 10) {
            for (int x = 5; x < 300; x += 10) {
                int a = before.getPixel(x, y);
                int b = result.getPixel(x, y);
                // The allowance of 8 per channel absorbs rounding in the blend and in the PNG
                // round trip. A real darkening would exceed it.
                assertTrue(Color.red(b) >= Color.red(a) - 8 && Color.green(b) >= Color.green(a) - 8
                        && Color.blue(b) >= Color.blue(a) - 8);
                changed |= !near(a, b);
            }
        }
        // changed stops a texture that was never applied from passing, since an unchanged picture
        // also meets the no-darkening check.
        assertTrue(changed);
    }
}
