/*
 * Compresses a bitmap to PNG in memory and hands those bytes, as a stream, to
 * BitmapLoader.encryptToFile under the given path.
 */
package com.torveno.bkgrounderaser.model;

import android.graphics.Bitmap;

import com.torveno.bkgrounderaser.util.BitmapLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapSaver {
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value 90 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
            BitmapLoader.encryptToFile(filePath, inputStream);
        } catch (Exception e) {
            // Any failure is only printed; the caller gets no sign that the file wasn't written.
            e.printStackTrace();
        }
    }
}
