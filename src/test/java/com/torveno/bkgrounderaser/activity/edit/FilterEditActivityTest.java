package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.BitmapLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/**
 * The filter tool (lookup tables).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Tapping the first filter and OK write the picture looked up in its table, pixel by pixel;
     * a long press moves the filter to the favourites tab.
     */
    @Test
    public void aFilterIsLookedUpAndALongPressMakesItAFavourite() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity filter = EditorFlow.openTool(main, EditTool.FILTER);
        RecyclerView common = filter.findViewById(R.id.rv_bottom_right_activity_filter_edit);
        Screens.tapItem(common, 0);
        Screens.longPressRow(common, 1);
        filter.findViewById(R.id.tv_left_activity_filter_edit).performClick();
        RecyclerView favourites = filter.findViewById(R.id.rv_bottom_left_activity_filter_edit);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) favourites.getAdapter()).getData().size());
        filter.findViewById(R.id.tv_right_activity_filter_edit).performClick();
        EditorFlow.confirm(main, filter);

        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        assertGraded(before, after, BitmapFactory.decodeResource(filter.getResources(), Constants.filterImages[0]));
    }

    /**
     * The cell at the end of the list opens the mall's filter category; a filter downloaded and
     * applied there comes back selected and applied, and OK writes it.
     */
    @Test
    public void aFilterFromTheMallComesBackApplied() throws Exception {
        // xUtils keeps its database open across tests in one JVM: start from a fresh install.
        BaseApplication.getDatabase().delete(ImageItem.class);
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Bitmap before = EditorFlow.decode(EditorFlow.temp(main));
        Activity filter = EditorFlow.openTool(main, EditTool.FILTER);
        RecyclerView common = filter.findViewById(R.id.rv_bottom_right_activity_filter_edit);
        Screens.tapItem(common, common.getAdapter().getItemCount() - 1);
        Intent toMall = shadowOf(filter).peekNextStartedActivityForResult().intent;
        assertEquals("filter", toMall.getStringExtra("intent_mall_type"));
        assertTrue(BaseApplication.getInstance().isFromPhotoEdit());
        Activity category = EditorFlow.downloadFromMall(filter, toMall);
        assertTrue(category.isFinishing());
        String totalId = shadowOf(category).getResultIntent().getStringExtra("intent_total_id");
        Screens.idleFor(1000);
        EditorFlow.confirm(main, filter);

        ImageItem downloaded = BaseApplication.getDatabase().selector(ImageItem.class)
                .where("totalId", "=", totalId).findFirst();
        assertEquals(downloaded.getImageUrl(), ((ImageItem) ((BaseQuickAdapter<?, ?>) common.getAdapter())
                .getData().get(common.getAdapter().getItemCount() - 2)).getImageUrl());
        assertGraded(before, EditorFlow.decode(EditorFlow.temp(main)), BitmapLoader.decodeBitmapFile(downloaded.getLocal()));
    }

    /**
     * Each pixel of after is its pixel of before looked up in the table (the nearest of its 64
     * levels a channel, 8 x 8 tiles of 64 x 64, blue picks the tile), so the detail stays where
     * it was: many colours, and most of them moved by the grade.
     */
    private static void assertGraded(Bitmap before, Bitmap after, Bitmap table) {
        Set<Integer> colours = new HashSet<>();
        int moved = 0;
        for (int y = 0; y < before.getHeight(); y++) {
            for (int x = 0; x < before.getWidth(); x++) {
                int c = before.getPixel(x, y);
                int tile = Math.round(Color.blue(c) * 63 / 255f);
                int expected = table.getPixel(tile % 8 * 64 + Math.round(Color.red(c) * 63 / 255f),
                        tile / 8 * 64 + Math.round(Color.green(c) * 63 / 255f));
                int got = after.getPixel(x, y);
                assertEquals(Color.red(expected), Color.red(got), 6);
                assertEquals(Color.green(expected), Color.green(got), 6);
                assertEquals(Color.blue(expected), Color.blue(got), 6);
                colours.add(got);
                int shift = Math.abs(Color.red(got) - Color.red(c)) + Math.abs(Color.green(got) - Color.green(c))
                        + Math.abs(Color.blue(got) - Color.blue(c));
                moved += shift > 20 ? 1 : 0;
            }
        }
        assertTrue(colours.size() > 30);
        assertTrue(moved > before.getWidth() * before.getHeight() / 2);
    }
}
