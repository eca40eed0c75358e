/*
 * Opens feedback through the home and settings screens and sends three times. An empty message is
 * refused with the settings_27 toast and no call is made. A filled message with category 3 reaches
 * /feedback once with its type, email, content, the installed version name and a device info,
 * shows settings_28 and clears the message. With the base URL moved to a port nothing listens on,
 * settings_29 shows and the server still has one call.
 */
package com.torveno.bkgrounderaser.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.key.Constants;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Settings, feedback: what is sent to the server and what the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void feedbackIsSentWithItsFieldsAndAnEmptyMessageIsRefused() throws Exception {
        // The installed build's version, as the package manager reports it.
        Application app = RuntimeEnvironment.getApplication();
        // The version name set on the package manager's record is what the request must carry as
        // verinfo.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.7";
        Activity home = Screens.home();
        home.findViewById(R.id.fl_settings_fragment_home).performClick();
        Activity settings = Screens.next(home);
        settings.findViewById(R.id.tv_feedback_settings_home).performClick();
        Screens.idleFor(100);
        EditText email = settings.findViewById(R.id.et_email_fragment_feedback);
        EditText content = settings.findViewById(R.id.et_content_fragment_feedback);

        // No message: refused, nothing sent.
        email.setText("me@example.org");
        settings.findViewById(R.id.btn_fragment_feedback).performClick();
        Screens.idleFor(100);
        assertEquals(settings.getString(R.string.settings_27), ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls("/feedback").isEmpty());

        // The third category is sent as type 3.
        settings.findViewById(R.id.tv_category_3_fragment_feedback).performClick();
        content.setText("The eraser leaves a halo.");
        settings.findViewById(R.id.btn_fragment_feedback).performClick();
        Screens.idleFor(200);
        List<StubServer.Received> sent = server.calls("/feedback");
        assertEquals(1, sent.size());
        assertEquals("3", sent.get(0).params.get("type"));
        assertEquals("me@example.org", sent.get(0).params.get("email"));
        assertEquals("The eraser leaves a halo.", sent.get(0).params.get("content"));
        assertEquals("1.7", sent.get(0).params.get("verinfo"));
        assertTrue(sent.get(0).params.get("deviceinfo").length() > 1);
        assertEquals(settings.getString(R.string.settings_28), ShadowToast.getTextOfLatestToast());
        assertEquals("", content.getText().toString());

        // The server cannot be reached: the error toast.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("bkg.baseUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        Constants.initUrls();
        content.setText("Again.");
        settings.findViewById(R.id.btn_fragment_feedback).performClick();
        Screens.idleFor(200);
        assertEquals(settings.getString(R.string.settings_29), ShadowToast.getTextOfLatestToast());
        // Still one call: the failed send never reached the rule's server.
        assertEquals(1, server.calls("/feedback").size());
    }
}
