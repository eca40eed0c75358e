/*
 * Compares the installed version with the one the server of the StandInServer rule reads from
 * checkversion.json in a temporary folder. With both at code 7 and name 1.7, the latest-version
 * line stays hidden and the update button only shows the settings_11 toast. After the file is
 * rewritten to 8 and 1.8 and the screen is opened again, the line shows 1.8 and the button opens
 * the store's page for this package while settings stays open.
 */
package com.torveno.bkgrounderaser.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.activity.SettingsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Settings, version info: the server's latest version against the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoFragmentTest {

    /**
     * Not a rule of its own: it is handed to StandInServer, and serverVersion writes into its
     * root.
     */
    private final TemporaryFolder data = new TemporaryFolder();

    @Rule
    public StandInServer server = new StandInServer(data);

    @Test
    public void updateIsOfferedOnlyWhenTheServerVersionIsNewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 7;
        installed.versionName = "1.7";
        // The server's answer equals the installed release, so no update is offered.
        serverVersion("7", "1.7");

        Activity home = Screens.home();
        home.findViewById(R.id.fl_settings_fragment_home).performClick();
        Activity settings = Screens.next(home);
        assertTrue(settings instanceof SettingsActivity);
        settings.findViewById(R.id.tv_version_info_settings_home).performClick();
        Screens.idleFor(200);
        // Each version check sends appType 11.
        assertEquals("11", lastCheck().params.get("appType"));
        TextView latest = settings.findViewById(R.id.tv_latest_version_fragment_version_info);
        View update = settings.findViewById(R.id.btn_fragment_version_info);
        assertEquals(View.GONE, latest.getVisibility());
        update.performClick();
        assertEquals(settings.getString(R.string.settings_11), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A newer release on the server: shown again, the screen offers it and opens the store.
        serverVersion("8", "1.8");
        // Goes back and opens the screen again so it asks the server anew and reads the rewritten
        // file.
        settings.findViewById(R.id.fl_back_settings).performClick();
        Screens.idleFor(100);
        settings.findViewById(R.id.tv_version_info_settings_home).performClick();
        Screens.idleFor(200);
        assertEquals(View.VISIBLE, latest.getVisibility());
        assertTrue(latest.getText().toString().contains("1.8"));
        update.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store is opened with a market URI holding this app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(settings.isFinishing());
    }

    private void serverVersion(String code, String name) throws Exception {
        // The answer holds code and name as strings under data, e.g.
        // {"data":{"updateversioncode":"8","updateversionname":"1.8"}}.
        Files.write(new File(data.getRoot(), "checkversion.json").toPath(),
                ("{\"data\":{\"updateversioncode\":\"" + code + "\",\"updateversionname\":\"" + name + "\"}}")
                        .getBytes(StandardCharsets.UTF_8));
    }

    private StubServer.Received lastCheck() {
        // The last recorded call is the latest check; an empty list throws here.
        List<StubServer.Received> checks = server.calls("/checkversion");
        return checks.get(checks.size() - 1);
    }
}
