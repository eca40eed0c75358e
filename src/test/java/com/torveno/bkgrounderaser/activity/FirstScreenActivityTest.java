/*
 * Covers the two launcher paths. The first test builds FirstScreenActivity without setting the
 * first-entry preference and expects a four-page guide whose last page shows a start button.
 * Clicking it opens HomeActivity and finishes the guide. The second test uses Screens.home, which
 * saves the preference as false and expects the launcher to forward to home by itself.
 */
package com.torveno.bkgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two ways the app starts from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    @Test
    public void firstLaunchShowsTheGuideAndStartOpensHome() throws Exception {
        Screens.ioInPlace();
        // The preference is left unset here, so the guide shows as it would on a first launch.
        Activity first = Robolectric.buildActivity(FirstScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirstScreenActivity.class)).setup().get();
        Screens.idleFor(100);
        ViewPager pager = first.findViewById(R.id.vp_tip);
        assertEquals(4, pager.getAdapter().getCount());
        View start = pager.getChildAt(3).findViewById(R.id.iv_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // 600 ms of looper time lets any delayed work from the click run before the started
        // activity is read.
        Screens.idleFor(600);
        Activity home = Screens.next(first);
        assertTrue(home instanceof HomeActivity);
        assertTrue(first.isFinishing());
        assertNotNull(home.findViewById(R.id.cl_creation_fragment_home));
    }

    @Test
    public void laterLaunchForwardsToHomeByItself() throws Exception {
        assertTrue(Screens.home() instanceof HomeActivity);
    }
}
