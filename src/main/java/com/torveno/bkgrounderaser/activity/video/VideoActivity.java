/*
 * Shows a fixed list of three videos and opens the detail player for the one tapped. The parent's
 * onCreate calls setUp, then initViews, then loadData, so the adapter made in initViews exists by
 * the time loadData fills it. When the caller sets the intent_play_video flag, the first video
 * opens for result right away. This list then finishes itself once the detail page comes back with
 * RESULT_OK under request code 2005.
 */
package com.torveno.bkgrounderaser.activity.video;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.VideoAdapter;
import com.torveno.bkgrounderaser.bean.Video;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表页面
 */
public class VideoActivity extends VideoParentActivity {

    /**
     * Created in initViews and filled in loadData; if that call order changed, loadData would
     * dereference a null adapter.
     */
    private VideoAdapter videoAdapter;

    /**
     * Only loadData adds to this list, and the parent calls it once per onCreate, so it holds
     * exactly the three entries built there.
     */
    private List<Video> videos = new ArrayList<>();

    @Override
    public View setUp() {
        // Inflated with no parent; the base class adds it to its frame after view binding, so
        // findViewById in initViews can reach its children.
        return View.inflate(context, R.layout.activity_video, null);
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_activity_video);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        RecyclerUtils.setupRecyclerView(linearLayoutManager, recyclerView);

        videoAdapter = new VideoAdapter(R.layout.item_activity_video, activity);
        recyclerView.setAdapter(videoAdapter);
        // Taps are caught by an item touch listener on the RecyclerView, and position indexes the
        // adapter's current data.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Video> videoList = CastUtils.cast(adapter.getData());
                // The emptiness check guards the get below, and a video without a URL is ignored,
                // so tapping it does nothing.
                if (ListUtils.isNotEmpty(videoList)) {
                    Video video = (Video) adapter.getData().get(position);
                    if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("intent_video_url", video.getUrl());
                        intent.putExtra("intent_video_title", video.getTitle2());
                        // Started without a request code, so leaving a video picked here returns
                        // to this list instead of closing it, unlike the auto-play path in
                        // loadData.
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                }
            }
        });

        // tv is the shared header view, which the parent binds before initViews runs.
        tv.setText(R.string.video_1);
    }

    @Override
    public void loadData() {
        // Each entry takes its clip's URL on the app's server (Constants.baseUrl and the path from
        // resources, resolved now), a thumbnail drawable and three string resource ids; the
        // detail page reads the title extra as an int resource id.
        Video video1 = new Video(Constants.baseUrl + getString(R.string.video_url_cut_out), R.drawable.img_video_1, R.string.video_3, R.string.video_2, R.string.video_4);
        Video video2 = new Video(Constants.baseUrl + getString(R.string.video_url_sticker), R.drawable.img_video_2, R.string.video_5, R.string.edit_tool_sticker, R.string.video_6);
        Video video3 = new Video(Constants.baseUrl + getString(R.string.video_url_fusion), R.drawable.img_video_3, R.string.video_7, R.string.video_8, R.string.video_9);

        videos.add(video1);
        videos.add(video2);
        videos.add(video3);

        if (ListUtils.isNotEmpty(videos)) {
            videoAdapter.setNewData(videos);
        }

        // Auto-play entry: when the caller sets intent_play_video, the first video opens at once
        // with request code 2005, so onActivityResult can close this list as well.
        if (getIntent() != null && getIntent().getBooleanExtra("intent_play_video", false)) {
            if (!TextUtils.isEmpty(video1.getUrl())) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("intent_video_url", video1.getUrl());
                intent.putExtra("intent_video_title", video1.getTitle2());
                ActivityUtils.startActivityForResultForward(activity, intent, 2005, false);
            }
        }
    }

    /**
     * Nothing to release; the parent's back handling still finishes the activity between this hook
     * and afterExit.
     */
    @Override
    public void beforeExit() {

    }

    @Override
    public void afterExit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the auto-play launch uses 2005. The detail page sets RESULT_OK in beforeExit, so
        // backing out of it also closes this list. Any other result, such as a cancelled one,
        // keeps the list open.
        if (resultCode == RESULT_OK && requestCode == 2005) {
            ActivityUtils.finishActivityBackward(activity);
        }
    }
}
