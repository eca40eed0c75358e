/*
 * Follows the tutorial path from the home screen. The video list must hold three entries, and
 * tapping the second sends VideoDetailActivity the clip's URL on the StandInServer and the sticker
 * title. That intent is then started on its own, and the test waits for the player to finish, then
 * checks that the clip was requested and the result is OK.
 */
package com.torveno.bkgrounderaser.activity.video;

import static com.torveno.bkgrounderaser.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorials: the list from the home screen and the player screen that loads its clip from the
 * stand-in server and closes at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void tutorialPlaysAndTheScreenFinishesWithOkAtTheEnd() throws Exception {
        Activity home = Screens.home();
        home.findViewById(R.id.fl_video_fragment_home).performClick();
        Activity videos = Screens.next(home);
        assertTrue(videos instanceof VideoActivity);
        RecyclerView list = videos.findViewById(R.id.rv_activity_video);
        assertEquals(3, list.getAdapter().getItemCount());

        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.get().getBaseUrl() + "video/sticker.mp4", intent.getStringExtra("intent_video_url"));
        assertEquals(R.string.edit_tool_sticker, intent.getIntExtra("intent_video_title", 0));

        Activity player = Screens.start(intent);
        // Polls up to 1000 times, sleeping 10 ms of real time and idling the main looper for 20 ms
        // in each round so playback can progress. The loop stops as soon as the screen is
        // finishing.
        for (int i = 0; i < 1000 && !player.isFinishing(); i++) {
            Thread.sleep(10);
            Screens.idleFor(20);
        }
        assertTrue(player.isFinishing());
        assertTrue(!server.calls("/video/sticker.mp4").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }
}
