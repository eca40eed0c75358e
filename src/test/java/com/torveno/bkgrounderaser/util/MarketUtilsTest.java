package com.torveno.bkgrounderaser.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rating and ad taps open the store page of a package.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketUtilsTest {

    @Test
    public void openGooglePlayOpensTheDetailsPageOfThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        MarketUtils.openGooglePlay(app, "com.torveno.bkgrounderaser");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.torveno.bkgrounderaser", intent.getDataString());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
    }
}
