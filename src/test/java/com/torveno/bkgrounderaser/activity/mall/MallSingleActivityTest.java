/*
 * Drives the mall flow end to end under Robolectric: screens are started or followed through
 * Screens, the StandInServer rule serves category lists and package files and records each
 * request, and assertions read the ProgressButton state, the xUtils ImageItem table, files on disk
 * and the next started intent. The @Before method empties the ImageItem table so a download row
 * from one test never reaches the next. openPackage starts MallSingleActivity directly from an
 * intent built from a type name. downloadPackage builds on it in a fixed order: open, idle, click,
 * idle, then query. Every test but the first calls Screens.ioInPlace before any screen starts.
 */
package com.torveno.bkgrounderaser.activity.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.activity.gallery.GalleryActivity;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.view.ProgressButton;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * The mall's package screen, reached from the home screen through the mall and a category, with
 * the app pointed at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallSingleActivityTest {

    /**
     * JUnit requires a rule field to be public; server.get() gives the running server, whose base
     * URL, recorded requests and stop() the tests use.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Runs before each test, so the totalId queries below can only find rows written by the
     * current test and exact counts such as one saved row hold.
     */
    @Before
    public void freshDatabase() throws Exception {
        // xUtils keeps its database open across tests in one JVM: start from a fresh install.
        BaseApplication.getDatabase().delete(ImageItem.class);
    }

    /**
     * The user's job: home, mall, a category, a package; download it, then apply it.
     */
    @Test
    public void browseDownloadAndApplyASticker() throws Exception {
        Activity home = Screens.home();
        // The click on the mall entry starts the next screen, and Screens.next(home) takes the
        // activity that click started.
        home.findViewById(R.id.cl_mall_fragment_home).performClick();
        Activity mall = Screens.next(home);
        RecyclerView categories = mall.findViewById(R.id.rv_activity_mall);
        assertEquals(8, categories.getAdapter().getItemCount());
        // Picks the child at the index of "tiezhi" in Constants.categoryKeys, which assumes the
        // list lays out its children in that array's order with all eight on screen.
        categories.getChildAt(Arrays.asList(Constants.categoryKeys).indexOf("tiezhi")).performClick();
        Activity category = Screens.next(mall);
        // Idling lets the category list request complete and bind before the rows are counted.
        Screens.idleFor(500);
        RecyclerView rows = category.findViewById(R.id.rv_layout_recycler);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Two rows come back for tiezhi; the second one, at index 1, is opened below.
        assertEquals(2, rows.getAdapter().getItemCount());
        StubServer.Received asked = null;
        // Scans every recorded request and keeps the one whose type parameter is tiezhi; if
        // several match, the last one wins.
        for (StubServer.Received request : server.get().getRequests()) {
            if ("tiezhi".equals(request.params.get("type"))) {
                asked = request;
            }
        }
        assertEquals("/appCameraApi/materialforapp", asked.path);
        // showCount, appType and language must match exactly, while vercode and userid only have
        // to be present.
        assertEquals("9999", asked.params.get("showCount"));
        assertEquals("11", asked.params.get("appType"));
        assertEquals("en", asked.params.get("language"));
        assertNotNull(asked.params.get("vercode"));
        assertNotNull(asked.params.get("userid"));
        // Each category row holds its own nested RecyclerView; clicking the first item of the
        // second row opens the package screen.
        RecyclerView row = rows.getChildAt(1).findViewById(R.id.rv_item_mall_category_normal);
        row.getChildAt(0).performClick();
        Activity single = Screens.next(category);
        assertTrue(single instanceof MallSingleActivity);
        Screens.idleFor(500);

        ProgressButton button = single.findViewById(R.id.pb_activity_mall_single);
        assertEquals(ProgressButton.STATE_DOWNLOAD, button.getState());
        // The click moves the button to downloading at once, and it reaches apply only after
        // idling, so the assertion right after the click sees the in-flight state.
        button.performClick();
        assertEquals(ProgressButton.STATE_DOWNLOADING, button.getState());
        Screens.idleFor(500);
        assertEquals(ProgressButton.STATE_APPLY, button.getState());

        // The row is keyed by totalId tiezhi_i1. An original of 1 marks it as downloaded, and the
        // failure test below sees 0 after a failed download. Its local path must name a real file.
        List<ImageItem> rowsSaved = BaseApplication.getDatabase().selector(ImageItem.class)
                .where("totalId", "=", "tiezhi_i1").findAll();
        assertEquals(1, rowsSaved.size());
        ImageItem saved = rowsSaved.get(0);
        assertEquals(1, saved.getOriginal());
        assertTrue(new File(saved.getLocal()).isFile());

        // A second click in the apply state leaves for GalleryActivity with the package id and the
        // sticker-edit flag, and it marks the row as applied.
        button.performClick();
        Screens.idleFor(100);
        Intent next = Shadows.shadowOf(single).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tiezhi_i1", next.getStringExtra("intent_total_id"));
        assertTrue(next.getBooleanExtra("intent_go_to_photo_edit_sticker", false));
        // findById is given the image URL, so that URL is the row's key.
        assertTrue(BaseApplication.getDatabase().findById(ImageItem.class, saved.getImageUrl()).isApply());
    }

    @Test
    public void downloadedPictureInPictureIsUnpackedAndAFontKept() throws Exception {
        Screens.ioInPlace();
        ImageItem pip = downloadPackage("huazhonghua");
        // The unpacked folder is the local path without its extension; for example, a local path
        // of .../x.ext gives the folder .../x and the xml path .../x/pack/resource/make.xml, while
        // the downloaded file itself is gone.
        File folder = new File(pip.getLocal().substring(0, pip.getLocal().lastIndexOf('.')));
        assertFalse(new File(pip.getLocal()).exists());
        assertEquals(new File(folder, "pack/resource/make.xml").getAbsolutePath(), pip.getXmlFullPath());
        assertTrue(new File(folder, "pack/resource/frame.png").isFile());

        // A font package is kept as a .ttf whose bytes equal the served file, so it is stored as
        // it came rather than unpacked.
        ImageItem font = downloadPackage("font");
        assertTrue(font.getLocal().endsWith(".ttf"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/data/files/font/mono.ttf").toPath()),
                Files.readAllBytes(new File(font.getLocal()).toPath()));
    }

    @Test
    public void reportShowsTheMaterialIdAndCopiesIt() throws Exception {
        Screens.ioInPlace();
        Activity single = openPackage("tiezhi");
        // The report action shows a dialog whose message must include the material id tiezhi_i1.
        single.findViewById(R.id.tv_report_activity_mall_single).performClick();
        Screens.idleFor(100);
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = report.findViewById(R.id.tv_msg_dialog_report);
        assertTrue(message.getText().toString().contains("tiezhi_i1"));
        // A long press on the message opens a second dialog, and its copy entry puts the id on the
        // clipboard and shows the dialog_12 toast.
        message.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_id_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) single.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tiezhi_i1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(single.getString(R.string.dialog_12), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsTheErrorAndADownloadFallsBack() throws Exception {
        Screens.ioInPlace();
        Activity single = openPackage("tiezhi");
        ProgressButton button = single.findViewById(R.id.pb_activity_mall_single);
        // The server is stopped only after the package page has loaded, so only the download
        // request fails.
        server.get().stop();
        button.performClick();
        Screens.idleFor(500);
        // The failed download returns the button to the download state.
        assertEquals(ProgressButton.STATE_DOWNLOAD, button.getState());
        // The row still exists, keyed by the server base URL plus files/tiezhi/p1.png, but its
        // original stays 0 and no file is left in the app's files directory.
        ImageItem item = BaseApplication.getDatabase().findById(ImageItem.class,
                server.get().getBaseUrl() + "files/tiezhi/p1.png");
        assertEquals(0, item.getOriginal());
        assertFalse(new File(single.getFilesDir(), item.getImageFullName()).exists());

        // Opening another package while the server is down shows the net_error toast, keeps the
        // loading layout up and hides the download button.
        Activity offline = openPackage("filter");
        assertEquals(single.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.cl_layout_loading).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.pb_activity_mall_single).getVisibility());

        // With no server, the category screen hides its loading layout and keeps the back button
        // visible.
        Intent category = new Intent(RuntimeEnvironment.getApplication(), MallCategoryActivity.class);
        category.putExtra("intent_mall_type", "tiezhi");
        Activity offlineCategory = Screens.start(category);
        Screens.idleFor(500);
        assertEquals(View.GONE, offlineCategory.findViewById(R.id.cl_layout_loading).getVisibility());
        assertEquals(View.VISIBLE, offlineCategory.findViewById(R.id.iv_back_activity_mall_category).getVisibility());
    }

    /**
     * A category row rebound to another package before its first list arrives keeps the list of
     * the package it now shows, though that answer comes first.
     */
    @Test
    public void aRecycledRowShowsItsNewPackage() throws Exception {
        Screens.ioInPlace();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallCategoryActivity.class);
        intent.putExtra("intent_mall_type", "tiezhi");
        Activity category = Screens.start(intent);
        Screens.idleFor(500);
        RecyclerView rows = category.findViewById(R.id.rv_layout_recycler);
        BaseQuickAdapter<NetImageSubjectPkg.DataBean.ListBean, BaseViewHolder> adapter = CastUtils.cast(rows.getAdapter());
        BaseViewHolder holder = (BaseViewHolder) rows.findViewHolderForAdapterPosition(1);
        List<Runnable> requests = new ArrayList<>();
        // Saves the current io handler, then routes every io-scheduled task into the requests list
        // instead of running it, so each bind's list request waits until it is run by hand.
        Function<? super Scheduler, ? extends Scheduler> io = RxJavaPlugins.getIoSchedulerHandler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(requests::add));
        try {
            // The first bind queues the request for tiezhi. The item is then swapped for
            // xiangkuang_pkg with style 4 and the same holder is rebound, which queues a second
            // request.
            adapter.onBindViewHolder(holder, 1);
            adapter.getData().set(1, new Gson().fromJson("{\"subjectbao_id\":\"xiangkuang_pkg\",\"subjectbao_style\":\"4\"}",
                    NetImageSubjectPkg.DataBean.ListBean.class));
            adapter.onBindViewHolder(holder, 1);
            // Running the newer request before the older one makes the stale answer arrive last,
            // and the row must still show xiangkuang_s1.
            requests.get(1).run();
            requests.get(0).run();
        } finally {
            // Restores the saved handler even if a bind throws, so later work uses the usual io
            // scheduler.
            RxJavaPlugins.setIoSchedulerHandler(io);
        }
        // Idling delivers both answers to the main thread before the nested list is read.
        Screens.idleFor(500);
        RecyclerView row = holder.itemView.findViewById(R.id.rv_item_mall_category_normal);
        List<NetImageSubject.DataBean.ListBean> shown = CastUtils.cast(((BaseQuickAdapter<?, ?>) row.getAdapter()).getData());
        assertEquals("xiangkuang_s1", shown.get(0).getSubject_id());
    }

    /**
     * Opens the single-item package of a type as the category screen does.
     */
    private Activity openPackage(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallSingleActivity.class);
        // The subject id and title are derived from the type; for example, tiezhi gives subject
        // tiezhi_s1 and title "tiezhi single", and downloadPackage later looks for item tiezhi_i1.
        intent.putExtra("intent_subject_id", type + "_s1");
        intent.putExtra("intent_subject_title", type + " single");
        intent.putExtra("intent_mall_type", type);
        Activity single = Screens.start(intent);
        // Half a second of idling lets the package list load before the caller touches the button.
        Screens.idleFor(500);
        return single;
    }

    /**
     * Opens the package, taps download and returns its row as saved.
     */
    private ImageItem downloadPackage(String type) throws Exception {
        Activity single = openPackage(type);
        ProgressButton button = single.findViewById(R.id.pb_activity_mall_single);
        button.performClick();
        Screens.idleFor(500);
        // The button must end in the apply state, so a failed download stops the test here.
        assertEquals(ProgressButton.STATE_APPLY, button.getState());
        // findFirst takes the row with totalId type_i1, for example font_i1 for the font type.
        ImageItem item = BaseApplication.getDatabase().selector(ImageItem.class)
                .where("totalId", "=", type + "_i1").findFirst();
        assertEquals(1, item.getOriginal());
        return item;
    }
}
