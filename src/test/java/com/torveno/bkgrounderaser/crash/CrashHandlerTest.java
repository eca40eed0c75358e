package com.torveno.bkgrounderaser.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.key.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

/**
 * A crash is written to the crash folder, and the next start of the home screen sends it to the
 * server as the error log and clears the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashReportIsWrittenThenUploadedByTheHomeScreen() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("bkg.baseUrl", server.getBaseUrl());
        Constants.initUrls();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        // the application installs the handler two seconds after it starts
        Screens.idleFor(2000);
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] reports = new File(Constants.crashDir).listFiles();
        assertEquals(1, reports.length);

        Screens.home();

        StubServer.Received upload = server.getRequests().stream()
                .filter(r -> r.path.endsWith("errorLog")).findFirst().get();
        assertEquals(reports[0].getName(), upload.params.get("attach"));
        assertEquals(0, new File(Constants.crashDir).listFiles().length);
        server.stop();
    }
}
