/*
 * Recursively copies an asset path into the app's internal files directory, under the same
 * relative path. A path with a non-empty asset listing is treated as a directory: it is created
 * with mkdirs and walked child by child. Any other path is opened as one asset and streamed out in
 * 1024-byte chunks.
 */
package com.torveno.bkgrounderaser.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsCopier {


  /***    拷贝assets文件到内置存储空间*******/
  public static void copyAssetsToFiles(Activity activity, String position) {

    try {

      String[] filesName = activity.getAssets().list(position);
      // An empty listing also covers a missing or empty directory, which then fails at open() and
      // is only logged.
      if (filesName.length > 0) {
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + position);
        file.mkdirs();

        for (String fileName : filesName) {
          String fileName2 = position + File.separator + fileName;
          copyAssetsToFiles(activity, fileName2);
          fileName2 = fileName2.substring(0, fileName2.lastIndexOf(File.separator));
          position = fileName2;
        }

      } else {

        InputStream is = activity.getAssets().open(position);
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + position);


        // 原文件删除
        if (file.exists()) {
          file.delete();
        }

        if (file.exists() && file.length() != 0) {
          return;
        }


        FileOutputStream fos = new FileOutputStream(file);
        try {
          byte buf[] = new byte[1024];
          int len = 0;
          while ((len = is.read(buf)) != -1) {
            fos.write(buf, 0, len);
          }
          fos.flush();
        } finally {
          is.close();
          fos.close();
        }
      }

    } catch (IOException ex) {

      // Errors are only logged, so the caller gets no signal and a file may be left half-written.
      ex.printStackTrace();
    }


  }


}
