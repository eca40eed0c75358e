package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density conversions, read from the context's display metrics.
 */
public class ScreenUtils {

    /**
     * Screen width (isWidth true) or height (false) in pixels.
     */
    public static int getScreenSize(Context context, boolean isWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isWidth ? metrics.widthPixels : metrics.heightPixels;
    }

    /**
     * Returned as float so callers can divide by it without integer truncation.
     */
    public static float getScreenWidth(Context context) {
        return getScreenSize(context, true);
    }

    public static float getScreenHeight(Context context) {
        return getScreenSize(context, false);
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
