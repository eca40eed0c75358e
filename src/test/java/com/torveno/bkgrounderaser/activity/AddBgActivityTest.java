/*
 * Tests of AddBgActivity under native graphics. Each test writes a cut-out PNG where the screen
 * will read it, then starts the activity with a type extra and a GalleryImage. It taps the ok
 * button and checks what appears on external storage and which activity is started next. setUp
 * makes io work run on the calling thread, so the saves have finished by the time the assertions
 * read the folders.
 */
package com.torveno.bkgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.util.PreferenceUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Where the add-background screen saves the picture, and its material save behind the purchase.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddBgActivityTest {

    /**
     * Cast to the app's own class to read getHomeChildPage after a save.
     */
    private BaseApplication app;

    @Before
    public void setUp() {
        Screens.ioInPlace();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The "work" type takes its cut-out from the image path and saves the composite into
     * AutoCut/MyWorks.
     */
    @Test
    public void okSavesTheCompositeUnderMyWorksAndOpensTheShareScreen() throws Exception {
        File material = new File(Environment.getExternalStorageDirectory(), "AutoCut/Materials/1.png");
        writeCutout(material);
        GalleryImage image = new GalleryImage();
        image.setPath(material.getAbsolutePath());
        AddBgActivity addBg = start("work", image);
        addBg.findViewById(R.id.fl_ok_add_bg).performClick();
        Screens.idleFor(500);

        // If the folder was never created, listFiles returns null and the length check throws
        // instead of failing the assertion.
        File[] works = new File(Environment.getExternalStorageDirectory(), "AutoCut/MyWorks").listFiles();
        assertEquals(1, works.length);
        assertTrue(works[0].getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(works[0].getPath());
        // The saved middle should come from the cut-out's red square, which spans pixels 30 to 69
        // of 100 each way. Pixel (3, 3) shows the screen's background colour where the cut-out is
        // transparent.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(Color.rgb(200, 215, 230), saved.getPixel(3, 3));
        Intent share = shadowOf(addBg).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the same absolute path that was written.
        assertEquals(works[0].getAbsolutePath(), share.getStringExtra("intent_share_image_path"));
        assertEquals(4002, app.getHomeChildPage());
    }

    /**
     * The "creation" type reads its cut-out from picturecut/cutedbmp in the app's files folder, so
     * the test writes it there.
     */
    @Test
    public void keepingTheCutoutAsMaterialNeedsThePurchaseOnceFreeSavesAreUsed() throws Exception {
        writeCutout(new File(app.getFilesDir(), "picturecut/cutedbmp"));
        // No free material saves are left, so pressing ok must first show the purchase offer.
        PreferenceUtil.saveInt("semi_finished_free_count", 0);
        AddBgActivity addBg = start("creation", new GalleryImage());
        addBg.findViewById(R.id.fl_ok_add_bg).performClick();
        Screens.idleFor(500);
        View offer = addBg.findViewById(R.id.iv_save_yes);
        // isShown also requires every ancestor to be visible, so this checks that the offer is
        // actually on screen.
        assertTrue(offer.isShown());
        offer.performClick();
        Screens.idleFor(500);

        // After accepting the offer, neither output folder exists and no screen is started.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "AutoCut/Materials").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "AutoCut/MyWorks").exists());
        assertNull(shadowOf(addBg).getNextStartedActivity());
    }

    /**
     * Wraps the image in a Bundle under "intent_bundle" because the activity reads it from there.
     * setup runs create, start and resume. The second of looper time lets work posted at start
     * run.
     */
    private AddBgActivity start(String type, GalleryImage image) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedGalleryImage", image);
        Intent intent = new Intent(app, AddBgActivity.class);
        intent.putExtra("intent_bundle", bundle);
        intent.putExtra("type", type);
        AddBgActivity addBg = Robolectric.buildActivity(AddBgActivity.class, intent).setup().get();
        Screens.idleFor(1000);
        return addBg;
    }

    /**
     * A cut-out: a red square in the middle of a transparent picture.
     */
    private static void writeCutout(File file) throws Exception {
        // A 100 by 100 picture, fully transparent, with a 40 by 40 red square at 30..69, so both
        // colours can be sampled after compositing.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        for (int y = 30; y < 70; y++) {
            for (int x = 30; x < 70; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        Screens.writePng(bitmap, file);
    }
}
