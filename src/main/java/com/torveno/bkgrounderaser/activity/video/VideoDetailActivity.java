/*
 * Plays one video whose URL and title resource id arrive as intent extras, and finishes when the
 * listener sees playback state 4 or when the user goes back. initViews builds the player, attaches
 * it to the view, registers a listener and hands it a media source for the URL. beforeExit sets
 * RESULT_OK, detaches the listener, calls r() and clears the field. When the list page opened this
 * screen with request code 2005, that result makes the list page finish too.
 */
package com.torveno.bkgrounderaser.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.DeviceInfo;
import com.pelvovio.android.exoplayer2.DefaultRenderersFactory;
import com.pelvovio.android.exoplayer2.ExoPlaybackException;
import com.pelvovio.android.exoplayer2.Player;
import com.pelvovio.android.exoplayer2.ab;
import com.pelvovio.android.exoplayer2.c.c_2;
import com.pelvovio.android.exoplayer2.c.g;
import com.pelvovio.android.exoplayer2.f;
import com.pelvovio.android.exoplayer2.h;
import com.pelvovio.android.exoplayer2.i;
import com.pelvovio.android.exoplayer2.source.u;
import com.pelvovio.android.exoplayer2.t;
import com.pelvovio.android.exoplayer2.ui.PlayerView;
import com.pelvovio.android.exoplayer2.upstream.j;
import com.pelvovio.android.exoplayer2.util.aa;

/**
 * 详情视频页
 */
public class VideoDetailActivity extends VideoParentActivity {

    private PlayerView playerView;

    /**
     * Set in initViews and cleared in beforeExit; the null check there stops a second exit from
     * touching it, and it stays null if setup returned early.
     */
    private h player;
    /**
     * Kept so the same instance can be removed in beforeExit.
     */
    private PlayerListener playerListener;

    @Override
    public View setUp() {
        return View.inflate(context, R.layout.activity_video_detail, null);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // With no intent nothing is built, leaving player null, which beforeExit allows for.
        if (intent == null) {
            return;
        }

        playerView = findViewById(R.id.pv_activity_video_detail);
        player = i.a(context, new DefaultRenderersFactory(context), new c_2(), new f());
        playerView.setPlayer(player);

        player.a(true);
        player.a(0L);

        playerListener = new PlayerListener();
        player.a(playerListener);

        String url = intent.getStringExtra("intent_video_url");
        // Read as an int resource id. 0 comes back when the extra is missing or not an int, and
        // the check below then keeps the header text from the layout.
        int title = intent.getIntExtra("intent_video_title", 0);

        // An empty or missing URL means no media source is handed to the player.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // The data source factory gets the context and a string computed from the app name,
            // and the media source built from it serves this single URI.
            j dataSourceFactory = new j(context, aa.a(context, DeviceInfo.getAppName(context)));
            com.pelvovio.android.exoplayer2.source.i mediaSource = new com.pelvovio.android.exoplayer2.source.i.c_2(dataSourceFactory).a(uri);
            player.a(mediaSource, false, true);
        }
        if (title > 0) {
            tv.setText(title);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void beforeExit() {
        // Set before the player is torn down so the caller sees RESULT_OK whenever the user leaves
        // through back; under request code 2005 the list page then finishes as well.
        setResult(RESULT_OK);

        if (player != null) {
            // The listener is removed before r() and the field is cleared after, so a later
            // beforeExit call skips this block entirely.
            player.b(playerListener);
            player.r();
            player = null;
        }
    }

    @Override
    public void afterExit() {

    }

    /**
     * Only the two-argument a(boolean, int) callback acts; the others are empty because Player.a_2
     * declares them.
     */
    private class PlayerListener implements Player.a_2 {

        @Override
        public void b_(int state) {

        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // 播放结束后关闭页面
            if (playbackState == 4) {
                // This exit calls finishActivityBackward directly rather than onBackPressed, so
                // beforeExit does not run on this path.
                ActivityUtils.finishActivityBackward(activity);
            }
        }

        @Override
        public void a() {

        }

        @Override
        public void a(u trackGroups, g trackSelections) {

        }

        @Override
        public void a(ab timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void b(int repeatMode) {

        }

        @Override
        public void b(boolean shuffleModeEnabled) {

        }

        @Override
        public void a(ExoPlaybackException error) {

        }

        @Override
        public void a(boolean isLoading) {

        }

        @Override
        public void a(t playbackParameters) {

        }
    }
}
