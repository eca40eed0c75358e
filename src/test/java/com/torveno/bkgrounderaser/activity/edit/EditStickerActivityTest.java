package com.torveno.bkgrounderaser.activity.edit;

import static com.torveno.bkgrounderaser.Screens.drag;
import static com.torveno.bkgrounderaser.Screens.tapItem;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.confirm;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.decode;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.near;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openTool;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.temp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.mall.MallMultipleActivity;
import com.torveno.bkgrounderaser.activity.mall.MallSingleActivity;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

import com.yuzhentao.sticker.views.ImageViewTouch;
import com.yuzhentao.sticker.views.StickerBitmap;
import com.yuzhentao.sticker.views.StickerView;

/**
 * The sticker tool opened from the editor's tool strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditStickerActivityTest {

    /**
     * Records the requests the screens make; the second test reads the applist queries back from
     * it.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void stickerLandsWhereItWasDragged() throws Exception {
        PhotoEditMainActivity main = openEditor();
        // Decoded before the tool opens, as the reference for which pixels the sticker changes.
        Bitmap before = decode(temp(main));
        Activity sticker = openTool(main, EditTool.STICKER);
        assertTrue(sticker instanceof EditStickerActivity);
        // the built-in set; its first page holds the often used ones, the next page the stickers
        tapItem(sticker.findViewById(R.id.rv_bottom_sticker_edit), 0);
        Screens.idleFor(500);
        android.support.v4.view.ViewPager pager = sticker.findViewById(R.id.vp_sticker_edit);
        // Without smooth scrolling the pager jumps to page 1 at once; the idle that follows lets
        // it lay that page out.
        pager.setCurrentItem(1, false);
        Screens.idleFor(500);
        RecyclerView grid = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                grid = pager.getChildAt(i).findViewById(R.id.rv_item_sticker_banner_1);
            }
        }
        tapItem(grid, 0);
        Screens.idleFor(500);
        StickerView stickers = sticker.findViewById(R.id.sticker_view_edit_sticker);
        // Exactly one entry in the bank shows that the single tap added one sticker.
        assertEquals(1, stickers.getBank().size());
        StickerBitmap added = stickers.getBank().values().iterator().next();
        float[] centre = {added.bitmap.getWidth() / 2f, added.bitmap.getHeight() / 2f};
        // The bitmap's middle, mapped through the sticker's matrix, is where it sits in the view,
        // so the drag starts on the sticker itself.
        added.matrix.mapPoints(centre);
        // drag it onto the picture's top-left quarter
        ImageViewTouch image = sticker.findViewById(R.id.iv_edit_sticker);
        float[] target = {60, 80};
        // Picture pixel (60, 80) is mapped through the image's display matrix into view
        // coordinates, so the drop lands on that pixel whatever the fitted scale.
        image.getImageViewMatrix().mapPoints(target);
        drag(stickers, centre[0], centre[1], target[0], target[1]);
        Screens.save(sticker, "edit-sticker");
        confirm(main, sticker);

        Bitmap result = decode(temp(main));
        // (60, 80) lies in the red quarter under the dropped sticker, so it must change; (250,
        // 350) in the yellow quarter is far from it and must keep its colour.
        assertFalse(near(result.getPixel(60, 80), before.getPixel(60, 80)));
        assertTrue(near(result.getPixel(250, 350), before.getPixel(250, 350)));
    }

    @Test
    public void promotedStickerBannerOpensItsMallPage() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity sticker = openTool(main, EditTool.STICKER);
        // the promoted packages are fetched whole (first page)
        List<StubServer.Received> promoted = server.calls("applist").stream()
                .filter(r -> r.params.get("subject_id").startsWith("tiezhi_")).collect(Collectors.toList());
        // Two promoted packages, each asked for page 1 with a showCount of 9999 so the whole list
        // arrives in one response.
        assertEquals(2, promoted.size());
        for (StubServer.Received r : promoted) {
            assertEquals("1", r.params.get("currentPage"));
            assertEquals("9999", r.params.get("showCount"));
        }
        // built-in set, the promoted ones, the mall
        RecyclerView bottom = sticker.findViewById(R.id.rv_bottom_sticker_edit);
        List<?> items = ((BaseQuickAdapter<?, ?>) bottom.getAdapter()).getData();
        // Four cells, with index 1 being the first promoted package, whose banner is opened below.
        assertEquals(4, items.size());
        ImageItem item = (ImageItem) items.get(1);
        tapItem(bottom, 1);
        Screens.idleFor(500);
        ViewPager pager = sticker.findViewById(R.id.vp_sticker_edit);
        View banner = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                banner = pager.getChildAt(i);
            }
        }
        banner.findViewById(R.id.tv_download_item_sticker_banner_2).performClick();
        Intent mall = shadowOf(sticker).getNextStartedActivity();
        // A showType of 1 must start the single mall page and any other value the multiple one;
        // the package's subject id and the mall type travel as extras.
        assertEquals(item.getShowType() == 1 ? MallSingleActivity.class.getName()
                : MallMultipleActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(item.getSubjectId(), mall.getStringExtra("intent_subject_id"));
        assertEquals("tiezhi", mall.getStringExtra("intent_mall_type"));
    }
}
