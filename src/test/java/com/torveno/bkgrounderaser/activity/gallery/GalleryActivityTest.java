/*
 * Tests the gallery's routing of a picked picture. setUp writes a yellow 60 x 40 PNG into the
 * camera folder and registers it with MediaStoreHost, so it is the grid's first item. pick sets
 * the application's function type, starts the gallery through start and taps a cell. Function type
 * 3000 leads to the cut-out screen, 3001 to the editor, and 3002 to a result returned to the
 * caller. The camera test installs a camera app, taps the camera tile, writes the photo where the
 * capture intent points and delivers the result.
 */
package com.torveno.bkgrounderaser.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.torveno.bkgrounderaser.MediaStoreHost;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.PictureCutActivity;
import com.torveno.bkgrounderaser.activity.edit.PhotoEditMainActivity;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.util.ActivityUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Where a picture picked in the gallery goes, by the function type its caller set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    /**
     * app is shared by the tests, because the function type is set on the application, not on the
     * gallery's intent.
     */
    private BaseApplication app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        Screens.ioInPlace();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The storage and camera permissions are granted up front, so the gallery can list
        // pictures and offer the camera without asking.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        photo = writePicture(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.png"));
        // The picture is entered with a fixed timestamp.
        MediaStoreHost.register().add(photo, 1700000000000L);
    }

    @Test
    public void pickedPictureGoesWhereTheFunctionTypeSays() throws Exception {
        // 3000 starts the cut-out screen with a GalleryImage inside the "intent_bundle" extra and
        // finishes the gallery. 3001 starts the editor with a plain path extra. 3002 starts
        // nothing, sets RESULT_OK with the path and finishes.
        GalleryActivity gallery = pick(3000);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PictureCutActivity.class.getName(), next.getComponent().getClassName());
        GalleryImage image = next.getBundleExtra("intent_bundle").getParcelable("selectedGalleryImage");
        assertEquals(photo.getAbsolutePath(), image.getPath());
        assertTrue(gallery.isFinishing());

        gallery = pick(3001);
        next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoEditMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("intent_image_path"));

        gallery = pick(3002);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(gallery).getResultIntent().getStringExtra("intent_image_path"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cameraTileTakesAPhotoIntoTheCutOut() throws Exception {
        // A system package with an activity that filters ACTION_IMAGE_CAPTURE in the default
        // category makes the capture intent resolve to this camera.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        PackageInfo cameraApp = new PackageInfo();
        cameraApp.packageName = camera.getPackageName();
        cameraApp.applicationInfo = new ApplicationInfo();
        cameraApp.applicationInfo.packageName = camera.getPackageName();
        cameraApp.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(cameraApp);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

        app.setFunctionType(3000);
        GalleryActivity gallery = start(true);
        // With showCamera true, position 0 holds the camera tile, not the picture.
        tap(gallery, 0);
        Intent capture = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(camera, capture.getComponent());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torveno.bkgrounderaser.fileprovider", output.getAuthority());

        // Dropping "/external_files" from the provider path maps the URI back to a file under
        // external storage. Because the parent directory must already exist, the gallery has to
        // create the folder before launching the camera.
        File taken = new File(Environment.getExternalStorageDirectory(),
                output.getPath().replace("/external_files", ""));
        assertTrue(taken.getPath(), taken.getParentFile().isDirectory());
        writePicture(taken);
        // Writing the picture and then delivering RESULT_OK plays the camera's part, after which
        // the gallery must hand the new file to the cut-out screen.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PictureCutActivity.class.getName(), next.getComponent().getClassName());
        GalleryImage image = next.getBundleExtra("intent_bundle").getParcelable("selectedGalleryImage");
        assertEquals(taken.getAbsolutePath(), image.getPath());
    }

    private GalleryActivity pick(int functionType) throws Exception {
        app.setFunctionType(functionType);
        GalleryActivity gallery = start(false);
        tap(gallery, 0);
        return gallery;
    }

    private GalleryActivity start(boolean showCamera) {
        Intent intent = new Intent();
        ActivityUtils.setGalleryIntentExtras(app, intent, showCamera, false, false);
        // setup() runs the activity through create, start and resume. The 1000 ms idle lets the
        // picture list load into the grid.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        Screens.idleFor(1000);
        return gallery;
    }

    private static void tap(GalleryActivity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.rv_image_activity_gallery);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so the
        // tap relies on the idle in start having filled the grid.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idleFor(500);
    }

    private static File writePicture(File file) throws Exception {
        // A 60 x 40 yellow bitmap is written as a PNG through Screens.writePng, which returns the
        // file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        return Screens.writePng(bitmap, file);
    }
}
