/*
 * Tests the editor's main screen: the watermark purchase and the watermarked save, the saved
 * picture once the removal is owned, the exit dialog, and the start-up with a picture file that
 * does not exist. bindStore must run before openEditor, because it registers the binder that the
 * app's billing bind receives. The save checks read regions of the picture where the tests expect
 * yellow and look for the watermark there.
 */
package com.torveno.bkgrounderaser.activity.edit;

import static com.torveno.bkgrounderaser.Screens.tapItem;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.near;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The editor's main screen: opened from home through the gallery, its save (with the watermark
 * unless bought) and its exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditMainActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The store: owns nothing and refuses every purchase (the stand-in), or, handed in here, owns
     * the watermark removal.
     */
    private static void bindStore(boolean paid) {
        // When unpaid, no interface is attached to this Binder, so queryLocalInterface on it finds
        // no local IInAppBillingService.
        Binder binder = new Binder();
        if (paid) {
            binder.attachInterface(new IInAppBillingService() {
                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                           String developerPayload) {
                    // Only getPurchases matters for the paid case; the buy intent is never used
                    // here.
                    return null;
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type,
                                           String continuationToken) {
                    // A RESPONSE_CODE of 0 is the billing API's success code, and the item list
                    // names "watermark_payment" as owned.
                    Bundle owned = new Bundle();
                    owned.putInt("RESPONSE_CODE", 0);
                    owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST",
                            new ArrayList<>(Collections.singletonList("watermark_payment")));
                    return owned;
                }

                @Override
                public IBinder asBinder() {
                    // The object is attached to the binder locally, so lookups through
                    // queryLocalInterface return it directly and asBinder is not needed for that
                    // path.
                    return null;
                }
            }, "com.android.vending.billing.IInAppBillingService");
        }
        Application app = RuntimeEnvironment.getApplication();
        // The binder is registered for the billing bind intent (its action with the store's
        // package), so the app's bindService connects to this binder in place of a real store.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), binder);
    }

    @Test
    public void unpaidPurchaseFailsAndSaveDrawsTheWatermark() throws Exception {
        bindStore(false);
        PhotoEditMainActivity main = openEditor();
        Screens.save(main, "edit-main");
        View watermark = main.findViewById(R.id.iv_watermark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // tapping the watermark opens the watermark list; its first cell buys the removal
        watermark.performClick();
        // The idle gives the watermark list time to appear before its first cell is tapped.
        Screens.idleFor(600);
        tapItem(main.findViewById(R.id.rv_watermark), 0);
        assertEquals(main.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.fl_back_edit).performClick();
        Screens.idleFor(600);

        // The expected save is 300 x 400 with red near the top-left corner. In the yellow
        // bottom-right quarter, sampled every 4 px, at least one sample must differ from yellow;
        // that differing sample is the drawn watermark.
        Bitmap saved = save(main);
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        assertTrue(near(saved.getPixel(20, 20), Color.RED));
        boolean marked = false;
        for (int x = 200; x < 300; x += 4) {
            for (int y = 300; y < 400; y += 4) {
                marked |= !near(saved.getPixel(x, y), Color.YELLOW);
            }
        }
        assertTrue(marked);
    }

    @Test
    public void paidSaveHasNoWatermark() throws Exception {
        bindStore(true);
        PhotoEditMainActivity main = openEditor();
        Bitmap saved = save(main);
        // With the removal owned, every sample of the wider area x 160..299, y 210..399 must stay
        // yellow, so no watermark is drawn anywhere in it.
        for (int x = 160; x < 300; x += 4) {
            for (int y = 210; y < 400; y += 4) {
                assertTrue(near(saved.getPixel(x, y), Color.YELLOW));
            }
        }
    }

    @Test
    public void exitDialogStaysOrLeaves() throws Exception {
        PhotoEditMainActivity main = openEditor();
        // The back button opens the exit dialog. "No" only closes the dialog and leaves the editor
        // running.
        main.findViewById(R.id.fl_back_edit).performClick();
        Screens.idleFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.fl_no_layout_dialog_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The system back key opens the same dialog, and "yes" finishes the editor.
        main.onBackPressed();
        Screens.idleFor(100);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fl_yes_layout_dialog_exit).performClick();
        Screens.idleFor(100);
        assertTrue(main.isFinishing());
    }

    /**
     * A picture whose file is gone: the editor says it can't open it and closes.
     */
    @Test
    public void missingPictureClosesTheEditor() throws Exception {
        Screens.ioInPlace();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditMainActivity.class);
        // The path points at a file in the cache directory that is never written.
        intent.putExtra("intent_image_path",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getAbsolutePath());
        Activity main = Screens.start(intent);
        // The 500 ms idle lets the failed load show its toast and finish the activity before the
        // asserts run.
        Screens.idleFor(500);
        assertTrue(main.isFinishing());
        assertEquals(main.getString(R.string.edit_main_1), ShadowToast.getTextOfLatestToast());
    }
}
