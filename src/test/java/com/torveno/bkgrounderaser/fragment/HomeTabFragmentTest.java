package com.torveno.bkgrounderaser.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.mall.MallMultipleActivity;
import com.torveno.bkgrounderaser.adapter.FragmentListAdapter;
import com.torveno.bkgrounderaser.key.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The home screen's tabs: one per home package the server lists, each a grid of its subjects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabFragmentTest {

    @Test
    public void tabsAndGridsComeFromTheServerAndAPosterOpensItsPackage() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("bkg.baseUrl", server.getBaseUrl());
        Constants.initUrls();
        try {
            Activity home = Screens.home();
            Screens.idleFor(1000);
            TabLayout tabs = home.findViewById(R.id.tl_fragment_home);
            assertEquals(3, tabs.getTabCount());
            tabs.getTabAt(1).select();
            Screens.idleFor(1000);
            ViewPager pager = home.findViewById(R.id.vp_bottom_fragment_home);
            RecyclerView grid = ((FragmentListAdapter) pager.getAdapter()).getFragments().get(1)
                    .getView().findViewById(R.id.rv_fragment_home_sub);
            assertEquals(2, grid.getAdapter().getItemCount());

            tap(grid, grid.getChildAt(1));
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(MallMultipleActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("tiezhi_s2", next.getStringExtra("intent_subject_id"));
            assertEquals("tiezhi", next.getStringExtra("intent_mall_type"));
        } finally {
            server.stop();
        }
    }

    /**
     * A finger's tap on the child of the list.
     */
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idleFor(100);
    }
}
