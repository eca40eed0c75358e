package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.model.ImageItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The picture-in-picture tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The first bundled package is applied on opening, and a drag 30 px to the left moves the
     * picture under the package's 3:4 frame; OK writes that cut (source x 30..90), blurred
     * behind, with the whole cut shrunk into the box (0.6 times, from x 12 and y 16) inside a
     * white frame.
     */
    @Test
    public void bundledPackageFramesThePicture() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity pip = EditorFlow.openTool(main, EditTool.PIP);
        Screens.idleFor(1000);
        EditorFlow.dragOn(pip.findViewById(R.id.iv_fg_activity_pip_edit), -30, 0, 3);
        Screens.save(pip, "edit_pip");
        EditorFlow.confirm(main, pip);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        assertEquals(60, after.getWidth());
        assertEquals(80, after.getHeight());
        assertEquals(0xffffff, after.getPixel(11, 40) & 0xffffff);
        assertEquals(0xffffff, after.getPixel(30, 14) & 0xffffff);
        for (int[] p : new int[][]{{14, 40, 33, 40}, {46, 30, 87, 23}, {3, 40, 33, 40}, {57, 10, 87, 10}}) {
            int want = before.getPixel(p[2], p[3]);
            int got = after.getPixel(p[0], p[1]);
            assertEquals(Color.red(want), Color.red(got), 10);
            assertEquals(Color.blue(want), Color.blue(got), 10);
        }
    }

    /**
     * The cell at the end of the strip opens the mall's picture-in-picture category; a package
     * downloaded and applied there (a square 200 x 200 frame) comes back applied: OK writes the
     * picture cut square.
     */
    @Test
    public void aPackageFromTheMallComesBackApplied() throws Exception {
        // xUtils keeps its database open across tests in one JVM: start from a fresh install.
        BaseApplication.getDatabase().delete(ImageItem.class);
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Activity pip = EditorFlow.openTool(main, EditTool.PIP);
        Screens.idleFor(1000);
        RecyclerView strip = pip.findViewById(R.id.rv_bottom_activity_pip_edit);
        Screens.tapItem(strip, strip.getAdapter().getItemCount() - 1);
        Intent toMall = shadowOf(pip).peekNextStartedActivityForResult().intent;
        assertEquals("huazhonghua", toMall.getStringExtra("intent_mall_type"));
        EditorFlow.downloadFromMall(pip, toMall);
        Screens.idleFor(1500);
        EditorFlow.confirm(main, pip);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        assertEquals(80, after.getWidth());
        assertEquals(80, after.getHeight());
    }
}
