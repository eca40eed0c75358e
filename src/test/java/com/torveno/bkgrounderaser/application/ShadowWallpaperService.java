package com.torveno.bkgrounderaser.application;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's wallpaper service, which is the host's part (Robolectric's own needs a class only
 * SDK 36 has): it keeps the file of a stream or bitmap set as wallpaper, one for home and lock
 * screen, and the wallpaper's drawable is decoded from that file.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperService {

    private static byte[] wallpaper;

    private static int wallpaperId;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which)
            throws IOException {
        wallpaper = data.readAllBytes();
        return ++wallpaperId;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        wallpaper = file.toByteArray();
        return ++wallpaperId;
    }

    @Implementation
    protected Drawable getDrawable(int which) {
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                BitmapFactory.decodeByteArray(wallpaper, 0, wallpaper.length));
    }
}
