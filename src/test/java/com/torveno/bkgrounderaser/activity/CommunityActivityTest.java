/*
 * Opens the community screen from the home banner with a StandInServer rule, which starts a fresh
 * server before each test. The first test follows data through paging, reporting, copying and
 * applying. It checks the list against the requests the server received, and the extras and
 * downloaded files handed to AddBgActivity. The second test stops the server once home is up, so
 * only the community's own loading fails.
 */
package com.torveno.bkgrounderaser.activity;

import static com.torveno.bkgrounderaser.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.adapter.CommunityAdapter;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.util.BitmapLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The community of user backgrounds, opened from the home banner, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {

    /**
     * Before each test the rule starts the server, sets bkg.baseUrl and calls Constants.initUrls,
     * so the app's URLs point at it.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void pagesReportAndApplyOpenAddBackgroundWithTheDownloadedFiles() throws Exception {
        // home grants the storage and camera permissions and marks the guide as seen, so the
        // launcher forwards straight to HomeActivity.
        Activity home = Screens.home();
        ViewPager banner = home.findViewById(R.id.vp_banner_fragment_home);
        // The first banner page is the one that opens the community.
        banner.getChildAt(0).performClick();
        Activity community = Screens.next(home);
        assertTrue(community instanceof CommunityActivity);
        Screens.idleFor(500);
        RecyclerView list = community.findViewById(R.id.recyclerView);
        CommunityAdapter adapter = (CommunityAdapter) list.getAdapter();
        // The first request returns one page of five backgrounds.
        assertEquals(5, adapter.getData().size());

        // Scrolling to the end loads the other page of the seven backgrounds, then ends.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Screens.idleFor(500);
        list.scrollToPosition(adapter.getItemCount() - 1);
        Screens.idleFor(500);
        // Ids are collected in a set, so a page loaded twice cannot make the count reach seven.
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            ids.add(adapter.getData().get(i).getId());
        }
        assertEquals(7, ids.size());
        Set<String> pages = new HashSet<>();
        for (StubServer.Received request : server.get().getRequests()) {
            // Only list requests for the community_pkg subject are counted. Each must ask for five
            // rows, and the set of currentPage values must hold two distinct pages.
            if (request.path.endsWith("/subjectlist") && "community_pkg".equals(request.params.get("subjectbao_id"))) {
                assertEquals("5", request.params.get("showCount"));
                pages.add(request.params.get("currentPage"));
            }
        }
        assertEquals(2, pages.size());

        // Report shows the id; a long press on the message copies it.
        list.scrollToPosition(0);
        // Scrolling back to the top keeps row 0 laid out; findViewHolderForAdapterPosition returns
        // null for rows that are not attached.
        Screens.idleFor(100);
        String id = adapter.getData().get(0).getId();
        // The tap is sent to the list at the button's centre, taken from window positions relative
        // to the list, so the list's item touch handling decides which child was hit.
        tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_jubao));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg_dialog_report);
        assertTrue(message.getText().toString().contains(id));
        message.performLongClick();
        // The long press opens a second dialog, which is now the latest one.
        Dialog copy = ShadowDialog.getLatestDialog();
        copy.findViewById(R.id.tv_copy_id_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) community.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Apply downloads the cut-out and the background, then opens the add-background screen.
        tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_apply));
        Intent next = null;
        // Polls up to 500 times, each time sleeping 20 ms and running 20 ms of looper time. The
        // downloads run off the main thread, so this allows about 10 s of real time for them to
        // finish.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            Screens.idleFor(20);
            next = shadowOf(community).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AddBgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("community", next.getStringExtra("type"));
        GalleryImage image = next.getBundleExtra("intent_bundle").getParcelable("selectedGalleryImage");
        File dir = new File(community.getFilesDir(), "community");
        // The cut-out is stored in files/community as community_cute plus the id, and the
        // background as community plus the id.
        assertEquals(new File(dir, "community_cute" + id).getPath(), image.getPath());
        // The downloaded cut-out must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/data/files/common/cutout.png").toPath()),
                Files.readAllBytes(new File(image.getPath()).toPath()));
        Bitmap background = BitmapLoader.decodeBitmapFile(new File(dir, "community" + id).getPath());
        // A width of 64 shows that the background file was downloaded and decodes as a picture.
        assertEquals(64, background.getWidth());
    }

    /**
     * Opened while the server can't be reached: the loading ends with the network error and the
     * screen closes.
     */
    @Test
    public void unreachableServerClosesTheCommunity() throws Exception {
        Activity home = Screens.home();
        // Stopped after home has loaded, so only the community's requests meet the closed port.
        server.get().stop();
        ((ViewPager) home.findViewById(R.id.vp_banner_fragment_home)).getChildAt(0).performClick();
        Activity community = Screens.next(home);
        Screens.idleFor(500);
        // The net_error toast and finish together show that the failed load closes the screen.
        assertEquals(community.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertTrue(community.isFinishing());
    }
}
