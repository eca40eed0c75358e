package com.torveno.bkgrounderaser.application;

/**
 * The host's part of the start under Robolectric, which uses this class in place of the
 * manifest's application: a phone always sets nativeLibraryDir, Robolectric leaves it null, and
 * Fresco's SoLoader needs it.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        super.onCreate();
    }
}
