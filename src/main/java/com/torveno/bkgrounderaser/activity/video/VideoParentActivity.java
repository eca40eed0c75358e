/*
 * Base for the video screens: it sets a shared layout with a header text view, a content frame and
 * a back button, and the subclass supplies the content view through five hooks. onCreate calls
 * setUp, binds views, attaches the content, then runs initViews and loadData. Every exit by back
 * runs beforeExit, the finish call and afterExit, in that order.
 */
package com.torveno.bkgrounderaser.activity.video;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.util.ActivityUtils;

public abstract class VideoParentActivity extends BaseActivity {

    @BindView(R.id.fl_video_parent)
    FrameLayout parentView;
    @BindView(R.id.tv_video_parent)
    AppCompatTextView tv;

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_parent);

        // setUp runs before binding, so a subclass must not touch tv or parentView there.
        contentView = setUp();
        ButterKnife.bind(this);
        attachContentView();

        initViews();
        loadData();
    }

    @Override
    public void onBackPressed() {
        beforeExit();
        ActivityUtils.finishActivityBackward(activity);
        afterExit();
    }

    @OnClick(R.id.fl_back_video_parent)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back_video_parent:
                onBackPressed();
                break;
            default:
        }
    }

    /**
     * 绑定内容布局
     */
    private void attachContentView() {
        // Empties the frame so only the subclass content shows. A content view that already has a
        // parent is detached first, because Android throws when adding a view that still has one.
        parentView.removeAllViews();
        if (contentView != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            parentView.addView(contentView);
        }
    }

    public abstract View setUp();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void beforeExit();

    public abstract void afterExit();
}
