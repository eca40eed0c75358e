/*
 * Runs the cut-out flow under Robolectric's native graphics, so bitmaps are really drawn and their
 * pixels can be checked. The first test goes from home through the gallery to the cut screen,
 * marks the subject with markSubject and confirms. It then picks the user's own yellow picture as
 * the new background and checks the file handed to the share screen. The second test opens the cut
 * screen directly on a sample resource, erases a band and a thin line as well, and reads back the
 * cut-out and alpha files the screen writes. assertClose compares colours, requiring full alpha
 * and a small per-channel difference.
 */
package com.torveno.bkgrounderaser.activity;

import static com.torveno.bkgrounderaser.Screens.drag;
import static com.torveno.bkgrounderaser.Screens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.MediaStoreHost;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.GalleryImage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Cutting a photo's subject out and putting it on a new background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCutActivityTest {

    @Test
    public void sampleSubjectOnOwnBackgroundIsSavedAndShared() throws Exception {
        // The 300x200 yellow picture becomes the background. The saved result takes its size, with
        // the subject at its centre (150, 100) and yellow in the corners.
        Bitmap yellow = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        File own = Screens.writePng(yellow,
                new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.png"));
        // The file is registered with the media store host so the gallery can list it as the
        // user's own picture.
        MediaStoreHost.register().add(own, 1700000000000L);

        Activity home = Screens.home();
        home.findViewById(R.id.cl_creation_fragment_home).performClick();
        Activity gallery = Screens.next(home);
        Screens.idleFor(1000);
        tapItem(gallery.findViewById(R.id.rv_image_activity_gallery), 1); // after the camera: img_sample_1
        Activity cut = Screens.next(gallery);
        Screens.idleFor(1000);
        // The drawing view is the first child of fl_main. Marking and erasing are done by dragging
        // on it.
        View graffiti = ((ViewGroup) cut.findViewById(R.id.fl_main)).getChildAt(0);
        markSubject(graffiti);
        // iv_next moves on from marking the subject, and fl_ok_picture_cut finishes the cut and
        // starts the add-background screen.
        cut.findViewById(R.id.iv_next).performClick();
        Screens.idleFor(1000);
        cut.findViewById(R.id.fl_ok_picture_cut).performClick();
        Screens.idleFor(1000);

        AddBgActivity addBg = (AddBgActivity) Screens.next(cut);
        Screens.idleFor(1000);
        tapItem(addBg.findViewById(R.id.rv_left_add_bg), 0); // the user's own picture
        // The picker that the add-background screen starts is run as its own activity. Its first
        // tile is the registered yellow picture, and its result is delivered back under the same
        // intent.
        Intent pick = shadowOf(addBg).getNextStartedActivityForResult().intent;
        Activity ownGallery = Screens.start(pick);
        Screens.idleFor(1000);
        tapItem(ownGallery.findViewById(R.id.rv_image_activity_gallery), 0);
        shadowOf(addBg).receiveResult(pick, shadowOf(ownGallery).getResultCode(), shadowOf(ownGallery).getResultIntent());
        Screens.idleFor(500);
        addBg.findViewById(R.id.fl_ok_add_bg).performClick();
        Screens.idleFor(500);
        addBg.findViewById(R.id.iv_save_no).performClick();
        Screens.idleFor(500);

        Activity share = Screens.next(addBg);
        Screens.save(share, "cut_share");
        assertTrue(share instanceof ShareActivity);
        // The saved path arrives in the intent_share_image_path extra, and the file must sit
        // directly in AutoCut/MyWorks on external storage.
        File saved = new File(share.getIntent().getStringExtra("intent_share_image_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AutoCut/MyWorks"), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(300, picture.getWidth());
        assertEquals(200, picture.getHeight());
        // The subject's colour is taken from the sample at (240, 240), inside the marked centre,
        // and must appear at the middle of the yellow background.
        int subject = BitmapFactory.decodeResource(cut.getResources(), R.drawable.img_sample_1).getPixel(240, 240);
        assertClose(subject, picture.getPixel(150, 100));
        assertEquals(Color.YELLOW, picture.getPixel(5, 5));
        assertEquals(Color.YELLOW, picture.getPixel(290, 190));
    }

    @Test
    public void cutOutKeepsTheMarkedSubjectWithoutWhatIsErased() throws Exception {
        Screens.ioInPlace();
        GalleryImage image = new GalleryImage();
        image.setResId(R.drawable.img_sample_1);
        Bundle bundle = new Bundle();
        // The cut screen reads its picture from the "selectedGalleryImage" parcelable in the
        // "intent_bundle" bundle. Here that picture carries only a drawable resource id.
        bundle.putParcelable("selectedGalleryImage", image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCutActivity.class);
        intent.putExtra("intent_bundle", bundle);
        // setup() creates, starts, resumes and shows the activity, so its views have sizes before
        // any drag.
        PictureCutActivity cut = Robolectric.buildActivity(PictureCutActivity.class, intent).setup().get();
        Screens.idleFor(1000);
        View graffiti = ((ViewGroup) cut.findViewById(R.id.fl_main)).getChildAt(0);
        markSubject(graffiti);
        cut.findViewById(R.id.iv_next).performClick();
        Screens.idleFor(1000);
        // Erase a band across the top of the subject, with the brush under the finger.
        cut.findViewById(R.id.ll_step2_erase).performClick();
        // A drag that starts and ends at (0, 0) leaves the slider at its left end.
        drag(cut.findViewById(R.id.bsb_offset), 0, 0, 0, 0);
        // The band is 60 above the view's centre, above markSubject's strokes, which reach only 35
        // above it.
        float top = graffiti.getHeight() / 2f - 60;
        drag(graffiti, 0, top, graffiti.getWidth(), top);
        // and, with the smallest brush, a thin line down through the subject
        drag(cut.findViewById(R.id.bsb_paint_size), 0, 0, 0, 0);
        // The line runs 20 right of centre, from the band down to the bottom edge.
        float x = graffiti.getWidth() / 2f + 20;
        drag(graffiti, x, top, x, graffiti.getHeight());
        Screens.idleFor(500);
        Screens.save(cut, "cut_erased");
        cut.findViewById(R.id.fl_ok_picture_cut).performClick();
        Screens.idleFor(1000);

        // OK writes the cut-out and its mask as picturecut/cutedbmp and picturecut/alphabmp under
        // the app's files directory.
        Bitmap cutout = BitmapFactory.decodeFile(new File(cut.getFilesDir(), "picturecut/cutedbmp").getPath());
        Bitmap alpha = BitmapFactory.decodeFile(new File(cut.getFilesDir(), "picturecut/alphabmp").getPath());
        Bitmap source = BitmapFactory.decodeResource(cut.getResources(), R.drawable.img_sample_1);
        assertEquals(source.getWidth(), cutout.getWidth());
        // (240, 330) lies below the band and off the line, so it keeps the source colour.
        assertClose(source.getPixel(240, 240), cutout.getPixel(240, 240));
        assertClose(source.getPixel(240, 330), cutout.getPixel(240, 330));
        assertEquals(255, Color.alpha(alpha.getPixel(240, 240)));
        // The background and the erased band are gone.
        assertEquals(0, Color.alpha(cutout.getPixel(10, 10)));
        // (60, 240) is background at the subject's height, so marking alone must clear it.
        assertEquals(0, Color.alpha(cutout.getPixel(60, 240)));
        assertEquals(0, Color.alpha(cutout.getPixel(240, 150)));
        assertEquals(0, Color.alpha(alpha.getPixel(240, 150)));
        // The thin line (picture x 270) stays cleared, the subject beside it stays.
        assertEquals(0, Color.alpha(cutout.getPixel(270, 300)));
        assertClose(source.getPixel(285, 300), cutout.getPixel(285, 300));
        // Besides writing the files, OK starts the add-background screen with type "creation".
        Intent next = shadowOf(cut).getNextStartedActivity();
        assertEquals(AddBgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("creation", next.getStringExtra("type"));
    }

    /**
     * Two short crossing strokes in the middle of the subject.
     */
    private static void markSubject(View graffiti) {
        // Both strokes cross at the view centre, each spanning 30 across and 70 down, so they mark
        // only the middle of the subject.
        float cx = graffiti.getWidth() / 2f;
        float cy = graffiti.getHeight() / 2f;
        drag(graffiti, cx - 15, cy - 35, cx + 15, cy + 35);
        drag(graffiti, cx + 15, cy - 35, cx - 15, cy + 35);
        Screens.idleFor(100);
    }

    /**
     * The actual pixel must be opaque, and each of red, green and blue must be within 7 of
     * expected. For example, 0xff102030 passes against 0xff162630 (difference 6) but fails against
     * 0xff182030 (difference 8).
     */
    private static void assertClose(int expected, int actual) {
        // Both colours are shown in hex in the failure message.
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, 255, Color.alpha(actual));
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }
}
