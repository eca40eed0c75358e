package com.torveno.bkgrounderaser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.activity.PictureCutActivity;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.util.PreferenceUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ads in their places, from the stand-in server's ad configuration: house ads show their picture
 * and open their store page; Audience Network and AdMob answer "no fill" and the screens go on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdManagerTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * The mall banner names Audience Network, AdMob, then a house ad: the first two get no fill,
     * the house ad shows its picture and a tap opens the store page of its package.
     */
    @Test
    public void mallBannerFallsBackToTheHouseAdWhoseTapOpensItsStorePage() throws Exception {
        Activity home = Screens.home();
        home.findViewById(R.id.cl_mall_fragment_home).performClick();
        Screens.idleFor(500);
        Activity mall = Screens.next(home);
        Screens.idleFor(1000);

        assertEquals(View.VISIBLE, mall.findViewById(R.id.rl_ad_banner_activity_mall).getVisibility());
        ImageView picture = mall.findViewById(R.id.iv_banner_image);
        Bitmap shown = Screens.waitForPicture(picture, null);
        assertEquals(Color.rgb(200, 60, 120), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        picture.performClick();
        Intent store = shadowOf(mall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.house2", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    /**
     * The app's exit dialog names only Audience Network and AdMob: both get no fill, the dialog
     * shows without an ad and its exit button still closes the app.
     */
    @Test
    public void exitDialogWithOnlyNetworkAdsShowsNoAdAndStillExits() throws Exception {
        // rating and sharing were offered on earlier exits this week, so back now asks to exit
        PreferenceUtil.saveInt("sp_exit_count", 3);
        PreferenceUtil.saveLong("sp_exit_time", System.currentTimeMillis());
        Activity home = Screens.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idleFor(1000);

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(View.GONE, exit.findViewById(R.id.sv_layout_dialog_exit).getVisibility());
        exit.findViewById(R.id.fl_yes_layout_dialog_exit).performClick();
        Screens.idleFor(500);
        assertTrue(home.isFinishing());
    }

    /**
     * The cut-out's exit interstitials are capped at 3 a day: the count of today stays when the
     * cut-out opens again the same day, and starts from 0 on a new day.
     */
    @Test
    public void cutOutExitAdCountHoldsForTheDayAndRestartsNextDay() throws Exception {
        Screens.ioInPlace();
        Intent cut = cutOutIntent();

        PreferenceUtil.saveLong("creation_day_time", System.currentTimeMillis());
        PreferenceUtil.saveInt("creation_exit_ad_times", 3);
        Screens.start(cut);
        assertEquals(3, PreferenceUtil.getInt2("creation_exit_ad_times", 0));

        PreferenceUtil.saveLong("creation_day_time", System.currentTimeMillis() - DAY);
        Screens.start(cut);
        assertEquals(0, PreferenceUtil.getInt2("creation_exit_ad_times", -1));
    }

    /**
     * The intent the gallery sends to the cut-out for a picture on the phone.
     */
    private static Intent cutOutIntent() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = Screens.writePng(photo,
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png"));
        GalleryImage image = new GalleryImage();
        image.setPath(file.getPath());
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedGalleryImage", image);
        return new Intent(RuntimeEnvironment.getApplication(), PictureCutActivity.class)
                .putExtra("intent_bundle", bundle);
    }
}
