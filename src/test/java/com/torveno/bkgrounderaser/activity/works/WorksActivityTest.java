package com.torveno.bkgrounderaser.activity.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveno.bkgrounderaser.MediaStoreHost;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.adapter.gallery.GalleryImageAdapter;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * My works and materials, opened from the home screen's works entry: the two grids over the
 * AutoCut folders, selecting and deleting, and the lock on the materials past the first three.
 * (These grids are the project's GalleryImageAdapter on the list stand-in: the first test also
 * shows its rows and its tap reaching the screen's listener.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorksActivityTest {

    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The phone's media store, which deletes a picture's file along with its row.
     */
    public static class PhoneMediaStore extends MediaStoreHost {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            try (Cursor cursor = query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null)) {
                while (cursor.moveToNext()) {
                    new File(cursor.getString(0)).delete();
                }
            }
            return super.delete(uri, selection, selectionArgs);
        }
    }

    static MediaStoreHost registerStore() {
        return Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a PNG into /sdcard/AutoCut/folder and adds it to the store.
     */
    static File picture(MediaStoreHost store, String folder, String name, long date) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000 | name.hashCode());
        File file = Screens.writePng(bitmap,
                new File(Environment.getExternalStorageDirectory(), "AutoCut/" + folder + "/" + name));
        store.add(file, date);
        return file;
    }

    /**
     * Starts the app and taps the home screen's works entry.
     */
    static Activity openWorks() throws Exception {
        Activity home = Screens.home();
        home.findViewById(R.id.cl_works_fragment_home).performClick();
        Screens.idleFor(600);
        Activity works = Screens.next(home);
        assertTrue(works instanceof WorksActivity);
        return works;
    }

    static void tapWorksTab(Activity works) {
        TabLayout tabs = works.findViewById(R.id.tl);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        Screens.idleFor(600);
    }

    /**
     * Taps the tile at the position and lets the grid take taps again.
     */
    static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idleFor(1100);
    }

    static GalleryImage tile(RecyclerView grid, int position) {
        return ((GalleryImageAdapter) grid.getAdapter()).getData().get(position);
    }

    static void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_right_layout_dialog_delete).performClick();
        Screens.idleFor(600);
    }

    @Test
    public void listsThePicturesNewestFirstOpensOneAndDeletesOne() throws Exception {
        MediaStoreHost store = registerStore();
        File older = picture(store, "MyWorks", "older.png", 10 * DAY);
        File newer = picture(store, "MyWorks", "newer.png", 20 * DAY);
        File material = picture(store, "Materials", "material.png", 10 * DAY);
        Activity works = openWorks();

        // The materials tab comes first: the bundled sample, then the material.
        RecyclerView materials = works.findViewById(R.id.rv_left);
        assertEquals(View.VISIBLE, materials.getVisibility());
        assertEquals("img_sample_0", tile(materials, 0).getName());
        assertEquals(material.getAbsolutePath(), tile(materials, 1).getPath());

        tapWorksTab(works);
        RecyclerView myWorks = works.findViewById(R.id.rv_right);
        assertEquals(View.VISIBLE, myWorks.getVisibility());
        assertEquals(View.GONE, materials.getVisibility());
        assertEquals(2, myWorks.getChildCount());
        assertEquals(newer.getAbsolutePath(), tile(myWorks, 0).getPath());
        assertEquals(older.getAbsolutePath(), tile(myWorks, 1).getPath());

        // A tap opens the picture on the detail screen.
        tap(myWorks, 0);
        Intent open = shadowOf(works).getNextStartedActivity();
        assertEquals(WorksDetailActivity.class.getName(), open.getComponent().getClassName());
        Bundle bundle = open.getBundleExtra("intent_bundle");
        assertEquals(1, bundle.getInt("bundle_image_pos"));
        ArrayList<GalleryImage> images = bundle.getParcelableArrayList("bundle_images");
        assertEquals(newer.getAbsolutePath(), images.get(0).getPath());

        // Select mode, the newer picture, delete, confirm.
        works.findViewById(R.id.fl_ok_works).performClick();
        tap(myWorks, 0);
        assertEquals(works.getString(R.string.gallery_2) + 1, ((TextView) works.findViewById(R.id.tv)).getText().toString());
        works.findViewById(R.id.fl_delete_works).performClick();
        confirmDelete();

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, myWorks.getAdapter().getItemCount());
        assertEquals(older.getAbsolutePath(), tile(myWorks, 0).getPath());
        assertEquals(works.getString(R.string.works), ((TextView) works.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void materialsPastTheFirstThreeStayLockedWhileUnpaidAndTheFreeOnesCanBeDeleted() throws Exception {
        MediaStoreHost store = registerStore();
        File[] materials = new File[4];
        for (int i = 0; i < materials.length; i++) {
            materials[i] = picture(store, "Materials", "m" + i + ".png", (i + 1) * DAY);
        }
        // The store app is there and answers unpaid.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), new Binder());
        Activity works = openWorks();

        // Sample, the two newest materials, then nine locked tiles.
        RecyclerView grid = works.findViewById(R.id.rv_left);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(materials[3].getAbsolutePath(), tile(grid, 1).getPath());
        assertEquals(materials[2].getAbsolutePath(), tile(grid, 2).getPath());
        assertEquals(R.drawable.ic_item_locked, tile(grid, 3).getResId());

        // The fourth tile asks for the purchase, which the store refuses; nothing opens.
        tap(grid, 3);
        assertNull(shadowOf(works).getNextStartedActivity());
        assertEquals(works.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());

        // A purchase result the store does not confirm unlocks nothing.
        shadowOf(works).callOnActivityResult(1003, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"semi_finished_products\",\"purchaseState\":0}"));
        assertFalse(PreferenceUtil.getBoolean2("semi_finished_products", false));
        tap(grid, 3);
        assertNull(shadowOf(works).getNextStartedActivity());

        // In select mode the locked tile is not taken; the material is deleted and its slot
        // becomes an empty tile before the locked ones.
        works.findViewById(R.id.fl_ok_works).performClick();
        tap(grid, 1);
        tap(grid, 3);
        assertEquals(works.getString(R.string.gallery_2) + 1, ((TextView) works.findViewById(R.id.tv)).getText().toString());
        works.findViewById(R.id.fl_delete_works).performClick();
        confirmDelete();

        assertFalse(materials[3].exists());
        assertTrue(materials[2].exists());
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(materials[2].getAbsolutePath(), tile(grid, 1).getPath());
        assertEquals(R.drawable.ic_item_empty, tile(grid, 2).getResId());
        assertEquals(R.drawable.ic_item_locked, tile(grid, 3).getResId());
    }
}
