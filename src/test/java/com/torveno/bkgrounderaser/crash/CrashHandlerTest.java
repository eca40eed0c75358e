package com.torveno.bkgrounderaser.crash;

import static org.junit.Assert.assertEquals;

import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A crash is written to the crash folder, and the next start of the home screen sends it to the
 * server as the error log and clears the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void crashReportIsWrittenThenUploadedByTheHomeScreen() throws Exception {
        FileUtils.deleteFileTree(new File(Constants.crashDir), false);
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        // the application installs the handler two seconds after it starts
        Screens.idleFor(2000);
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] reports = new File(Constants.crashDir).listFiles();
        assertEquals(1, reports.length);

        Screens.home();

        assertEquals(reports[0].getName(), server.calls("errorLog").get(0).params.get("attach"));
        assertEquals(0, new File(Constants.crashDir).listFiles().length);
    }
}
