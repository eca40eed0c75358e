/*
 * Plays one video whose URL and title resource id arrive as intent extras, and finishes when the
 * listener sees playback state 4 or when the user goes back. initViews builds the player, attaches
 * it to the view, registers a listener and hands it a media source for the URL. beforeExit sets
 * RESULT_OK, detaches the listener, releases the player and clears the field. When the list page opened this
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
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * 详情视频页
 */
public class VideoDetailActivity extends VideoParentActivity {

    private PlayerView playerView;

    /**
     * Set in initViews and cleared in beforeExit or onDestroy; the null check there stops a second exit from
     * touching it, and it stays null if setup returned early.
     */
    private SimpleExoPlayer player;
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
        player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                .setTrackSelector(new DefaultTrackSelector())
                .setLoadControl(new DefaultLoadControl())
                .build();
        playerView.setPlayer(player);

        player.setPlayWhenReady(true);
        player.seekTo(0L);

        playerListener = new PlayerListener();
        player.addListener(playerListener);

        String url = intent.getStringExtra("intent_video_url");
        // Read as an int resource id. 0 comes back when the extra is missing or not an int, and
        // the check below then keeps the header text from the layout.
        int title = intent.getIntExtra("intent_video_title", 0);

        // An empty or missing URL means no media source is handed to the player.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // The data source factory gets the context and a string computed from the app name,
            // and the media source built from it serves this single URI.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, DeviceInfo.getAppName(context)));
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
            player.prepare(mediaSource, false, true);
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
        // Set before the player is torn down so the caller sees RESULT_OK whenever the screen
        // closes (back or the end of playback); under request code 2005 the list page then
        // finishes as well.
        setResult(RESULT_OK);

        if (player != null) {
            // The listener is removed before release() and the field is cleared after, so a later
            // beforeExit call skips this block entirely.
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    @Override
    public void afterExit() {

    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Only onPlayerStateChanged acts; the others are empty overrides of Player.EventListener.
     */
    private class PlayerListener implements Player.EventListener {

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 播放结束后关闭页面
            if (playbackState == 4) {
                // Leaves as back does, so beforeExit sets RESULT_OK and releases the player.
                onBackPressed();
            }
        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }
    }
}
