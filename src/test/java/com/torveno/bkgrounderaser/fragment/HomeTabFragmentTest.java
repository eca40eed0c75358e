/*
 * Drives the home screen against the server of the StandInServer rule. The first test counts the
 * tabs, selects the second one, reaches its grid through the pager's FragmentListAdapter and taps
 * its second poster, then checks the MallMultipleActivity intent that tap starts. The counts and
 * ids it expects come from the server's listing. The second test saves an applied ImageItem before
 * the home screen starts, then checks that the preload stores the next picture of that subject as
 * applied.
 */
package com.torveno.bkgrounderaser.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.activity.mall.MallMultipleActivity;
import com.torveno.bkgrounderaser.adapter.FragmentListAdapter;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.model.ImageItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


/**
 * The home screen's tabs: one per home package the server lists, each a grid of its subjects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void tabsAndGridsComeFromTheServerAndAPosterOpensItsPackage() throws Exception {
        Activity home = Screens.home();
        // Waits a second before reading the tabs; three tabs means three home packages listed by
        // the server.
        Screens.idleFor(1000);
        TabLayout tabs = home.findViewById(R.id.tl_fragment_home);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Screens.idleFor(1000);
        ViewPager pager = home.findViewById(R.id.vp_bottom_fragment_home);
        // The fragment is taken by index from the adapter, so index 1 is the fragment of the tab
        // selected above.
        RecyclerView grid = ((FragmentListAdapter) pager.getAdapter()).getFragments().get(1)
                .getView().findViewById(R.id.rv_fragment_home_sub);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The second poster must open the mall for subject tiezhi_s2 of type tiezhi.
        Screens.tap(grid, grid.getChildAt(1));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MallMultipleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tiezhi_s2", next.getStringExtra("intent_subject_id"));
        assertEquals("tiezhi", next.getStringExtra("intent_mall_type"));
    }

    /**
     * The home screen's preload skips a picture it applied on an earlier launch and still fetches
     * the next one of the same subject.
     */
    @Test
    public void preloadSkipsAnAppliedPictureAndFetchesTheRest() throws Exception {
        ImageItem applied = new ImageItem();
        applied.setImageUrl(server.get().getBaseUrl() + "files/tihuanbeijing/p2.png");
        applied.setType("tihuanbeijing");
        applied.setImageFullName("p2.png");
        applied.setApply(true);
        BaseApplication.getDatabase().saveOrUpdate(applied);
        Screens.home();
        Screens.idleFor(1000);
        // The row is looked up by its full image URL, the key it is stored under; null means p3
        // was never saved.
        ImageItem next = BaseApplication.getDatabase().findById(ImageItem.class,
                server.get().getBaseUrl() + "files/tihuanbeijing/p3.png");
        assertTrue(next != null && next.isApply());
    }
}
