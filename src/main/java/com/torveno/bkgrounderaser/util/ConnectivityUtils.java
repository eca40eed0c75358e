/*
 * Reports whether the device's active network is connected or still connecting, using the system
 * ConnectivityManager.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {
  /**
   * Check if there is any connectivity
   *
   * @return True if connected, false otherwise
   */
  public static boolean isNetworkConnected(final Context context) {
    final ConnectivityManager connectivityManager;
    NetworkInfo info = null;

    connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      info = connectivityManager.getActiveNetworkInfo();
    }
    // A missing ConnectivityManager and having no active network both give false.
    return info != null && info.isConnectedOrConnecting();
  }
}
