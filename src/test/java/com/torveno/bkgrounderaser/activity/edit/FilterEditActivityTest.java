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

/**
 * The filter tool (lookup tables).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Tapping the first filter and OK write the picture looked up in its table (the bundled
     * table maps grey 120 to the colour in its tile 29 at 29/29); a long press moves the filter
     * to the favourites tab.
     */
    @Test
    public void aFilterIsLookedUpAndALongPressMakesItAFavourite() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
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
        Bitmap table = BitmapFactory.decodeResource(filter.getResources(), Constants.filterImages[0]);
        int expected = table.getPixel((29 % 8) * 64 + 29, (29 / 8) * 64 + 29);
        int got = after.getPixel(110, 10);
        assertEquals(Color.red(expected), Color.red(got), 4);
        assertEquals(Color.green(expected), Color.green(got), 4);
        assertEquals(Color.blue(expected), Color.blue(got), 4);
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
        Bitmap after = EditorFlow.decode(EditorFlow.temp(main));
        // the downloaded table is one colour in its middle, where grey 120 is looked up
        Bitmap table = BitmapLoader.decodeBitmapFile(downloaded.getLocal());
        int expected = table.getPixel(table.getWidth() / 2, table.getHeight() / 2);
        int got = after.getPixel(110, 10);
        assertTrue(got != before.getPixel(110, 10));
        assertEquals(Color.red(expected), Color.red(got), 4);
        assertEquals(Color.green(expected), Color.green(got), 4);
        assertEquals(Color.blue(expected), Color.blue(got), 4);
    }
}
