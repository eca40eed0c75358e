package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.ShareActivity;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The fusion tool: the bundled foreground blended over the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FusionEditActivityTest {

    /**
     * Strength at its top, the foreground dragged left by a quarter of the picture, and OK: the
     * bundled foreground (a green oval scaled to cover the picture) replaces the picture where it
     * is opaque and leaves it where it is clear, now also along the right edge.
     */
    @Test
    public void foregroundIsBlendedOverThePicture() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity fusion = EditorFlow.openTool(main, EditTool.FUSION);
        Screens.idleFor(500);
        EditorFlow.dragToEnd((BubbleSeekBar) fusion.findViewById(R.id.bsb_activity_fusion_edit));
        View view = fusion.findViewById(R.id.sv_activity_fusion_edit);
        EditorFlow.layout(view);
        float viewScale = Math.min(view.getWidth() / 120f, view.getHeight() / 80f);
        EditorFlow.dragOn(view, -30 * viewScale, 0, 3);
        Screens.save(fusion, "edit_fusion");
        EditorFlow.confirm(main, fusion);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        for (int[] p : new int[][]{{5, 40}, {50, 10}, {65, 40}}) {
            int c = after.getPixel(p[0], p[1]);
            assertEquals(0x47, Color.red(c), 3);
            assertEquals(0xb2, Color.green(c), 3);
            assertEquals(0x72, Color.blue(c), 3);
        }
        assertEquals(before.getPixel(117, 77), after.getPixel(117, 77));
        assertEquals(before.getPixel(110, 40), after.getPixel(110, 40));
    }

    /**
     * Another foreground from the strip (the purple second one) and the multiply mode from the
     * mode list, at full strength: grey 120 under the foreground becomes 120 x purple / 255.
     */
    @Test
    public void anotherForegroundAndModeAreUsed() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Activity fusion = EditorFlow.openTool(main, EditTool.FUSION);
        Screens.idleFor(500);
        fusion.findViewById(R.id.iv_fg_activity_fusion_edit).performClick();
        RecyclerView strip = fusion.findViewById(R.id.rv_fg_activity_fusion_edit);
        assertEquals(View.VISIBLE, strip.getVisibility());
        Screens.tapItem(strip, 2);
        Screens.idleFor(300);
        fusion.findViewById(R.id.tv_mode_activity_fusion_edit).performClick();
        Screens.tapItem((RecyclerView) fusion.findViewById(R.id.rv_mode_activity_fusion_edit), 3);
        Screens.idleFor(300);
        EditorFlow.dragToEnd((BubbleSeekBar) fusion.findViewById(R.id.bsb_activity_fusion_edit));
        Screens.save(fusion, "edit_fusion_multiply");
        EditorFlow.confirm(main, fusion);

        int c = EditorFlow.decode(EditorFlow.temp(main)).getPixel(65, 40);
        assertEquals(120 * 178 / 255, Color.red(c), 3);
        assertEquals(120 * 71 / 255, Color.green(c), 3);
        assertEquals(120 * 160 / 255, Color.blue(c), 3);
    }

    /**
     * From the home banner's fusion page: OK saves the blend of the bundled pair into MyWorks
     * and opens the share screen on that file.
     */
    @Test
    public void fromTheHomeBannerItSavesIntoMyWorksAndOpensSharing() throws Exception {
        Activity home = Screens.home();
        ViewPager banner = home.findViewById(R.id.vp_banner_fragment_home);
        banner.setCurrentItem(1, false);
        EditorFlow.layout(banner);
        View page = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                page = banner.getChildAt(i);
            }
        }
        page.performClick();
        Screens.idleFor(300);
        Activity fusion = Screens.next(home);
        assertTrue(fusion instanceof FusionEditActivity);
        Screens.idleFor(500);
        Screens.save(fusion, "edit_fusion_home");
        fusion.findViewById(R.id.fl_ok_edit).performClick();
        Screens.idleFor(500);

        Intent share = shadowOf(fusion).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("intent_share_image_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AutoCut/MyWorks"), saved.getParentFile());
        Bitmap written = EditorFlow.decode(saved);
        Bitmap background = BitmapFactory.decodeResource(fusion.getResources(), R.drawable.img_fusion_bg);
        assertEquals(background.getWidth(), written.getWidth());
        assertEquals(background.getHeight(), written.getHeight());
    }
}
