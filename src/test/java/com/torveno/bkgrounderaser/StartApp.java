package com.torveno.bkgrounderaser;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity as a phone would on a first launch, goes
 * through the guide pages, taps start and opens the home screen, with the app pointed at the
 * stand-in server. Each screen is saved as a PNG under target/screens (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void start() throws Exception {
        Screens.ioInPlace();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Screens.start(launch);
        ViewPager pager = first.findViewById(R.id.vp_tip);
        View startButton = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.setCurrentItem(i, false);
            System.out.println("saved " + Screens.save(first, "start-1-guide-" + (i + 1)));
            View button = pager.getChildAt(i).findViewById(R.id.iv_start);
            if (button.getVisibility() == View.VISIBLE) {
                startButton = button;
            }
        }
        startButton.performClick();
        Screens.idleFor(600);
        Activity home = Screens.next(first);
        Screens.idleFor(3000);
        System.out.println("saved " + Screens.save(home, "start-2-home"));
    }
}
