package com.torveno.bkgrounderaser.application;

import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The host's part of the start under Robolectric, which uses this class in place of the
 * manifest's application for each test: a phone always sets nativeLibraryDir, Robolectric leaves
 * it null, and Fresco's SoLoader needs it. Robolectric also drops the main looper's pending
 * messages between tests, among them the one with which ButterKnife takes clicks again after a
 * click, so a new run of the app starts with clicks taken, as a new process would. Fresco's native
 * image memory can't load on this host, so its pipeline keeps pictures in Java buffers here. A
 * phone always has a device id (ANDROID_ID), which it also answers when asked under Settings.System;
 * the host is given one.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e3b9c07a1d24f68");
        Settings.System.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e3b9c07a1d24f68");
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setDownsampleEnabled(true).build());
    }
}
