/*
 * Null-tolerant helpers that change a view's visibility, margins and layout size. They also record
 * the view's width and height into shared maps once it has been laid out.
 */
package com.torveno.bkgrounderaser.util;

import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.key.Constants;

public class ViewUtils {


  public static void makeVisible(View v) {

    if (null == v) {
      return;
    }
    v.setVisibility(View.VISIBLE);
  }

  public static void makeInvisible(View v) {

    if (null == v) {
      return;
    }
    v.setVisibility(View.INVISIBLE);
  }

  public static void makeGone(View v) {

    if (null == v) {
      return;
    }
    v.setVisibility(View.GONE);
  }

  public static void setMargins2(View v, int l, int t, int r, int b) {

    if (v == null || v.getLayoutParams() == null) {
      return;
    }
    // Margins apply only to MarginLayoutParams; other params are left unchanged without any
    // signal.
    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

      ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
      v.requestLayout();

    }
  }

  public static  void setSize(View v, int width, int height){
    if (v == null || v.getLayoutParams() == null) {
      return;
    }
      // Writes straight into the existing params, so constants such as MATCH_PARENT are accepted;
      // requestLayout makes the change take effect.
      ViewGroup.LayoutParams cur = v.getLayoutParams();
      cur.width = width;
      cur.height = height;
      v.requestLayout();
  }

  /** 布局完成后按 type 缓存 View 的宽和高 **/
  public static void cacheSizeOnLayout(final View view, final int type) {
    if (null == view) {
      return;
    }
    // post() defers the read to a later pass of the UI thread's queue, so sizes are taken after
    // the pending layout rather than during setup, when they may still be 0.
    view.post(() -> storeViewSize(type, view));
  }

  private static void storeViewSize(final int type, final View view) {

    // Width goes to countMap and height to resultMap under the same key; a repeated type
    // overwrites both.
    Constants.countMap.put(type, view.getWidth());
    Constants.resultMap.put(type, view.getHeight());
  }
}
