/*
 * Checks the downloads screen on rows and files made by download(), and each test clears ImageItem
 * first. The first test opens the tiezhi tab and swipes the first row left to reach its menu
 * button. It confirms the delete dialog and checks that every row and file of that set goes while
 * the other set stays, then taps the remaining row and checks the GalleryActivity intent. The
 * second test drags the first row down by its handle and checks that the two saved positions
 * change places.
 */
package com.torveno.bkgrounderaser.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.gallery.GalleryActivity;
import com.torveno.bkgrounderaser.activity.mall.MallDownloadActivity;
import com.torveno.bkgrounderaser.adapter.FragmentListAdapter;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.model.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.DbManager;

/**
 * The downloads screen: one list per mall category of what was downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallDownloadFragmentTest {

    @Test
    public void swipeDeleteRemovesTheRowsAndFilesAndATapAppliesWhatIsLeft() throws Exception {
        Screens.ioInPlace();
        DbManager db = BaseApplication.getDatabase();
        // xUtils keeps its database open across tests in one JVM: start from a fresh install.
        db.delete(ImageItem.class);
        // Three downloads in two sets: set_a holds two pictures, yet the tab below shows two rows,
        // one per set.
        File setA = download(db, "set_a", "http://h/files/tiezhi/a1.png", 1);
        File setA2 = download(db, "set_a", "http://h/files/tiezhi/a2.png", 2);
        File setB = download(db, "set_b", "http://h/files/tiezhi/b1.png", 0);

        Activity downloads = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                MallDownloadActivity.class));
        TabLayout tabs = downloads.findViewById(R.id.tl_activity_mall_download);
        // The tab index is the place of tiezhi in Constants.categoryKeys, the type download()
        // stores, and the same index picks the fragment below.
        int tab = Arrays.asList(Constants.categoryKeys).indexOf("tiezhi");
        tabs.getTabAt(tab).select();
        Screens.idleFor(500);
        ViewPager pager = downloads.findViewById(R.id.vp_activity_mall_download);
        RecyclerView list = ((FragmentListAdapter) pager.getAdapter()).getFragments().get(tab)
                .getView().findViewById(R.id.rv_fragment_mall_download);
        assertEquals(2, list.getAdapter().getItemCount());

        swipeLeft(list, list.getChildAt(0));
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        Screens.idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_right_layout_dialog_delete).performClick();
        Screens.idleFor(500);

        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting the set_a row removes both of its database rows and both files, while set_b
        // keeps its row and file.
        assertNull(db.selector(ImageItem.class).where("totalId", "=", "set_a").findFirst());
        assertFalse(setA.exists());
        assertFalse(setA2.exists());
        assertTrue(setB.exists());
        assertEquals(1, db.selector(ImageItem.class).where("totalId", "=", "set_b").findAll().size());

        ((View) list.getChildAt(0).findViewById(R.id.tv_item_mall_download).getParent()).performClick();
        Intent next = Shadows.shadowOf(downloads).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("set_b", next.getStringExtra("intent_total_id"));
        assertTrue(next.getBooleanExtra("intent_go_to_photo_edit_sticker", false));
    }

    @Test
    public void dragReordersTheListAndSavesTheOrder() throws Exception {
        Screens.ioInPlace();
        DbManager db = BaseApplication.getDatabase();
        db.delete(ImageItem.class);
        download(db, "set_a", "http://h/files/tiezhi/a1.png", 1);
        download(db, "set_b", "http://h/files/tiezhi/b1.png", 0);
        Activity downloads = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                MallDownloadActivity.class));
        int tab = Arrays.asList(Constants.categoryKeys).indexOf("tiezhi");
        ((TabLayout) downloads.findViewById(R.id.tl_activity_mall_download)).getTabAt(tab).select();
        Screens.idleFor(500);
        ViewPager pager = downloads.findViewById(R.id.vp_activity_mall_download);
        RecyclerView list = ((FragmentListAdapter) pager.getAdapter()).getFragments().get(tab)
                .getView().findViewById(R.id.rv_fragment_mall_download);

        View first = list.getChildAt(0);
        // The touch goes down at the middle of the drag handle's width and the middle of the first
        // row's height, in the list's coordinates.
        float x = first.findViewById(R.id.v_drag_item_mall_download).getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 16 ms apart, each 15% of a row height further down, so the finger ends 1.5
        // rows below where it started, past the second row's middle.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16,
                    MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() * 0.15f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x,
                y + first.getHeight() * 1.5f, 0));
        // Gives the drop time to settle and the new order time to be saved before the database is
        // read.
        Screens.idleFor(1500);

        // The positions swap: b1 goes from 0 to 1 and a1 from 1 to 0.
        assertEquals(1, db.findById(ImageItem.class, "http://h/files/tiezhi/b1.png").getPos());
        assertEquals(0, db.findById(ImageItem.class, "http://h/files/tiezhi/a1.png").getPos());
    }

    /**
     * A material as a finished mall download leaves it: its file in the app's files and its row.
     */
    private static File download(DbManager db, String totalId, String url, int pos) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                url.substring(url.lastIndexOf('/') + 1));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The URL is the row's id, since the tests find rows by it; totalId groups rows into one
        // list row, and the type tiezhi puts it on the tiezhi tab.
        ImageItem item = new ImageItem(totalId, totalId, url, url, url, file.getAbsolutePath(), 0,
                "tiezhi", 1, 2, "tiezhi_" + pos, file.getName(), "", false, false, false, false,
                false, "#FFFFFF", 0, "tiezhi_s2", "set");
        item.setPos(pos);
        db.saveOrUpdate(item);
        return file;
    }

    /**
     * Drags the row from right to left as a finger would, which opens its right-hand menu.
     */
    private static void swipeLeft(RecyclerView list, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] base = new int[2];
        list.getLocationInWindow(base);
        // The row's top relative to the list, plus half its height, gives a y inside the row in
        // the list's coordinates, which is what dispatchTouchEvent on the list expects.
        float y = at[1] - base[1] + row.getHeight() / 2f;
        float x = row.getWidth() * 0.8f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 6% of the width each take the finger from 80% to 20% of the row, and the
        // release is also at 20%; the 16 ms idle between moves spaces them in time as a finger
        // would.
        for (int i = 1; i <= 10; i++) {
            Screens.idleFor(16);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.06f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x - row.getWidth() * 0.6f, y, 0));
        Screens.idleFor(1000);
        // computeScroll is called on the row once more after the idle time, so any scroll still
        // pending is applied before the menu is used.
        row.computeScroll();
    }
}
