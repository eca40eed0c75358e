/*
 * Exercises the detail screen opened from a works or materials grid, reusing WorksActivityTest's
 * helpers to register a media store, write dated pictures and tap tiles. Grids list pictures
 * newest first, so the date offsets decide which file the detail screen opens on. label reads the
 * position counter, and deletes go through confirmDelete, which clicks the dialog's confirm entry
 * and idles.
 */
package com.torveno.bkgrounderaser.activity.works;

import static com.torveno.bkgrounderaser.activity.works.WorksActivityTest.DAY;
import static com.torveno.bkgrounderaser.activity.works.WorksActivityTest.confirmDelete;
import static com.torveno.bkgrounderaser.activity.works.WorksActivityTest.openWorks;
import static com.torveno.bkgrounderaser.activity.works.WorksActivityTest.picture;
import static com.torveno.bkgrounderaser.activity.works.WorksActivityTest.registerStore;
import static com.torveno.bkgrounderaser.activity.works.WorksActivityTest.tap;
import static com.torveno.bkgrounderaser.activity.works.WorksActivityTest.tapWorksTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torveno.bkgrounderaser.MediaStoreHost;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.AddBgActivity;
import com.torveno.bkgrounderaser.bean.GalleryImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The detail screen reached by tapping a picture in my works: delete, more info, set wallpaper,
 * share and add background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorksDetailActivityTest {

    private static String label(Activity detail) {
        // The text has the form index/total, for example 1/2 for the first of two pictures.
        return ((TextView) detail.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void deleteRemovesTheFileAndShowsTheNextPicture() throws Exception {
        MediaStoreHost store = registerStore();
        // newer is dated 20 days and older 10, so newer is tile 0 and the detail opens on it as
        // 1/2.
        File older = picture(store, "MyWorks", "older.png", 10 * DAY);
        File newer = picture(store, "MyWorks", "newer.png", 20 * DAY);
        Activity works = openWorks();
        tapWorksTab(works);
        tap(works.findViewById(R.id.rv_right), 0);
        Activity detail = Screens.next(works);
        assertEquals("1/2", label(detail));

        // After the shown picture is deleted, its file is gone, the other remains and the pager
        // shrinks to one, so the counter reads 1/1.
        detail.findViewById(R.id.ll_delete).performClick();
        confirmDelete();

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals("1/1", label(detail));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount());
        // More info now tells of the picture shown.
        detail.findViewById(R.id.tv_more_info).performClick();
        Activity info = Screens.next(detail);
        assertTrue(info instanceof WorksInfoActivity);
        // The info screen shows the remaining picture's name and absolute path, not those of the
        // deleted one.
        assertEquals("older.png", ((TextView) info.findViewById(R.id.tv_name_works_info)).getText().toString());
        assertEquals(older.getAbsolutePath(), ((TextView) info.findViewById(R.id.tv_path_works_info)).getText().toString());
    }

    @Test
    public void afterADeleteTheButtonsActOnThePictureShown() throws Exception {
        MediaStoreHost store = registerStore();
        picture(store, "Materials", "m0.png", 10 * DAY);
        File m1 = picture(store, "Materials", "m1.png", 20 * DAY);
        Activity works = openWorks();
        // Materials: sample, m1, m0; the second tile is m1.
        tap(works.findViewById(R.id.rv_left), 1);
        Activity detail = Screens.next(works);
        // m1 is tile 1, after the bundled sample at 0, so the counter reads 2/3.
        assertEquals("2/3", label(detail));

        detail.findViewById(R.id.ll_delete).performClick();
        confirmDelete();
        // The delete dialog is kept so the check below can show that the center button opened no
        // new dialog.
        Dialog deleteDialog = ShadowDialog.getLatestDialog();
        assertFalse(m1.exists());
        // Back on the bundled sample, which has no file to share.
        assertEquals("1/2", label(detail));
        // On the sample, ll_center shows the gallery_8 toast, and the latest dialog is still the
        // delete one.
        detail.findViewById(R.id.ll_center).performClick();
        Screens.idleFor(100);
        assertEquals(detail.getString(R.string.gallery_8), ShadowToast.getTextOfLatestToast());
        assertSame(deleteDialog, ShadowDialog.getLatestDialog());

        // Add background takes the sample into the add-background screen as a work.
        detail.findViewById(R.id.ll_share).performClick();
        // The add-background screen receives the picture now shown, which after the delete is the
        // sample.
        Intent addBg = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddBgActivity.class.getName(), addBg.getComponent().getClassName());
        assertEquals("work", addBg.getStringExtra("type"));
        GalleryImage chosen = addBg.getBundleExtra("intent_bundle").getParcelable("selectedGalleryImage");
        assertEquals("img_sample_0", chosen.getName());
    }

    @Test
    public void setWallpaperFromTheMenuMakesThePictureShownTheWallpaper() throws Exception {
        MediaStoreHost store = registerStore();
        picture(store, "MyWorks", "older.png", 10 * DAY);
        // newer opens first, so it is the bitmap expected as the wallpaper.
        File shown = picture(store, "MyWorks", "newer.png", 20 * DAY);
        Activity works = openWorks();
        tapWorksTab(works);
        tap(works.findViewById(R.id.rv_right), 0);
        Activity detail = Screens.next(works);

        // The menu is opened and idled first so that its set-wallpaper entry exists before it is
        // clicked.
        detail.findViewById(R.id.fl_menu_works_detail).performClick();
        Screens.idleFor(100);
        detail.findViewById(R.id.tv_set_wallpaper).performClick();

        assertEquals(detail.getString(R.string.works_8), ShadowToast.getTextOfLatestToast());
        BitmapDrawable wallpaper = (BitmapDrawable) WallpaperManager.getInstance(detail).getDrawable();
        // Bitmap.sameAs compares the wallpaper pixel for pixel with the file decoded from disk.
        assertTrue(wallpaper.getBitmap().sameAs(BitmapFactory.decodeFile(shown.getPath())));
    }
}
