package com.torveno.bkgrounderaser.activity.video;

import static com.torveno.bkgrounderaser.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorials: the list from the home screen and the player screen that closes at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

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
        assertEquals(videos.getString(R.string.video_url_sticker), intent.getStringExtra("intent_video_url"));
        assertEquals(R.string.edit_tool_sticker, intent.getIntExtra("intent_video_title", 0));

        // The host serves the tutorial as a local file: a sound track that ends at once.
        intent.putExtra("intent_video_url", Uri.fromFile(writeSilentWav()).toString());
        Activity player = Screens.start(intent);
        for (int i = 0; i < 1000 && !player.isFinishing(); i++) {
            Thread.sleep(10);
            Screens.idleFor(20);
        }
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    /**
     * A WAV file (8 kHz, mono, 16 bit) holding no samples.
     */
    private static File writeSilentWav() throws Exception {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(0);
        File file = File.createTempFile("tutorial", ".wav");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
        }
        return file;
    }
}
