/*
 * Converts a dimension resource to a whole pixel offset for the context's display metrics,
 * truncating any fraction.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.support.annotation.DimenRes;

public class DimenUtil {
    public DimenUtil() {
    }

    public static int getDimenOffset(Context context, @DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }
}
