/*
 * Base class for the app's activities. onCreate fills shared protected fields (context, database,
 * main-thread handler, empty intent and bundle) that subclasses can use after calling super. Every
 * resume, pause and touch is reported to BugOutApi. It also provides helpers that route many views
 * to the subclass's onClick, and one that starts Fresco once per process.
 */
package com.torveno.bkgrounderaser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import cn.testin.analysis.bug.BugOutApi;

import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import org.xutils.DbManager;

/**
 * 基类
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context    context;      // 上下文
    protected Activity   activity;     // 当前Activity
    protected Intent     intent;
    protected Bundle     bundle;
    protected Handler    handler;      // 主线程Handler
    protected DbManager  db;           // XUtils3简易ORM
    protected BaseApplication application;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        application = BaseApplication.getInstance();
        db = BaseApplication.getDatabase();
        // The handler is bound to the main looper, so runnables posted to it from any thread run
        // on the UI thread.
        handler = new Handler(context.getMainLooper());
        intent = new Intent();
        bundle = new Bundle();
        setUp();
    }

    private void setUp(){
    }
    @Override
    protected void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BugOutApi.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is reported before super so it is recorded even when a child view consumes it.
        // The return value is still super's.
        BugOutApi.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onClick(View view) {
    }

    // 用于给多个id控件设置监听器
    public void setOnClickListenersById(@IdRes int... id) {
        // Call this only after the views are in the content view. An id that findViewById cannot
        // find yields null, and this call then throws.
        for (int i = 0; i < id.length; i++) {
            findViewById(id[i]).setOnClickListener(this);
        }
    }

    // 用于给多个控件设置监听器
    public void setOnClickListeners(View... view) {
        for (int i = 0; i < view.length; i++) {
            view[i].setOnClickListener(this);
        }
    }
    public boolean isActivityAlive(){
        // activity is set only in onCreate, so this returns false before then and once finish()
        // has been called.
        return (activity!=null &&!activity.isFinishing())?true:false;
    }

    /**
     * 不保存实例状态
     *
     * @param outState The state data.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Fresco.hasBeenInitialized guards repeated calls, so any activity may call this. The config
     * comes from ImageLoader and uses the application context, not the activity.
     */
    public void initFresco(){
        if (!Fresco.hasBeenInitialized()) {
            ImagePipelineConfig config = ImageLoader.initFresco(application);
            Fresco.initialize(application, config);
        }
    }
}
